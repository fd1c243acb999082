/*
 * Shows a slider of banner images whose taps open app screens or external links, or start a
 * rewarded video. setSlideshow adds one slide per Banner. For a type "16" banner it also preloads
 * an ad from the named network, installs that network's callbacks and starts a country lookup. A
 * tap on such a banner calls runVideo, which polls once a second until the ad is ready or the wait
 * runs out. Each network's reward callback ends in watchVideo, which reports the view to the
 * server and shows the server's message. Only the Activity constructor inflates the layout and
 * sets activity and sliderShow, so the slider methods need it.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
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
import hsp.interchange.activity.SingleTestExamNew;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Banner;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerComponent extends LinearLayout implements OnUserEarnedRewardListener, AppLovinAdRewardListener {
    /**
     * Set only by the Activity constructor. Used as the host for dialogs, network SDK
     * initialisation and ad display, and as the progress dialog's context.
     */
    Activity activity;
    private AdColonyInterstitialListener listener;
    private AdColonyInterstitial adColony;

    /**
     * Created anew on each runVideo call. The runnable reposts itself on this handler once a
     * second while it waits for an ad.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Counts the one-second polls that found no ready ad. It is reset to 0 when an ad is shown and
     * when the wait gives up, so each tap starts a fresh count.
     */
    private int timeCount;
    /**
     * Holds the last loaded AdMob ad. It is null until a load succeeds, after a failed load, and
     * right after the ad is shown, because each ad is shown only once.
     */
    private RewardedAd mRewardedAd;
    private boolean isVideoLoad;
    /**
     * Network name taken from a type "16" banner. It picks the branch in runVideo and is sent as
     * adsSource in every watchVideo report.
     */
    String adsSource = "";
    /**
     * Defaults to false, so taps that come before the lookup answers are not blocked.
     */
    private boolean isIpBlock;
    UnityAdsListener unityAdsListener;
    private boolean appLovinLoad = false;
    AppLovinIncentivizedInterstitial appLovinInterstitial;
    private boolean isAdColonyAd = false;
    FullScreenContentCallback fullScreenCallback;
    private final String TAG = "BannerComponent";
    /**
     * Created in setSlideshow only when a type "16" banner is present. runVideo is reached only
     * from such a banner, so the dialog exists when runVideo shows it.
     */
    private ProgressDialog customProgressDialog;
    InMobiInterstitial inmobiInterstitial;
    /**
     * Set when an InMobi load succeeds and cleared just before the ad is shown, so each loaded ad
     * is shown at most once.
     */
    private boolean inmobiShowAd;

    /**
     * Asks the ip-api.com service for the device's location and sets isIpBlock to true when
     * countryCode is "IR" or "IN", and to false for any other code. A body whose text equals
     * "[{}]", or one that has no countryCode, leaves the flag as it was. The answer arrives later
     * on the Volley callback, not before this method returns.
     */
    private void getIpFrom() {
        String url = "http://ip-api.com/json";
        Log.d("ipapi", url);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("see ip api", response.toString());

                        if (response.toString().compareTo("[{}]") != 0) {
                            try {
                                if (response.getString("countryCode").compareTo("IR") == 0 || response.getString("countryCode").compareTo("IN") == 0) {
                                    isIpBlock = true;
                                } else
                                    isIpBlock = false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                // A failed lookup clears the flag, so a network error alone does not block the
                // video.
                isIpBlock = false;
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Starts an asynchronous AdMob load with the unit id stored in preferences. mRewardedAd is
     * still unchanged when this method returns; runVideo's poll is what notices when the ad
     * arrives.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Created on each load and attached to each loaded ad in onAdLoaded. Its callbacks only
        // log, apart from setting isVideoLoad when the ad is shown.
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
                isVideoLoad = true;
                Log.d(TAG, "Ad was shown.");
            }
        };

        RewardedAd.load(getContext(), AppController.getInstance().getPrefManger().getAdsenseVideoUnitFullPage(),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // A newly loaded RewardedAd has no content callback of its own, so the
                        // shared one is attached before the ad can be shown.
                        mRewardedAd.setFullScreenContentCallback(fullScreenCallback);
                        Log.d(TAG, "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Log.d(TAG, adError.getMessage());
                        // Clearing the ad keeps runVideo's poll waiting, so it ends by timing out.
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Shows the progress dialog, then runs a one-second poll for the network named by source. When
     * the ad is ready the poll dismisses the dialog and shows the ad. When the wait runs out it
     * starts a fresh load and tells the user that no video is ready.
     */
    private void runVideo(final String source) {
        customProgressDialog.show();
        this.handler = new Handler();
        this.runnable = new Runnable() {
            public void run() {
                // Trace: the first run sees timeCount 0, and each miss reposts and adds one. The
                // eighth run, about eight seconds in, sees 7 and gives up without reposting.
                if (timeCount > 6) {
                    customProgressDialog.dismiss();
                    timeCount = 0;
                    // Each network starts a new load here, so a later tap may find an ad already
                    // cached.
                    if (source.compareTo("admob") == 0) {
                        loadRewardedVideoAd();
                        showDialog(activity.getString(R.string.nivideo));
                    } else if (source.compareTo("ironsource") == 0) {
                        // Initialises IronSource again and replaces its listener. A rewarded view
                        // then reports Complete through watchVideo.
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
                                Log.d("ironreward", placement +" -- ");
                                watchVideo(true);
                            }

                            @Override
                            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                                Log.d("ironreward", "error -- "+ironSourceError.toString());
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
                        // appLovinInterstitial is created only when setSlideshow saw "appLovin" as
                        // the source, so this branch depends on that earlier setup.
                        appLovinInterstitial.preload(null);
                        showDialog(activity.getString(R.string.nivideo));
                    } else if (source.compareTo("adColony") == 0) {
                        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);
                        showDialog(activity.getString(R.string.nivideo));
                    } else if (source.compareTo("inmobi") == 0) {
                        // A new InMobi object is built with the shared inmobiEventListener, so a
                        // successful load sets inmobiShowAd for the next tap.
                        inmobiInterstitial = new InMobiInterstitial(activity, AppController.getInstance().getPrefManger().getInmobiRewardVideo(), inmobiEventListener);
                        inmobiInterstitial.load();
                        showDialog(activity.getString(R.string.nivideo));
                    }

                } else {
                    Log.d("timeCount ", timeCount + " -");
                    // Each network follows the same pattern: if the ad is ready it resets the
                    // count, dismisses the dialog, stops the poll and shows the ad; if not, it
                    // reposts in one second and adds one to the count.
                    if (source.compareTo("admob") == 0) {
                        if (mRewardedAd != null) {
                            timeCount = 0;
                            customProgressDialog.dismiss();
                            // The poll is stopped here because after an ad is shown, no later run
                            // may show a second one.
                            handler.removeCallbacks(runnable);
                            // Passes this component as the OnUserEarnedRewardListener, so
                            // onUserEarnedReward sends the Complete report.
                            mRewardedAd.show(activity, BannerComponent.this);
                            // The shown ad is dropped and a new load starts, so the next tap can
                            // use a fresh ad.
                            mRewardedAd = null;
                            loadRewardedVideoAd();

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
                        // Readiness is checked on the reward placement id kept in preferences. The
                        // same id is used to show the ad.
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
                            // This component is passed as the AppLovin reward listener, so
                            // userRewardVerified sends the report. adHidden preloads the next ad
                            // once this one closes.
                            appLovinInterstitial.show(activity, BannerComponent.this, null, new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd ad) {
                                    Log.d("aplovin", "displayed");
                                }

                                @Override
                                public void adHidden(AppLovinAd ad) {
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
                            // The flag is cleared before show, so a later tap waits for the next
                            // load. That load starts in onAdDismissed.
                            inmobiShowAd = false;
                            inmobiInterstitial.show();
                        } else {
                            handler.postDelayed(this, 1000);
                            timeCount++;
                        }

                    }

                }


            }
        };
        // The first check comes one second after the tap, not at once, which gives a cold load
        // time to finish.
        handler.postDelayed(this.runnable, 1000);
    }


    /**
     * Finds the slider and sets its height to 45 percent of the screen width. For example, a width
     * of 1080 gives (int) 486.0, which is 486. Needs the layout inflated first.
     */
    private void setupViewItems() {
        sliderShow = (SliderLayout) findViewById(R.id.slider);
        ViewGroup.LayoutParams params = sliderShow.getLayoutParams();
        params.height = (int) ((double) ((AppController) activity.getApplicationContext()).getScreenWidth() * 0.45);
    }


    // video watched on complete and failed ads

    private void watchVideo(boolean isComplete) {
        // Sends a GET log entry whose status is Complete or InComplete, together with the user id,
        // device code and adsSource. The server's answer picks a dialog or toast.
        String url;
        if (isComplete)
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance().getPrefManger().getUserId() +
                    "&type=banner&password=" + AppController.getInstance().getPrefManger().getHash() + "&status=Complete&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource=" + adsSource;
        else
            url = ServerUrls.URL + "videoAdsLog&userId=" + AppController.getInstance().getPrefManger().getUserId() +
                    "&type=banner&password=" + AppController.getInstance().getPrefManger().getHash() + "&status=InComplete&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource=" + adsSource;


        // the url carries the password hash, so it is not logged
        Log.d("rollurl", "videoAdsLog adsSource=" + adsSource);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see data", response.toString());
                        try {
                            // The body is expected to be a JSON array whose first element holds
                            // status. A non-array or empty body throws JSONException, which is
                            // caught, so nothing is shown.
                            JSONArray responseJson = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) responseJson.get(0);
                            if (jsonObject.getString("status").compareTo("200") == 0) {
                                // A 200 answer shows its messageStatus only for a completed view
                                // and only when the message is not empty. It is shown both as a
                                // dialog and as a toast.
                                if (isComplete)
                                    if (jsonObject.getString("messageStatus").compareTo("") != 0) {
                                        showDialog(jsonObject.getString("messageStatus"));
                                        Toasty.info(activity, jsonObject.getString("messageStatus")).show();
                                    }

                            } else if (jsonObject.getString("status").compareTo("409") == 0) {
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
                NetworkResponse networkResponse = error.networkResponse;
                // Only server errors that carry a body are read. Timeouts and connection failures
                // are only logged.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // The body is decoded with the charset named in the response headers, or
                        // UTF-8 if none is named.
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        // Status 400 or 409 shows the server's status_text. Other codes are only
                        // logged.
                        if (obj.getInt("status") == 400 || obj.getInt("status") == 409) {
                            Toasty.warning(activity, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();

                        }
                        Log.d("errorre", res + " -");
                    } catch (Exception e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                        // Any failure to decode or parse the error body falls back to a fixed
                        // warning toast.
                        Toasty.warning(activity, "ایرادی رخ داد", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {
        watchVideo(true);
    }



    /**
     * setSlideshow appends slides, so call this first when loading a new list, or the old slides
     * stay.
     */
    public void removeItems() {
        sliderShow.removeAllSliders();
    }

    private SliderLayout sliderShow;

    /**
     * Adds one image slide per banner, in list order. Each slide gets a click handler that
     * switches on the banner's slideTypeId. An empty list adds nothing and sets up nothing.
     */
    public void setSlideshow(final ArrayList<Banner> slideItem, final Activity activity) {
        for (int i = 0; i < slideItem.size(); i++) {
            // A final copy of the loop index lets the click listener read the matching banner
            // later.
            final int index = i;
            DefaultSliderView defaultSliderView = new DefaultSliderView(getContext());
            // Type "16" banners set up a rewarded video. If several are present, the last one's
            // source decides which network is preloaded.
            if (slideItem.get(i).getSlideTypeId().compareTo("16") == 0) {
                // Uses the field activity, set by the constructor, and not the method's activity
                // parameter. The parameter shadows the field, so the two may differ.
                customProgressDialog = new ProgressDialog(this.activity);
                getIpFrom();
                adsSource = slideItem.get(i).getAdsSource();
                if (adsSource.compareTo("admob") == 0) {
                    loadRewardedVideoAd();
                } else if (adsSource.compareTo("ironsource") == 0) {
                    IronSource.init(this.activity, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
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
                            Log.d("ironreward", "error -- "+ironSourceError.toString());
                        }

                        @Override
                        public void onRewardedVideoAdClicked(Placement placement) {

                        }
                    });
                } else if (adsSource.compareTo("unityAd") == 0) {
                    unityAdsListener = new UnityAdsListener();
                    UnityAds.initialize(this.activity, AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);
                } else if (adsSource.compareTo("adColony") == 0) {
                    // AdColony has nothing to preload here
                } else if (adsSource.compareTo("appLovin") == 0) {
                    appLovinInterstitial = AppLovinIncentivizedInterstitial.create(this.activity);
                    appLovinInterstitial.preload(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            appLovinLoad = true;
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {

                        }
                    });
                } else if (adsSource.compareTo("chartboost") == 0) {
                    Chartboost.cacheRewardedVideo("Main Menu");
                } else if (adsSource.compareTo("inmobi") == 0) {
                    inmobiInterstitial = new InMobiInterstitial(this.activity, AppController.getInstance().getPrefManger().getInmobiRewardVideo(), inmobiEventListener);
                    inmobiInterstitial.load();
                }
                // Installed for every type "16" banner, whatever its source, so a completed
                // Chartboost video always sends a Complete report.
                Chartboost.setDelegate(new ChartboostDelegate() {
                    @Override
                    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                        super.didFailToLoadInterstitial(location, error);
                        Log.d("chartboost", "failed");
                    }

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
                });

            }


            // The image URL loads into the slide. Taps are matched by string compare on
            // slideTypeId, and an id outside "1" to "17" does nothing.
            defaultSliderView.image(slideItem.get(i).getSlideImageUrl())
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            if (slideItem.get(index).getSlideTypeId().compareTo("1") == 0) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(slideItem.get(index).getExternalUrl()));
                                getContext().startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("2") == 0) {
                                // These intents use the method's activity parameter, not the
                                // field.
                                Intent i = new Intent(activity, SingleVideoNew.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("3") == 0) {
                                Intent i = new Intent(activity, SingleBookLoad.class);
                                i.putExtra("contentId", slideItem.get(index).getInternalId());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("4") == 0) {
                                // Types "4" and "5" open the same screen with the same extras.
                                // Type "11" adds type=list.
                                Intent i = new Intent(activity, SeeAllContent.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                i.putExtra("title", slideItem.get(index).getTitle());

                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("5") == 0) {
                                Intent i = new Intent(activity, SeeAllContent.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                i.putExtra("title", slideItem.get(index).getTitle());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("6") == 0) {
                                Intent i = new Intent(activity, Profiles.class);
                                i.putExtra("userId", slideItem.get(index).getInternalId());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("7") == 0) {
                                Intent i = new Intent(activity, SingleLessonNew.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("8") == 0) {
                                Intent i = new Intent(activity, StoreActivity.class);

                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("9") == 0) {
                                Intent i = new Intent(activity, MessagesWeb.class);
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("10") == 0) {
                                Intent i = new Intent(activity, SecondHomeActivity.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                i.putExtra("title", slideItem.get(index).getTitle());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("11") == 0) {
                                Intent i = new Intent(activity, SeeAllContent.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                i.putExtra("title", slideItem.get(index).getTitle());
                                i.putExtra("type", "list");
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("12") == 0) {
                                Intent i = new Intent(activity, SingleTestExamNew.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("13") == 0) {
                                try {
                                    // Type "13" moves MainActivity's static bottom pager and bar
                                    // to tab 2 and records the current fragment. Any exception,
                                    // for example from fields that are not yet set, is ignored.
                                    MainActivity.mBottomNavigationViewPager.setCurrentItem(2, true);
                                    MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
                                    MainActivity.bottomBar.selectTabAtPosition(2);
                                } catch (Exception e) {

                                }
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("14") == 0) {
                                Intent i = new Intent(activity, LotteryActivity.class);
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("15") == 0) {

                                Intent i = new Intent(activity, RewardsListActivity.class);
                                activity.startActivity(i);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("16") == 0) {
                                // The source is read again from the tapped banner, so runVideo
                                // uses the network of the banner that was tapped.
                                adsSource = slideItem.get(index).getAdsSource();
                                // The video is refused only when the preference equals 1 and the
                                // lookup marked the country as blocked. Otherwise it always runs.
                                if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                    if (!isIpBlock) {
                                        runVideo(adsSource);
                                    } else {
                                        showDialog(BannerComponent.this.activity.getString(R.string.ipblock));
                                    }
                                } else
                                    runVideo(adsSource);
                            } else if (slideItem.get(index).getSlideTypeId().compareTo("17") == 0) {

                                Intent i = new Intent(activity, SingleBlog.class);
                                i.putExtra("id", slideItem.get(index).getInternalId());
                                activity.startActivity(i);
                            }

                        }
                    });
            sliderShow.addSlider(defaultSliderView);
            sliderShow.setCustomAnimation(new DescriptionAnimation());
            Log.d("size banner", slideItem.size() + " -- ");
            // This runs on every loop pass, but only the list size decides the result. With two or
            // more banners the slider cycles every 4000 ms.
            if (slideItem.size() > 1) {
                sliderShow.startAutoCycle();
                sliderShow.setDuration(4000);
            } else {
                Log.d("size banner", "one -- ");
                sliderShow.stopAutoCycle();
                // With a single banner, auto-cycling stops and this listener consumes every touch
                // on the slider.
                sliderShow.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }


    /**
     * Unity Ads callbacks. Only a finish in the COMPLETED state counts as a reward.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zoneId) {
            Log.d("unityAd", "ready " + zoneId);
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            Log.d("unityAd", "start " + zoneId);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            Log.d("unityAd", "finish " + zoneId);
            // Skipped or errored views send no report, not even an InComplete one.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                Log.d("unityAd", "complete " + zoneId);
                watchVideo(true);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d("unityAd", "error " + error + "  " + message);
        }
    }

    /**
     * Shows an alert whose text is read as HTML and whose single OK button only closes it. The
     * message is then set in the bundled font and the buttons are recoloured. Any exception, such
     * as a missing view or font asset, is swallowed, so the caller is never affected.
     */
    public void showDialog(String dialogText) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2)
                    .setMessage(Html
                            .fromHtml(dialogText))
                    .setPositiveButton(
                            R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();

            final TextView message =
                    (TextView) alertDialog.findViewById(android.R.id.message);
            final Button btn = (Button) alertDialog.findViewById(android.R.id.button1);
            // No negative button is added, so this lookup may give a view the user never sees. Any
            // failure it causes ends in the catch below.
            final Button btn2 = (Button) alertDialog.findViewById(android.R.id.button2);
            btn.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            btn2.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            btn.setTextSize(19);
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");
            message.setTypeface(tf);

        } catch (Exception ex) {

        }
    }

    /**
     * Resumes auto-cycling. Needs sliderShow, which only the Activity constructor sets.
     */
    public void start() {
        sliderShow.startAutoCycle();
    }

    public void stop() {
        sliderShow.stopAutoCycle();
    }

    /**
     * Used when the view is inflated from XML. It leaves activity and sliderShow unset, so
     * setSlideshow, start, stop and removeItems need the Activity constructor instead.
     */
    public BannerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> map) {
        watchVideo(true);
    }

    /**
     * Over-quota, rejected, failed-validation and declined outcomes are ignored here, so no
     * InComplete report is sent for them.
     */
    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> map) {

    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> map) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int i) {

    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {

    }

    /**
     * The layout must be inflated before setupViewItems runs, because that method finds the slider
     * inside it.
     */
    public BannerComponent(Activity context) {
        super(context);
        activity = context;
        LayoutInflater.from(context).inflate(R.layout.component_banner, this, true);
        setupViewItems();
    }

    /**
     * Shared by every InMobiInterstitial this component creates. Load success opens the way for
     * runVideo's poll, and an unlocked reward sends the Complete report.
     */
    InterstitialAdEventListener inmobiEventListener = new InterstitialAdEventListener() {
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {

            Log.d("inmobi", "Ad can now be shown!");
            inmobiShowAd = true;
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
            // Starts a new load as soon as an ad closes. Its success sets inmobiShowAd again for
            // the next tap.
            inMobiInterstitial.load();
        }

        @Override
        public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
            Log.d("inmobi", "display -- error");
            super.onAdDisplayFailed(inMobiInterstitial);
        }

        @Override
        public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            Log.d("inmobi", inMobiAdRequestStatus+" -- error");
            super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial ad, Map<Object, Object> rewards) {
            super.onRewardsUnlocked(ad, rewards);
            // Runs the default handling, then reports the completed view.
            watchVideo(true);
        }

        // A failed load only logs. inmobiShowAd stays false, so a waiting runVideo ends by timing
        // out.
        public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {

            Log.d("inmobi", "Unable to load interstitial ad (error message: " + status.getMessage());
        }

    };


}
