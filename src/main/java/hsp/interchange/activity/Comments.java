/*
 * Shows the comments for one content item, pages through them as the user scrolls, lets a
 * logged-in user submit a new comment, and puts up an optional banner ad chosen by intent extras.
 * onCreate reads the extras, picks an ad network, and then starts loading page 1. getComments
 * builds the adapter over the shared commentItems list. Later pages come from newgetComments,
 * which appends to that same list and refreshes the adapter. Paging state lives in currentPage,
 * isLoadingMore and isLastPage. sendComment posts through Volley with a progress dialog, and the
 * result is reported in toasts.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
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

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.NewCommentAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Comment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity expects the extras "contentId", "isAd" and "commentAdsSource". Without a content
 * id, the request URLs carry the text "null" as the id.
 */
public class Comments extends AppCompatActivity {

    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";

    Toolbar toolbar;
    ConnectionDetector connectionDetector;
    /**
     * Static, so every instance shares it; it is replaced with a freshly loaded asset font each
     * time onCreate runs.
     */
    public static Typeface myTypeface;
    EditText commentText;
    TextView emptyView;
    ProgressBar progressBar;
    /**
     * Built only in getComments once a page with items arrives; newgetComments calls
     * notifyDataSetChanged on it, so later pages depend on that first build.
     */
    NewCommentAdapter commentAdapter;
    RecyclerView recyclerView;
    /**
     * Stays null until the first non-empty page is shown; the scroll listener returns early while
     * it is null.
     */
    LinearLayoutManager layoutManager;
    NestedScrollView nestedScrollView;
    LinearLayout adContainer;

    /**
     * Assigned only when the ad source is "ironsource"; onBackPressed destroys it inside a try so
     * other sources are unaffected.
     */
    IronSourceBannerLayout ironSourceBanner;

    /**
     * Checked once in onCreate; the submit button uses this snapshot, not a fresh check at click
     * time.
     */
    Boolean isConnected = false;

    private String response;
    String contentId;

    /**
     * Both counters are refreshed on every scroll event from the layout manager.
     */
    private int totalItemCount;
    private int pastVisiblesItems;
    private final int VISIBLE_THRESHOLD = 1;

    /**
     * Paging state: currentPage starts at 1 and is bumped before each load-more request, then
     * rolled back by one if that request fails or the device is offline.
     */
    boolean isLoadingMore = false;
    private int currentPage = 1;
    boolean isLastPage = false;

    private View footerView;

    private ProgressDialog pDialog;

    /**
     * Shared list that the adapter holds by reference; newgetComments appends parsed items to it,
     * so notifyDataSetChanged shows them without a new adapter.
     */
    private ArrayList<Comment> commentItems;

    private SQLiteHandler db;

    /**
     * Read from preferences once in onCreate; logging in elsewhere while this screen is open does
     * not change it.
     */
    private boolean isLogin;
    private String encodeCm;

    /**
     * Time of the last accepted submit click, from SystemClock.elapsedRealtime, used for a
     * one-second debounce.
     */
    private long mLastClickTime = 0;

    /**
     * Ads are set up only when this equals "1"; the empty-string default and "0" both skip ad
     * setup.
     */
    String adFlag = "";

    private EditText cmName;

    /**
     * Names the ad network to use; compared against "admob", "ironsource", "adColony", "appLovin"
     * and "inmobi".
     */
    private String commentAdsSource;

