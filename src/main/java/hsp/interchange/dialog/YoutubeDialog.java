/*
 * Shows a dialog for the YouTube reward step and posts the channel ID the user enters to the
 * server. The constructor stores the caller's status, channel address and title. onCreate inflates
 * the layout and uses the status to choose which buttons and messages are visible and what the
 * join button does. Tapping submit runs validateId and, only when the field is non-empty, sendId.
 * The Volley callbacks in sendId either open a confirmation alert through showDialog or show the
 * server's message as a toast. Closing that alert sets RewardFragment.resumeData and dismisses
 * this dialog.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ServerUrls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog for the YouTube reward step: open the channel, confirm joining, then submit the channel
 * ID. reviewStatus sets the starting state: "Accepted", "UnderReview", or anything else for not
 * yet submitted.
 */
public class YoutubeDialog extends Dialog {
    /**
     * Host activity. It supplies strings, assets, the progress dialog, the channel intent and
     * toasts, and it is used again inside the network callbacks after the request returns.
     */
    public Activity activity;
    public Dialog dialog;
    Button joinedButton;
    Button gotoChannelButton;
    Button submitButton;
    CardView idCard;
    TextView success;
    TextView title;
    private String channelUrl;
    /**
     * Starts as the caller's value and becomes UnderReview after a successful submit. onCreate
     * reads it only once, so the change does not alter views already built.
     */
    private String reviewStatus;
    private String text;
    private EditText inputId;
    private TextInputLayout inputLayoutId;
    private TextView minprice, maxprice;
    /**
     * Created in onCreate, so sendId must not run before the dialog has been created.
     */
    private ProgressDialog pDialog;
    private Typeface fatype;

    /**
     * reviewStatus must be non-null because onCreate compares it directly. channelUrl is opened as
     * a URI by the channel button, and text becomes the title.
     */
    public YoutubeDialog(Activity a, String reviewStatus, String channelUrl, String text) {
        super(a);
        this.activity = a;
        this.reviewStatus = reviewStatus;
        this.channelUrl = channelUrl;
        this.text = text;
    }

    /**
     * Forces the soft keyboard open only when the view actually took focus. If focus is refused,
     * the window's input mode is left unchanged.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * A failed check returns quietly because validateId has already put the error on the field.
     * The endpoint name is appended to the shared server base address.
     */
    private void submitCode() {
        if (!validateId()) {
            return;
        } else {
            sendId(ServerUrls.URL + "submitMemberSocialMedia");
        }
    }

    /**
     * Whitespace-only input counts as empty: "   " trims to "" and fails. On success the error
     * line is switched off, so an error left by an earlier attempt disappears.
     */
    private boolean validateId() {
        if (inputId.getText().toString().trim().isEmpty()) {
            inputLayoutId.setError(activity.getString(R.string.err_msg_name));
            // Uses the font loaded in onCreate, so this must run after onCreate has assigned
            // fatype.
            inputLayoutId.setTypeface(fatype);
            requestFocus(inputId);
            return false;
        } else {
            inputLayoutId.setErrorEnabled(false);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_youtube);
        gotoChannelButton = (Button) findViewById(R.id.gotochannel);
        joinedButton = (Button) findViewById(R.id.joined);
        idCard = (CardView) findViewById(R.id.card_id);
        submitButton = (Button) findViewById(R.id.submit);
        success = (TextView) findViewById(R.id.success);
        title = (TextView) findViewById(R.id.title);
        title.setText(text);
        inputId = (EditText) findViewById(R.id.id);
        inputLayoutId = (TextInputLayout) findViewById(R.id.input_id);
        fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
        pDialog = new ProgressDialog(activity);
        // compareTo == 0 is exact, case-sensitive equality. For example, "accepted" falls through
        // to the last branch, and the dialog behaves as if nothing had been submitted.
        if (reviewStatus.compareTo("Accepted") == 0) {
            // Accepted: the join button is hidden and the success text is shown, while the submit
            // button and ID card keep their layout visibility.
            joinedButton.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
        } else if (reviewStatus.compareTo("UnderReview") == 0) {
            // UnderReview: submit is hidden, the join button gets an empty listener so tapping it
            // does nothing, and the ID field is disabled.
            submitButton.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
            joinedButton.setText("ثبت شده");
            joinedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            success.setText("آی دی شما با موفقیت ثبت شده است. پس از بررسی امتیاز های شما واریز خواهد شد.");
            inputId.setEnabled(false);
        } else {
            // Not yet submitted: tapping join fades in the ID card. The same loaded animation is
            // reused on every tap.
            joinedButton.setVisibility(View.VISIBLE);
            success.setVisibility(View.GONE);
            final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            joinedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idCard.startAnimation(animation);
                    idCard.setVisibility(View.VISIBLE);
                }
            });
        }
        gotoChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes channelUrl to whichever app handles ACTION_VIEW. Uri.parse does not check
                // the address, and startActivity throws ActivityNotFoundException if no app can
                // handle it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channelUrl)));
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
    }

    /**
     * Shows the progress dialog, then queues a POST. The reply is parsed as a JSON array whose
     * first object carries status and messageStatus. Volley runs both callbacks later on the main
     * thread.
     */
    public void sendId(String url) {
        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("see 2", response.toString());
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first element is read. An empty array throws JSONException, which
                    // the catch below handles.
                    JSONObject jsonGet = jsonArray.getJSONObject(0);
                    // getString also turns a numeric 200 into "200", so either JSON form passes.
                    // The stored ID is re-read from the field when the reply arrives.
                    if (jsonGet.getString("status").compareTo("200") == 0) {
                        AppController.getInstance().getPrefManger().setUserInstaID(inputId.getText().toString());
                        reviewStatus = "UnderReview";
                        showDialog(jsonGet.getString("messageStatus"));
                    } else {
                        pDialog.hide();
                        Toast.makeText(activity, jsonGet.getString("messageStatus"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every path through onResponse, including after hide, so the progress
                // dialog always closes.
                pDialog.dismiss();


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                pDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // Only server errors that carry a body are read. The body is decoded with the
                // charset from the headers, defaulting to utf-8, and logged. Nothing is shown to
                // the user on any error path.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        Log.d("errorre", res + " -");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Replaces null values with empty strings.
             */
            private Map<String, String> checkParams(
                    Map<String, String> map) {
                // Replacing the value of an existing key during entry iteration is not a
                // structural change, so the HashMap iterator does not throw. For example, a null
                // stored hash becomes "".
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so the field and stored
                // preferences are read at send time.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");
                params.put("socialMediaUserName", inputId.getText().toString());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("socialMediaName", "youtube");
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                return checkParams(params);
            }

        };


        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * msg is rendered as HTML, so tags sent by the server are shown as formatting. The positive
     * button's dismiss() resolves to this YoutubeDialog; the alert itself closes on its own when
     * the button is tapped.
     */
    public void showDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                activity, R.style.AppCompatAlertDialogStyle2).setMessage(Html.fromHtml(msg)).setPositiveButton("باشه", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RewardFragment.resumeData = true;
                dismiss();
            }
        }).show();
        // Looked up after show(), because the alert's views exist only once it has been shown.
        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button btn1 = (Button) alertDialog.findViewById(android.R.id.button1);
        Button btn2 = (Button) alertDialog.findViewById(android.R.id.button2);
        btn1.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        btn2.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        btn1.setTextSize(19);
        // The font is loaded from assets again here rather than reusing fatype.
        Typeface face = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
        messageView.setTypeface(face);

    }
}
