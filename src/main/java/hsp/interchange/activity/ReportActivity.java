package hsp.interchange.activity;

import android.os.Bundle;
import android.text.InputType;

/**
 * Reward task "report" (RewardFragment, no extras): the user reports a problem or a mistake and it
 * is sent with submitUserReport; the form and the reply are SerialReward's.
 */
public class ReportActivity extends SerialReward {
    {
        tag = "submitUserReport";
        paramName = "reportText";
        screenTitle = "گزارش مشکل";
        description = "مشکل یا اشتباهی را که در برنامه دیده اید بنویسید .";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setMinLines(4);
    }
}
