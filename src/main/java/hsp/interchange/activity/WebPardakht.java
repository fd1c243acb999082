/*
 * Runs an in-app purchase flow inside a WebView and reports the outcome in dialogs. onCreate reads
 * the "id" extra as the shop content id and builds the payment page URL from it and the stored
 * user id. The page is loaded only when a network is active, and it calls back through the
 * JSInterface bridge. notComplete shows a failure dialog. buyComplete re-fetches the user's shop
 * packages, marks the account premium for a bought upgrade or full package, and shows a success
 * dialog with the tracking id if the activity has not stopped. Back and the up arrow both open a
 * confirmation dialog instead of leaving.
 */
package hsp.interchange.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class WebPardakht extends AppCompatActivity {


     private Toolbar toolbar;
     private Typeface type;

    /**
     * Cleared in onStop and never set back to true here, so once this instance has stopped,
     * buyComplete no longer shows its dialog.
     */
    private boolean active = true;

    private String userId;
    private String appId;

    /**
     * Configures the static webView and loads url; webView must already be assigned, as onCreate
     * does before calling this.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebView(final String url) {

        // Applied only on JELLY_BEAN_MR1 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        webView.setWebChromeClient(new MYWebChromeClient());
        MyWebViewClient mywebviewclient = new MyWebViewClient(this);
        webView.setWebViewClient(mywebviewclient);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE together with clearCache(false) makes the page load from the network;
        // clearCache(false) clears the in-memory cache but keeps disk files.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        // This later call overrides the setUseWideViewPort(true) above, so the wide viewport ends
        // up off.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearCache(false);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocus(View.FOCUS_LEFT);
        webView.requestFocus(View.FOCUS_RIGHT);
        webView.requestFocus(View.FOCUS_UP);
        webView.requestFocus(View.FOCUS_BACKWARD);
        webView.requestFocus(View.FOCUS_FORWARD);
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Hardware layer on KitKat and later, software layer below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        webView.loadUrl(url);
    }


    /**
     * Handles page alerts with a native cancelable AlertDialog and confirms the JsResult at once,
     * so page script continues without waiting for the user to close the dialog.
     */
    private class MYWebChromeClient extends WebChromeClient {
        private MYWebChromeClient() {
        }

        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            new AlertDialog.Builder(webView.getContext()).setMessage(message).setCancelable(true).show();
            jsResult.confirm();
            // Returning true tells the WebView that the alert was handled, so it shows no dialog
            // of its own.
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        private Activity activity = null;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        // URLs containing "newP" are not loaded in the web view
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Any URL that contains the substring newP anywhere, such as a path ending in
            // /newPage, is dropped; every other URL returns false and is loaded by the WebView
            // itself.
            if (url.indexOf("newP") != -1) {
                return true;
            }
            return false;
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }

        public void onPageFinished(WebView webView, String url) {

        }
    }

    public class JavaScriptInterface {
        public JavaScriptInterface(Context c, WebView webView) {

        }

        @JavascriptInterface
        public void notComplete() {
            Log.d("FFF", "CCCCCCCCCC");
            // Passes code "0" with success false; the failure text does not include the code, so
            // it is never displayed.
            ShowResponseDialog showResponseDialog = new ShowResponseDialog(WebPardakht.this, "0", false);
            showResponseDialog.setCancelable(false);
            showResponseDialog.setCanceledOnTouchOutside(false);
            showResponseDialog.show();

        }

        @JavascriptInterface
        public void buyComplete(final String id) {
            Log.d("iddd", id + " -- ");
            try {
                // The package list is requested for the user id stored in the preferences.
                JsonArrayRequest req = new JsonArrayRequest(ServerUrls.URL + "getShopPackages&userId=" + AppController.getInstance().getPrefManger().getUserId(),
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see 2", response.toString());

                                try {
                                    for (int i = 0; i < response.length(); i++) {
                                        // A package counts only when buyStatus is exactly "1";
                                        // both "upgrade" and "full" set the premium preference to
                                        // "pre", and several matches simply set it again.
                                        if (response.getJSONObject(i).getString("bazzarCode").compareTo("upgrade") == 0 && response.getJSONObject(i).getString("buyStatus").compareTo("1") == 0) {
                                            AppController.getInstance().getPrefManger().setPremium("pre");
                                        }
                                        if (response.getJSONObject(i).getString("bazzarCode").compareTo("backupLeitner") == 0 && response.getJSONObject(i).getString("buyStatus").compareTo("1") == 0) {

                                        }
                                        if (response.getJSONObject(i).getString("bazzarCode").compareTo("full") == 0 && response.getJSONObject(i).getString("buyStatus").compareTo("1") == 0) {
                                            AppController.getInstance().getPrefManger().setPremium("pre");
                                        }
                                    }


                                    // Checked when the reply arrives, so a reply that lands after
                                    // onStop saves premium but shows no dialog.
                                    if (active) {
                                            ShowResponseDialog showResponseDialog = new ShowResponseDialog(WebPardakht.this, id, true);
                                            showResponseDialog.setCancelable(false);
                                            showResponseDialog.setCanceledOnTouchOutside(false);
                                            showResponseDialog.show();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                AppController.getInstance().addToRequestQueue(req);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }


        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int i = configuration.orientation;
    }

    /**
     * Non-cancelable result dialog built on the dialog_logout layout; its yes button is reused as
     * the return button and its no button is hidden.
     */
    public class ShowResponseDialog extends Dialog{

        public Activity activity;
        public Dialog innerDialog;

        Button noButton;
        Button backButton;

        ConnectionDetector connectionDetector;
        TextView messageText;
        private ProgressDialog pDialog;
        Boolean success;
        private EditText inputPassword;
        private EditText inputEmail;
        private Typeface fatype;
        private String code;
        private String onesignalId;

        /**
         * The code and success flag are only read in onCreate, which the Dialog runs the first
         * time it is shown.
         */
        public ShowResponseDialog(Activity activity , String val,boolean res) {
            super(activity);
            this.activity = activity;
            this.code = val;
            this.success = res;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_logout);
            innerDialog = new Dialog(activity);
            connectionDetector = new ConnectionDetector(activity);
            backButton = (Button) findViewById(R.id.yes);
            backButton.setText("بازگشت");
            noButton = (Button) findViewById(R.id.no);
            noButton.setVisibility(View.GONE);
            messageText = (TextView) findViewById(R.id.diag_text);
            // On success the message ends with the tracking code; for example, buyComplete("123")
            // shows 123 after the success text.
            if (success) {
                messageText.setText("خريد شما با موفقيت انجام شد . \n كد پيگيري شما : " + this.code);
            } else {
                messageText.setText("خريد شما با موفقيت انجام نشد . لطفا دوباره اقدام نماييد.");
            }
            pDialog = new ProgressDialog(activity);
            fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
            // Return dismisses the dialog, starts MainActivity and finishes the host activity, so
            // the payment page is left in either outcome.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    Intent main = new Intent(activity, MainActivity.class);
                    activity.startActivity(main);
                    activity.finish();
                }
            });

        }

    }

    /**
     * Leave-confirmation dialog opened by back and by the up arrow; the buy button opens
     * MainActivity, while cancel or any other view only dismisses.
     */
    public class Custom extends Dialog implements android.view.View.OnClickListener {

        public Activity activity;
        public Dialog innerDialog;
        Button buyButton;
        Button cancelButton;
        TextView wordText;
        TextView addText;

        public Custom(Activity a) {
            super(a);
            this.activity = a;

        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy:
                    dismiss();
                    Intent payment = new Intent(v.getContext(), MainActivity.class);
                    // Dialog has no startActivity or finish, so these calls resolve to the
                    // enclosing WebPardakht, which is started from and then closed.
                    startActivity(payment);
                    finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_exit2);
            innerDialog = new Dialog(getContext());
            buyButton = (Button) findViewById(R.id.buy);
            cancelButton = (Button) findViewById(R.id.cancel);
            wordText = (TextView) findViewById(R.id.word);
            addText = (TextView) findViewById(R.id.textadd);
            // type is the outer activity's Typeface, loaded in onCreate before any dialog can be
            // shown.
            wordText.setTypeface(type);
            addText.setTypeface(type);
            buyButton.setTypeface(type);
            cancelButton.setTypeface(type);

            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }
    }

    /**
     * Static, so it outlives a single instance; onDestroy clears it only while it still refers to
     * that instance's view.
     */
    public static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pardakht);
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras; the "id" value becomes shopContentId in
        // the page URL.
        appId = extras.getString("id");
        Log.d("pos", appId + "-");

        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        userId = AppController.getInstance().getPrefManger().getUserId();

        toolbar.setTitle("");
        textTitle.setText("فعال سازی نرم افزار");
        textTitle.setTypeface(type);
        webView = (WebView) findViewById(R.id.webview);
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // The page loads only on an active, connected network; otherwise the WebView is hidden and
        // stays empty.
        if (netInfo != null && netInfo.isConnected()) {

            webView.setVisibility(View.VISIBLE);

            // With userId 7 and appId 3, the query string is userId=7&shopContentId=3.
            initWebView("https://payment.vendor.example/App/webservice?userId=" + userId + "&shopContentId=" + appId);

            Log.d("URL", "https://payment.vendor.example/App/webservice?userId=" + userId + "&shopContentId=" + appId);
        } else {
            webView.setVisibility(View.GONE);


        }
        // The page's script must call this bridge by the name JSInterface; the context and view
        // passed in are not kept.
        WebPardakht.JavaScriptInterface jsi = new WebPardakht.JavaScriptInterface(getApplicationContext(), webView);
        webView.addJavascriptInterface(jsi, "JSInterface");
        webView.getSettings().setJavaScriptEnabled(true);

    }


    final Handler handler = new Handler();
    private void isConnected(){
        Runnable runnable = new Runnable() {
            public void run() {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null)
                {
                    activeNetInfo.isConnected();
                }


            }
        };

        handler.postDelayed(runnable, 10000);
    }




    /**
     * Back never leaves directly; the Custom dialog's buttons decide whether to go to
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
         Custom noNetworkDialog = new Custom(WebPardakht.this);
         noNetworkDialog.show();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the history and page state written by onSaveInstanceState through the static
        // reference.
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }
    @Override
    public void onStop() {
        super.onStop();
        // From here on, buyComplete replies no longer show the success dialog.
        active=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it is still this instance's view, so a newer instance's
        // WebView is left in place.
        if (webView == findViewById(R.id.webview)) {
            webView = null;
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow shows the same confirmation dialog as back; the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            Custom noNetworkDialog = new Custom(WebPardakht.this);
            noNetworkDialog.show();

        }
        return super.onOptionsItemSelected(item);
    }

}
