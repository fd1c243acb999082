/*
 * Provides a one-field form that POSTs the typed text to a server tag and reports the result.
 * Subclasses change tag, paramName, screenTitle and description in instance initializers, which
 * run before onCreate reads them. The button calls submit, which rejects blank text and passes the
 * rest to sendText. sendText checks the connection, shows the progress dialog and queues a Volley
 * POST whose form getParams builds. On status "200" showDialog opens and its button finishes the
 * screen; any other status shows the server message as a toast and leaves the form open.
 */
package hsp.interchange.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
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
 * Reward task "serial" (RewardFragment, no extras): the user types the serial code of a book and
 * sends it with submitSerialCode. CatalogReward, CommentReward, ReportActivity and DoYouKnowReward
 * are the same one-field form and only change the tag, the field name and the wording.
 */
public class SerialReward extends AppCompatActivity {

    /** Server tag appended to ServerUrls.URL; the form carries paramName, userId, password, deviceCode. */
    protected String tag = "submitSerialCode";
    /**
     * paramName is the form key for the typed text, such as "serialCode"; screenTitle fills both
     * the toolbar title and the heading.
     */
    protected String paramName = "serialCode";
    protected String screenTitle = "ثبت کد سریال";
    protected String description = "کد سریال کتاب خود را وارد کنید تا امتیاز آن به حساب شما اضافه شود .";

    /**
     * The views are protected so a subclass can adjust them after super.onCreate has found them,
     * as ReportActivity does with the input type and line count.
     */
    protected Toolbar toolbar;
    protected TextView titleText, descText;
    protected EditText input;
    protected Button submitButton;
    protected Typeface fatype;
    /**
     * It is created in onCreate and dismissed in onDestroy.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardtask);

        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setText(screenTitle);
        toolbarTitle.setTypeface(fatype);

        titleText = (TextView) findViewById(R.id.title);
        descText = (TextView) findViewById(R.id.text);
        input = (EditText) findViewById(R.id.input_code);
        submitButton = (Button) findViewById(R.id.submit);
        titleText.setTypeface(fatype);
        descText.setTypeface(fatype);
        input.setTypeface(fatype);
        submitButton.setTypeface(fatype);

        titleText.setText(screenTitle);
        descText.setText(description);
        pDialog = new ProgressDialog(this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** A blank field is not sent; DoYouKnowReward checks the answer first. */
    protected void submit() {
        // The text is trimmed only for this check and sendText gets it untrimmed, so "  abc " is
        // sent with its spaces.
        if (input.getText().toString().trim().isEmpty()) {
            input.setError(getString(R.string.notext));
            return;
        }
        sendText(input.getText().toString());
    }

    /**
     * Posts the text; the server answers [{status, messageStatus}] and status "200" marks the task
     * done, so the reward list reloads when the user returns to it.
     */
    protected void sendText(final String text) {
        // The connection is checked before the dialog appears, so no dialog is left open while
        // offline.
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Toasty.warning(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
            return;
        }
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrls.URL + tag,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see 2", response + "");
                        pDialog.hide();
                        try {
                            // Only the first array element is read. A non-array reply, an empty
                            // array or a missing key throws JSONException and ends in the generic
                            // error toast.
                            JSONObject obj = new JSONArray(response).getJSONObject(0);
                            // getString also turns a numeric 200 into "200", so a numeric or a
                            // string status both match.
                            if (obj.getString("status").compareTo("200") == 0) {
                                RewardFragment.resumeData = true;
                                showDialog(obj.getString("messageStatus"));
                            } else {
                                Toasty.error(SerialReward.this, obj.getString("messageStatus"), Toast.LENGTH_LONG, true).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(SerialReward.this, getString(R.string.noconnect), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see reward", "Error: " + error.getMessage());
                pDialog.hide();
                Toasty.error(SerialReward.this, getString(R.string.noconnect), Toast.LENGTH_SHORT, true).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(paramName, text);
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                // Null values become empty strings, so a missing device code is sent as an empty
                // deviceCode. Putting to an existing key does not change the map's structure, so
                // this loop raises no ConcurrentModificationException.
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

    /** Shows the server message; its button closes the screen. */
    protected void showDialog(String message) {
        // The message is HTML from the server. The dialog is not cancelable, so its button, which
        // closes the screen, is the only way out.
        AlertDialog show = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(message))
                .setCancelable(false)
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
        // The message view exists only after show(), and the lookup can still return null, so the
        // font is set only when it is found.
        TextView textView = (TextView) show.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTypeface(fatype);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        pDialog.dismiss();
        super.onDestroy();
    }
}
