/*
 * Shows a list of messages from a server, kept in a local SQLite store, along with banner and
 * full-screen ads from whichever ad network the stored preferences name. onCreate starts the ad
 * SDKs, preloads a full-page ad and builds a banner for the configured source, then asks the
 * server for page 1. Each item in that response is written through SQLiteHandler, and the list is
 * then rebuilt from the database; offline, only the stored messages are shown. Scrolling near the
 * end calls getContents for later pages, which append server items directly to the shared
 * notiDrawerItems list under the isLoading and reachedEnd guards. onPause and onResume both update
 * a launch counter and, once it reaches a stored threshold, show a ready full-page ad or start
 * loading one.
 */
package hsp.interchange.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import hsp.interchange.R;
import hsp.interchange.adapter.LearnedAdapter;
import hsp.interchange.adapter.LeitnerAdapter;
import hsp.interchange.adapter.NotiAdapter;
import hsp.interchange.adapter.NotiNewAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Notify;
import hsp.interchange.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most screen state lives in instance fields that the lifecycle methods, network callbacks and
 * scroll listener read and write on the main thread; three public static fields are the exception.
 */
public class MessagesWeb extends AppCompatActivity {
    /**
     * Static, so it keeps the last "box" extra across instances; onCreate overwrites it only when
     * the launching intent carries extras.
     */
    public static int box;
    /**
     * Filled in onCreate from the default display's metrics, in physical pixels, and shared as
     * public statics.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Set only by an AdColony onRequestFilled callback; it is meaningful only while
     * adcolonyFullpage is true, and show() is called on it only in that state.
     */
    private AdColonyInterstitial adcolonyAd;
    /**
     * Created in onCreate after all ad setup; both the first-page response and the offline branch
     * read messages through it.
     */
    private SQLiteHandler db;
    public File file;
    /**
     * Read by LoadViewTask as the file name under its images directory, so it must be set before
     * that task runs.
     */
    public String filename;
    AdRequest adRequest;
    LinearLayoutManager linearLayoutManager;
    UnityAdsListener unityAdsListener;
    /**
     * Adapter over notiDrawerItems; getContents only calls notifyDataSetChanged on it, so later
     * pages appear only after the first response has created it.
     */
    public NotiNewAdapter notiNewAdapter;
    RecyclerView cardListView;
    private LearnedAdapter learnedAdapter;
    /**
     * The single list behind the visible adapter: the first response fills it from the database,
     * and getContents appends raw server items to the same instance.
     */
    private ArrayList<Notify> notiDrawerItems;
    private NotiAdapter notiAdapter;
    private ProgressBar progressBar;
    private LeitnerAdapter leitnerAdapter;
    private LeitnerAdapter notAdapter;
    private Toolbar toolbar;
    private TextView other;
    private List<Word> wordList;
    private ArrayList<Word> notItems;
    /**
     * Written by the scroll listener on each scroll event.
     */
    private int totalItemCount;
    private int visibleItemCount;
    /**
     * Despite its name it holds the last visible adapter position, which the scroll listener
     * compares with the item count.
     */
    private int pastVisiblesItems;
    private ArrayList<Word> wordItems;
    private List<Notify> notiList;
    TextView emptyTextView;
    ConnectionDetector connectionDetector;
    /**
     * Receives one Notify per first-page item carrying only its content URL.
     */
    private List<Notify> lessonList = new ArrayList<>();
    /**
     * Starts at 1 because onCreate always requests page 1 itself; the scroll listener raises it
     * before each getContents call and the error listener lowers it again.
     */
    private int currentPage = 1;
    /**
     * True while a later page is in flight, so scroll events that arrive during the request don't
     * start another one.
     */
    boolean isLoading = false;
    /**
     * Set once a page comes back empty or as "[{}]"; after that the scroll listener never requests
     * again for this activity instance.
     */
    boolean reachedEnd = false;
    /**
     * How many positions before the end a page request is triggered; 1 means the request fires
     * when the last item becomes visible.
     */
    private final int VISIBLE_THRESHOLD = 1;
    private MoPubInterstitial mInterstitial;
    AdView adView;
    LinearLayout adContainer;
    InMobiInterstitial inmobiInterstitial;
    IronSourceBannerLayout ironSourceBanner;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    /**
     * The next three flags mark a loaded full-page ad: load callbacks set them, and onPause and
     * onResume clear them just before showing, so each loaded ad is shown at most once.
     */
    private boolean inmobiFullpage = false;
    private boolean adcolonyFullpage = false;
    private boolean isAppLovin = false;
    /**
     * The AppLovin ad handed to showAndRender; it is paired with isAppLovin, which says it has
     * been received and not yet shown.
     */
    private AppLovinAd loadedAd;

