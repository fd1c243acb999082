/*
 * Activity that pages through contents fetched from the server as JSON arrays and lets the user
 * buy the in-app product "testsale" through IabHelper. onCreate sets up the toolbar, starts
 * billing setup followed by an inventory query, requests page 1, and adds a scroll listener that
 * requests the next page once the last row is visible. The scroll listener and the Volley
 * callbacks share currentPage, loadingMore and noMoreData to keep at most one later page in flight
 * and to stop once a page adds nothing. Tapping a row checks for patcher packages and then
 * launches the purchase flow. The result comes back through onActivityResult into mHelper, and the
 * purchase is then consumed, after which the toolbar credit text is replaced.
 */
package hsp.interchange.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.CreditAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.util.IabHelper;
import hsp.interchange.util.IabResult;
import hsp.interchange.util.Inventory;
import hsp.interchange.util.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCredit extends AppCompatActivity {
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    TextView noDataView;
    private ProgressBar progressBar;
    /**
     * Set by the scroll listener before a later page is requested. It is cleared when that page
     * adds rows or its request fails, so scrolling cannot start a second request meanwhile.
     */
    boolean loadingMore = false;
    /**
     * Set when a response adds no rows. The scroll listener then stops asking for more pages.
     */
    boolean noMoreData = false;
    private ArrayList<Content> notiList;
    private CreditAdapter creditAdapter;
    private String url;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Page 1 is requested directly. Each later request increments this first, and an error
     * response decrements it again, so the same page is retried.
     */
    private int currentPage = 1;
    List<String> itemIds = new ArrayList<String>();
    List<String> itemTitles = new ArrayList<String>();
    HashMap<String, List<String>> itemMap = new HashMap<String, List<String>>();
    private String[] imgs;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;
    private ImageLoader imageLoader;
    CircularNetworkImageView userImage;
    TextView userName, score;
    ConnectionDetector connectionDetector;
    /**
     * Both screen sizes are overwritten from the display metrics each time onCreate runs.
     */
    public static int screenHeight;
    public static int screenWidth;
    private String responsebuy;
    /**
     * Inserted into each page URL that getContents builds.
     */
    String mostRequestName = "like";
    /**
     * Its text is replaced only after a consumption succeeds.
     */
    private TextView toolbarCredit;
    // The helper object
    public IabHelper mHelper;


    // Detects whether a known Lucky Patcher package is installed
    private boolean checkLuckyPatcher() {

        // Returns true at the first listed package that packageExists finds, so later names are
        // not checked. It returns false only when none of the five is present.
        if (packageExists("com.dimonvideo.luckypatcher"))
            return true;
        if (packageExists("com.patcherluckymods.hack"))
            return true;
        if (packageExists("com.chelpus.lackypatch"))
            return true;
        if (packageExists("com.android.vending.billing.InAppBillingService.LACK"))
            return true;
        if (packageExists("com.android.vending.billing.InAppBillingService.LOCK"))
            return true;

        return false;
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs once billing setup has finished and the inventory query returns. It is registered
        // in onCreate.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("Add Credit", "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d("failed", "Failed to query inventory: " + result);
                return;
            }

            Log.d("Add Credit", "Query inventory was successful.");

            // If we still own the item, consume it immediately
            Purchase gasPurchase = inventory.getPurchase("testsale");
            // A "testsale" purchase that is still owned, for example one left over from an earlier
            // session, is consumed here so the product can be bought again. The result goes to
            // consumeListener, not to consumeAfterPurchaseListener.
            if (gasPurchase != null) {
                Log.d("Add Credit", "We have gas. Consuming it.");
                mHelper.consumeAsync(inventory.getPurchase("testsale"),
                        consumeListener);
                return;
            }

            Log.d("Add Credit", "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        // Only a successful consumption changes the UI. Any other result shows a failure toast and
        // leaves the credit text as it is.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {

                Toast.makeText(AddCredit.this, "اعتبار شما افزایش یافت", Toast.LENGTH_SHORT).show();

                // The credit shown is a fixed literal and is not read from the purchase or from
                // the server.
                toolbarCredit.setText("اعتبار : " + "405000" + " تومان");


            } else {
                // handle error
                Toast.makeText(AddCredit.this, "انجام نشد", Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Interface definitions for a callback to be invoked when a view is clicked.
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into ClickListener calls by feeding them through a
     * GestureDetector.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report true for the
                    // up event of a single tap, which is the signal onInterceptTouchEvent waits
                    // for.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press maps its coordinates to the row under the finger. A press over
                    // empty space finds no child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A click fires only when there is a row under the touch, a listener exists, and the
            // detector has just recognised a tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still receives the
            // events and can scroll.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        toolbarCredit = toolbar.findViewById(R.id.toolbar_credit);

        // The built-in title is blanked so that only the custom toolbar_title view shows text.
        toolbar.setTitle("");
        title.setText("افزایش اعتبار");
        title.setTextSize(18);
        setSupportActionBar(toolbar);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView;
            decorView = getWindow().getDecorView();
            // On Lollipop and later these flags let the layout extend behind the system bars while
            // keeping its insets stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        int densityDpi = metrics.densityDpi;
        // Pixels divided by density give inches. For example, 1080 px at 480 dpi is 2.25 in.
        double screenWidthInches = screenWidth / (double) densityDpi;
        double screenHeightInches = screenHeight / (double) densityDpi;
        double x = Math.pow(screenWidthInches, 2);
        double y = Math.pow(screenHeightInches, 2);

        notiList = new ArrayList<Content>();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = AppController.getInstance().getImageLoader();


        userImage = findViewById(R.id.imguser);
        score = findViewById(R.id.score);

        userName = findViewById(R.id.user_name);

        noDataView = findViewById(R.id.nodata);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // The helper needs the activity and the key before startSetup. Queries and purchases are
        // made only through it after setup calls back.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        Log.d("Buy Credit", "Starting setup.");
        // Setup is asynchronous, so the inventory query is issued from inside this callback rather
        // than right after startSetup.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("Buy Credit", "Setup finished.");

                if (!result.isSuccess()) {
                    Log.d("Buy Credit", "Problem setting up In-app Billing: " + result);

                }

                mHelper.queryInventoryAsync(queryInventoryListener);
            }
        });

        url = ServerUrls.URL + "getMostContents&contentPage=" + 1 + "&mostRequestName=like&categoryId=0";

        Log.d(" content  url", url + " - ");

        // With no connection, page 1 is not requested and only a toast is shown. The adapter and
        // layoutManager stay unset until a first page succeeds.
        if (connectionDetector.isConnectingToInternet()) {

            getContents(1, true);
        }
        else {
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }

        // Loading is driven by scrolling, so later pages are requested only while the user scrolls
        // down through existing rows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // The last row is visible when first visible position plus visible count
                    // equals the total. For example, 5 + 5 = 10 with 10 items triggers the next
                    // page.
                    if ((pastVisiblesItems + visibleItemCount) == totalItemCount && totalItemCount != 0) {
                        if (connectionDetector.isConnectingToInternet()) {
                            // Both flags must be clear: loadingMore blocks overlapping requests
                            // and noMoreData blocks requests after an empty page.
                            if (!loadingMore && !noMoreData) {
                                loadingMore = true;
                                currentPage++;
                                getContents(currentPage, false);
                                Log.d("Current select", currentPage + " - ");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this activity.
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the page URL from page and mostRequestName, then queues a JSON array request. The
     * response appends parsed Content rows to notiList, and isFirstTime selects whether the list
     * is set up or only refreshed.
     */
    private void getContents(final int page, final boolean isFirstTime) {
        url = ServerUrls.URL + "getMostContents&contentPage=" + page + "&mostRequestName=" + mostRequestName + "&categoryId=0";

        Log.d(" content  url", url + " - ");

        if (connectionDetector.isConnectingToInternet()) {

            JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray jsonArray) {
                    Log.d("see 2", jsonArray.toString());
                    // The size before parsing lets the code below tell whether this page added any
                    // rows.
                    final int before = notiList.size();
                    progressBar.setVisibility(View.GONE);
                    if (jsonArray.toString().compareTo("0") != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Objects whose "result" field is "0" add no row.
                                if (jsonObject.getString("result").compareTo("0") != 0) {
                                    Content notificationData = new Content();
                                    notificationData.setId(jsonObject.getString("ID"));
                                    notificationData.setTitle(jsonObject.getString("title"));
                                    notificationData.setDescription(jsonObject.getString("description"));
                                    notificationData.setFeaturedImageUrl(jsonObject.getString("featuredImageUrl"));
                                    notificationData.setType(jsonObject.getString("isImage"));
                                    notificationData.setContentDataUrl(jsonObject.getString("contentDataUrl"));
                                    notificationData.setPublishDate(jsonObject.getString("publishDate"));
                                    notificationData.setCategoryID(jsonObject.getString("categoryId"));
                                    notificationData.setCategoryName(jsonObject.getString("categoryName"));
                                    notificationData.setLikeCount(jsonObject.getString("likeCount"));
                                    notificationData.setViewCount(jsonObject.getString("viewCount"));
                                    notificationData.setCommentCount(jsonObject.getString("commentCount"));
                                    notificationData.setUserId(jsonObject.getString("UserId"));
                                    notificationData.setUserRealName(jsonObject.getString("userRealName"));
                                    notificationData.setUserPictureUrl(jsonObject.getString("userPictureUrl"));
                                    notificationData.setUserScore(jsonObject.getString("score"));
                                    notificationData.setUserDescription(jsonObject.getString("userDescription"));
                                    notiList.add(notificationData);
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The adapter and layout manager are created only here. A one-column grid lays
                    // the rows out as a plain vertical list.
                    if (isFirstTime) {
                        if (notiList.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            creditAdapter = new CreditAdapter(AddCredit.this, notiList);
                            recyclerView.setHasFixedSize(true);
                            layoutManager = new GridLayoutManager(
                                    getApplicationContext(), 1);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(creditAdapter);
                        }
                        else {
                            // An empty first page leaves the no-data view showing and stops
                            // paging.
                            noMoreData = true;
                        }

                    }
                    else {

                        // Later pages notify the existing adapter only if rows were added. For
                        // example, before = 10 and 20 afterwards refreshes the list, while 10 and
                        // 10 ends paging.
                        if (notiList.size() > before) {
                            creditAdapter.notifyDataSetChanged();
                            recyclerView.requestLayout();
                            noMoreData = false;
                            loadingMore = false;
                        }
                        else {
                            noMoreData = true;
                        }


                    }

                    // Each row tap starts the same purchase; the tapped position is not used.
                    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(AddCredit.this, recyclerView, new ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {

                            // Clear any pending async billing operation
                            if (mHelper != null) {
                                // Called before launching so that an earlier asynchronous billing
                                // operation still marked as running does not make
                                // launchPurchaseFlow refuse.
                                mHelper.flagEndAsync();
                            }

                            if (checkLuckyPatcher()) {

                                Toast.makeText(AddCredit.this, "لطفا ابتدا اپلیکیشن لاکی پچر را از دستگاه خود حذف کنید . سپس  دوباره اقدام  فرمایید", Toast.LENGTH_LONG).show();
                            }
                            else {

                                Log.d("Add Credit Buy", "Upgrade button clicked; launching purchase flow for upgrade.");

                                // The developer payload carries the user id from the app's
                                // preferences along with the purchase.
                                String payload = "userId=" + AppController.getInstance().getPrefManger().getUserId();

                                // Request code 10001 is what mHelper.handleActivityResult matches
                                // when the purchase screen returns. The outcome goes to
                                // purchaseListener.
                                mHelper.launchPurchaseFlow(AddCredit.this, "testsale", 10001, purchaseListener, payload);

                            }
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    // Only a failed later page rolls back its page number. For example, if page 3
                    // fails, currentPage returns to 2 and the next scroll asks for 3 again.
                    if (!isFirstTime) {
                        currentPage--;
                        loadingMore = false;
                    }
                    progressBar.setVisibility(View.GONE);
                    // On any error the no-data view is shown, even when rows from earlier pages
                    // are already listed.
                    noDataView.setVisibility(View.VISIBLE);
                }

            });
            // The request goes to the app-wide Volley queue, and Volley delivers both callbacks on
            // the main thread, so they may touch the views directly.
            AppController.getInstance().addToRequestQueue(request);
        }
        else {
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * getApplicationInfo throws when the package is not installed. Any exception is treated as
     * absent.
     */
    private boolean packageExists(String targetPackage) {
        PackageManager pm = getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(targetPackage, 0);
        } catch (final Exception e) {
            return false;
        }
        return info != null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("main", "onActivityResult(" + requestCode + "," + resultCode + "," + data);


        // The billing helper sees the result first; it returns true when the request code belongs
        // to its purchase flow and then reports to purchaseListener.
        if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("main", "onActivityResult handled by IABUtil.");
        }

    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failure only shows a toast. A success for a product other than "testsale" is logged
        // and otherwise ignored.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("Add Credit", "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {

                Log.d("Add Credit", "Error purchasing: " + result);
                Toast.makeText(AddCredit.this, "پرداخت تکمیل نشد . ", Toast.LENGTH_LONG).show();
            }
            else {

                Log.d("Add Credit", "Purchase successful.");
                if (purchase.getSku().equals("testsale")) {
                    Log.d("Add Credit", "Purchase is premium upgrade. Congratulating user.");
                    Toast.makeText(AddCredit.this, " با موفقیت خریداری شد .", Toast.LENGTH_LONG).show();

                    // The purchase is consumed right away so "testsale" can be bought again. The
                    // outcome goes to consumeAfterPurchaseListener.
                    mHelper.consumeAsync(purchase, consumeAfterPurchaseListener);

                }
            }
        }
    };

    // Callback for when the consumption after a purchase is finished
    IabHelper.OnConsumeFinishedListener consumeAfterPurchaseListener = new IabHelper.OnConsumeFinishedListener() {
        // The result message is logged before branching, so failed consumptions also leave a
        // trace.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("result ", result.getMessage() + " -");
            if (result.isSuccess()) {

                Toast.makeText(AddCredit.this, "اعتبار شما افزایش یافت", Toast.LENGTH_SHORT).show();

                // The credit text is set to a fixed literal here as well, independent of the
                // purchase data.
                toolbarCredit.setText("اعتبار : " + "40000" + " تومان");

            }
            else {
                // handle error
                Toast.makeText(AddCredit.this, "انجام نشد", Toast.LENGTH_SHORT).show();
            }
        }
    };


}
