/*
 * Shows the signed-in user's rewards as a single-column list. onCreate sets up the toolbar and
 * stores the display size in the static screen fields. It then creates the empty reward list,
 * looks up the views, and calls getContents for a first load when a connection is detected.
 * getContents sends one GET request through the application's shared request queue. Volley
 * delivers the reply on the main thread, where the "userRewards" array becomes Tarakonesh items
 * appended to notiList, and the adapter is either created or notified. On an error, a missing key
 * or an empty array, the spinner is hidden and the empty text is shown.
 */
package hsp.interchange.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.AllBooksAdapter;
import hsp.interchange.adapter.YourGiftAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Lesson;
import hsp.interchange.model.Tarakonesh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YourGiftsActivity extends AppCompatActivity {

    /**
     * Set from the display metrics in onCreate; being static, they hold the values of whichever
     * instance ran onCreate last.
     */
    public static int screenHeight;
    public static int screenWidth;
    private AllBooksAdapter allbooksAdapter;
    private JSONArray detail;

    private ImageLoader imageLoader;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String contentType;

    private ArrayList<Lesson> lessonList;
    private int currentPage = 1;
    private String url;
    private JSONArray response;
    private YourGiftAdapter tarakoneshAdapter;
    /**
     * getContents only appends to this list and never clears it, so each successful call adds its
     * items after those already held.
     */
    private ArrayList<Tarakonesh> notiList;
    private TextView toolbarTitle;
    TextView emptyText;
    /**
     * Both flags are only written inside the response handler: hasNoData becomes true when a load
     * leaves notiList empty, and isLoading is reset after a later load succeeds.
     */
    boolean isLoading = false;
    boolean hasNoData = false;
    ConnectionDetector connectionDetector;

    LinearLayoutManager layoutManager;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private final int VISIBLE_THRESHOLD = 1;
    String itemId;
    String itemTitle;
    private ProgressBar loadmore;


    /**
     * Builds the rewards URL from the stored user id and hash, then queues an asynchronous
     * request; the list, adapter and view visibility change only in the callbacks, after this
     * method has returned.
     */
    private void getContents(int itemType, final boolean isFirstLoad) {
        url = ServerUrls.URL + "getMemberRewards&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();

        // Log the url without the password hash
        Log.d(" content  url", url.substring(0, url.indexOf("&password=")) + " - ");
        // With no connection no request is sent; only a warning toast is shown, and the views are
        // left as they were.
        if (connectionDetector.isConnectingToInternet()) {

            // A null request body with GET; both listeners below run on the main thread, which is
            // why they can touch views directly.
            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // If the "userRewards" key is missing, control jumps to the outer catch
                        // where the spinner is hidden and the empty text shown.
                        YourGiftsActivity.this.response = response.getJSONArray("userRewards");
                        Log.d("see 2", YourGiftsActivity.this.response.toString());
                        progressBar.setVisibility(View.GONE);
                        // The empty check compares the array's text form. Example:
                        // {"userRewards":[]} prints as "[]", so the empty text is shown and no
                        // adapter is created or notified.
                        if (YourGiftsActivity.this.response.toString().compareTo("[]") == 0) {
                            loadmore.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            // Parsing json
                            for (int i = 0; i < YourGiftsActivity.this.response.length(); i++) {
                                // Each entry is parsed under its own try, so a bad entry is
                                // skipped without stopping the loop. Example: of three entries, if
                                // the second lacks "date" it throws before notiList.add, and two
                                // items are added.
                                try {

                                    JSONObject obj = (JSONObject) YourGiftsActivity.this.response.get(i);
                                    Tarakonesh tarakoneshApi = new Tarakonesh();
                                    // Fields are mapped crosswise: "reward_text" goes into price,
                                    // "description" into title and "title" into description;
                                    // YourGiftAdapter reads them under these model names.
                                    tarakoneshApi.setPrice(obj.getString("reward_text"));
                                    tarakoneshApi.setTitle(obj.getString("description"));
                                    tarakoneshApi.setDescription(obj.getString("title"));
                                    tarakoneshApi.setDate(obj.getString("date"));

                                    notiList.add(tarakoneshApi);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            loadmore.setVisibility(View.GONE);

                            // The first load creates and attaches the adapter; later loads only
                            // notify it, so a later load requires that a first load has already
                            // attached an adapter.
                            if (isFirstLoad) {
                                if (notiList.size() > 0) {
                                    emptyText.setVisibility(View.GONE);
                                    tarakoneshAdapter = new YourGiftAdapter(YourGiftsActivity.this, notiList);
                                    recyclerView.setHasFixedSize(true);
                                    // A grid with one span lays the rewards out as a single
                                    // vertical column.
                                    layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(tarakoneshAdapter);
                                } else {
                                    // Reached when every entry failed to parse: no adapter is
                                    // attached, and the empty text is not shown on this path.
                                    hasNoData = true;
                                }
                            } else {

                                if (notiList.size() > 0) {
                                    tarakoneshAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();
                                    hasNoData = false;
                                    isLoading = false;

                                } else {
                                    hasNoData = true;
                                }
                            }

                            loadmore.setVisibility(View.GONE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else {
            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .",
                    Toast.LENGTH_SHORT, true).show();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeall);
        // The extras are copied into itemId and itemTitle, but the toolbar below shows a fixed
        // title rather than itemTitle.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            itemId = extras.getString("id");
            itemTitle = extras.getString("title");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        ImageView titlebarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);

        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        toolbarTitle.setTextSize(18);

        toolbarTitle.setText("جایزه های شما");

        setSupportActionBar(toolbar);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // From Lollipop on, these flags let the layout extend behind the status bar while keeping
        // insets stable as bars appear or disappear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // x and y are the squared width and height in inches, i.e. pixels divided by dpi: 1080 px
        // at 480 dpi gives 2.25 in, squared 5.0625.
        int densityDpi = displayMetrics.densityDpi;
        double x = Math.pow(screenWidth / (double) densityDpi, 2);
        double y = Math.pow(screenHeight / (double) densityDpi, 2);
        // notiList must exist before getContents runs, because the response handler appends to it.
        notiList = new ArrayList<Tarakonesh>();

        lessonList = new ArrayList<>();
        connectionDetector = new ConnectionDetector(getApplicationContext());

        imageLoader = AppController.getInstance().getImageLoader();
        emptyText = findViewById(R.id.nothing);
        progressBar = findViewById(R.id.progressBar);
        loadmore = findViewById(R.id.loadmore);
        recyclerView = findViewById(R.id.recycler_view);

        // The first load is only requested when a connection is detected; otherwise a warning
        // toast is shown and this method makes no further attempt.
        if (connectionDetector.isConnectingToInternet()) {

            getContents(1, true);

        } else {

            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .",
                    Toast.LENGTH_SHORT, true).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home action closes the screen, just as the toolbar's own back image does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
