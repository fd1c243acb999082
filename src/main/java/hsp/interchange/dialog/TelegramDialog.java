/*
 * Lets the user follow a Telegram link and submit a Telegram user name to the server's
 * submitMemberSocialMedia endpoint. The constructor stores a status, a link and a title. onCreate
 * uses the status to choose which buttons and messages are visible. The joined button fades in the
 * card holding the id field. Submit validates the field and calls sendId, which posts the name
 * along with user credentials from the preference manager. On a "200" status the name is saved
 * locally and the server message appears in an alert whose OK button sets
 * RewardFragment.resumeData and closes the dialog.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelegramDialog extends Dialog {

    private ProgressDialog pDialog;
    public Activity context;
    public Dialog dialog;

    CardView idCard;

    private TextView maxprice,minprice;

    private TextInputLayout inputLayoutId;
    private EditText inputId;
    Button channelButton,submitButton,joinedButton;

    private Typeface fatype;
    private TextView title,success;
    /**
     * These constructor values are only read in onCreate. telegId is the link opened by the
     * channel button, not the user's id.
     */
    private String telegStat="",telegId="",text="";
    public TelegramDialog(Activity activity,String status,String telegId,String text) {
        super(activity);
        this.context = activity;
        this.telegStat=status;
        this.telegId=telegId;
        this.text=text;
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void submitCode() {

        if (!validateId()) {
            return;
        }
        String address=ServerUrls.URL+"submitMemberSocialMedia";

        sendId(address);
    }


    private boolean validateId() {
        // Whitespace-only input fails. On failure the field gets focus so the keyboard opens on
        // it.
        if (inputId.getText().toString().trim().isEmpty()) {
            inputLayoutId.setError(context.getString(R.string.err_msg_name));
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_telegram);
        channelButton=(Button)findViewById(R.id.gotochannel);
        joinedButton=(Button)findViewById(R.id.joined);
        submitButton=(Button)findViewById(R.id.submit);
        success=(TextView)findViewById(R.id.success);
        idCard=(CardView)findViewById(R.id.card_id);
        title=(TextView)findViewById(R.id.title);
        title.setText(text);
        inputId=(EditText) findViewById(R.id.id);
        inputLayoutId=(TextInputLayout)findViewById(R.id.input_id);
        fatype = Typeface.createFromAsset(context.getAssets(),"fonts/isans.ttf");
        pDialog = new ProgressDialog(context);

        // compareTo == 0 is an exact, case-sensitive match. "Accepted" hides the joined button and
        // shows the success view with its layout text.
        if(telegStat.compareTo("Accepted")==0){
            joinedButton.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
        }else if(telegStat.compareTo("UnderReview")==0){
            submitButton.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
            joinedButton.setText("ثبت شده");
            success.setText("آی دی تلگرام شما با موفقیت ثبت شده است. پس از بررسی امتیاز شما واریز خواهد شد.");
            inputId.setEnabled(false);
        }else{
            joinedButton.setVisibility(View.VISIBLE);
            success.setVisibility(View.GONE);
        }
        channelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception here, such as no app able to open the link, is swallowed, so
                    // the tap then does nothing.
                    Intent intentTelegram = new Intent(Intent.ACTION_VIEW, Uri.parse(telegId));
                    context.startActivity(intentTelegram);
                }catch(Exception e){}
            }
        });

        // Loaded once and reused on every tap of the joined button.
        final Animation myFadeInAnimation= AnimationUtils.loadAnimation(context,R.anim.fade_in);
        joinedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade starts as the card is made visible. Repeated taps replay the animation.
                idCard.startAnimation(myFadeInAnimation);
                idCard.setVisibility(View.VISIBLE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });


    }

    public void sendId(String address){
        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest strReq = new StringRequest(Request.Method.POST,address, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("see 2",response.toString());

                try {
                    // Expects a JSON array and reads "status" and "messageStatus" from its first
                    // object. Parse errors only print a trace before the progress dialog is
                    // dismissed.
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jObj=jsonArray.getJSONObject(0);


                    if (jObj.getString("status").compareTo("200")==0) {
                        // Reads the field again when the response arrives and stores that text as
                        // the user's Telegram id.
                        AppController.getInstance().getPrefManger().setUserTelegramID(inputId.getText().toString());

                        showDialog(jObj.getString("messageStatus"));
                    } else {

                        // A non-200 status shows the server's message in a plain toast.
                        pDialog.hide();
                        Toast.makeText(context,
                                jObj.getString("messageStatus"), Toast.LENGTH_LONG)
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: 11 "+ error.getMessage());
                // hide the progress dialog
                pDialog.dismiss();
                NetworkResponse errorObj = error.networkResponse;
                // Server error bodies are only parsed and logged. The user sees no message for any
                // failed request beyond the progress dialog closing.
                if (error instanceof ServerError && errorObj != null) {
                    try {
                        String responseBody = new String(errorObj.data, HttpHeaderParser.parseCharset(errorObj.headers, "utf-8"));
                        JSONObject jObj = new JSONObject(responseBody);

                        Log.d("obbj",jObj.getString("status")+" --");
                        Log.d("errorre", responseBody + " -");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }
        }) {

            // Same null-to-empty replacement as in ReffralDialog, applied in place. Putting a
            // value under an existing key is allowed while iterating a HashMap's entry set.
            private Map<String, String> checkParams(Map<String, String> map){
                for(Map.Entry<String, String> pairs : map.entrySet()){
                    if(pairs.getValue()==null){
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }

            @Override
            protected Map<String, String> getParams()  {
                // Built when Volley assembles the body. socialMediaName is always "telegram", and
                // password carries the stored hash.
                Map<String, String> params = new HashMap<>();
                // Post params

                Log.d("SSs", "SEND POST");
                params.put("socialMediaUserName", inputId.getText().toString());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("socialMediaName", "telegram");
                params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());

                return checkParams(params);
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    public void showDialog(String text){


        // The message is rendered as HTML, and the views are looked up only after show() has
        // created them.
        AlertDialog alertDialog=new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle2)

                .setMessage(Html.fromHtml(text))
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the static flag before this dialog closes, so RewardFragment can
                        // see it when it next checks.
                        RewardFragment.resumeData=true;
                        dismiss();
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
