/*
 * Runs a practice exam screen: one ExamFragment page per entry of SingleTestBeforeExam.wordItems
 * inside a swipeable or locked pager, plus an optional banner ad. onCreate reads the content id,
 * practice type and time limit from a deep-link query or from intent extras, then uses the type to
 * set paging and timer visibility. It starts text-to-speech and fills answerList with one empty
 * slot per word. setupViewPager then hands that same list to every fragment. getData fetches
 * content from the server and repeats the same pager setup. The ad network is chosen by
 * SingleTestBeforeExam.practiceAdsSource, and the lifecycle methods pass pause, resume and back to
 * IronSource and shut down text-to-speech.
 */
package hsp.interchange.activity;

import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import hsp.interchange.fragment.ExamFragment;
import hsp.interchange.helper.CircleProgressBar;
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

public class SingleTestExamNew extends AppCompatActivity {

    public static int box = 1;

    private List<Word> wordList;
    private ArrayList<Word> notItems;
    public ArrayList<String> keyList, trueList, userList;
    /**
     * Holds one answer string per question, index for index with wordItems; the same list object
     * goes to every ExamFragment, so all pages read and write one set of answers.
     */
    private ArrayList<String> answerList;

    public int book;
    public int unit;
    public int lesson;

    /**
     * Static, so it always points at the pager of the most recently created instance of this
     * activity; onCreate sets it before any paging or transformer setup.
     */
    public static CustomViewPager mPager;
    private ImageView playpause;
    private SeekBar seekbar;
    private ProgressBar progressplay;
    private TextView other;


    private Toolbar toolbar;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    private TextView toolbarTitle;
    private FrameLayout videoLayout;

    private LinearLayout beforeContentLayout;


    private String contentId;
    private String practiceType;
    private String practiceTime;

    LottieAnimationView loadingAnimation;
    NestedScrollView nestScrollView;

    /**
     * Static and shared; it is created in onCreate and set back to null in onDestroy, so readers
     * must check for null.
     */
    public static TextToSpeech textToSpeech;

    private SQLiteHandler db;

    ConnectionDetector connectionDetector;



    CardView pointsCard;
    IronSourceBannerLayout ironSourceBanner;
    private boolean isActivityAlive;

