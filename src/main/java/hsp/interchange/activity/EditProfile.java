/*
 * Lets the user edit name, email, mobile and description, and posts them together with the stored
 * credentials. They are saved locally only after the server accepts them. sendProfile copies the
 * fields into final locals, so getParams and the success handler use the same values even if the
 * form changes during the request. A progress dialog covers the request and is hidden in both
 * callbacks. On success a dialog that cannot be cancelled closes the screen; a rejection or
 * network error leaves the form open for another try.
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
import hsp.interchange.app.PrefManager;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward task "profile" (RewardFragment, no extras): completes the stored profile. Name, email,
 * mobile and description start from the preferences and are sent with editMemberProfile; on status
 * "200" they are stored again and the reward list reloads.
 */
public class EditProfile extends AppCompatActivity {

    private EditText nameInput, emailInput, phoneInput, descInput;
    /**
     * Created once and reused for every send. onDestroy dismisses it so it is not left attached to
     * the finished activity.
     */
    private ProgressDialog pDialog;
    /**
     * Kept as a field because showDialog also applies it to the message view.
     */
    private Typeface fatype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);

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
        toolbarTitle.setText("ویرایش پروفایل");
        toolbarTitle.setTypeface(fatype);

        nameInput = (EditText) findViewById(R.id.input_name);
        emailInput = (EditText) findViewById(R.id.input_email);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        descInput = (EditText) findViewById(R.id.desc);
        Button submitButton = (Button) findViewById(R.id.submit);
        nameInput.setTypeface(fatype);
        descInput.setTypeface(fatype);
        submitButton.setTypeface(fatype);

        PrefManager pref = AppController.getInstance().getPrefManger();
        nameInput.setText(pref.getUserName());
        emailInput.setText(pref.getEmail());
        phoneInput.setText(pref.getPhone());
        descInput.setText(pref.getDescription());

        pDialog = new ProgressDialog(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required, and it must be non-blank after trimming. Email,
                // mobile and description may be empty and are sent as typed.
                if (nameInput.getText().toString().trim().isEmpty()) {
                    nameInput.setError(getString(R.string.err_msg_name));
                } else {
                    sendProfile();
                }
            }
        });
    }

    private void sendProfile() {
        // Checked before the progress dialog is shown, so pressing submit while offline only shows
        // a warning.
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Toasty.warning(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
            return;
        }
        final String name = nameInput.getText().toString();
        final String email = emailInput.getText().toString();
        final String phone = phoneInput.getText().toString();
        final String desc = descInput.getText().toString();
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.show();
        // A Volley POST. The body is the form-encoded map from getParams.
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrls.URL + "editMemberProfile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see 2", response + "");
                        pDialog.hide();
                        try {
                            // The reply must be a JSON array whose first object has "status" and
                            // "messageStatus". Any other shape is only logged: the dialog is
                            // already hidden and no message appears.
                            JSONObject obj = new JSONArray(response).getJSONObject(0);
                            // compareTo returning 0 means the status equals "200". Any other
                            // status shows the server message as an error and stores nothing.
                            if (obj.getString("status").compareTo("200") == 0) {
                                PrefManager pref = AppController.getInstance().getPrefManger();
                                pref.setUserName(name);
                                pref.setEmail(email);
                                pref.setPhone(phone);
                                pref.setDescription(desc);
                                // Set before the dialog opens, so the flag is in place whatever
                                // the user does next.
                                RewardFragment.resumeData = true;
                                showDialog(obj.getString("messageStatus"));
                            } else {
                                Toasty.error(EditProfile.this, obj.getString("messageStatus"), Toast.LENGTH_LONG, true).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see profile", "Error: " + error.getMessage());
                pDialog.hide();
                Toasty.error(EditProfile.this, getString(R.string.noconnect), Toast.LENGTH_SHORT, true).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The name is sent under "title" and the password hash under "password".
                params.put("title", name);
                params.put("email", email);
                params.put("mobile", phone);
                params.put("description", desc);
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                // Null values become empty strings. For example, a missing device code is sent as
                // "". put on a key that already exists only replaces the value and does not change
                // the map's structure, so doing it while iterating entrySet is allowed.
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
        // Html.fromHtml renders markup in the server message. Because the dialog cannot be
        // cancelled, its button is the only way out, and that button finishes the activity.
        AlertDialog show = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(message))
                .setCancelable(false)
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
        // The message view can only be looked up after show(). The null check covers a dialog
        // layout that has no such view.
        TextView textView = (TextView) show.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTypeface(fatype);
        }
    }

    @Override
    protected void onDestroy() {
        pDialog.dismiss();
        super.onDestroy();
    }
}
