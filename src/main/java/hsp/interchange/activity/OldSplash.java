/*
 * Splash screen that syncs data from the server and then hands over to MainActivity. onCreate
 * records the screen size, builds a message URL from the last stored message id and, when a
 * connection is detected, queues two Volley requests: one saves new messages through
 * SQLiteHandler, the other saves upload limits and a policy URL in the preference manager.
 * Separately, a 900 ms delayed task opens MainActivity and finishes this activity. That timer does
 * not wait for either request, so their responses may be handled after the splash has closed.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldSplash extends Activity
{
    /**
     * Static so other screens can read the display size without a DisplayMetrics lookup; both stay
     * 0 until onCreate runs here.
     */
    public static int screenWidth, screenHeight;
    private SQLiteHandler db;
    String currentLine;
    ConnectionDetector connectionDetector;
    private ProgressDialog pDialog;
    Boolean pending=false;
    public static String version="";

    /**
     * Holds the value of getFirst(); when it is false, a loading dialog is shown and
     * storeFirstTime() is called before navigating.
     */
    boolean isFirstTime;

    public ProgressDialog dialog;


    /**
     * Joins every line of the asset into one string and hands it to db.addWord, so db must already
     * be set. readLine drops the line terminators, so lines "a" and "b" are stored as "ab". On
     * IOException the stack trace is printed and a long toast is shown instead.
     */
    private void readFileFromAssets(String file_name) {
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        BufferedReader in = null;
        try {
            json = getAssets().open(file_name);
            in = new BufferedReader(new InputStreamReader(json, "UTF-8"));
            currentLine = in.readLine();
            while (currentLine != null) {
                buf.append(currentLine);
                currentLine = in.readLine();
            }
            in.close();
            String test;
            test = buf.toString();
            db.addWord(test);
        }
        catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "متاسفانه دیکشنری درگوشی شما اجرا نخواهد شد", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.splash);



        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                // Bundle.getString returns null for extras that are not Strings, so such values
                // are logged as "null".
                String value = getIntent().getExtras().getString(key);
                Log.d("key fcm", "Key: " + key + " Value: " + value);
            }
        }

        connectionDetector = new ConnectionDetector(getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pDialog = new ProgressDialog(this);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        isFirstTime = AppController.getInstance().getPrefManger().getFirst();

        // SqLite database handler
        db = new SQLiteHandler(getApplicationContext());
        String url;
        // getLastId() is compared as a string. A stored id of "42" gives lastId=42; a stored "0"
        // falls to the else branch, which sends the literal 0.
        if(db.getLastId().compareTo("0")!=0)
            url= "http://appserver.example/App/webservice/interchangeMessages.php?lastId="+ db.getLastId();
        else
            url= "http://appserver.example/App/webservice/interchangeMessages.php?lastId="+ "0";
        Log.d("urll",url);
        if(connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d("see 2", response.toString());
                    // The exact string "[{}]" is treated as the server's "nothing new" reply and
                    // skips the loop. Any other array is processed element by element.
                    if (response.toString().compareTo("[{}]") != 0) {
                        Log.d("see ", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // The try sits inside the loop, so an element missing one of the eight
                            // keys throws JSONException and only that element is skipped. The rest
                            // are still saved.
                            try {

                                JSONObject jObj = response.getJSONObject(i);
                                db.addMessage(jObj.getString("ID"), jObj.getString("title"), jObj.getString("content"),
                                        jObj.getString("image"), jObj.getString("category"), jObj.getString("date"), jObj.getString("type"), jObj.getString("contentUrl"));


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());

                }
            });
            // Both requests go on the shared application queue and are independent of each other.
            // Volley delivers their callbacks on the main thread.
            AppController.getInstance().addToRequestQueue(req);
            String Vupgradelink2 = ServerUrls.URL+"uploadSizeLimit";
            JsonArrayRequest req2 = new JsonArrayRequest(Vupgradelink2, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d("see limit 2", response.toString());
                    if (response.toString().compareTo("[{}]") != 0) {
                        Log.d("see limit", response.toString());
                        try {
                            // Only the first element is read. The three setters run in order, so
                            // if "policyDocumentUrl" is missing, the image and video limits are
                            // already saved while the rules URL is not.
                            JSONObject obj = response.getJSONObject(0);
                            AppController.getInstance().getPrefManger().setImageLimit(obj.getString("imageSizeLimit"));
                            AppController.getInstance().getPrefManger().setVideoLimit(obj.getString("videoSizeLimit"));
                            AppController.getInstance().getPrefManger().setRulesUrl(obj.getString("policyDocumentUrl"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());

                }
            });
            AppController.getInstance().addToRequestQueue(req2);
        }



    // The dialog is shown here and dismissed only by the delayed task below, in the same branch.
    if(!isFirstTime) {
        String msg;
        msg=  "در حال بارگذاری اولیه ..."+"\n";
        msg= msg+ "ممکن است کمی طول بکشد . ";
        msg= msg+"\n";
        msg= msg+"لطفا کمی صبر کنید.";
        pDialog.setMessage(msg);
        pDialog.show();
    }

        // Launch main activity
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both branches start MainActivity and call finish(), so the splash is removed
                // from the back stack. This branch also closes the dialog and calls
                // storeFirstTime() first.
                if(!isFirstTime)
                {
                    pDialog.dismiss();

                    AppController.getInstance().getPrefManger().storeFirstTime();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 900);



    }
}
