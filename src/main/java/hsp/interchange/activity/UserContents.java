/*
 * Shows the logged-in user's published contents as a list of titles fetched from the server.
 * onCreate reads the "box" extra into a static field, sets up the toolbar, and records the screen
 * size in static fields. When the preferences say the user is logged in and a connection is
 * detected, it queues a Volley JSON array request. The response callback turns each object into a
 * Content in notiList, binds the titles to the ListView, and opens SingleVideo with the tapped
 * Content and its position. Without a login the message layout is hidden and no request is made.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.ContentAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Notify;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserContents extends AppCompatActivity {

    /**
     * Filled from the default display in onCreate; being static, it holds the size measured by the
     * most recent onCreate of any instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    private Toolbar toolbar;
    private boolean isLogin;
    private ProgressBar progressBar;
    private TextView other;
    private ArrayList<Notify> notiDrawerItems;
    private ContentAdapter notiAdapter;
    /**
     * Parsed items kept in server order; ListView positions index straight into it, so it must
     * stay in step with the titles list built from it.
     */
    private ArrayList<Content> notiList = new ArrayList<Content>();
    ListView contentList;
    TextView emptyText;
    EditText usernameInput;
    EditText passwordInput;
    RelativeLayout messageLayout;

    private ProgressDialog pDialog;
    private String response;
    private SQLiteHandler db;
    /**
     * Set only when the intent carries extras; being static, a launch without extras keeps the
     * value from an earlier launch.
     */
    public static int box;
    public File file;
    public String filename;
    ConnectionDetector connectionDetector;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercontent);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            box = extras.getInt("box");
        }

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("در حال دریافت اطلاعات ...");
        // This preference decides below both whether the message layout shows and whether any
        // request is made at all.
        isLogin = AppController.getInstance().getPrefManger().getLogin();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // getSupportActionBar() returns the toolbar here only because setSupportActionBar ran just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The default title is hidden; the toolbar_title TextView shows the screen title in the
        // asset font instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        messageLayout = (RelativeLayout) findViewById(R.id.messagelayout);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);

        // Loaded from the app's assets and applied to both the title and the empty-list text.
        Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        connectionDetector = new ConnectionDetector(getApplicationContext());
        toolbar.setTitle("");
        textTitle.setText("مطالب منتشر شده");
        textTitle.setTypeface(myTypeface);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        db = new SQLiteHandler(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        contentList = (ListView) findViewById(R.id.cardlist);
        emptyText = (TextView) findViewById(R.id.text);
        emptyText.setTypeface(myTypeface);

        notiDrawerItems = new ArrayList<Notify>();




        if(isLogin){
            messageLayout.setVisibility(View.VISIBLE);

            // The user id is appended after ServerUrls.URL, so for user id 42 the request ends in
            // getUserAllContent&userId=42.
            String URL = ServerUrls.URL +"getUserAllContent&userId="+  AppController.getInstance().getPrefManger().getUserId();
            Log.d(" content  url",URL +" - ");
            // The request is built only when the detector reports connectivity; otherwise a toast
            // appears and the progress bar and empty text are left as they are.
            if (connectionDetector.isConnectingToInternet()) {
                JsonArrayRequest req = new JsonArrayRequest(URL,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see 2" , response.toString());
                                progressBar.setVisibility(View.GONE);
                                // A reply that serializes to exactly [{}] is treated as no content
                                // and skips parsing.
                                if (response.toString().compareTo("[{}]") != 0) {
                                    for (int i = 0; i < response.length(); i++) {
                                        // Each object is parsed in its own try, and the item is
                                        // added only after every getString succeeds, so a missing
                                        // key drops just that item.
                                        try {
                                            JSONObject map = response.getJSONObject(i);
                                            Content lesson = new Content();
                                            // Every item gets the id "1", so the id logged on
                                            // click is the same for all rows.
                                            lesson.setId("1");
                                            lesson.setTitle(map.getString("title"));
                                            lesson.setDescription(map.getString("description"));
                                            // The server's isImage field is stored as the item's
                                            // type.
                                            lesson.setType(map.getString("isImage"));
                                            lesson.setFeaturedImageUrl(map.getString("featuredImageUrl"));
                                            lesson.setContentDataUrl(map.getString("contentDataUrl"));
                                            lesson.setPublishDate(map.getString("publishDate"));
                                            notiList.add(lesson);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // This is also reached when the reply was [{}] or every item
                                // failed to parse; in that case the empty text is shown.
                                if (notiList.size() > 0) {
                                    emptyText.setVisibility(View.GONE);
                                    notiAdapter = new ContentAdapter(getApplicationContext(), notiList);
                                    ArrayList<String> titles = new ArrayList<String>();
                                    for (Content c : notiList) {
                                        titles.add(c.getTitle());
                                    }
                                    // Titles are added in notiList order, so the clicked position
                                    // maps to the matching Content.
                                    contentList.setAdapter(new ArrayAdapter<String>(UserContents.this, android.R.layout.simple_list_item_1, titles));
                                    contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            Log.d("item id", notiList.get(position).getId() + " -");
                                            Intent intent = new Intent(UserContents.this, SingleVideo.class);

                                            // SingleVideo receives the Content under "obj" and the
                                            // row index under "position".
                                            intent.putExtra("obj", (Serializable) notiList.get(position));
                                            intent.putExtra("position", position);
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or parse error the spinner is hidden and the empty text
                        // is shown.
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        progressBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);

                    }
                });

                AppController.getInstance().addToRequestQueue(req);

            } else {
                Toast.makeText(getApplicationContext(),
                        "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT)
                        .show();
            }

        }else{
            messageLayout.setVisibility(View.GONE);
        }




    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow finishes the activity, and the call still falls through to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
