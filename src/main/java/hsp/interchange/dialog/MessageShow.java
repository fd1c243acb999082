/*
 * Shows a server-supplied message, with an optional image and two buttons, and turns the message's
 * type id into a navigation action. The constructor stores all the values. onCreate fills the
 * views, hides the image when its URL is empty or sizes it from the screen width, and hides the
 * second button for type "16". The send button runs a chain of string comparisons on the type id,
 * and most branches start a screen with messageLink as an extra; the next button just dismisses.
 * The back key is overridden so that it does not close the dialog.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.RewardsListActivity;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;

public class MessageShow extends Dialog implements
        View.OnClickListener {

    public Dialog dialog;
    public Activity activity;
    public Button yes, no;
    TextView messageView;
    ImageView imageView;
    /**
     * What this holds depends on the type id: a URL for type "1", and for most other types an id
     * passed to the target screen. Types "8", "9", "13" to "16" ignore it.
     */
    private final String messageLink;
    /**
     * Compared as a string, so "01" matches no branch. It must be non-null, because onCreate
     * compares it outside any try block.
     */
    private final String messageTypeId;
    private final String messageText;
    private final String messageId;
    private final String buttonText;
    /**
     * Must be non-null; an empty string means there is no image.
     */
    private final String imageUrl;


    public MessageShow(Activity activity, String messageId, String typeId, String messageText, String messageLink, String buttonText, String imageUrl) {
        super(activity);
        this.activity = activity;
        this.messageId = messageId;
        this.messageTypeId = typeId;
        this.messageText = messageText;
        this.messageLink = messageLink;
        this.buttonText = buttonText;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Any exception while navigating is caught, logged and reported in a toast. An
                // unknown type makes the button do nothing, and for types that dismiss first the
                // dialog is already gone.
                try {
                    // Types "1" to "9" and "16" dismiss before navigating. Types "10", "11", "12",
                    // "14" and "15" start their screen and leave this dialog open, and type "13"
                    // does nothing.
                    if (messageTypeId.compareTo("1") == 0) {
                        dismiss();
                        // Any app that handles ACTION_VIEW for this URI may open it; if none can,
                        // the exception is caught below and reported in a toast.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                        activity.startActivity(browserIntent);
                    } else if (messageTypeId.compareTo("2") == 0) {
                        dismiss();
                        Intent intent = new Intent(activity, SingleVideoNew.class);
                        intent.putExtra("id", messageLink);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("3") == 0) {
                        dismiss();
                        Intent intent = new Intent(activity, SingleBookLoad.class);
                        intent.putExtra("contentId", messageLink);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("4") == 0) {
                        dismiss();
                        // Types "4" and "5" start the same screen with the same extras.
                        Intent intent = new Intent(activity, SeeAllContent.class);
                        intent.putExtra("id", messageLink);
                        intent.putExtra("title", "");
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("5") == 0) {
                        dismiss();
                        Intent intent = new Intent(activity, SeeAllContent.class);
                        intent.putExtra("id", messageLink);
                        intent.putExtra("title", "");
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("6") == 0) {
                        dismiss();
                        Intent intent = new Intent(activity, Profiles.class);
                        intent.putExtra("userId", messageLink);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("7") == 0) {
                        dismiss();
                        Intent intent = new Intent(activity, SingleLessonNew.class);
                        intent.putExtra("id", messageLink);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("8") == 0) {
                        dismiss();
                        Intent intent = new Intent(activity, StoreActivity.class);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("9") == 0) {

                        dismiss();
                        Intent intent = new Intent(activity, MessagesWeb.class);
                        activity.startActivity(intent);
                        // Type "9" is the only branch that also finishes the host activity after
                        // starting MessagesWeb.
                        activity.finish();

                    } else if (messageTypeId.compareTo("10") == 0) {
                        Intent intent = new Intent(activity, SingleTestBeforeExam.class);
                        intent.putExtra("id", messageLink);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("11") == 0) {
                        Intent intent = new Intent(activity, SeeAllContent.class);
                        intent.putExtra("id", messageLink);
                        intent.putExtra("title", "");
                        // This extra is what sets type "11" apart from types "4" and "5", which
                        // send the same id and empty title.
                        intent.putExtra("type", "list");
                        activity.startActivity(intent);

                    } else if (messageTypeId.compareTo("12") == 0) {
                        //link of exam is exam id
                        Intent intent = new Intent(activity, SingleTestBeforeExam.class);
                        // Types "10" and "12" start the same screen with the same id extra.
                        intent.putExtra("id", messageLink);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("13") == 0) {
                        // nothing to do for this type
                    } else if (messageTypeId.compareTo("14") == 0) {
                        //goto lottery
                        Intent intent = new Intent(activity, LotteryActivity.class);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("15") == 0) {
                        //goto reward
                        Intent intent = new Intent(activity, RewardsListActivity.class);
                        activity.startActivity(intent);
                    } else if (messageTypeId.compareTo("16") == 0) {
                        // Because onCreate hides the next button for type "16", this dismiss is
                        // the only button that closes such a message.
                        dismiss();
                    }

                } catch (Exception e) {
                    Log.e("MessageShow", "message action failed", e);
                    Toast.makeText(activity, "با خطا مواجه شد .", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.next:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Left empty so the back key does not cancel the dialog; it can be closed only through its
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showmessage);

        dialog = new Dialog(getContext());

        yes = (Button) findViewById(R.id.send);
        no = (Button) findViewById(R.id.next);
        imageView = (ImageView) findViewById(R.id.image);

        // An empty URL hides the image view completely, so the layout shrinks to just the text and
        // buttons.
        if (imageUrl.compareTo("") == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // In Glide, thumbnail(0.7f) first loads a copy at 70% of the size, crossFade animates
            // the swap, and DiskCacheStrategy.ALL caches both the source and the resized result.
            Glide.with(activity)
                    .load(imageUrl)
                    .thumbnail(0.7f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);


            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            // The height scales with screen width: on a 1080-pixel-wide screen it is 0.37 × 1080 =
            // 399.6, which the int cast truncates to 399.
            params.height = (int) (0.37 * ((AppController) activity.getApplication()).getScreenWidth());

        }


        yes.setText(buttonText);

        if (messageTypeId.compareTo("16") == 0)
            no.setVisibility(View.GONE);


        messageView = (TextView) findViewById(R.id.txt_diag);
        Log.d("msg txt",messageText+" -");
        // The message text is rendered as HTML, so the server may include markup such as line
        // breaks or bold text.
        messageView.setText(Html.fromHtml(messageText));

        yes.setOnClickListener(this);
        no.setOnClickListener(this);


    }


}
