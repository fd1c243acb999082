/*
 * Collects a referral code from the user and posts it to the server's addReferralCode endpoint.
 * onCreate inflates the layout, builds the progress dialog and wires the send button to
 * submitCode. submitCode validates the field and then calls checkUserReferral, which sends the
 * code along with the user id, device code and stored hash from the app's preference manager. A
 * "200" status opens a confirmation alert, and any other status shows the server's message in an
 * error toast. Confirming the alert closes this dialog and may open CompletePhoneDialog once,
 * based on a stored flag.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReffralDialog extends Dialog {

    private ArrayList<String> spinnerArray;
    /**
     * Created in onCreate, so checkUserReferral only works after the dialog has been created; both
     * Volley callbacks dismiss it.
     */
    private ProgressDialog pDialog;
    /**
     * Host activity, used for strings, assets, toasts and the follow-up dialogs.
     */
    public Activity context;
    public Dialog dialog;

    TextView phoneText;
    private TextView maxprice, minprice;

    private int isPhone = 1;

    private TextInputLayout  inputLayoutCode;
    private TextInputLayout inputLayoutPhone;
    private EditText  inputCode;
    Button sendButton ;

    /**
     * Font loaded in onCreate and applied to the code field's error label when validation fails.
     */
    private Typeface fatype;
    String statusText = "";
    private String androidId = "";

    public ReffralDialog(Activity activity) {
        super(activity);
        this.context = activity;
    }
    /**
     * Upper-cases the first letter at the start and after each whitespace character and leaves
     * every other character as it is. Null or empty input is returned unchanged. For example, " 9x
     * phone" becomes " 9X Phone" because a digit neither consumes nor resets the pending capital.
     */
    private static String capitalize(String s) {
        if(TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for(char c : arr) {
            if(capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                // Skips the shared append below so the letter is not added twice.
                continue;
            } else if(Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }
    /**
     * Replaces null values with empty strings in place and returns the same map. Calling put on a
     * key that already exists is not a structural change to a HashMap, so the iteration is not
     * broken.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            if (pairs.getValue() == null) {
                map.put((String) pairs.getKey(), "");
            }
        }
        return map;
    }
    /**
     * For manufacturer "Google" and model "Pixel 5" this returns "Google Pixel 5". If the model
     * already starts with the manufacturer, only the model is returned. The prefix test is
     * case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private void submitCode() {

        // Invalid input stops here, before the progress dialog or any network call.
        if (!validateCode()) {
            return;
        }
        String address=ServerUrls.URL+"addReferralCode";
        checkUserReferral(address);
    }


    private boolean validateCode() {
        // A code made only of whitespace counts as empty. A valid code clears any error shown
        // earlier.
        if (inputCode.getText().toString().trim().isEmpty()) {
            inputLayoutCode.setError(context.getString(R.string.err_msg_invite));
            inputLayoutCode.setTypeface(fatype);
            return false;
        } else {
            inputLayoutCode.setErrorEnabled(false);
        }
        return true;
    }

    public void checkUserReferral(String address){
        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        // Volley delivers both callbacks on the main thread, so they can touch views and dialogs
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,address, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("see check",response.toString());

                try {
                    // The body must be a JSON array whose first element holds "status", compared
                    // as the string "200". Any parse failure only prints a trace and falls through
                    // to the dismiss below.
                    JSONArray jsonArray=new JSONArray(response);

                    JSONObject jObj= (JSONObject) jsonArray.get(0);

                    if (jObj.getString("status").compareTo("200")==0) {
                        showDialog("اطلاعات شما با موفقیت ثبت شد. با تشکر از شما.");
                    } else {
                        pDialog.hide();
                        Toasty.error(context,jObj.getString("messageStatus")+" ", Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every path through a delivered response, including after a JSON error.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: 11 "+ error.getMessage());
                // hide the progress dialog
                pDialog.dismiss();
                NetworkResponse errorObj = error.networkResponse;
                // Only server errors that carry a response body are inspected. Timeouts and
                // connection failures just close the progress dialog without any message.
                if (error instanceof ServerError && errorObj != null) {
                    try {
                        // Decodes the body with the charset from the response headers, falling
                        // back to UTF-8.
                        String responseBody = new String(errorObj.data, HttpHeaderParser.parseCharset(errorObj.headers, "utf-8"));
                        JSONObject jObj = new JSONObject(responseBody);

                        // A 400 status shows the server's status_text. A body that cannot be
                        // parsed shows a generic warning instead.
                        if (jObj.getInt("status") == 400) {
                            pDialog.hide();
                            Toasty.warning(context, jObj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", responseBody + " -");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.warning(context,"با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                    }
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams()  {
                // Volley calls this when it builds the request body, so the code is read from the
                // field at send time. The password entry carries the stored hash, not text typed
                // by the user.
                Map<String, String> params = new HashMap<>();
                // Post params

                Log.d("SSs", "SEND POST");
                    params.put("referralCode", inputCode.getText().toString());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                params.put("password", AppController.getInstance().getPrefManger().getHash());

                // Makes sure none of the preference values reaches the body as null.
                return checkParams(params);
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Must come before setContentView, because Android rejects window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.dialog_reffral);
            phoneText = (TextView)  findViewById(R.id.phoneText);
            sendButton = findViewById(R.id.send_code);
            inputLayoutCode=(TextInputLayout) findViewById(R.id.input_code);
            inputCode= (EditText) findViewById(R.id.inviteCode);
            fatype = Typeface.createFromAsset(context.getAssets(),"fonts/isans.ttf");
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("در حال دریافت اطلاعات ...");

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitCode();
                }
            });

        }


    /**
     * The text is rendered as HTML. The views are looked up after show() because the alert's views
     * exist only once it is displayed.
     */
    public void showDialog(String text){


        AlertDialog alertDialog=new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle2)

                .setMessage(Html.fromHtml(text))
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the referral dialog itself, not just the alert.
                        dismiss();
                        // The flag is cleared before the phone dialog opens, so that dialog
                        // appears only the first time this path runs.
                        if(AppController.getInstance().getPrefManger().getShowPhoneDialog().compareTo("1")==0){
                            AppController.getInstance().getPrefManger().setShowPhoneDialog("");
                            new CompletePhoneDialog(context).show();}
                    }
                })
                .show();
        TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
        Button btnPositive = (Button)alertDialog.findViewById(android.R.id.button1);
        Button btnNegative = (Button)alertDialog.findViewById(android.R.id.button2);
        btnPositive.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        btnNegative.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        btnPositive.setTextSize(19);
        Typeface face = Typeface.createFromAsset(context.getAssets(),"fonts/isans.ttf");
        messageText.setTypeface(face);
    }
    }