    /**
     * Loads the first page and builds the list UI. The page number and id are appended as query
     * parameters, so contentId "42" on page 1 adds "getContentComments&contentId=42&commentPage=1"
     * to ServerUrls.URL.
     */
    private void getComments(String contentId, int currentPage) {
        String url = ServerUrls.URL + "getContentComments&contentId=" + contentId + "&commentPage=" + currentPage;
        Log.d(" content  url", url + " - ");
        // When offline, only a warning toast is shown; nothing is queued, and the progress bar and
        // empty view keep their current state.
        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2", response.toString());
                            //hide progress indicator
                            progressBar.setVisibility(View.GONE);
                            // The server marks "no comments" with an array holding one empty
                            // object, matched here on its exact text. The list is then reset to
                            // empty, so the size check below shows the empty view.
                            if (response.toString().compareTo("[{}]") == 0) {
                                isLastPage = true;
                                commentItems = new ArrayList<>();

                            } else {
                                // Parsing json
                                for (int i = 0; i < response.length(); i++) {
                                    // Each item is parsed in its own try, so a missing key drops
                                    // that comment only and the loop carries on with the rest.
                                    try {

                                        JSONObject obj = response.getJSONObject(i);
                                        Comment cmItem = new Comment();
                                        cmItem.setCmid(obj.getString("ID"));
                                        cmItem.setComment(obj.getString("comment"));
                                        cmItem.setPositivesCount(obj.getString("positivesCount"));
                                        cmItem.setNegativesCount(obj.getString("negativesCount"));
                                        cmItem.setDate(obj.getString("date"));
                                        cmItem.setUserId(obj.getString("userId"));
                                        cmItem.setUserRealName(obj.getString("userRealName"));
                                        cmItem.setUserDescription(obj.getString("userDescription"));
                                        cmItem.setUserPictureUrl(obj.getString("userPictureUrl"));
                                        cmItem.setUserScore(obj.getString("userScore"));
                                        commentItems.add(cmItem);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // A GridLayoutManager with one span lays items out as a single
                            // vertical column. The adapter is recreated over commentItems each
                            // time this callback finds items.
                            if (commentItems.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                commentAdapter = new NewCommentAdapter(getApplicationContext(), commentItems);
                                recyclerView.setHasFixedSize(true);
                                layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(commentAdapter);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any network or parse error the spinner is hidden and the empty view is
                    // shown; paging state is left untouched.
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        } else {
            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Fetches a later page and appends it to commentItems for the existing adapter. It is called
     * from the scroll listener with currentPage already incremented, and on failure it puts the
     * page counter back.
     */
    private void newgetComments(String contentId, int currentPage) {
        String url = ServerUrls.URL + "getContentComments&contentId=" + contentId + "&commentPage=" + currentPage;
        Log.d(" content  url", url + " - ");
        try {
            if (connectionDetector.isConnectingToInternet()) {
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see 2", response.toString());
                                //hide progress indicator
                                progressBar.setVisibility(View.GONE);
                                // The same "[{}]" end marker as in getComments; the size check
                                // below then sets isLastPage.
                                if (response.toString().compareTo("[{}]") == 0) {
                                    isLastPage = true;
                                    commentItems = new ArrayList<>();

                                } else {
                                    // Parsing json
                                    for (int i = 0; i < response.length(); i++) {
                                        try {

                                            JSONObject obj = response.getJSONObject(i);
                                            Comment cmItem = new Comment();
                                            cmItem.setCmid(obj.getString("ID"));
                                            cmItem.setComment(obj.getString("comment"));
                                            cmItem.setPositivesCount(obj.getString("positivesCount"));
                                            cmItem.setNegativesCount(obj.getString("negativesCount"));
                                            cmItem.setDate(obj.getString("date"));
                                            cmItem.setUserId(obj.getString("userId"));
                                            cmItem.setUserRealName(obj.getString("userRealName"));
                                            cmItem.setUserDescription(obj.getString("userDescription"));
                                            cmItem.setUserPictureUrl(obj.getString("userPictureUrl"));
                                            cmItem.setUserScore(obj.getString("userScore"));
                                            commentItems.add(cmItem);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The size test covers the whole accumulated list, not just this
                                // page. Any earlier items keep isLastPage false and clear
                                // isLoadingMore so another page can be requested.
                                if (commentItems.size() > 0) {
                                    commentAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();
                                    isLastPage = false;
                                    isLoadingMore = false;
                                } else {
                                    isLastPage = true;
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        progressBar.setVisibility(View.GONE);
                        // The parameter shadows the field, so the field is written through
                        // Comments.this. Example: a failed request for page 3 sets currentPage to
                        // 2, and the next bottom-scroll asks for page 3 again.
                        Comments.this.currentPage = currentPage - 1;
                        isLoadingMore = false;
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(req);
            } else {
                Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
                // Offline case: the same rollback as the error listener, here writing the field
                // through this while reading the parameter.
                this.currentPage = currentPage - 1;
                isLoadingMore = false;
            }
        } catch (Exception e) {
        }
    }

    // convert from dp to pixel
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dipUnit * density);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            IronSource.destroyBanner(ironSourceBanner);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Bundle extras = getIntent().getExtras();
        // With no extras, contentId and commentAdsSource stay null and adFlag keeps "", so no ad
        // is set up.
        if (extras != null) {
            contentId = extras.getString("contentId");
            adFlag = extras.getString("isAd");
            commentAdsSource = extras.getString("commentAdsSource");
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // add arrow on action bar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView pTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // toolbar fonts
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        isLogin = AppController.getInstance().getPrefManger().getLogin();
        pTitle.setTextSize(20);
        pTitle.setText("نظرات");

        adContainer = (LinearLayout) findViewById(R.id.addAd);

        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested);
        emptyView = (TextView) findViewById(R.id.nobook);
        // The whole ad setup sits in one catch-all: if adFlag or commentAdsSource is null (key
        // missing from the extras), compareTo throws NullPointerException and ad setup is skipped.
        try {
            // Example: adFlag "1" with commentAdsSource "admob" reaches the first branch; "0" or
            // "" skips ads, and any other value passes this check but matches nothing inside.
            if (adFlag.compareTo("") != 0 && adFlag.compareTo("0") != 0) {
                if (adFlag.compareTo("1") == 0) {
                    if (commentAdsSource.compareTo("admob") == 0) {
                        // Initialises Mobile Ads with the app code from preferences, then adds a
                        // large banner using the unit code from preferences.
                        MobileAds.initialize(this, AppController.getInstance().getPrefManger().getMainAdCode());
                        AdView adView = new AdView(this);
                        adView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                        adView.setAdSize(AdSize.LARGE_BANNER);
                        adContainer.addView(adView);
                        // Request for Ads
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        // The container is shown when the ad loads and hidden when it fails, so an
                        // unfilled slot takes no space.
                        adView.setAdListener(new AdListener() {
                            // Called when the ad has finished loading
                            public void onAdLoaded() {
                                Log.d("ad", "added");
                                adContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdClosed() {

                            }

                            public void onAdFailedToLoad(int errorCode) {
                                Log.d("ad", "failed");
                                // Hide the LinearLayout
                                adContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            public void onAdOpened() {
                                Log.d("ad", "opend");

                            }
                        });
                    } else if (commentAdsSource.compareTo("ironsource") == 0) {
                        // The ironSource banner is added at index 0 with full width and the
                        // container is shown at once. A failed load later hides and empties the
                        // container.
                        IronSource.init(this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);
                        ironSourceBanner = IronSource.createBanner(this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        adContainer.addView(ironSourceBanner, 0, params);
                        adContainer.setVisibility(View.VISIBLE);
                        ironSourceBanner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                                adContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                Log.d("errorr banner", error.getErrorMessage() + "- " + error.toString());
                                // The view changes are posted through runOnUiThread so they run on
                                // the main thread wherever the callback arrives.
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
                    } else if (commentAdsSource.compareTo("adColony") == 0) {
                        // AdColony is configured with the app id and zone from preferences. The
                        // view is added only when the request is filled, so the container stays as
                        // laid out until then.
                        AdColony.configure(this, AppController.getInstance().getPrefManger().getAdcolonyAppId(), AppController.getInstance().getPrefManger().getAdcolonyBanner());
                        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                            @Override
                            public void onRequestFilled(AdColonyAdView ad) {
                                adContainer.addView(ad);
                                adContainer.setVisibility(View.VISIBLE);

                            }
                        };
                        AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener, AdColonyAdSize.LEADERBOARD);
                    } else if (commentAdsSource.compareTo("appLovin") == 0) {
                        // The AppLovin banner is added full width with wrap-content height, and
                        // the container is shown before the ad finishes loading.
                        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
                        adContainer.addView(adView);
                        int height = AppLovinSdkUtils.dpToPx(this, AppLovinSdkUtils.isTablet(this) ? 90 : 50);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        adView.setLayoutParams(params);
                        adView.loadNextAd();
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    // This is a separate if, checked after the chain above; since each branch
                    // needs a different exact string, at most one network is set up.
                    if (commentAdsSource.compareTo("inmobi") == 0) {
                        // The InMobi banner is built from the placement stored in preferences. Its
                        // listener only logs, and the container is made visible before loading.
                        final InMobiBanner inMobiAdView = new InMobiBanner(this, AppController.getInstance().getPrefManger().getInmobiBanner());
                        inMobiAdView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_ALPHA);
                        adContainer.setVisibility(View.VISIBLE);
                        Log.d("inmobi", "start --");
                        inMobiAdView.setListener(new BannerAdEventListener() {


                            @Override
                            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                                Log.d("inmobibanner", "onAdLoadSucceeded with bid " + adMetaInfo.getBid());
                            }

                            @Override
                            public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                                Log.d("inmobibanner", "onUserLeftApplication");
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

                        });

                        // A 728 by 90 dp leaderboard slot converted to pixels for the layout
                        // params.
                        int adWidth = toPixelUnits(728);
                        int adHeight = toPixelUnits(90);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adWidth, adHeight);
                        inMobiAdView.setLayoutParams(params);
                        adContainer.addView(inMobiAdView);

                        // Load the ad
                        inMobiAdView.load();
                    } else if (SingleTestBeforeExam.practiceAdsSource.compareTo("moPub") == 0) {
                        MoPubView moPubView = findViewById(R.id.mopubBanner);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerUnit());
                        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
                        moPubView.loadAd();
                        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                            @Override
                            public void onBannerLoaded(MoPubView banner) {
                                // Called when an ad is loaded correctly
                                Log.d("mopub", "loaded");
                                adContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                                // Called when an ad fails to load
                                Log.d("mopub", "failed " + errorCode);

                            }

                            @Override
                            public void onBannerClicked(MoPubView banner) {
                                // Called when an ad is clicked
                            }

                            @Override
                            public void onBannerExpanded(MoPubView banner) {
                                // Called when an ad expands
                            }

                            @Override
                            public void onBannerCollapsed(MoPubView banner) {
                                // Called when an expanded ad is collapsed
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
        }

        // Created here and reused by sendComment for every submission.
        pDialog = new ProgressDialog(this);
        // Must exist before getComments is called, because its response callback appends to and
        // measures this list.
        commentItems = new ArrayList<>();

        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Snapshot used by the submit handler; getComments and newgetComments ask the detector
        // again on each call.
        isConnected = connectionDetector.isConnectingToInternet();

        // The request is queued now, and Volley delivers its callback on the main thread after
        // onCreate returns, by which time progressBar below has been assigned.
        getComments(contentId, currentPage);
        Button submitButton = (Button) findViewById(R.id.submit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        commentText = (EditText) findViewById(R.id.cmtext);
        try {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Until the first page has produced a layout manager, scroll events are
                    // ignored.
                    if (layoutManager == null) {
                        return;
                    }
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
                    // reached the bottom: load the next page
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // The page number is raised before the request; newgetComments lowers it
                        // again on failure.
                        isLoadingMore = true;
                        currentPage = currentPage + 1;
                        newgetComments(contentId, currentPage);
                    }
                }
            });
        } catch (Exception e) {
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Submission needs login, non-empty text and the connectivity snapshot; when
                // offline with text entered, the click does nothing.
                if (isLogin) {
                    if (commentText.getText().length() > 0) {
                        if (isConnected) {
                            // ignore clicks less than a second apart
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            try {
                                // URL-encoding as UTF-8 keeps spaces, ampersands and non-ASCII
                                // text inside one query parameter; "a b&c" becomes "a+b%26c".
                                encodeCm = URLEncoder.encode(commentText.getText().toString(), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String url = ServerUrls.URL + "submitUserComment&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&comment=" + encodeCm + "&password=" + AppController.getInstance().getPrefManger().getHash();
                            sendComment(url);
                        }
                    } else if (commentText.getText().length() == 0) {
                        Toast.makeText(Comments.this, Comments.this.getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.warning(Comments.this, "برای ارسال نظر باید به اکانت خود وارد شوید .", Toast.LENGTH_SHORT, true).show();

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // ironSource is told about pause and resume on every run; exceptions are swallowed, so
            // other ad sources are unaffected.
            IronSource.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            IronSource.onResume(this);
        } catch (Exception e) {
        }
    }

    /**
     * Each pattern is passed to replaceAll as a regex, but none holds regex metacharacters, so
     * each matches literally. Replacing "&amp;" last means "&amp;quot;" comes out as "&quot;", not
     * a quote mark.
     */
    public String replaceProblematicChar(String c) {
        return c.replaceAll(("&quot;"), "\"").replaceAll(("&cedil;"), ",").replaceAll("&#61;", "=").replaceAll("&amp;", "&");
    }

    /**
     * Posts to the URL in params[0] on a background thread, keeps the reply body in the outer
     * response field, and reports success or failure in onPostExecute by reading that field.
     */
    public class SendComment extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URL url = null;
            String postData = new StringBuilder().toString();

            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }
            Log.v("post", "Posting '" + postData + "' to " + url.getProtocol() + "://" + url.getHost() + url.getPath());
            byte[] data = postData.getBytes();
            HttpURLConnection c = null;
            try {
                Log.d("URL", "> " + url.getProtocol() + "://" + url.getHost() + url.getPath());
                c = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                c.setDoOutput(true);
                c.setUseCaches(false);
                c.setFixedLengthStreamingMode(data.length);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream os = c.getOutputStream();
                os.write(data);
                os.close();
                int responseCode = c.getResponseCode();
                InputStream in = c.getInputStream();
                StringBuffer b = new StringBuffer();
                // Reads the body one byte at a time until read returns -1 at end of stream.
                for (; ; ) {
                    int ch = in.read();
                    if (ch == -1) break;
                    b.append((char) ch);
                }
                Log.d("response 11 ", b.toString() + " - " + responseCode);
                // The body is stored before the status check, so it is set even when the code is
                // not 200 and an IOException follows.
                response = b.toString();
                if (responseCode != 200) {
                    throw new IOException("Post failed with error code " + responseCode);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        protected void onPostExecute(String result) {
            // A null body (no reply was read) or a body of exactly "0" counts as failure; anything
            // else is treated as accepted and clears the input.
            if (response == null || response.compareTo("0") == 0) {
                Toasty.warning(Comments.this, "نظر شما  ارسال نشد , لطفا دوباره تلاش کنید.", Toast.LENGTH_LONG, true).show();
            } else {
                Toasty.success(Comments.this, "نظر شما با موفقیت ارسال شد , پس از بررسی منتشر خواهد شد.", Toast.LENGTH_LONG, true).show();
                commentText.setText("");
            }
        }
    }


    /**
     * Sends the comment with a GET StringRequest and shows a progress dialog until a reply or
     * error arrives. The reply is expected as a JSON array whose first object holds "status" and
     * "messageStatus".
     */
    public void sendComment(String url) {
        pDialog.show();
        pDialog.setMessage("در حال ارسال اطلاعات");
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("see 2", response.toString());
                try {
                    // An empty array or non-JSON text throws JSONException here; it is logged, and
                    // the dialog is still hidden at the end of the callback.
                    JSONArray jArray = new JSONArray(response);
                    JSONObject json_data = (JSONObject) jArray.get(0);
                    // Status is compared as the string "200". Only then is the input cleared;
                    // either way the server's messageStatus is shown.
                    if (json_data.getString("status").compareTo("200") == 0) {
                        Toast.makeText(Comments.this, "" + json_data.getString("messageStatus"), Toast.LENGTH_LONG).show();
                        commentText.setText("");
                    } else {
                        pDialog.hide();
                        Toast.makeText(Comments.this, "" + json_data.getString("messageStatus"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pDialog.hide();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                pDialog.hide();
                NetworkResponse response = error.networkResponse;
                // Only ServerError responses that carry a body are examined; other failures just
                // hide the dialog without a message.
                if (error instanceof ServerError && response != null) {
                    try {
                        // The body is decoded with the charset from the response headers, or UTF-8
                        // when none is given, then parsed as a JSON object.
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                        // A status of 400 shows the server's status_text. Other statuses are only
                        // logged, and a body that is not valid JSON gives a generic error toast.
                        if (obj.getInt("status") == 400) {
                            pDialog.hide();
                            Toasty.warning(Comments.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Toast.makeText(Comments.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Queued on the app-wide Volley queue; both callbacks run on the main thread and may touch
        // the dialog and views directly.
        AppController.getInstance().addToRequestQueue(strReq);
    }


}
