/*
 * Fetches the user's reward packages from the server and shows them. getContents sends one Volley
 * request to the getScorePackages endpoint with the stored user id and hash; in the reply, element
 * 0 may carry a banner shown either as an image or as text, and element 1 carries a name and a
 * list of rewards. Each reward becomes a Tarakonesh and the list is shown in a one-column
 * RecyclerView. The connection is checked both before calling getContents and inside it, and the
 * error listener only hides the spinner and shows the empty message.
 */
package hsp.interchange.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.AllBooksAdapter;
import hsp.interchange.adapter.RewardAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Lesson;
import hsp.interchange.model.Tarakonesh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsListActivity extends AppCompatActivity {


    ConnectionDetector connectionDetector;
    RecyclerView recyclerView;
    RelativeLayout allWithTextLayout;
    private RewardAdapter rewardAdapter;
    LinearLayoutManager layoutManager;
    TextView emptyText, titleText, rewardTitle, subtitle;

    CardView cardTitle;
    ImageView titleImage, allImage;


    public static int screenHeight, screenWidth;
    private AllBooksAdapter allbooksAdapter;
    private ProgressBar progressBar, loadmore;
    private JSONArray detail;
    private ImageLoader imageLoader;
    private ArrayList<Tarakonesh> notiList;
    private ArrayList<Lesson> lessonList;
    private String url, contentType;
    private int currentPage = 1;
    private final int VISIBLE_THRESHOLD = 1;
    /**
     * noRewards is set to true when a reply parses to no reward entries.
     */
    boolean ready = false, noRewards=false;

    private TextView toolbarTitle;

    /**
     * super runs first, which finishes the activity, and then the static RewardFragment.resumeData
     * flag is set to true so it is set by the time the previous screen resumes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RewardFragment.resumeData = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardlist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");


        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        toolbarTitle.setTextSize(18);
        toolbarTitle.setText("جوایز");


        setSupportActionBar(toolbar);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // From Lollipop on, the layout is allowed to extend under the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        // wi and hi are width and height in inches, then squared: 1080 px at 480 dpi gives 2.25
        // in, and x becomes 5.0625.
        double x = 0, y = 0;
        int dens = dm.densityDpi;
        double wi = (double) screenWidth / (double) dens;
        x = Math.pow(wi, 2);
        double hi = (double) screenHeight / (double) dens;
        y = Math.pow(hi, 2);


        notiList = new ArrayList<>();
        lessonList = new ArrayList<>();


        connectionDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = AppController.getInstance().getImageLoader();

        emptyText = (TextView) findViewById(R.id.nothing);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadmore = (ProgressBar) findViewById(R.id.loadmore);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        cardTitle = (CardView) findViewById(R.id.cardTitle);

        titleText = (TextView) findViewById(R.id.titletext);
        rewardTitle = (TextView) findViewById(R.id.rewardTitle);
        subtitle = (TextView) findViewById(R.id.subtitle);

        titleImage = (ImageView) findViewById(R.id.imageTitle);
        allImage = (ImageView) findViewById(R.id.allImage);
        allWithTextLayout = (RelativeLayout) findViewById(R.id.allwithtextLayout);


        if (connectionDetector.isConnectingToInternet()) {
            getContents();
        } else {
            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Results are appended to notiList without clearing it; Volley delivers both callbacks on the
     * main thread, so they can touch views directly.
     */
    private void getContents() {

        url = ServerUrls.URL + "getScorePackages" + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
        // the password hash is kept out of the log
        Log.d(" content  url", url.substring(0, url.indexOf("&password=")) + " - ");
        if (connectionDetector.isConnectingToInternet()) {
            final JsonArrayRequest jsonReq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d("see 2", response.toString());
                    progressBar.setVisibility(View.GONE);

                    // The reply is compared as text, so only a literally empty array skips
                    // parsing; that path hides the loader but changes neither the list nor
                    // emptyText.
                    if (response.toString().compareTo("[]") == 0) {
                        loadmore.setVisibility(View.GONE);
                    } else {


                        loadmore.setVisibility(View.GONE);
                        try {
                            JSONObject endObject;
                            JSONObject jj = (JSONObject) response.get(0);
                            // A detail serialized as "[{}]", one empty object, is treated the same
                            // as a missing banner.
                            if (jj.has("detail") && jj.getString("detail").compareTo("[{}]") != 0) {

                                cardTitle.setVisibility(View.VISIBLE);
                                JSONArray detail = jj.getJSONArray("detail");
                                endObject = (JSONObject) detail.get(0);
                                // An empty image in the first detail entry selects the text
                                // banner; its subTitle goes into titleText and its title into
                                // subtitle, and the picture comes from element 0's own "image"
                                // key.
                                if (endObject.getString("image").compareTo("") == 0) {
                                    allWithTextLayout.setVisibility(View.VISIBLE);
                                    allImage.setVisibility(View.GONE);
                                    titleText.setText(endObject.getString("subTitle"));
                                    subtitle.setText(endObject.getString("title"));
                                    Glide.with(RewardsListActivity.this)
                                            .load(jj.getString("image"))
                                            .thumbnail(1)
                                            .into(titleImage);
                                } else {
                                    allWithTextLayout.setVisibility(View.GONE);
                                    allImage.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams params = allImage.getLayoutParams();
                                    int deviceWidth = ((AppController) getApplicationContext()).getScreenWidth();
                                    // The full-width banner's height is 31% of the screen width,
                                    // e.g. 1080 px gives 334 px; it is set on the existing params
                                    // object before Glide loads the image.
                                    params.height = (int) ((double) deviceWidth * 0.31);


                                    Glide.with(RewardsListActivity.this)
                                            .load(endObject.getString("image"))
                                            .thumbnail(1)
                                            .into(allImage);
                                }

                            }

                            // If the reply has only one element, get(1) throws a JSONException,
                            // which is caught below and leaves the reward list empty.
                            JSONObject detaill = (JSONObject) response.get(1);

                            rewardTitle.setText(detaill.getString("name"));
                            recyclerView.setVisibility(View.VISIBLE);

                            // Each reward needs ID, title, score, shortDescription and image;
                            // score is stored as the price. A missing key stops the loop, but
                            // rewards added before it are still shown.
                            if (detaill.getString("detail").compareTo("[{}]") != 0) {
                                JSONArray jArray = detaill.getJSONArray("detail");


                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jo_inside = (JSONObject) jArray.get(i);

                                    Tarakonesh ff = new Tarakonesh();
                                    ff.setId(jo_inside.getString("ID"));
                                    ff.setTitle(jo_inside.getString("title"));
                                    ff.setPrice(jo_inside.getString("score"));
                                    ff.setDescription(jo_inside.getString("shortDescription"));
                                    ff.setImage(jo_inside.getString("image"));
                                    notiList.add(ff);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With at least one reward the adapter is built in a single-column grid;
                        // otherwise only noRewards is set, and emptyText keeps whatever visibility
                        // it already had.
                        if (notiList.size() > 0) {
                            emptyText.setVisibility(View.GONE);
                            rewardAdapter = new RewardAdapter(RewardsListActivity.this, notiList);
                            recyclerView.setHasFixedSize(true);
                            layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(rewardAdapter);

                        }else{
                            noRewards=true;
                        }

                        loadmore.setVisibility(View.GONE);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only hides the spinner and shows the empty message; the
                    // request is not retried.
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            });
            // The request runs asynchronously on the app-wide queue, so getContents returns before
            // any of the views above are filled.
            AppController.getInstance().addToRequestQueue(jsonReq);
        } else {

            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
