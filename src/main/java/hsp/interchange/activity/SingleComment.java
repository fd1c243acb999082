/*
 * Shows one comment with its paged replies fetched from the server, and lets a logged-in user post
 * a reply to it. onCreate takes the parent comment and content id from the intent, then requests
 * page 1. It also wires the submit button to WriteCm and adds a scroll listener that asks
 * getContents for the next page when the last row comes into view. Both requests go through the
 * AppController Volley queue, and their callbacks share the fields commentItems, currentPage,
 * isLoading and isLastPage. SendComment is a separate HttpURLConnection poster that passes the
 * server body back through the response field.
 */
package hsp.interchange.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import hsp.interchange.R;
import hsp.interchange.adapter.SingleCommentRecyclerAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Comment;
import hsp.interchange.model.Content;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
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

public class SingleComment extends AppCompatActivity {
    private String url;
    private ImageLoader imageLoader;
    ConnectionDetector connectionDetector;
    private ProgressBar progressBar;
    private ArrayList<Content> notiList;
    private ArrayList<Comment> commentItems;
    /**
     * Written by SendComment on its background thread and read in onPostExecute; null means no
     * body was read.
     */
    private String response;
    /**
     * Once true, the scroll listener stops requesting further pages.
     */
    boolean isLastPage = false;
    RecyclerView recyclerView;
    private SingleCommentRecyclerAdapter contentAdapter;
    /**
     * Assigned only when the first page arrives; the scroll listener reads it to find the last
     * visible row.
     */
    LinearLayoutManager layoutManager;
    EditText commentInput;
    private boolean isLogin;
    Button submitButton;
    /**
     * Scroll metrics refreshed on each downward scroll and compared to detect the end of the list.
     */
    private int totalItemCount, visibleItemCount, pastVisiblesItems;
    private ProgressBar loadmore;
    /**
     * Blocks overlapping page requests; it is set before a request and cleared when a later page
     * adds rows or the request fails.
     */
    boolean isLoading = false;
    /**
     * Time of the last accepted submit click, taken from elapsedRealtime; the starting value of 0
     * lets the first click through.
     */
    private long mLastClickTime = 0;
    /**
     * Number of the most recently requested page; it is raised before each request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Parent comment from the intent; its id goes into both the fetch URL and the reply POST.
     */
    Comment comment;
    private String encodeCm;
    private String contentId;

