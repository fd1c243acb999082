/*
 * Shows the winners of one game, identified by the "id" extra, in a two-column grid that loads
 * more pages as the user scrolls. onCreate sets up the toolbar, the retry button and a scroll
 * listener, then requests page 1. getContents posts a Volley request with userId, pagination and
 * gameId, and its response handler appends each returned winner to memberList. The first
 * successful page creates the layout manager and QuizWinnerAdapter, and later pages refresh that
 * adapter. The scroll listener, both response handlers and the retry button share currentPage,
 * isLoading and hasNoMoreItems, which decide when the next page may be requested.
 */
package hsp.interchange.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColonyInterstitial;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import hsp.interchange.R;
import hsp.interchange.adapter.AllBooksAdapter;
import hsp.interchange.adapter.ContentAdapter;
import hsp.interchange.adapter.HorizontalBuyAllContentAdapter;
import hsp.interchange.adapter.QuizWinnerAdapter;
import hsp.interchange.adapter.SeeAllListAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;
import hsp.interchange.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllWinnersList extends AppCompatActivity {

    private TextView toolbarTitle;


    private JSONArray detail;


    /**
     * Read from the "id" extra. It stays null when the intent has no extras, and checkParams then
     * sends it as an empty string.
     */
    String gameId;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    Button retryButton;

    LinearLayout noNetLayout;
    /**
     * 1-based page number sent as pagination. It is incremented before a scroll-triggered request
     * and decremented again if that request fails.
     */
    private int currentPage = 1;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * isLoading blocks further scroll-triggered requests until a later page is displayed or fails.
     * hasNoMoreItems stops paging once a page comes back empty. The retry button resets both.
     */
    boolean isLoading = false, hasNoMoreItems = false;
    private final int VISIBLE_THRESHOLD = 1;

    private ProgressBar progressBar;
    private ProgressBar loadmore;
    private TextView nothingText;

    private String url;


    private SeeAllListAdapter seeAllListAdapter;
    private QuizWinnerAdapter winnerAdapter;
    private AllBooksAdapter allbooksAdapter;
    private HorizontalBuyAllContentAdapter horizontalBuyAdapter;
    private ContentAdapter contentAdapter;


    private String contentType;

    // Imageloader to load images
    private ImageLoader imageLoader;


    public static int screenWidth;
    public static int screenHeight;
    ConnectionDetector connectionDetector;

    private ArrayList<Lesson> lessonList;
    private ArrayList<Content> viewContentList;
    /**
     * Collects winners across all pages and is the list handed to QuizWinnerAdapter. Only the
     * retry button empties it.
     */
    private ArrayList<User> memberList =new ArrayList<>();
private AdColonyInterstitial adcolonyAd;
    private PublisherInterstitialAd mPublisherInterstitialAd;
        private AppLovinAd loadedAd;

        private boolean adcolonyFullpage=false;
        private boolean inmobiFullpage=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeall);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameId = extras.getString("id");

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        // The interstitial is created and starts loading only when the stored preference equals
        // "1"; compareTo returns 0 only for an identical string.
        if (AppController.getInstance().getPrefManger().getShowFullPageAdsense().compareTo("1")==0) {
            mPublisherInterstitialAd = new PublisherInterstitialAd(this);
            mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
            final PublisherAdRequest adRequest=new PublisherAdRequest.Builder().build();
            mPublisherInterstitialAd.loadAd(adRequest);
        }
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbarTitle.setText("لیست برنده ها");
         toolbarTitle.setTextSize(18);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // On API 21 and above the content is laid out behind the system bars, with stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        lessonList = new ArrayList<Lesson>();
        viewContentList=new ArrayList<Content>();

        // Connection detector class
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // Initialize ImageLoader
        imageLoader = AppController.getInstance().getImageLoader();

        noNetLayout = (LinearLayout) findViewById(R.id.nonet);
        nothingText = (TextView) findViewById(R.id.nothing);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadmore = (ProgressBar) findViewById(R.id.loadmore);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        retryButton =(Button)findViewById(R.id.retry);

        // Retry restarts from page 1. It empties the collected list, refreshes any existing
        // adapter and clears the paging flags before making a first-load request, so the response
        // takes the branch that rebuilds the grid.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    memberList.clear();
                    if (winnerAdapter != null) winnerAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    isLoading = false;
                    hasNoMoreItems = false;
                    getContents(1 ,true);
                } else {
                    noNetLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Initial request for page 1; without a connection only the no-network layout and a toast
        // are shown.
        if (connectionDetector.isConnectingToInternet()) {
            getContents(1,true);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // layoutManager is assigned only after a first page that returns at least one
                // winner.
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
                if (!isLoading && !hasNoMoreItems) {
                    // With a threshold of 1, the next page is requested once the last item is
                    // visible. For example, 10 items with last visible position 9 gives 10 <= 10,
                    // which loads; position 8 gives 10 <= 9, which waits.
                    if ((totalItemCount) <= ((pastVisiblesItems) + VISIBLE_THRESHOLD)) {
                        // End has been reached
                        isLoading = true;

                        // The page number is advanced before the request, and the error listener
                        // rolls it back.
                        currentPage++;
                        getContents(currentPage ,false);


                        Log.d("Current select", currentPage + " - ");
                    }
                }
            }
        });

    }
    /**
     * Replaces each null value with an empty string in place and returns the same map. Putting a
     * key that already exists only replaces its value, so the iteration over the entry set is not
     * disturbed.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }
    /**
     * pagination is the page sent to the server. isFirstLoad chooses whether the response builds
     * the grid or refreshes the existing adapter. The load-more spinner shows while the request
     * runs, and the no-network layout is hidden.
     */
    private void getContents(final int pagination, final boolean isFirstLoad) {
        loadmore.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        url=ServerUrls.URL+"game-hq-winners";

        Log.d(" content  url", url + " - " );

        // Creating volley request obj
        if (connectionDetector.isConnectingToInternet()) {

            StringRequest strReq = new StringRequest(Request.Method.POST,"https://api.example/game/game-hq-winners",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    Log.d("see 2", response.toString());



                    progressBar.setVisibility(View.GONE);





                    // A body of exactly "[{}]" is treated as no data: the spinner is hidden and no
                    // paging flag changes.
                    if (response.compareTo("[{}]") == 0) {
                        loadmore.setVisibility(View.GONE);
                    } else {

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject  obj1 = obj.getJSONObject("content");

                            // Winners sit under content.userWinners. A missing key throws
                            // JSONException, which the outer catch handles by showing the
                            // no-network layout.
                            detail = obj1.getJSONArray("userWinners");
                            if (detail.toString().compareTo("[{}]") == 0) {
                                loadmore.setVisibility(View.GONE);
                            }
                            else {
                                for (int i = 0; i < detail.length(); i++) {


                                    // Each entry is parsed on its own, so a malformed entry is
                                    // skipped without losing the rest. Absent fields are left
                                    // unset on the User.
                                    try {


                                        JSONObject obj0 = (JSONObject) detail.get(i);
                                        User item = new User();

                                        if (obj0.has("displayName")) {
                                            item.setName(obj0.getString("displayName"));

                                        }

                                        if (obj0.has("userAvatar")) {
                                            item.setImage(obj0.getString("userAvatar"));

                                        }
                                        if (obj0.has("creditWon")) {
                                            item.setDesc(obj0.getString("creditWon"));

                                        }

                                        memberList.add(item);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                loadmore.setVisibility(View.GONE);
                                // The first load decides between building the grid and showing the
                                // empty state; later loads only refresh the adapter.
                                if (isFirstLoad) {

                                    if (memberList.size() > 0) {
                                        noNetLayout.setVisibility(View.GONE);
                                        // The layout manager is created here so the scroll
                                        // listener has one to query.
                                        layoutManager = new GridLayoutManager(AllWinnersList.this, 2);
                                        recyclerView.setLayoutManager(layoutManager);
                                        winnerAdapter = new QuizWinnerAdapter(AllWinnersList.this, memberList,2);
                                        recyclerView.setAdapter(winnerAdapter);
                                        recyclerView.setNestedScrollingEnabled(false);
                                    } else {
                                        noNetLayout.setVisibility(View.VISIBLE);
                                        nothingText.setText("این مسابقه هیچ برنده ای نداشت.");
                                        nothingText.setVisibility(View.VISIBLE);
                                        // Marking the list finished keeps the scroll listener from
                                        // requesting page 2 for a game with no winners.
                                        hasNoMoreItems = true;
                                    }

                                } else {

                                    if (detail.length() > 0) {
                                        // The whole accumulated list is passed, not just the new
                                        // page. isLoading is cleared here once the page is shown,
                                        // which is what allows the next page to be requested.
                                        winnerAdapter.setData(memberList);
                                        winnerAdapter.notifyDataSetChanged();
                                        hasNoMoreItems = false;
                                        isLoading = false;
                                    } else {
                                        // An empty later page ends paging. isLoading is also left
                                        // set, so no further page loads until retry resets both
                                        // flags.
                                        hasNoMoreItems = true;
                                    }

                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            noNetLayout.setVisibility(View.VISIBLE);
                        }




                        loadmore.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        progressBar.setVisibility(View.GONE);
                        loadmore.setVisibility(View.GONE);
                        // Only a scroll-triggered page has advanced currentPage and set isLoading,
                        // so only that case is undone; the next scroll then asks for the same page
                        // again.
                        if (!isFirstLoad) {
                            currentPage--;
                            isLoading = false;
                        }
                        noNetLayout.setVisibility(View.VISIBLE);
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() {
                        // Sent as form fields on each call, using the page number captured when
                        // getContents was called.
                        Map<String, String> params = new HashMap<String, String>();

                        Log.d("userID", AppController.getInstance().getPrefManger().getUserId());
                        params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                        params.put("pagination", pagination+"");
                        params.put("gameId", gameId);
                        return checkParams(params);
                    }

                };
            AppController.getInstance().addToRequestQueue(strReq);
        }else {

            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * The action-bar home item closes the activity, just like the toolbar back icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
