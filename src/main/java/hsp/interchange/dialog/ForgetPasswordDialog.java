/*
 * Runs a three-step password recovery inside a dialog: the user picks phone or email, requests an
 * activation code, verifies it, then sets a new password. Each step's button validates its fields
 * and posts a Volley form request. The response listener reveals the next card only on a status of
 * "200", so the contact, code and password cards appear in that order. The steps share the isPhone
 * mode and the input fields, which each request reads again. They also share the user id that code
 * verification stores in the preference manager and the final request sends. On success the final
 * step saves the returned profile to preferences, opens MainActivity and finishes the host
 * activity.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.Java_AES_Cipher;
import hsp.interchange.helper.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog bound to a host Activity, which supplies strings, colours, font assets, toasts, the
 * focused view for hiding the keyboard, and the activity that is finished after a successful
 * reset.
 */
public class ForgetPasswordDialog extends Dialog {
    public Activity activity;
    public Dialog dialog;
    Button phoneButton, emailButton, codeButton, passwordButton;
    LinearLayout emailLayout, phoneLayout;
    RelativeLayout firstLayout;
    CardView passwordCard, codeCard, emailCard, phoneCard;
    private TextInputLayout inputLayoutPhone, inputLayoutEmail, inputLayoutUsername, inputLayoutPassword , inputLayoutPassword2,inputLayoutCode;
    private EditText inputNumber, inputEmail, inputUsername, inputPassword , inputPassword2,inputCode;
    private ProgressDialog pDialog;
    /**
     * Contact mode: 1 posts the mobile number, any other value posts the email. It starts at 1 and
     * is flipped only by the two tab listeners in onCreate.
     */
    private int isPhone = 1;
    private TextView minprice, maxprice;
    TextView phoneText , emailText;
    private ArrayList<String> spinnerArray;
    private Typeface fatype;
    /**
     * Title returned by code verification, copied into the username field so the user can keep or
     * edit it before the final request sends it as titleUnique.
     */
    String userTitle = "" ;
    private String androidId = "";

    public ForgetPasswordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Upper-cases the first letter of the string and the first letter after each whitespace
     * character; everything else passes through. The flag clears only on a letter, so "1abc def"
     * keeps the digit, still turns 'a' into 'A' and gives "1Abc Def". Null or empty input is
     * returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    /**
     * Replaces null values with empty strings in the same map and returns it, so every form field
     * reaches Volley as a string. Calling put on a key already present does not structurally
     * change the HashMap, which is why this can run inside the entrySet loop.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Builds the value sent as phoneModel. The prefix check is case-sensitive: manufacturer
     * "Google" with model "Google Pixel" yields capitalize("Google Pixel"), while "samsung" with
     * "SM-G950F" yields "Samsung SM-G950F", the model itself left as is.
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

    /**
     * Requires non-empty text that matches Android's email pattern over the whole string, not just
     * a part of it.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Second step: after the code field passes validation, sends the typed code for verification;
     * success swaps the code card for the password card.
     */
    private void submitCode() {
        if (!validateCode()) {
            return;
        }

        checkUserActivationCode(ServerUrls.URL + "forgotPassVerifyCode");
    }

    /**
     * First step in email mode; it shares the endpoint with submitPhone, and isPhone decides
     * whether mobile or email is posted.
     */
    private void submitEmail() {
        if (!validateEmail()) {
            return;
        }

        sendActivationCode(ServerUrls.URL + "resetUserPassword",isPhone) ;
    }


    /**
     * Final step. Password is validated before username, so if both are empty only the password
     * error appears. The confirmation field skips its validator: if it is empty nothing happens,
     * and if the untrimmed texts differ a warning is shown instead of sending.
     */
    private void submitPassword() {
        if (!validatePassword()) {
            return;
        }
        if (!validateUsername()) {
            return;
        }

        if (!TextUtils.isEmpty(inputPassword.getText().toString()) &&
                !TextUtils.isEmpty(inputPassword2.getText().toString())) {
            if (!inputPassword.getText().toString().equals(inputPassword2.getText().toString())) {
                Toasty.warning(activity, "پسورد های وارد شده یکسان نیستند.").show();
            } else {
                changePassword(ServerUrls.URL + "verifyForgotPass");
            }
        }


    }


