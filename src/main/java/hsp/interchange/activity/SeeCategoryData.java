/*
 * Lists a category's content one page at a time in a single-column list and fetches more as the
 * user scrolls to the end. onCreate reads the category id and title from the intent, finds the
 * views and requests page 1 through getContents with firstSet true. That first reply creates the
 * ContentAdapter and the layout manager. After that, a scroll listener raises currentPage and
 * calls getContents with firstSet false once the last row is visible, guarded by loadingMore and
 * noMoreData. All pages accumulate in notiList; each later reply either refreshes the adapter or
 * marks the end of the data, and a failed page rolls currentPage back.
 */
package hsp.interchange.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.AllBooksAdapter;
import hsp.interchange.adapter.ContentAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeCategoryData extends AppCompatActivity {

    private String url;
    private ProgressBar progressBar;
    /**
     * These two fields are class-wide and overwritten in every onCreate, so they hold the pixel
     * size reported to the latest instance.
     */
    public static int screenHeight;
    public static int screenWidth;
    LinearLayoutManager layoutManager;
    private ImageLoader imageLoader;
    CircularNetworkImageView userImage;
    TextView scoreText;
    TextView userNameText;
    TextView emptyText;
    ConnectionDetector connectionDetector;
    private ContentAdapter contentAdapter;
    private AllBooksAdapter allbooksAdapter;
    String categoryId;
    String categoryTitle;
    /**
     * Holds the number of the last page requested. The scroll listener raises it before a paging
     * request, and the error listener lowers it again, so a retry asks for the same page.
     */
    private int currentPage = 1;
    RecyclerView recyclerView;
    /**
     * loadingMore is true while a paging request is in flight. noMoreData stops paging once a page
     * adds nothing.
     */
    boolean loadingMore = false;
    boolean noMoreData = false;
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;
    private ProgressBar loadmore;

    /**
     * This list is appended to in place across pages and is handed to ContentAdapter once, on the
     * first successful reply.
     */
    private ArrayList<Content> notiList;
    private ArrayList<Lesson> lessonList;
    private String contentType;
    private JSONArray detail;

    private void getContents(final int contentPage, final boolean firstSet) {

        // Requests page contentPage of the given category with mostRequestName set to date. A null
        // categoryId appears in the URL as the text null.
        url = ServerUrls.URL + "getMostContents&contentPage=" + contentPage + "&mostRequestName=date&categoryId=" + categoryId;
        Log.d(" content  url", url + " - ");

        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.d("see 2", response.toString());
                            // This snapshot is taken before parsing and is compared after the
                            // loop.
                            final int before = notiList.size();
                            progressBar.setVisibility(View.GONE);
                            // Both indicators are hidden on every reply, whether it carries the
                            // first page or a later one.
                            loadmore.setVisibility(View.GONE);

                            // The check is on the array's serialized text, so the loop runs for
                            // any reply whose text is not exactly 0.
                            if (response.toString().compareTo("0") != 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject obj = response.getJSONObject(i);

                                        // Entries whose result field is 0 are skipped. A page can
                                        // therefore arrive non-empty yet add no rows, and the
                                        // paging branch then treats it as the end.
                                        if (obj.getString("result").compareTo("0") != 0) {
                                            // getString throws JSONException on a missing key. The
                                            // Content is added only after every field is read, so
                                            // an incomplete entry is dropped while the rest of the
                                            // page is still parsed.
                                            Content content = new Content();
                                            content.setId(obj.getString("ID"));
                                            content.setTitle(obj.getString("title"));
                                            content.setDescription(obj.getString("description"));
                                            content.setFeaturedImageUrl(obj.getString("featuredImageUrl"));
                                            content.setType(obj.getString("isImage"));
                                            content.setContentDataUrl(obj.getString("contentDataUrl"));
                                            content.setPublishDate(obj.getString("publishDate"));
                                            content.setCategoryID(obj.getString("categoryId"));
                                            content.setCategoryName(obj.getString("categoryName"));
                                            content.setLikeCount(obj.getString("likeCount"));
                                            content.setViewCount(obj.getString("viewCount"));
                                            content.setCommentCount(obj.getString("commentCount"));
                                            content.setUserId(obj.getString("UserId"));
                                            content.setUserRealName(obj.getString("userRealName"));
                                            content.setUserPictureUrl(obj.getString("userPictureUrl"));
                                            content.setUserScore(obj.getString("score"));
                                            content.setUserType(obj.getString("userType"));
                                            content.setUserDescription(obj.getString("userDescription"));

                                            notiList.add(content);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Only the first reply builds the adapter and the layout manager. The
                            // scroll listener reads layoutManager, which is assigned nowhere else.
                            if (firstSet) {
                                if (notiList.size() > 0) {
                                    emptyText.setVisibility(View.GONE);

                                    contentAdapter = new ContentAdapter(SeeCategoryData.this, notiList);

                                    recyclerView.setHasFixedSize(true);
                                    // A one-column grid lays rows out like a vertical list.
                                    // GridLayoutManager extends LinearLayoutManager, so it still
                                    // offers findFirstVisibleItemPosition to the scroll listener.
                                    layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                    recyclerView.setLayoutManager(layoutManager);

                                    recyclerView.setAdapter(contentAdapter);
                                } else {
                                    // An empty first page turns paging off. emptyText is not
                                    // changed in this branch.
                                    noMoreData = true;
                                }
                            } else {
                                // notiList holds every page loaded so far, so this reply added rows
                                // only if it grew. loadingMore is cleared only here.
                                if (notiList.size() > before) {
                                    contentAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();
                                    noMoreData = false;
                                    loadingMore = false;
                                } else {
                                    // loadingMore also stays true here, so with noMoreData set the
                                    // scroll listener requests nothing further. For example, if
                                    // page 4 returns only entries whose result is 0, the size
                                    // equals before and paging ends.
                                    noMoreData = true;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    loadmore.setVisibility(View.GONE);
                    // Only a paging failure undoes the increment made in the scroll listener and
                    // clears loadingMore. For example, currentPage goes from 2 to 3, the request
                    // fails, currentPage returns to 2, and the next scroll asks for page 3 again.
                    if (!firstSet) {
                        currentPage--;
                        loadingMore = false;
                    }
                    // The empty text is shown on any failure, including a failed later page when
                    // rows are already listed.
                    emptyText.setVisibility(View.VISIBLE);
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);

        } else {
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeall);
        Bundle extras = getIntent().getExtras();
        // If extras are missing, categoryId and categoryTitle stay null.
        if (extras != null) {
            categoryId = extras.getString("id");
            categoryTitle = extras.getString("title");
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling the home button routes its taps to onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        textView.setText(categoryTitle);
        textView.setTextSize(18);

        setSupportActionBar(toolbar);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Lay out the content behind the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }


        //defining screen stuff
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        int densityDpi = displayMetrics.densityDpi;
        // Each value is a screen side in inches, squared. For example, 1920 px at 480 dpi is 4 in,
        // which gives 16.
        double x = Math.pow(screenWidth / (double) densityDpi, 2);
        double y = Math.pow(screenHeight / (double) densityDpi, 2);

        notiList = new ArrayList<Content>();
        lessonList = new ArrayList<Lesson>();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = AppController.getInstance().getImageLoader();


        userImage = (CircularNetworkImageView) findViewById(R.id.imguser);
        scoreText = (TextView) findViewById(R.id.score);
        userNameText = (TextView) findViewById(R.id.user_name);
        emptyText = (TextView) findViewById(R.id.nodata);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // loadmore is shown only while a later page is loading; progressBar covers the first load.
        loadmore = (ProgressBar) findViewById(R.id.loadmore);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Only the log line below reads this URL, because getContents writes its own URL into the
        // field before building a request.
        url = ServerUrls.URL + "mainPageData&contentPage=1&sectionId=" + categoryId + "&versionCode=" + MainActivity.versioncode + "&newVersion=1&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();

        Log.d(" content  url", url + " - ");

        if (connectionDetector.isConnectingToInternet()) {
            // Paging starts from page 1, which matches currentPage's initial value.
            getContents(1, true);

        } else {
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and calls with dy of 0 are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // This is true when the last adapter row is on screen. For example, a first
                    // visible position of 8 with 4 children and 12 items gives 8 + 4 = 12. The
                    // non-zero total stops an empty list from triggering a load.
                    if ((pastVisiblesItems + visibleItemCount) == totalItemCount && totalItemCount != 0) {
                        // When offline, a scroll to the end does nothing: no toast appears and
                        // currentPage is unchanged.
                        if (connectionDetector.isConnectingToInternet()) {
                            if (!loadingMore && !noMoreData) {

                                // The flag is set before the request is queued, so scroll events
                                // during the request skip this block until a listener clears it.
                                loadingMore = true;
                                currentPage++;
                                loadmore.setVisibility(View.VISIBLE);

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
        // The home item finishes the activity, and the superclass's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
