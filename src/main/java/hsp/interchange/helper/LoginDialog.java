/*
 * Builds the login form in onCreate, validates email and password live through MyTextWatcher and
 * again on submit, then posts the form through AppController's Volley queue. The OneSignal
 * callback, submitForm and getParams share state through fields: ids and the premium flag are
 * stored first and read only when Volley builds the body. onResponse takes the first object of the
 * returned JSON array, copies its profile fields into the PrefManager, and closes the dialog or
 * replaces the host activity depending on stayOnPage.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import hsp.interchange.R;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.Signup;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.ForgetPasswordDialog;

/**
 * Asks a user who is not logged in for email and password and logs in with "loginMember", the
 * same call the login dialogs inside HomeFragment and Leitner make. Sign-up opens Signup and
 * "forgot password" opens ForgetPasswordDialog.
 * After a successful login the host activity is replaced by MainActivity, unless the dialog was
 * made with stayOnPage true (the shop and reward-shop screens): then it only closes and the user
 * carries on where they were.
 */
public class LoginDialog extends Dialog {

    /**
     * Context for views, toasts and intents; it is finished after a login unless stayOnPage is
     * set.
     */
    public Activity activity;
    private boolean stayOnPage;
    Button signupButton;
    Button loginButton;
    Button forgetButton;
    TextView infoText;
    private EditText inputEmail, inputPassword;
    private TextInputLayout inputLayoutEmail, inputLayoutPassword;
    private Typeface fatype;
    private ProgressDialog pDialog;
    private ConnectionDetector connectionDetector;
    /**
     * Set by submitForm and read in getParams; if checkLogin is called directly it is still null
     * and checkParams sends "".
     */
    private String olduser;
    /**
     * Filled by the OneSignal callback in onCreate; until it fires both stay null and go out as
     * "".
     */
    private String onesignalId, regId;

    public LoginDialog(Activity activity) {
        // Defaults stayOnPage to false, so a login here ends with MainActivity replacing the host.
        this(activity, false);
    }

