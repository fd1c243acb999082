/*
 * Shows a message dialog with an optional image and HTML text and, when video ads are enabled, a
 * card that plays a rewarded video from the ad network named by adsSource. onCreate preloads that
 * network's ad, registers its reward callbacks and starts an IP-country lookup. Tapping the card
 * starts a polling runnable that checks once a second whether the ad is ready, shows it when it
 * is, or after a few seconds re-requests it and tells the user no video is available. Every reward
 * callback ends in watchVideo(true), which reports the completed view to the app server and shows
 * the server's reply. The SDK listeners and the polling runnable communicate only through fields
 * such as the readiness flags, timeCount and the loaded ad objects.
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
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ServerUrls;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is also the click listener for its buttons, the AdMob reward listener and the
 * AppLovin reward listener, which is why `this` is passed to mRewardedAd.show and
 * appLovinInterstitial.show and why reward callbacks arrive after the dialog itself has been
 * dismissed.
 */
public class RewardMessageShow extends Dialog implements
        android.view.View.OnClickListener, OnUserEarnedRewardListener, AppLovinAdRewardListener {
    public Dialog dialog;
    /**
     * yes is bound to R.id.send and no to R.id.next; onCreate hides no, so in the shown flow only
     * yes and the video card are tappable.
     */
    public Button yes, no;
    public Activity activity;
    TextView messageTextView;

    /**
     * Default label for the positive button, kept by the four-argument constructor, which does not
     * take a label.
     */
    String yesButtonText = "باشه";
    /**
     * The "" defaults let onCreate call compareTo on videoAdsEnabled and adsSource when the
     * shorter constructors are used: "" differs from "1", so the video card is hidden. targetUrl
     * has no default and is set only by the six-argument constructor.
     */
    String targetUrl,videoAdsEnabled = "",contentId = "",adsSource = "";
    ImageView imageView;
    /**
     * Seconds waited so far for an ad to become ready
     */
    private int timeCount;
    /**
     * Selects what the positive button does in onClick: "1" only closes the dialog, "2" closes it
     * and opens targetUrl; any other value leaves the button without effect.
     */
    private final String messageTypeId;
    private final String messageText;
    /**
     * An empty string hides the image view. onCreate calls compareTo on it, so a null value throws
     * there and the catch in onCreate skips the rest of the setup.
     */
    private final String imageUrl;
    /**
     * Each runVideo call creates a new Handler and runnable, and removeCallbacks inside the tick
     * refers to the runnable currently held in this field.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Null until the AdMob load succeeds and set back to null when a load fails; runVideo(String)
     * treats a non-null value as "ready to show".
     */
    private RewardedAd mRewardedAd;
    /**
     * Written by the AdMob onAdShowedFullScreenContent callback and by the IronSource availability
     * callback; the no-argument runVideo reads it as its readiness test.
     */
    private boolean isVideoLoad;
    /**
     * Spinner shown for the whole polling period and dismissed when the ad is shown or the wait
     * runs out.
     */
    ProgressDialog customProgressDialog;

    /**
     * Stays false until the country lookup answers, so a tap on the video card before the reply
     * arrives is handled as not blocked.
     */
    private boolean isIpBlock;
    /**
     * Set when the AppLovin preload succeeds; the polling runnable does not read it and asks
     * appLovinInterstitial.isAdReadyToDisplay() instead.
     */
    private boolean appLovinLoad = false;
    /**
     * True from the moment an AdColony request is filled until the polling runnable shows that ad;
     * clearing it before show keeps one filled ad from being shown twice.
     */
    private boolean isAdColonyAd = false;
    /**
     * Set by userRewardVerified and cleared in adHidden, so one verified AppLovin view produces
     * exactly one watchVideo(true) call.
     */
    private boolean isAppLovinReward = false;

    /**
     * Replaced with a new instance each time Unity Ads is initialised, on every card tap and in
     * the timeout fallback.
     */
    UnityAdsListener unityAdsListener;
    /**
     * Kept in a field so onAdLoaded can attach the same callback to whichever rewarded ad finishes
     * loading.
     */
    FullScreenContentCallback fullScreenCallback;
    CardView seeVideoCard;
    AppLovinIncentivizedInterstitial appLovinInterstitial;
    /**
     * Kept in a field so the onExpiring callback and the timeout fallback in runVideo(String) can
     * issue new requests with the same listener.
     */
    private AdColonyInterstitialListener listener;
    /**
     * The filled AdColony ad; null until onRequestFilled runs, so destroy and show on it depend on
     * a fill having happened.
     */
    private AdColonyInterstitial adColony;

    private final String TAG = "RewardMessageShow";

    InMobiInterstitial inMobiInterstitial;

    /**
     * Set to true when InMobi reports a successful load; the polling runnable uses it as the
     * readiness test for the "inmobi" source.
     */
    private boolean inmobiShowAd;


    /**
     * Plain message dialog: no target link, and video ads stay off because videoAdsEnabled keeps
     * its "" default.
     */
    public RewardMessageShow(Activity a, String messageTypeId, String messageText, String imageUrl) {
        super(a);
        this.activity = a;
        this.messageTypeId = messageTypeId;
        this.messageText = messageText;
        this.imageUrl = imageUrl;
    }

    /**
     * Link dialog, used with messageTypeId "2" so the positive button opens targetUrl; video ads
     * stay off.
     */
    public RewardMessageShow(Activity a, String messageTypeId,
                             String messageText, String imageUrl, String yesButtonText,
                             String targetUrl) {
        super(a);
        this.activity = a;
        this.messageTypeId = messageTypeId;
        this.messageText = messageText;
        this.imageUrl = imageUrl;
        this.yesButtonText = yesButtonText;
        this.targetUrl = targetUrl;
    }

    /**
     * Rewarded-video dialog: videoAdsEnabled "1" shows the video card, adsSource picks the ad
     * network, and contentId is sent with the completion report.
     */
    public RewardMessageShow(Activity a, String messageTypeId,
                             String messageText, String imageUrl, String yesButtonText,
                             String videoAdsEnabled, String contentId, String adsSource) {
        super(a);
        this.activity = a;
        this.messageTypeId = messageTypeId;
        this.messageText = messageText;
        this.imageUrl = imageUrl;
        this.yesButtonText = yesButtonText;
        this.videoAdsEnabled = videoAdsEnabled;
        this.contentId = contentId;
        this.adsSource = adsSource;
    }

    /**
     * Asks a public IP geolocation service for the device's country and stores the answer in
     * isIpBlock, which the video card's click handler checks before playing an ad.
     */
    private void getIpFrom() {
        Log.d("ipapi", "http://ip-api.com/json");
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                "http://ip-api.com/json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("see ip api", response.toString());
                        if (response.toString().compareTo("[{}]")!=0) {
                            try {
                                // Country codes IR and IN set the block flag and any other code
                                // clears it; a reply without countryCode throws JSONException,
                                // which is only printed, so the flag keeps its previous value.
                                if (response.getString("countryCode").compareTo("IR")==0 ||
                                        response.getString("countryCode").compareTo("IN")==0) {
                                    isIpBlock = true;
                                }else{
                                    isIpBlock = false;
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
                // A failed lookup clears the flag, so without a reply the video stays playable.
                isIpBlock = false;
            }
        });
        // The request goes through the application's shared Volley queue, so the answer arrives
        // asynchronously and can land after the user has already tapped.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Starts an asynchronous AdMob rewarded-ad load using the unit id stored in preferences; the
     * result is only stored in mRewardedAd, and showing it is left to the polling runnables.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The content callback is created before the load so onAdLoaded can attach it right away.
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "Ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad was shown.");
                // Marks the ad as shown, not as loaded; the no-argument runVideo polls this flag.
                isVideoLoad = true;
            }
        };
        RewardedAd.load(activity, AppController.getInstance().getPrefManger().getAdsenseVideoUnitFullPage()
                ,adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                // Clearing the reference on failure makes runVideo(String) keep waiting instead of
                // showing a stale ad.
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                mRewardedAd.setFullScreenContentCallback(fullScreenCallback);
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    /**
     * Single-network variant for AdMob: polls isVideoLoad once a second and gives up on the
     * seventh tick, at about seven seconds after the tap.
     */
    private void runVideo() {
        customProgressDialog.show();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // Trace: the first tick runs with timeCount 0 and every tick that finds no ad adds
                // one, so ticks 1 to 6 see 0 to 5 and keep waiting, and the seventh sees 6 and
                // gives up.
                if (timeCount > 5) {
                    customProgressDialog.dismiss();
                    timeCount = 0;
                    // On timeout the counter is reset, a new AdMob load is started for the next
                    // attempt and the user gets the no-video message.
                    loadRewardedVideoAd();
                    showDialog(activity.getString(R.string.nivideo));
                }else{
                    Log.d("timeCount ", timeCount + " -");
                    if (isVideoLoad) {
                        // The dialog is closed, the counter reset and polling stopped before the
                        // ad is shown, so nothing else fires while the full-screen ad is open.
                        dismiss();
                        timeCount = 0;
                        customProgressDialog.dismiss();
                        handler.removeCallbacks(runnable);
                        mRewardedAd.show(activity, RewardMessageShow.this);
                    } else {
                        // Reposts itself for another check one second later and counts the wait.
                        handler.postDelayed(this, 1000);
                        timeCount++;
                    }
                }

            }
        };
        // The first check runs one second after the tap, not at once.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Reports a rewarded view to the server's videoAdsLog endpoint with the user id, password
     * hash, device code, contentId, type float and adsSource; status true sends Complete and false
     * sends InComplete.
     */
    private void watchVideo(final boolean status){
        String url;
        if (status)
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance()
                    .getPrefManger().getUserId()+"&password=" +
                    AppController.getInstance().getPrefManger().getHash()+"&status=Complete&deviceCode="+
                    AppController.getInstance().getPrefManger().getDeviceCode()+"&contentId="+contentId+"&type=float&adsSource="+adsSource;
        else
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance()
                .getPrefManger().getUserId()+"&password=" +
                AppController.getInstance().getPrefManger().getHash()+"&status=InComplete&deviceCode="+
                AppController.getInstance().getPrefManger().getDeviceCode()+"&contentId="+contentId+"&type=float&adsSource="+adsSource;
        // the url carries the password hash, so only non-secret parts are logged
        Log.d("rollurl", "videoAdsLog status=" + status + " contentId=" + contentId + " adsSource=" + adsSource);
        StringRequest req = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("see data", response.toString());
                try {
                    // The reply must be a JSON array whose first element carries status and
                    // messageStatus; any other shape throws JSONException, which is only printed.
                    JSONArray jArray = new JSONArray(response);
                    JSONObject jsonObject = (JSONObject) jArray.get(0);
                    // Status "200" with a completed view and a non-empty messageStatus shows that
                    // text both as a dialog and as a toast; status "409" only toasts it; every
                    // other status is ignored.
                    if (jsonObject.getString("status").compareTo("200")==0){
                        if (status && jsonObject.getString("messageStatus").compareTo("")!=0){
                            showDialog(jsonObject.getString("messageStatus"));
                            Toasty.info(activity, jsonObject.getString("messageStatus")).show();
                        }
                    }else if (jsonObject.getString("status").compareTo("409")==0){
                        Toasty.info(activity, jsonObject.getString("messageStatus")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                // Only server errors that came with a body are decoded; timeouts and connection
                // errors are just logged.
                if (error instanceof ServerError && response != null) {
                    try {
                        // The body is decoded with the charset named in the response headers,
                        // falling back to utf-8.
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        // The numeric status 400 or 409 shows status_text as a long warning toast;
                        // other values are only logged.
                        if (obj.getInt("status")==400 || obj.getInt("status")==409){
                            Toasty.warning(activity, obj.getString("status_text") + " ", Toasty.LENGTH_LONG).show();
                        }

                        Log.d("errorre",res + " -");
                    } catch (Exception e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                        // Also reached when the body is not JSON or lacks a status key, since the
                        // catch covers every exception in the block.
                        Toasty.warning(activity, "ایرادی رخ داد", Toasty.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Sends the report through the shared Volley queue; the dialog does not wait for the
        // answer.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Same report as watchVideo but with type banner and without contentId; a successful reply
     * goes to showDialog2, which restarts the activity when confirmed.
     */
    private void watchVideo2(final boolean status){
        String url;
        if (status)
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance()
                    .getPrefManger().getUserId()+"&type=banner&password=" +
                    AppController.getInstance().getPrefManger().getHash()+"&status=Complete&deviceCode="+
                    AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource="+adsSource;
        else
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance()
                    .getPrefManger().getUserId()+"&type=banner&password=" +
                    AppController.getInstance().getPrefManger().getHash()+"&status=InComplete&deviceCode="+
                    AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource="+adsSource;
        // the url carries the password hash, so only non-secret parts are logged
        Log.d("rollurl2", "videoAdsLog status=" + status + " adsSource=" + adsSource);
        StringRequest req = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("see data", response.toString());
                try {
                    JSONArray jArray = new JSONArray(response);
                    JSONObject jsonObject = (JSONObject) jArray.get(0);
                    // Same status handling as watchVideo: "200" plus a completed view and
                    // non-empty messageStatus shows the message, "409" only toasts it.
                    if (jsonObject.getString("status").compareTo("200")==0){
                        if (status && jsonObject.getString("messageStatus").compareTo("")!=0){
                            showDialog2(jsonObject.getString("messageStatus"));
                            Toasty.info(activity, jsonObject.getString("messageStatus")).show();
                        }
                    }else if (jsonObject.getString("status").compareTo("409")==0){
                        Toasty.info(activity, jsonObject.getString("messageStatus")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        // The numeric status 400 or 409 surfaces status_text to the user; other
                        // error statuses are only logged.
                        if (obj.getInt("status")==400 || obj.getInt("status")==409){
                            Toasty.warning(activity, obj.getString("status_text") + " ", Toasty.LENGTH_LONG).show();
                        }

                        Log.d("errorre",res + " -");
                    } catch (Exception e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                        Toasty.warning(activity, "ایرادی رخ داد", Toasty.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Sends the banner report through the shared Volley queue without waiting for the answer.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Releases a filled AdColony ad before the dialog closes on back.
     */
    @Override
    public void onBackPressed() {
        try {
            // The null check skips destroy when no ad was filled, and any exception from destroy
            // is ignored so closing still happens.
            if (adColony != null) adColony.destroy();
        }catch (Exception e){}
        // The default handling cancels and closes the dialog.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Type "1" only closes the dialog.
                if (messageTypeId.compareTo("1")==0) {
                    dismiss();
                }else if (messageTypeId.compareTo("2")==0){
                    dismiss();
                    // Opens targetUrl with a view intent started from the dialog's context;
                    // targetUrl comes from the six-argument constructor, and with the other
                    // constructors it is null.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    getContext().startActivity(intent);
                }

                break;
            case R.id.next:
                // Any exception from destroy, including when no AdColony ad was filled and the
                // field is still null, is ignored so the dialog still closes.
                try {
                    adColony.destroy();
                }catch (Exception e){}

                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup is inside one try: an exception at any step is sent to Crashlytics and
        // the steps after it are skipped, leaving the dialog partly set up.
        try {

            // Window features must be requested before setContentView, so this order cannot be
            // swapped.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.showmessage);
            dialog = new Dialog(getContext());
            yes = findViewById(R.id.send);
            no = findViewById(R.id.next);
            seeVideoCard = findViewById(R.id.seevideo);
            // The second button is hidden; only the positive button and, if enabled, the video
            // card are offered.
            no.setVisibility(View.GONE);
            yes.setText(yesButtonText);
            // The progress dialog is attached to the activity so it can stay on screen while this
            // dialog waits for an ad.
            customProgressDialog = new ProgressDialog(activity);

            imageView = findViewById(R.id.image);
            if (imageUrl.compareTo("")==0) {
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
                // Glide shows a 0.7-scale thumbnail first, cross-fades to the full image and
                // caches both original and resized data on disk.
                Glide.with(activity).load(imageUrl).thumbnail(.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Image height is 37 percent of the screen width, for example 1080 * 0.37 = 399.6,
                // cut to 399 pixels by the int cast.
                params.height = (int) (((AppController) activity.getApplication()).getScreenWidth() * 0.37);
            }

            messageTextView = findViewById(R.id.txt_diag);
            Log.d("msg txt", messageText + " -");
            // The message is parsed as HTML, so tags in messageText are rendered rather than shown
            // as text.
            messageTextView.setText(Html.fromHtml(messageText));
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

            // Only the exact value "1" enables the video flow; anything else hides the card.
            if (videoAdsEnabled.compareTo("1")==0){
                seeVideoCard.setVisibility(View.VISIBLE);


                // Each branch preloads one network. The names must match exactly and case matters;
                // an unknown name preloads nothing.
                if (adsSource.compareTo("admob")==0) {
                    loadRewardedVideoAd();
                }else if (adsSource.compareTo("ironsource")==0){
                    // IronSource is initialised for rewarded video only, with the app key from
                    // preferences, and its listener is registered right after.
                    IronSource.init(activity, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
                    IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                        @Override
                        public void onRewardedVideoAdOpened() {
                            Log.d("ironreward","open -- ");
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            Log.d("ironreward","close -- ");
                        }

                        @Override
                        public void onRewardedVideoAvailabilityChanged(boolean b) {
                            Log.d("change",b + " -");
                            // Availability changes are mirrored into isVideoLoad; runVideo(String)
                            // asks IronSource.isRewardedVideoAvailable() directly.
                            isVideoLoad = b;
                        }

                        @Override
                        public void onRewardedVideoAdStarted() {
                            Log.d("ironreward","start -- ");
                        }

                        @Override
                        public void onRewardedVideoAdEnded() {
                            Log.d("ironreward","end -- ");
                        }

                        @Override
                        public void onRewardedVideoAdRewarded(Placement placement) {
                            // An IronSource reward reports a completed view to the server.
                            watchVideo(true);
                        }

                        @Override
                        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                            Log.d("ironreward","error -- " + ironSourceError.toString());
                            // Error code 509 shows the no-ads text from preferences; other show
                            // failures are only logged.
                            if (ironSourceError.getErrorCode()==509)
                                showDialog(AppController.getInstance().getPrefManger().getNoAdsText());
                        }

                        @Override
                        public void onRewardedVideoAdClicked(Placement placement) {

                        }
                    });


                }else if (adsSource.compareTo("unityAd")==0){
                    //initialize must be called after selecting ad type
                }else if (adsSource.compareTo("adColony")==0){
                    listener = new AdColonyInterstitialListener() {
                        // This method will be called when the Interstitial request is filled.
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {
                            // Stores the filled ad and raises the flag that the polling runnable
                            // waits for.
                            adColony = ad;
                            isAdColonyAd = true;
                            Log.d("tagg", "onRequestFilled");
                        }

                        // This method will be called when the Interstitial request is not filled.
                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            Log.d("tagg", "onRequestNotFilled " + zone +" "+ zone.getZoneID());
                        }

                        @Override
                        public void onOpened(AdColonyInterstitial ad) {
                            Log.d("tagg", "onOpened");
                        }

                        @Override
                        public void onExpiring(AdColonyInterstitial ad) {
                            // An expiring ad is replaced by a new request for the same zone, this
                            // time without the options below.
                            AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(), listener);
                            Log.d("tagg", "onExpiring");
                        }
                    };

                    Log.d("adcolonyy",AppController.getInstance().getPrefManger().getAdcolonyAppId() +" - "+
                            AppController.getInstance().getPrefManger().getAdcolonyRewardVideo());

                    // The first request turns on the SDK's confirmation and result dialogs around
                    // the ad.
                    AdColonyAdOptions ad_options = new AdColonyAdOptions()
                            .enableConfirmationDialog(true)
                            .enableResultsDialog(true);
                    AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(),
                            listener,ad_options);

                    // The reward listener is global to the SDK, so any AdColony reward triggers
                    // the completion report.
                    AdColony.setRewardListener(new AdColonyRewardListener() {
                        @Override
                        public void onReward(AdColonyReward adColonyReward) {
                            Log.d("adcolonyreward",adColonyReward.getRewardName() +" - "+ adColonyReward.getZoneID());
                            watchVideo(true);
                        }
                    });

                }else if (adsSource.compareTo("appLovin")==0){
                    // Creates the AppLovin incentivized interstitial and preloads it; its
                    // readiness is checked later with isAdReadyToDisplay.
                    appLovinInterstitial = AppLovinIncentivizedInterstitial.create( activity );
                    appLovinInterstitial.preload(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            appLovinLoad = true;
                        }
                        @Override
                        public void failedToReceiveAd(int errorCode) {

                        }
                    });
                }else if (adsSource.compareTo("chartboost")==0){
                    // Caches a rewarded video at the location "Main Menu"; polling and show use
                    // the same location string.
                    Chartboost.cacheRewardedVideo("Main Menu");
                }else if (adsSource.compareTo("inmobi")==0) {
                    // The InMobi placement id comes from preferences; inMobiEventListener is a
                    // field initialiser and is already set here.
                    inMobiInterstitial = new InMobiInterstitial(activity, AppController.getInstance().getPrefManger()
                            .getInmobiRewardVideo(), inMobiEventListener);
                    inMobiInterstitial.load();
                }else if(adsSource.compareTo("moPub")==0){
                    // Only completion matters for the reward; the other MoPub events are left
                    // empty.
                    MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {
                        @Override
                        public void onRewardedVideoLoadSuccess(String adUnitId) { }

                        @Override
                        public void onRewardedVideoLoadFailure(String adUnitId,
                                                               MoPubErrorCode errorCode) {        }

                        @Override
                        public void onRewardedVideoStarted(String adUnitId) {        }

                        @Override
                        public void onRewardedVideoPlaybackError(String adUnitId,
                                                                 MoPubErrorCode errorCode) {        }

                        @Override
                        public void onRewardedVideoClosed(String adUnitId) {        }

                        @Override
                        public void onRewardedVideoCompleted(Set<String> adUnitIds,
                                                             MoPubReward reward) {
                            watchVideo(true);
                        }

                        @Override
                        public void onRewardedVideoClicked(@NonNull String adUnitId) {        }
                    };
                    // The listener is registered before the load so the load and completion events
                    // reach it.
                    MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

                    MoPubRewardedVideos.loadRewardedVideo(AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
                }

                // The Chartboost delegate is set for every source while video ads are enabled; a
                // completed rewarded video reports the view.
                Chartboost.setDelegate(new ChartboostDelegate() {
                    @Override
                    public void didCompleteRewardedVideo(String location, int reward) {
                        super.didCompleteRewardedVideo(location, reward);
                        Log.d("chartboost","Rewarded");
                        watchVideo(true);
                    }

                    @Override
                    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                        super.didFailToLoadInterstitial(location, error);
                        Log.d("chartboost","failed");
                    }

                    @Override
                    public void didCloseRewardedVideo(String location) {
                        super.didCloseRewardedVideo(location);
                    }
                });

                // The country lookup starts once per onCreate and runs while the user reads the
                // message.
                getIpFrom();

                seeVideoCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The IP block applies only when the getBlockIranIp() preference is 1;
                        // otherwise the lookup result is ignored.
                        if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1){
                            if (!isIpBlock){
                                if (adsSource.compareTo("unityAd")==0) {
                                    // Unity Ads is initialised on tap, once an ad type has been
                                    // chosen, with a new listener each time.
                                    unityAdsListener = new UnityAdsListener();
                                    UnityAds.initialize(activity, AppController.getInstance().getPrefManger().getUnityID()
                                            , unityAdsListener, false);
                                }

                                // Starts the multi-network polling with the source chosen for this
                                // dialog.
                                runVideo(adsSource);
                            }else{
                                showDialog(activity.getString(R.string.ipblock));
                            }

                        }else {

                            if (adsSource.compareTo("unityAd")==0) {
                                unityAdsListener = new UnityAdsListener();
                                UnityAds.initialize(activity, AppController.getInstance().getPrefManger().getUnityID()
                                        , unityAdsListener  , false);
                            }

                            runVideo(adsSource);
                        }

                    }
                });
            }else{
                // Without video ads the card is hidden, so its click handler is never installed.
                seeVideoCard.setVisibility(View.GONE);
            }

        }catch (Exception e){
            // A setup failure is recorded to Crashlytics, and the dialog stays open with whatever
            // setup finished.
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Inner, non-static class so its callbacks can call watchVideo on this dialog.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState state) {
            Log.d("unityAd","finish " + zoneId);
            // Only a COMPLETED finish can trigger the report; skipped or errored views are only
            // logged.
            if (state == UnityAds.FinishState.COMPLETED) {
                Log.d("unityAd","complete " + zoneId);
                // The zone must equal the getUnityReward2() placement, the one runVideo(String)
                // shows, and differ from getUnityReward().
                if (zoneId.compareTo(AppController.getInstance().getPrefManger().getUnityReward())!=0
                        && zoneId.compareTo(AppController.getInstance().getPrefManger().getUnityReward2())==0){
                    watchVideo(true);
                }

            }
        }

        @Override
        public void onUnityAdsReady(String zoneId) {
            Log.d("unityAd","ready " + zoneId);
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            Log.d("unityAd","start " + zoneId);
        }


        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            Log.d("unityAd","error " + unityAdsError+"  " +message);
        }

    }

    /**
     * AdMob calls this through mRewardedAd.show(activity, this) when the user earns the reward.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        watchVideo(true);
    }

    /**
     * Shows an HTML message in an alert with the app's font and button colours; the OK listener is
     * empty because the alert closes itself when its button is tapped.
     */
    public void showDialog(String messageText){
        try {
            AlertDialog alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                    .setMessage(Html.fromHtml(messageText))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            // The views are looked up after show(), since the alert builds its content only when
            // it is shown.
            TextView textView = (TextView) alert.findViewById(android.R.id.message);


            Button positiveButton = (Button) alert.findViewById(android.R.id.button1);
            Button negetiveButton = (Button) alert.findViewById(android.R.id.button2);

            // Both standard buttons are coloured, though only the positive one was set on this
            // alert.
            positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            negetiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

            // Change Alert Button Size
            positiveButton.setTextSize(19);

            // The font is loaded from assets on each call.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
            textView.setTypeface(font);
        }catch (Exception e){
            // Any styling failure goes to Crashlytics; the alert may already be on screen,
            // unstyled.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Same alert as showDialog, but confirming it restarts the activity; there is no try, so a
     * failure here reaches the caller.
     */
    public void showDialog2(String messageText){
        AlertDialog alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(messageText))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the alert, finishes the activity and starts it again with its own
                        // intent to reload the screen.
                        dialog.dismiss();
                        activity.finish();
                        activity.startActivity(activity.getIntent());
                    }
                }).show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);


        Button positiveButton = (Button) alert.findViewById(android.R.id.button1);
        Button negetiveButton = (Button) alert.findViewById(android.R.id.button2);

        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        negetiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

        // Change Alert Button Size
        positiveButton.setTextSize(19);

        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
        textView.setTypeface(font);
    }

    /**
     * AppLovin verified the reward; the report is sent later in adHidden, once the ad has closed.
     */
    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        isAppLovinReward = true;
    }

    /**
     * Over quota, rejection, failed validation and a declined view all leave isAppLovinReward
     * false, so no report is sent.
     */
    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> response) {

    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int responseCode) {

    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {

    }


    /**
     * Polls the chosen network once a second and shows the ad when it is ready. The parameter
     * takes precedence over the adsSource field, and the card passes the same value.
     */
    private void runVideo(final String adsSource) {
        customProgressDialog.show();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // Trace: ticks 1 to 7 see timeCount 0 to 6 and keep waiting, and the eighth tick,
                // about eight seconds after the tap, sees 7 and runs the fallback.
                if (timeCount > 6) {
                    customProgressDialog.dismiss();
                    timeCount = 0;
                    // On timeout each source starts a new load or request so a later tap can
                    // succeed, and the user gets a message.
                    if (adsSource.compareTo("admob")==0) {
                        loadRewardedVideoAd();
                        showDialog(activity.getString(R.string.nivideo));
                    }else if (adsSource.compareTo("ironsource")==0){
                        // IronSource is initialised again and its listener replaced; this listener
                        // does not map error 509 to the no-ads text.
                        IronSource.init(activity, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
                        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                            @Override
                            public void onRewardedVideoAdOpened() {
                                Log.d("ironreward","open -- ");
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                Log.d("ironreward","close -- ");
                            }

                            @Override
                            public void onRewardedVideoAvailabilityChanged(boolean b) {
                                isVideoLoad = b;
                            }

                            @Override
                            public void onRewardedVideoAdStarted() {
                                Log.d("ironreward","start -- ");
                            }

                            @Override
                            public void onRewardedVideoAdEnded() {
                                Log.d("ironreward","end -- ");
                            }

                            @Override
                            public void onRewardedVideoAdRewarded(Placement placement) {
                                Log.d("ironreward",placement + " -- ");
                                watchVideo(true);
                            }

                            @Override
                            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                                Log.d("ironreward","error -- " + ironSourceError.toString());
                            }

                            @Override
                            public void onRewardedVideoAdClicked(Placement placement) {

                            }
                        });
                        showDialog(activity.getString(R.string.nivideo));

                    }else if (adsSource.compareTo("unityAd")==0){
                        //initialize must be called after selecting ad type
                        unityAdsListener = new UnityAdsListener();
                        // Unity Ads is initialised again with a new listener before the no-video
                        // message appears.
                        UnityAds.initialize(activity, AppController.getInstance().getPrefManger().getUnityID(),
                                unityAdsListener  , false);
                        showDialog(activity.getString(R.string.nivideo));
                    }else if (adsSource.compareTo("adColony")==0){
                        // AdColony is asked again for the same zone, without the dialog options
                        // used in onCreate.
                        AdColony.requestInterstitial(AppController.getInstance()
                                .getPrefManger().getAdcolonyRewardVideo(), listener);
                        showDialog(activity.getString(R.string.nivideo));
                    }else if (adsSource.compareTo("inmobi")==0) {
                        inMobiInterstitial = new InMobiInterstitial(activity, AppController.getInstance().getPrefManger()
                                .getInmobiRewardVideo(), inMobiEventListener);
                        inMobiInterstitial.load();
                        showDialog(activity.getString(R.string.nivideo));
                    }else if (adsSource.compareTo("chartboost")==0){
                        Chartboost.cacheRewardedVideo("Main Menu");
                        showDialog(activity.getString(R.string.nivideo));
                    }else if (adsSource.compareTo("appLovin")==0){
                        // Preloading with a null listener leaves appLovinLoad unchanged.
                        appLovinInterstitial.preload(null);
                        showDialog(activity.getString(R.string.nivideo));
                    }else if (adsSource.compareTo("moPub")==0){
                        MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {
                            @Override
                            public void onRewardedVideoLoadSuccess(String adUnitId) { }

                            @Override
                            public void onRewardedVideoLoadFailure(String adUnitId,
                                                                   MoPubErrorCode errorCode) {        }

                            @Override
                            public void onRewardedVideoStarted(String adUnitId) {        }

                            @Override
                            public void onRewardedVideoPlaybackError(String adUnitId,
                                                                     MoPubErrorCode errorCode) {        }

                            @Override
                            public void onRewardedVideoClosed(String adUnitId) {        }

                            @Override
                            public void onRewardedVideoCompleted(Set<String> adUnitIds,
                                                                 MoPubReward reward) {
                                watchVideo(true);
                            }

                            @Override
                            public void onRewardedVideoClicked(@NonNull String adUnitId) {        }
                        };
                        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

                        MoPubRewardedVideos.loadRewardedVideo(AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
                        // For MoPub the message is the no-ads text from preferences, not the
                        // nivideo string.
                        showDialog(AppController.getInstance().getPrefManger().getNoAdsText());
                    }

                }else{
                    Log.d("timeCount ", timeCount + " -");
                    // Every ready branch does the same steps: close this dialog, reset the
                    // counter, close the spinner, stop polling, then show the ad.
                    if (adsSource.compareTo("admob")==0) {
                        // For AdMob a loaded ad object counts as ready, not the isVideoLoad flag.
                        if (mRewardedAd != null) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            mRewardedAd.show(activity, RewardMessageShow.this);
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    }else if (adsSource.compareTo("ironsource")==0){

                        // IronSource is asked for readiness on each tick.
                        if (IronSource.isRewardedVideoAvailable()) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            IronSource.showRewardedVideo();
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    }else if (adsSource.compareTo("unityAd")==0){

                        // Unity readiness and show both use the getUnityReward2() placement, which
                        // is the zone the listener accepts for the report.
                        if (UnityAds.isReady(AppController.getInstance().getPrefManger().getUnityReward2())) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            UnityAds.show(activity, AppController.getInstance().getPrefManger().getUnityReward2());
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    }else if (adsSource.compareTo("chartboost")==0){

                        // Readiness and show use the same "Main Menu" location that was cached.
                        if (Chartboost.hasRewardedVideo("Main Menu")) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            Chartboost.showRewardedVideo("Main Menu");
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    }else if (adsSource.compareTo("appLovin")==0){
                        if (appLovinInterstitial.isAdReadyToDisplay()) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            // This dialog is passed as the reward listener; the display listener
                            // reports the reward only once the ad is hidden.
                            appLovinInterstitial.show(activity, RewardMessageShow.this, null, new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd appLovinAd) {
                                    Log.d("aplovin","displayed");
                                }

                                @Override
                                public void adHidden(AppLovinAd appLovinAd) {
                                    // The reward flag is consumed here so a later close without a
                                    // verified reward sends nothing.
                                    if (isAppLovinReward){
                                        isAppLovinReward = false;
                                        watchVideo(true);
                                    }
                                    // A new ad is preloaded right away for the next tap.
                                    appLovinInterstitial.preload((AppLovinAdLoadListener)null);
                                }
                            },null);
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    }else if (adsSource.compareTo("adColony")==0){
                        // The flag is cleared before show so the next tick or tap cannot show the
                        // same filled ad again.
                        if (isAdColonyAd) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            isAdColonyAd = false;
                            adColony.show();


                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    }else if (adsSource.compareTo("inmobi")==0){
                        // Ready once InMobi has reported a successful load through
                        // inMobiEventListener.
                        if (inmobiShowAd) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            // The reward arrives later through onRewardsUnlocked.
                            inMobiInterstitial.show();
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    }else if (adsSource.compareTo("moPub")==0){
                        // Readiness and show both use the MoPub ad unit from preferences.
                        if (MoPubRewardedVideos.hasRewardedVideo(AppController.getInstance().getPrefManger().getMopubRewardVideoUnit())) {
                            dismiss();
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            MoPubRewardedVideos.showRewardedVideo(AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    }
                }

            }
        };
        // The first check runs one second after the tap.
        handler.postDelayed(runnable, 1000);
    }


    /**
     * A field initialiser, so it runs before the constructor body and is ready when onCreate and
     * the timeout fallback create InMobi interstitials.
     */
    InterstitialAdEventListener inMobiEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(final InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            Log.d("inmobi","Ad can now be shown!");
            // Marks the InMobi ad as ready for the polling runnable.
            inmobiShowAd = true;
        }

        @Override
        public void onAdLoadFailed(final InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            Log.d("inmobi","Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdFetchFailed(final InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            Log.d("inmobi",inMobiAdRequestStatus  +" -- error");
            super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
        }

        @Override
        public void onAdDisplayFailed(final InMobiInterstitial inMobiInterstitial) {
            Log.d("inmobi","display -- error");
            super.onAdDisplayFailed(inMobiInterstitial);
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial, map);
            // The parent callback runs first, then the completed view is reported to the server.
            watchVideo(true);
        }

    };



}
