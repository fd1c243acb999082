/*
 * A dialog that lets the user submit an Instagram user name to the server and reflects how far
 * that submission has got. The constructor stores a status string, a link and a title. onCreate
 * uses the status to choose which controls are visible. The go-to-channel button opens the link,
 * the joined button reveals the input card, and the submit button runs validateId and then sendId.
 * sendId posts the name through the app's Volley queue; a "200" reply saves the name, sets the
 * status to UnderReview and opens a confirmation alert whose OK button closes this dialog and sets
 * RewardFragment.resumeData.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstaDialog extends Dialog {
    public Activity activity;
    public Dialog dialog;
    Button joinedButton;
    CardView cardView;
    Button submitButton;
    /**
     * Created in onCreate and shown or hidden by sendId, so sendId must not run before the dialog
     * has been created.
     */
    private ProgressDialog pDialog;
    Button gotoChannelButton;
    private Typeface fatype;
    private TextView maxprice;
    private TextView minprice;
    /**
     * Read by onCreate to pick the visible controls; only "Accepted" and "UnderReview" get special
     * handling. Set to "UnderReview" after a successful submission.
     */
    private String instaStat;
    private TextView success;
    private EditText inputId;
    private String text;
    private TextView title;
    private TextInputLayout inputLayoutId;
    /**
     * Despite its name, this value is parsed as a URI and opened as a link by the go-to-channel
     * button.
     */
    private String instaId;

    /**
     * instaStat must be non-null, because onCreate calls compareTo on it.
     */
    public InstaDialog(Activity activity, String instaStat, String instaId,String text) {
        super(activity);
        this.activity = activity;
        this.instaStat = instaStat;
        this.instaId = instaId;
        this.text = text;
    }


    /**
     * The soft keyboard is forced visible only when the view actually takes focus, so an
     * unfocusable view leaves the input mode unchanged.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * A blank field stops here with an inline error, and no network request is made.
     */
    private void submitCode() {
        if (!validateId()) {
            return;
        }

        sendId(ServerUrls.URL + "submitMemberSocialMedia");
    }


    /**
     * Because of the trim, whitespace-only input counts as empty: "   " shows the error and
     * returns false. Valid input clears any earlier error.
     */
    private boolean validateId() {
        if (inputId.getText().toString().trim().isEmpty()) {
            inputLayoutId.setError(activity.getString(R.string.err_msg_name));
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


        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_insta);

        gotoChannelButton = (Button) findViewById(R.id.gotochannel);
        joinedButton = (Button) findViewById(R.id.joined);
        cardView = (CardView) findViewById(R.id.card_id);
        submitButton = (Button) findViewById(R.id.submit);
        success = (TextView) findViewById(R.id.success);
        title = (TextView) findViewById(R.id.title);

        title.setText(text);
        inputId = (EditText) findViewById(R.id.id);
        inputLayoutId = (TextInputLayout) findViewById(R.id.input_id);


        // Loaded once here and applied to the error text in validateId.
        fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");


        pDialog = new ProgressDialog(activity);

        // There are three cases. "Accepted" hides joined and shows the layout's own success text.
        // "UnderReview" hides submit, shows a fixed message, relabels joined and locks the input.
        // Any other value shows joined and hides the success text.
        if (instaStat.compareTo("Accepted") == 0) {
            joinedButton.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
        } else if (instaStat.compareTo("UnderReview") == 0) {
            submitButton.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
            joinedButton.setText("ثبت شده");
            success.setText("آی دی اینستاگرام شما با موفقیت ثبت شده است. پس از بررسی امتیاز های شما واریز خواهد شد.");
            inputId.setEnabled(false);
        } else {
            joinedButton.setVisibility(View.VISIBLE);
            success.setVisibility(View.GONE);
        }


        gotoChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(instaId);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Limiting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which sends control to the
                // catch below.
                likeIng.setPackage("com.instagram.android");

                try {
                    activity.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    // Instagram app is not installed, open the link elsewhere
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(instaId)));
                }

            }
        });


        // Loaded once and captured by the listener, so every click on joined replays the same
        // fade-in on the card.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

        joinedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardView.startAnimation(animation);
                cardView.setVisibility(View.VISIBLE);
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitCode();
            }
        });


    }


    /***
     * Sends the entered Instagram id to the server.
     */
    public void sendId(String url) {
        // Shown before the request is queued. Both the response and error listeners hide it, so it
        // never stays up after a reply.
        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest request = new StringRequest(Request.Method.POST,
                url,


                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("see 2", response.toString() + "");

                        // The reply is expected to be a JSON array whose first object holds
                        // "status" and "messageStatus". A malformed body or an empty array raises
                        // JSONException, which is printed, and the progress dialog is then hidden
                        // below.
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            JSONObject jsonGet = jsonArray.getJSONObject(0);

                            // The status is compared as text, so only the exact string "200"
                            // counts as success; anything else shows messageStatus in a toast.
                            if (jsonGet.getString("status").compareTo("200") == 0) {
                                // The field is read again at response time, not at send time, and
                                // the text is stored in preferences as the user's Instagram id.
                                AppController.getInstance().getPrefManger().setUserInstaID(inputId.getText().toString());
                                instaStat = "UnderReview";
                                showDialog(jsonGet.getString("messageStatus"));


                            } else {
                                pDialog.hide();


                                Toast toast = Toast.makeText(
                                        activity,
                                        jsonGet.getString("messageStatus"),
                                        Toast.LENGTH_LONG);
                                toast.show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pDialog.hide();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path only logs. For a ServerError that has a body, it decodes the body
                // with the charset from the response headers (falling back to utf-8) and logs its
                // "status"; no message is shown to the user.
                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());

                pDialog.hide();
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj",obj.getString("status")+" --");
                        Log.d("errorre", res + " -");

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (Exception e2) {
                        // returned data is not JSONObject?

                        e2.printStackTrace();

                    }
                }

            }

        }) {


            // Replaces null values with "" in place; for example, a null device code is sent as
            // deviceCode="". Calling put on a key that already exists is not a structural change
            // to a HashMap, so doing it while iterating does not throw.
            private Map<String, String> checkParams(Map<String, String> map) {
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;

            }


            @Override

            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");

                params.put("socialMediaUserName", inputId.getText().toString());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("socialMediaName", "instagram");
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());

                return checkParams(params);

            }
        };


        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * The message is rendered as HTML. In the OK handler, dismiss() is this InstaDialog's own
     * method, so OK closes the Instagram dialog as well as the alert, after flagging
     * RewardFragment to reload its data.
     */
    public void showDialog(final String s) {
        AlertDialog show = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(s))
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        RewardFragment.resumeData = true;
                        dismiss();


                    }
                }).show();

        // These lookups run after show(), because the alert's message and button views exist only
        // once it has been shown.
        TextView textView = (TextView) show.findViewById(android.R.id.message);
        Button btn_positive = (Button) show.findViewById(android.R.id.button1);
        Button btn_negative = (Button) show.findViewById(android.R.id.button2);
        btn_positive.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        btn_negative.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        btn_positive.setTextSize(19);
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
    }
}