    /**
     * These three static views are bound in onCreate; timeLayout is shown only when practiceType
     * is "3" or "4".
     */
    public static RelativeLayout timeLayout;
    public static TextView timeText;
    public static CircleProgressBar limitProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singletestexam2);

        // A deep link wins over extras. For query "id=42&x=1", split("=") gives ["id", "42&x",
        // "1"], and splitting element 1 on "&" leaves contentId "42". On this path practiceType
        // and practiceTime stay null.
        if (getIntent().getData() != null) {
            if (getIntent().getData().getQuery() != null) {
                String[] splitQuery = getIntent().getData().getQuery().split("=");
                if (splitQuery[1] != null) {
                    contentId = splitQuery[1].split("&")[0];
                    Log.d("queryy", contentId + " -- ");
                }
            }
        } else {
            // Without a deep link the id, type and time limit come from extras; if there are no
            // extras, all three stay null.
            Bundle i = getIntent().getExtras();
            if (i != null) {
                contentId = i.getString("id");
                practiceType = i.getString("practiceType");
                practiceTime = i.getString("practiceTime");

                Log.d("id is", contentId + " -" + practiceType);
            }
        }

        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarFav = (ImageView) findViewById(R.id.toolbar_fav);
        pointsCard = (CardView) findViewById(R.id.points);
        timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
        timeText = (TextView) findViewById(R.id.timeText);

        // practiceTime may be null here, for example after a deep link; the TextView then shows no
        // text.
        timeText.setText(practiceTime); //show the hard limit to user .
        limitProgress = (CircleProgressBar) findViewById(R.id.custom_progressBar);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarFav.setVisibility(View.GONE);


        mPager = (CustomViewPager) findViewById(R.id.pager);

        Log.d("practiceType", practiceType + " - ");

        // The type string picks the pager and timer behaviour: "1" allows swiping and hides the
        // timer, "2" locks swiping and hides the timer, and "3" or "4" lock swiping and show the
        // timer. Any other value, including null, allows swiping and leaves the timer layout as
        // the layout file sets it.
        if ("1".equals(practiceType)) {
            mPager.setPagingEnabled(true);
            timeLayout.setVisibility(View.GONE);
        } else if ("2".equals(practiceType)) {
            mPager.setPagingEnabled(false);
            timeLayout.setVisibility(View.GONE);
        } else if ("3".equals(practiceType) || "4".equals(practiceType)) {
            mPager.setPagingEnabled(false);
            timeLayout.setVisibility(View.VISIBLE);
        } else
            mPager.setPagingEnabled(true);

        loadingAnimation = (LottieAnimationView) findViewById(R.id.progressBar);

        nestScrollView = (NestedScrollView) findViewById(R.id.nest_scrollview);


        connectionDetector = new ConnectionDetector(getApplicationContext());

        Log.d("pagee", box + " - ");

        // Word Object
        notItems = new ArrayList<Word>();

        answerList = new ArrayList<>();

        keyList = new ArrayList<String>();
        trueList = new ArrayList<String>();
        userList = new ArrayList<String>();

        db = new SQLiteHandler(getApplicationContext());

        // Sets full opacity on every page whose offset is not exactly 0, so off-centre pages never
        // fade while swiping; the centred page is left unchanged.
        mPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                page.getWidth();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(1);

                } else if (position != 0) {
                    page.setAlpha(1);
                }
            }
        });

        // onInit runs asynchronously after this constructor returns, so the static field is
        // already assigned when the callback uses it to set pitch, rate and the device's default
        // language.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setPitch(1);
                    textToSpeech.setSpeechRate(1);

                    textToSpeech.setLanguage(Locale.getDefault());
                } else {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
                }
            }
        });



        // Pager setup depends on SingleTestBeforeExam.wordItems already being filled. Any
        // exception, for example a null list, is reported to Crashlytics and the pager is left
        // without an adapter.
        try {

            // Each add(k, "") appends at the end because k equals the current size, so for 5 words
            // answerList becomes five empty strings.
            for (int k = 0; k < SingleTestBeforeExam.wordItems.size(); k++) {
                answerList.add(k, "");
            }

            //setup Viewpager with data....
            setupViewPager(mPager);

            // Keeps every page alive when there are up to 15 words, so answers survive swiping.
            // For 10 words the limit is 10; for 20 words it is capped at 15.
            if (SingleTestBeforeExam.wordItems.size() < 16) {
                mPager.setOffscreenPageLimit(SingleTestBeforeExam.wordItems.size());
            } else {
                mPager.setOffscreenPageLimit(15);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        // The ad setup has its own try block, so an ad failure, including a NullPointerException
        // from a null ad flag or source string, is only reported and never affects the exam pages.
        try {
            adContainer = (LinearLayout) findViewById(R.id.addAd);

            mAdView = new AdView(this);
            mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
            mAdView.setAdSize(AdSize.BANNER);

            mAdViewSmart = new AdView(this);
            mAdViewSmart.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
            mAdViewSmart.setAdSize(AdSize.SMART_BANNER);


            // Ads load only when practiceAd is "1". The source string is checked against two
            // separate if-chains, but each branch compares to a different name, so at most one
            // network runs.
            if (SingleTestBeforeExam.practiceAd.compareTo("1") == 0) {
                // for banner ad .
                if (SingleTestBeforeExam.practiceAdsSource.compareTo("admob") == 0) {
                    // The Mobile Ads SDK is initialised with the app-level code before a new
                    // banner view is created, added to the container and sent its request.
                    MobileAds.initialize(SingleTestExamNew.this, AppController.getInstance().getPrefManger().getMainAdCode());


                    mAdView = new AdView(this);
                    mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                    mAdView.setAdSize(AdSize.BANNER);

                    adContainer.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);


                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            Log.d("ad", "added");
                            // The container becomes visible only once an ad has loaded and is
                            // hidden again on failure, so an empty ad slot takes no space.
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d("ad", "failed");

                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                            Log.d("ad", "opend");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when when the user is about to return
                            // to the app after tapping on an ad.
                        }
                    });
                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("ironsource") == 0) {

                    // IronSource needs init for the banner unit before createBanner and
                    // loadBanner. The banner is added at index 0 and the container is shown right
                    // away, before the ad has loaded.
                    IronSource.init(SingleTestExamNew.this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);

                    ironSourceBanner = IronSource.createBanner(SingleTestExamNew.this, ISBannerSize.BANNER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    adContainer.addView(ironSourceBanner, 0, layoutParams);
                    adContainer.setVisibility(View.VISIBLE);
                    ironSourceBanner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            Log.d("errorr banner", ironSourceError.getErrorMessage() + "- " + ironSourceError.toString());
                            // The failure callback hides and clears the container through
                            // runOnUiThread, so the view changes run on the main thread whatever
                            // thread delivers the callback.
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
                    IronSource.loadBanner(ironSourceBanner);

                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("adColony") == 0) {
                    // AdColony is configured with the app id and banner zone, and requestAdView
                    // then uses the same zone. The returned view is added only in onRequestFilled,
                    // so the container stays as it was until an ad is filled.
                    AdColony.configure(SingleTestExamNew.this, AppController.getInstance().getPrefManger().getAdcolonyAppId(), AppController.getInstance().getPrefManger().getAdcolonyBanner());
                    AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                        @Override
                        public void onRequestFilled(AdColonyAdView ad) {
                            // ad successfully loaded, add to ViewGroup
                            adContainer.addView(ad);
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    };

                    AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener, AdColonyAdSize.BANNER);

                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("appLovin") == 0) {
                    AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.LEADER, SingleTestExamNew.this);
                    adContainer.addView(adView);
                    // AppLovinSdkUtils converts 90 dp on tablets or 50 dp otherwise into pixels.
                    // The banner itself gets MATCH_PARENT width and WRAP_CONTENT height and is
                    // shown before loadNextAd returns anything.
                    int heightPx = AppLovinSdkUtils.dpToPx(SingleTestExamNew.this, (AppLovinSdkUtils.isTablet(SingleTestExamNew.this) ? 90 : 50));
                    adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    adView.loadNextAd();
                    adContainer.setVisibility(View.VISIBLE);
                }


                // Second chain for the remaining networks. For InMobi the container is made
                // visible before loading, and the listener below only logs, so a failed load
                // leaves the space shown.
                if (SingleTestBeforeExam.practiceAdsSource.compareTo("inmobi") == 0) {
                    InMobiBanner banner = new InMobiBanner(SingleTestExamNew.this, AppController.getInstance().getPrefManger().getInmobiBanner());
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
                        public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                            Log.d("inmobibanner", "onAdDisplayed");

                        }

                        @Override
                        public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                            Log.d("inmobibanner", "onAdDismissed");

                        }

                        @Override
                        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                            Log.d("inmobibanner", "onAdClicked");

                        }

                        @Override
                        public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                            Log.d("inmobibanner", "onRewardsUnlocked");

                        }

                        @Override
                        public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                            Log.d("inmobibanner", "onUserLeftApplication");

                        }
                    });

                    // Fixed 728 by 90 dp banner slot turned into pixels; at density 2.0 this gives
                    // 1456 by 180 px.
                    int width = toPixelUnits(728);
                    int height = toPixelUnits(90);
                    LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                            width, height);
                    banner.setLayoutParams(bannerLayoutParams);
                    adContainer.addView(banner);
                    banner.load();
                } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("moPub") == 0) {
                    // MoPub uses a banner view placed in the layout rather than one added to
                    // adContainer; the container is shown only when onBannerLoaded fires, and a
                    // failure is only logged.
                    MoPubView moPubView = (MoPubView) findViewById(R.id.mopubBanner);
                    moPubView.setVisibility(View.VISIBLE);
                    moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerUnit());
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
                    moPubView.loadAd();

                    moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                        @Override
                        public void onBannerLoaded(MoPubView banner) {
                            Log.d("mopub", "loaded");
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                            Log.d("mopub", "failed " + errorCode);
                        }

                        @Override
                        public void onBannerClicked(MoPubView banner) {

                        }

                        @Override
                        public void onBannerExpanded(MoPubView banner) {

                        }

                        @Override
                        public void onBannerCollapsed(MoPubView banner) {

                        }
                    });

                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Shared container for every ad branch and for smartAddShow; it is bound in onCreate before
     * any listener can touch it.
     */
    LinearLayout adContainer;
    private AdView mAdView, mAdViewSmart;
    private PublisherInterstitialAd mPublisherInterstitialAd;

    /**
     * Builds the content request from ServerUrls.URL. Only contentId is URI-encoded; the user id
     * and hash from the preference manager are appended as they are. The logged URL leaves out the
     * user id and hash.
     */
    private void getData() {

        String url = ServerUrls.URL + "getContentData&contentId=" + Uri.encode(contentId) + "&userId=" + AppController.getInstance().getPrefManger().getUserId() +
                "&password=" + AppController.getInstance().getPrefManger().getHash();
        Log.d("viewurl", ServerUrls.URL + "getContentData&contentId=" + contentId);

        // Without a connection no request is sent; the loading animation is hidden and a short
        // toast is shown instead.
        if (connectionDetector.isConnectingToInternet()) {

            // making json array request
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see cont", " -- " + response.toString());
                            // The animation is hidden before parsing, so it also disappears when
                            // parsing later throws a JSONException.
                            loadingAnimation.setVisibility(View.GONE);
                            try {
                                // parsing json data
                                JSONObject dataObj = response.getJSONObject(0).getJSONArray("detail").getJSONObject(0);
                                toolbarTitle.setText(dataObj.getString("title"));
                                JSONArray jsonArray = dataObj.getJSONArray("practiceData");

                                Word word;

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject practiceObj = jsonArray.getJSONObject(i);
                                    word = new Word();
                                    word.setQuestionText(practiceObj.getString("questionText"));
                                    word.setQuestionMediaType(practiceObj.getString("questionMediaType"));
                                    word.setQuestionMediaurl(practiceObj.getString("questionMediaurl"));
                                    // answer1, answer2 and trueAnswer are required in each
                                    // practice item, while answer3 to answer5 are read only when
                                    // present, so items with two to five choices are accepted.
                                    word.setAnswer1(practiceObj.getString("answer1"));
                                    word.setAnswer2(practiceObj.getString("answer2"));
                                    if (practiceObj.has("answer3"))
                                        word.setAnswer3(practiceObj.getString("answer3"));
                                    if (practiceObj.has("answer4"))
                                        word.setAnswer4(practiceObj.getString("answer4"));
                                    if (practiceObj.has("answer5"))
                                        word.setAnswer5(practiceObj.getString("answer5"));
                                    word.setTrueAnswer(practiceObj.getString("trueAnswer"));

                                }

                                // The after-practice fields are stored in SingleTestBeforeExam's
                                // static fields before setupViewPager runs, because setupViewPager
                                // reads them from there for the last page.
                                if (dataObj.has("afterPractice")) {
                                    JSONObject afterObj = dataObj.getJSONObject("afterPractice");
                                    SingleTestBeforeExam.afterTitle = afterObj.getString("title");
                                    SingleTestBeforeExam.afterDesc = afterObj.getString("description");
                                    SingleTestBeforeExam.afterType = afterObj.getString("mediaType");
                                    SingleTestBeforeExam.afterUrl = afterObj.getString("contentMediaUrl");


                                }

                                // Same slot filling and offscreen limit as in onCreate, so the
                                // answer list and pager are sized from wordItems again after the
                                // response arrives.
                                for (int k = 0; k < SingleTestBeforeExam.wordItems.size(); k++) {
                                    answerList.add(k, "");
                                }

                                //setup Viewpager with data....
                                setupViewPager(mPager);

                                if (SingleTestBeforeExam.wordItems.size() < 16) {
                                    mPager.setOffscreenPageLimit(SingleTestBeforeExam.wordItems.size());
                                } else {
                                    mPager.setOffscreenPageLimit(15);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error only logs and hides the animation; the pager keeps
                    // whatever adapter it already had.
                    VolleyLog.d("see response", "Error: " + error.getMessage());

                    loadingAnimation.setVisibility(View.GONE);
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        } else {
            loadingAnimation.setVisibility(View.GONE);
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }


    // adding frag to viewPager
    private void setupViewPager(ViewPager viewPager) {
        // Builds one fragment per word, in wordItems order. Only the last index gets the
        // final-page flag true and the after-practice title, description, type and URL. With 3
        // words, pages 0 and 1 get false and page 2 gets true; with an empty list the adapter has
        // no pages.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < SingleTestBeforeExam.wordItems.size(); i++) {
            if (i == SingleTestBeforeExam.wordItems.size() - 1) {
                ExamFragment exam = null;

                exam = new ExamFragment(i, SingleTestBeforeExam.wordItems, true, answerList, SingleTestBeforeExam.afterTitle, SingleTestBeforeExam.afterDesc, SingleTestBeforeExam.afterType, SingleTestBeforeExam.afterUrl, contentId, practiceType, practiceTime);

                adapter.addFrag(exam, "ONE");
            } else {
                adapter.addFrag(new ExamFragment(i, SingleTestBeforeExam.wordItems, false, answerList, contentId, practiceType, practiceTime), "ONE");
            }

        }
        // The adapter is filled before it is attached, so the pager sees the full page count on
        // its first layout.
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to IronSource; any exception is swallowed so pausing never fails because
        // of the ad SDK.
        try {
            IronSource.onPause(this);

        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matching resume forward for IronSource, with exceptions swallowed in the same way.
        try {
            IronSource.onResume(this);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Shuts down the engine and clears the static field, so later readers see null rather than
        // an engine that has been shut down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroy();
    }


    /***
     * View Pager Adapter
     **/
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two parallel lists: index i of each holds the fragment and title of page i, and addFrag
         * keeps them the same length.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setupViewPager instead of creating one; a position
            // outside the list throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Every page added by setupViewPager has the title "ONE".
            return mFragmentTitleList.get(position);
        }


    }

    /**
     * Loads the smart-size banner created in onCreate into adContainer once the load succeeds, and
     * hides the container if the load fails.
     */
    private void smartAddShow() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdViewSmart.loadAd(adRequest);
        mAdViewSmart.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("ad", "added");
                try {
                    // Removing before adding keeps the view from being attached twice when
                    // onAdLoaded fires again; addView on a view that already has a parent throws
                    // IllegalStateException.
                    adContainer.removeView(mAdViewSmart);
                    adContainer.addView(mAdViewSmart);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("ad", "failed");
                try {
                    adContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);


                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d("ad", "opend");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * Converts dp to pixels with the screen density and rounds to the nearest pixel; at density
     * 1.5, 728 dp becomes 1092 px and 90 dp becomes 135 px.
     */
    private int toPixelUnits(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    @Override
    public void onBackPressed() {
        try {
            // Destroys the IronSource banner before leaving; any exception it throws is ignored,
            // so finishing is never blocked by the ad SDK.
            IronSource.destroyBanner(ironSourceBanner);
        } catch (Exception e) {

        }
        isActivityAlive = false;
        // Calls finish directly instead of super.onBackPressed, so both the toolbar arrow and the
        // system back key end the activity the same way.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up item is sent to onBackPressed so it performs the same banner cleanup. The
        // superclass result is still returned for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
