/*
 * Shows one piece of content, a video or an image, fetched by its id from the server, and lets the
 * user like it, bookmark it, open its comments or its author's profile, and save it to the device.
 * onCreate sizes the views and sends one Volley request for the content JSON. Its response
 * listener stores the first parsed item in contentList, fills the views, picks video or image
 * display, and attaches every click listener, so none of those actions work until that response
 * arrives. View progress is reported through getVideoSeenReward, guest views through SendView, and
 * likes through addRemoveLike. Saving runs DownloadVideo, which writes an encrypted copy and
 * records it in SQLite, and then DownloadFeaturedImage, which hands off to SingleVideo.
 */
package hsp.interchange.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Rate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras contentId (a string) and bookmark (an int); when the intent has no
 * extras, contentId stays null and every request URL carries the text null as the content id.
 */
public class SingleVideoLoad extends AppCompatActivity {

    /**
     * Static, so the last onCreate of any instance overwrites it; it holds the full display height
     * in pixels and the video and image heights are derived from it.
     */
    public static int screenHeight;


    public static int screenWidth;
    ObservableScrollView scrollView;
    VideoView videoView;
    ProgressBar progressBar;
    NetworkImageView contentImageView;
    LinearLayout commentsButton, likeButton, downloadButton;
    private LinearLayout likelayout;
    RelativeLayout profileLayout;
    ImageView screenImageView,likeImageView;
    TextView likeCountView,commentCountView,viewCountView,dateView,titleView,profileNameView,bodyView;
    CircularNetworkImageView userImageView;
    Toolbar toolbar;
    String likeUrl,sendViewUrl;
    /**
     * True when the local rate table holds an "up" entry for this content or the user has just
     * liked it; the like button's listener reads it to choose between like and unlike.
     */
    boolean liked=false;
    /**
     * Set by onCreateOptionsMenu when this content is already in the local favorites, and flipped
     * by the star menu item so the next press does the opposite action.
     */
    boolean isFavorite=false;
    /**
     * Comma-joined ids of all saved favorites, rebuilt after each star press.
     */
    String favoriteIds="";
    int bookmark=0;
    /**
     * Raw body of the last SendView or addRemoveLike response; both tasks write it, and
     * addRemoveLike reads it in onPostExecute to detect a refusal.
     */
    private String response;
    /**
     * Stays null until the content response has been parsed, so the star menu item is ignored
     * until then.
     */
    private SQLiteHandler db;
    private ArrayList<Rate> rates;
    ConnectionDetector connectionDetector;
    /**
     * Null until the content has loaded; onCreateOptionsMenu skips its favorite check while this
     * is null.
     */
    private ArrayList<Content> favorites;
    private boolean isLogin;
    /**
     * Kept so the star icon can be swapped after the menu has been built.
     */
    private Menu menu;
    /**
     * Recomputed on each like press from the count that came with the content.
     */
    int likeCount;
    private ProgressDialog mProgressDialog;
    /**
     * Read from the extras and inserted as text into every view, like, comment and favorite
     * request.
     */
    private String contentId;
    String videoUrl;
    /**
     * Last path segment of the content URL, set when the content loads; DownloadVideo,
     * DownloadImage and DownloadVideo's cancel handler build file paths from it, and
     * DownloadFeaturedImage overwrites it with the featured image's name.
     */
    String fileName;
    private String contenturl;
    /**
     * Cleared by DownloadVideo.onCancelled; doInBackground and onPostExecute check it so a stopped
     * download writes nothing and records nothing.
     */
    private boolean running=true;
    File videoFile;
    /**
     * Output stream and connection shared by all three download tasks, so the one most recently
     * started holds these fields; onCancelled closes whichever is stored here.
     */
    FileOutputStream fileOutput;
    HttpURLConnection downloadConnection;
    ImageLoader imageLoader;
    /**
     * Holds the parsed content items; every later step uses only the first element, so this list
     * must not be empty when any listener or menu handler runs.
     */
    private ArrayList<Content> contentList = new ArrayList<Content>();

    /**
     * Reverses encodeFile when given the same key and one complete output of encodeFile, because
     * doFinal treats its input as a whole message. The key must be a length AES accepts (16, 24 or
     * 32 bytes), or cipher.init throws.
     */
    public static byte[] decodeFile( byte[] key, byte[] fileData) throws Exception {
        Key secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(fileData);
    }

