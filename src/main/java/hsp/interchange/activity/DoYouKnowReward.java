package hsp.interchange.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;

/**
 * Reward task "doYouKnow". RewardFragment passes title, destination (where to find the answer),
 * question and answer. A typed answer that matches "answer" (case and outer spaces ignored) is sent
 * with submitDoYouKnow; an empty "answer" leaves the check to the server.
 */
public class DoYouKnowReward extends SerialReward {
    private String answer = "";

    {
        tag = "submitDoYouKnow";
        paramName = "answer";
        screenTitle = "آیا می دانید";
        description = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String question = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("title") != null) {
                titleText.setText(extras.getString("title"));
            }
            if (extras.getString("destination") != null) {
                descText.setText(extras.getString("destination"));
            }
            if (extras.getString("question") != null) {
                question = extras.getString("question");
            }
            if (extras.getString("answer") != null) {
                answer = extras.getString("answer");
            }
        }
        TextView questionText = (TextView) findViewById(R.id.question);
        questionText.setTypeface(fatype);
        questionText.setText(question);
        questionText.setVisibility(View.VISIBLE);
        input.setHint("پاسخ");
    }

    @Override
    protected void submit() {
        String typed = input.getText().toString().trim();
        if (typed.isEmpty()) {
            input.setError(getString(R.string.notext));
        } else if (answer.trim().length() > 0 && !answer.trim().equalsIgnoreCase(typed)) {
            Toasty.error(this, "پاسخ شما درست نیست .", Toast.LENGTH_SHORT, true).show();
        } else {
            sendText(typed);
        }
    }
}
