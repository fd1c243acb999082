/*
 * Builds a sectioned page from a server JSON array and shows full-page ads when the screen
 * resumes. onCreate reads a title and a section id (from intent extras or a data URI), wires the
 * toolbar and retry button, then calls getData. getData builds a query URL from login preferences
 * and sends it through the app's Volley queue; the response handler turns each JSON section into
 * model objects and a matching custom view appended to contentLayout, chosen by the section's
 * "type" string. Ad views made for type "13" sections are collected so onDestroy can release them.
 * onResume counts launches in the shared preference manager and, once a stored threshold is
 * reached, shows or preloads an interstitial from the provider named in preferences, with provider
 * callbacks setting the ready flags a later onResume reads.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import hsp.interchange.R;
import hsp.interchange.adapter.GridAdapter;
import hsp.interchange.adapter.HorizontalBuyAdapter;
import hsp.interchange.adapter.HorizontalImageAdapter;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.adapter.HorizontalShopAdapter;
import hsp.interchange.adapter.HorizontalUserAdapter;
import hsp.interchange.adapter.ImageAdapter;
import hsp.interchange.adapter.NewCategoryAdapter;
import hsp.interchange.adapter.RecyclerImageAdapter;
import hsp.interchange.adapter.WideSliderAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.AdMobileComponent;
import hsp.interchange.helper.BannerComponent;
import hsp.interchange.helper.BooksComponent;
import hsp.interchange.helper.BuysComponent;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.GridViewComponent;
import hsp.interchange.helper.ImageCardComponent;
import hsp.interchange.helper.ImageComponent;
import hsp.interchange.helper.ImageSliderComponent;
import hsp.interchange.helper.NewCategoryComponent;
import hsp.interchange.helper.RecyclerImageComponent;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.helper.ShopComponent;
import hsp.interchange.helper.UsersComponent;
import hsp.interchange.helper.WideSliderComponent;
import hsp.interchange.model.Banner;
import hsp.interchange.model.Categ;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;
import hsp.interchange.model.Pay;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that renders one server-defined section page. Volley delivers responses on the main
 * thread, so the response handler and the lifecycle methods all run on the UI thread and share the
 * fields below without locking. The per-section fields (lists, titles, components) are overwritten
 * for every section while a response is processed, so after a load they hold only the last
 * section's values.
 */
public class SecondHomeActivity extends AppCompatActivity {

    public static ArrayList<Pay> dbList = new ArrayList<>();
    public static SQLiteHandler db;
    /**
     * Filled in onCreate from the default display's metrics in pixels. Being static, they hold
     * whatever the most recently created instance measured.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static File file;
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 120;
    boolean isBusy = false;
    LinearLayout contentLayout;
    ProgressBar progressBar;
    NestedScrollView nestScrollView;
    private LinearLayout noNetLayout;
    TextView noNetText;
    Button retryButton, downloadsButton;
    ConnectionDetector connectionDetector;
    ImageLoader imageLoader;
    /**
     * Slide lists for banner-style sections; both are replaced with new lists at the start of
     * every section in the response loop.
     */
    private ArrayList<Banner> imageList;
    private ArrayList<Banner> bannerList;
    private ArrayList<Content> newContentList;
    RelativeLayout noDataLayout;
    String requestUrl;
    boolean isRefreshing = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    public int currentPage = 1;
    private HorizontalNewAdapter horizontalAdapter;
    private HorizontalNewAdapter likeHorizontalAdapter;
    private HorizontalNewAdapter newHorizontalAdapter;

    /**
     * Category items for types "5", "6" and "7"; replaced with a new list per section, like the
     * other per-section lists.
     */
    private ArrayList<Categ> categoryList;
    private HorizontalUserAdapter horizontalUserAdapter;
    private HorizontalShopAdapter horizontalShopAdapter;
    public HorizontalBuyAdapter horizontalbuyAdapter;
    private ArrayList<Content> likeContentList;
    private ArrayList<Content> viewContentList;

    ArrayList<Lesson> lessonList;
    private JSONObject obj;
    /**
     * id is sent to the server as sectionId after Uri.encode; contentTitle, contentId and
     * contentType describe the section currently being parsed and are passed by value into each
     * component's setters.
     */
    private String olduser, regId, onesignalId, id, contentTitle, contentId, contentType;
    private JSONArray detail;
    private MainActivity parent;
    private int colorActive;
    private int colorInactive;
    private boolean isLogin;
    BannerComponent bannerComponent;
    private UsersComponent userComponent;
    private ShopComponent shopComponent;
    BooksComponent booksComponent;
    private BuysComponent buysComponent;
    private ImageSliderComponent imageSliderComponent;
    private HorizontalImageAdapter HorizontalImageAdapter;
    private GridViewComponent gridViewComponent;
    private GridAdapter gridAdapter;
    private WideSliderAdapter wideSliderAdapter;
    private WideSliderComponent wideSliderComponent;
    ImageComponent imageComponent;
    private ImageAdapter imageAdapter;
    ImageCardComponent imageCardComponent;
    private NewCategoryAdapter newCategoryAdapter;
    private TextView[] dots;
    private TextView[] sDots;
    private LinearLayout dotsLayout;
    String pageTitle;
    private MoPubView moPubView;
    /**
     * Reset to "" at the start of every section and set only when that section has an "icon" key,
     * so a section without one passes "" instead of the previous section's icon.
     */
    private String contentImage = "";
    private NewCategoryComponent newCategoryComponent;
    /**
     * isAppLovin and loadedAd work as a pair: the AppLovin load callback stores the ad and sets
     * the flag, and the next eligible onResume shows that ad and clears the flag.
     */
    private boolean isAppLovin;
    private AppLovinAd loadedAd;
    /**
     * Ready flags for AdColony and InMobi; each is set true by its provider callback and set back
     * to false right before the stored ad is shown.
     */
    private boolean adcolonyFullpage = false, inmobiFullpage = false;
    private AdColonyInterstitial adcolonyAd;
    private Boolean testMode = false;
    Boolean fallbackFlag = false;
    InMobiInterstitial inmobiInterstitial;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    private MoPubInterstitial mInterstitial;
    private Animation.AnimationListener mAnimationListener;
    private ProgressDialog mProgressDialog;
    private AdMobileComponent adMobileComponent;
    /**
     * Grows by one entry for each type "13" ad item across every load. getData does not clear it,
     * so views dropped by removeAllViews on a reload stay listed until onDestroy destroys them.
     */
    private final ArrayList<AdMobileComponent> adMobileComponents = new ArrayList<>();
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below, since every lookup reads
        // from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhome);

