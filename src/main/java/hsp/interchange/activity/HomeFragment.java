/*
 * Builds a home screen as a vertical stack of widgets from a JSON array that the server returns,
 * one widget per section whose numeric "type" chooses the parser and the component class.
 * onCreateView records screen size, loads purchases from SQLite, wires the retry, downloads and
 * swipe-to-refresh controls, and calls getData, which clears and refills the content layout. The
 * retry path first fetches start-up settings, rewrites the shared ServerUrls.URL prefix from them,
 * and only then calls getData. Settings from a type 16 section are stored in preferences, and
 * onResume later reads them to decide on a full-page interstitial ad. A nested login dialog and a
 * password-reset dialog post to the same server prefix.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ironsource.mediationsdk.IronSource;
import com.onesignal.OneSignal;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host screen for the server-driven home page; it also acts as its own refresh listener and slider
 * click listener, and holds the inner dialog, gesture and touch-listener types that reuse its
 * fields.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseSliderView.OnSliderClickListener {
    boolean autoScrollEnabled = false;
    /**
     * Minimum horizontal distance in pixels between the down and up events for
     * SwipeGestureDetector to treat a fling as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    /**
     * Minimum absolute horizontal fling speed, in pixels per second, that a swipe must also
     * exceed.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 120;
    boolean loadingMore = false;
    /**
     * Read only by the lifecycle log lines below; nothing in this class changes it from 1.
     */
    public int currentPage = 1;
    Boolean isVisible = false;
    private String olduser;
    private String contentListType = "";
    private String contentImage = "";
    Button retryButton, downloadsButton;
    private static final String TAG = HomeFragment.class.getSimpleName();

    LottieAnimationView progressBar;
    private MainActivity parent;

    private JSONArray detail;

    String requestUrl;
    private String contentTitle, contentId, contentType;
    private JSONObject obj;
    private int colorActive;
    private int colorInactive;
    private TextView[] dots;
    private TextView[] sDots;
    private LinearLayout dotsLayout;
    ViewFlipper viewFlipper;
    RelativeLayout noDataLayout;
    /**
     * Static fields are written again on every onCreateView, so any reader sees the values from
     * the most recent home view.
     */
    public static File file;
    /**
     * Set from the default display's metrics in onCreateView, in pixels; zero until the first view
     * has been created.
     */
    public static int screenHeight;
    public static int screenWidth;

    private NewCategoryComponent newCategoryComponent;
    /**
     * Opened again, and replaced, each time the view is created, using the inflated view's
     * context.
     */
    public static SQLiteHandler db;
    /**
     * Refilled from db.getBuy() in onCreateView; it starts as an empty list, so readers before the
     * first view see no purchases.
     */
    public static ArrayList<Pay> dbList = new ArrayList<>();

    private RecyclerImageComponent recyclerImageComponent;
    private ImageSliderComponent imageSliderComponent;
    ImageComponent imageComponent;
    private GridViewComponent gridViewComponent;
    private UsersComponent userComponent;
    private BuysComponent buysComponent;
    private ShopComponent shopComponent;
    private NewCategoryAdapter newCategoryAdapter;
    private HorizontalNewAdapter horizontalAdapter;
    private HorizontalUserAdapter horizontalUserAdapter;
    private HorizontalImageAdapter HorizontalImageAdapter;
    private HorizontalShopAdapter horizontalShopAdapter;
    BooksComponent booksComponent;
    private WideSliderComponent wideSliderComponent;
    ImageCardComponent imageCardComponent;
    public RecyclerImageAdapter recyclerImageAdapter;
    private HorizontalNewAdapter newHorizontalAdapter;
    private HorizontalNewAdapter likeHorizontalAdapter;
    public HorizontalBuyAdapter horizontalbuyAdapter;
    private ImageAdapter imageAdapter;
    private GridAdapter gridAdapter;
    private WideSliderAdapter wideSliderAdapter;
    ArrayList<Lesson> lessonList;
    private ArrayList<Content> viewContentList;
    private ArrayList<Content> likeContentList;
    private ArrayList<Content> newContentList;
    private ArrayList<Banner> imageList;
    private ArrayList<Banner> bannerList;
    private ArrayList<Categ> categoryList;
    private Animation.AnimationListener mAnimationListener;
    private ProgressDialog mProgressDialog;
    private LinearLayout nonet;
    NestedScrollView scrollView;
    TextView nonetText;
    LinearLayout contentLayout;
    private boolean isLogin;
    private int showUserType;
    /**
     * Filled only by the OneSignal idsAvailable callback; until it runs this and onesignalId are
     * null, and string concatenation writes them into request URLs as the text null.
     */
    private String regId;
    private String onesignalId;
    ConnectionDetector connectionDetector;
    private SwipeRefreshLayout swipeRefreshLayout;
    BannerComponent bannerComponent;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host activity, so the fragment can only be attached to a MainActivity; any
        // other host throws ClassCastException here.
        this.parent = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);


        // Reads the current display size from the activity's window manager and publishes it
        // through the static screenHeight and screenWidth fields.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        // The database handler and purchase list are rebuilt on each view creation, so purchases
        // saved elsewhere are picked up when the home view is recreated.
        db = new SQLiteHandler(view.getContext());
        dbList = db.getBuy();

        connectionDetector = new ConnectionDetector(getActivity().getApplicationContext());
        // Login state is captured once per view; getData uses this cached flag, so a login made
        // while the view exists is not seen until onCreateView runs again.
        isLogin = AppController.getInstance().getPrefManger().getLogin();

        contentLayout = (LinearLayout) view.findViewById(R.id.content2);

        progressBar = (LottieAnimationView) view.findViewById(R.id.progressBar);
        scrollView = (NestedScrollView) view.findViewById(R.id.nest_scrollview);
        nonet = view.findViewById(R.id.nonet);
        nonetText = view.findViewById(R.id.nonettext);
        retryButton = (Button) view.findViewById(R.id.retry);
        downloadsButton = (Button) view.findViewById(R.id.downloads);

        // Retry refetches the start-up settings before the home data, because getData builds its
        // request from ServerUrls.URL, which this response rewrites.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressBar.setVisibility(View.VISIBLE);
                nonet.setVisibility(View.GONE);

                // The URL sent is chosen from four variants: login adds userId, and a non-empty
                // stored device code adds deviceCode; gcm and onesignalId are always appended.
                String initialURl = "";
                String url = "https://api.shop.example/index.php?tag=initialData&shopCenterId=" + ServerUrls.shopCenterId + "&versionCode=" + ServerUrls.versionCode + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                // Both branches read login state fresh from preferences rather than the cached
                // isLogin field.
                if (AppController.getInstance().getPrefManger().getLogin()) {
                    if (AppController.getInstance().getPrefManger().getDeviceCode().compareTo("") == 0) {
                        initialURl = "https://api.shop.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&gcm=" + regId+ "&onesignalId=" + onesignalId;
                    } else {
                        initialURl = "https://api.shop.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&gcm=" + regId+ "&onesignalId=" + onesignalId  + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                    }
                } else {
                    if (AppController.getInstance().getPrefManger().getDeviceCode().compareTo("") == 0) {
                        initialURl = "https://api.shop.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&gcm=" + regId+ "&onesignalId=" + onesignalId;
                    } else {
                        initialURl = "https://api.shop.example/index.php?tag=initialData&shopCenterId=" + AppController.shopCenterId + "&versionCode=" + AppController.versionCode + "&gcm=" + regId + "&onesignalId=" + onesignalId  + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                    }
                }
                // Volley delivers both listeners on the main thread, so the view changes inside
                // them need no extra thread switching.
                JsonArrayRequest initialDataRequest = new JsonArrayRequest(initialURl,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see limit 2", response.toString());

                                // A reply that serialises to an array holding one empty object
                                // carries no settings, so the no-connection panel is shown instead
                                // of loading the page.
                                if (response.toString().compareTo("[{}]") != 0) {
                                    Log.d("see limit", response.toString());
                                    try {
                                        // Only the first element is read; every key is fetched
                                        // with getString, so one missing key throws, stops the
                                        // remaining settings from being stored, and skips the
                                        // getData call.
                                        JSONObject jsonObjectItems = response.getJSONObject(0);
                                        AppController.getInstance().getPrefManger().setVersion(jsonObjectItems.getString("appVersion"));
                                        AppController.getInstance().getPrefManger().setReqVersion(jsonObjectItems.getString("forceUpdateRequier"));
                                        AppController.getInstance().getPrefManger().setImageLimit(jsonObjectItems.getString("imageSizeLimit"));
                                        AppController.getInstance().getPrefManger().setUpdateRequire(jsonObjectItems.getString("updateRequire"));
                                        AppController.getInstance().getPrefManger().setVideoLimit(jsonObjectItems.getString("videoSizeLimit"));
                                        AppController.getInstance().getPrefManger().setRulesUrl(jsonObjectItems.getString("policyDocumentUrl"));
                                        AppController.getInstance().getPrefManger().setUserLogout(jsonObjectItems.getString("userLogout"));
                                        AppController.getInstance().getPrefManger().setUserLogoutText(jsonObjectItems.getString("userLogoutText"));
                                        AppController.getInstance().getPrefManger().setshowRequestShopData(jsonObjectItems.getString("showRequestShopData"));
                                        AppController.getInstance().getPrefManger().settextRequestShopData(jsonObjectItems.getString("textRequestShopData"));
                                        AppController.getInstance().getPrefManger().setSupportUrl(jsonObjectItems.getString("supportUrl"));
                                        AppController.getInstance().getPrefManger().setAppLanguage(jsonObjectItems.getString("language"));
                                        // The saved server URL and ServerUrls.URL both end in
                                        // "&tag=", so callers append only a tag name and its
                                        // parameters, for example "mainPageData&userId=..." gives
                                        // "...&tag=mainPageData&userId=...".
                                        AppController.getInstance().getPrefManger().setServerUrl(jsonObjectItems.getString("apiUrl") + "?shopCenterId=" + ServerUrls.shopCenterId + "&versionCode=" + ServerUrls.versionCode + "&tag=");
                                        ServerUrls.URL = jsonObjectItems.getString("apiUrl") + "?shopCenterId=" + ServerUrls.shopCenterId + "&versionCode=" + ServerUrls.versionCode + "&tag=";
                                        // Passing true makes getData show the progress bar and
                                        // remove the old widgets before rebuilding.
                                        getData(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    nonet.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        // On a network or parse error the spinner is hidden and the no-connection
                        // panel with its retry button comes back, so the user can try again.
                        progressBar.setVisibility(View.GONE);
                        nonet.setVisibility(View.VISIBLE);
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(initialDataRequest);
            }
        });
        // The listener reads both heights on each scroll but keeps neither value.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });

        downloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Downloads.class);
                startActivity(i);
            }
        });
        // Registration runs asynchronously; the callback stores the OneSignal user id and push
        // registration id in fields later read by getData, the retry request and the login POST.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId + " -- " + registrationId);
                onesignalId = userId;
                regId = registrationId;
            }
        });

        // dots colors
        colorActive = getResources().getColor(R.color.colorPrimaryDark);
        // Both dot colours are resolved once here from the app's colour resources.
        colorInactive = getResources().getColor(R.color.notactiveDot);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // The fragment itself handles pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        Log.d("get initial again main", ServerUrls.URL);
        // The first load uses whatever ServerUrls.URL holds at this point, and the OneSignal ids
        // may still be null if their callback has not run yet.
        getData(true);

        // Initialises the mobile ads SDK with the main ad code stored in preferences.
        MobileAds.initialize(getActivity(), AppController.getInstance().getPrefManger().getMainAdCode());

        // MainActivity's static flags steer which bottom tab shows when the home view is built;
        // this branch moves the pager to item 3 while selecting bottom-bar tab 2.
        if (MainActivity.isShop) {
            MainActivity.mBottomNavigationViewPager.setCurrentItem(3, true);
            MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
            MainActivity.bottomBar.selectTabAtPosition(2);
        }
        // After jumping to tab 1, pageNum is set to 4 so the jump is not repeated the next time
        // this view is created.
        if (MainActivity.pageNum == 1) {
            MainActivity.mBottomNavigationViewPager.setCurrentItem(1, true);
            MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
            MainActivity.bottomBar.selectTabAtPosition(1);
            MainActivity.pageNum = 4;
        }
        // Same one-shot jump for tab 0; 4 is the value that matches neither check, so later view
        // creations leave the current tab alone.
        if (MainActivity.pageNum == 0) {
            MainActivity.mBottomNavigationViewPager.setCurrentItem(0, true);
            MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
            MainActivity.bottomBar.selectTabAtPosition(0);
            MainActivity.pageNum = 4;
        }

        return view;
    }

    @Override
    public void onRefresh() {
        // Refresh is attempted only with a connection; otherwise the spinner is stopped at once,
        // since no response will arrive to stop it.
        if (connectionDetector.isConnectingToInternet()) {
            getData(true);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            // Without this call the pull-to-refresh indicator would keep spinning after the toast.
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Fetches the main page sections and builds one widget per section into contentLayout; with
     * clearViews true the old widgets are removed once a response arrives, otherwise new ones are
     * appended below them.
     */
    private void getData(final Boolean clearViews) {
        // Only a full reload shows the centred progress animation; the refresh spinner covers the
        // other case.
        if (clearViews) {
            progressBar.setVisibility(View.VISIBLE);
            nonet.setVisibility(View.GONE);
        }

        // initializing lists
        viewContentList = new ArrayList<>();
        // These lists are reset again for every section inside the response loop; these first
        // values only matter if no section is parsed.
        likeContentList = new ArrayList<>();


        // A logged-in request adds the user id, the stored password hash and the device code,
        // while a guest sends userId=0; both send newVersion=1 and the versionCode kept in
        // MainActivity.
        if (isLogin)
            requestUrl = ServerUrls.URL + "mainPageData&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&newVersion=1&versionCode=" + MainActivity.versioncode + "&gcm=" + regId+ "&onesignalId=" + onesignalId+ "&password=" + AppController.getInstance().getPrefManger().getHash() + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        else
            requestUrl = ServerUrls.URL + "mainPageData&userId=0&newVersion=1&versionCode=" + MainActivity.versioncode + "&gcm=" + regId+ "&onesignalId=" + onesignalId + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();

        // the password hash is masked in the log
        Log.d("viewurl", requestUrl.replace("&password=" + AppController.getInstance().getPrefManger().getHash(), "&password=***"));
        // Creating volley request obj
        if (connectionDetector.isConnectingToInternet()) {

            // The logged URL replaces the "&password=" value with asterisks, so the hash only
            // travels in the request and never in the log.
            JsonArrayRequest jsonObjReq = new JsonArrayRequest(requestUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Every successful reply hides the progress animation, shows the
                            // content area and stops the refresh spinner before any parsing.
                            Log.d("see response", " -- " + response.length());
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                            swipeRefreshLayout.setRefreshing(false);
                            nonet.setVisibility(View.GONE);

                            if (response.toString().compareTo("0") == 0) {
                                noDataLayout.setVisibility(View.GONE);
                                Log.d("Nothing", "noth");
                            } else {
                                // Old widgets are removed only after a reply arrives, so a failed
                                // reload leaves the previous page on screen.
                                if (clearViews) {
                                    contentLayout.removeAllViews();
                                }
                                // One try covers the whole loop, so a section missing its name,
                                // id, type or detail key ends parsing there; sections already
                                // added stay on screen.
                                try {
                                    // looping through All contents
                                    for (int i = 0; i < response.length(); i++) {

                                        // *** Lists ***

                                        bannerList = new ArrayList<>();
                                        // Fresh lists are made per section because each adapter
                                        // keeps the list it was given; reusing one list would make
                                        // earlier widgets show later sections' items.
                                        imageList = new ArrayList<>();
                                        // Reset per section so a section without an icon does not
                                        // inherit the previous section's icon.
                                        contentImage = "";

                                        lessonList = new ArrayList<>();
                                        viewContentList = new ArrayList<>();
                                        categoryList = new ArrayList<>();
                                        // Each section object needs "name", "id", "type" and a
                                        // "detail" array; "icon" and "listType" are optional and
                                        // default to empty.
                                        obj = response.getJSONObject(i);
                                        contentTitle = obj.getString("name");
                                        if (obj.has("icon"))
                                            contentImage = obj.getString("icon");

                                        // contentListType is cleared explicitly when absent, again
                                        // so no value leaks over from the previous section.
                                        if (obj.has("listType"))
                                            contentListType = obj.getString("listType");
                                        else
                                            contentListType = "";
                                        contentId = obj.getString("id");
                                        contentType = obj.getString("type");
                                        detail = obj.getJSONArray("detail");
                                        // Types are compared as strings; values 1 to 13, 16 and 17
                                        // are handled, and any other type produces no widget and
                                        // no error.
                                        if (contentType.compareTo("1") == 0) {
                                            // banner slideshow
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    // Type 1 builds banner slides; an item missing any
                                                    // required key is skipped by the catch below, and
                                                    // the other items still load.
                                                    JSONObject jsonObject = detail.getJSONObject(j);
                                                    Banner banner = new Banner();

                                                    banner.setId(jsonObject.getString("ID"));
                                                    banner.setTitle(jsonObject.getString("title"));
                                                    banner.setSlideImageUrl(jsonObject.getString("slideImageUrl"));
                                                    banner.setSlideTypeId(jsonObject.getString("slideTypeId"));
                                                    banner.setInternalId(jsonObject.getString("internalId"));
                                                    banner.setExternalUrl(jsonObject.getString("externalUrl"));
                                                    banner.setVersionShow(jsonObject.getString("versionShow"));
                                                    Log.d("banner", jsonObject.getString("slideImageUrl"));
                                                    // adsSource is optional and becomes an empty string
                                                    // when the item does not carry it.
                                                    if (jsonObject.has("adsSource"))
                                                        banner.setAdsSource(jsonObject.getString("adsSource"));
                                                    else
                                                        banner.setAdsSource("");

                                                    // versionShow "0" shows the banner to every app
                                                    // version; any other number is the highest version
                                                    // that shows it, so with versioncode 30 a value of
                                                    // "40" is kept and "25" is dropped.
                                                    try {
                                                        if (jsonObject.getString("versionShow").compareTo("0") == 0)
                                                            bannerList.add(banner);
                                                        else if (Integer.parseInt(jsonObject.getString("versionShow")) >= MainActivity.versioncode)
                                                            bannerList.add(banner);
                                                    } catch (Exception e) {
                                                        // A versionShow that is not an integer keeps the
                                                        // banner visible and reports the parse error to
                                                        // Crashlytics.
                                                        bannerList.add(banner);
                                                        FirebaseCrashlytics.getInstance().recordException(e);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            Log.d("banner size", bannerList.size() + " - ");
                                            // An empty banner list adds no component, so a section
                                            // with no showable slides leaves no gap in the layout.
                                            if (bannerList.size() > 0) {
                                                try {
                                                    // The field keeps only the most recently built
                                                    // banner component, and the lifecycle methods start
                                                    // and stop that one.
                                                    bannerComponent = new BannerComponent(getActivity());
                                                    bannerComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(bannerComponent);
                                                    // The component is attached to the layout before its
                                                    // slides are replaced with this section's list.
                                                    bannerComponent.removeItems();
                                                    bannerComponent.setSlideshow(bannerList, getActivity());
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("2") == 0) {
                                            // books
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    // Type 2 builds a horizontal book list of Content
                                                    // items.
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Content content = new Content();

                                                    content.setId(jsonObject.getString("ID"));
                                                    content.setTitle(jsonObject.getString("title"));
                                                    content.setFeaturedImageUrl(jsonObject.getString("featuredImageUrl"));
                                                    // The optional-looking fields share this inner try
                                                    // with the add call, so an item missing any one of
                                                    // them is logged and left out of the list.
                                                    try {
                                                        content.setType(jsonObject.getString("type"));
                                                        content.setAccess(jsonObject.getString("access"));
                                                        content.setLikeCount(jsonObject.getString("likeCount"));
                                                        content.setUserId(jsonObject.getString("UserId"));
                                                        content.setUserRealName(jsonObject.getString("userRealName"));
                                                        content.setUserPictureUrl(jsonObject.getString("userPictureUrl"));
                                                        content.setUserScore(jsonObject.getString("score"));
                                                        content.setUserType(jsonObject.getString("userType"));
                                                        content.setUserDescription(jsonObject.getString("userDescription"));
                                                        viewContentList.add(content);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            // A component is added only when at least one item
                                            // parsed; widget errors are sent to Crashlytics so one
                                            // broken section does not stop the rest.
                                            if (viewContentList.size() > 0) {
                                                try {
                                                    // The component receives the adapter, the section
                                                    // title and icon, then a click target built from the
                                                    // section id, title and list type.
                                                    horizontalAdapter = new HorizontalNewAdapter(getActivity(), viewContentList);
                                                    booksComponent = new BooksComponent(getActivity());
                                                    booksComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(booksComponent);
                                                    booksComponent.setRecyclerView(horizontalAdapter);
                                                    booksComponent.setTextContent(contentTitle, contentImage);
                                                    booksComponent.setLayoutClick(contentId, contentTitle, contentListType, getActivity());
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("3") == 0) {
                                            // lesson
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = detail.getJSONObject(j);
                                                    Lesson lesson = new Lesson();

                                                    lesson.setId(jsonObject.getString("ID"));
                                                    lesson.setName(jsonObject.getString("name"));
                                                    // Type 3 lessons: as with books, the lesson is added
                                                    // only after all of these keys read successfully, so
                                                    // one missing key drops that lesson.
                                                    try {
                                                        lesson.setIcon(jsonObject.getString("icon"));
                                                        lesson.setZipfile(jsonObject.getString("zipFile"));
                                                        lesson.setBazzarCode(jsonObject.getString("bazzarCode"));
                                                        lesson.setShortDescription(jsonObject.getString("shortDescription"));
                                                        lesson.setDescription(jsonObject.getString("description"));
                                                        lesson.setBuyStatus(jsonObject.getString("buyStatus"));
                                                        lesson.setPrice(jsonObject.getString("price"));
                                                        lesson.setDiscountPercent(jsonObject.getString("discountPercent"));
                                                        lesson.setPriceAfterDiscount(jsonObject.getString("priceAfterDiscount"));
                                                        lesson.setLabelText(jsonObject.getString("labelText"));
                                                        lesson.setTotalBuy(jsonObject.getString("totalBuy"));
                                                        lesson.setTypeId(jsonObject.getString("typeId"));
                                                        lesson.setVersionCode(jsonObject.getString("versionCode"));
                                                        lesson.setRatingbar(jsonObject.getString("rate"));
                                                        lesson.setRatingNum(jsonObject.getString("rateNum"));
                                                        lessonList.add(lesson);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (lessonList.size() > 0) {
                                                try {
                                                    // Lessons are shown through the shop adapter and
                                                    // component with the same title, icon and click
                                                    // wiring as books.
                                                    horizontalShopAdapter = new HorizontalShopAdapter(getActivity(), lessonList);
                                                    shopComponent = new ShopComponent(getActivity());
                                                    shopComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(shopComponent);
                                                    shopComponent.setRecyclerView(horizontalShopAdapter);
                                                    shopComponent.setTextContent(contentTitle, contentImage);
                                                    shopComponent.setLayoutClick(contentId, contentTitle, contentListType, getActivity());
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }

                                        } else if (contentType.compareTo("4") == 0) {
                                            // image
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = detail.getJSONObject(j);
                                                    Banner banner = new Banner();
                                                    banner.setId(jsonObject.getString("ID"));
                                                    banner.setTitle(jsonObject.getString("title"));
                                                    banner.setSlideImageUrl(jsonObject.getString("slideImageUrl"));
                                                    banner.setSlideTypeId(jsonObject.getString("slideTypeId"));
                                                    banner.setInternalId(jsonObject.getString("internalId"));
                                                    banner.setExternalUrl(jsonObject.getString("externalUrl"));
                                                    // Type 4 images also need backgroundColor; they pass
                                                    // the same versionShow filter as banners.
                                                    banner.setBackgroundColor(jsonObject.getString("backgroundColor"));
                                                    banner.setVersionShow(jsonObject.getString("versionShow"));
                                                    if (jsonObject.has("adsSource"))
                                                        banner.setAdsSource(jsonObject.getString("adsSource"));
                                                    else
                                                        banner.setAdsSource("");
                                                    // The inner try keeps the visibility decision
                                                    // separate, so only a missing key drops the image
                                                    // while a bad versionShow still keeps it.
                                                    try {
                                                        Log.d("banner", jsonObject.getString("slideImageUrl"));
                                                        try {
                                                            if (jsonObject.getString("versionShow").compareTo("0") == 0)
                                                                imageList.add(banner);
                                                            else if (Integer.parseInt(jsonObject.getString("versionShow")) >= MainActivity.versioncode)
                                                                imageList.add(banner);
                                                        } catch (Exception e) {
                                                            imageList.add(banner);
                                                            FirebaseCrashlytics.getInstance().recordException(e);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (imageList.size() > 0) {
                                                try {
                                                    // The last argument picks the adapter mode: 1 when
                                                    // the section has several images, 2 when it has
                                                    // exactly one.
                                                    if (imageList.size() > 1)
                                                        imageAdapter = new ImageAdapter(getActivity(), imageList, 1);
                                                    else
                                                        imageAdapter = new ImageAdapter(getActivity(), imageList, 2);
                                                    imageComponent = new ImageComponent(getActivity());
                                                    imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(imageComponent);
                                                    imageComponent.setRecyclerView(imageAdapter);
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("5") == 0) {
                                            // users
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    // Type 5 builds a user list; description, score and
                                                    // earnings fall back to empty strings when absent.
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Categ categ = new Categ();

                                                    categ.setId(jsonObject.getString("ID"));
                                                    categ.setName(jsonObject.getString("title"));
                                                    categ.setImage(jsonObject.getString("imageUrl"));
                                                    if (jsonObject.has("description"))
                                                        categ.setDesc(jsonObject.getString("description"));
                                                    else
                                                        categ.setDesc("");
                                                    if (jsonObject.has("score"))
                                                        categ.setScore(jsonObject.getString("score"));
                                                    else
                                                        categ.setScore("");
                                                    if (jsonObject.has("earnings"))
                                                        categ.setEarnings(jsonObject.getString("earnings"));
                                                    else
                                                        categ.setEarnings("");
                                                    // showUserType is one field overwritten per item, so
                                                    // the last parsed item decides it: items [with type,
                                                    // without type] end at 1, and the reverse order ends
                                                    // at 3.
                                                    if (jsonObject.has("type")) {
                                                        categ.setStatus(jsonObject.getString("type"));
                                                        showUserType = 3;
                                                    } else {
                                                        categ.setStatus("1");
                                                        showUserType = 1;
                                                    }
                                                    categoryList.add(categ);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (categoryList.size() > 0) {
                                                try {
                                                    horizontalUserAdapter = new HorizontalUserAdapter(getActivity(), categoryList, 1);
                                                    // The user component is told the display type found
                                                    // above; the adapter is built in mode 1 with the
                                                    // parsed users.
                                                    userComponent = new UsersComponent(getActivity(), showUserType);
                                                    userComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    userComponent.setTextContent(contentTitle);
                                                    contentLayout.addView(userComponent);
                                                    userComponent.setRecyclerView(horizontalUserAdapter);
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("6") == 0) {
                                            // users
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Categ categ = new Categ();

                                                    categ.setId(jsonObject.getString("ID"));
                                                    categ.setName(jsonObject.getString("title"));
                                                    categ.setImage(jsonObject.getString("imageUrl"));
                                                    try {
                                                        // Type 6 is a second user list whose status defaults
                                                        // to "2" and whose adapter runs in mode 2.
                                                        if (jsonObject.has("type"))
                                                            categ.setStatus(jsonObject.getString("type"));
                                                        else
                                                            categ.setStatus("2");
                                                        categoryList.add(categ);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (categoryList.size() > 0) {
                                                try {
                                                    horizontalUserAdapter = new HorizontalUserAdapter(getActivity(), categoryList, 2);
                                                    // Unlike type 5, this component is built without a
                                                    // display type argument.
                                                    userComponent = new UsersComponent(getActivity());
                                                    userComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    userComponent.setTextContent(contentTitle);
                                                    contentLayout.addView(userComponent);
                                                    userComponent.setRecyclerView(horizontalUserAdapter);
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("7") == 0) {
                                            // categories
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Categ categ = new Categ();

                                                    // Type 7 categories read category-prefixed keys plus
                                                    // content and time totals; a missing key drops only
                                                    // that category.
                                                    categ.setId(jsonObject.getString("categoryId"));
                                                    categ.setName(jsonObject.getString("categoryName"));
                                                    categ.setImage(jsonObject.getString("categoryIcon"));
                                                    categ.setTotalContent(jsonObject.getString("totalContent"));
                                                    categ.setTotalTime(jsonObject.getString("totalTime"));
                                                    categoryList.add(categ);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (categoryList.size() > 0) {
                                                try {
                                                    // The category adapter is given the fragment's
                                                    // context, while the component gets the activity and
                                                    // builds its own click handling from it.
                                                    newCategoryAdapter = new NewCategoryAdapter(getContext(), categoryList);
                                                    newCategoryComponent = new NewCategoryComponent(getActivity());
                                                    newCategoryComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    newCategoryComponent.setTextContent(contentTitle, contentImage);
                                                    contentLayout.addView(newCategoryComponent);
                                                    newCategoryComponent.setRecyclerView(newCategoryAdapter);
                                                    newCategoryComponent.setLayoutClick(getActivity());
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("8") == 0) {
                                            // buy
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Content content = new Content();

                                                    content.setId(jsonObject.getString("ID"));
                                                    content.setTitle(jsonObject.getString("title"));
                                                    try {
                                                        // Type 8 purchasable items: the sale title is stored
                                                        // as the description, and the item is kept only if
                                                        // all of these keys read.
                                                        content.setFeaturedImageUrl(jsonObject.getString("featuredImageUrl"));
                                                        content.setType(jsonObject.getString("type"));
                                                        content.setAccess(jsonObject.getString("access"));
                                                        content.setLikeCount((jsonObject.getString("likeCount")));
                                                        content.setDescription(jsonObject.getString("saleTitle"));
                                                        content.setCategoryName(jsonObject.getString("categoryName"));

                                                        viewContentList.add(content);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (viewContentList.size() > 0) {
                                                try {
                                                    // The buy adapter is kept in a public field, so the
                                                    // field always holds the adapter of the last type 8
                                                    // section built.
                                                    horizontalbuyAdapter = new HorizontalBuyAdapter(getActivity(), viewContentList);
                                                    buysComponent = new BuysComponent(getActivity());
                                                    buysComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(buysComponent);
                                                    buysComponent.setRecyclerView(horizontalbuyAdapter);
                                                    buysComponent.setTextContent(contentTitle, contentImage);
                                                    buysComponent.setLayoutClick(contentId, contentTitle, contentListType, getActivity());
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("9") == 0) {
                                            // Image Grid
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Banner banner = new Banner();

                                                    banner.setId(jsonObject.getString("ID"));
                                                    banner.setTitle(jsonObject.getString("title"));
                                                    banner.setSlideImageUrl(jsonObject.getString("slideImageUrl"));
                                                    banner.setSlideTypeId(jsonObject.getString("slideTypeId"));
                                                    banner.setInternalId(jsonObject.getString("internalId"));
                                                    banner.setExternalUrl(jsonObject.getString("externalUrl"));
                                                    // Type 9 grid images skip the version filter and
                                                    // adsSource; every item with the six keys is kept.
                                                    imageList.add(banner);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (imageList.size() > 0) {
                                                try {
                                                    // The grid adapter runs in mode 2, and the section
                                                    // icon is passed to the component when it is
                                                    // constructed.
                                                    gridAdapter = new GridAdapter(getActivity(), imageList, 2);
                                                    gridViewComponent = new GridViewComponent(getActivity(), contentImage);
                                                    gridViewComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(gridViewComponent);
                                                    gridViewComponent.setRecyclerView(gridAdapter);
                                                    gridViewComponent.setTextContent(contentTitle);
                                                    // The grid component is given the section title but
                                                    // then told to keep the title text hidden.
                                                    gridViewComponent.setTextVisibilty(false);
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("10") == 0) {
                                            // Image Slider
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Banner banner = new Banner();

                                                    banner.setId(jsonObject.getString("ID"));
                                                    banner.setTitle(jsonObject.getString("title"));
                                                    banner.setSlideImageUrl(jsonObject.getString("slideImageUrl"));
                                                    banner.setSlideTypeId(jsonObject.getString("slideTypeId"));
                                                    banner.setInternalId(jsonObject.getString("internalId"));
                                                    banner.setExternalUrl(jsonObject.getString("externalUrl"));
                                                    // Type 10 slider images, parsed like the grid items
                                                    // without any version filter.
                                                    imageList.add(banner);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (imageList.size() > 0) {
                                                try {
                                                    // The wide slider component gets the section title
                                                    // and icon after its adapter.
                                                    wideSliderAdapter = new WideSliderAdapter(getActivity(), imageList);
                                                    wideSliderComponent = new WideSliderComponent(getActivity());
                                                    wideSliderComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(wideSliderComponent);
                                                    wideSliderComponent.setRecyclerView(wideSliderAdapter);
                                                    wideSliderComponent.setTextContent(contentTitle, contentImage);
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            }
                                        } else if (contentType.compareTo("11") == 0) {
                                            // image
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = detail.getJSONObject(j);
                                                    Banner banner = new Banner();

                                                    banner.setId(jsonObject.getString("ID"));
                                                    banner.setTitle(jsonObject.getString("title"));
                                                    banner.setSlideImageUrl(jsonObject.getString("slideImageUrl"));
                                                    banner.setSlideTypeId(jsonObject.getString("slideTypeId"));
                                                    banner.setInternalId(jsonObject.getString("internalId"));
                                                    banner.setExternalUrl(jsonObject.getString("externalUrl"));
                                                    banner.setVersionShow(jsonObject.getString("versionShow"));
                                                    if (jsonObject.has("adsSource"))
                                                        banner.setAdsSource(jsonObject.getString("adsSource"));
                                                    else
                                                        banner.setAdsSource("");
                                                    // Type 11 images pass the same versionShow filter as
                                                    // banners, with a parse failure keeping the image
                                                    // and reporting to Crashlytics.
                                                    Log.d("banner", jsonObject.getString("slideImageUrl"));
                                                    try {
                                                        if (jsonObject.getString("versionShow").compareTo("0") == 0)
                                                            imageList.add(banner);
                                                        else if (Integer.parseInt(jsonObject.getString("versionShow")) >= MainActivity.versioncode)
                                                            imageList.add(banner);
                                                    } catch (Exception e) {
                                                        imageList.add(banner);
                                                        FirebaseCrashlytics.getInstance().recordException(e);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (imageList.size() > 0) {
                                                try {
                                                    // This ImageAdapter constructor takes a boolean flag
                                                    // instead of the numeric mode used for type 4.
                                                    imageAdapter = new ImageAdapter(getActivity(), imageList, true);
                                                    imageComponent = new ImageComponent(getActivity());
                                                    imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(imageComponent);
                                                    imageComponent.setRecyclerView(imageAdapter);
                                                } catch (Exception e) {
                                                    // a failing widget is skipped
                                                }
                                            }
                                        } else if (contentType.compareTo("12") == 0) {
                                            // image cards
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = detail.getJSONObject(j);
                                                    Banner banner = new Banner();

                                                    banner.setId(jsonObject.getString("ID"));
                                                    banner.setTitle(jsonObject.getString("title"));
                                                    banner.setSlideImageUrl(jsonObject.getString("slideImageUrl"));
                                                    banner.setSlideTypeId(jsonObject.getString("slideTypeId"));
                                                    banner.setInternalId(jsonObject.getString("internalId"));
                                                    banner.setExternalUrl(jsonObject.getString("externalUrl"));
                                                    banner.setVersionShow(jsonObject.getString("versionShow"));

                                                    // Type 12 image cards: a bad versionShow keeps the
                                                    // card too, but unlike types 1, 4 and 11 nothing is
                                                    // reported to Crashlytics.
                                                    try {
                                                        if (jsonObject.has("adsSource"))
                                                            banner.setAdsSource(jsonObject.getString("adsSource"));
                                                        else
                                                            banner.setAdsSource("");

                                                        Log.d("banner", jsonObject.getString("slideImageUrl"));
                                                        try {
                                                            if (jsonObject.getString("versionShow").compareTo("0") == 0)
                                                                imageList.add(banner);
                                                            else if (Integer.parseInt(jsonObject.getString("versionShow")) >= MainActivity.versioncode)
                                                                imageList.add(banner);
                                                        } catch (Exception e) {
                                                            imageList.add(banner);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (imageList.size() > 0) {
                                                try {
                                                    // Cards use the two-flag ImageAdapter constructor
                                                    // inside an ImageCardComponent.
                                                    imageAdapter = new ImageAdapter(getActivity(), imageList, true, true);
                                                    imageCardComponent = new ImageCardComponent(getActivity());
                                                    imageCardComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(imageCardComponent);
                                                    imageCardComponent.setRecyclerView(imageAdapter);
                                                } catch (Exception e) {
                                                    // a failing widget is skipped
                                                }
                                            }
                                        } else if (contentType.compareTo("13") == 0) {
                                            // ad
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = detail.getJSONObject(j);


                                                    // Type 13 adds one ad component per detail item,
                                                    // each to the layout before its ad is configured;
                                                    // any failure is caught per item, so other ad slots
                                                    // still load.
                                                    AdMobileComponent adMobileComponent = new AdMobileComponent(getActivity());
                                                    adMobileComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    contentLayout.addView(adMobileComponent);
                                                    // showType must parse as an integer; the account,
                                                    // unit and source strings are passed through as the
                                                    // server sent them.
                                                    adMobileComponent.setAd(Integer.parseInt(jsonObject.getString("showType")), jsonObject.getString("adsenseMainAccount"), jsonObject.getString("adsenseUnit"), jsonObject.getString("adsSource"));


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else if (contentType.compareTo("16") == 0) {
                                            // setting
                                            try {
                                                // Type 16 produces no view: only the first detail
                                                // object is read, and its full-page ad settings are
                                                // saved in preferences for onResume to use.
                                                JSONObject jsonObject = detail.getJSONObject(0);

                                                // If any key is missing, the settings saved before
                                                // it remain and the rest keep their earlier values.
                                                AppController.getInstance().getPrefManger().setFullPageAdsSource(jsonObject.getString("fullPageAdsSource"));
                                                AppController.getInstance().getPrefManger().setShowFullPageAdsense(jsonObject.getString("showFullPageAdsense"));
                                                AppController.getInstance().getPrefManger().setShowFullPageCounter(jsonObject.getString("showFullPageCounter"));
                                                AppController.getInstance().getPrefManger().setShowFullPageMessageAdsense(jsonObject.getString("showFullPageMessageAdsense"));
                                                AppController.getInstance().getPrefManger().setShowFullPageMessageCounter(jsonObject.getString("showFullPageMessageCounter"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (contentType.compareTo("17") == 0) {
                                            // recycler image list
                                            for (int j = 0; j < detail.length(); j++) {
                                                try {
                                                    JSONObject jsonObject = (JSONObject) detail.get(j);
                                                    Content content = new Content();

                                                    // Type 17 recycler image items use the same keys and
                                                    // keep-only-if-complete rule as type 8.
                                                    content.setId(jsonObject.getString("ID"));
                                                    content.setTitle(jsonObject.getString("title"));
                                                    content.setFeaturedImageUrl(jsonObject.getString("featuredImageUrl"));

                                                    try {
                                                        content.setType(jsonObject.getString("type"));
                                                        content.setAccess(jsonObject.getString("access"));
                                                        content.setLikeCount((jsonObject.getString("likeCount")));
                                                        content.setDescription(jsonObject.getString("saleTitle"));
                                                        content.setCategoryName(jsonObject.getString("categoryName"));

                                                        viewContentList.add(content);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (viewContentList.size() > 0) {
                                                try {
                                                    // The adapter is kept in a public field, and the
                                                    // component gets the same title, icon and click
                                                    // wiring as the book list.
                                                    recyclerImageAdapter = new RecyclerImageAdapter(getActivity(), viewContentList);
                                                    recyclerImageComponent = new RecyclerImageComponent(getActivity());
                                                    recyclerImageComponent.setOrientation(LinearLayout.HORIZONTAL);

                                                    contentLayout.addView(recyclerImageComponent);
                                                    recyclerImageComponent.setRecyclerView(recyclerImageAdapter);
                                                    recyclerImageComponent.setTextContent(contentTitle, contentImage);
                                                    recyclerImageComponent.setLayoutClick(contentId, contentTitle, contentListType, getActivity());
                                                } catch (Exception e) {
                                                    // a failing widget is skipped
                                                }
                                            }
                                        }

                                    }


                                } catch (JSONException e) {
                                    // Parse errors that reach this level are only printed; the
                                    // spinner was already hidden at the top of onResponse.
                                    e.printStackTrace();
                                }
                            }


                        }


                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see response", "Error: " + error.getMessage());
                        // A failed request hides the progress animation and shows the
                        // no-connection panel with a fixed error message in place of the default
                        // text.
                        progressBar.setVisibility(View.GONE);
                        nonet.setVisibility(View.VISIBLE);
                        nonetText.setText("ارتباط برقرار نشد.");

                    }
                });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            // Without a connection no request is queued; the panel is shown and a short toast
            // explains why.
            progressBar.setVisibility(View.GONE);
            nonet.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Maps a scroll offset to an alpha from 0 to 255 over the first 650 pixels: 325 gives (255 /
     * 650) * 325 = 127.5, truncated to 127, anything above 650 gives 255 and negative offsets give
     * 0.
     */
    private int getAlphaforActionBar(int scrollY) {
        int minDist = 0, maxDist = 650;
        if (scrollY > maxDist) {
            return 255;
        } else if (scrollY < minDist) {
            return 0;
        } else {
            int alpha = 0;
            // The division is done in double and only the product is cast, so the ratio is not
            // lost to integer division.
            alpha = (int) ((255.0 / maxDist) * (double) scrollY);
            return alpha;
        }

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Shows whatever the slider's bundle holds under "extra"; the empty-string prefix turns a
        // missing value into the text null instead of throwing.
        Toast.makeText(getActivity(), "" + slider.getBundle().get("extra"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lifecycle callbacks below log currentPage to trace their order.
        Log.d(TAG, "ONd start" + currentPage);
    }

    /**
     * Turns horizontal flings into ViewFlipper page changes, reading the flipper and animation
     * listener through its fragment field.
     */
    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        HomeFragment fragment;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Any exception, such as a missing flipper or fragment, is printed and the fling is
            // reported as not handled.
            try {
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Right-to-left: the start x minus the end x must exceed 100 and the speed
                    // 120, so 400 to 250 (150 pixels) at 300 px/s shows the next child with the
                    // left animations.
                    fragment.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.left_in));
                    fragment.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.left_out));
                    fragment.viewFlipper.getInAnimation().setAnimationListener(fragment.mAnimationListener);
                    fragment.viewFlipper.showNext();
                    return true;

                }
                // left to right swipe
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Left-to-right uses the mirrored test and the right animations and steps to
                    // the previous child.
                    fragment.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.right_in));
                    fragment.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.right_out));
                    fragment.viewFlipper.getInAnimation().setAnimationListener(fragment.mAnimationListener);
                    fragment.viewFlipper.showPrevious();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning false lets other handlers process flings that are too short or too slow.
            return false;
        }
    }

    /**
     * An inner, non-static dialog: it calls the fragment's getActivity, getString, startActivity
     * and connectionDetector, and it writes the fragment's olduser field, so it must be used while
     * the fragment is attached.
     */
    public class LoginDialog extends Dialog {

        public Activity activity;
        public Dialog dialog;
        Button signupButton;
        Button loginButton;
        Button forgetButton;
        private EditText inputEmail, inputPassword;
        private TextInputLayout inputLayoutEmail, inputLayoutPassword;
        private Typeface fatype;
        private ProgressDialog pDialog;

        /**
         * The activity is stored for callers; the layout is built only in onCreate, when the
         * dialog is first shown.
         */
        public LoginDialog(Activity activity) {
            super(activity);
            this.activity = activity;


        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The no-title feature must be requested before setContentView; Android throws if it
            // is requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_login);
            dialog = new Dialog(getActivity());


            signupButton = (Button) findViewById(R.id.btnSignup);
            loginButton = (Button) findViewById(R.id.btnLogin);
            forgetButton = (Button) findViewById(R.id.btnForget);
            // A single progress dialog is shared with ForgetDialog, whose task shows and hides
            // this same instance.
            pDialog = new ProgressDialog(getActivity());

            inputEmail = (EditText) findViewById(R.id.username);
            inputPassword = (EditText) findViewById(R.id.password);
            inputPassword.setTransformationMethod(new PasswordTransformationMethod());

            // Each field gets its own watcher, so every edit revalidates that field and updates
            // its error text as the user types.
            inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
            inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));

            inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_user);
            inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_password);
            // The font from the app's assets is applied to the error labels set in the validate
            // methods.
            fatype = Typeface.createFromAsset(getActivity().getAssets(), "fonts/isans.ttf");
            signupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first so it does not stay on top of the signup
                    // screen.
                    dismiss();
                    Intent intent = new Intent(getActivity(), Signup.class);
                    startActivity(intent);
                }
            });

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitForm();
                }
            });

            forgetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset dialog opens on top of this one, and this dialog stays open
                    // underneath.
                    new ForgetDialog(getActivity()).show();
                }
            });


        }

        /**
         * Validates the email and then the password, stopping at the first failure so only one
         * error is shown at a time.
         */
        private void submitForm() {
            if (!validateEmail()) {
                return;
            }

            if (!validatePassword()) {
                return;
            }
            // olduser is sent as "1" when preferences mark the user premium and "0" otherwise; it
            // is a fragment field, read later in getParams.
            if (AppController.getInstance().getPrefManger().getPremium())
                olduser = "1";
            else
                olduser = "0";

            // ServerUrls.URL ends with "&tag=", so this selects the loginMember action; the
            // credentials go in the POST body, not in the URL.
            String loginUrl = ServerUrls.URL + "loginMember";
            Log.d("URRL", loginUrl);
            // Offline attempts never reach checkLogin; only a toast is shown.
            if (connectionDetector.isConnectingToInternet())
                checkLogin(loginUrl);
            else
                Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();


        }

        /**
         * Posts the credentials and, on success, saves the profile to preferences and restarts
         * MainActivity so the whole app reloads as logged in.
         */
        public void checkLogin(final String url) {


            // The progress dialog is shown before the request and closed on every path below:
            // success, wrong credentials, bad JSON and network error.
            pDialog.show();
            pDialog.setMessage("در حال ارسال اطلاعات");


            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // the response carries the password hash, so only its length is logged
                    Log.d("see 2", String.valueOf(response.length()));

                    // A bare "0" body means the server failed the request; anything else is parsed
                    // as an array whose first object carries "result".
                    if (response.compareTo("0") != 0) {
                        try {
                            JSONArray jsonResponse = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) jsonResponse.get(0);
                            // result "0" means the email or password was rejected; the dialog
                            // stays open so the user can correct them.
                            if (jsonObject.getString("result").compareTo("0") == 0) {
                                pDialog.hide();
                                pDialog.dismiss();
                                Toast.makeText(getActivity(), "ایمیل یا رمز عبور شما اشتباه است.", Toast.LENGTH_LONG).
                                        show();
                            } else {
                                // On success the login flag, id, name, description, email,
                                // picture, score and password hash are stored; getData later sends
                                // that hash with each page request.
                                AppController.getInstance().getPrefManger().setLogin("pre");


                                AppController.getInstance().getPrefManger().setUserId(jsonObject.getString("ID"));
                                AppController.getInstance().getPrefManger().setUserName(jsonObject.getString("title"));
                                AppController.getInstance().getPrefManger().setDescription(jsonObject.getString("description"));
                                AppController.getInstance().getPrefManger().setEmail(jsonObject.getString("email"));
                                AppController.getInstance().getPrefManger().setPicture(jsonObject.getString("picture_url"));
                                AppController.getInstance().getPrefManger().setScore(jsonObject.getString("score"));
                                AppController.getInstance().getPrefManger().setHash(jsonObject.getString("passwordHash"));


                                Toast.makeText(getActivity(), "با موفقیت به اکانت خود وارد شدید .", Toast.LENGTH_LONG).
                                        show();

                                // Starting a new MainActivity and finishing the current one
                                // rebuilds every tab with the logged-in state.
                                Intent i = new Intent(getActivity(), MainActivity.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).
                                    show();
                        }
                        // Reached after both the rejection and success branches and after a JSON
                        // error, so the dialog never stays open.
                        pDialog.hide();
                        pDialog.dismiss();
                    } else {
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).
                                show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    // Both hide and dismiss run, matching the other failure paths.
                    pDialog.hide();
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).
                            show();

                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the body, so the field texts and ids are
                    // read at send time rather than when the request is queued.
                    Map<String, String> params = new HashMap<String, String>();
                    Log.d("SSs", "SEND POST");
                    params.put("email", inputEmail.getText().toString());
                    params.put("password", inputPassword.getText().toString());
                    params.put("oldUser", olduser);
                    // The push ids may still be null here if the OneSignal callback has not run;
                    // checkParams turns them into empty strings.
                    params.put("onesignalId", onesignalId);
                    params.put("gcm", regId);
                    params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());

                    return checkParams(params);
                }

            };

            AppController.getInstance().addToRequestQueue(jsonObjReq);

        }

        /**
         * Replaces every null value with an empty string and returns the same map, so no entry in
         * the request body is null.
         */
        private Map<String, String> checkParams(Map<String, String> map) {
            Iterator<Map.Entry<String, String>> pairs = map.entrySet().iterator();
            // Replacing the value of an existing key is not a structural change to a HashMap, so
            // this put does not break the ongoing iteration.
            while (pairs.hasNext()) {
                Map.Entry<String, String> pair = pairs.next();
                if (pair.getValue() == null) {
                    map.put(pair.getKey(), "");
                }
            }
            return map;
        }

        /**
         * The trimmed text must be non-empty and match the platform email pattern; on failure the
         * error is shown in the app font and the field takes focus.
         */
        private boolean validateEmail() {
            String email = inputEmail.getText().toString().trim();

            if (email.isEmpty() || !isValidEmail(email)) {
                inputLayoutEmail.setError(getString(R.string.err_msg_email));
                inputLayoutEmail.setTypeface(fatype);
                requestFocus(inputEmail);
                return false;
            } else {
                // Turning the error off removes the error line as well as its text, so the layout
                // shrinks back once input is valid.
                inputLayoutEmail.setErrorEnabled(false);
            }

            return true;
        }

        /**
         * Only emptiness after trimming is checked; any non-blank password passes.
         */
        private boolean validatePassword() {
            if (inputPassword.getText().toString().trim().isEmpty()) {
                inputLayoutPassword.setError(getString(R.string.err_msg_password));
                inputLayoutPassword.setTypeface(fatype);
                requestFocus(inputPassword);
                return false;
            } else {
                inputLayoutPassword.setErrorEnabled(false);
            }

            return true;
        }


        /**
         * TextUtils.isEmpty treats null and "" alike, so the pattern is only matched against real
         * text.
         */
        private boolean isValidEmail(String email) {
            return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        /**
         * The keyboard is asked to show only when the field actually got focus.
         */
        private void requestFocus(View view) {
            // The soft input mode is set on the fragment's activity window, not on the dialog's
            // own window.
            if (view.requestFocus()) {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        /**
         * Routes each text change to the validator for the field it was attached to, found by view
         * id.
         */
        private class MyTextWatcher implements TextWatcher {

            private View view;

            private MyTextWatcher(View view) {
                this.view = view;
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            /**
             * Validation runs after the change is applied, so it sees the new text.
             */
            public void afterTextChanged(Editable editable) {
                switch (view.getId()) {
                    case R.id.password:
                        validatePassword();
                        break;
                    case R.id.username:
                        validateEmail();
                        break;
                }
            }
        }

        /**
         * Password reset dialog: the email is sent in the query string of a POST, and the reply
         * text decides between an error toast and a full app restart.
         */
        public class ForgetDialog extends Dialog {

            public Activity activity;
            public Dialog dialog;
            EditText emailEdit;
            String responseBody;
            private TextToSpeech textToSpeech;

            public ForgetDialog(Activity activity) {
                super(activity);
                this.activity = activity;


            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // As in LoginDialog, the title feature is removed before the content view is set.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.custom_forget);

                // ForgetDialog has no loginButton of its own, so this assigns the enclosing
                // LoginDialog's field to the reset dialog's send button.
                loginButton = (Button) findViewById(R.id.send);

                emailEdit = (EditText) findViewById(R.id.edit);
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank email shows the email error message as a toast instead of
                        // sending anything.
                        if (emailEdit.getText().toString().trim().length() > 0) {
                            if (connectionDetector.isConnectingToInternet()) {
                                // Uri.encode percent-escapes the email, so a plus sign becomes %2B
                                // and the at sign %40 instead of breaking the query string.
                                String changePass = ServerUrls.URL + "resetUserPassword&email=" + Uri.encode(emailEdit.getText().toString()) + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                                // The network call runs on an AsyncTask background thread;
                                // HttpURLConnection may not run on the main thread.
                                new checkEmail().execute(changePass);
                                Log.d("CHANGING", (changePass));
                            } else
                                Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).
                                        show();

                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.err_msg_email), Toast.LENGTH_LONG).
                                    show();
                        }


                    }
                });

            }

            /**
             * Sends the reset request; the reply is kept in the dialog's responseBody field rather
             * than returned, and onPostExecute reads it there.
             */
            public class checkEmail extends AsyncTask<String, String, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Uses the enclosing LoginDialog's progress dialog, which onPostExecute hides
                    // again.
                    pDialog.show();
                    pDialog.setMessage("در حال ارسال اطلاعات");
                }

                @Override
                protected String doInBackground(String... args) {
                    URL url;
                    try {
                        // A malformed URL is rethrown as IllegalArgumentException, which ends the
                        // background work with that exception.
                        url = new URL(args[0]);
                    } catch (MalformedURLException e) {
                        throw new IllegalArgumentException("invalid url: " + args[0]);
                    }
                    // Nothing is appended, so the POST body is empty and every parameter travels
                    // in the URL.
                    StringBuilder bodyBuilder = new StringBuilder();


                    String body = bodyBuilder.toString();
                    Log.v("post", "Posting '" + body + "' to " + url);
                    // Uses the platform default charset; for the empty body this gives zero bytes.
                    byte[] bytes = body.getBytes();
                    HttpURLConnection conn = null;
                    try {
                        Log.d("URL", "> " + url);
                        // Wrapping the connection lets Firebase Performance record this request's
                        // timing.
                        conn = ((HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection()));
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        // The fixed length must equal the bytes written below, or the connection
                        // fails when the stream is closed.
                        conn.setFixedLengthStreamingMode(bytes.length);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded;charset=UTF-8");
                        // post the request
                        OutputStream out = conn.getOutputStream();
                        // The output stream is closed before the response is read, which completes
                        // the request.
                        out.write(bytes);
                        out.close();
                        // handle the response
                        int status = conn.getResponseCode();
                        // For error statuses getInputStream throws, so responseBody stays unset
                        // and onPostExecute shows the error toast.
                        InputStream in = conn.getInputStream();
                        StringBuffer sb = new StringBuffer();
                        int ch = 0;
                        // Reads one byte at a time and casts each to char, so only single-byte
                        // text comes through unchanged.
                        while ((ch = in.read()) != -1) {
                            sb = sb.append((char) ch);
                        }

                        Log.d("response login ", sb.toString() + " - " + status);
                        // The body is saved before the status check, so a reply other than 200
                        // that still has a readable body keeps its text.
                        responseBody = sb.toString();


                        if (status != 200) {
                            throw new IOException("Post failed with error code " + status);
                        }
                    } catch (ProtocolException protEx) {
                        protEx.printStackTrace();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    } finally {
                        // The connection is released on every path, including after the
                        // IOException thrown for a status other than 200.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                    // The result is always null; the outcome is passed back through responseBody
                    // instead.
                    return null;
                }

                @Override
                protected void onProgressUpdate(String... values) {

                }

                @Override
                protected void onPostExecute(String result) {

                    pDialog.hide();
                    // A missing body or a bare "0" means the reset failed; the dialog stays open
                    // for another try.
                    if (responseBody == null || responseBody.compareTo("0") == 0) {
                        Toast.makeText(getActivity(), " با خطا مواجه شد . لطفا دوباره سعی کنید .", Toast.LENGTH_LONG).
                                show();
                    } else {
                        Toast.makeText(getActivity(), "اطلاعات رمز عبور جدید برای شما ایمیل شد .", Toast.LENGTH_LONG).
                                show();
                        // The email is stored in preferences before the app is restarted through a
                        // new MainActivity.
                        AppController.getInstance().getPrefManger().setEmail(emailEdit.getText().toString());
                        dismiss();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "ONd Pause" + currentPage);
        // Stops the banner slideshow; the exception from a missing banner component is ignored.
        try {
            bannerComponent.stop();
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "ONd RESUME" + currentPage);

        // The counter setting must parse as a long; it comes from the type 16 section and sets how
        // many launches pass between interstitial ads.
        long timSetting = Long.parseLong(AppController.getInstance().getPrefManger().getShowFullPageCounter());
        Log.d("resumetime", AppController.getInstance().getPrefManger().getLaunchCount() + " - " + timSetting);
        // Both conditions must hold: the ad switch is "1" and the launch count has reached the
        // counter, so with a counter of 3 a count of 3 or more qualifies.
        if (AppController.getInstance().getPrefManger().getShowFullPageAdsense().compareTo("1") == 0 && AppController.getInstance().getPrefManger().getLaunchCount() >= timSetting) {

            // Only the "ironsource" source is handled; any other source shows nothing here.
            if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("ironsource") == 0) {

                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                    // The launch count is reset only when an ad is actually shown, so the next ad
                    // waits for another full counter cycle.
                    AppController.getInstance().getPrefManger().setLaunchCountZero();
                } else {
                    // When no ad is ready one is loaded instead, so a later resume can show it
                    // while the count stays above the threshold.
                    IronSource.loadInterstitial();

                }
            }

        }
        try {
            // The slideshow is restarted only when bannerList holds more than one item;
            // exceptions, including a missing component, are ignored.
            if (bannerList.size() > 1)
                bannerComponent.start();
        } catch (Exception e) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping here as well as in onPause covers both ways the fragment can leave the screen.
        try {
            bannerComponent.stop();
        } catch (Exception e) {

        }

    }

    /**
     * Static so it holds no reference to the fragment; it turns taps and long presses on
     * RecyclerView rows into ClickListener calls with the row position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        /**
         * The gesture detector is built once per listener and fed every intercepted touch event.
         */
        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true is what makes onTouchEvent report a completed tap.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is matched to the row under the finger; presses on empty space
                    // are ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {


            // The row is looked up from the event coordinates, and onClick fires only when the
            // detector confirms a tap on a row.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never steals the gesture, so the RecyclerView still scrolls and its
            // children still get their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Decodes four HTML entities with regular expressions, whose patterns contain no special
     * characters; each entity becomes the character given on its line.
     */
    public String replaceProblematicChar(String html) {

        html = html.replaceAll("&quot;", "\"");
        html = html.replaceAll("&cedil;", ",");
        html = html.replaceAll("&#61;", "=");
        // &amp; is decoded last so its output is not decoded again: "&amp;quot;" becomes "&quot;",
        // not a double quote.
        html = html.replaceAll("&amp;", "&");
        return html;
    }

    /**
     * Callback for RecyclerTouchListener; both methods receive the touched row view and its
     * adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


}