    /**
     * Shared by the InMobi interstitials built in onCreate, onPause and onResume. Only a
     * successful load changes state, raising inmobiFullpage so the next lifecycle call shows the
     * ad; failures just log, which leaves the flag false, so the next call builds and loads a
     * fresh interstitial.
     */
    InterstitialAdEventListener inmobiInterstitialListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            // Notify the host application that the ad is ready to be shown
            Log.d("inmobi", "Ad can now be shown!");
            inmobiFullpage = true;

        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
            // Notify the host application that an InMobi SDK error has occurred
            Log.d("inmobi", "Unable to load interstitial ad (error message: "
                    + adRequestStatus.getMessage());
        }

        @Override
        public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
            // Notify the host application that an InMobi SDK error has occurred
            Log.d("inmobi", adRequestStatus + " -- error");
            // Forwards to the base listener's own handling after logging.
            super.onAdFetchFailed(inMobiInterstitial, adRequestStatus);
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            Log.d("inmobi", "display -- error");
            super.onAdDisplayFailed(inMobiInterstitial);
        }
    };

    /**
     * Destroys the IronSource banner first and ignores any exception, so navigation back still
     * happens when that call fails. It then opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
     * removes the activities above an existing MainActivity instance, and finishes this one
     * instead of relying on the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            IronSource.destroyBanner(ironSourceBanner);
        } catch (Exception e) {
        }
        Intent newActivity = new Intent(MessagesWeb.this, MainActivity.class);
        newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newActivity);
        finish();
    }

    /**
     * Order matters here: ad SDKs are initialised and full-page ads preloaded before the banner is
     * chosen, and the database and list views are set up before the first request, because its
     * callbacks write to them. Every choice of ad network compares a stored preference string with
     * a fixed name using compareTo, so the match is exact and case-sensitive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Initialises the Mobile Ads SDK with the stored main ad code; the same call is made again
        // inside the try block below.
        MobileAds.initialize(this, AppController.getInstance().getPrefManger().getMainAdCode());

        Bundle extras = getIntent().getExtras();
        // Without extras the static box keeps whatever value an earlier instance stored.
        if (extras != null) {
            box = extras.getInt("box");
        }
        toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The custom back icon in the toolbar uses the same return-to-MainActivity path as
        // onBackPressed and the home menu item.
        ImageView toolbarIcon = toolbar.findViewById(R.id.toolbar_back);

        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(MessagesWeb.this, MainActivity.class);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newActivity);
                finish();
            }
        });

        Typeface fontT = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        Typeface fontC = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        connectionDetector = new ConnectionDetector(getApplicationContext());
        toolbar.setTitle("");
        toolbarTitle.setText("Messages");
        toolbarTitle.setTypeface(fontT);
        // Runtime permission prompts exist only from API 23 upward, the first level greater than
        // LOLLIPOP_MR1. The request is asynchronous and uses code 200; onCreate carries on without
        // waiting for the answer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        }


        // Consent data for the InMobi SDK. put on a JSONObject throws JSONException only for
        // unusable values, so with these literal values the catch block is only a formality.
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            // Provide 0 if GDPR is not applicable and 1 if applicable
            consentObject.put("gdpr", "0");
            consentObject.put("gdpr_consent", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Initialize the SDK with your property ID and consent object.

        InMobiSdk.init(this, AppController.getInstance().getPrefManger().getInmobiAccountId(), consentObject, new SdkInitializationListener() {
            // Called by InMobi once initialisation ends; a null error means success, and either
            // way the result is only logged.
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                if (null != error) {
                    Log.e("inmobi", "InMobi Init failed -" + error.getMessage());
                } else {
                    Log.d("inmobi", "InMobi Init Successful");
                }
            }
        });

        // Every SDK start-up and the full-page preload share one try block. An exception from any
        // one step skips every step after it, and is recorded to Crashlytics; onCreate then
        // continues with the banner and the list.
        try {
            MobileAds.initialize(this, AppController.getInstance().getPrefManger().getMainAdCode());
            AppLovinSdk.initializeSdk(this);


            // IronSource is started here for interstitial, rewarded video and banner units; the
            // banner branch below calls init again with the banner unit only.
            IronSource.init(this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);


            AdColony.configure(this, AppController.getInstance().getPrefManger().getAdcolonyAppId(), AppController.getInstance().getPrefManger().getAdcolonyFullpage());

            unityAdsListener = new UnityAdsListener();
            // The listener object created here is replaced if the Unity banner branch initialises
            // Unity Ads a second time.
            UnityAds.initialize(this, AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);

            Chartboost.startWithAppId(this, AppController.getInstance().getPrefManger().getChartboostAppId(), AppController.getInstance().getPrefManger().getChartboostAppSign());
            Chartboost.onCreate(this);

            // A full-page ad is preloaded only when the flag string is exactly "1". The source
            // string then picks one network; an unknown source preloads nothing, and "unityAd"
            // relies on the initialisation just above.
            if (AppController.getInstance().getPrefManger().getShowFullPageMessageAdsense().compareTo("1") == 0) {
                if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("admob") == 0) {
                    // Create the InterstitialAd and set the adUnitId (interstitial ad unit ID).
                    mPublisherInterstitialAd = new PublisherInterstitialAd(this);
                    // The unit ID comes from preferences; onPause and onResume check isLoaded on
                    // this object and replace it with a freshly loading one when it isn't ready.
                    mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
                    PublisherAdRequest adRequestMain = new PublisherAdRequest.Builder().build();
                    mPublisherInterstitialAd.loadAd(adRequestMain);

                } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("ironsource") == 0) {
                    // Only the two failure callbacks log; readiness is never tracked here because
                    // the lifecycle methods ask IronSource.isInterstitialReady directly.
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        /**
                         * Invoked when Interstitial Ad is ready to be shown after load function was called.
                         */
                        @Override
                        public void onInterstitialAdReady() {
                        }

                        /**
                         * invoked when there is no Interstitial Ad available after calling load function.
                         *
                         * @param ironSourceError - IronSourceError object which represents the reason of 'loadInterstitial' failure.
                         */
                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            Log.d("interstalal", ironSourceError.getErrorMessage() + " - " + ironSourceError.toString());
                        }

                        /**
                         * Invoked when the ad fails to show.
                         * @param ironSourceError - An object which represents the reason of 'showInterstitial' failure.
                         */
                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            Log.d("interstalal show", ironSourceError.getErrorMessage() + " - " + ironSourceError.toString());
                        }

                        /**
                         * Invoked when end user clicked on the interstitial ad.
                         */
                        @Override
                        public void onInterstitialAdClicked() {
                        }

                        /**
                         * Invoked when the ad is closed and the user is about to return to the application.
                         */
                        @Override
                        public void onInterstitialAdClosed() {
                        }

                        /**
                         * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
                         */
                        @Override
                        public void onInterstitialAdOpened() {
                        }

                        /**
                         * Invoked right before the Interstitial screen is about to open.
                         */
                        @Override
                        public void onInterstitialAdShowSucceeded() {
                        }
                    });

                    // Starts the first load; a failure is only logged, and the next onPause or
                    // onResume that passes the counter check starts another.
                    IronSource.loadInterstitial();
                } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("adColony") == 0) {
                    // Stores the filled ad and raises adcolonyFullpage, which is what lets onPause
                    // or onResume show it.
                    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {
                            // Ad passed back in request filled callback, ad can now be shown
                            adcolonyAd = ad;
                            adcolonyFullpage = true;
                        }
                    };
                    // Requests an interstitial for the full-page zone stored in preferences, the
                    // same value passed to AdColony.configure above.
                    AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyFullpage(), listener);

                } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("unityAd") == 0) {
                    // Unity Ads was already initialized above
                } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("chartboost") == 0) {
                    // Caches under the "Default" location, the same name the lifecycle methods
                    // show.
                    Chartboost.cacheInterstitial("Default");
                } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("appLovin") == 0) {
                    // The received ad is kept in loadedAd and flagged by isAppLovin; a failure
                    // only logs its numeric code.
                    AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

                        @Override
                        public void adReceived(AppLovinAd ad) {
                            isAppLovin = true;
                            loadedAd = ad;
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            Log.d("applovinError", errorCode + " ");
                        }

                    });
                } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("inmobi") == 0) {
                    // Initialize the ad
                    inmobiInterstitial = new InMobiInterstitial(this, AppController.getInstance().getPrefManger().getInmobiFullpage(), inmobiInterstitialListener);
                    // Load the ad
                    inmobiInterstitial.load();
                }
            }

        } catch (Exception e) {
            // Reached when any SDK call in the block throws; the exception is recorded and setup
            // continues with the banner.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // A location with an empty provider name and fixed coordinates, attached only to the AdMob
        // banner request built below.
        Location loc = new Location("");
        loc.setLatitude(32.4279);
        loc.setLongitude(53.6880);
        adContainer = findViewById(R.id.addAd);
        Log.d("ad unit", AppController.getInstance().getPrefManger().getUnitAdCode() + " --");

        // A banner is built only when getShowAdsense is exactly "1"; otherwise the container is
        // hidden in the else branch. Each source adds its own view to adContainer, and an unknown
        // source leaves the container as the layout defined it.
        if (AppController.getInstance().getPrefManger().getShowAdsense().compareTo("1") == 0) {
            if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("admob") == 0) {
                // Uses the adView field, so its failure listener can hide it later; on failure
                // only the view is hidden and the container stays in place.
                adView = new AdView(this);
                adView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                adView.setAdSize(AdSize.BANNER);
                adContainer.addView(adView);
                adRequest = new AdRequest.Builder().setLocation(loc).build();
                adView.loadAd(adRequest);
                // The listener is attached after loadAd has been called; only onAdFailedToLoad
                // changes the UI.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Code to be executed when an ad request fails.
                        Log.d("ad", "failed");
                        adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        Log.d("ad", "added");
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        Log.d("ad", "opend");
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            } else if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("ironsource") == 0) {
                // IronSource is initialised again here with the banner unit alone, after the
                // broader init above.
                IronSource.init(this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);

                // The container is shown as soon as the banner view is added, before any ad has
                // loaded.
                ironSourceBanner = IronSource.createBanner(this, ISBannerSize.BANNER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adContainer.addView(ironSourceBanner, layoutParams);
                adContainer.setVisibility(View.VISIBLE);

                ironSourceBanner.setBannerListener(new BannerListener() {
                    /**
                     * Invoked once the banner has loaded
                     * */
                    @Override
                    public void onBannerAdLoaded() {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    /**
                     * Invoked when the banner loading process has failed.
                     * @param ironSourceError - contains information about the failure.
                     */
                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        Log.d("errorr banner", ironSourceError.getErrorMessage() + "- " + ironSourceError.toString());
                        // The failure callback changes views only through runOnUiThread, since
                        // Android views may be touched only on the main thread; it both hides and
                        // empties the container.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.setVisibility(View.GONE);
                                adContainer.removeAllViews();
                            }
                        });
                    }

                    /**
                     * Invoked when end user clicks on the banner ad
                     * */
                    @Override
                    public void onBannerAdClicked() {
                    }

                    /**
                     * Notifies the presentation of a full screen content following user click
                     * */
                    @Override
                    public void onBannerAdScreenPresented() {
                    }

                    /**
                     * Notifies the presented screen has been dismissed
                     * */
                    @Override
                    public void onBannerAdScreenDismissed() {
                    }

                    /**
                     * Invoked when the user leaves the app
                     * */
                    @Override
                    public void onBannerAdLeftApplication() {
                    }
                });
                // Starts the banner load; success shows the container again from inside the
                // listener.
                IronSource.loadBanner(ironSourceBanner);
            } else if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("adColony") == 0) {
                // Reconfigures AdColony with the banner zone so the view request below is accepted
                // for that zone.
                AdColony.configure(this, AppController.getInstance().getPrefManger().getAdcolonyAppId(), AppController.getInstance().getPrefManger().getAdcolonyBanner());
                AdColonyAdViewListener listener1 = new AdColonyAdViewListener() {
                    @Override
                    public void onRequestFilled(AdColonyAdView ad) {
                        // Ad passed back in request filled callback, ad can now be shown
                        Log.d("adcolony", "filled");
                        // The filled banner view is added only when the request is filled; with no
                        // fill nothing is added.
                        adContainer.addView(ad);
                        adContainer.setVisibility(View.VISIBLE);
                    }

                };
                AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener1, AdColonyAdSize.BANNER);
            } else if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("unityAd") == 0) {
                // The listener and SDK are set up and a banner load is requested here. Banners
                // are added later by UnityBannerListener.
                try {
                    // The banner listener is registered before Unity Ads starts, so the banner
                    // loaded afterwards is delivered to UnityBannerListener, which attaches it.
                    // Failures are recorded, not shown.
                    UnityBanners.setBannerListener(new UnityBannerListener());
                    unityAdsListener = new UnityAdsListener();
                    UnityAds.initialize(this, AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);
                    UnityBanners.loadBanner(this, "Banner");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("appLovin") == 0) {
                // A local AppLovinAdView that shadows the adView field, so the AdMob listener code
                // never sees it; it has no listener, and the container stays as laid out whether
                // or not an ad loads.
                AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
                adContainer.addView(adView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(layoutParams);
                adView.loadNextAd();
            } else if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("inmobi") == 0) {
                // The InMobi banner's callbacks only log; the container is shown before loading
                // and stays visible even when the load fails.
                InMobiBanner inmobiBannerView = new InMobiBanner(this, AppController.getInstance().getPrefManger().getInmobiBanner());
                inmobiBannerView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_ALPHA);
                adContainer.setVisibility(View.VISIBLE);
                Log.d("inmobi", "start --");

                // Setup BannerEventListener to notify the application of banner ad events
                inmobiBannerView.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        Log.d("inmobibanner", "onAdLoadSucceeded with bid " + adMetaInfo.getBid());
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        Log.d("inmobibanner", "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                        Log.d("inmobibanner", "onAdClicked");
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                        Log.d("inmobibanner", "onAdDisplayed");

                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                        Log.d("inmobibanner", "onAdDismissed");
                    }

                    @Override
                    public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                        Log.d("inmobibanner", "onUserLeftApplication");

                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                        Log.d("inmobibanner", "onRewardsUnlocked");


                    }
                });

                // Convert the height & width to pixel units
                int width_in_pixels = toPixelUnits(320);
                // The banner's 320 by 50 dp size is turned into pixels; on a density-2.0 screen
                // that is 640 by 100 pixels.
                int height_in_pixels = toPixelUnits(50);
                inmobiBannerView.setLayoutParams(new LinearLayout.LayoutParams(width_in_pixels, height_in_pixels));
                adContainer.addView(inmobiBannerView);
                // Load the banner ad
                inmobiBannerView.load();
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Reads the full display size in pixels into the public statics; nothing else in this
        // activity reads them.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // The database helper must exist before the request below, because both its response
        // listener and the offline branch use it.
        db = new SQLiteHandler(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        cardListView = (RecyclerView) findViewById(R.id.cardlist);
        emptyTextView = (TextView) findViewById(R.id.text);
        emptyTextView.setTypeface(fontC);
        notiDrawerItems = new ArrayList<>();

        String url;
        // lastId is the value the store returns, or 0 when it reports "0"; for example a stored
        // "57" produces lastId=57. The first request always asks for page 1 and adds the stored
        // device code.
        if (db.getLastId().compareTo("0") != 0)
            url = ServerUrls.URL + "getMessagesContent&lastId=" + db.getLastId() + "&page=1&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        else
            url = ServerUrls.URL + "getMessagesContent&lastId=0&page=1&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        Log.d(" Last url", url + " - ");
        // Online, the first page comes from the server and paging is turned on; offline, the
        // stored messages are shown with no paging at all.
        if (connectionDetector.isConnectingToInternet()) {


            // Volley delivers both listeners on the main thread, so they can touch views and the
            // shared list directly.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Parsing json array res
                            Log.d("see 2", response.toString());
                            progressBar.setVisibility(View.GONE);
                            // A response whose text is exactly "[{}]", one empty object, counts as
                            // having no new items, so nothing is stored. The list is still rebuilt
                            // from the database below.
                            if (response.toString().compareTo("[{}]") != 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        // getString throws JSONException when a key is missing;
                                        // that item is skipped and logged, and the loop continues
                                        // with the next one.
                                        JSONObject object = response.getJSONObject(i);


                                        Notify item = new Notify();
                                        item.setUrl(object.getString("contentUrl"));



                                        // Each item is written to the database first, and the
                                        // screen is later built from the database, not from the
                                        // response, so stored messages from earlier visits appear
                                        // as well.
                                        db.addMessage(object.getString("ID"), object.getString("title"), object.getString("content"), object.getString("image"), object.getString("category"), object.getString("date"), object.getString("type"), object.getString("contentUrl"));

                                        lessonList.add(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // This read drives what is shown; an empty result shows the
                            // empty-state text and leaves the adapter and linearLayoutManager
                            // unset.
                            ArrayList<Notify> favItems = db.getMessages();
                            Log.d("fav size", favItems.size() + " -");
                            // The adapter and layout manager are rebuilt on every pass; the ones
                            // from the last pass stay attached and cover the whole list.
                            // linearLayoutManager set here is the one the scroll listener reads.
                            if (favItems.size() > 0) {
                                for (int i = 0; i < favItems.size(); i++) {
                                    Log.d("FAV ID", favItems.get(i).getId() + " -- ");
                                    Notify item2 = null;

                                    // A new Notify is built field by field from each stored
                                    // message before it goes into the displayed list.
                                    item2 = new Notify(favItems.get(i).getId(), favItems.get(i).getTitle(), favItems.get(i).getContent(), favItems.get(i).getImage(), favItems.get(i).getSingleseen(), favItems.get(i).getSeen(), favItems.get(i).getTime(), favItems.get(i).getCategory(), favItems.get(i).getCreate(), favItems.get(i).getType(), favItems.get(i).getUrl());

                                    notiDrawerItems.add(item2);
                                    emptyTextView.setVisibility(View.GONE);
                                    notiNewAdapter = new NotiNewAdapter(MessagesWeb.this, notiDrawerItems);
                                    cardListView.setHasFixedSize(true);
                                    linearLayoutManager = new LinearLayoutManager(MessagesWeb.this);
                                    cardListView.setLayoutManager(linearLayoutManager);
                                    cardListView.setAdapter(notiNewAdapter);
                                    cardListView.setNestedScrollingEnabled(false);

                                }
                            } else {
                                emptyTextView.setVisibility(View.VISIBLE);
                            }

                        }
                    }, new Response.ErrorListener() {

                // A failed first request leaves the list empty and shows the empty-state text; the
                // scroll listener is still added.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    // hide the progress dialog
                    progressBar.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            });

            // Queued on the application-wide Volley queue; the scroll listener is attached at once
            // and doesn't wait for the response.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
            cardListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both counts come from linearLayoutManager, which the first response assigns.
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findLastVisibleItemPosition();
                    // A page is requested once the last visible position plus VISIBLE_THRESHOLD
                    // reaches the item count. For example, with 20 items and position 19 visible,
                    // 20 <= 20 and page 2 is requested. isLoading blocks further requests until a
                    // response with data, or a failed request, clears it.
                    if (!isLoading && !reachedEnd && totalItemCount <= ((pastVisiblesItems + VISIBLE_THRESHOLD))) {
                        isLoading = true;
                        // The page number rises before the request, so getContents gets the next
                        // page; a failure undoes this in its error listener.
                        currentPage++;
                        getContents(currentPage);
                        Log.d("Current select", currentPage + " - ");
                    }
                }
            });
        } else {
            // Offline there is no request: the stored messages are copied into notiDrawerItems and
            // shown with a one-column GridLayoutManager. No scroll listener is added, so no
            // further pages are requested.
            progressBar.setVisibility(View.GONE);
            ArrayList<Notify> favItems = db.getMessages();
            if (favItems.size() > 0) {
                for (Notify favItem : favItems) {
                    Notify item2 = new Notify(favItem.getId(), favItem.getTitle(), favItem.getContent(), favItem.getImage(), favItem.getSingleseen(), favItem.getSeen(), favItem.getTime(), favItem.getCategory(), favItem.getCreate(), favItem.getType(), favItem.getUrl());

                    notiDrawerItems.add(item2);
                }
                emptyTextView.setVisibility(View.GONE);
                notiNewAdapter = new NotiNewAdapter(this, notiDrawerItems);
                cardListView.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                cardListView.setLayoutManager(mLayoutManager);
                cardListView.setAdapter(notiNewAdapter);
                cardListView.setNestedScrollingEnabled(false);

            } else {
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches one later page and appends its items to notiDrawerItems. It always sends lastId=0
     * and sends nothing when offline. It is called only from the scroll listener, which has
     * already set isLoading and raised currentPage.
     */
    private void getContents(int page) {

        if (connectionDetector.isConnectingToInternet()) {
            String url = ServerUrls.URL + "getMessagesContent&lastId=0&page=" + page + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();

            Log.d("cur url ", url);
            // making json array request
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Parsing json array res
                            Log.d("see 2", response.toString());
                            progressBar.setVisibility(View.GONE);
                            // The same "[{}]" check as the first page: no items are parsed from an
                            // empty-object response.
                            if (response.toString().compareTo("[{}]") != 0) {

                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject object = response.getJSONObject(i);
                                        Notify item2 = null;
                                        // Paged items are built straight from the JSON and never
                                        // written to the database. The two seen flags are set to
                                        // "false" and the time to an empty string.
                                        item2 = new Notify(object.getString("ID"), object.getString("title"), object.getString("content"), object.getString("image"), "false", "false", "", object.getString("category"), object.getString("date"), object.getString("type"), object.getString("contentUrl"));

                                        notiDrawerItems.add(item2);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Any non-empty array other than "[{}]" counts as more data. An empty
                            // array or "[{}]" sets reachedEnd and stops paging. When offline,
                            // isLoading stays true and no further page is requested.
                            if (response.length() > 0 && response.toString().compareTo("[{}]") != 0) {
                                // The adapter sees the appended items only through this refresh;
                                // requestLayout then asks the list to lay itself out again.
                                notiNewAdapter.notifyDataSetChanged();
                                cardListView.requestLayout();
                                // Both flags are cleared only after a page with data, which is
                                // what lets the next scroll trigger another request.
                                reachedEnd = false;
                                isLoading = false;
                            } else {
                                reachedEnd = true;
                            }
                        }
                    }, new Response.ErrorListener() {

                // Undoes the page step so the same page is asked for on the next trigger. For
                // example, if page 3 fails, currentPage returns to 2 and the next scroll requests
                // 3 again. The empty text appears only when nothing at all is listed.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    // hide the progress dialog
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    currentPage--;
                    if (notiDrawerItems.isEmpty()) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            });

            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        }
    }

    /**
     * The home button leaves the same way as the toolbar icon. super is still called after finish
     * and supplies the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent newActivity = new Intent(MessagesWeb.this, MainActivity.class);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newActivity);
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * IronSource.onPause goes first, with exceptions ignored. The message launch count is then
     * updated and compared with the stored threshold, which must be a decimal string, because
     * Long.parseLong throws NumberFormatException otherwise. For example, a threshold of "3" means
     * an ad is shown once getLaunchCount reaches 3. A branch resets the counter only when it
     * actually shows an ad; when the ad isn't ready it starts a load, so a later onPause or
     * onResume tries again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            IronSource.onPause(this);
        } catch (Exception e) {

        }


        AppController.getInstance().getPrefManger().setLaunchCountMessage();
        long counter = Long.parseLong(AppController.getInstance().getPrefManger().getShowFullPageMessageCounter());

        if (AppController.getInstance().getPrefManger().getShowFullPageMessageAdsense().compareTo("1") == 0 && AppController.getInstance().getPrefManger().getLaunchCount() >= counter) {
            if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("admob") == 0) {
                // A loaded AdMob interstitial is shown and the counter reset. Otherwise a fresh
                // object is created and loaded, and the counter is left alone so the next call can
                // show it.
                if (mPublisherInterstitialAd.isLoaded()) {
                    mPublisherInterstitialAd.show();
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } else {
                    mPublisherInterstitialAd = new PublisherInterstitialAd(this);
                    mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
                    PublisherAdRequest adRequestMain = new PublisherAdRequest.Builder().build();
                    mPublisherInterstitialAd.loadAd(adRequestMain);

                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("ironsource") == 0) {
                // IronSource tracks readiness itself; when not ready this only starts another
                // load.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } else {
                    IronSource.loadInterstitial();
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("adColony") == 0) {
                try {
                    // A two-state toggle: with no filled ad it requests one; with one it clears
                    // the flag before showing, so the same ad object is never shown twice.
                    // Exceptions from either step are ignored.
                    if (!adcolonyFullpage) {
                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial ad) {
                                // Ad passed back in request filled callback, ad can now be shown
                                adcolonyAd = ad;
                                adcolonyFullpage = true;
                            }
                        };
                        AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyFullpage(), listener);
                    } else {
                        adcolonyFullpage = false;
                        adcolonyAd.show();
                        AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();

                    }
                } catch (Exception e) {

                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("unityAd") == 0) {
                try {
                    // Shows only when Unity reports the full-page placement ready; otherwise it
                    // just logs, since no load call is needed here.
                    if (UnityAds.isReady(AppController.getInstance().getPrefManger().getUnityFullpage())) {
                        UnityAds.show(this, AppController.getInstance().getPrefManger().getUnityFullpage());
                        AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                    } else {
                        Log.d("unityAd", "not ready");
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("chartboost") == 0) {
                try {
                    // Shows the "Default" location and resets the counter. If that throws, the
                    // counter is kept and the location is cached for a later call.
                    Chartboost.showInterstitial("Default");
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } catch (Exception e) {
                    Chartboost.cacheInterstitial("Default");
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("appLovin") == 0) {
                try {
                    // Shows the stored ad once, clearing isAppLovin first; with no ad ready it
                    // loads one and sets the flag in the callback.
                    if (isAppLovin) {
                        isAppLovin = false;
                        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                        AppController.getInstance().getPrefManger().setLaunchCountZero();
                        interstitialAd.showAndRender(loadedAd);
                    } else {
                        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

                            @Override
                            public void adReceived(AppLovinAd ad) {
                                loadedAd = ad;
                                isAppLovin = true;
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {
                                Log.d("applovinerror", errorCode + " ");
                            }

                        });
                    }
                } catch (Exception e) {

                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("inmobi") == 0) {
                // Shows a loaded InMobi interstitial once. Otherwise it builds a new one with the
                // shared listener and loads it.
                if (inmobiFullpage) {
                    inmobiFullpage = false;
                    inmobiInterstitial.show();
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } else {
                    inmobiInterstitial = new InMobiInterstitial(this, AppController.getInstance().getPrefManger().getInmobiFullpage(), inmobiInterstitialListener);
                    inmobiInterstitial.load();
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("moPub") == 0) {
                try {
                    // In onPause MoPub only builds a new interstitial and loads it, and never
                    // shows it; onResume shows it when isReady. After a show, a new interstitial
                    // for the same unit is created and loaded so the next one can be prepared.
                    mInterstitial = new MoPubInterstitial(this, AppController.getInstance().getPrefManger().getMopubFullpageUnit());

                    mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                            Log.d("mopub", "load");
                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            Log.d("mopub", "error " + errorCode);
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {
                            Log.d("mopub", "shown");
                            mInterstitial = new MoPubInterstitial(MessagesWeb.this, AppController.getInstance().getPrefManger().getMopubFullpageUnit());
                            mInterstitial.load();
                        }

                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        }
                    });
                    mInterstitial.load();
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Follows the same steps as onPause, so each visit that pauses and resumes updates the counter
     * twice. Only the moPub branch differs: here it shows a ready interstitial instead of always
     * reloading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            IronSource.onResume(this);
        } catch (Exception e) {

        }


        AppController.getInstance().getPrefManger().setLaunchCountMessage();
        long counter = Long.parseLong(AppController.getInstance().getPrefManger().getShowFullPageMessageCounter());

        if (AppController.getInstance().getPrefManger().getShowFullPageMessageAdsense().compareTo("1") == 0 && AppController.getInstance().getPrefManger().getLaunchCount() >= counter) {
            if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("admob") == 0) {
                if (mPublisherInterstitialAd.isLoaded()) {
                    mPublisherInterstitialAd.show();
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } else {
                    mPublisherInterstitialAd = new PublisherInterstitialAd(this);
                    mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
                    PublisherAdRequest adRequestMain = new PublisherAdRequest.Builder().build();
                    mPublisherInterstitialAd.loadAd(adRequestMain);

                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("ironsource") == 0) {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } else {
                    IronSource.loadInterstitial();
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("adColony") == 0) {
                try {
                    if (!adcolonyFullpage) {
                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial ad) {
                                // Ad passed back in request filled callback, ad can now be shown
                                adcolonyAd = ad;
                                adcolonyFullpage = true;
                            }
                        };
                        AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyFullpage(), listener);
                    } else {
                        adcolonyFullpage = false;
                        adcolonyAd.show();
                        AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();

                    }
                } catch (Exception e) {

                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("unityAd") == 0) {
                try {
                    if (UnityAds.isReady(AppController.getInstance().getPrefManger().getUnityFullpage())) {
                        UnityAds.show(this, AppController.getInstance().getPrefManger().getUnityFullpage());
                        AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                    } else {
                        Log.d("unityAd", "not ready");
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("chartboost") == 0) {
                try {
                    Chartboost.showInterstitial("Default");
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } catch (Exception e) {
                    Chartboost.cacheInterstitial("Default");
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("appLovin") == 0) {
                try {
                    if (isAppLovin) {
                        isAppLovin = false;
                        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                        AppController.getInstance().getPrefManger().setLaunchCountZero();
                        interstitialAd.showAndRender(loadedAd);
                    } else {
                        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

                            @Override
                            public void adReceived(AppLovinAd ad) {
                                loadedAd = ad;
                                isAppLovin = true;
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {
                                Log.d("applovinerror", errorCode + " ");
                            }

                        });
                    }
                } catch (Exception e) {

                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("inmobi") == 0) {
                if (inmobiFullpage) {
                    inmobiFullpage = false;
                    inmobiInterstitial.show();
                    AppController.getInstance().getPrefManger().setLaunchCountZeroMessage();
                } else {
                    inmobiInterstitial = new InMobiInterstitial(this, AppController.getInstance().getPrefManger().getInmobiFullpage(), inmobiInterstitialListener);
                    inmobiInterstitial.load();
                }
            } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("moPub") == 0) {
                // Checks for null because onPause creates mInterstitial only when the moPub source
                // was chosen there.
                if (mInterstitial != null && mInterstitial.isReady()) {
                    AppController.getInstance().getPrefManger().setLaunchCountZero();
                    mInterstitial.show();
                } else {
                    mInterstitial = new MoPubInterstitial(this, AppController.getInstance().getPrefManger().getMopubFullpageUnit());

                    mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                            Log.d("mopub", "load");
                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            Log.d("mopub", "error " + errorCode);
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {
                            Log.d("mopub", "shown");
                            mInterstitial = new MoPubInterstitial(MessagesWeb.this, AppController.getInstance().getPrefManger().getMopubFullpageUnit());
                            mInterstitial.load();
                        }

                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        }
                    });
                    mInterstitial.load();
                }
            }

        }
    }

    /**
     * Unity banners are destroyed only when the stored message ad source is "unityAd", the source
     * that created them; a failure is recorded and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("unityAd") == 0)
                UnityBanners.destroy();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        super.onDestroy();
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding to the nearest int;
     * for example, 50 dp at density 2.625 is 131.25, which rounds to 131.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    /**
     * Adds the delivered Unity banner view to adContainer. With a null view, another "Banner" load
     * is requested instead. The banner is destroyed in onDestroy. Exceptions go to
     * Crashlytics.
     */
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String s, View view) {
            try {
                if (view == null) {
                    UnityBanners.loadBanner(MessagesWeb.this, "Banner");
                } else {
                    adContainer.addView(view);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public void onUnityBannerUnloaded(String s) {

        }

        @Override
        public void onUnityBannerShow(String s) {

        }

        @Override
        public void onUnityBannerClick(String s) {

        }

        @Override
        public void onUnityBannerHide(String s) {

        }

        @Override
        public void onUnityBannerError(String s) {

        }
    }

    /**
     * Only logs Unity Ads events; readiness for full-page ads is asked directly through
     * UnityAds.isReady in onPause and onResume.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            Log.d("unityAd", "ready " + s);

        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d("unityAd", "start " + s);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d("unityAd", "finish " + s);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("unityAd", "error " + unityAdsError + "  " + s);
        }
    }

    /**
     * Downloads one URL into the app's external files directory under a file named by
     * act1.filename, and skips the download when the local file already has the server's reported
     * length. act1 must be set before execute, since both background and result steps read it. The
     * result is the file's path, or "" after any exception.
     */
    class LoadViewTask extends AsyncTask<String, String, String> {
        File outputFile;
        MessagesWeb act1;

        @Override
        protected void onPostExecute(String filePath) {

            // A non-empty path, even when the download was skipped, refreshes act1's notiAdapter.
            if (!filePath.equals("")) {
                act1.notiAdapter.notifyDataSetChanged();
            } else {
                // an empty path means the download failed:
                // delete the file, if it still exists
                Log.d("filee", outputFile.getAbsolutePath());
                // outputFile is assigned early in doInBackground, so after a later failure it
                // names the partial file, and deleting it means the next run downloads it again.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                //make a directory for the project files
                File outFile = new File(act1.getApplicationContext().getExternalFilesDir(null), "504word/images");
                outFile.mkdirs();
                outputFile = new File(outFile, act1.filename);
                //size of the file already on disk
                int file_size = (int) outputFile.length();
                URL url = new URL(sUrl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                // getContentLength returns -1 when the server sends no length; -1 never equals a
                // file size, so the file is then always downloaded again.
                int lenghtOfFile = urlConnection.getContentLength();
                if (lenghtOfFile != file_size) {
                    //when the file size is different from the previous one
                    //download the file again
                    FileOutputStream fileOutput = new FileOutputStream(outputFile);
                    InputStream inputStream = null;
                    try {
                        inputStream = urlConnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;
                        //keep the total of bytes read so far
                        long total = 0;
                        // read returns -1 at end of stream, which ends the loop; each chunk of up
                        // to 1024 bytes is counted, reported and written.
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            total += bufferLength;
                            // The percentage uses long arithmetic so total times 100 can't
                            // overflow an int for large files; for example, 512 bytes of 2048
                            // gives "25".
                            String value = "" + (int) ((total * 100) / lenghtOfFile);
                            publishProgress(value);
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        // Runs even when reading fails, closing the file and stream and
                        // disconnecting; the exception then reaches the outer catch, which returns
                        // "".
                        fileOutput.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        urlConnection.disconnect();
                    }
                }
                //send the path in the return to be used on the post execute
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                // Any failure, including a malformed URL, logs the message and returns the empty
                // path that onPostExecute treats as failure.
                Log.d("Downloader", " " + e.getMessage());
                return ("");
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPreExecute() {
        }

    }
}
