/*
 * Runs the app's launch screen. It shows the version, records the screen size, reads device
 * identifiers, resets a daily in-app timer and, once per install, stores the install referrer.
 * When online, it fetches startup settings and stores them in preferences, then rewrites
 * ServerUrls.URL. That response triggers a message fetch, which in turn resends the first stored
 * purchase. A delayed Handler routes to IntroActivity or MainActivity whether or not those
 * requests have finished. Two AsyncTask classes unpack bundled zip databases, one chaining into
 * the other, and a OneSignal handler routes opened notifications to screens.
 */
package hsp.interchange.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.mediationsdk.IronSource;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.helper.TestAdapter;
import hsp.interchange.model.Pay;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
    /**
     * Set in onCreate from the default display's pixel metrics; as public statics they hold the
     * values from the most recent splash launch for any screen that reads them later.
     */
    public static int screenHeight;
    public static int screenWidth;
    TextView versionText;
    ConnectionDetector connectionDetector;
    /**
     * Created in onCreate and replaced by getMessages when a stored purchase is resent; the unzip
     * tasks show and dismiss it, and onDestroy dismisses whichever instance it holds last.
     */
    private ProgressDialog pDialog;
    public ProgressDialog dialog;
    String messagesUrl;
    private SQLiteHandler db;
    String line;
    /**
     * Filled from the "shop" extra of the launching intent and passed on to MainActivity as
     * "isShop"; a notification with key "shop" relaunches this screen with that extra set to true.
     */
    private boolean isShop = false;
    /**
     * Filled asynchronously by the OneSignal idsAvailable callback and sent as "onesignalId" in
     * the startup request.
     */
    private String onesignalId;
    /**
     * Read from preferences in onCreate; false routes to IntroActivity after 800 ms, true routes
     * to MainActivity after 2000 ms.
     */
    boolean newFirst;
    String initialDataUrl;
    private String androidId;
    private String imei;
    private String TODAY_DATE;

    /**
     * Holds the stored purchases returned by db.getBuy(); only the first entry is ever sent to the
     * server.
     */
    private ArrayList<Pay> dbList = new ArrayList<>();

    Boolean defaultFlag = false;

    /**
     * Upper-cases the first letter of the string and the first letter after each whitespace run,
     * leaving all other characters as they are. Null or empty input is returned unchanged. Example
     * "samsung galaxy": 's' becomes 'S', the space re-arms the flag, 'g' becomes 'G', giving
     * "Samsung Galaxy". The flag stays armed across non-letters, so "9xyz" becomes "9Xyz".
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
     * Builds "Manufacturer Model" unless the model already begins with the manufacturer text
     * (case-sensitive). Example: manufacturer "samsung", model "SM-G960F" gives "Samsung
     * SM-G960F"; a model "Pixel" from manufacturer "Pixel" gives just "Pixel". The model keeps its
     * own casing in the second branch.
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
     * Requests messages newer than the id in the URL, stores each one in the local database, then
     * resends the first stored purchase, if any. It is started only from the startup-settings
     * callback in onCreate, so ServerUrls.URL already holds the server-supplied base when this
     * runs.
     */
    private void getMessages(String url) {
        JsonArrayRequest lessonReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("see 2", response.toString());
                        // The server signals "nothing" with the exact text "[{}]"; the whole
                        // array's string form is compared, so any other shape is processed.
                        if (response.toString().compareTo("[{}]") != 0) {

                            Log.d("see ", response.toString());
                            // A JSONException on one element, such as a missing key, skips only
                            // that message; later elements are still stored.
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // Getting JSON Object
                                    JSONObject obj = response.getJSONObject(i);
                                    db.addMessage(obj.getString("ID"), obj.getString("title"), obj.getString("content"), obj.getString("image"), obj.getString("category"), obj.getString("date"), obj.getString("type"), obj.getString("contentUrl"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Stored purchases are checked only after a non-empty message
                            // response; an empty response or a request error leaves them for a
                            // later launch.
                            dbList = db.getBuy();
                            try {
                                if (dbList.size() > 0) {
                                    // A fresh dialog replaces the one from onCreate; sendBuy hides
                                    // it when a non-empty answer arrives.
                                    pDialog = new ProgressDialog(Splash.this);
                                    pDialog.show();
                                    pDialog.setMessage("در حال بررسی خرید های شما ...");

                                    // ServerUrls.URL ends in "&tag=", so the appended name becomes
                                    // the tag value. The stored discount code packs two values
                                    // split on "&&": the first is sent as discountCode and the
                                    // second as shopContentName. Example "OFF10&&Course A" yields
                                    // discountCode=OFF10 and shopContentName=Course+A. If there is
                                    // no "&&", index 1 throws, the outer catch swallows the
                                    // exception and no purchase request is sent.
                                    final String buyUrl = ServerUrls.URL + "submitPaymentShopContent"
                                            + "&userId=" + AppController.getInstance().getPrefManger().getUserId()
                                            + "&shopContentId=" + dbList.get(0).getShopContentId()
                                            + "&discountCode=" + URLEncoder.encode(dbList.get(0).getDiscountCode().split("&&")[0], "UTF-8")
                                            + "&token=" + dbList.get(0).getToken()
                                            + "&password=" + AppController.getInstance().getPrefManger().getHash()
                                            + "&shopContentName=" + URLEncoder.encode(dbList.get(0).getDiscountCode().split("&&")[1], "UTF-8");

                                    // The subscription flag is stored as text; only the exact
                                    // string "true" selects the subscription branch, and anything
                                    // else is treated as a one-off purchase.
                                    if (dbList.get(0).getEshterak().compareTo("true") == 0) {
                                        sendBuy(buyUrl, true);
                                    } else {
                                        sendBuy(buyUrl, false);
                                    }
                                }
                            } catch (Exception e) {

                            }


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
            }
        });
        // Queued on the app-wide Volley queue; Volley delivers both callbacks on the main thread,
        // so the database and dialog calls above run there.
        AppController.getInstance().addToRequestQueue(lessonReq);
    }


    /**
     * Reads an asset as UTF-8 and joins its lines with no separators between them, then passes the
     * text to db.addWord. The shared field line serves as the loop variable. On an IOException,
     * the text read so far, possibly empty, is still stored.
     */
    private void readFileFromAssets(String fileName) {
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(getAssets().open(fileName), "UTF-8"));
            line = in.readLine();
            while (line != null) {
                buf.append(line);
                line = in.readLine();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        db.addWord(buf.toString());

    }

    /**
     * Sends one stored purchase to the server when a connection is available; offline, it does
     * nothing and the record stays stored. A buyStatus of "1" in the first response object deletes
     * the stored purchases. For subscriptions it also saves subscribeNumDate as the account days.
     * Any other status keeps the record, so getMessages resends it on a later launch.
     */
    private void sendBuy(String url, final boolean subscribed) {
        if (connectionDetector.isConnectingToInternet()) {

            // Creating volley request obj
            JsonArrayRequest lessonReq = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2", response.toString());
                            if (response.toString().compareTo("[{}]") != 0) {

                                JSONObject obj = null;
                                try {
                                    obj = response.getJSONObject(0);
                                    try {
                                        // Failures when hiding the dialog are ignored so that the
                                        // status handling below still runs.
                                        pDialog.hide();
                                    } catch (Exception e) {

                                    }
                                    // The subscribed flag was fixed by the caller from the
                                    // record's subscription field; both branches need the same
                                    // success status.
                                    if (subscribed) {
                                        if (obj.getString("buyStatus").compareTo("1") == 0) {
                                            AppController.getInstance().getPrefManger().setAccountDays(obj.getString("subscribeNumDate"));
                                            db.deleteBuy();
                                        }
                                    } else {
                                        if (obj.getString("buyStatus").compareTo("1") == 0) {
                                            db.deleteBuy();
                                        }
                                    }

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

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(lessonReq);

        }
    }

    /**
     * Resolves the entry against the target folder and rejects any entry whose canonical path does
     * not lie strictly inside it. Example: folder /x/ConversationLearning with entry "../a"
     * resolves to /x/a and throws. The appended separator stops a sibling such as
     * /x/ConversationLearningOld from passing the prefix test. An entry that resolves to the
     * folder itself also throws.
     */
    private static File entryFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String dirPath = dir.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(dirPath + File.separator)) {
            throw new IOException("Zip entry outside target folder: " + name);
        }
        return file;
    }

    /**
     * Extracts the bundled asset "fa_en.zip" into ConversationLearning under the app's external
     * files folder, replacing files of the same name. It returns false on any IOException,
     * including an entry rejected by entryFile; files written before the failure stay on disk. It
     * returns true once every entry has been copied.
     */
    private boolean unpackZip() {
        String zipname = "fa_en.zip";

        InputStream is;
        ZipInputStream zis = null;
        try {

            is = getAssets().open(zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                Log.d("unzipp", filename + " -");

                // Recomputed for each entry; mkdirs does nothing when the folder already exists.
                File exportDir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                exportDir.mkdirs();
                // The result is kept in the shared unzippedFile field, which unpackZip2 also
                // overwrites.
                unzippedFile = entryFile(exportDir, filename);

                // Deleting and recreating the file makes each extraction start from an empty file
                // instead of appending to an older one.
                if (unzippedFile.exists()) {

                    unzippedFile.delete();
                }
                unzippedFile.createNewFile();
                FileOutputStream fout = new FileOutputStream(unzippedFile);

                try {
                    // Copies the current entry in 1024-byte chunks; read returns -1 at the end of
                    // this entry, not of the whole archive.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    // Closing in finally releases the output file even when the copy throws; the
                    // exception still reaches the outer catch.
                    fout.close();
                }
                zis.closeEntry();
            }

            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the archive stream is closed here because the close on the success path
            // was skipped.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Does the same as unpackZip, but reads from a file whose path is path and zipname joined
     * without a separator, so path must end in one. UnzippOxfoard calls it with the
     * ConversationLearning folder plus "/" and the name "oxfoard", so it reads a file with no
     * extension. It extracts into that same folder.
     */
    private boolean unpackZip2(String path, String zipname) {
        InputStream is;
        ZipInputStream zis = null;
        try {


            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                Log.d("unzipp", filename + " -");

                File exportDir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                exportDir.mkdirs();
                unzippedFile = entryFile(exportDir, filename);
                if (unzippedFile.exists()) {
                    unzippedFile.delete();
                }
                unzippedFile.createNewFile();

                FileOutputStream fout = new FileOutputStream(unzippedFile);

                try {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
                zis.closeEntry();
            }

            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

        return true;
    }


    /**
     * The order matters: db, connectionDetector and pDialog are created before any network
     * callback or the routing timer can use them.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // androidId is assigned only in the block below, so this logs its initial null.
        Log.d("iid2", androidId + " --");


        // Any exception, such as a missing permission, leaves androidId and imei as they were;
        // null values then appear as the text "null" in urlSuff.
        try {
            androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imei = mngr.getDeviceId();
        } catch (Exception e) {

        }


        // Set when this screen is relaunched from a "shop" notification; a missing extra leaves
        // isShop false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isShop = extras.getBoolean("shop");
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        // Read before any timer is posted; the true branch below clears it in preferences through
        // storeNewFirstTimeDialog.
        newFirst = AppController.getInstance().getPrefManger().getNewFirst();
        PackageInfo pInfo = null;


        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label shows the versionName of this app's own package after the localized version
        // prefix.
        String version = pInfo.versionName;
        versionText = (TextView) findViewById(R.id.textView4);
        versionText.setText(getString(R.string.version) + " " + version);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());
        pDialog = new ProgressDialog(this);


        // Registers the handler that routes opened notifications; ids are delivered later through
        // idsAvailable.
        OneSignal.startInit(this).setNotificationOpenedHandler(new ExampleNotificationOpenedHandler()).init();
        // This callback is asynchronous. Until it runs, onesignalId and regId are null, and the
        // startup URL built below writes them as "null".
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId + " -- " + registrationId);
                onesignalId = userId;
                regId = registrationId;
            }
        });

        String sdkVersion = Build.VERSION.RELEASE;

        // The date is formatted in the device's default time zone as year-month-day text. When it
        // differs from the stored last date, the in-app time counter is reset to 0 and the date
        // saved, so the reset happens at most once per calendar day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        TODAY_DATE = simpleDateFormat.format(new Date());
        if (AppController.getInstance().getPrefManger().getLastDate().compareTo(TODAY_DATE) != 0) {
            AppController.getInstance().getPrefManger().setUserTimeInApp(0);
            AppController.getInstance().getPrefManger().setLastDate(TODAY_DATE);
        }

        // Connects to the Play install referrer service asynchronously. On OK, and only while the
        // first-dialog flag is still false, it saves the referrer text unless the text contains
        // "utm_source". Example: "abc" splits into one part and is saved; "utm_source=x" splits
        // into two parts and is skipped.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

                            Log.d("refResponse", response + " -");
                            Log.d("referrerUrl", referrerUrl + " - utm_source=google-play&utm_medium=organic");
                            if (!AppController.getInstance().getPrefManger().getFirstDialog()) {
                                // Keep the referrer only when it carries no utm_source parameter
                                if (referrerUrl.split("utm_source").length <= 1) {
                                    AppController.getInstance().getPrefManger().setRefferName(referrerUrl);
                                }
                            }
                        } catch (RemoteException e) {
                            // A RemoteException is reported to Crashlytics and the referrer is
                            // left unsaved.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
                // The connection is closed after every setup result, including OK once the
                // referrer has been read.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });

        // Offline launches skip the settings, message and purchase requests entirely, but the
        // routing timer below still runs.
        if (connectionDetector.isConnectingToInternet()) {

            // Device details are sent only while no device code is stored; once the server has
            // issued a code, the URL carries deviceCode instead.
            String urlSuff = "&phoneModel=" + getDeviceName() + "&phoneOS=" + sdkVersion + "&androidId=" + androidId + "&imei=" + imei;
            // Four URL variants: a logged-in user adds userId, and a stored device code replaces
            // the device details.
            if (AppController.getInstance().getPrefManger().getLogin()) {
                if (AppController.getInstance().getPrefManger().getDeviceCode().compareTo("") == 0) {
                    initialDataUrl = "https://api.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&gcm=" + regId + "&onesignalId=" + onesignalId + urlSuff;
                } else {
                    initialDataUrl = "https://api.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&gcm=" + regId + "&onesignalId=" + onesignalId + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();

                }
            } else {
                // no user login
                if (AppController.getInstance().getPrefManger().getDeviceCode().compareTo("") == 0) {
                    // no device code has been accepted it is new device
                    initialDataUrl = "https://api.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&gcm=" + regId + "&onesignalId=" + onesignalId + urlSuff;

                } else {
                    initialDataUrl = "https://api.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&gcm=" + regId + "&onesignalId=" + onesignalId + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                }
            }

            Log.d("init", initialDataUrl);
            JsonArrayRequest lessonReq = new JsonArrayRequest(initialDataUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see limit 2", response.toString());
                            // Uses the same "[{}]" empty sentinel as the other requests; only the
                            // first array element is read.
                            if (response.toString().compareTo("[{}]") != 0) {
                                Log.d("see limit", response.toString());
                                JSONObject obj = null;
                                try {
                                    obj = response.getJSONObject(0);
                                    //using preferences for save data localy

                                    AppController.getInstance().getPrefManger().setVersion(obj.getString("appVersion"));
                                    // These keys are read with getString, which throws when a key
                                    // is absent. A missing key aborts all later stores, the
                                    // IronSource init and the message fetch, while values stored
                                    // before it stay saved.
                                    AppController.getInstance().getPrefManger().setReqVersion(obj.getString("forceUpdateRequier"));
                                    AppController.getInstance().getPrefManger().setUpdateRequire(obj.getString("updateRequire"));
                                    AppController.getInstance().getPrefManger().setImageLimit(obj.getString("imageSizeLimit"));
                                    AppController.getInstance().getPrefManger().setVideoLimit(obj.getString("videoSizeLimit"));

                                    AppController.getInstance().getPrefManger().setRulesUrl(obj.getString("policyDocumentUrl"));
                                    AppController.getInstance().getPrefManger().setAccountDays(obj.getString("subscribeNumDate"));
                                    AppController.getInstance().getPrefManger().setUserLogout(obj.getString("userLogout"));
                                    AppController.getInstance().getPrefManger().setUserLogoutText(obj.getString("userLogoutText"));
                                    AppController.getInstance().getPrefManger().setshowRequestShopData(obj.getString("showRequestShopData"));
                                    AppController.getInstance().getPrefManger().settextRequestShopData(obj.getString("textRequestShopData"));
                                    AppController.getInstance().getPrefManger().setSupportUrl(obj.getString("supportUrl"));
                                    AppController.getInstance().getPrefManger().setShowAdsense(obj.getString("showAdsense"));
                                    AppController.getInstance().getPrefManger().setMainAdCode(obj.getString("adsenseMainAccount"));
                                    AppController.getInstance().getPrefManger().setUnitAdCode(obj.getString("adsenseUnit"));
                                    AppController.getInstance().getPrefManger().setAdsenseVideoUnitFullPage(obj.getString("adsenseVideoAccount"));
                                    AppController.getInstance().getPrefManger().setReferralText(obj.getString("referralText"));
                                    AppController.getInstance().getPrefManger().setUserLoginMode(obj.getString("userLoginMode"));
                                    // The preference and ServerUrls.URL get the same value, ending
                                    // in "&tag=", so later callers append a tag name. Example:
                                    // apiUrl "A" gives
                                    // "A?shopCenterId=<id>&versionCode=<code>&tag=", and
                                    // getMessagesContent is appended below.
                                    AppController.getInstance().getPrefManger().setServerUrl(obj.getString("apiUrl") + "?shopCenterId=" + ServerUrls.shopCenterId + "&versionCode=" + ServerUrls.versionCode + "&tag=");
                                    ServerUrls.URL = obj.getString("apiUrl") + "?shopCenterId=" + ServerUrls.shopCenterId + "&versionCode=" + ServerUrls.versionCode + "&tag=";
                                    AppController.getInstance().getPrefManger().setShowFullPageAdsense(obj.getString("showFullPageAdsense"));
                                    AppController.getInstance().getPrefManger().setShowFullPageCounter(obj.getString("showFullPageCounter"));
                                    AppController.getInstance().getPrefManger().setAdsenseUnitFullPage(obj.getString("adsenseUnitFullPage"));
                                    AppController.getInstance().getPrefManger().setShowFullPageMessageAdsense(obj.getString("showFullPageMessageAdsense"));

                                    AppController.getInstance().getPrefManger().setShowFullPageMessageCounter(obj.getString("showFullPageMessageCounter"));

                                    AppController.getInstance().getPrefManger().setAppLanguage(obj.getString("language"));

                                    // Optional keys overwrite their preference only when present;
                                    // an absent key keeps the value from an earlier launch.
                                    if (obj.has("supportEmail")) {
                                        AppController.getInstance().getPrefManger().setSupportEmail(obj.getString("supportEmail"));
                                    }

                                    if (obj.has("supportText")) {
                                        AppController.getInstance().getPrefManger().setSupportText(obj.getString("supportText"));
                                    }
                                    if (obj.has("timeBetweenVideos")) {
                                        AppController.getInstance().getPrefManger().setTimeBetweenVideos(Integer.parseInt(obj.getString("timeBetweenVideos")));
                                    }
                                    if (obj.has("adsIrBlock")) {
                                        // getInt accepts a JSON number or a numeric string; any
                                        // other value throws JSONException and ends the handler.
                                        AppController.getInstance().getPrefManger().setBlockIranIp(obj.getInt("adsIrBlock"));
                                    }
                                    if (obj.has("freeStatus")) {
                                        AppController.getInstance().getPrefManger().setFreeStatus(obj.getInt("freeStatus"));
                                    }
                                    if (obj.has("referrerText")) {
                                        AppController.getInstance().getPrefManger().setReferrerText(obj.getString("referrerText"));
                                    }
                                    if (obj.has("referrerMode")) {
                                        AppController.getInstance().getPrefManger().setReferrerMode(obj.getString("referrerMode"));
                                    }
                                    if (obj.has("deviceCode")) {
                                        AppController.getInstance().getPrefManger().setDeviceCode(obj.getString("deviceCode"));
                                    }
                                    if (obj.has("fullPageAdsSource")) {
                                        AppController.getInstance().getPrefManger().setFullPageAdsSource(obj.getString("fullPageAdsSource"));
                                    }
                                    if (obj.has("messageAdsSource")) {
                                        AppController.getInstance().getPrefManger().setMessageAdsSource(obj.getString("messageAdsSource"));
                                    }
                                    if (obj.has("appUnit_ironsource")) {
                                        AppController.getInstance().getPrefManger().setIronsourceKey(obj.getString("appUnit_ironsource"));

                                    }
                                    if (obj.has("appUnit_adcolony")) {
                                        AppController.getInstance().getPrefManger().setAdcolonyAppId(obj.getString("appUnit_adcolony"));

                                    }
                                    if (obj.has("rewardVideoUnit_adcolony")) {
                                        AppController.getInstance().getPrefManger().setAdcolonyRewardVideo(obj.getString("rewardVideoUnit_adcolony"));

                                    }
                                    if (obj.has("fullPageUnit_adcolony")) {
                                        AppController.getInstance().getPrefManger().setAdcolonyFullpage(obj.getString("fullPageUnit_adcolony"));

                                    }
                                    if (obj.has("bannerUnit_adcolony")) {
                                        AppController.getInstance().getPrefManger().setAdcolonyBanner(obj.getString("bannerUnit_adcolony"));

                                    }

                                    if (obj.has("appUnit_unity")) {
                                        AppController.getInstance().getPrefManger().setUnityID(obj.getString("appUnit_unity"));

                                    }

                                    if (obj.has("bannerUnit_unity")) {
                                        AppController.getInstance().getPrefManger().setUnityBanner(obj.getString("bannerUnit_unity"));

                                    }
                                    if (obj.has("fullPageUnit_unity")) {
                                        AppController.getInstance().getPrefManger().setUnityFullpage(obj.getString("fullPageUnit_unity"));

                                    }
                                    if (obj.has("rewardVideoUnit_unity2")) {
                                        AppController.getInstance().getPrefManger().setUnityReward2(obj.getString("rewardVideoUnit_unity2"));

                                    }

                                    if (obj.has("rewardVideoUnit_unity")) {
                                        AppController.getInstance().getPrefManger().setUnityReward(obj.getString("rewardVideoUnit_unity"));

                                    }


                                    if (obj.has("appUnit_chartbooster")) {
                                        AppController.getInstance().getPrefManger().setChartboostAppId(obj.getString("appUnit_chartbooster"));

                                    }

                                    if (obj.has("appSignature_chartbooster")) {
                                        AppController.getInstance().getPrefManger().setChartboostAppSign(obj.getString("appSignature_chartbooster"));

                                    }

                                    if (obj.has("accountId_inmobi")) {
                                        AppController.getInstance().getPrefManger().setInmobiAccountId(obj.getString("accountId_inmobi"));

                                    }

                                    if (obj.has("appUnit_inmobi")) {
                                        AppController.getInstance().getPrefManger().setInmobiAppUnit(obj.getString("appUnit_inmobi"));

                                    }
                                    if (obj.has("rewardVideoUnit_inmobi")) {
                                        // These three inmobi units are stored as long values,
                                        // unlike the string units of the other ad networks.
                                        AppController.getInstance().getPrefManger().setInmobiRewardVideo(obj.getLong("rewardVideoUnit_inmobi"));

                                    }
                                    if (obj.has("fullPageUnit_inmobi")) {
                                        AppController.getInstance().getPrefManger().setInmobiFullpage(obj.getLong("fullPageUnit_inmobi"));

                                    }
                                    if (obj.has("bannerUnit_inmobi")) {
                                        AppController.getInstance().getPrefManger().setInmobiBanner(obj.getLong("bannerUnit_inmobi"));

                                    }

                                    if (obj.has("appUnit_moPub")) {
                                        AppController.getInstance().getPrefManger().setMopubAppUnit(obj.getString("appUnit_moPub"));

                                    }
                                    if (obj.has("bannerUnit_moPub")) {
                                        AppController.getInstance().getPrefManger().setMopubBannerUnit(obj.getString("bannerUnit_moPub"));

                                    }
                                    if (obj.has("mediumRetangleUnit_moPub")) {
                                        AppController.getInstance().getPrefManger().setMopubBannerRectangleUnit(obj.getString("mediumRetangleUnit_moPub"));

                                    }
                                    if (obj.has("fullPageUnit_moPub")) {
                                        AppController.getInstance().getPrefManger().setMopubFullpageUnit(obj.getString("fullPageUnit_moPub"));

                                    }
                                    if (obj.has("rewardVideoUnit_moPub")) {
                                        AppController.getInstance().getPrefManger().setMopubRewardVideoUnit(obj.getString("rewardVideoUnit_moPub"));

                                    }


                                    Log.d("version ", obj.getString("appVersion") + " - ");


                                    Log.d("get initial again", ServerUrls.URL);

                                    // Uses the stored ironsource key, which is either the one just
                                    // saved or the key kept from an earlier launch when this
                                    // response lacked it.
                                    IronSource.init(Splash.this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
                                    // Both branches produce "lastId=" followed by db.getLastId(),
                                    // which is "0" when nothing is stored, so the server returns
                                    // only messages newer than the last stored id.
                                    if (db.getLastId().compareTo("0") != 0) {

                                        messagesUrl = ServerUrls.URL + "getMessagesContent&lastId=" + db.getLastId();
                                    } else {
                                        messagesUrl = ServerUrls.URL + "getMessagesContent&lastId=0";
                                    }
                                    // This starts the chain of settings, then messages, then
                                    // purchase resend; nothing in it blocks the routing timer.
                                    getMessages(messagesUrl);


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

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(lessonReq);
        }


        // The timers below do not wait for the network requests above; their callbacks can still
        // run after this activity has finished.
        if (!newFirst) {

            // A Handler created on the main thread runs the route on that thread after 800 ms.
            new Handler().postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer.
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over

                    Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                    startActivity(intent);

                    // close this activity
                    finish();
                }
            }, 800);


        } else {
            // The preference is written before the 2000 ms delay, so it is stored even if the app
            // is closed before MainActivity opens.
            AppController.getInstance().getPrefManger().storeNewFirstTimeDialog();


            new Handler().postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer.
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Passes on the shop flag taken from the launching intent.
                    intent.putExtra("isShop", isShop);
                    startActivity(intent);

                    // close this activity
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window it belongs to.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Written by unpackZip and unpackZip2 for each extracted entry; it holds the last file
     * written.
     */
    File unzippedFile;

    /**
     * Shows a wait message, unpacks the fa_en asset off the UI thread, then builds its database
     * through TestAdapter on the UI thread. If an "oxfoard" file exists it hands off to
     * UnzippOxfoard with the dialog still showing. Otherwise it dismisses the dialog, marks the
     * first run and opens MainActivity.
     */
    public class Unzipp extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {

                // The boolean result is ignored, so onPostExecute runs the database step whether
                // or not extraction succeeded.
                unpackZip();


            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // createDatabase, open and close run in that order to prepare the fa_en database; the
            // helper is not kept afterwards.
            TestAdapter myDbHelper = new TestAdapter(getApplicationContext(), "fa_en");
            myDbHelper.createDatabase();
            myDbHelper.open();
            myDbHelper.close();

            File fmd = new File(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard");

            if (fmd.exists()) {
                Log.d("unzip oxfoard", "start");
                // The progress dialog stays open; UnzippOxfoard dismisses it when it finishes.
                new UnzippOxfoard().execute();

            } else {
                pDialog.dismiss();
                AppController.getInstance().getPrefManger().storeFirstTime();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

                // close this activity
                finish();
            }


        }

        @Override
        protected void onPreExecute() {
            //Task Started, show Progress
            super.onPreExecute();
            // The three-line wait message is joined with newlines before it is shown on the shared
            // dialog.
            String tmpString = "در حال بارگذاری اولیه ...";
            tmpString += "\n";
            tmpString += "ممکن است کمی طول بکشد . ";
            tmpString += "\n";
            tmpString += "لطفا کمی صبر کنید.";

            pDialog.setMessage(tmpString);
            pDialog.show();

        }
    }

    /**
     * Continues from Unzipp. It extracts the "oxfoard" archive in the background and records
     * success in unzipSucceeded, which AsyncTask makes visible to onPostExecute. Both outcomes
     * dismiss the dialog, mark the first run, open MainActivity and finish this screen; only
     * success builds the oxfoard database.
     */
    public class UnzippOxfoard extends AsyncTask<String, String, String> {

        boolean unzipSucceeded=false;

        /**
         * Builds a single-button alert with the given message, using the listener for the positive
         * button.
         */
        private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
            new AlertDialog.Builder(getApplicationContext())
                    .setMessage(message)
                    .setPositiveButton("ارتباط با پشتیبانی", okListener)
                    .create()
                    .show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Any exception besides IOException, which unpackZip2 handles itself, is swallowed
                // here and leaves unzipSucceeded false.
                unzipSucceeded=unpackZip2(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/","oxfoard");

            } catch (Exception e) {
            }
            return null;
        }






        @Override
        protected void onPostExecute(String result) {
            if (unzipSucceeded) {
                // Deletes the file named "oxfoard.zip" in the same folder; the result of delete is
                // ignored.
                File fmd = new File(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard.zip");
                fmd.delete();
                TestAdapter myDbHelper = new TestAdapter(getApplicationContext(), "oxfoard");
                // createDatabase2 and open2 prepare the oxfoard database before the helper is
                // closed.
                myDbHelper.createDatabase2();
                myDbHelper.open2();
                myDbHelper.close();
                Log.d("unzip oxfoard", "end");
                pDialog.dismiss();
                AppController.getInstance().getPrefManger().storeFirstTime();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

                // close this activity
                finish();
            } else {
                // Failure skips the database step but still records the first run, so this path is
                // not attempted again through storeFirstTime.
                pDialog.dismiss();
                AppController.getInstance().getPrefManger().storeFirstTime();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

                // close this activity
                finish();
            }



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Filled by idsAvailable with the registration id and sent as the "gcm" parameter.
     */
    private String regId;

    /**
     * Routes an opened OneSignal notification by the "ismessage" value in its additional data.
     * "yes" opens MessagesWeb, "content" opens SingleVideoNew, "voice" opens SingleLessonNew,
     * "main" restarts this screen, "shop" restarts it with the shop flag and "site" opens the URL
     * in a viewer. Any other value, or a missing key, does nothing.
     */
    public class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Opens the screen named by the notification's "ismessage" value.
         */
        @Override

        public void notificationOpened(OSNotificationOpenResult result) {
            Log.d("YYYY", "----");
            // The action type is only logged; routing depends on the payload alone.
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String customKey;
            String contentId;
            String url;


            if (data != null) {
                // optString with a null fallback returns null for absent keys, which the null
                // checks below rely on.
                customKey = data.optString("ismessage", null);
                contentId = data.optString("contentId", null);
                url = data.optString("url", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            } else {
                customKey = null;
                contentId = null;
                url = null;
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            if (customKey != null) {
                if (customKey.compareTo("yes") == 0) {
                    Log.i("OneSignal ", "go to messages ");
                    Intent intent = new Intent(getApplicationContext(), MessagesWeb.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (customKey.compareTo("content") == 0 && contentId != null) {
                    Intent content = new Intent(getApplicationContext(), SingleVideoNew.class);
                    content.putExtra("id", contentId);
                    content.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    content.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(content);
                } else if (customKey.compareTo("voice") == 0 && contentId != null) {
                    Intent intent = new Intent(getApplicationContext(), SingleLessonNew.class);
                    intent.putExtra("id", contentId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (customKey.compareTo("main") == 0) {
                    Log.i("OneSignal ", "go to first page ");
                    Intent intent = new Intent(getApplicationContext(), Splash.class);
                    // NEW_TASK together with CLEAR_TASK discards the current task, so the launch
                    // screen starts fresh and fetches settings again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (customKey.compareTo("shop") == 0) {
                    Log.i("OneSignal ", "go to shop page ");
                    Intent intent = new Intent(getApplicationContext(), Splash.class);
                    intent.putExtra("shop", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (customKey.compareTo("site") == 0 && url != null) {
                    Log.i("OneSignal ", "go to site ");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        }
    }
}
