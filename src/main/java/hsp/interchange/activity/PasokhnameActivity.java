/*
 * Shows a swipeable series of answer pages, one AnswerFragment per entry of the static
 * SingleTestBeforeExam.wordItems list, under a toolbar with a fixed title. onCreate reads the
 * content id from a deep-link query or from the "id" extra, then builds the pager, starts a
 * TextToSpeech engine and, when the static SingleTestBeforeExam ad settings ask for it, loads one
 * banner whose network is picked by the practiceAdsSource string. The pager and the speech engine
 * are kept in static fields so other classes can reach them, and onDestroy releases or clears
 * them. getData can fetch the content JSON from the server and rebuild the pager from wordItems.
 */
package hsp.interchange.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.AnswerFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.CustomViewPager;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasokhnameActivity extends AppCompatActivity {

    /**
     * Static and shared by every instance; each onCreate overwrites it with its own engine, so it
     * always points at the most recently created one.
     */
    public static TextToSpeech textToSpeech;
    private String contentId;
    /**
     * Static handle to the pager of the current instance; onDestroy nulls it only while it still
     * refers to this activity's pager.
     */
    public static CustomViewPager mPager;
    /**
     * Static page counter starting at 1; in this class it is only logged.
     */
    public static int box = 1;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    private TextView toolbarTitle;
    ConnectionDetector connectionDetector;
    /**
     * Public lists, created empty in onCreate; this class never fills them.
     */
    public ArrayList<String> trueList, userList, keyList;
    private Toolbar toolbar;
    private ImageView playpause;
    private SeekBar seekbar;
    private ProgressBar progressplay;
    private TextView other;
    public int book, unit, lesson;
    private SQLiteHandler db;
    private boolean isActivityAlive;
    private AdView mAdView, mAdViewSmart;
    private FrameLayout videoLayout;
    CardView pointsCard;
    /**
     * Holds one empty string per word item, and the same list instance is handed to every
     * AnswerFragment.
     */
    private ArrayList<String> answerList;
    private List<Word> wordList;
    private ArrayList<Word> notItems;
    LottieAnimationView progressAnimation;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    LinearLayout adContainer;
    NestedScrollView contentScrollView;
    private LinearLayout beforeContentLayout;
    private IronSourceBannerLayout banner;
    private String practiceType, practiceTime;
    /**
     * This activity's own engine, kept apart from the static textToSpeech so onDestroy shuts down
     * the engine this instance created even if a newer instance has replaced the static one.
     */
    private TextToSpeech ownTextToSpeech;

    /**
     * Clears the alive flag before finishing, so anything that checks isActivityAlive sees false
     * once the user backs out.
     */
    @Override
    public void onBackPressed() {
        isActivityAlive = false;
        finish();
    }

    /**
     * Steps run in order: resolve contentId, wire the toolbar, create lists and the database
     * helper, start speech, build the pager, then set up ads inside a try so an ad failure cannot
     * abort the screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singletestexam2);


        // For a deep link, everything between the first and second '=' is taken, then cut at the
        // first '&'. For example the query "id=42&x=1" splits into ["id","42&x","1"], and "42&x"
        // becomes "42". The key name is not checked. A query with no '=' leaves contentId null.
        if (getIntent().getData() != null) {
            if (getIntent().getData().getQuery() != null) {
                String query = getIntent().getData().getQuery();
                String[] parts = query.split("=");
                String action = parts.length > 1 ? parts[1] : null;
                if (action != null) {
                    contentId = (action.split("&"))[0];
                    Log.d("queryy", contentId + " -- ");
                }
            }
        } else {
            // Without a data URI the id comes from the "id" extra; if the intent has no extras,
            // contentId stays null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                contentId = extras.getString("id");
                Log.d("id is", contentId + " -" + practiceType);
            }
        }


        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarFav = findViewById(R.id.toolbar_fav);
        pointsCard = findViewById(R.id.points);


        // The toolbar back arrow only finishes the activity, so unlike onBackPressed it leaves
        // isActivityAlive unchanged.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasokhnameActivity.this.finish();
            }
        });


        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarFav.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.VISIBLE);
        // The title is fixed text, and the favourite icon is hidden on this screen.
        toolbarTitle.setText("پاسخنامه");

        mPager = findViewById(R.id.pager);

        Log.d("practiceType", practiceType + " - ");

        progressAnimation = findViewById(R.id.progressBar);
        contentScrollView = findViewById(R.id.nest_scrollview);
        connectionDetector = new ConnectionDetector(getApplicationContext());


        Log.d("pagee", box + " - ");


        notItems = new ArrayList<>();
        answerList = new ArrayList<>();

        keyList = new ArrayList<>();
        trueList = new ArrayList<>();
        userList = new ArrayList<>();
        db = new SQLiteHandler(getApplicationContext());


        // Sets alpha to 1 for every page except the one exactly at position 0, which is left as it
        // is, so pages sliding in from either side are drawn fully opaque.
        mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int pageWidth = page.getWidth();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(1);
                } else if (position == 0) {

                } else {
                    page.setAlpha(1);
                }

            }
        });


        // The engine is stored in both fields. On successful init it gets normal pitch and rate
        // and the device's default locale, and any other status shows an "error" toast.
        textToSpeech = ownTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setPitch(1.0f);
                    textToSpeech.setSpeechRate(1.0f);
                    textToSpeech.setLanguage(Locale.getDefault());
                } else {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Gives answerList one empty slot per word item. For example, 5 items yield
        // ["","","","",""].
        for (int i = 0; i < SingleTestBeforeExam.wordItems.size(); i++) {
            answerList.add(i, "");
        }

        // Builds one AnswerFragment per word item; an empty wordItems list gives an adapter with
        // no pages.
        setupViewPager(mPager);

        // Keeps up to 15 neighbouring pages alive. With 10 items the limit is 10, so every page
        // stays in memory; with 40 it is 15. ViewPager raises a limit below 1 (an empty list) to
        // 1.
        if (SingleTestBeforeExam.wordItems.size() < 16) {
            mPager.setOffscreenPageLimit(SingleTestBeforeExam.wordItems.size());
        } else {
            mPager.setOffscreenPageLimit(15);
        }


        // Any exception here, including a NullPointerException from compareTo when a static ad
        // setting is null, skips the rest of ad setup and is reported to Crashlytics instead of
        // crashing the activity.
        try {

            adContainer = (LinearLayout) findViewById(R.id.addAd);
            // Both banner views are created up front with the same unit id. The admob branch
            // replaces mAdView, and mAdViewSmart is used only by smartAddShow.
            mAdView = new AdView(this);
            mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
            mAdView.setAdSize(AdSize.BANNER);

            mAdViewSmart = new AdView(PasokhnameActivity.this);
            mAdViewSmart.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
            mAdViewSmart.setAdSize(AdSize.SMART_BANNER);

            // Ads are set up only when practiceAd equals "1". compareTo(...) == 0 works as an
            // equality test, and at most one network branch below can match because each compares
            // against a different string.
            if (SingleTestBeforeExam.practiceAd.compareTo("1") == 0) {
                if (SingleTestBeforeExam.practiceAdsSource.compareTo("admob") == 0) {
                    // Initializes the mobile ads SDK with the stored main code, then adds a fresh
                    // banner to the container and requests an ad. The container is shown on load
                    // and hidden on failure.
                    MobileAds.initialize(PasokhnameActivity.this, AppController.getInstance().getPrefManger().getMainAdCode());
                    mAdView = new AdView(this);
                    mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                    mAdView.setAdSize(AdSize.BANNER);
                    adContainer.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d("ad", "added");
                            adContainer.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d("ad", "failed");
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("ad", "opend");
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });

                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("ironsource") == 0) {
                    // Creates an ironSource banner and inserts it at index 0 with full width. The
                    // container is made visible before loading, so it shows while the request is
                    // still pending.
                    IronSource.init(PasokhnameActivity.this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);
                    banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                    final LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    adContainer.addView(banner, 0, bannerLayoutParams);
                    adContainer.setVisibility(View.VISIBLE);

                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError error) {
                            Log.d("errorr banner", error.getErrorMessage() + "- " + error.toString());
                            // Runs the hide-and-clear step through runOnUiThread so the view
                            // changes happen on the main thread, whatever thread delivers the
                            // failure. Removing all views drops the failed banner from the
                            // container.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adContainer.setVisibility(View.GONE);
                                    adContainer.removeAllViews();
                                }
                            });
                        }

                        @Override
                        public void onBannerAdClicked() {

                        }

                        @Override
                        public void onBannerAdScreenPresented() {

                        }

                        @Override
                        public void onBannerAdScreenDismissed() {

                        }

                        @Override
                        public void onBannerAdLeftApplication() {

                        }
                    });
                    // The request starts only after the listener is attached, so neither the load
                    // result nor a failure can be missed.
                    IronSource.loadBanner(banner);
                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("adColony") == 0) {
                    // AdColony is configured with the app id and banner zone before the view
                    // request. The view is added and the container shown only when the request is
                    // filled, so nothing appears if it never fills.
                    AdColony.configure(
                            PasokhnameActivity.this,
                            AppController.getInstance().getPrefManger().getAdcolonyAppId(),
                            AppController.getInstance().getPrefManger().getAdcolonyBanner()
                    );

                    AdColonyAdViewListener adViewListener = new AdColonyAdViewListener() {
                        @Override
                        public void onRequestFilled(final AdColonyAdView adView) {
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                        }

                    };

                    AdColony.requestAdView(
                            AppController.getInstance().getPrefManger().getAdcolonyBanner(),
                            adViewListener, AdColonyAdSize.BANNER);
                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("appLovin") == 0) {
                    // Instantiate an AppLovinAdView to display an ad

                    final AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.LEADER, this);

                    // The AppLovin view is added first and then given full-width, wrap-content
                    // params; loadNextAd starts the request, and the container is shown without
                    // waiting for the result.
                    adContainer.addView(adView);

                    final int heightDp = AppLovinSdkUtils.isTablet(this) ? 90 : 50;
                    final int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);
                    final LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

// Set the width to take the full screen and the height to fit the banner
                    adView.setLayoutParams(adParams);
                    adView.loadNextAd();
                    adContainer.setVisibility(View.VISIBLE);


                }


                // Starts a new if rather than continuing the else-if chain above, but since
                // "inmobi" differs from every earlier string only one branch still runs. The moPub
                // else belongs to this if.
                if (SingleTestBeforeExam.practiceAdsSource.compareTo("inmobi") == 0) {
                    InMobiBanner banner = new InMobiBanner(this, AppController.getInstance().getPrefManger().getInmobiBanner());
                    banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_ALPHA);
                    adContainer.setVisibility(View.VISIBLE);
                    Log.d("inmobi", "start --");
                    banner.setListener(new BannerAdEventListener() {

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


                    // The 728x90 dp banner is converted to pixels. At density 2.0 it becomes
                    // 1456x180 px, and at 1.5 it becomes 1092x135.
                    int width = toPixelUnits(728);
                    int height = toPixelUnits(90);
                    banner.setLayoutParams(new LinearLayout.LayoutParams(width, height));

                    adContainer.addView(banner);
                    banner.load();
                }

                else if (SingleTestBeforeExam.practiceAdsSource.compareTo("moPub") == 0) {
                    // Unlike the other networks, MoPub uses a view already declared in the layout
                    // rather than one added to adContainer. A successful load shows adContainer,
                    // and a failure is only logged.
                    MoPubView moPubView = (MoPubView) findViewById(R.id.mopubBanner);
                    moPubView.setVisibility(View.VISIBLE);
                    moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerUnit());
                    moPubView.setAdSize( MoPubView.MoPubAdSize.HEIGHT_90);
                    moPubView.loadAd();
                    moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                        @Override
                        public void onBannerLoaded( MoPubView moPubView) {
                            Log.d("mopub","loaded");
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
                            Log.d("mopub","failed "+errorCode);
                        }

                        @Override
                        public void onBannerClicked(MoPubView moPubView) {

                        }

                        @Override
                        public void onBannerExpanded(MoPubView moPubView) {

                        }

                        @Override
                        public void onBannerCollapsed(MoPubView moPubView) {

                        }
                    });
                }

            }


        } catch (Exception e) {
            // Records the exception and lets onCreate return normally; the pager built earlier
            // stays usable without a banner.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Multiplies dp by the display density and rounds to the nearest pixel. For example, 90 dp at
     * density 2.75 gives 247.5, which rounds to 248.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dipUnit * density);
    }

    /**
     * Loads the smart-size banner and attaches it only after it has loaded; on failure the whole
     * ad container is hidden.
     */
    private void smartAddShow() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdViewSmart.loadAd(adRequest);
        mAdViewSmart.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ad", "added");
                try {
                    // Removes the view before adding it, so a repeated load does not add a view
                    // that already has a parent (which addView rejects with IllegalStateException)
                    // and the banner appears only once.
                    adContainer.removeView(mAdViewSmart);
                    adContainer.addView(mAdViewSmart);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ad", "failed");
                try {
                    adContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onAdOpened() {
                Log.d("ad", "opend");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }


    /**
     * Needs contentId to be set, since it is part of the request URL. Whatever happens, the
     * progress animation is hidden: after a response, after an error, or right away when offline.
     */
    private void getData() {

        // The user id and stored hash from preferences are appended to the query, so the request
        // carries the user's credentials along with the content id.
        final String urlPaginaion = ServerUrls.URL + "getContentData"
                + "&contentId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId()
                + "&password=" + AppController.getInstance().getPrefManger().getHash();


        Log.d("viewurl", urlPaginaion);

        // When there is no connection, no request is made and a short toast is shown instead.
        if (connectionDetector.isConnectingToInternet()) {
            // making fresh volley request and getting json
            JsonArrayRequest paginTestRequest = new JsonArrayRequest(urlPaginaion,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see cont", " -- " + response.toString());
                            progressAnimation.setVisibility(View.GONE);
                            try {
                                // Expects the response to have the shape [ { detail: [ {
                                // practiceData: [...] } ] } ]; any missing level throws
                                // JSONException.
                                JSONArray practiceData = response.getJSONObject(0).getJSONArray("detail").getJSONObject(0).getJSONArray("practiceData");

                                for (int i = 0; i < practiceData.length(); i++) {

                                    JSONObject contentObject = practiceData.getJSONObject(i);

                                    Word word = new Word();

                                    // questionText, questionMediaType, questionMediaurl, answer1,
                                    // answer2 and trueAnswer are required, and getString throws if
                                    // any of them is absent.
                                    word.setQuestionText(contentObject.getString("questionText"));
                                    word.setQuestionMediaType(contentObject.getString("questionMediaType"));
                                    word.setQuestionMediaurl(contentObject.getString("questionMediaurl"));
                                    word.setAnswer1(contentObject.getString("answer1"));
                                    word.setAnswer2(contentObject.getString("answer2"));
                                    // answer3 to answer5 are optional, so items with two to five
                                    // choices all parse.
                                    if (contentObject.has("answer3")) {
                                        word.setAnswer3(contentObject.getString("answer3"));
                                    }
                                    if (contentObject.has("answer4")) {
                                        word.setAnswer4(contentObject.getString("answer4"));
                                    }
                                    if (contentObject.has("answer5")) {
                                        word.setAnswer5(contentObject.getString("answer5"));
                                    }
                                    word.setTrueAnswer(contentObject.getString("trueAnswer"));


                                }

                                // After parsing, the pager is rebuilt from
                                // SingleTestBeforeExam.wordItems, with empty slots added to
                                // answerList and the same offscreen limit rule used in onCreate.
                                for (int j = 0; j < SingleTestBeforeExam.wordItems.size(); j++) {
                                    answerList.add(j, "");
                                }

                                setupViewPager(mPager);

                                if (SingleTestBeforeExam.wordItems.size() < 16) {
                                    mPager.setOffscreenPageLimit(SingleTestBeforeExam.wordItems.size());
                                } else {
                                    mPager.setOffscreenPageLimit(15);
                                }


                            } catch (JSONException e) {
                                // A JSONException stops parsing at the failing item and also skips
                                // the pager rebuild; the stack trace is only printed.
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see response", "Error: " + error.getMessage());
                    progressAnimation.setVisibility(View.GONE);
                }
            });

            // The request is run through the app-wide Volley queue, and its callbacks are
            // delivered on the main thread, which is why they change views directly.
            AppController.getInstance().addToRequestQueue(paginTestRequest);
        } else {
            progressAnimation.setVisibility(View.GONE);
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home button finishes the activity, and the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so the pager's page count and titles
     * follow the order of addFrag calls.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adding to both lists together keeps index i of the fragment list matched with index i of
         * the title list, which getPageTitle depends on.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Uses a new adapter each call, so calling it again replaces all pages rather than appending
     * to them.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < SingleTestBeforeExam.wordItems.size(); i++) {
            // Only the last item gets the final flag set to true and the afterTitle, afterDesc,
            // afterType and afterUrl values. With 3 items, pages 0 and 1 use the short constructor
            // and page 2 the long one. Every page is titled "ONE".
            if (i == SingleTestBeforeExam.wordItems.size() - 1) {

                AnswerFragment fragment = new AnswerFragment(i, SingleTestBeforeExam.wordItems, true, answerList, SingleTestBeforeExam.afterTitle, SingleTestBeforeExam.afterDesc,
                        SingleTestBeforeExam.afterType,SingleTestBeforeExam.afterUrl,contentId,practiceType,practiceTime);
                adapter.addFrag(fragment, "ONE");

            } else {
                adapter.addFrag(new AnswerFragment(i, SingleTestBeforeExam.wordItems, false, answerList,contentId,practiceType,practiceTime), "ONE");
            }
        }
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates the launch count on each resume, then reads the full-page counter as a number; a
        // stored value that is not numeric makes Long.parseLong throw NumberFormatException.
        AppController.getInstance().getPrefManger().setLaunchCountMessage();
        Long counter = Long.parseLong(AppController.getInstance().getPrefManger().getShowFullPageMessageCounter());



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down only this instance's engine; the static textToSpeech may already point to a
        // newer instance's engine.
        if (ownTextToSpeech != null) {
            ownTextToSpeech.shutdown();
        }
        // Clears the static pager only if it still refers to this activity's own pager, so a newer
        // instance's pager is not wiped.
        if (mPager == findViewById(R.id.pager)) {
            mPager = null;
        }
    }
}
