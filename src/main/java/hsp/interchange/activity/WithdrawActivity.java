/*
 * Screen where a user requests a payout of their earnings by entering a name and a sheba code.
 * onCreate binds views and listeners, then getData fetches the user's payout state, shows either
 * the request form, a refusal text or a pending notice, and stores conditionText for the toolbar
 * icon that opens WithdrawTextActivity. Tapping the withdraw panel runs submitSheba, which
 * validates both fields and asks for confirmation in showDialog2. Only on confirm does sendSheba
 * post the form, and a status of 200 relaunches the screen so getData reloads the new state.
 */
package hsp.interchange.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {

    public static WebView webView;
    private Typeface type;
    final Handler handler = new Handler();
    private EditText inputName, inputSheba;
    private TextInputLayout inputLayoutName, inputLayoutSheba;
    ScrollView scrollView;
    ProgressBar progressBar;
    RelativeLayout withdrawPanel;
    RelativeLayout historyPanel;
    RelativeLayout conditionsPanel;
    RelativeLayout pendingPanel;
    private ProgressDialog pDialog;
    private ConnectionDetector connectionDetector;
    LinearLayout withdrawLayout;
    TextView incomeText,titleText,notConditionText,limitTimeText,pendingText;
    /**
     * Filled by getData from the response's conditionText key; while it stays empty the condition
     * icon is hidden. The icon's listener reads the field at click time, so it opens whatever
     * value is current then.
     */
    String conditionText = "";
    private Toolbar toolbar;
    private ImageView toolbarHistory, toolbarCondition;


    /**
     * Sends a GET through the shared Volley queue, with the endpoint name and the values of
     * getUserId, getHash and getDeviceCode appended to ServerUrls.URL as query parameters, and
     * only when a connection is present. Only the first object of the returned array is read; each
     * key is optional and a missing one leaves its view as laid out.
     */
    private void getData() {

        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest req = new JsonArrayRequest(ServerUrls.URL + "getRequestPaymentData" +
                    "&userId=" + AppController.getInstance().getPrefManger().getUserId() +
                    "&password=" + AppController.getInstance().getPrefManger().getHash() +
                    "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode(),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("seeres", response.toString());

                            // Done before the empty check, so the spinner goes away and the
                            // history icon appears even when the server has nothing to show.
                            progressBar.setVisibility(View.GONE);
                            toolbarHistory.setVisibility(View.VISIBLE);

                            // A reply of exactly [{}], one empty object, means no data: the scroll
                            // view stays hidden and nothing else changes. Any other reply, for
                            // example [{"title":"x"}], shows the scroll view and is parsed below.
                            if (response.toString().compareTo("[{}]") != 0) {

                                scrollView.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject obj1 = response.getJSONObject(0);

                                    if (obj1.has("title")) {
                                        titleText.setText(obj1.getString("title"));
                                    }
                                    if (obj1.has("userEarnings")) {
                                        incomeText.setText(obj1.getString("userEarnings"));
                                    }
                                    // An empty limitTime is treated like a missing one, leaving
                                    // the text view untouched.
                                    if (obj1.has("limitTime") && obj1.getString("limitTime").compareTo("") != 0) {
                                        limitTimeText.setText("مهلت برداشت:" + obj1.getString("limitTime"));
                                    }
                                    // Picks one of three states: "1" shows the form and hides the
                                    // refusal text, "0" hides the form and shows the refusal text,
                                    // "2" hides both and shows the pending panel. Any other value
                                    // changes no visibility. In state "1" statusText is still
                                    // written into the hidden refusal view.
                                    if (obj1.has("accessRequestPay")) {
                                        if (obj1.getString("accessRequestPay").compareTo("1") == 0) {
                                            withdrawLayout.setVisibility(View.VISIBLE);
                                            notConditionText.setVisibility(View.GONE);
                                            if (obj1.has("statusText"))
                                                notConditionText.setText(obj1.getString("statusText"));
                                        } else if (obj1.getString("accessRequestPay").compareTo("0") == 0) {
                                            withdrawLayout.setVisibility(View.GONE);
                                            notConditionText.setVisibility(View.VISIBLE);
                                            if (obj1.has("statusText"))
                                                notConditionText.setText(obj1.getString("statusText"));
                                        } else if (obj1.getString("accessRequestPay").compareTo("2") == 0) {
                                            withdrawLayout.setVisibility(View.GONE);
                                            notConditionText.setVisibility(View.GONE);
                                            pendingPanel.setVisibility(View.VISIBLE);
                                            if (obj1.has("statusText"))
                                                pendingText.setText(obj1.getString("statusText"));
                                        }
                                    }
                                    if (obj1.has("conditionText")) {
                                        // Kept in the field rather than a local so the click
                                        // listener set below reads it when tapped.
                                        conditionText = obj1.getString("conditionText");
                                    }


                                } catch (JSONException e) {
                                    // A parse error stops reading the remaining keys, but the
                                    // condition icon is still set up below from whatever
                                    // conditionText holds at that point.
                                    e.printStackTrace();
                                }
                                if (conditionText.compareTo("") == 0) {
                                    toolbarCondition.setVisibility(View.GONE);
                                } else {
                                    toolbarCondition.setVisibility(View.VISIBLE);
                                    toolbarCondition.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(WithdrawActivity.this, WithdrawTextActivity.class);
                                            i.putExtra("cond", conditionText);
                                            startActivity(i);
                                        }
                                    });
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    // A failed request only hides the spinner; the scroll view and history icon
                    // keep their layout state.
                    progressBar.setVisibility(View.GONE);
                }
            });
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Without a connection no request is made, so the views keep their layout state until
            // the screen is opened again.
            Toasty.warning(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }

    }

    private void requestFocus(View view) {
        // The soft keyboard is forced open only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The name is checked first and the method returns on its failure, so at most one field shows
     * an error per tap. Passing both checks only opens the confirmation dialog; the request itself
     * is sent from that dialog's confirm button.
     */
    private void submitSheba() {
        if (!validateName()) {
            return;
        }

        if (!validateSheba()) {
            return;
        }

        showDialog2("پس از تایید برداشت امتیاز های شما صفر خواهد شد و معادل آن ها برای شما پول واریز خواهد شد. " +
                "بررسی و واریز پول ممکن است تا چند روز زمان ببرد. آیا مایل به تایید برداشت وجه هستید؟");

    }

    /**
     * Fails when the field is empty after trimming, so spaces alone count as empty. On failure the
     * layout shows the error in the app font and focuses the field; on success
     * setErrorEnabled(false) removes the error line. Called on each tap of the withdraw panel and
     * on each edit through MyTextWatcher.
     */
    private boolean validateName() {
        if (inputName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            inputLayoutName.setTypeface(type);
            requestFocus(inputName);
            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateName for the sheba field: only emptiness is checked, not the code's
     * length or format.
     */
    private boolean validateSheba() {
        if (inputSheba.getText().toString().trim().isEmpty()) {
            inputLayoutSheba.setError(getString(R.string.err_msg_sheba));
            inputLayoutSheba.setTypeface(type);
            requestFocus(inputSheba);
            return false;
        } else {
            inputLayoutSheba.setErrorEnabled(false);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set on both manual exits, the system back key here and the toolbar arrow in onCreate;
        // the finish after a 200 reply in sendSheba does not set it.
        RewardFragment.resumeData = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Loaded once and reused by the validators for their error text.
        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        pDialog = new ProgressDialog(WithdrawActivity.this);
        // Created before getData runs at the end of onCreate, which depends on it.
        connectionDetector = new ConnectionDetector(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarCondition = (ImageView) toolbar.findViewById(R.id.toolbar_condition);
        toolbarHistory = (ImageView) toolbar.findViewById(R.id.toolbar_history);


        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardFragment.resumeData = true;
                finish();
            }
        });

        inputName = (EditText) findViewById(R.id.name);
        inputSheba = (EditText) findViewById(R.id.sheba);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_name);
        inputLayoutSheba = (TextInputLayout) findViewById(R.id.input_sheba);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        withdrawPanel = (RelativeLayout) findViewById(R.id.withdraw);
        historyPanel = (RelativeLayout) findViewById(R.id.history);
        conditionsPanel = (RelativeLayout) findViewById(R.id.conditions);
        pendingPanel = (RelativeLayout) findViewById(R.id.pending);
        withdrawLayout = (LinearLayout) findViewById(R.id.withdrawLayout);
        incomeText = (TextView) findViewById(R.id.income);
        titleText = (TextView) findViewById(R.id.title);
        notConditionText = (TextView) findViewById(R.id.notCond);
        limitTimeText = (TextView) findViewById(R.id.mohlat);
        pendingText = (TextView) findViewById(R.id.pendingText);

        // The history panel and the toolbar history icon open the same YourGiftsActivity; getData
        // makes the icon visible once any response arrives.
        historyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawActivity.this, YourGiftsActivity.class);
                startActivity(intent);
            }
        });
        toolbarHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawActivity.this, YourGiftsActivity.class);
                startActivity(intent);
            }
        });
        // Clears the built-in title so only the custom toolbar_title view shows the heading.
        toolbar.setTitle("");
        toolbarTitle.setText("برداشت وجه");

        // The watchers validate on every edit, so an error appears or clears as the user types.
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputSheba.addTextChangedListener(new MyTextWatcher(inputSheba));

        // Called only after every view is bound, since its callbacks write to these views.
        getData();

        withdrawPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSheba();
            }
        });
    }

    /**
     * Shows the progress dialog, then posts the form fields to url through the Volley queue. The
     * reply is read as a JSON array whose first object holds status and messageStatus.
     */
    public void sendSheba(final String url) {

        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.d("see 2", response.toString());
                        try {
                            JSONObject obj = (JSONObject) new JSONArray(response).get(0);

                            // A status of "200" finishes and restarts this activity with its own
                            // intent, so onCreate and getData run again and show the new payout
                            // state. "409" and every other status both just hide the dialog and
                            // show messageStatus as a warning.
                            if (obj.getString("status").compareTo("200") == 0) {
                                Toasty.success(getApplicationContext(), "" + obj.getString("messageStatus")).show();
                                finish();
                                startActivity(getIntent());
                            } else if (obj.getString("status").compareTo("409") == 0) {
                                pDialog.hide();
                                Toasty.warning(WithdrawActivity.this, "" + obj.getString("messageStatus"), Toast.LENGTH_LONG).show();
                            } else {
                                pDialog.hide();
                                Toasty.warning(WithdrawActivity.this, "" + obj.getString("messageStatus"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // A reply that is not a JSON array or lacks status ends here with no
                            // message shown; the dialog is still hidden below.
                            e.printStackTrace();
                        }

                        // Runs on every path of the success listener, including after finish() for
                        // a 200.
                        pDialog.hide();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors hide the dialog and show a generic failure toast.
                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                pDialog.hide();
                Toast.makeText(WithdrawActivity.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
            }
        }) {

            // Volley calls this when it builds the request body, so the field text is read then,
            // not when sendSheba was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");
                params.put("shopCenterId", AppController.shopCenterId);
                params.put("versionCode", AppController.versionCode);
                params.put("shebaCode", inputSheba.getText().toString());
                params.put("realName", inputName.getText().toString());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                return checkParams(params);
            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
    }

    // Replaces null values with empty strings so the request body can be encoded
    private Map<String, String> checkParams(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            // Replacing the value of a key already in the HashMap is not a structural change, so
            // the iteration goes on without a ConcurrentModificationException. Example:
            // {userId=null, realName="A"} becomes {userId="", realName="A"}.
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Shows str as HTML in a titled dialog whose single button only closes it, then restyles the
     * dialog's message and buttons.
     */
    public void showDialog(String str) {

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle2)
                .setTitle("شرایط  برداشت:")
                .setMessage(Html.fromHtml(str))
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();


        // The dialog's views are looked up after show(), because the builder creates them only
        // when the dialog is shown.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button btnP = (Button) alertDialog.findViewById(android.R.id.button1);
        Button btnN = (Button) alertDialog.findViewById(android.R.id.button2);
        btnP.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnN.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnP.setTextSize(19);

        Typeface ts = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTextColor(getResources().getColor(R.color.grayText2));
        textView.setTypeface(ts);

    }

    /**
     * Confirmation step of the payout flow: confirming calls sendSheba with the
     * submitMemberRequestPayment endpoint, while the cancel button, having no listener, just
     * dismisses the dialog.
     */
    public void showDialog2(String str) {

        AlertDialog alertDialog = new AlertDialog.Builder(WithdrawActivity.this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(str))
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendSheba(ServerUrls.URL + "submitMemberRequestPayment");
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();


        // Styled after show() for the same reason as in showDialog; unlike that dialog, the
        // message color is left at its default.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button btnP = (Button) alertDialog.findViewById(android.R.id.button1);
        Button btnN = (Button) alertDialog.findViewById(android.R.id.button2);
        btnP.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnN.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnP.setTextSize(19);

        Typeface ts = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTypeface(ts);

    }


    /**
     * Re-runs the matching validator after each edit, choosing it by the id of the view the
     * watcher was created for.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // A view whose id is neither sheba nor name is ignored.
            switch (view.getId()) {
                case R.id.sheba:
                    validateSheba();
                    break;
                case R.id.name:
                    validateName();
                    break;
            }
        }
    }


}