    /**
     * Encrypts the whole byte array in one doFinal call with the platform's default transformation
     * for "AES"; DownloadVideo calls it once per read chunk.
     */
    public static byte[] encodeFile(byte[] key, byte[] fileData) throws Exception {
        Key secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(fileData);
    }
    /**
     * Builds an AES key by seeding a SHA1PRNG generator with the UTF-8 bytes of the password and
     * letting KeyGenerator draw the key bits from that generator.
     */
    public static byte[] generateKey(String password) throws Exception {
        // 128 bits gives a 16-byte key from getEncoded.
        final int keySize = 128;
        byte[] keyStart = password.getBytes("UTF-8");
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        // The seed is set before the generator is first used, so the key bits come from the
        // password seed rather than from system entropy.
        sr.setSeed(keyStart);
        kgen.init(keySize, sr);
        SecretKey skey = kgen.generateKey();
        byte[] key = skey.getEncoded();
        return key;
    }

    /**
     * Shows a title only when the app bar is fully collapsed and restores the blank title as soon
     * as it opens again.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, because the layout is
                // measured by then; -1 marks it as not yet read.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is zero when fully open and falls to minus the range when
                // collapsed; for example, with a range of 300 an offset of -300 gives 300 + -300 =
                // 0, which shows the title.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("ویدیو");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }
    /**
     * Sends a GET to the given submitContentView URL and shows the server's message text in a
     * dialog when the reply reports success with a non-empty messageStatus. Callers pass
     * viewStatus 0 when the page opens, 1 when the video is ready and 2 when it finishes.
     */
    public void getVideoSeenReward(final String url) {
        Log.d("is", "send ");
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("see mmv", response.toString());
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first element is read; an empty array or a first element that is
                    // not an object throws and is caught below, so nothing is shown.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    // status is compared as text, so a numeric 200 and a string "200" in the JSON
                    // both match after getString.
                    if (jsonObject.getString("status").compareTo("200") == 0) {
                        if (jsonObject.getString("messageStatus").compareTo("") != 0) showDialog(jsonObject.getString("messageStatus"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                // Only server errors that carry a body are examined; timeouts and connection
                // errors are just logged.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        // A body such as {"status":400,"status_text":"..."} shows status_text as a
                        // warning toast; other status values are only logged.
                        if (obj.getInt("status") == 400) {
                            Toasty.warning(SingleVideoLoad.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // returned data is not JSONObject?
                        Toasty.warning(SingleVideoLoad.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Returns true only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY and
     * all other states give false, and the download button then shows a toast instead of starting
     * a download.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Back starts MainActivity afresh and finishes this screen instead of returning to
        // whatever screen opened it.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Android calls this only when the activity declares that it handles orientation changes
     * itself; otherwise it recreates the activity and onCreate sizes the views again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // In landscape the video's existing layout params are given the full display width and
            // height in pixels.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params1.width = displaymetrics.widthPixels;
            params1.height = displaymetrics.heightPixels;
            // Posting defers the scroll until the pending layout pass has run, so the scroll uses
            // the toolbar's current bottom edge.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, toolbar.getBottom());
                }
            });
            // The fullscreen flag hides the status bar while in landscape; the portrait branch
            // clears it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params2.width = displaymetrics.widthPixels;
            // Portrait height is a fixed 250 dp converted to pixels, for example 250 × 3.0 density
            // = 750 px, unlike onCreate, which uses 43% of the screen height.
            params2.height = (int) (250 * displaymetrics.density);
            videoView.setLayoutParams(params2);
            videoView.requestLayout();
            // The action bar and toolbar are shown again when the user returns to portrait.
            getSupportActionBar().show();
            toolbar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sets up the views and, when online, sends the content request; everything that depends on
     * the content, including every click listener, is set in that request's response listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlevideoload);
        // getInt returns 0 for bookmark when the key is absent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            contentId = extras.getString("contentId");
            bookmark = (extras.getInt("bookmark"));
        }
        connectionDetector=new ConnectionDetector(getApplicationContext());
        // The static screen size is captured here, before it is used to size the video and image
        // views.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar is looked up and set as the action bar a second time, after its title text
        // has been cleared and the custom title view has been found.
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbar_title.setTextSize(18);
        setSupportActionBar(toolbar);
        likeButton = findViewById(R.id.like);
        likelayout = findViewById(R.id.likelayout);
        commentsButton = findViewById(R.id.comments);
        downloadButton = findViewById(R.id.download);
        profileLayout = findViewById(R.id.profile_layout);
        likeImageView = findViewById(R.id.likeimg);
        screenImageView = findViewById(R.id.screen);
        likeCountView = findViewById(R.id.likecount);
        viewCountView = findViewById(R.id.viewcount);
        commentCountView = findViewById(R.id.commentnum);
        titleView = findViewById(R.id.title);
        dateView = findViewById(R.id.date);
        profileNameView = findViewById(R.id.profile);
        bodyView = findViewById(R.id.body);
        userImageView = findViewById(R.id.imageuser);
        scrollView = findViewById(R.id.scroll);
        videoView = findViewById(R.id.image);
       contentImageView = findViewById(R.id.imagecontent);
        progressBar = findViewById(R.id.progressvideo);
        isLogin= AppController.getInstance().getPrefManger().getLogin();

        // The video and image views take 43% of the screen height; for example, 1920 px × 0.43 =
        // 825.6, which truncates to 825 px.
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = (int) ((double) screenHeight * 0.43);
        videoView.getLayoutParams().width = screenWidth;
        ViewGroup.LayoutParams params1 = contentImageView.getLayoutParams();
        params1.height = (int) ((double) screenHeight * 0.43);

        // With no connection nothing is requested, so the scroll view stays as laid out and no
        // button or menu action is wired.
        if (connectionDetector.isConnectingToInternet()) {
            // Reports viewStatus 0 on opening, only for logged-in users.
            if(isLogin)getVideoSeenReward(ServerUrls.URL +"submitContentView&viewStatus=0&userId="+AppController.getInstance().getPrefManger().getUserId()+"&contentId="+contentId);

            contenturl= ServerUrls.URL +"getContentData&contentId="+contentId;
            // A JsonArrayRequest built with a URL only uses GET, and its listener runs on the main
            // thread, so it can update views directly.
            JsonArrayRequest movieReq = new JsonArrayRequest(contenturl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see content", response.toString());
                            // The scroll view is shown as soon as any response arrives, even if no
                            // item parses.
                            scrollView.setVisibility(View.VISIBLE);
                            String res = response.toString();
                            if (res.compareTo("0") == 0) {
                                Log.d("Nothing","noth");
                            }
                            else {
                                // Parsing json
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject obj = response.getJSONObject(i);
                                        Content cont = new Content();
                                        cont.setId(obj.getString("ID"));
                                        cont.setTitle(obj.getString("title"));
                                        cont.setDescription(obj.getString("description"));
                                        cont.setFeaturedImageUrl(obj.getString("featuredImageUrl"));
                                        cont.setType(obj.getString("isImage"));
                                        cont.setContentDataUrl(obj.getString("contentDataUrl"));
                                        cont.setPublishDate(obj.getString("publishDate"));
                                        cont.setCategoryID(obj.getString("categoryId"));
                                        cont.setCategoryName(obj.getString("categoryName"));
                                        cont.setLikeCount(obj.getString("likeCount"));
                                        cont.setViewCount(obj.getString("viewCount"));
                                        cont.setCommentCount(obj.getString("commentCount"));
                                        cont.setUserId(obj.getString("UserId"));
                                        cont.setUserRealName(obj.getString("userRealName"));
                                        cont.setUserPictureUrl(obj.getString("userPictureUrl"));
                                        cont.setUserScore(obj.getString("score"));
                                        cont.setUserType(obj.getString("userType"));
                                        cont.setUserDescription(obj.getString("userDescription"));
                                        // adding content to the list
                                        contentList.add(cont);
                                        Log.d("Content user", obj.getString("userPictureUrl") + " -");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // With no parsed item the listener stops here, leaving the views
                                // unfilled and every button without a listener.
                                if (contentList.isEmpty()) return;

                                toolbar_title.setText(contentList.get(0).getTitle());

                                imageLoader = AppController.getInstance().getImageLoader();
                                likeCountView.setText(contentList.get(0).getLikeCount());
                                commentCountView.setText(contentList.get(0).getCommentCount());
                                viewCountView.setText(contentList.get(0).getViewCount());
                                dateView.setText(contentList.get(0).getPublishDate());
                                bodyView.setText(contentList.get(0).getDescription());
                                titleView.setText(contentList.get(0).getTitle());
                                userImageView.setImageUrl(contentList.get(0).getUserPictureUrl(),imageLoader);
                                profileNameView.setText(contentList.get(0).getUserRealName());
                                // db, rates and favorites are set only at this point, which is why
                                // the star menu item checks db for null.
                                db = new SQLiteHandler(getApplicationContext());
                                rates = db.getRateDetails();
                                favorites = db.getFavorites();
                                // Rebuilds the options menu now that favorites is known, so
                                // onCreateOptionsMenu can mark the star.
                                invalidateOptionsMenu();

                                String[] fileNameSplit=contentList.get(0).getContentDataUrl().split("/");
                                fileName=fileNameSplit[fileNameSplit.length-1];
                                Log.d(" / split",fileName+" - ");
                                // Saved files live under the app-specific external files
                                // directory, in ConversationLearning/video.
                                videoFile = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video/"+fileName);
                                // Type "0" is treated as video; when a saved copy already exists,
                                // the download button is hidden.
                                if(contentList.get(0).getType().compareTo("0")==0){
                                    if(videoFile.exists()){
                                        downloadButton.setVisibility(View.GONE);
                                    }
                                }
                                else if(contentList.get(0).getType().compareTo("1")==0){
                                    Log.d("is image","yes image");
                                    videoView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    contentImageView.setVisibility(View.VISIBLE);
                                    contentImageView.setImageUrl(contentList.get(0).getContentDataUrl(),imageLoader);
                                    contentImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SingleVideoLoad.this, CompleteImage.class);
                                            intent.putExtra("imgurl",contentList.get(0).getContentDataUrl());
                                            startActivity(intent);
                                        }
                                    });
                                }

                                // Any "up" rate stored for this content id marks the like button
                                // red and sets liked, so the first press will unlike.
                                if (rates != null) {
                                    for (Rate r : rates) {
                                        Log.d("FAV ID", r.getId()+"S "+contentId+r.getUp());
                                        if (r.getId().compareTo(contentId) == 0 && r.getUp().compareTo("up") == 0) {

                                            likeImageView.setImageResource(R.drawable.ic_favorite_red);

                                            likeCountView.setTextColor(getResources().getColor(R.color.red));
                                            likelayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderred));

                                            liked = true;
                                        }

                                    }
                                }


