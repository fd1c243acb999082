package hsp.interchange.activity;

import android.os.Bundle;
import android.text.InputType;

/**
 * Reward task "comment" (RewardFragment, no extras): the user writes an opinion about the app and
 * it is sent with submitAppComment; the form and the reply are SerialReward's.
 */
public class CommentReward extends SerialReward {
    {
        tag = "submitAppComment";
        paramName = "comment";
        screenTitle = "ثبت نظر";
        description = "نظر خود را درباره برنامه بنویسید .";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setMinLines(4);
    }
}
