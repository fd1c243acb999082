/*
 * Full-screen viewer that loads the image whose URL arrives in the "imgurl" intent extra through
 * the app's shared Volley ImageLoader. It shows the image in a zoomable SubsamplingScaleImageView,
 * and both the toolbar's up arrow and the back key just finish the activity.
 */
package hsp.interchange.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;

public class CompleteImage extends AppCompatActivity
{
	Boolean pendingFlag = false;

	public static String regId;
	public static boolean musicBound;

	public static double screenInches;

	public static int screenWidth,screenHeight;

	private String imgurl;

	private Toolbar mToolbar;

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_completeimage);
		Bundle extras = getIntent().getExtras();
		// When no extras are sent, imgurl stays null.
		if (extras != null)
		{
			imgurl = extras.getString("imgurl");
		}

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
		// The platform title is blanked so that only the custom toolbar_title view shows text.
		mToolbar.setTitle("");
		mTitle.setText("تصویر اصلی");
		mTitle.setTextSize(18);


		final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);

		ImageLoader loader = AppController.getInstance().getImageLoader();
		loader.get(imgurl, new ImageLoader.ImageListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Log.e("complate", "Image Load Error: " + error.getMessage());
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean arg1)
			{
				// Volley's ImageLoader can call back first with an empty container and again once
				// the bitmap is loaded; the null check skips the empty call.
				if (response.getBitmap() != null)
				{
					imageView.setImage(ImageSource.bitmap(response.getBitmap()));
				}
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		switch (itemId)
		{
			// The up arrow closes the viewer the same way back does.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