                              Log.d("IMG VIDEo","-- "+ contentList.get(0).getType());
                                // The content type is checked again here to set up playback for
                                // videos, or the local or remote image for images.
                                if(contentList.get(0).getType().compareTo("0")==0){
                                    videoView.setVisibility(View.VISIBLE);
                                    contentImageView.setVisibility(View.GONE);
                                    videoUrl= contentList.get(0).getContentDataUrl();

                                    // The controller is anchored to the video view and kept in a
                                    // final local so the scroll callback below can hide it.
                                    final MediaController controller = new MediaController(SingleVideoLoad.this);
                                    controller.setAnchorView(videoView);
                                    videoView.setMediaController(controller);
                                    // A saved copy is played from its file path when it exists;
                                    // otherwise the remote URL is streamed.
                                    if(videoFile.exists()){
                                        Log.d("path video",videoFile.getPath());
                                        videoView.setVideoURI(Uri.parse(new File(videoFile.getPath()).toString()));
                                    } else {
                                        videoView.setVideoURI(Uri.parse(contentList.get(0).getContentDataUrl()));
                                    }
                                    // Reports viewStatus 2 when playback reaches the end, checking
                                    // the login state at that moment.
                                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            if(AppController.getInstance().getPrefManger().getLogin()){
                                                getVideoSeenReward(ServerUrls.URL +"submitContentView&viewStatus=2&userId="+AppController.getInstance().getPrefManger().getUserId()+"&contentId="+contentId);
                                            }
                                        }
                                    });

                                    videoView.requestFocus();
                                    // Playback starts as soon as the player is prepared, the
                                    // loading spinner is hidden, and viewStatus 1 is reported for
                                    // logged-in users.
                                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            progressBar.setVisibility(View.GONE);
                                            videoView.start();
                                            if(AppController.getInstance().getPrefManger().getLogin()){
                                                getVideoSeenReward(ServerUrls.URL +"submitContentView&viewStatus=1&userId="+AppController.getInstance().getPrefManger().getUserId()+"&contentId="+contentId);
                                            }
                                        }
                                    });


                                    // Hides the floating media controller on any scroll so it does
                                    // not stay over content that has moved.
                                    scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                                        @Override
                                        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                                            if (controller.isShowing()) {
                                                controller.hide();
                                            }
                                        }

                                        @Override
                                        public void onDownMotionEvent() {
                                        }

                                        @Override
                                        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                                        }
                                    });
                                }
                                else if(contentList.get(0).getType().compareTo("1")==0){
                                    Log.d("is image","yes image");
                                    videoView.setVisibility(View.GONE);

                                    contentImageView.setVisibility(View.VISIBLE);
                                    if(videoFile.exists()){
                                        contentImageView.setImageURI(Uri.parse(new File(videoFile.getPath()).toString()));
                                    } else {
                                        contentImageView.setImageUrl(contentList.get(0).getContentDataUrl(),imageLoader);
                                    }

                                    contentImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SingleVideoLoad.this, CompleteImage.class);
                                            intent.putExtra("imgurl",contentList.get(0).getContentDataUrl());
                                            startActivity(intent);
                                        }
                                    });
                                }
                               // For logged-in users the URL is only stored here; SendView runs
                               // only in the guest branch, which sends the push registration id in
                               // place of a user id.
                               if(isLogin)sendViewUrl=ServerUrls.URL +"submitContentView&userId="+ AppController.getInstance().getPrefManger().getUserId()+"&contentId="+contentId;
                                else {
                                   sendViewUrl= ServerUrls.URL +"submitContentView&gcm="+ MainActivity.regId+"&contentId="+contentId;
                                    Log.d("view url",sendViewUrl);
                                    new SendView().execute(sendViewUrl);
                                }
                                // The download reuses fileName computed when the content loaded;
                                // the split below only feeds the log.
                                downloadButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isExternalStorageWritable()) {
                                            String[] fileNameSplit=contentList.get(0).getContentDataUrl().split("/");
                                            Log.d(" / split",fileNameSplit[fileNameSplit.length-1]+" - ");

                                            new DownloadVideo().execute(contentList.get(0).getContentDataUrl());
                                        } else {
                                            Toast.makeText(getApplicationContext(),"اجازه ی دانلود وجود ندارد . ",Toast.LENGTH_SHORT).show();
                                            Log.d("Git "," Ava");
                                        }
                                    }
                                });


                                // Comments open only while online, passing just the content id.
                                commentsButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(connectionDetector.isConnectingToInternet()){

                                            Intent intent = new Intent(SingleVideoLoad.this, Comments.class);
                                            intent.putExtra("contentId", contentId);
                                            startActivity(intent);
                                        }
                                        else Toast.makeText(SingleVideoLoad.this,"به اینترنت متصل نیستید.",Toast.LENGTH_SHORT).show();
                                    }
                                });


                                // The profile screen gets the author's details from the loaded
                                // content, not from a new request.
                                profileLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(SingleVideoLoad.this, Profiles.class);
                                        intent.putExtra("userId", contentList.get(0).getUserId());
                                        intent.putExtra("userName", contentList.get(0).getUserRealName());
                                        intent.putExtra("userDesc", contentList.get(0).getUserDescription());
                                        intent.putExtra("userPic", contentList.get(0).getUserPictureUrl());
                                        intent.putExtra("userScore", contentList.get(0).getUserScore());
                                        startActivity(intent);
                                    }
                                });

                                // Toggling requires a connection. The local rate table and the
                                // icon change at once, before the server call in addRemoveLike
                                // completes.
                                likeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            if (!liked) {
                                                db.addRate(contentId, "up");
                                                likeImageView.setImageResource(R.drawable.ic_favorite_red);
                                                likeCountView.setTextColor(getResources().getColor(R.color.red));
                                                likelayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderred));
                                                if(isLogin){
                                                    likeUrl = ServerUrls.URL +"submitUserLike&userId="+ AppController.getInstance().getPrefManger().getUserId()+"&contentId="+contentId+"&like=1";

                                                }
                                                else {
                                                    likeUrl = ServerUrls.URL +"submitUserLike&gcm="+ MainActivity.regId+"&contentId="+contentId+"&like=1";
                                                }
                                                Log.d("like url",likeUrl);
                                                new addRemoveLike().execute(likeUrl);
                                                liked = true;
                                                // The shown count is derived from the count loaded
                                                // with the content, not from the text on screen; for
                                                // example, a loaded "10" shows 11 after a like and 9
                                                // after an unlike. A non-numeric count makes
                                                // parseInt throw.
                                                likeCount = Integer.parseInt(contentList.get(0).getLikeCount());
                                                likeCount++;
                                                likeCountView.setText("" + likeCount);
                                            } else {
                                                // Unliking deletes the local rate for this content
                                                // id and restores the white icon and plain border.
                                                db.deleteRate(contentId);
                                                likeImageView.setImageResource(R.drawable.ic_favorite_white);
                                                likeCountView.setTextColor(getResources().getColor(R.color.white));
                                                likelayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                                                liked = false;
                                                likeCount = Integer.parseInt(contentList.get(0).getLikeCount());
                                                likeCount--;
                                                likeCountView.setText("" + likeCount);
                                                if(isLogin){
                                                    likeUrl = ServerUrls.URL +"submitUserLike&userId="+ AppController.getInstance().getPrefManger().getUserId()+"&contentId="+contentId+"&like=0";
                                                }
                                                else {
                                                    likeUrl = ServerUrls.URL +"submitUserLike&gcm="+ MainActivity.regId+"&contentId="+contentId+"&like=0";
                                                }
                                                Log.d("dislike url",likeUrl);
                                                new addRemoveLike().execute(likeUrl);
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(),"اینترنت متصل نیست . ",Toast.LENGTH_SHORT).show();
                                        }


                                    }
                                });
                            }

                        }
                    }, new Response.ErrorListener() {

                // A failed content request is only logged; no listener is attached, so the buttons
                // do nothing.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());

                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);
        }


    }


    /**
     * Builds the menu and fills the star when this content is among the saved favorites. It can
     * run before the content has loaded; favorites is still null then, so the loop is skipped, and
     * the invalidateOptionsMenu call after loading runs it again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video, menu);
        this.menu=menu;
        if(favorites!=null)for(Content content : favorites){
            Log.d("FAV ID",content.getId()+"S");
            if(content.getId().compareTo(contentList.get(0).getId())==0){
                isFavorite=true;
                // The first menu item is taken to be the star.
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_star_white_24dp));
            }
        }
        return true;
    }

    /**
     * Handles the home arrow and the star; the star toggles a full local copy of the content in
     * the favorites table.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home behaves like back: MainActivity is started and this screen finishes.
        if (id == android.R.id.home) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }

        // Ignored until the content has loaded and db exists.
        if (id == R.id.action_star && db != null) {
            if(!isFavorite){
                // Every field of the loaded content is stored, so the favorites list can show it
                // without a network request.
                db.addFavorite(contentList.get(0).getId(),contentList.get(0).getTitle(),contentList.get(0).getDescription(),contentList.get(0).getFeaturedImageUrl(),contentList.get(0).getContentDataUrl(),contentList.get(0).getPublishDate(),contentList.get(0).getCategoryID(),contentList.get(0).getCategoryName(),contentList.get(0).getLikeCount(),contentList.get(0).getType(),contentList.get(0).getViewCount(),contentList.get(0).getCommentCount(),contentList.get(0).getUserId(),contentList.get(0).getUserRealName(),contentList.get(0).getUserPictureUrl(),contentList.get(0).getUserScore(),contentList.get(0).getUserDescription(),contentList.get(0).getEnglishDesc(),contentList.get(0).getPersianDesc(),contentList.get(0).getNextLessonID(),contentList.get(0).getPreviusLessonId());
                Toast.makeText(this,"این مطلب به لیست نشان شده ها اضافه شد .",Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_star_white_24dp));
                // For image content, the picture itself is also fetched to disk by DownloadImage.
                if(contentList.get(0).getType().compareTo("1")==0) {
                    new DownloadImage().execute(contentList.get(0).getContentDataUrl());
                }
                isFavorite=true;
                favorites = null;
                favorites = db.getFavorites();
                // The ids are joined and the last comma is cut; for example, favorites 5 and 9
                // give "5,9," and then "5,9". The just-added item is expected to make the list
                // non-empty, since an empty string here would make substring throw.
                favoriteIds = "";
                for (Content content : favorites) {
                    favoriteIds += content.getId() + ",";
                }
                favoriteIds=favoriteIds.substring(0,favoriteIds.length()-1);

            }
            else if(isFavorite){
                db.deleteFavorite(contentList.get(0).getId());
                Toast.makeText(this,"این مطلب از لیست نشان شده ها حذف شد .",Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_star_border_white_24dp));
                isFavorite=false;
                favorites=null;
                favoriteIds="";
                favorites = db.getFavorites();
                for (Content content : favorites) {
                    favoriteIds += content.getId() + ",";
                }
            }
        }


        return super.onOptionsItemSelected(item);
    }



    /**
     * Pauses playback when the screen leaves the foreground; onResume does not restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Downloads the content file, encrypts it chunk by chunk into the video directory, then
     * records it in the saved-paths table and starts DownloadFeaturedImage. A progress dialog
     * shows 0 to 100 and can stop the task.
     */
    class DownloadVideo extends AsyncTask<String, String, String> {


        /**
         * The target file, kept in a field so onPostExecute can delete it when the task fails.
         */
        File outputFile;

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // Set again here so a download started after an earlier cancel can run.
            running = true;

            mProgressDialog = new ProgressDialog(SingleVideoLoad.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود ویدیو...");

            // Back or the negative button cancels the task with interruption, which routes to
            // onCancelled instead of onPostExecute; touching outside the dialog does nothing.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    cancel(true);
                }
            });
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {

            // A false flag makes the task return null without touching the network or disk.
            if (running) {
                int count;
                try {
                    // The same fixed password is used for every file, so the key is derived the
                    // same way on every download.
                    byte []key=generateKey("password");
                    // The directory is created with any missing parents before the file is opened.
                    File direct = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video");
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    outputFile = new File(direct, fileName);
                     long total = 0;
                    // An absent file has length 0, so a fresh download always differs from any
                    // positive server length.
                    int localFileSize = (int) outputFile.length();

                    URL url = new URL(f_url[0]);
                    // The connection is wrapped by Firebase Performance for network timing and
                    // stored in the shared field so onCancelled can disconnect it.
                    downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    downloadConnection.setRequestMethod("GET");
                    downloadConnection.setDoOutput(false);
                    downloadConnection.connect();

                    // this will be useful to display download percentage might be -1: server did not report the length
                    int serverFileSize = downloadConnection.getContentLength();

                    // The transfer is skipped when the local length equals the server's
                    // Content-Length; the path is still returned, and onPostExecute treats that as
                    // success.
                    if (serverFileSize != localFileSize) {
                        fileOutput = new FileOutputStream(outputFile);

                        InputStream input = downloadConnection.getInputStream();
                        byte data[] = new byte[1024];

                        // Each read chunk is encrypted on its own, so the file is a concatenation
                        // of separate cipher outputs, one for each read, not one cipher stream
                        // over the whole download.
                        while ((count = input.read(data)) > 0) {
                            // Progress is the integer percentage of bytes read; for example,
                            // 512000 bytes of 1024000 gives 51200000 / 1024000 = 50.
                            total += count;

                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            publishProgress("" + (int) ((total * 100) / serverFileSize));

                            // writing data to file
                            byte[] sec = encodeFile(key, Arrays.copyOf(data, count));
                            // Only the ciphertext of the count bytes read is written; copyOf trims
                            // the unused tail of the 1024-byte buffer.
                            fileOutput.write(sec);
                        }
                        // closing streams
                        fileOutput.close();

                    }
                    // A non-empty path signals success to onPostExecute.
                    return outputFile.getAbsolutePath();

                } catch (Exception e) {
                    // Any failure, including I/O and crypto errors, is reported to Crashlytics and
                    // turned into the empty-string result.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Log.d("Downloader", " " + e.getMessage());
                }
                return "";
            }
            // Null is returned only when running was already false; onPostExecute then does
            // nothing because it checks the same flag.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String downloadedVideoUri) {

            // dismiss the dialog after the file was downloaded
            if (running) {
                // On success the content is recorded in the saved-paths table with all its fields,
                // and the featured image download follows; on failure the partial file is deleted.
                if (!downloadedVideoUri.equals("")) {
                    mProgressDialog.dismiss();
                    db.addPath(contentList.get(0).getId(),contentList.get(0).getTitle(), contentList.get(0).getDescription(), contentList.get(0).getFeaturedImageUrl(), contentList.get(0).getContentDataUrl(), contentList.get(0).getPublishDate(), contentList.get(0).getCategoryID(), contentList.get(0).getCategoryName(), contentList.get(0).getLikeCount(), contentList.get(0).getType(), contentList.get(0).getViewCount(),contentList.get(0).getCommentCount(),contentList.get(0).getUserId(),contentList.get(0).getUserRealName(),contentList.get(0).getUserPictureUrl(),contentList.get(0).getUserScore(),contentList.get(0).getUserDescription(),contentList.get(0).getEnglishDesc(),contentList.get(0).getPersianDesc(),contentList.get(0).getNextLessonID(),contentList.get(0).getPreviusLessonId());
                    // DownloadFeaturedImage ends by opening SingleVideo, so this screen closes
                    // only after both downloads.
                    new DownloadFeaturedImage().execute(contentList.get(0).getFeaturedImageUrl());
                } else {
                    Log.d("filee", outputFile.getAbsolutePath());
                    if (outputFile.exists())
                        outputFile.delete();
                    mProgressDialog.dismiss();
                }
            }

        }

        /**
         * Runs on the main thread after cancel; it clears running, deletes the partial file,
         * disconnects and closes the stream so nothing stays half written.
         */
        @Override
        protected void onCancelled() {
            running = false;
            Log.d("filename",fileName+"--");
            Toast.makeText(SingleVideoLoad.this,"دانلود ویدیو متوقف شد .",Toast.LENGTH_LONG).show();
            // The path is rebuilt from fileName, so it points at the video file only while no
            // other task has changed fileName.
            File file = new File(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/video/", fileName);

            if (file.exists()) {
                file.delete();
            }
            if (downloadConnection != null) {
                downloadConnection.disconnect();
            }
            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("CANEcel", "EDD");
        }
    }



    /**
     * Fetches the content's featured image into the same directory without encryption, then opens
     * SingleVideo for the content and finishes this screen.
     */
    class DownloadFeaturedImage extends AsyncTask<String, String, String> {


        File outputFile;

        @Override
        protected void onPreExecute() {

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {

            int count;
            try {
                File direct = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video");
                // The directory is created before the file is opened.
                direct.mkdirs();
                if (!direct.exists()) {
                    direct.mkdirs();
                }

                String[] f=contentList.get(0).getFeaturedImageUrl().split("/");
                // Overwrites the shared fileName with the image's last path segment; later code
                // that reads fileName sees this name.
                fileName=f[f.length-1];
                outputFile = new File(direct, fileName);
                long total = 0;
                int localFileSize = (int) outputFile.length();

                URL url = new URL(f_url[0]);
                downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                downloadConnection.setRequestMethod("GET");
                downloadConnection.setDoOutput(false);
                downloadConnection.connect();

                // this will be useful to display download percentage might be -1: server did not report the length
                int serverFileSize = downloadConnection.getContentLength();

                // Same skip rule as the video: an equal local length means no transfer.
                if (serverFileSize != localFileSize) {
                    fileOutput = new FileOutputStream(outputFile);

                    InputStream input = downloadConnection.getInputStream();
                    byte data[] = new byte[1024];

                    while ((count = input.read(data)) > 0) {
                        total += count;

                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / serverFileSize));

                        // writing data to file
                        fileOutput.write(data, 0, count);
                    }
                    // closing streams
                    fileOutput.close();

                }
                // Errors return an empty string after being reported to Crashlytics.
                return outputFile.getAbsolutePath();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.d("Downloader", " " + e.getMessage());
            }
            return "";
        }


        /**
         * The success toast and the hand-off to SingleVideo run whatever path was returned; the
         * content is passed as a Serializable extra named obj.
         */
        @Override
        protected void onPostExecute(String downloadedVideoUri) {

            Toast.makeText(SingleVideoLoad.this,"ویدیو با موفقیت دانلود شد .",Toast.LENGTH_LONG).show();

            Intent i = new Intent(SingleVideoLoad.this, SingleVideo.class);
            i.putExtra("obj", (Serializable) contentList.get(0));
            startActivity(i);
            finish();

        }

    }

    /**
     * Saves an image content's picture under fileName, unencrypted, in the video directory when it
     * is added to favorites; nothing happens when it finishes.
     */
    class DownloadImage extends AsyncTask<String, String, String> {


        File outputFile;

        @Override
        protected void onPreExecute() {

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {

            int count;
            try {
                File direct = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video");
                direct.mkdirs();
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                // fileName is the content URL's last segment set on load, unless
                // DownloadFeaturedImage has replaced it since.
                outputFile = new File(direct, fileName);
                long total = 0;
                int localFileSize = (int) outputFile.length();

                URL url = new URL(f_url[0]);
                downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                downloadConnection.setRequestMethod("GET");
                downloadConnection.setDoOutput(false);
                downloadConnection.connect();

                // this will be useful to display download percentage might be -1: server did not report the length
                int serverFileSize = downloadConnection.getContentLength();

                if (serverFileSize != localFileSize) {
                    fileOutput = new FileOutputStream(outputFile);

                    InputStream input = downloadConnection.getInputStream();
                    byte data[] = new byte[1024];

                    while ((count = input.read(data)) > 0) {
                        total += count;

                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / serverFileSize));

                        // writing data to file
                        fileOutput.write(data, 0, count);
                    }
                    // closing streams
                    fileOutput.close();

                }
                return outputFile.getAbsolutePath();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.d("Downloader", " " + e.getMessage());
            }
            return "";
        }



        /**
         * Nothing is done with the result; failures are visible only through Crashlytics and the
         * log.
         */
        @Override
        protected void onPostExecute(String downloadedVideoUri) {

        }

    }

    /**
     * Shows the server message, rendered as HTML, with one OK button that only closes the dialog,
     * then styles the buttons and message text.
     */
    public void showDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {

                    }
                })
                .show();
        // The views are looked up after show(), because the dialog creates them only when it is
        // shown.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        Button okButton = (Button) dialog.findViewById(android.R.id.button1);
        Button cancelButton = (Button) dialog.findViewById(android.R.id.button2);
        okButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        okButton.setTextSize(19);

        // The message font is loaded from the app assets each time a dialog is shown.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTypeface(typeface);

    }

    /**
     * Posts an empty body to the guest view URL on a background thread; all parameters travel in
     * the URL's query string.
     */
    public class SendView extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progess) {}

        @Override
        protected String doInBackground(String... params) {
            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                // A malformed URL is rethrown unchecked, which escapes doInBackground.
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }
            // The builder is never filled, so the body is always empty and its byte length is 0.
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url);
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + url);

                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // Fixed-length mode with 0 bytes sends Content-Length 0 without buffering.
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();
                InputStream in = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int chr;
                // The body is read byte by byte, and each byte is cast to a char, so only
                // single-byte text comes through unchanged.
                while ((chr = in.read()) != -1) {
                    sb.append((char) chr);
                }
                Log.d("response 11 ", sb.toString() + " - " + status);
                // Stored in the shared response field, which addRemoveLike also writes.
                response = sb.toString();
                // If response is not success
                if (status != 200) {
                    // A non-200 status is thrown as IOException and caught by the handler below,
                    // so it is only logged.
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The result is always null; onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    /**
     * Sends a like or unlike to the server with the same empty-body POST as SendView and shows a
     * failure toast when the server answers "0".
     */
    public class addRemoveLike extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progess) {}

        @Override
        protected String doInBackground(String... params) {
            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url);
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + url.toString());
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();
                InputStream in = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int chr;
                while ((chr = in.read()) != -1) {
                    sb.append((char) chr);
                }
                Log.d("response 11 ", sb.toString() + " - " + status);
                response = sb.toString();
                // If response is not success
                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Reads the shared response field rather than the task result; a body of exactly "0"
            // is treated as a refused like, and null or any other text shows nothing.
            if (response != null && response.compareTo("0")==0) {
                Toast.makeText(SingleVideoLoad.this, "انجام نشد ", Toast.LENGTH_LONG).show();
            }
        }

    }

}