    /**
     * First step in phone mode; it posts to the same endpoint as submitEmail, with isPhone
     * deciding which field is sent.
     */
    private void submitPhone() {
        if (!validatePhone()) {
            return;
        }

        sendActivationCode(ServerUrls.URL + "resetUserPassword",isPhone) ;
    }


    /**
     * Every validator follows one pattern: on failure it sets the layout's error text and the
     * fatype font and returns false; on success it turns the error off so an earlier message
     * disappears.
     */
    private boolean validateCode() {
        if (inputCode.getText().toString().trim().isEmpty()) {
            inputLayoutCode.setError(activity.getString(R.string.err_msg_code));
            inputLayoutCode.setTypeface(fatype);
            return false;
        } else {
            inputLayoutCode.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The emptiness test uses trimmed text but the pattern test uses the raw text, so an address
     * with surrounding spaces is rejected.
     */
    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(inputEmail.getText().toString())) {
            inputLayoutEmail.setError(activity.getString(R.string.err_msg_email));
            inputLayoutEmail.setTypeface(fatype);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword() {
        if (inputPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(activity.getString(R.string.err_msg_password));
            inputLayoutPassword.setTypeface(fatype);
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword2() {
        if (inputPassword2.getText().toString().trim().isEmpty()) {
            inputLayoutPassword2.setError(activity.getString(R.string.err_msg_password));
            inputLayoutPassword2.setTypeface(fatype);
            return false;
        } else {
            inputLayoutPassword2.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Emptiness is tested on trimmed text, while the length limit counts the raw EditText content:
     * 10 characters are rejected, 11 or more are accepted, and there is no upper bound here.
     */
    private boolean validatePhone() {
        String phone = inputNumber.getText().toString().trim();
        if (phone.isEmpty() || inputNumber.length() < 11) {
            inputLayoutPhone.setError(activity.getString(R.string.err_msg_phone));
            inputLayoutPhone.setTypeface(fatype);
            return false;
        } else {
            inputLayoutPhone.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateUsername() {
        if (inputUsername.getText().toString().trim().isEmpty()) {
            inputLayoutUsername.setError(activity.getString(R.string.err_msg_name));
            inputLayoutUsername.setTypeface(fatype);
            return false;
        } else {
            inputLayoutUsername.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Posts the new password along with the contact and code from earlier steps. It expects a JSON
     * array whose first object carries a status, where "200" means success. It must run after
     * onCreate, since pDialog is created there.
     */
    public void changePassword(String ServerUrl) {

        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        // Volley delivers both listeners on the main thread, so they can change views and start
        // activities directly.
        StringRequest req = new StringRequest(Request.Method.POST, ServerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response carries the password hash, so it is not logged
                        Log.d("see 2", "response received");
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject obj = (JSONObject) array.get(0);

                            // getString coerces a numeric status to text, so both "200" and 200 in
                            // the JSON take this branch.
                            if (obj.getString("status").compareTo("200") == 0) {
                                Toasty.success(getContext(), "رمز عبور شما با موفقیت تغییر کرد.").show();
                                // The dialog is dismissed first, then the returned profile
                                // replaces the stored session fields. A missing key throws
                                // JSONException, which skips the remaining writes and the
                                // navigation.
                                dismiss();
                                AppController.getInstance().getPrefManger().setLogin("pre");
                                AppController.getInstance().getPrefManger().setUserId(obj.getString("ID"));
                                AppController.getInstance().getPrefManger().setDescription(obj.getString("description"));
                                AppController.getInstance().getPrefManger().setUserName(obj.getString("title"));
                                AppController.getInstance().getPrefManger().setEmail(obj.getString("email"));
                                AppController.getInstance().getPrefManger().setPicture(obj.getString("picture_url"));
                                AppController.getInstance().getPrefManger().setScore(obj.getString("score"));
                                AppController.getInstance().getPrefManger().setReferral(obj.getString("userReferralCode"));
                                AppController.getInstance().getPrefManger().setHash(obj.getString("passwordHash"));
                                AppController.getInstance().getPrefManger().setAccountDays(obj.getString("subscribeNumDate"));

                                // Hides the keyboard from whichever view of the host activity has
                                // focus before leaving it.
                                View view = activity.getCurrentFocus();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }

                                // CLEAR_TOP reuses an existing MainActivity in the task and
                                // removes the activities above it; the host activity is also
                                // finished explicitly afterwards.
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                pDialog.dismiss();
                                activity.finish();

                            } else {
                                // A non-200 reply leaves the dialog on the password card and shows
                                // the server's messageStatus so the user can retry.
                                pDialog.hide();
                                Toasty.error(activity, obj.getString("messageStatus") + " ", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Reached after success, after a non-200 status and after a JSONException,
                        // so the progress dialog closes in each of those cases.
                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                        // Only a ServerError that carries a response is inspected; timeouts and
                        // connection failures just close the progress dialog without any message.
                        pDialog.dismiss();
                        NetworkResponse errorResponse = error.networkResponse;
                        if (error instanceof ServerError && errorResponse != null) {
                            try {
                                // Decodes the body using the charset from the response headers,
                                // falling back to UTF-8. A JSON status of 400 shows status_text,
                                // and a body that fails to parse gives a generic failure toast.
                                String res = new String(errorResponse.data,
                                        HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                                if (obj.getInt("status") == 400) {
                                    pDialog.hide();
                                    Toasty.warning(activity, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                                }
                                Log.d("errorre", res + " -");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.warning(activity, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the fields are read
                // at send time, not when the button was pressed.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");

                if (isPhone == 1) {
                    params.put("mobile", inputNumber.getText().toString());
                } else {
                    params.put("email", inputEmail.getText().toString());
                }
                // The activation code and contact from the earlier steps are sent again, together
                // with the new password and the possibly edited username.
                params.put("activationCode", inputCode.getText().toString());
                params.put("password", inputPassword.getText().toString());
                params.put("titleUnique", inputUsername.getText().toString());
                // registerCode is the contact selected by isPhone, joined to a fixed suffix and
                // encrypted with Java_AES_Cipher. It must come from the same field as the mobile
                // or email parameter above.
                params.put("registerCode", Java_AES_Cipher.encrypt((isPhone == 1 ? inputNumber.getText().toString() : inputEmail.getText().toString()) + "^@@^YOUR_REGISTER_KEY", activity));
                // This is the user id that checkUserActivationCode stored on success, so the final
                // request depends on that step having completed.
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                params.put("phoneModel", getDeviceName());

                return checkParams(params);
            }

        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Verifies the activation code for the chosen contact. On "200" it stores the returned userId
     * in preferences and prefills the username with the returned title; the password step relies
     * on both values.
     */
    public void checkUserActivationCode(String ServerUrl) {

        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest req = new StringRequest(Request.Method.POST, ServerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see check", response.toString());
                        try {
                            JSONArray array = new JSONArray(response);
                            // An empty response array makes get(0) throw JSONException, which is
                            // caught and ends with the progress dialog being dismissed and the
                            // card unchanged.
                            JSONObject obj = (JSONObject) array.get(0);

                            if (obj.getString("status").compareTo("200") == 0) {
                                codeCard.setVisibility(View.GONE);
                                passwordCard.setVisibility(View.VISIBLE);
                                AppController.getInstance().getPrefManger().setUserId(obj.getString("userId"));
                                userTitle = obj.getString("title");

                                inputUsername.setText(userTitle);


                            } else {
                                pDialog.hide();
                                Toasty.error(activity, obj.getString("messageStatus") + " ", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                        pDialog.dismiss();
                        NetworkResponse errorResponse = error.networkResponse;
                        if (error instanceof ServerError && errorResponse != null) {
                            try {
                                String res = new String(errorResponse.data,
                                        HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                                if (obj.getInt("status") == 400) {
                                    pDialog.hide();
                                    Toasty.warning(activity, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                                }
                                Log.d("errorre", res + " -");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.warning(activity, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");

                // Builds registerCode separately in each branch, using the dialog's context for
                // the cipher; for the same contact the input matches what changePassword encrypts.
                if (isPhone == 1) {
                    params.put("mobile", inputNumber.getText().toString());
                    params.put("registerCode", Java_AES_Cipher.encrypt(inputNumber.getText().toString() + "^@@^YOUR_REGISTER_KEY", getContext()));
                }else {
                    params.put("email", inputEmail.getText().toString());
                    params.put("registerCode", Java_AES_Cipher.encrypt(inputEmail.getText().toString() + "^@@^YOUR_REGISTER_KEY", getContext()));
                }

                params.put("activationCode", inputCode.getText().toString());
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());


                return checkParams(params);
            }

        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }


    /**
     * requestWindowFeature must come before setContentView, because Android rejects window
     * features requested after content is set. All views, the font and pDialog are created here,
     * so every request method depends on onCreate having run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgetpassword);
        phoneButton = (Button) findViewById(R.id.send_phone);
        emailButton = (Button) findViewById(R.id.send_email);
        emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
        phoneText = (TextView) findViewById(R.id.phoneText);
        emailText = (TextView) findViewById(R.id.emailText);
        codeButton = (Button) findViewById(R.id.okcode);
        passwordButton= (Button) findViewById(R.id.okpassword);
        phoneCard = (CardView) findViewById(R.id.card_phone);
        emailCard= (CardView) findViewById(R.id.card_email);
        codeCard = (CardView) findViewById(R.id.card_code);
        passwordCard = (CardView) findViewById(R.id.card_password);
        inputLayoutPhone = (TextInputLayout) findViewById(R.id.input_phone);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_email);
        inputLayoutUsername = (TextInputLayout) findViewById(R.id.input_username);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_password);
        inputLayoutPassword2 = (TextInputLayout) findViewById(R.id.input_password2);
        inputLayoutCode = (TextInputLayout) findViewById(R.id.input_code);
        inputNumber = (EditText) findViewById(R.id.phoneNumber);
        inputEmail = (EditText) findViewById(R.id.email);
        inputUsername = (EditText) findViewById(R.id.username);
        inputCode = (EditText) findViewById(R.id.codeNumber);
        inputPassword = (EditText) findViewById(R.id.password);
        inputPassword2 = (EditText) findViewById(R.id.password2);
        // fatype is the font reapplied to a layout whenever a validator shows an error; the
        // password, confirmation and username layouts also receive it up front.
        fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
        inputLayoutPassword.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
        inputLayoutPassword2.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
        inputLayoutUsername.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
        // Shared progress dialog for all three requests; each request shows it and then sets its
        // own message.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("در حال دریافت اطلاعات ...");

        // The two tab listeners mirror each other: they swap the highlight colours, set isPhone
        // and show only the matching contact card.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                emailLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                phoneText.setTextColor(activity.getResources().getColor(R.color.white));
                emailText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                isPhone = 1;
                phoneCard.setVisibility(View.VISIBLE);
                emailCard.setVisibility(View.GONE);

            }
        });

        // Reads the device's ANDROID_ID into androidId; any exception is swallowed and leaves the
        // field as its initial empty string.
        try {
            androidId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }


        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                phoneLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                phoneText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                emailText.setTextColor(activity.getResources().getColor(R.color.white));
                isPhone = 0;
                phoneCard.setVisibility(View.GONE);
                emailCard.setVisibility(View.VISIBLE);
            }
        });

        // Each button maps to one submit step, and each submit validates its fields before any
        // request is queued.
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPhone();
            }
        });


        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEmail();
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCode();
            }
        });

        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPassword();
            }
        });


    }

    /**
     * Requests an activation code for the chosen contact. phoneMode is captured when the method is
     * called, so switching tabs while the request waits does not change which key is posted. The
     * field values themselves are still read at send time.
     */
    public void sendActivationCode(String ServerUrl, final int phoneMode) {

        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest req = new StringRequest(Request.Method.POST, ServerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see 2", response.toString());
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject obj = (JSONObject) array.get(0);

                            // On "200" the whole contact area is hidden and the code card is
                            // shown. Otherwise the server message appears in a plain Toast and the
                            // contact card stays visible for another try.
                            if (obj.getString("status").compareTo("200") == 0) {
                                firstLayout.setVisibility(View.GONE);
                                codeCard.setVisibility(View.VISIBLE);


                            } else {
                                pDialog.hide();
                                Toast.makeText(activity, "" + obj.getString("messageStatus"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                        pDialog.dismiss();
                        NetworkResponse errorResponse = error.networkResponse;
                        if (error instanceof ServerError && errorResponse != null) {
                            try {
                                String res = new String(errorResponse.data,
                                        HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                                if (obj.getInt("status") == 400) {
                                    pDialog.hide();
                                    Toasty.warning(activity, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                                }
                                Log.d("errorre", res + " -");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");
                // Exactly one of mobile or email is posted, chosen by phoneMode, together with the
                // stored deviceCode.
                if (phoneMode == 1) {
                    params.put("mobile", inputNumber.getText().toString());
                } else {
                    params.put("email", inputEmail.getText().toString());
                }
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                return checkParams(params);
            }

        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }


}