        // Extras may carry "title" and "id" as strings. When there is no extras bundle at all,
        // neither value is set and the data URI branch below is not reached either, so the request
        // goes out with whatever id holds.
        Bundle i = getIntent().getExtras();

        if (i != null) {
            if (i.get("title") != null) {
                pageTitle = i.getString("title");
            }
            if (i.get("id") != null) {
                id = i.getString("id");
            } else {
                try {
                    Uri deepLink = getIntent().getData();
                    // With no data URI, deepLink is null and the toString call throws; the empty
                    // catch swallows that and id stays unset.
                    Log.d("data", deepLink.toString());
                    id = deepLink.toString().split("//")[1];

                } catch (Exception e) {

                }
            }
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar's own title is blanked so only the custom toolbar_title TextView shows the
        // page title; a missing "title" extra leaves that view empty.
        toolbar.setTitle("");
        toolbarTitle.setTextSize(18);
        toolbarTitle.setText(pageTitle);

        // The custom back icon closes the screen directly rather than going through
        // onOptionsItemSelected.
        ImageView backToolbar = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // On API 21 and above, the layout is laid out as if the status bar were hidden, with
        // stable insets, so content may draw behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Pixel dimensions of the default display, published through the static fields.
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        int densityDpi = dm.densityDpi;

        double x = Math.pow(screenWidth / (double) densityDpi, 2);
        double y = Math.pow(screenHeight / (double) densityDpi, 2);


        // Both lists exist before the first response so nothing reads a null list; getData and the
        // response loop replace them anyway.
        lessonList = new ArrayList<>();
        viewContentList = new ArrayList<>();


        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Shared Volley image loader from the application singleton.
        imageLoader = AppController.getInstance().getImageLoader();

        contentLayout = (LinearLayout) findViewById(R.id.content2);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        nestScrollView = (NestedScrollView) findViewById(R.id.nest_scrollview);
        noNetLayout = (LinearLayout) findViewById(R.id.nonet);
        noNetText = (TextView) findViewById(R.id.nonettext);
        retryButton = (Button) findViewById(R.id.retry);
        downloadsButton = (Button) findViewById(R.id.downloads);

        // Retry rechecks connectivity first; when still offline it keeps the no-network layout
        // visible and shows the same toast as the first launch, without sending a request.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    getData(Boolean.TRUE);
                } else {
                    noNetLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Initial load with isClear true, so the progress bar shows and any old sections would be
        // cleared on response.
        if (connectionDetector.isConnectingToInternet()) {
            getData(Boolean.TRUE);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Loads the section page and rebuilds its views. isClear shows the spinner, hides the
     * no-network layout and makes the response handler remove existing sections before adding new
     * ones; every caller in this file passes true. The lists are rebuilt here and again per
     * section in the response loop.
     */
    private void getData(final Boolean isClear) {
        if (isClear) {
            progressBar.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
        }

        viewContentList = new ArrayList<>();
        likeContentList = new ArrayList<>();

        // A logged-in user sends userId, the stored password hash and the other parameters; a
        // logged-out user sends userId=0 and no password. For example a logged-in user id 7 gives
        // "...mainPageData&userId=7&newVersion=1&versionCode=...&sectionId=...", and Uri.encode
        // turns an id "a b" into "a%20b". ServerUrls.URL is concatenated with "mainPageData"
        // directly, with no separator added.
        if (AppController.getInstance().getPrefManger().getLogin()) {
            requestUrl = ServerUrls.URL + "mainPageData&userId=" + AppController.getInstance().getPrefManger().getUserId() +
                    "&newVersion=1&versionCode=" + MainActivity.versioncode + "&gcm=" + regId + "&onesignalId=" + onesignalId +
                    "&password=" + AppController.getInstance().getPrefManger().getHash() + "&sectionId=" + Uri.encode(id) + "&deviceCode" +
                    "=" + AppController.getInstance().getPrefManger().getDeviceCode();

        } else {
            requestUrl = ServerUrls.URL + "mainPageData&userId=" + 0 + "&newVersion=1&versionCode=" + MainActivity.versioncode + "&gcm=" + regId + "&onesignalId=" + onesignalId +
                    "&sectionId=" + Uri.encode(id) + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        }
        // the password hash is masked before logging
        Log.d("viewurl", requestUrl.replaceAll("&password=[^&]*", "&password=***"));

        if (connectionDetector.isConnectingToInternet()) {
            // JsonArrayRequest expects the body to be a top-level JSON array; a body that does not
            // parse as an array reaches the error listener instead of onResponse.
            JsonArrayRequest jsonReq = new JsonArrayRequest(requestUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see response", " -- ");

                            // Any successful response hides the spinner and the no-network layout
                            // and shows the content area, before the body is inspected.
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            noNetLayout.setVisibility(View.GONE);


                            // Compares the array's text form to the exact string "0" and, on a
                            // match, builds no sections.
                            if (response.toString().compareTo("0") == 0) {
                                noDataLayout.setVisibility(View.GONE);
                                Log.d("Nothing", "noth");
                            } else {
                                // Without this removal a reload would append every section again
                                // below the old ones.
                                if (isClear) {
                                    contentLayout.removeAllViews();
                                }
                                try {
                                    // Each element is one section with "name", optional "icon",
                                    // "id", "type" and a "detail" array. A missing required key
                                    // throws JSONException, which jumps to the outer catch and
                                    // ends the loop; sections already added stay on screen, and
                                    // later sections are skipped.
                                    for (int i = 0; i < response.length(); i++) {


                                        // New lists for each section, so items from this section
                                        // never land in a list already handed to an earlier
                                        // section's adapter or component.
                                        bannerList = new ArrayList<Banner>();
                                        imageList = new ArrayList<>();
                                        contentImage = "";
                                        lessonList = new ArrayList<Lesson>();
                                        viewContentList = new ArrayList<>();
                                        categoryList = new ArrayList<Categ>();


                                        obj = response.getJSONObject(i);


                                        contentTitle = obj.getString("name");
                                        if (obj.has("icon"))
                                            contentImage = obj.getString("icon");
                                        contentId = obj.getString("id");
                                        contentType = obj.getString("type");
                                        detail = obj.getJSONArray("detail");

                                        // compareTo(...) == 0 is an exact string match, so "01"
                                        // does not match "1". A type string with no branch below
                                        // adds nothing and the loop moves to the next section.
                                        // Type "1" builds a banner slideshow.
                                        if (contentType.compareTo("1") == 0) {

                                            // A slide missing any of the required keys throws
                                            // JSONException from getString and is skipped alone;
                                            // the remaining slides are still read.
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject slides = detail.getJSONObject(j);

                                                    Banner b = new Banner();
                                                    b.setId(slides.getString("ID"));
                                                    b.setTitle(slides.getString("title"));
                                                    b.setSlideImageUrl(slides.getString("slideImageUrl"));
                                                    b.setSlideTypeId(slides.getString("slideTypeId"));
                                                    b.setInternalId(slides.getString("internalId"));
                                                    b.setExternalUrl(slides.getString("externalUrl"));
                                                    b.setVersionShow(slides.getString("versionShow"));
                                                    Log.d("banner", slides.getString("slideImageUrl"));
                                                    // Version filter: "0" always shows; otherwise the
                                                    // slide shows only when versionShow parsed as an
                                                    // integer is at least MainActivity.versioncode. With
                                                    // versioncode 118, "120" is kept and "110" dropped;
                                                    // a non-numeric value fails parseInt and the catch
                                                    // keeps the slide.
                                                    try {
                                                        if (slides.getString("versionShow").compareTo("0") == 0) {
                                                            bannerList.add(b);
                                                        } else if (Integer.parseInt(slides.getString("versionShow")) >= MainActivity.versioncode)
                                                            bannerList.add(b);

                                                    } catch (Exception e) {
                                                        bannerList.add(b);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            Log.d("banner size", bannerList.size() + " - ");
                                            // An empty list adds no view. The component is added
                                            // to the layout first, then cleared and given the
                                            // slides.
                                            if (bannerList.size() > 0) {
                                                bannerComponent = new BannerComponent(SecondHomeActivity.this);
                                                bannerComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                contentLayout.addView(bannerComponent);
                                                bannerComponent.removeItems();
                                                bannerComponent.setSlideshow(bannerList, SecondHomeActivity.this);
                                            }


                                        } else if (contentType.compareTo("2") == 0) {

                                            for (int k = 0; k < detail.length(); k++) {

                                                try {

                                                    JSONObject con = (JSONObject) detail.get(k);
                                                    Content c = new Content();
                                                    c.setId(con.getString("ID"));
                                                    c.setTitle(con.getString("title"));
                                                    c.setFeaturedImageUrl(con.getString("featuredImageUrl"));
                                                    c.setType(con.getString("type"));
                                                    c.setAccess(con.getString("access"));
                                                    c.setLikeCount(con.getString("likeCount"));
                                                    c.setUserId(con.getString("UserId"));
                                                    c.setUserRealName(con.getString("userRealName"));
                                                    c.setUserPictureUrl(con.getString("userPictureUrl"));
                                                    c.setUserScore(con.getString("score"));
                                                    c.setUserType(con.getString("userType"));
                                                    c.setUserDescription(con.getString("userDescription"));
                                                    viewContentList.add(c);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }


                                            // The row is built only for a non-empty list. addView
                                            // runs before setRecyclerView, so an exception in a
                                            // later setter is swallowed but leaves the component
                                            // in the layout, partly configured.
                                            if (viewContentList.size() > 0)
                                                try {
                                                    horizontalAdapter = new HorizontalNewAdapter(SecondHomeActivity.this, viewContentList);
                                                    booksComponent = new BooksComponent(SecondHomeActivity.this);
                                                    booksComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(booksComponent);
                                                    booksComponent.setRecyclerView(horizontalAdapter);
                                                    booksComponent.setTextContent(contentTitle, contentImage);
                                                    // The empty string is passed as the third argument,
                                                    // with this section's id and title, to the header's
                                                    // click handling.
                                                    booksComponent.setLayoutClick(contentId, contentTitle, "", SecondHomeActivity.this);
                                                } catch (Exception e) {

                                                }

                                        } else if (contentType.compareTo("3") == 0) {

                                            for (int k = 0; k < detail.length(); k++) {

                                                try {

                                                    JSONObject les = detail.getJSONObject(k);
                                                    Lesson l = new Lesson();
                                                    l.setId(les.getString("ID"));
                                                    l.setName(les.getString("name"));
                                                    l.setIcon(les.getString("icon"));
                                                    l.setZipfile(les.getString("zipFile"));
                                                    l.setBazzarCode(les.getString("bazzarCode"));
                                                    l.setShortDescription(les.getString("shortDescription"));
                                                    l.setDescription(les.getString("description"));
                                                    l.setBuyStatus(les.getString("buyStatus"));
                                                    l.setPrice(les.getString("price"));
                                                    l.setDiscountPercent(les.getString("discountPercent"));
                                                    l.setPriceAfterDiscount(les.getString("priceAfterDiscount"));
                                                    l.setLabelText(les.getString("labelText"));
                                                    l.setTotalBuy(les.getString("totalBuy"));
                                                    l.setTypeId(les.getString("typeId"));
                                                    l.setVersionCode(les.getString("versionCode"));
                                                    l.setRatingbar(les.getString("rate"));
                                                    l.setRatingNum(les.getString("rateNum"));

                                                    lessonList.add(l);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            // Same pattern as the content row: non-empty list,
                                            // addView before the adapter and header text are set,
                                            // exceptions swallowed.
                                            if (lessonList.size() > 0)
                                                try {
                                                    horizontalShopAdapter = new HorizontalShopAdapter
                                                            (SecondHomeActivity.this, lessonList);
                                                    shopComponent = new ShopComponent(SecondHomeActivity.this);
                                                    shopComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(shopComponent);
                                                    shopComponent.setRecyclerView(horizontalShopAdapter);
                                                    shopComponent.setTextContent(contentTitle, contentImage);
                                                    shopComponent.setLayoutClick(contentId, contentTitle, "", SecondHomeActivity.this);
                                                } catch (Exception e) {

                                                }

                                        } else if (contentType.compareTo("4") == 0) {


                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject slides = detail.getJSONObject(j);

                                                    Banner b = new Banner();
                                                    b.setId(slides.getString("ID"));
                                                    b.setTitle(slides.getString("title"));
                                                    b.setSlideImageUrl(slides.getString("slideImageUrl"));
                                                    b.setSlideTypeId(slides.getString("slideTypeId"));
                                                    b.setInternalId(slides.getString("internalId"));
                                                    b.setExternalUrl(slides.getString("externalUrl"));
                                                    b.setBackgroundColor(slides.getString("backgroundColor"));
                                                    b.setVersionShow(slides.getString("versionShow"));
                                                    Log.d("banner", slides.getString("slideImageUrl"));
                                                    try {
                                                        if (slides.getString("versionShow").compareTo("0") == 0) {
                                                            imageList.add(b);
                                                        } else if (Integer.parseInt(slides.getString("versionShow")) >= MainActivity.versioncode)
                                                            imageList.add(b);

                                                    } catch (Exception e) {
                                                        imageList.add(b);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            // The third adapter argument depends on the count: 1
                                            // when there is more than one image, 2 for a single
                                            // image. Three images pass 1; one image passes 2.
                                            if (imageList.size() > 0) {

                                                if (imageList.size() > 1) {
                                                    imageAdapter = new ImageAdapter(SecondHomeActivity.this, imageList, 1);
                                                } else {
                                                    imageAdapter = new ImageAdapter(SecondHomeActivity.this, imageList, 2);
                                                }
                                                imageComponent = new ImageComponent(SecondHomeActivity.this);
                                                imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                contentLayout.addView(imageComponent);
                                                imageComponent.setRecyclerView(imageAdapter);

                                            }

                                        } else if (contentType.compareTo("5") == 0) {

                                            for (int l = 0; l < detail.length(); l++) {

                                                try {
                                                    JSONObject clientCatecObj = (JSONObject) detail.get(l);
                                                    Categ c = new Categ();
                                                    c.setId(clientCatecObj.getString("ID"));
                                                    c.setName(clientCatecObj.getString("title"));
                                                    c.setImage(clientCatecObj.getString("imageUrl"));
                                                    c.setDesc(clientCatecObj.getString("description"));
                                                    c.setScore(clientCatecObj.getString("score"));

                                                    categoryList.add(c);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                            if (categoryList.size() > 0)
                                                try {
                                                    horizontalUserAdapter = new HorizontalUserAdapter(SecondHomeActivity.this, categoryList, 1);
                                                    userComponent = new UsersComponent(SecondHomeActivity.this);
                                                    userComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    // Here the title is set before addView, unlike the
                                                    // content and shop rows; the views are otherwise
                                                    // added the same way.
                                                    userComponent.setTextContent(contentTitle);
                                                    contentLayout.addView(userComponent);
                                                    userComponent.setRecyclerView(horizontalUserAdapter);
                                                } catch (Exception e) {

                                                }


                                        } else if (contentType.compareTo("6") == 0) {

                                            for (int l = 0; l < detail.length(); l++) {

                                                try {
                                                    JSONObject clientCatecObj = (JSONObject) detail.get(l);
                                                    Categ c = new Categ();
                                                    c.setId(clientCatecObj.getString("ID"));
                                                    c.setName(clientCatecObj.getString("title"));
                                                    c.setImage(clientCatecObj.getString("imageUrl"));

                                                    categoryList.add(c);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                            if (categoryList.size() > 0)
                                                try {
                                                    horizontalUserAdapter = new HorizontalUserAdapter(SecondHomeActivity.this, categoryList, 2);
                                                    userComponent = new UsersComponent(SecondHomeActivity.this);
                                                    userComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    userComponent.setTextContent(contentTitle);
                                                    contentLayout.addView(userComponent);
                                                    userComponent.setRecyclerView(horizontalUserAdapter);
                                                } catch (Exception e) {

                                                }

                                        } else if (contentType.compareTo("7") == 0) {

                                            for (int l = 0; l < detail.length(); l++) {

                                                try {
                                                    JSONObject clientCatecObj = (JSONObject) detail.get(l);
                                                    Categ c = new Categ();
                                                    c.setId(clientCatecObj.getString("categoryId"));
                                                    c.setName(clientCatecObj.getString("categoryName"));
                                                    c.setImage(clientCatecObj.getString("categoryIcon"));
                                                    c.setTotalContent(clientCatecObj.getString("totalContent"));
                                                    c.setTotalTime(clientCatecObj.getString("totalTime"));

                                                    categoryList.add(c);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                            if (categoryList.size() > 0)
                                                try {
                                                    newCategoryAdapter = new NewCategoryAdapter(SecondHomeActivity.this, categoryList);
                                                    newCategoryComponent = new NewCategoryComponent(SecondHomeActivity.this);
                                                    newCategoryComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    newCategoryComponent.setTextContent(contentTitle, contentImage);
                                                    contentLayout.addView(newCategoryComponent);
                                                    newCategoryComponent.setRecyclerView(newCategoryAdapter);
                                                    // The header click receives only the activity, not
                                                    // the section id or title that other rows pass.
                                                    newCategoryComponent.setLayoutClick(SecondHomeActivity.this);
                                                } catch (Exception e) {

                                                }

                                        } else if (contentType.compareTo("8") == 0) {

                                            for (int l = 0; l < detail.length(); l++) {

                                                try {

                                                    JSONObject con = (JSONObject) detail.get(l);
                                                    Content c = new Content();
                                                    c.setId(con.getString("ID"));
                                                    c.setTitle(con.getString("title"));
                                                    c.setFeaturedImageUrl(con.getString("featuredImageUrl"));
                                                    c.setType(con.getString("type"));
                                                    c.setAccess(con.getString("access"));
                                                    c.setLikeCount(con.getString("likeCount"));

                                                    c.setDescription(con.getString("saleTitle"));
                                                    c.setCategoryName(con.getString("categoryName"));
                                                    viewContentList.add(c);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }


                                            // Same build order as the other rows, using the buy
                                            // adapter kept in the public horizontalbuyAdapter
                                            // field.
                                            if (viewContentList.size() > 0)
                                                try {
                                                    horizontalbuyAdapter = new HorizontalBuyAdapter(SecondHomeActivity.this, viewContentList);
                                                    buysComponent = new BuysComponent(SecondHomeActivity.this);
                                                    buysComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(buysComponent);
                                                    buysComponent.setRecyclerView(horizontalbuyAdapter);
                                                    buysComponent.setTextContent(contentTitle, contentImage);
                                                    buysComponent.setLayoutClick(contentId, contentTitle, "", SecondHomeActivity.this);
                                                } catch (Exception e) {

                                                }

                                        } else if (contentType.compareTo("9") == 0) {

                                            for (int l = 0; l < detail.length(); l++) {
                                                try {
                                                    JSONObject slides = (JSONObject) detail.get(l);
                                                    Banner b = new Banner();
                                                    b.setId(slides.getString("ID"));
                                                    b.setTitle(slides.getString("title"));
                                                    b.setSlideImageUrl(slides.getString("slideImageUrl"));
                                                    b.setSlideTypeId(slides.getString("slideTypeId"));
                                                    b.setInternalId(slides.getString("internalId"));
                                                    b.setExternalUrl(slides.getString("externalUrl"));

                                                    imageList.add(b);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // The grid component gets the section icon in its
                                            // constructor; the section title is set and then
                                            // setTextVisibilty(FALSE) is called on it.
                                            if (imageList.size() > 0)
                                                try {
                                                    gridAdapter = new GridAdapter(SecondHomeActivity.this, imageList, 2);
                                                    gridViewComponent = new GridViewComponent(SecondHomeActivity.this, contentImage);
                                                    gridViewComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(gridViewComponent);
                                                    gridViewComponent.setRecyclerView(gridAdapter);
                                                    gridViewComponent.setTextContent(contentTitle);
                                                    gridViewComponent.setTextVisibilty(Boolean.FALSE);
                                                } catch (Exception e) {

                                                }
                                        } else if (contentType.compareTo("10") == 0) {
                                            for (int l = 0; l < detail.length(); l++) {
                                                try {
                                                    JSONObject slides = (JSONObject) detail.get(l);
                                                    Banner b = new Banner();
                                                    b.setId(slides.getString("ID"));
                                                    b.setTitle(slides.getString("title"));
                                                    b.setSlideImageUrl(slides.getString("slideImageUrl"));
                                                    b.setSlideTypeId(slides.getString("slideTypeId"));
                                                    b.setInternalId(slides.getString("internalId"));
                                                    b.setExternalUrl(slides.getString("externalUrl"));

                                                    imageList.add(b);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            if (imageList.size() > 0)
                                                try {
                                                    wideSliderAdapter = new WideSliderAdapter
                                                            (SecondHomeActivity.this, imageList);
                                                    wideSliderComponent
                                                            = new WideSliderComponent(SecondHomeActivity.this);
                                                    wideSliderComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(wideSliderComponent);
                                                    wideSliderComponent.setRecyclerView(wideSliderAdapter);
                                                    wideSliderComponent.setTextContent(contentTitle, contentImage);
                                                } catch (Exception e) {

                                                }

                                        } else if (contentType.compareTo("11") == 0) {


                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject slides = detail.getJSONObject(j);

                                                    Banner b = new Banner();
                                                    b.setId(slides.getString("ID"));
                                                    b.setTitle(slides.getString("title"));
                                                    b.setSlideImageUrl(slides.getString("slideImageUrl"));
                                                    b.setSlideTypeId(slides.getString("slideTypeId"));
                                                    b.setInternalId(slides.getString("internalId"));
                                                    b.setExternalUrl(slides.getString("externalUrl"));
                                                    b.setVersionShow(slides.getString("versionShow"));
                                                    Log.d("banner", slides.getString("slideImageUrl"));
                                                    try {
                                                        if (slides.getString("versionShow").compareTo("0") == 0) {
                                                            imageList.add(b);
                                                        } else if (Integer.parseInt(slides.getString("versionShow")) >= MainActivity.versioncode)
                                                            imageList.add(b);

                                                    } catch (Exception e) {
                                                        imageList.add(b);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            if (imageList.size() > 0) {
                                                imageAdapter = new ImageAdapter(SecondHomeActivity.this, imageList, Boolean.TRUE);
                                                imageComponent = new ImageComponent(SecondHomeActivity.this);
                                                imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                contentLayout.addView(imageComponent);
                                                imageComponent.setRecyclerView(imageAdapter);
                                            }

                                        } else if (contentType.compareTo("12") == 0) {


                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject slides = detail.getJSONObject(j);

                                                    Banner b = new Banner();
                                                    b.setId(slides.getString("ID"));
                                                    b.setTitle(slides.getString("title"));
                                                    b.setSlideImageUrl(slides.getString("slideImageUrl"));
                                                    b.setSlideTypeId(slides.getString("slideTypeId"));
                                                    b.setInternalId(slides.getString("internalId"));
                                                    b.setExternalUrl(slides.getString("externalUrl"));
                                                    b.setVersionShow(slides.getString("versionShow"));
                                                    Log.d("banner", slides.getString("slideImageUrl"));
                                                    try {
                                                        if (slides.getString("versionShow").compareTo("0") == 0) {
                                                            imageList.add(b);
                                                        } else if (Integer.parseInt(slides.getString("versionShow")) >= MainActivity.versioncode)
                                                            imageList.add(b);

                                                    } catch (Exception e) {
                                                        imageList.add(b);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            if (imageList.size() > 0) {
                                                imageAdapter = new ImageAdapter
                                                        (SecondHomeActivity.this, imageList, Boolean.TRUE, Boolean.TRUE);
                                                imageCardComponent = new ImageCardComponent(SecondHomeActivity.this);
                                                imageCardComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                contentLayout.addView(imageCardComponent);
                                                imageCardComponent.setRecyclerView(imageAdapter);
                                            }

                                        } else if (contentType.compareTo("13") == 0) {

                                            // Type "13": each detail item is one ad and gets its
                                            // own AdMobileComponent.
                                            for (int j = 0; j < detail.length(); j++) {

                                                try {
                                                    JSONObject ad = detail.getJSONObject(j);

                                                    // Every ad view created on this page is kept in
                                                    // adMobileComponents, and onDestroy destroys each one.
                                                    adMobileComponent = new AdMobileComponent(SecondHomeActivity.this);
                                                    // The view is registered and added before setAd
                                                    // reads its fields, so an item missing a key still
                                                    // leaves an empty component in the layout and in the
                                                    // destroy list.
                                                    adMobileComponents.add(adMobileComponent);
                                                    adMobileComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(adMobileComponent);
                                                    // showType must be a decimal integer string. A
                                                    // non-numeric value throws NumberFormatException,
                                                    // which the inner JSONException catch does not
                                                    // handle, so it reaches the outer catch and ends
                                                    // processing of all remaining sections.
                                                    adMobileComponent.setAd(
                                                            Integer.parseInt(ad.getString("showType")),
                                                            ad.getString("adsenseMainAccount"),
                                                            ad.getString("adsenseUnit"),
                                                            ad.getString("adsSource"));

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                        } else if (contentType.compareTo("17") == 0) {

                                            for (int l = 0; l < detail.length(); l++) {

                                                try {

                                                    JSONObject con = (JSONObject) detail.get(l);
                                                    Content c = new Content();
                                                    c.setId(con.getString("ID"));
                                                    c.setTitle(con.getString("title"));
                                                    c.setFeaturedImageUrl(con.getString("featuredImageUrl"));
                                                    c.setType(con.getString("type"));
                                                    c.setAccess(con.getString("access"));
                                                    c.setLikeCount(con.getString("likeCount"));

                                                    c.setDescription(con.getString("saleTitle"));
                                                    c.setCategoryName(con.getString("categoryName"));
                                                    viewContentList.add(c);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            if (viewContentList.size() > 0)
                                                try {
                                                    RecyclerImageAdapter images = new RecyclerImageAdapter(SecondHomeActivity.this, viewContentList);
                                                    RecyclerImageComponent image = new RecyclerImageComponent(SecondHomeActivity.this);
                                                    image.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(image);
                                                    image.setRecyclerView(images);
                                                    image.setTextContent(contentTitle, contentImage);
                                                    image.setLayoutClick(contentId, contentTitle, "", SecondHomeActivity.this);
                                                } catch (Exception e) {

                                                }

                                        }


                                    }

                                } catch (Exception e) {
                                    // Catches anything thrown outside the per-item catches, such
                                    // as a malformed section object or a non-numeric showType;
                                    // processing stops, and the views built so far stay.
                                    e.printStackTrace();
                                }
                            }
                        }

                    }, new Response.ErrorListener() {

                // Network or parse failures hide the spinner and show the no-network layout with a
                // connection-failed message; the content area keeps whatever sections it already
                // showed.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see response", "Error: " + error.getMessage());

                    progressBar.setVisibility(View.GONE);

                    noNetLayout.setVisibility(View.VISIBLE);
                    noNetText.setText("ارتباط برقرار نشد.");
                }
            });
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else {

            // Offline at request time: no request is queued, the spinner is hidden, and the
            // no-network layout and toast are shown.
            progressBar.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Destroys every ad view created on this page. The try lets one failing destroy leave the
     * others to run.
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the ad views are destroyed afterwards.
        super.onDestroy();
        for (AdMobileComponent component : adMobileComponents) {
            try {
                component.destroy();
            } catch (Exception e) {

            }
        }

    }

    /**
     * The home/up item closes the screen; the call still falls through to the superclass and
     * returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        // IronSource is told about pause and resume so its SDK follows this activity's lifecycle;
        // any exception it throws is swallowed.
        super.onPause();


        try {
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


        // The launch count is updated through setLaunchCount on every resume, before it is
        // compared with the threshold.
        AppController.getInstance().getPrefManger().setLaunchCount();

        // The threshold preference must hold a decimal number for Long.parseLong. This line is
        // outside the try below, so a non-numeric value throws here.
        long fullPageThreshold = Long.parseLong(AppController.getInstance().getPrefManger().getShowFullPageCounter());

        Log.d("resume time", AppController.getInstance().getPrefManger().getLaunchCount() + " - " + fullPageThreshold);
        // Full-page ads run only when the preference equals "1" and the launch count has reached
        // the threshold. With threshold "5", a count of 4 does nothing and 5 or more triggers the
        // provider branch.
        if (AppController.getInstance().getPrefManger().getShowFullPageAdsense().compareTo("1") == 0) {
            if (AppController.getInstance().getPrefManger().getLaunchCount() >= fullPageThreshold) {

                try {

                    // The provider is picked by exact match on "admob", "ironsource", "adColony",
                    // "unityAd", "chartboost", "appLovin", "inmobi" or "moPub". Any other value
                    // shows nothing and leaves the count alone. In each branch a ready ad is shown
                    // and the count reset; otherwise a load is started for a later resume.
                    if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("admob") == 0) {


                        // If the ad is loaded it is shown and the count reset; otherwise a fresh
                        // interstitial is created and loaded, and this resume shows nothing.
                        if (mPublisherInterstitialAd.isLoaded()) {
                            mPublisherInterstitialAd.show();
                            AppController.getInstance().getPrefManger().setLaunchCountZero();
                        } else {

                            mPublisherInterstitialAd = new PublisherInterstitialAd(this);
                            mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
                            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                            mPublisherInterstitialAd.loadAd(adRequest);
                        }


                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("ironsource") == 0) {

                        // IronSource keeps its own interstitial state, so readiness is queried
                        // from the SDK and loading is requested when nothing is ready.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                            AppController.getInstance().getPrefManger().setLaunchCountZero();
                        } else {
                            IronSource.loadInterstitial();
                        }


                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("adColony") == 0) {

                        try {

                            // The flag is cleared before show, so the same AdColony ad is not
                            // shown twice; the next request happens on a later eligible resume.
                            if (adcolonyFullpage) {
                                adcolonyFullpage = false;
                                adcolonyAd.show();
                                AppController.getInstance().getPrefManger().setLaunchCountZero();

                            } else {
                                // Only onRequestFilled is overridden: it stores the ad and raises
                                // the flag, and the actual show waits for a later eligible
                                // onResume.
                                AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                                    @Override
                                    public void onRequestFilled(AdColonyInterstitial ad) {

                                        adcolonyAd = ad;

                                        adcolonyFullpage = true;

                                    }
                                };

                                AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyFullpage(), listener);
                            }

                        } catch (Exception e) {

                        }


                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("unityAd") == 0) {

                        // Unity ads are shown only when the placement from preferences reports
                        // ready; when not ready this branch only logs and starts no load.
                        if (UnityAds.isReady(AppController.getInstance().getPrefManger().getUnityFullpage())) {
                            UnityAds.show(this, AppController.getInstance().getPrefManger().getUnityFullpage());
                            AppController.getInstance().getPrefManger().setLaunchCountZero();
                        } else {
                            Log.d("unityAd", "not ready");
                        }


                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("chartboost") == 0) {

                        // The count is reset right after showInterstitial returns without
                        // throwing; if it throws, the "Default" location is cached instead.
                        try {
                            Chartboost.showInterstitial("Default");
                            AppController.getInstance().getPrefManger().setLaunchCountZero();

                        } catch (Exception e) {
                            Chartboost.cacheInterstitial("Default");
                        }


                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("appLovin") == 0) {

                        try {
                            // The flag is cleared before showing, so a stored ad is used once; the
                            // dialog is created with the SDK instance for this context.
                            if (isAppLovin) {

                                isAppLovin = false;

                                final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

                                AppController.getInstance().getPrefManger().setLaunchCountZero();

                                interstitialAdDialog.showAndRender(loadedAd);
                            } else {

                                // Asks the AppLovin ad service for the next interstitial-sized ad;
                                // on success the ad and flag are stored for the next eligible
                                // resume, and a failure only logs the error code.
                                AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                                    @Override
                                    public void adReceived(AppLovinAd appLovinAd) {

                                        loadedAd = appLovinAd;
                                        isAppLovin = true;

                                    }

                                    @Override
                                    public void failedToReceiveAd(int i) {

                                        Log.d("applovinerror", i + " ");

                                    }
                                });


                            }
                        } catch (Exception e) {

                        }

                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("inmobi") == 0) {

                        // inmobiFullpage is raised by interstitialListener when a load succeeds;
                        // until then each eligible resume creates and loads a new
                        // InMobiInterstitial.
                        if (inmobiFullpage) {
                            inmobiFullpage = false;
                            inmobiInterstitial.show();
                            AppController.getInstance().getPrefManger().setLaunchCountZero();
                        } else {
                            inmobiInterstitial = new InMobiInterstitial(this, AppController.getInstance().getPrefManger().getInmobiFullpage(), interstitialListener);
                            inmobiInterstitial.load();
                        }

                    } else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("moPub") == 0) {


                        // A ready MoPub ad is shown after the count reset; otherwise a new
                        // interstitial is created, given the logging listener below, and loaded.
                        if (mInterstitial.isReady()) {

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
                                public void onInterstitialFailed(final MoPubInterstitial interstitial, final MoPubErrorCode errorCode) {

                                    Log.d("mopub", "error " + errorCode);
                                }

                                @Override
                                public void onInterstitialShown(MoPubInterstitial interstitial) {

                                    Log.d("mopub", "shown");
                                    // Once an ad has been shown, the field is replaced with a new
                                    // instance for the same unit and loaded, so a later eligible
                                    // resume can find one ready.
                                    mInterstitial = new MoPubInterstitial(SecondHomeActivity.this, AppController.getInstance().getPrefManger().getMopubFullpageUnit());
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

                } catch (Exception e) {
                    // Any exception thrown in a provider branch lands here and starts an admob
                    // interstitial load; nothing is shown on this resume, and the count is not
                    // reset.
                    mPublisherInterstitialAd = new PublisherInterstitialAd(this);
                    mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    mPublisherInterstitialAd.loadAd(adRequest);
                }


            }
        }
    }

    /**
     * InMobi callbacks for the interstitial created in onResume: a successful load sets
     * inmobiFullpage so the next eligible resume shows the ad; failures are only logged and passed
     * on to the superclass where overridden.
     */
    InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
            Log.d("inmobi", "Ad can now be shown!");
            inmobiFullpage = true;
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad,
                                   InMobiAdRequestStatus status) {
            Log.d("inmobi", "Unable to load interstitial ad (error message: "
                    + status.getMessage());
        }

        @Override
        public void onAdFetchFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {

            Log.d("inmobi", status + " -- error");
            super.onAdFetchFailed(ad, status);
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

            Log.d("inmobi", "display -- error");
            super.onAdDisplayFailed(inMobiInterstitial);
        }

    };


    /**
     * Unity Ads callbacks that only log the placement and state; a COMPLETED finish adds one extra
     * log line and nothing else changes.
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
        public void onUnityAdsFinish(String id, UnityAds.FinishState finishState) {

            Log.d("unityAd", "finish " + id);

            if (finishState == UnityAds.FinishState.COMPLETED) {
                Log.d("unityAd", "complete " + id);
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            Log.d("unityAd", "error " + unityAdsError + "  " + s);

        }

    }


}