    /**
     * Screen size in pixels, set from display metrics in onCreate.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Replaces every null value with an empty string in place and returns the same map, so no
     * posted parameter is null; for example a null contentId becomes "shopContentId" -> "".
     * Overwriting an existing key does not change the map's structure, so the iterator stays
     * valid.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        Iterator pairs = map.entrySet().iterator();
        while (pairs.hasNext()) {
            Map.Entry pair = (Map.Entry) pairs.next();
            if(pair.getValue()==null){
                map.put((String) pair.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Builds the toolbar and list views, loads the first page if online, and attaches the submit
     * and scroll handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_recycler);
        Bundle extras = getIntent().getExtras();
        // The caller must pass a serialized Comment under "comment"; without it the title line
        // below throws, because comment is still null.
        if(extras != null){
            comment = (Comment) getIntent().getSerializableExtra("comment");
            contentId = extras.getString("contentId");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The built-in title is hidden, and the parent commenter's name is shown in the toolbar's
        // own TextView instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbar.setTitle("");
        title.setText("نظر کاربر "+comment.getUserRealName());
        title.setTextSize(17);
        setSupportActionBar(toolbar);


        DisplayMetrics dm = new DisplayMetrics ();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // On Lollipop and later, content is laid out behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decoteView = getWindow().getDecorView();
            decoteView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        int dens=dm.densityDpi;

        // Width and height in inches at the reported density; for example 1080 px at 480 dpi gives
        // 2.25. x and y are their squares.
        double wi=(double)screenWidth/(double)dens;
        double hi=(double)screenHeight/(double)dens;
        double x = Math.pow(wi,2);
        double y = Math.pow(hi,2);

        notiList = new ArrayList<Content>();
        commentItems = new ArrayList<Comment>();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = AppController.getInstance().getImageLoader();
        // Login state is read once here, so a login made elsewhere is not seen until the activity
        // is recreated.
        isLogin = AppController.getInstance().getPrefManger().getLogin();


        recyclerView = (RecyclerView)  findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadmore = (ProgressBar) findViewById(R.id.loadmore);
        commentInput = (EditText) findViewById(R.id.cmtext);


        submitButton = (Button) findViewById(R.id.submit);
        Log.d("cmm id",comment.getCmid()+"-");



        // The first page is requested only when connected; otherwise a toast is shown and the list
        // stays empty.
        if(connectionDetector.isConnectingToInternet()){
            getContents(1,true);
        }else{
            Toast.makeText(getApplicationContext(),"به اینترنت متصل نیستید .",Toast.LENGTH_SHORT).show();
        }



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A submit goes through only when logged in, the input is non-empty and there is a
                // connection; when offline the click does nothing.
                if(isLogin) {
                    if(commentInput.getText().length()>0) {
                        if(connectionDetector.isConnectingToInternet()){
                            // mis-clicking prevention, using threshold of 1000 ms
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            WriteCm();
                        }

                    }else{
                        if(commentInput.getText().length() == 0){
                            Toast.makeText(SingleComment.this, getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(SingleComment.this,"برای ارسال نظر باید به اکانت خود وارد شوید .",Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Upward scrolls (dy <= 0) never trigger paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // Fires when the last adapter row is visible; for example, first visible 7
                    // plus 3 children equals 10 total rows. The non-zero check skips an empty
                    // list.
                    if (  (pastVisiblesItems + visibleItemCount == totalItemCount) && totalItemCount != 0 )
                    {

                        if(connectionDetector.isConnectingToInternet()){
                            if (!isLoading && !isLastPage)
                            {
                                isLoading = true;
                                // The page is advanced before the request; the error listener
                                // steps it back so the same page is retried.
                                currentPage++;
                                loadmore.setVisibility(View.VISIBLE);
                                getContents(currentPage,false);
                                Log.d("Current select", currentPage +" - ");

                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches one page of replies as a JSON array. The first load builds the adapter, while later
     * loads append to the same list and notify it.
     */
    private void getContents(final int currentPage, final boolean isFirstLoad){
        // The content id, parent comment id, page number and device code are appended to the base
        // URL as query parameters.
        url = ServerUrls.URL  + "getShopContentReplayComment"+"&shopContentId="+contentId+"&commentId="+comment.getCmid()+"&commentPage="+currentPage+"&deviceCode="+AppController.getInstance().getPrefManger().getDeviceCode();
        Log.d(" content  url",url+" - ");
        if(connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2", response.toString());
                            progressBar.setVisibility(View.GONE);
                            // A first load starts a fresh list, so the adapter created below holds
                            // this list and later pages append to it.
                            if (isFirstLoad) {
                                commentItems = new ArrayList<Comment>();
                            }
                            // The size before parsing tells whether this page added any rows.
                            final int previousCount = commentItems.size();
                            // The server signals an empty page with "[{}]"; no rows are added, so
                            // a later page falls into the last-page branch below.
                            if(response.toString().compareTo("[{}]") == 0) {
                                loadmore.setVisibility(View.GONE);
                            }else{
                                for (int i = 0; i < response.length(); i++) {

                                    // Each object is parsed on its own; a missing key throws
                                    // JSONException, which skips just that reply while the loop
                                    // continues.
                                    try {
                                        JSONObject obj = response.getJSONObject(i);
                                        Comment comment = new Comment();
                                        comment.setCmid(obj.getString("ID"));
                                        comment.setComment(obj.getString("comment"));
                                        comment.setPositivesCount(obj.getString("positivesCount"));
                                        comment.setNegativesCount(obj.getString("negativesCount"));
                                        comment.setDate(obj.getString("date"));
                                        comment.setUserId(obj.getString("userId"));
                                        comment.setUserRealName(obj.getString("userRealName"));
                                        comment.setUserDescription(obj.getString("userDescription"));

                                        comment.setUserPictureUrl(obj.getString("userPictureUrl"));
                                        comment.setUserScore(obj.getString("userScore"));

                                        commentItems.add(comment);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                loadmore.setVisibility(View.GONE);
                            }

                            if (isFirstLoad) {
                                progressBar.setVisibility(View.GONE);
                                // Here comment is the parent field, because the loop's local
                                // comment is out of scope. Since each row is one grid cell with a
                                // span of 1, the list shows as a single column.
                                contentAdapter = new SingleCommentRecyclerAdapter(SingleComment.this,commentItems,comment);
                                recyclerView.setHasFixedSize(true);
                                layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(contentAdapter);

                            } else {
                                // New rows refresh the adapter and reopen paging. No new rows
                                // marks the last page and leaves isLoading set, so scrolling stops
                                // asking for pages.
                                if (commentItems.size() > previousCount) {

                                    contentAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();

                                    isLastPage = false;
                                    isLoading = false;

                                } else {
                                    isLastPage = true;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    loadmore.setVisibility(View.GONE);
                    // A failed later page rolls currentPage back and clears isLoading, so the next
                    // scroll to the end retries the same page number.
                    if (!isFirstLoad) {
                        SingleComment.this.currentPage--;
                        isLoading = false;
                    }
                }
            });
            AppController.getInstance().addToRequestQueue(req);
        }else{
            Toast.makeText(getApplicationContext(),"به اینترنت متصل نیستید .",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts the typed reply with Volley. The password hash goes in the URL, and the form fields
     * come from getParams.
     */
    public void WriteCm(){

        progressBar.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, ServerUrls.URL +"submitShopContentReplay"+"&password="+AppController.getInstance().getPrefManger().getHash(),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see res", response);
                        // Any body other than "0" counts as accepted. The input is cleared and the
                        // soft keyboard is hidden from the focused view.
                        if(response.compareTo("0") != 0){
                            Toast.makeText(SingleComment.this,"نظر شما با موفقیت ارسال شد , پس از بررسی منتشر خواهد شد.با تشکر",Toast.LENGTH_LONG).show();
                            commentInput.setText("");
                            progressBar.setVisibility(View.GONE);
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        }else{
                            Toast.makeText(SingleComment.this,"نظر شما  ارسال نشد , لطفا دوباره تلاش کنید.",Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);

                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        progressBar.setVisibility(View.GONE);
                        NetworkResponse response = error.networkResponse;
                        // Only a ServerError that has a network response shows the failure toast.
                        // Other errors, such as timeouts, just hide the spinner.
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Toast.makeText(SingleComment.this, "با مشکل مواجه شد.", Toast.LENGTH_LONG).show();
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                        }



                    }
                }) {

            // Volley calls this when it builds the request body, so the comment text is whatever
            // the input holds at that moment.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                Log.d("SSs", "SEND POST");
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("shopContentId",contentId);
                params.put("commentId",comment.getCmid());
                params.put("comment",commentInput.getText().toString());
                params.put("deviceCode",AppController.getInstance().getPrefManger().getDeviceCode());

                return checkParams(params);
            }


        };

        // add it to the RequestQueue
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Posts an empty form body to the URL passed as the first execute argument. The server's body
     * is stored in the outer response field, and the result string itself is not used.
     */
    public class SendComment extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... url1) {

