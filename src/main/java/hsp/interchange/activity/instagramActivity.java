/*
 * Shows one social-media reward task and sends the user's account id for it. onCreate copies the
 * type, link, dialogImage and id extras into fields, then picks the title, instruction text and
 * prefilled id by type and wires the go-to-page and submit buttons. Submit checks that the field
 * is not blank and calls sendId, which posts through the shared Volley queue. On status "200" the
 * id is saved in the preferences, RewardFragment.resumeData is set, the form is locked and
 * showDialog shows the server's message, whose only button finishes the screen. The type field
 * also picks the package openLink targets and the socialMediaName that is sent.
 */
package hsp.interchange.activity;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social reward task, the screen form of InstaDialog / TelegramDialog / YoutubeDialog. Extras from
 * RewardFragment: type ("instagram", "youtube" or "telegram"), link (page to follow, may be empty),
 * dialogImage (picture shown on top), id (the reward, youtube only). The user follows the page and
 * sends the id of their account with submitMemberSocialMedia; TelegramActivity and UtubeShow are
 * this same screen.
 */
public class instagramActivity extends AppCompatActivity {

    /**
     * Each field defaults to "" so the later compareTo calls never meet null when an extra is
     * absent; rewardId stays "" unless an id extra came, and is still sent as a parameter.
     */
    private String type = "", link = "", dialogImage = "", rewardId = "";
    private EditText inputId;
    private TextView success;
    private Button submitButton;
    private ProgressDialog pDialog;
    /**
     * Loaded once in onCreate and reused for the toolbar, the texts, both buttons and the message
     * view in showDialog.
     */
    private Typeface fatype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialtask);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null for a missing key, so the null test keeps the "" default
            // instead of storing null.
            if (extras.getString("type") != null) type = extras.getString("type");
            if (extras.getString("link") != null) link = extras.getString("link");
            if (extras.getString("dialogImage") != null) dialogImage = extras.getString("dialogImage");
            if (extras.getString("id") != null) rewardId = extras.getString("id");
        }

        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setTypeface(fatype);

        ImageView image = (ImageView) findViewById(R.id.image);
        TextView text = (TextView) findViewById(R.id.text);
        Button gotoChannelButton = (Button) findViewById(R.id.gotochannel);
        inputId = (EditText) findViewById(R.id.input_id);
        submitButton = (Button) findViewById(R.id.submit);
        success = (TextView) findViewById(R.id.success);
        text.setTypeface(fatype);
        success.setTypeface(fatype);
        gotoChannelButton.setTypeface(fatype);
        submitButton.setTypeface(fatype);

        // Any type other than "telegram" or "youtube", including "" when no type extra was passed,
        // falls to the last branch. The youtube branch prefills from the same stored id as the
        // last branch, which matches where onResponse saves it.
        if (type.compareTo("telegram") == 0) {
            toolbarTitle.setText("تلگرام");
            text.setText("در کانال تلگرام ما عضو شوید و آی دی تلگرام خود را ارسال کنید .");
            inputId.setText(AppController.getInstance().getPrefManger().getUserTelegramID());
        } else if (type.compareTo("youtube") == 0) {
            toolbarTitle.setText("یوتیوب");
            text.setText("کانال یوتیوب ما را دنبال کنید و نام کاربری یوتیوب خود را ارسال کنید .");
            inputId.setText(AppController.getInstance().getPrefManger().getUserInstaID());
        } else {
            toolbarTitle.setText("اینستاگرام");
            text.setText("صفحه اینستاگرام ما را دنبال کنید و آی دی اینستاگرام خود را ارسال کنید .");
            inputId.setText(AppController.getInstance().getPrefManger().getUserInstaID());
        }

        // With an empty dialogImage the view is hidden rather than given an empty URL to load.
        if (dialogImage.compareTo("") != 0) {
            Glide.with(this).load(dialogImage).into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        // The listener below is still attached, but a hidden button cannot be tapped, so openLink
        // never runs with an empty link.
        if (link.compareTo("") == 0) {
            gotoChannelButton.setVisibility(View.GONE);
        }
        gotoChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });

        // Built once here so sendId's callbacks and onDestroy all work on the same progress
        // dialog.
        pDialog = new ProgressDialog(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry only sets the field error and sends nothing.
                if (inputId.getText().toString().trim().isEmpty()) {
                    inputId.setError(getString(R.string.err_msg_name));
                } else {
                    sendId();
                }
            }
        });
    }

    /** Opens the link in the network's own app, or anywhere that takes it when that app is absent. */
    private void openLink() {
        // setPackage limits the intent to that one app; when it is not installed, startActivity
        // throws ActivityNotFoundException, which the catch below handles.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (type.compareTo("telegram") == 0) {
            intent.setPackage("org.telegram.messenger");
        } else if (type.compareTo("youtube") == 0) {
            intent.setPackage("com.google.android.youtube");
        } else {
            intent.setPackage("com.instagram.android");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Fallback: the same URI with no package, so any installed handler, such as a browser,
            // may open it; if none exists an error toast is shown.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e2) {
                Toasty.error(this, "برنامه ای برای باز کردن این لینک پیدا نشد .", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /** Same call and reply as the social dialogs: [{status, messageStatus}], "200" = accepted for review. */
    private void sendId() {
        // The connectivity check runs before the progress dialog is shown, so an offline tap
        // leaves nothing open.
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Toasty.warning(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Captured once as a final local: getParams and onResponse both read it, so the id that is
        // stored is the one that was sent, even if the field is edited meanwhile.
        final String socialId = inputId.getText().toString();
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrls.URL + "submitMemberSocialMedia",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see 2", response + "");
                        pDialog.hide();
                        try {
                            // The reply must be a JSON array whose first object has status and
                            // messageStatus; a body that does not parse is only logged, leaving
                            // the form as it was with the progress dialog hidden.
                            JSONObject obj = new JSONArray(response).getJSONObject(0);
                            if (obj.getString("status").compareTo("200") == 0) {
                                // Only "telegram" saves into the telegram preference; every other
                                // type saves into the one onCreate reads for the youtube and last
                                // branches, so the next visit shows the saved id.
                                if (type.compareTo("telegram") == 0) {
                                    AppController.getInstance().getPrefManger().setUserTelegramID(socialId);
                                } else {
                                    AppController.getInstance().getPrefManger().setUserInstaID(socialId);
                                }
                                RewardFragment.resumeData = true;
                                // After acceptance the submit button is hidden and the field
                                // disabled, so the same screen cannot send a second time.
                                submitButton.setVisibility(View.GONE);
                                inputId.setEnabled(false);
                                success.setVisibility(View.VISIBLE);
                                success.setText("آی دی شما با موفقیت ثبت شده است. پس از بررسی امتیاز های شما واریز خواهد شد.");
                                showDialog(obj.getString("messageStatus"));
                            } else {
                                // On any status other than "200" the server's message is toasted
                                // and the form stays editable for another try.
                                Toasty.error(instagramActivity.this, obj.getString("messageStatus"), Toast.LENGTH_LONG, true).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the progress dialog is hidden, a generic toast shown
                // and nothing is stored.
                VolleyLog.d("see social", "Error: " + error.getMessage());
                pDialog.hide();
                Toasty.error(instagramActivity.this, getString(R.string.noconnect), Toast.LENGTH_SHORT, true).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The user id, stored hash and device code come from the preferences at the moment
                // Volley asks for the body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("socialMediaUserName", socialId);
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("socialMediaName", type);
                params.put("rewardId", rewardId);
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                // Volley's body encoding fails on a null value, so nulls become "". put on a key
                // already present only replaces its value, so it does not disturb the iteration
                // over entrySet.
                for (Map.Entry<String, String> pairs : params.entrySet()) {
                    if (pairs.getValue() == null) {
                        params.put(pairs.getKey(), "");
                    }
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showDialog(String message) {
        // Html.fromHtml renders any markup in the server's message; the positive button finishes
        // the activity, taking the user back to the previous screen.
        AlertDialog show = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
        // The message view exists only once show() has run, and findViewById may still return
        // null, hence the check before setting the font.
        TextView textView = (TextView) show.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTypeface(fatype);
        }
    }

    @Override
    protected void onDestroy() {
        // pDialog is always created in onCreate, so it is non-null here; dismissing it keeps the
        // progress window from outliving the activity.
        pDialog.dismiss();
        super.onDestroy();
    }
}
