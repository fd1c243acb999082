/*
 * Shows the signed-in user's books in a two-column grid, loaded once from the server. onCreate
 * sets up the toolbar, records the screen size and finds the views, then calls getContents when
 * the device is online. getContents queues a Volley request built from the stored user id. The
 * response listener turns each JSON object into a Lesson in lessonList and attaches an
 * AllBooksAdapter when at least one Lesson was built. A reply of exactly [{}] or any network error
 * makes the empty-state text visible, and either listener hides the progress bar.
 */
package hsp.interchange.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeAllBooks extends AppCompatActivity {

    private String url;
    private ProgressBar progressBar;
    /**
     * These two fields are class-wide and overwritten in every onCreate, so they hold the display
     * size in pixels reported to the latest instance of this activity.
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
    private AllBooksAdapter contentAdapter;
    String bookTitle;
    String bookId;
    private int currentPage = 1;
    RecyclerView recyclerView;
    boolean loadingMore = false;
    boolean noResults = false;
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;
    private ProgressBar loadmore;
    /**
     * Only the response listener adds to this list, and nothing clears it. Because getContents
     * runs once per onCreate, the list holds the rows of that single reply.
     */
    private List<Lesson> lessonList = new ArrayList<Lesson>();
    private ArrayList<Content> notiList;

    private void getContents() {
        // The request is keyed only by the user id held in the app's preference manager. The id
        // and title extras read in onCreate play no part in it.
        url = ServerUrls.URL + "getMemberShopContents&userId=" + AppController.getInstance().getPrefManger().getUserId();
        Log.d(" content  url", url + " - ");

        // When offline, no request is queued and only the toast appears, so neither listener runs
        // and the progress bar stays as it is.
        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.d("see 2", response.toString());
                            // The bar is hidden before the reply is inspected, so it disappears
                            // whatever the reply contains.
                            progressBar.setVisibility(View.GONE);

                            // This compares the array's serialized text. Only a one-element array
                            // holding an empty object matches. An empty array [] does not match:
                            // it runs the loop zero times and ends in the noResults branch without
                            // showing the empty text.
                            if (response.toString().compareTo("[{}]") == 0) {
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < response.length(); i++) {
                                    // getString throws JSONException when a key is missing. The
                                    // Lesson is added only after every field is set, so an object
                                    // lacking any field is dropped while the rest of the array is
                                    // still read.
                                    try {
                                        JSONObject obj = response.getJSONObject(i);


                                        Lesson lesson = new Lesson();
                                        lesson.setId(obj.getString("ID"));
                                        lesson.setName(obj.getString("name"));
                                        lesson.setIcon(obj.getString("icon"));
                                        lesson.setZipfile(obj.getString("zipFile"));
                                        lesson.setBazzarCode(obj.getString("bazzarCode"));
                                        lesson.setBuyStatus(obj.getString("buyStatus"));
                                        lesson.setPrice(obj.getString("price"));
                                        lesson.setDiscountPercent(obj.getString("discountPercent"));
                                        lesson.setPriceAfterDiscount(obj.getString("priceAfterDiscount"));
                                        lesson.setLabelText(obj.getString("labelText"));
                                        lesson.setTotalBuy(obj.getString("totalBuy"));
                                        lesson.setTypeId(obj.getString("typeId"));
                                        lesson.setVersionCode(obj.getString("versionCode"));

                                        lessonList.add(lesson);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The built list is checked, not the raw reply, so a reply whose
                            // objects all failed to parse is treated like an empty one.
                            if (lessonList.size() > 0) {
                                emptyText.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);

                                contentAdapter = new AllBooksAdapter(SeeAllBooks.this, lessonList);

                                recyclerView.setHasFixedSize(true);
                                // The two-column manager is created only here, after data arrives.
                                // Until a non-empty reply lands, the RecyclerView has no layout
                                // manager.
                                layoutManager = new GridLayoutManager(SeeAllBooks.this, 2);
                                recyclerView.setLayoutManager(layoutManager);

                                recyclerView.setAdapter(contentAdapter);
                            } else {
                                noResults = true;
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    // Any Volley failure, whether a timeout or a server error, is shown the same
                    // way as an empty library.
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
        // Extras may be absent, in which case bookId and bookTitle stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookId = extras.getString("id");
            bookTitle = extras.getString("title");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbar.setTitle("");
        // The title is a fixed string; the title extra is not used for it.
        textView.setText("کتاب های من");
        textView.setTextSize(18);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom back image stands in for an up button, since this activity never
                // installs the toolbar as its action bar.
                SeeAllBooks.this.finish();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // These flags are applied only on API 21 and later. LAYOUT_STABLE keeps the reported
        // insets fixed as system bars show or hide, so the content does not jump.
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
        // Each value is a screen side in inches, squared. For example, 1080 px at 480 dpi is 2.25
        // in, which gives 5.0625.
        double x = Math.pow(screenWidth / (double) densityDpi, 2);
        double y = Math.pow(screenHeight / (double) densityDpi, 2);

        notiList = new ArrayList<Content>();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = AppController.getInstance().getImageLoader();

        userImage = (CircularNetworkImageView) findViewById(R.id.imguser);
        scoreText = (TextView) findViewById(R.id.score);
        userNameText = (TextView) findViewById(R.id.user_name);
        emptyText = (TextView) findViewById(R.id.nothing);
        emptyText.setText("شما هیچ کتاب خریداری شده ای از نسخه ی قبلی برنامه ندارید .");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The views must be found before this call, because both listeners in getContents touch
        // progressBar and emptyText, and the success listener also touches recyclerView.
        if (connectionDetector.isConnectingToInternet()) {
            getContents();
        } else {
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, but the call still falls through to the superclass,
        // whose return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
