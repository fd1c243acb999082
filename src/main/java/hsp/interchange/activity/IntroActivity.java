/*
 * Steps through two parallel string arrays, titles and texts, one index at a time. The button
 * label changes on the last page. Finishing after starting the next screen means back cannot
 * return to the intro.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hsp.interchange.R;

/**
 * First-run intro: a few pages of text stepped through with one button. The last page's button
 * hands over to SplashOneTime, which prepares the dictionaries and marks the first run done.
 */
public class IntroActivity extends AppCompatActivity {

    /**
     * Both arrays are read with the same index, so texts needs at least as many entries as titles.
     */
    private String[] titles, texts;
    private int page = 0;
    private TextView titleView, textView;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        titles = getResources().getStringArray(R.array.intro_titles);
        texts = getResources().getStringArray(R.array.intro_texts);
        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        nextButton = (Button) findViewById(R.id.next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three titles, page goes 0 to 1 to 2. The press on page 2 starts
                // SplashOneTime instead of moving on.
                if (page < titles.length - 1) {
                    page++;
                    showPage();
                } else {
                    startActivity(new Intent(IntroActivity.this, SplashOneTime.class));
                    finish();
                }
            }
        });
        showPage();
    }

    private void showPage() {
        titleView.setText(titles[page]);
        textView.setText(texts[page]);
        // Shows the "next" label on every page except the last, which shows the "start" label.
        nextButton.setText(page < titles.length - 1 ? R.string.intro_next : R.string.intro_start);
    }
}
