/*
 * A full-screen activity that lists the bookmarked content from the local database in a one-column
 * RecyclerView, or shows an empty-state message when there is none. All loading happens once, in
 * onCreate. That method sets up the toolbar with a custom title and back button, stores the screen
 * size and an optional "box" extra in static fields, and copies the favorites into a new
 * BookmarkAdapter. There is no reload on resume, so the list reflects the database as it was when
 * the activity was created.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.adapter.BookmarkAdapter;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Content;

import java.io.File;
import java.util.ArrayList;

public class Bookmarks extends AppCompatActivity {

    public String filename;

    public File file;

    /**
     * These fields are static, so the values last set by onCreate stay readable from other
     * classes. box keeps its previous value when the launching intent carries no extras.
     */
    public static int box,screenHeight,screenWidth;

    RecyclerView recyclerView;

    TextView emptyText;

    ConnectionDetector connectionDetector;

    ArrayList<Content> favorites;

    private ArrayList<Content> conDrawerItems;

    private ArrayList<Content> notiDrawerItems;

    private ProgressBar progressBar;

    private Toolbar toolbar;

    private TextView other;
    private SQLiteHandler db;
    BookmarkAdapter bookmarkAdapter;
@Override
public void onBackPressed(){
    finish();
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        Bundle b = getIntent().getExtras();

        if (b != null) {

            // getInt returns 0 when the extras exist but lack the "box" key.
            box = b.getInt("box");

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView heading = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The font is loaded from the app's assets and applied to both the toolbar title and the
        // empty-state text.
        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        connectionDetector = new ConnectionDetector(getApplicationContext());

        toolbar.setTitle("");
        heading.setText(R.string.bookmarks);
        heading.setTypeface(fatype);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;

        screenWidth = metrics.widthPixels;

        db = new SQLiteHandler(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.cardlist);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The favorites come from the local database synchronously, so the loading indicator stays
        // hidden.
        progressBar.setVisibility(View.GONE);

        emptyText = (TextView) findViewById(R.id.text);
        emptyText.setText("هیچ مطلب نشان شده ای ندارید.");
        emptyText.setTypeface(fatype);

            notiDrawerItems = new ArrayList<>();

            this.conDrawerItems = new ArrayList<>();
            db = new SQLiteHandler(this);
            favorites = db.getFavorites();
            if (favorites.size() > 0) {
                emptyText.setVisibility(View.GONE);
                for (Content cn : favorites) {
                    // Unlike the fragment's copy, this constructor call also passes the English
                    // and Persian descriptions, so each row here carries those fields.
                    conDrawerItems.add(
                            new Content(cn.getId(), cn.getTitle(), cn.getDescription(),
                                    cn.getType(), cn.getFeaturedImageUrl(),
                                    cn.getContentDataUrl(), cn.getPublishDate(),
                                    cn.getCategoryName(), cn.getCategoryID(), cn.getLikeCount(),
                                    cn.getCommentCount(), cn.getViewCount(), cn.getUserId(), cn.getUserRealName(),
                                    cn.getUserPictureUrl(), cn.getUserScore(), cn.getUserDescription(), cn.getEnglishDesc(), cn.getPersianDesc(), cn.getPreviusLessonId(), cn.getNextLessonID(),cn.getAccess()));
                    Log.d("date", "" + cn.getPublishDate() + " -- " + cn.getContentDataUrl());
                }
                bookmarkAdapter = new BookmarkAdapter(getApplicationContext(), conDrawerItems);
                recyclerView.setHasFixedSize(true);
                // A span count of 1 gives a single-column list.
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(bookmarkAdapter);

            }else {
                // With no favorites, the list is cleared, the RecyclerView is left with no
                // adapter, and the message is shown.
                favorites.clear();
                recyclerView.setAdapter(null);
                if (bookmarkAdapter != null) {
                    bookmarkAdapter.notifyDataSetChanged();
                }
                emptyText.setVisibility(View.VISIBLE);
            }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, so after finish() the item still reaches the superclass handler,
            // whose result is returned.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected (item);
    }

}
