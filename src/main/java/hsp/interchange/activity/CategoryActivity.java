/*
 * Fetches the list of content categories from the server and shows them as a three-column grid.
 * onCreate sets up the toolbar, font, static screen-size fields and views, then calls getContents.
 * getContents checks connectivity and either queues a Volley JSON-array request or shows a toast
 * at once. The response listener parses each array element into a Categ and installs a
 * NewCategoryAdapter only when at least one category was parsed. The error listener and the
 * offline branch both hide the progress bar and reveal the empty-state text.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.NewCategoryAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Categ;
import hsp.interchange.model.Content;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {

    public String filename;

    public File file;

    /**
     * These fields are static, so the last values set by onCreate are visible from other classes.
     * box becomes 0 when the extras lack the key and is left unchanged when there are no extras.
     */
    public static int box,screenHeight,screenWidth;

    RecyclerView recyclerView;

    TextView emptyText;

    ConnectionDetector connectionDetector;


    private ArrayList<Categ> categoryList;

    private ArrayList<Content> conDrawerItems;

    private ArrayList<Content> notiDrawerItems;

    private ProgressBar progressBar;
    private NewCategoryAdapter newCategoryAdapter;
    private Toolbar toolbar;

    private TextView other;
    private SQLiteHandler db;
    /**
     * Holds the request URL built by the most recent getContents call.
     */
    private String url;
    @Override
    public void onBackPressed(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        Bundle b = getIntent().getExtras();

        if (b != null) {

            box = b.getInt("box");

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView heading = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        connectionDetector = new ConnectionDetector(getApplicationContext());

        toolbar.setTitle("");
        heading.setText("دسته بندی");
        heading.setTypeface(fatype);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;

        screenWidth = metrics.widthPixels;

        recyclerView = (RecyclerView) findViewById(R.id.cardlist);

        // Unlike on the bookmarks screen, the progress bar is left visible here. It stays on
        // screen until the request answers or fails, and is hidden at once when offline.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        emptyText = (TextView) findViewById(R.id.text);
        // The empty-state text is blank, so when it is shown on error or offline it displays no
        // words; the offline toast is what tells the user.
        emptyText.setText("");
        emptyText.setTypeface(fatype);

        // Loading starts only here, so the categories are fetched once per activity creation.
        getContents();

    }
    private void getContents() {
        // The endpoint name and this device's code from the preference manager are appended to the
        // base server URL.
        url = ServerUrls.URL + "getCategoryList&deviceCode="
                + AppController.getInstance().getPrefManger().getDeviceCode();
        // A fresh list is created on each call, so categories from an earlier call are not carried
        // over.
        categoryList = new ArrayList<Categ>();
        Log.d(" content  url", url + " - ");
        if (connectionDetector.isConnectingToInternet()) {
            // Volley delivers both listeners on the main thread, so they can update the views
            // directly.
            JsonArrayRequest lessonreq = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2", response.toString());
                            progressBar.setVisibility(View.GONE);
                            // Parsing is skipped when the array's text form equals "0". An empty
                            // array's text "[]" does not match, but the loop then has nothing to
                            // read anyway.
                            if (response.toString().compareTo("0") != 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    // A JSONException, such as one from a missing key, drops only
                                    // that element and the loop moves on. If the second of three
                                    // objects lacks categoryIcon, for example, two categories are
                                    // shown.
                                    try {
                                        JSONObject cn = response.getJSONObject(i);
                                        Categ ctg = new Categ();

                                        ctg.setId(cn.getString("categoryId"));
                                        ctg.setName(cn.getString("categoryName"));
                                        ctg.setImage(cn.getString("categoryIcon"));
                                        ctg.setTotalContent(cn.getString("totalContent"));
                                        ctg.setTotalTime(cn.getString("totalTime"));


                                        categoryList.add(ctg);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // When no category was parsed, the grid is left untouched and
                            // emptyText keeps its current visibility.
                            if (categoryList.size() > 0) {
                                emptyText.setVisibility(View.GONE);
                                newCategoryAdapter = new NewCategoryAdapter(CategoryActivity.this, categoryList);
                                recyclerView.setHasFixedSize(true);
                                // Three spans put three categories on each row, so seven
                                // categories fill rows of 3, 3 and 1.
                                GridLayoutManager layoutManager = new GridLayoutManager(CategoryActivity.this, 3);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(newCategoryAdapter);
                                // With nested scrolling off, the grid does not dispatch
                                // nested-scroll events to a scrolling parent.
                                recyclerView.setNestedScrollingEnabled(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Request failures, including timeouts, HTTP errors and bodies that cannot be
                    // parsed as a JSON array, arrive here. The spinner is hidden and the blank
                    // empty-state view is shown.
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            });

            // adding request to request queue
            AppController.getInstance().addToRequestQueue(lessonreq);
        } else {


            // When offline no request is made, and the progress bar is hidden as on an error.
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, so after finish() the item still reaches the superclass handler,
            // whose result is returned.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected (item);
    }

}
