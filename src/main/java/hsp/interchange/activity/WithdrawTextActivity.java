/*
 * Shows the withdrawal conditions that WithdrawActivity passes as HTML in the cond extra, rendered
 * into one text view under a custom toolbar. Both the system back key and the toolbar arrow only
 * finish the activity.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;

public class WithdrawTextActivity extends AppCompatActivity {

    public static WebView webView;
    private Typeface type;
    final Handler handler = new Handler();
    private TextView content;
    private String cond;
    private Toolbar toolbar;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_text);
        Bundle extras = getIntent().getExtras();
        // cond stays null when the activity is started without extras.
        if (extras != null) {
            cond = extras.getString("cond");
            Log.d("id is", cond + " -");

        }

        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        content = (TextView) findViewById(R.id.content);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);

        // The extra is rendered as HTML, so tags in the server's conditionText format the
        // displayed text.
        content.setText(Html.fromHtml(cond));

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The built-in title is cleared so only the custom title view shows the heading.
        toolbar.setTitle("");
        toolbarTitle.setText("شرایط برداشت");



    }


}
