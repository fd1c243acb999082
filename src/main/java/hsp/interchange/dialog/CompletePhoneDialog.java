/*
 * Collects a mobile number in a dialog and sends it to the user's server profile. onCreate
 * prefills the field with the stored phone and wires send and cancel; send checks the length and
 * connectivity before calling sendPhone. sendPhone posts editMemberProfile with the new number
 * plus the name, email, description and credentials kept in PrefManager, so the request carries
 * the stored values for the other fields. On status "200" the number is stored locally and the
 * dialog closes; otherwise it stays open for another try.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.app.PrefManager;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

/**
 * Asks the user for a mobile number after a referral code was accepted (RefferDialog,
 * ReffralDialog, when the server asked for it). The number is sent with "editMemberProfile"
 * together with the profile values already stored, and kept in the preferences on status "200".
 */
public class CompletePhoneDialog extends Dialog {

    /**
     * The activity supplies the context for the progress dialog, the toasts and the string
     * lookups.
     */
    public Activity activity;
    private EditText phoneInput;
    private ProgressDialog pDialog;

    public CompletePhoneDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content was added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_completephone);

        TextView messageText = (TextView) findViewById(R.id.txt_diag);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        Button sendButton = (Button) findViewById(R.id.send);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        messageText.setText("لطفا شماره موبایل خود را برای تکمیل حساب کاربری وارد کنید.");
        phoneInput.setText(AppController.getInstance().getPrefManger().getPhone());
        // Owned by the activity and dismissed in both the success and error callbacks.
        pDialog = new ProgressDialog(activity);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // Only the trimmed length is tested: "0912345678" (10 characters) passes, while a
                // 9-character entry gets the field error.
                if (phone.length() < 10) {
                    phoneInput.setError(activity.getString(R.string.err_msg_phone));
                } else if (!new ConnectionDetector(activity).isConnectingToInternet()) {
                    Toast.makeText(activity, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
                } else {
                    sendPhone(phone);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * phone is final so getParams and onResponse share it; the trimmed value is both what is sent
     * and what is stored.
     */
    private void sendPhone(final String phone) {
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrls.URL + "editMemberProfile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see phone", response + "");
                        pDialog.dismiss();
                        try {
                            // The reply must be a JSON array whose first object holds status and
                            // messageStatus; a parse failure is only logged, and the dialog stays
                            // open with the progress dialog already closed.
                            JSONObject obj = new JSONArray(response).getJSONObject(0);
                            if (obj.getString("status").compareTo("200") == 0) {
                                AppController.getInstance().getPrefManger().setPhone(phone);
                                Toasty.success(activity, obj.getString("messageStatus"), Toast.LENGTH_LONG, true).show();
                                // The dialog closes only on status "200"; any other status toasts
                                // the server's message and leaves the entry in place.
                                dismiss();
                            } else {
                                Toasty.error(activity, obj.getString("messageStatus"), Toast.LENGTH_LONG, true).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: a generic toast, nothing stored, and the dialog stays
                // open.
                VolleyLog.d("see phone", "Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(activity, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The profile fields are read from the preferences when Volley builds the body,
                // not when send is tapped.
                PrefManager pref = AppController.getInstance().getPrefManger();
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", pref.getUserName());
                params.put("email", pref.getEmail());
                params.put("mobile", phone);
                params.put("description", pref.getDescription());
                params.put("userId", pref.getUserId());
                params.put("password", pref.getHash());
                params.put("deviceCode", pref.getDeviceCode());
                // Null values become "" because Volley's body encoding fails on null; replacing
                // the value of an existing key does not disturb the iteration.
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
}
