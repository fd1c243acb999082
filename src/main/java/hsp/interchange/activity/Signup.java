/*
 * Validates a registration form, POSTs it, and on success stores the returned account fields in
 * PrefManager and brings MainActivity back to the top. submitForm checks the name, the email
 * format and a password of at least four characters, in that order, and stops at the first error.
 * Only then does it check the connection and call register. register queues a Volley POST whose
 * body getParams builds from the current field values. The reply is a JSON array whose first
 * object holds a result code and either a message or the account fields.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.app.PrefManager;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration: name, email, password and an optional referral code ("reffer" extra prefills
 * it). POSTs registerMember, which answers like loginMember; success signs the user in the same
 * way and reopens MainActivity.
 */
public class Signup extends AppCompatActivity {

    /**
     * inputCode holds the optional referral code, prefilled from the "reffer" extra when it is
     * present.
     */
    private EditText inputName, inputEmail, inputPassword, inputCode;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.signup_title);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputName = (EditText) findViewById(R.id.input_name);
        inputEmail = (EditText) findViewById(R.id.input_email);
        inputPassword = (EditText) findViewById(R.id.input_password);
        inputCode = (EditText) findViewById(R.id.input_code);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("reffer") != null)
            inputCode.setText(extras.getString("reffer"));

        pDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so it stays up until one of the request callbacks
        // dismisses it.
        pDialog.setCancelable(false);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    private void submitForm() {
        // A name that is blank after trimming, such as "   ", fails here.
        if (inputName.getText().toString().trim().length() == 0) {
            inputName.setError(getString(R.string.err_msg_name));
            return;
        }
        // The email is trimmed before matching and again in getParams, so surrounding spaces are
        // accepted and not sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(inputEmail.getText().toString().trim()).matches()) {
            inputEmail.setError(getString(R.string.err_msg_email));
            return;
        }
        // The password is neither trimmed nor checked past its length: spaces count toward the
        // four-character minimum, so "ab c" passes and is sent as typed.
        if (inputPassword.getText().toString().length() < 4) {
            inputPassword.setError(getString(R.string.err_msg_password));
            return;
        }
        if (new ConnectionDetector(this).isConnectingToInternet())
            register();
        else
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
    }

    private void register() {
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.show();
        StringRequest req = new StringRequest(Request.Method.POST, ServerUrls.URL + "registerMember",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                            // A result of "0" is failure, and the toast shows the server's
                            // messageStatus when present or the local failure text. Any other
                            // result is taken as success.
                            if (jsonObject.getString("result").compareTo("0") == 0) {
                                Toast.makeText(Signup.this, jsonObject.optString("messageStatus", getString(R.string.signup_failed)), Toast.LENGTH_LONG).show();
                                return;
                            }
                            PrefManager prefs = AppController.getInstance().getPrefManger();
                            // The login flag becomes "pre", then each account field is stored in
                            // order; a missing key throws at that point, keeps the fields already
                            // saved and shows the failure toast.
                            prefs.setLogin("pre");
                            prefs.setUserId(jsonObject.getString("ID"));
                            prefs.setUserName(jsonObject.getString("title"));
                            prefs.setDescription(jsonObject.getString("description"));
                            prefs.setEmail(jsonObject.getString("email"));
                            prefs.setPicture(jsonObject.getString("picture_url"));
                            prefs.setScore(jsonObject.getString("score"));
                            prefs.setReferral(jsonObject.getString("userReferralCode"));
                            // This stored hash is what the reward and upload requests later send
                            // as their password parameter.
                            prefs.setHash(jsonObject.getString("passwordHash"));
                            Toast.makeText(Signup.this, R.string.signup_done, Toast.LENGTH_LONG).show();
                            Intent i = new Intent(Signup.this, MainActivity.class);
                            // CLEAR_TOP removes the screens above an existing MainActivity and
                            // finish() closes this form, so back does not return to it.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Signup.this, R.string.signup_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see signup", "Error: " + error.getMessage());
                pDialog.dismiss();
                // Transport and HTTP errors get a generic message; both callbacks dismiss the
                // dialog first.
                Toast.makeText(Signup.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", inputName.getText().toString().trim());
                params.put("email", inputEmail.getText().toString().trim());
                params.put("password", inputPassword.getText().toString());
                params.put("referralCode", inputCode.getText().toString().trim());
                // regId is a static field on MainActivity and can still be null here; it is then
                // sent as an empty string.
                params.put("gcm", MainActivity.regId == null ? "" : MainActivity.regId);
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                Log.d("signup", "send post");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }
}