    public LoginDialog(Activity activity, boolean stayOnPage) {
        super(activity);
        this.activity = activity;
        this.stayOnPage = stayOnPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        connectionDetector = new ConnectionDetector(activity);

        signupButton = (Button) findViewById(R.id.btnSignup);
        loginButton = (Button) findViewById(R.id.btnLogin);
        forgetButton = (Button) findViewById(R.id.btnForget);
        infoText = (TextView) findViewById(R.id.diag_text);
        infoText.setText("برای استفاده از این امکان باید وارد حساب کاربری خود شوید . در صورت نداشتن حساب کاربری گزینه ثبت نام را لمس کنید .");
        pDialog = new ProgressDialog(activity);

        inputEmail = (EditText) findViewById(R.id.username);
        inputPassword = (EditText) findViewById(R.id.password);
        inputPassword.setTransformationMethod(new PasswordTransformationMethod());
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_user);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_password);
        fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");

        // The callback may arrive later than onCreate; its values are only read when the request
        // body is built.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                onesignalId = userId;
                regId = registrationId;
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog first so it does not stay over the host while Signup is
                // shown.
                dismiss();
                activity.startActivity(new Intent(activity, Signup.class));
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recovery dialog opens on top; this one stays open underneath.
                new ForgetPasswordDialog(activity).show();
            }
        });
    }

    private void submitForm() {
        // Email is checked first and returns early, so with both fields wrong only the email field
        // shows its error and takes focus.
        if (!validateEmail()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }
        // The stored premium flag becomes "1" or "0" for the oldUser parameter.
        if (AppController.getInstance().getPrefManger().getPremium())
            olduser = "1";
        else
            olduser = "0";

        String loginUrl = ServerUrls.URL + "loginMember";
        Log.d("URRL", loginUrl);
        // Without an active network no request is made and only a toast is shown.
        if (connectionDetector.isConnectingToInternet())
            checkLogin(loginUrl);
        else
            Toast.makeText(activity, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
    }

    public void checkLogin(final String url) {
        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // the response carries the password hash, so only its length is logged
                Log.d("see 2", String.valueOf(response.length()));
                // A bare "0" body skips parsing entirely: no toast, only the progress dialog
                // closes. Anything else is parsed as a JSON array.
                if (response.compareTo("0") != 0) {
                    try {
                        JSONArray jsonResponse = new JSONArray(response);
                        JSONObject jsonObject = (JSONObject) jsonResponse.get(0);
                        // Only result "0" means bad credentials; any other value is taken as
                        // success.
                        if (jsonObject.getString("result").compareTo("0") == 0) {
                            Toast.makeText(activity, "ایمیل یا رمز عبور شما اشتباه است.", Toast.LENGTH_LONG).show();
                        } else {
                            // Each getString throws JSONException on a missing key; fields written
                            // before that key, including this login state, stay saved and the
                            // dialog stays open.
                            AppController.getInstance().getPrefManger().setLogin("pre");
                            AppController.getInstance().getPrefManger().setUserId(jsonObject.getString("ID"));
                            AppController.getInstance().getPrefManger().setUserName(jsonObject.getString("title"));
                            AppController.getInstance().getPrefManger().setDescription(jsonObject.getString("description"));
                            AppController.getInstance().getPrefManger().setEmail(jsonObject.getString("email"));
                            AppController.getInstance().getPrefManger().setPicture(jsonObject.getString("picture_url"));
                            AppController.getInstance().getPrefManger().setScore(jsonObject.getString("score"));
                            AppController.getInstance().getPrefManger().setReferral(jsonObject.getString("userReferralCode"));
                            AppController.getInstance().getPrefManger().setHash(jsonObject.getString("passwordHash"));

                            Toast.makeText(activity, "با موفقیت به اکانت خود وارد شدید .", Toast.LENGTH_LONG).show();
                            // Dismissed before finish so the dialog is not left attached to a
                            // finishing activity.
                            dismiss();
                            if (!stayOnPage) {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finish();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed; control falls through to dismiss the
                        // progress dialog.
                        e.printStackTrace();
                    }
                }
                // Runs after every successful HTTP reply, whatever branch was taken above.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(activity, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the body, so the field texts are read at send
                // time, not at tap time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", inputEmail.getText().toString());
                params.put("password", inputPassword.getText().toString());
                params.put("oldUser", olduser);
                params.put("onesignalId", onesignalId);
                params.put("gcm", regId);
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                // Volley URL-encodes each value, and a null would fail there; checkParams turns
                // nulls into "".
                return checkParams(params);
            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
    }

    private Map<String, String> checkParams(Map<String, String> map) {
        // Replacing the value of an existing key is not a structural change, so the iterator stays
        // valid: {gcm=null} becomes {gcm=""}.
        Iterator<Map.Entry<String, String>> pairs = map.entrySet().iterator();
        while (pairs.hasNext()) {
            Map.Entry<String, String> pair = pairs.next();
            if (pair.getValue() == null) {
                map.put(pair.getKey(), "");
            }
        }
        return map;
    }

    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();
        // Only the trimmed text is validated; getParams sends the text as typed, spaces included.
        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(activity.getString(R.string.err_msg_email));
            inputLayoutEmail.setTypeface(fatype);
            requestFocus(inputEmail);
            return false;
        } else {
            // Clears the error and the space it took under the field.
            inputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword() {
        // A password of only spaces counts as empty here.
        if (inputPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(activity.getString(R.string.err_msg_password));
            inputLayoutPassword.setTypeface(fatype);
            requestFocus(inputPassword);
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }
        return true;
    }

    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Revalidates one field after each edit, so errors appear while typing and clear once the
     * value passes.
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
            // Dispatches by the watched view's id; each call may also move focus and raise the
            // keyboard on failure.
            if (view.getId() == R.id.username) {
                validateEmail();
            } else if (view.getId() == R.id.password) {
                validatePassword();
            }
        }
    }
}
