/*
 * Shows the server's purchase result text as HTML under a fixed title, and sends every exit, from
 * the back key or the toolbar arrow, to the main screen rather than to the screen that opened it.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;

/**
 * Result page of a confirmed purchase (StoreAdapter, extra "content" = the server's payResultText,
 * HTML). Leaving it returns to the main screen, as StoreAdapter does when there is no text.
 */
public class PurchaseCompleteActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        // With a MainActivity already in the task, CLEAR_TOP removes the screens above it so the
        // store screens are not returned to; finish() then closes this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_text);
        // It starts empty, so a missing extra shows a blank page instead of passing null to
        // Html.fromHtml.
        String content = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("content") != null) {
            content = extras.getString("content");
        }

        // The font is loaded from assets each time the screen opens and applied to both the title
        // and the body.
        Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        TextView contentText = (TextView) findViewById(R.id.content);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow takes the same path as the system back key, so both end on
                // MainActivity.
                onBackPressed();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setText("خرید موفق");
        toolbarTitle.setTypeface(type);
        contentText.setTypeface(type);
        contentText.setText(Html.fromHtml(content));
    }
}
