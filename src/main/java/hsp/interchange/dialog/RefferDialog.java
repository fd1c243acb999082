/*
 * Shows referral information and sends the user to sign-up carrying the referrer code. onCreate
 * shows a line containing the code only when the stored referrer mode is "1" and fills a second
 * text from preferences. The complete button dismisses the dialog and starts Signup with the code
 * as the "reffer" extra. showDialog is a separate helper: it shows an HTML alert whose OK closes
 * this dialog and may open CompletePhoneDialog once.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import hsp.interchange.R;
import hsp.interchange.activity.Signup;
import hsp.interchange.app.AppController;

public class RefferDialog extends Dialog {

    public Activity activity;
    public Dialog dialog;

    private Typeface fatype;
    private TextView maxprice;
    private TextView minprice;
    TextView codeMessageView,referrerTextView;
    Button completeButton;

    /**
     * Used both in the visible message and as the "reffer" extra handed to Signup.
     */
    String referrerCode;

    public RefferDialog(Activity activity,String referrerCode) {
        super(activity);
        this.activity = activity;
        this.referrerCode = referrerCode;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reffer);


        codeMessageView = (TextView)findViewById(R.id.text);
        referrerTextView = (TextView)findViewById(R.id.text2);
        completeButton = (Button)findViewById(R.id.complete);

         // The mode is compared as a string, so any value other than exactly "1" hides the line
         // with the code.
         if(AppController.getInstance().getPrefManger().getReferrerMode().compareTo("1")==0){
             codeMessageView.setVisibility(View.VISIBLE);
             codeMessageView.setText("شما با کد دعوت " + referrerCode + " وارد برنامه شدید. ");
         }else
         {
             codeMessageView.setVisibility(View.GONE);
         }


        referrerTextView.setText(AppController.getInstance().getPrefManger().getReferrerText());


        fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");



        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before Signup starts, so the dialog does not stay attached to the
                // activity behind the new screen.
                dismiss();
                Intent intent = new Intent(activity,Signup.class);
                intent.putExtra("reffer",referrerCode);
                activity.startActivity(intent);
            }
        });




    }


    public void showDialog(final String s) {
        AlertDialog show = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(s))
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();

                        // The flag is cleared to "" before the phone dialog opens, so a later OK
                        // will not open it again unless the flag is set back to "1".
                        if(AppController.getInstance().getPrefManger().getShowPhoneDialog().compareTo("1")==0)
                        {
                            AppController.getInstance().getPrefManger().setShowPhoneDialog("");
                            new CompletePhoneDialog(activity).show();
                        }
                    }
                }).show();

        // Styling happens after show(), because the alert's message and button views exist only
        // once it is on screen.
        TextView textView = (TextView) show.findViewById(android.R.id.message);
        Button btn_positive = (Button) show.findViewById(android.R.id.button1);
        Button btn_negative = (Button) show.findViewById(android.R.id.button2);
        btn_positive.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        btn_negative.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        btn_positive.setTextSize(19);
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
    }
}