            // Nothing is ever appended, so the body sent is zero bytes long.
            StringBuilder postData = new StringBuilder();

            URL url;

            try {
                url = new URL(url1[0]);
            } catch (MalformedURLException e) {
                // A malformed URL is rethrown unchecked and is not caught by the try blocks below.
                throw new IllegalArgumentException("invalid url: " + url1[0]);
            }
            byte[] postDataBytes = postData.toString().getBytes();

            Log.v("post", "Posting '" + postData.toString() + "' to " + url);

            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + url);

                // The connection is wrapped by Firebase Performance monitoring before it is
                // configured.
                conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection()) ;
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The fixed length must equal the bytes written below, which here is zero.
                conn.setFixedLengthStreamingMode(postDataBytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out1= conn.getOutputStream();
                out1.write(postDataBytes);
                out1.close();


                // This call sends the request and blocks until the status line is read.
                int responseCode=conn.getResponseCode();


                InputStream is = null;
                StringBuffer thebuffer2;
                // For a non-200 status the body is read into response, then an IOException is
                // thrown, which the catch below only prints.
                if (responseCode != 200) {
                    is = conn.getInputStream();
                    thebuffer2 = new StringBuffer();
                    int oo;
                    // Reads one byte at a time until -1 and appends each byte as a single char.
                    while ((oo = is.read()) != -1)
                        thebuffer2.append((char) oo);


                    Log.d("response 11 ", thebuffer2.toString()+" - "+responseCode);
                    response = thebuffer2.toString();

                    throw new IOException("Post failed with error code " + responseCode);
                }else{
                    is = conn.getInputStream();
                    thebuffer2 = new StringBuffer();
                    int oo;
                    while ((oo = is.read()) != -1)
                        thebuffer2.append((char) oo);


                    Log.d("response 11 ", thebuffer2.toString()+" - "+responseCode);
                    response = thebuffer2.toString();
                }
            } catch(ProtocolException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Always null; the outcome reaches onPostExecute through the response field instead.
            return null;
        }



        @Override
        protected void onProgressUpdate(String... progress) {
        }


        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread; a null or "0" response shows the failure toast, and
            // anything else clears the input.
            if(response == null || response.compareTo("0") == 0) {
                Toast.makeText(SingleComment.this,"نظر شما  ارسال نشد , لطفا دوباره تلاش کنید.",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(SingleComment.this,"نظر شما با موفقیت ارسال شد , پس از بررسی منتشر خواهد شد.",Toast.LENGTH_SHORT).show();
                commentInput.setText("");
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
