/*
 * Binds a list of Banner slides into a RecyclerView of image cards and routes a tap on each card
 * by its slide type id to another screen, a browser view, a bottom tab switch or a rewarded video
 * ad. For slide type "16" the adapter reads the banner's ad source, starts preloading that
 * network's ad and starts an IP country lookup while binding. A tap then calls runVideo, which
 * checks each second until that network reports an ad ready and shows it. Each network's reward
 * callback ends in watchVideo, which logs the view to the server and shows the server's reply. The
 * ad flow keeps its state in fields shared by all cards (adsSource, timeCount, handler, the ready
 * flags and the loaded ad objects), so the ad card bound or tapped most recently decides which
 * network is used.
 */
package hsp.interchange.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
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
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.RewardsListActivity;
import hsp.interchange.activity.SecondHomeActivity;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.activity.SingleBlog;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Banner;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is also a reward listener for two networks. It is passed as the
 * OnUserEarnedRewardListener when the "admob" ad is shown, and as the AppLovinAdRewardListener
 * when the "appLovin" ad is shown.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> implements OnUserEarnedRewardListener, AppLovinAdRewardListener {
    /**
     * Serves as the context for ads, dialogs and the image height, and starts every destination
     * screen. showDialog2 finishes this activity and restarts it.
     */
    Activity activity;
    /**
     * Fetched from AppController on the first bind and reused for every later card.
     */
    ImageLoader imageLoader;
    /**
     * When false, images fit inside the card and the card takes the banner's background color.
     * When true, images fill the card and are cropped.
     */
    Boolean centerCrop = false;
    ArrayList<Banner> banners;
    /**
     * Holds the dialog most recently opened by showDialog2.
     */
    AlertDialog messageDialog;
    UnityAdsListener unityAdsListener;
    /**
     * Set asynchronously by getIpFrom and read on a tap only when the block setting equals 1. It
     * stays false until a lookup answers.
     */
    private boolean isIpBlock;
    private RewardedAd mRewardedAd;
    /**
     * Written by the admob show callback and by the ironsource availability callbacks.
     */
    private boolean isVideoLoad;
    FullScreenContentCallback adMobCallback;
    /**
     * Counts one-second checks that found no ready ad. It is shared by all cards and reset to 0
     * when an ad is shown or the wait gives up.
     */
    private int timeCount;
    /**
     * Created fresh by each runVideo call. The runnable reposts itself on it until an ad shows or
     * the wait ends.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Set by inmobiListener when an ad has loaded. The check clears it before showing, so each
     * load is shown at most once.
     */
    private boolean inmobiShowAd;
    private AdColonyInterstitialListener listener;
    private AdColonyInterstitial adColony;
    /**
     * Ready flag read by the "adColony" check, cleared just before adColony is shown.
     */
    private boolean isAdColonyAd = false;
    /**
     * Set by the reward callback of the listener installed after a timed-out ironsource wait. It
     * is consumed when that ad closes, so the reward is reported once.
     */
    private boolean ironWatchVideo = false;
    /**
     * Set by userRewardVerified and consumed in adHidden, so the server is told only after a
     * verified reward and once per ad.
     */
    private boolean appLovinReward = false;
    private final String TAG = "ImageAdapter";

    Boolean tallLayout = false;
    /**
     * Any value other than the default 2 resets the card's margins to zero in onBindViewHolder.
     */
    int layoutMode = 2;

    /**
     * Network key read from the banner, such as "admob" or "inmobi". Every watchVideo log sends
     * it, so it must name the network whose ad was just watched.
     */
    String adsSource = "";


    /**
     * Uses the defaults: fit-center images with the banner background color, the shorter card
     * height (0.41 of the screen width) and layoutMode 2.
     */
    public ImageAdapter(Activity activity, ArrayList<Banner> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    /**
     * Replaced on every bind. runVideo shows it while waiting, and each branch that shows an ad or
     * gives up dismisses it.
     */
    private ProgressDialog customProgressDialog;
    /**
     * Set when the AppLovin preload started in onBindViewHolder succeeds.
     */
    private boolean appLovinLoad = false;

    /**
     * Reports a reward only when an ad finishes with state COMPLETED. Any other finish state and
     * any error only log.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.d("unityAd", "ready " + placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.d("unityAd", "start " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            Log.d("unityAd", "finish " + placementId);
            if (result == UnityAds.FinishState.COMPLETED) {
                Log.d("unityAd", "complete " + placementId);
                watchVideo(true);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d("unityAd", "error " + error + "  " + message);
        }
    }


    /**
     * Asks a public IP geolocation service for the device's country and sets isIpBlock when the
     * country code matches one of the two listed codes. A failed request clears the flag, while a
     * JSON error leaves it unchanged. The answer arrives later through the Volley queue, so a tap
     * made before it returns sees the previous value.
     */
    private void getIpFrom() {
        Log.d("ipapi", "http://ip-api.com/json");
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "http://ip-api.com/json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("see ip api", response.toString());
                        if (response.toString().compareTo("[{}]") != 0) {
                            try {
                                if (response.getString("countryCode").compareTo("IR") == 0 || response.getString("countryCode").compareTo("IN") == 0)
                                    isIpBlock = true;
                                else
                                    isIpBlock = false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        isIpBlock = false;
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Starts an asynchronous rewarded ad load with the ad unit id from the preference manager. On
     * success mRewardedAd is stored with adMobCallback attached. On failure it is set to null,
     * which keeps the "admob" check waiting. The reward does not come through adMobCallback; it
     * arrives in onUserEarnedReward.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d("ImageAdapter", "Ad was dismissed.");


            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d("ImageAdapter", "Ad failed to show.");

            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("ImageAdapter", "Ad was shown.");
                // Marks the video as loaded once it is on screen. The reward is not reported here.
                isVideoLoad = true;
            }
        };
        RewardedAd.load(activity, AppController.getInstance().getPrefManger().getAdsenseVideoUnitFullPage(),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle the error.
                        Log.d("ImageAdapter", adError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(adMobCallback);
                        Log.d("ImageAdapter", "Ad was loaded.");

                    }
                });


    }

    /**
     * Shows the progress dialog and posts a readiness check for the given source. When an ad is
     * ready, the check resets timeCount, dismisses the dialog, stops further posts and shows the
     * ad. Each miss reposts the check and counts up. Misses happen at counts 0 through 7, so the
     * ninth check, about nine seconds after the tap, sees 8, which is above 7. That check gives
     * up, starts a fresh load for the network and shows the nivideo message.
     */
    private void runVideo(final String source) {
        customProgressDialog.show();
        handler = new Handler();
        // Polls once a second until the ad of the given source is ready, giving up after a few tries
        runnable = new Runnable() {
            @Override
            public void run() {
                // Give-up branch. Each network is reinitialized or reloaded so a later tap can
                // find an ad ready, and then the user is told no video is available.
                if (timeCount > 7) {
                    customProgressDialog.dismiss();
                    timeCount = 0;
                    if (source.compareTo("admob") == 0) {
                        loadRewardedVideoAd();
                        showDialog(activity.getString(R.string.nivideo));
                    } else if (source.compareTo("ironsource") == 0) {
                        // This listener defers the report: onRewardedVideoAdRewarded only sets
                        // ironWatchVideo, and onRewardedVideoAdClosed sends the log once the ad
                        // has closed. It replaces the listener set in the click handler.
                        IronSource.init(activity, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
                        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                            @Override
                            public void onRewardedVideoAdOpened() {
                                Log.d("ironreward", "open -- ");
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                Log.d("ironreward", "close -- ");
                                if (ironWatchVideo) {
                                    ironWatchVideo = false;
                                    watchVideo(true);

                                }
                            }

                            @Override
                            public void onRewardedVideoAvailabilityChanged(boolean b) {
                                //change your state according to availability change
                                isVideoLoad = b;

                            }

                            @Override
                            public void onRewardedVideoAdStarted() {
                                Log.d("ironreward", "start -- ");

                            }

                            @Override
                            public void onRewardedVideoAdEnded() {
                                Log.d("ironreward", "end -- ");
                            }

                            @Override
                            public void onRewardedVideoAdRewarded(Placement placement) {
                                Log.d("ironreward", placement + " -- ");
                                ironWatchVideo = true;
                            }

                            @Override
                            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                                Log.d("ironreward", "error -- " + ironSourceError.toString());
                            }

                            @Override
                            public void onRewardedVideoAdClicked(Placement placement) {
                            }
                        });

                        showDialog(activity.getString(R.string.nivideo));

                    } else if (source.compareTo("unityAd") == 0) {
                        unityAdsListener = new UnityAdsListener();
                        UnityAds.initialize(activity, AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);
                        showDialog(activity.getString(R.string.nivideo));

                    } else if (source.compareTo("chartboost") == 0) {
                        Chartboost.cacheRewardedVideo("Main Menu");
                        showDialog(activity.getString(R.string.nivideo));


                    } else if (source.compareTo("appLovin") == 0) {
                        // Preloading with a null listener refreshes the cached ad but leaves
                        // appLovinLoad untouched.
                        appLovinInterstitial.preload(null);
                        showDialog(activity.getString(R.string.nivideo));


                    } else if (source.compareTo("adColony") == 0) {
                        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);
                        showDialog(activity.getString(R.string.nivideo));
                    } else if (source.compareTo("inmobi") == 0) {
                        // A new interstitial is created with inmobiListener, whose load-success
                        // callback sets inmobiShowAd for the next check.
                        inmobiInterstitial = new InMobiInterstitial(activity, AppController.getInstance().getPrefManger().getInmobiRewardVideo(), inmobiListener);
                        inmobiInterstitial.load();

                        showDialog(activity.getString(R.string.nivideo));

                    }
                } else {
                    Log.d("timeCount ", timeCount + " -");

                    // Readiness test for each network. The "admob" check waits for mRewardedAd
                    // from loadRewardedVideoAd. The ironsource and chartboost checks ask their
                    // SDKs, and the appLovin check asks the preloaded interstitial. The adColony
                    // and inmobi checks read flags set by load callbacks.
                    if (source.compareTo("admob") == 0) {
                        if (mRewardedAd != null) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            // Drops any other pending copy of this check so the ad is shown only
                            // once.
                            handler.removeCallbacks(runnable);
                            // Passing this adapter as the listener routes the earned reward to
                            // onUserEarnedReward.
                            mRewardedAd.show(activity, ImageAdapter.this);
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    } else if (source.compareTo("ironsource") == 0) {
                        if (IronSource.isRewardedVideoAvailable()) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            IronSource.showRewardedVideo();
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    } else if (source.compareTo("unityAd") == 0) {
                        // The Unity SDK is initialized again on every check before the code asks
                        // whether the reward placement from the preference manager is ready.
                        unityAdsListener = new UnityAdsListener();
                        UnityAds.initialize(activity, AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);
                        if (UnityAds.isReady(AppController.getInstance().getPrefManger().getUnityReward2())) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            UnityAds.show(activity, AppController.getInstance().getPrefManger().getUnityReward2());
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    } else if (source.compareTo("chartboost") == 0) {
                        if (Chartboost.hasRewardedVideo("Main Menu")) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            Chartboost.showRewardedVideo("Main Menu");
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    } else if (source.compareTo("appLovin") == 0) {

                        if (appLovinInterstitial.isAdReadyToDisplay()) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            // The adapter is passed as the reward listener, so userRewardVerified
                            // sets appLovinReward. adHidden then reports the reward once the ad
                            // closes and preloads the next ad.
                            appLovinInterstitial.show(activity, ImageAdapter.this, null, new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd ad) {
                                    Log.d("aplovin", "displayed");
                                }

                                @Override
                                public void adHidden(AppLovinAd ad) {
                                    if (appLovinReward) {
                                        watchVideo(true);
                                        appLovinReward = false;
                                    }
                                    appLovinInterstitial.preload(null);

                                }

                            }, null);

                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }


                    } else if (source.compareTo("adColony") == 0) {
                        if (isAdColonyAd) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            isAdColonyAd = false;
                            adColony.show();

                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    } else if (source.compareTo("inmobi") == 0) {
                        if (inmobiShowAd) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            inmobiShowAd = false;
                            // The flag is cleared first, so a later tap waits for a new load,
                            // which onAdDismissed starts.
                            inmobiInterstitial.show();
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }
                    }
                }
            }
        };
        // The first check runs one second after the tap, not immediately.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Logs a watched video to the server with a GET to the videoAdsLog action. The request sends
     * the user id, the stored hash, the device code, type banner, Complete or InComplete according
     * to isComplete, and adsSource. adsSource is read when the URL is built, so it must still name
     * the network that showed the ad.
     */
    private void watchVideo(final boolean isComplete) {
        String url = null;
        if (isComplete)
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance().getPrefManger().getUserId()
                    + "&type=banner&password=" + AppController.getInstance().getPrefManger().getHash()
                    + "&status=Complete"
                    + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource="+adsSource;
        else
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance().getPrefManger().getUserId()
                    + "&type=banner&password=" + AppController.getInstance().getPrefManger().getHash()
                    + "&status=InComplete"
                    + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource="+adsSource;
        Log.d("rollurl", "videoAdsLog&adsSource=" + adsSource);
        StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see data", response.toString());
                        try {
                            // The reply is a JSON array whose first object carries status and
                            // messageStatus, both read as strings. With status "200", a complete
                            // view and a non-empty message, the message appears both as a dialog,
                            // whose OK restarts the activity, and as a toast. Status "409" only
                            // shows a toast. A reply that is not a JSON array, or that lacks these
                            // keys, is printed and otherwise ignored.
                            JSONArray j = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) j.get(0);
                            if (jsonObject.getString("status").compareTo("200") == 0) {
                                if (isComplete)
                                    if (jsonObject.getString("messageStatus").compareTo("") != 0) {
                                        showDialog2(jsonObject.getString("messageStatus"));
                                        Toasty.info(activity, jsonObject.getString("messageStatus")).show();
                                    }

                            } else if (jsonObject.getString("status").compareTo("409") == 0) {
                                Toasty.info(activity, jsonObject.getString("messageStatus")).show();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        // Only server errors that carry a response body are parsed; here status is
                        // read as an int. A status of 400 or 409 shows status_text, and a body
                        // that cannot be read as JSON shows a fixed warning toast. Other errors
                        // only log.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                Log.d("obbj", obj.getString("status") + " --");
                                if (obj.getInt("status") == 400) {
                                    Toasty.warning(activity, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                                } else if (obj.getInt("status") == 409) {
                                    Toasty.warning(activity, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                                }

                                Log.d("errorre", res + " -");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toasty.warning(activity, "ایرادی رخ داد", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }


    /**
     * Holds the card container, which takes the click listener, margins and background color, and
     * the NetworkImageView that loads the banner image from its URL.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Typeface type;
        public NetworkImageView image;
        public LinearLayout maincontent;

        public MyViewHolder(View v) {
            super(v);
            maincontent = (LinearLayout) v.findViewById(R.id.main_content);
            image = (NetworkImageView) v.findViewById(R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        // One card per banner. The list is held by reference, so changes to it show only after the
        // adapter is notified.
        return banners.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each bind makes a new progress dialog, so runVideo uses the one from the most recent
        // bind.
        customProgressDialog = new ProgressDialog(activity);
        // Only slide type "16" cards prepare a rewarded ad; cards of other types just show their
        // image.
        if (banners.get(position).getSlideTypeId().compareTo("16") == 0) {
            // Every ad card that is bound overwrites adsSource, and the click handler sets it
            // again on tap.
            adsSource = banners.get(position).getAdsSource();
            customProgressDialog = new ProgressDialog(activity);
            // Starts the country lookup at bind time so isIpBlock has a chance to be set before a
            // tap.
            getIpFrom();
            // Preload step for each network. "admob", "appLovin", "chartboost" and "inmobi" start
            // loading now. "ironsource", "unityAd" and "adColony" do nothing here and are set up
            // on tap or inside runVideo.
            if (adsSource.compareTo("admob") == 0)
                loadRewardedVideoAd();
            else if (adsSource.compareTo("ironsource") == 0) {

            } else if (adsSource.compareTo("unityAd") == 0) {
            } else if (adsSource.compareTo("adColony") == 0) {
            } else if (adsSource.compareTo("appLovin") == 0) {
                appLovinInterstitial = AppLovinIncentivizedInterstitial.create(activity);
                appLovinInterstitial.preload(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        appLovinLoad = true;
                    }

                    @Override
                    public void failedToReceiveAd(int i) {

                    }
                });
            } else if (adsSource.compareTo("chartboost") == 0)
                Chartboost.cacheRewardedVideo("Main Menu");

            else if (adsSource.compareTo("inmobi") == 0) {
                inmobiInterstitial = new InMobiInterstitial(activity, AppController.getInstance().getPrefManger().getInmobiRewardVideo(), inmobiListener);
                inmobiInterstitial.load();
            }

            // The Chartboost delegate is installed for every type "16" card, whatever its ad
            // source. A completed rewarded video reports the reward through watchVideo, and the
            // other handled events only call the base method or log.
            Chartboost.setDelegate(new ChartboostDelegate() {
                @Override
                public void didCloseRewardedVideo(String location) {
                    super.didCloseRewardedVideo(location);
                }

                @Override
                public void didCompleteRewardedVideo(String location, int reward) {
                    super.didCompleteRewardedVideo(location, reward);
                    Log.d("chartboost", "Rewarded");
                    watchVideo(true);
                }

                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    super.didFailToLoadInterstitial(location, error);
                    Log.d("chartboost", "failed");
                }
            });


        }

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.image.setImageUrl(banners.get(position).getSlideImageUrl(), imageLoader);
        Log.d("is fix img", centerCrop + " --");
        // Margins are zeroed only when layoutMode is not 2. With the default mode, the layout
        // file's parameters stay.
        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (layoutMode != 2) {
            par.setMargins(0, 0, 0, 0);
            holder.maincontent.setLayoutParams(par);
        }
        if (centerCrop) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            try {
                // Color.parseColor throws on a missing or malformed color string. The exception is
                // swallowed, and the card keeps whatever background it already had.
                holder.maincontent.setBackgroundColor(Color.parseColor(banners.get(position).getBackgroundColor()));
            } catch (Exception e) {
            }

        }
        if (tallLayout) {
            // Height follows the screen width so cards keep a fixed aspect. On a 1080 px wide
            // screen, tall cards get (int)(1080*0.45)=486 px and other cards get
            // (int)(1080*0.41)=442 px, because the cast drops the fraction.
            holder.image.getLayoutParams().height = (int) (((AppController) activity.getApplicationContext()).getScreenWidth() * .45);
        } else {
            holder.image.getLayoutParams().height = (int) (((AppController) activity.getApplicationContext()).getScreenWidth() * .41);
        }
        // Each tap reads the banner at the captured position and compares its slide type id as a
        // string. An id with no branch below does nothing.
        holder.maincontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" opens the banner's external URL in whatever app handles ACTION_VIEW.
                if (banners.get(position).getSlideTypeId().compareTo("1") == 0) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(banners.get(position).getExternalUrl()));
                    activity.startActivity(viewIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("2") == 0) {
                    Intent myIntent = new Intent(activity, SingleVideoNew.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("3") == 0) {
                    Intent myIntent = new Intent(activity, SingleBookLoad.class);
                    myIntent.putExtra("contentId", banners.get(position).getInternalId());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("4") == 0) {
                    // Types "4" and "5" open the same list screen with id and title. Type "11"
                    // below also passes type "list".
                    Intent myIntent = new Intent(activity, SeeAllContent.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    myIntent.putExtra("title", banners.get(position).getTitle());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("5") == 0) {
                    Intent myIntent = new Intent(activity, SeeAllContent.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    myIntent.putExtra("title", banners.get(position).getTitle());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("6") == 0) {
                    Intent myIntent = new Intent(activity, Profiles.class);
                    myIntent.putExtra("userId", banners.get(position).getInternalId());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("7") == 0) {
                    Intent myIntent = new Intent(activity, SingleLessonNew.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("8") == 0) {
                    Intent myIntent = new Intent(activity, StoreActivity.class);
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("9") == 0) {
                    Intent myIntent = new Intent(activity, MessagesWeb.class);
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("10") == 0) {
                    Intent myIntent = new Intent(activity, SecondHomeActivity.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    myIntent.putExtra("title", banners.get(position).getTitle());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("11") == 0) {
                    Intent myIntent = new Intent(activity, SeeAllContent.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    myIntent.putExtra("title", banners.get(position).getTitle());
                    myIntent.putExtra("type", "list");
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("12") == 0) {
                    Intent myIntent = new Intent(view.getContext(), SingleTestBeforeExam.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("13") == 0) {
                    try {
                        // Type "13" switches the main screen's bottom tabs to index 2 through
                        // MainActivity's static fields. Any exception thrown here is ignored.
                        MainActivity.mBottomNavigationViewPager.setCurrentItem(2, true);
                        MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
                        MainActivity.bottomBar.selectTabAtPosition(2);
                    } catch (Exception e) {
                    }
                } else if (banners.get(position).getSlideTypeId().compareTo("14") == 0) {
                    Intent myIntent = new Intent(view.getContext(), LotteryActivity.class);
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("15") == 0) {
                    Intent myIntent = new Intent(view.getContext(), RewardsListActivity.class);
                    activity.startActivity(myIntent);
                } else if (banners.get(position).getSlideTypeId().compareTo("16") == 0) {
                    // Type "16": adsSource is refreshed from the tapped banner so the server log
                    // names this card's network.
                    adsSource = banners.get(position).getAdsSource();
                    if (adsSource.compareTo("ironsource") == 0) {
                        // This ironsource listener reports the reward as soon as
                        // onRewardedVideoAdRewarded fires. If a wait later times out, runVideo
                        // replaces it with its own listener.
                        IronSource.init(activity, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
                        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                            @Override
                            public void onRewardedVideoAdOpened() {
                                Log.d("ironreward", "open -- ");
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                Log.d("ironreward", "close -- ");
                            }

                            @Override
                            public void onRewardedVideoAvailabilityChanged(boolean b) {
                                //change your state according to availability change
                                Log.d("change", b + " -");
                                isVideoLoad = b;

                            }

                            @Override
                            public void onRewardedVideoAdStarted() {
                                Log.d("ironreward", "start -- ");

                            }

                            @Override
                            public void onRewardedVideoAdEnded() {
                                Log.d("ironreward", "end -- ");
                            }

                            @Override
                            public void onRewardedVideoAdRewarded(Placement placement) {
                                watchVideo(true);
                            }

                            @Override
                            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                                Log.d("ironreward", "error -- " + ironSourceError.toString());
                            }

                            @Override
                            public void onRewardedVideoAdClicked(Placement placement) {
                            }
                        });
                    }


                    // When the block setting is 1, the ad runs only if the last IP lookup did not
                    // flag the country; otherwise the ipblock message is shown. Any other setting
                    // value skips the check.
                    if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                        if (!isIpBlock) {
                            runVideo(adsSource);
                        } else
                            showDialog(activity.getString(R.string.ipblock));
                    } else
                        runVideo(adsSource);
                } else if (banners.get(position).getSlideTypeId().compareTo("17") == 0) {
                    Intent myIntent = new Intent(view.getContext(), SingleBlog.class);
                    myIntent.putExtra("id", banners.get(position).getInternalId());
                    activity.startActivity(myIntent);
                }

            }
        });


    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {
        // Reward callback for the "admob" path, reached because runVideo shows mRewardedAd with
        // this adapter as its listener.
        watchVideo(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card comes from the image_center layout, which must contain the main_content and
        // image views that MyViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_center, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Same defaults as the two-argument constructor, except that centerCrop is chosen by the
     * caller.
     */
    public ImageAdapter(Activity activity, ArrayList<Banner> banners, Boolean centerCrop) {
        this.activity = activity;
        this.banners = banners;
        this.centerCrop = centerCrop;
    }

    /**
     * Lets the caller choose both the scale mode and the taller card height of 0.45 of the screen
     * width.
     */
    public ImageAdapter(Activity activity, ArrayList<Banner> banners, Boolean centerCrop, Boolean tallLayout) {
        this.activity = activity;
        this.banners = banners;
        this.centerCrop = centerCrop;
        this.tallLayout = tallLayout;
    }


    /**
     * Keeps fit-center images and the shorter height; any layoutMode other than 2 removes the card
     * margins.
     */
    public ImageAdapter(Activity activity, ArrayList<Banner> banners, int layoutMode) {
        this.activity = activity;
        this.banners = banners;
        this.layoutMode = layoutMode;
    }

    /**
     * Shows an informational dialog with the HTML-formatted message and an OK button that only
     * closes it. The message view and buttons are looked up after show(), because the dialog
     * builds its views then. The code recolors both buttons, enlarges the OK text and sets the
     * message in the bundled isans font.
     */
    public void showDialog(String str) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(str))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
        Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        positiveButton.setTextSize(19);
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
    }

    /**
     * Styled like showDialog, but OK dismisses the dialog, finishes the activity and starts it
     * again with its own intent, so the screen reloads. watchVideo calls it when the server
     * confirms a completed video.
     */
    public void showDialog2(String str) {

        messageDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(str))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                        activity.startActivity(activity.getIntent());
                    }
                }).show();
        TextView textView = (TextView) messageDialog.findViewById(android.R.id.message);
        Button positiveButton = (Button) messageDialog.findViewById(android.R.id.button1);
        Button negativeButton = (Button) messageDialog.findViewById(android.R.id.button2);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        positiveButton.setTextSize(19);
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf"));
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        appLovinReward = true;
    }

    /**
     * The remaining AppLovin reward outcomes leave appLovinReward false, so adHidden sends no log
     * for them.
     */
    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

    }

    /**
     * Created when an "appLovin" banner is bound. runVideo's readiness check and its give-up
     * branch both use it.
     */
    AppLovinIncentivizedInterstitial appLovinInterstitial;

    /**
     * Shared by every InMobiInterstitial created here. A load success sets inmobiShowAd for the
     * readiness check, and unlocked rewards log the view. Dismissal starts loading the next ad on
     * the same object, and failures only log.
     */
    InterstitialAdEventListener    inmobiListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            Log.d("inmobi", "Ad can now be shown!");
            inmobiShowAd = true;
        }


        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            super.onRewardsUnlocked(inMobiInterstitial, map);
            watchVideo(true);
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
            // Reloads right after the ad closes, so inmobiShowAd can turn true again before the
            // next tap.
            inMobiInterstitial.load();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            Log.d("inmobi", "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
            //Failed to load the ad
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            Log.d("inmobi", "display -- error");
            super.onAdDisplayFailed(inMobiInterstitial);
        }

        @Override
        public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {

            Log.d("inmobi", inMobiAdRequestStatus + " -- error");
            super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
        }
    };
    /**
     * Replaced by a new object on each "inmobi" bind and on each timed-out "inmobi" wait.
     */
    InMobiInterstitial inmobiInterstitial;


}
