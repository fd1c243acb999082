/*
 * Shows one lesson item passed in the starting intent: a video that is streamed or played from a
 * downloaded file, or an image that can be opened full size. Alongside it go the title, counts,
 * author and a description whose words can be tapped. onCreate reads the item, fills the views,
 * picks video or image by the type string, reports a view to the server and wires the like,
 * comment, profile and download buttons. Like and bookmark state lives in a local SQLite store and
 * is mirrored to the server by small AsyncTasks. A tapped word is looked up in a second dictionary
 * database by its first letter and shown in CustomDict. A finished DownloadVideo chains
 * DownloadFeaturedImage, which relaunches this screen so the local file is played.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Rate;
import hsp.interchange.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnShowcaseEventListener only so that a showcase appearing sets the word-help
 * preference; the other showcase callbacks do nothing.
 */
public class SingleVideo extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Item shown on this screen, read from the "obj" extra in onCreate; nearly every handler and
     * task reads it, so it must be set before the rest of onCreate runs.
     */
    Content content;
    TextView titleView, bodyView, commentCountView, viewCountView,
            likeCountView, profileView, dateView;
    ImageView screenImage;
    private Menu menu;
    Toolbar toolbar;
    LinearLayout likeButton, downloadButton, commentsButton;
    LinearLayout likeLayout;
    ImageView likeIcon;
    /**
     * Whether the item is liked locally; set from the stored rates in onCreate and flipped by the
     * like button, which uses it to choose between the like=1 and like=0 requests.
     */
    boolean liked = false;
    /**
     * Whether the item is among the local favorites; derived in onCreateOptionsMenu and flipped by
     * the star action.
     */
    boolean bookmarked = false;
    /**
     * Local favorites read in onCreate and read again after each bookmark change;
     * onCreateOptionsMenu compares their ids with the current item.
     */
    private ArrayList<hsp.interchange.model.Content> favorites;
    /**
     * Locally stored rates; an entry with this item's id and the value "up" marks it as liked when
     * the screen opens.
     */
    private ArrayList<Rate> rates;
    RelativeLayout profileLayout;
    /**
     * Id of the current item, copied from content and placed in every server URL and local rate or
     * favorite call.
     */
    private String contentId;
    private boolean isLogin;
    String likeUrl, viewUrl;
    int likeTotal;
    ConnectionDetector connectionDetector;
    ImageLoader imageLoader;
    CircularNetworkImageView userImage;
    VideoView videoView;
    NetworkImageView screenImageView;
    /**
     * Last reply body stored by SendView or addRemoveLike; both tasks write this one field, and
     * addRemoveLike clears it before its request so its onPostExecute reads only its own reply.
     */
    private String response;
    /**
     * Comma-joined ids of all favorites, rebuilt from the database after each bookmark change.
     */
    String favoriteIds = "";
    /**
     * Main local store for rates, favorites, downloaded item records and the user's word list.
     */
    private SQLiteHandler db;
    /**
     * Dictionary store opened with the name "fa_en"; it is searched only through getItemsFromDb.
     */
    private SQLiteHandler db2;
    /**
     * Local file name, first set to the last path segment of the content URL;
     * DownloadFeaturedImage overwrites it with the featured image's name, and DownloadImage,
     * DownloadVideo and onCancelled use whatever value it holds at that moment.
     */
    String fileName;
    /**
     * Screen size in pixels, taken in onCreate; being public and static, these hold the values
     * from the latest instance for any class that reads them.
     */
    public static int screenWidth, screenHeight;
    ProgressBar progressBar;
    private ProgressDialog mProgressDialog;
    /**
     * Stream and connection of the current download are kept in fields rather than locals so that
     * DownloadVideo.onCancelled can close and disconnect them from the UI thread.
     */
    FileOutputStream fileStream;
    HttpURLConnection connection;
    Typeface typeface;
    File videoFile;
    ObservableScrollView scrollView;


    /**
     * Value of the "bookmark" extra; only 1 makes onCreate fetch fresh like, view and comment
     * counts from the server.
     */
    int bookmarkPosition = 0;

    String videoUrl;
    private CustomDict cdd;
    /**
     * Whether the last looked-up word came from an English table; set by the word span's click and
     * read by CustomDict to show or hide the speak button.
     */
    private boolean isEn;
    private boolean isEnMain;
    /**
     * Cleared by DownloadVideo.onCancelled; doInBackground and onPostExecute check it so that a
     * cancelled download does no further work.
     */
    private boolean running = true;
    /**
     * Result of the last word lookup, reset to null before each lookup so that a miss can be
     * detected afterwards.
     */
    private Word item;

    /**
     * Builds the tap handler for one word; the lower-cased word is captured when the span is made,
     * so each span keeps its own word no matter how many are created.
     */
    private ClickableSpan getClickableSpan(final String s) {
        return new ClickableSpan() {
            final String mWord;

            {
                mWord = s.toLowerCase();
            }

            @Override
            public void onClick(View widget) {
                Log.d("tapped on:", mWord);
                // The first character alone picks the dictionary table, and each English table
                // covers a run of letters. For example, "house" starts with h and is searched in
                // e4, while a word that starts with a digit or any other sign matches no branch,
                // so item stays null.
                String checkWord = String.valueOf(mWord.charAt(0));
                item = null;
                Log.d("tapped on: letter", checkWord + "- ");

                if (checkWord.compareTo("a") == 0 || checkWord.compareTo("b") == 0) {
                    item = getItemsFromDb(mWord, "e1");
                    isEn = true;
                } else if (checkWord.compareTo("c") == 0 || checkWord.compareTo("d") == 0) {
                    item = getItemsFromDb(mWord, "e2");
                    isEn = true;
                } else if (checkWord.compareTo("e") == 0 || checkWord.compareTo("f") == 0 || checkWord.compareTo("g") == 0) {
                    item = getItemsFromDb(mWord, "e3");
                    isEn = true;
                } else if (checkWord.compareTo("h") == 0 || checkWord.compareTo("i") == 0 || checkWord.compareTo("j") == 0 || checkWord.compareTo("k") == 0 || checkWord.compareTo("l") == 0) {
                    item = getItemsFromDb(mWord, "e4");
                    isEn = true;
                } else if (checkWord.compareTo("m") == 0 || checkWord.compareTo("n") == 0 || checkWord.compareTo("o") == 0 || checkWord.compareTo("p") == 0) {
                    item = getItemsFromDb(mWord, "e5");
                    isEn = true;
                } else if (checkWord.compareTo("q") == 0 || checkWord.compareTo("r") == 0 || checkWord.compareTo("s") == 0) {
                    item = getItemsFromDb(mWord, "e6");
                    isEn = true;
                } else if (checkWord.compareTo("t") == 0 || checkWord.compareTo("u") == 0 || checkWord.compareTo("v") == 0 || checkWord.compareTo("w") == 0 || checkWord.compareTo("x") == 0 || checkWord.compareTo("y") == 0 || checkWord.compareTo("z") == 0) {
                    item = getItemsFromDb(mWord, "e7");
                    isEn = true;
                }
                // Farsi
                else if (checkWord.compareTo("\u0622") == 0 || checkWord.compareTo("\u0627") == 0 || checkWord.compareTo("\u0628") == 0) {
                    // Persian letters map to the tables f1 to f6 in the same way; these branches
                    // mark the word as non-English so the popup hides the speak button.
                    item = getItemsFromDb(mWord, "f1");
                    isEn = false;

                } else if (checkWord.compareTo("\u067e") == 0 || checkWord.compareTo("\u062a") == 0 || checkWord.compareTo("\u062b") == 0 || checkWord.compareTo("\u062c") == 0 || checkWord.compareTo("\u0686") == 0 || checkWord.compareTo("\u062d") == 0) {
                    item = getItemsFromDb(mWord, "f2");
                    isEn = false;

                } else if (checkWord.compareTo("\u062e") == 0 || checkWord.compareTo("\u062f") == 0 || checkWord.compareTo("\u0630") == 0 || checkWord.compareTo("\u0631") == 0 || checkWord.compareTo("\u0632") == 0 || checkWord.compareTo("\u0698") == 0) {
                    item = getItemsFromDb(mWord, "f3");
                    isEn = false;

                } else if (checkWord.compareTo("\u0633") == 0 || checkWord.compareTo("\u0634") == 0 || checkWord.compareTo("\u0635") == 0 || checkWord.compareTo("\u0636") == 0 || checkWord.compareTo("\u0637") == 0 || checkWord.compareTo("\u0638") == 0 || checkWord.compareTo("\u0639") == 0 || checkWord.compareTo("\u063a") == 0 || checkWord.compareTo("\u0641") == 0 || checkWord.compareTo("\u0642") == 0) {
                    item = getItemsFromDb(mWord, "f4");
                    isEn = false;

                } else if (checkWord.compareTo("\u06a9") == 0 || checkWord.compareTo("\u06af") == 0 || checkWord.compareTo("\u0644") == 0 || checkWord.compareTo("\u0645") == 0) {
                    item = getItemsFromDb(mWord, "f5");
                    isEn = false;

                } else if (checkWord.compareTo("\u0646") == 0 || checkWord.compareTo("\u0648") == 0 || checkWord.compareTo("\u0647") == 0 || checkWord.compareTo("\u06cc") == 0) {
                    item = getItemsFromDb(mWord, "f6");
                    isEn = false;

                }

                // A hit opens the dictionary popup for the word; a miss, whether the table has no
                // entry or no letter branch matched, shows a short toast instead.
                if (item != null) {
                    cdd = new CustomDict(SingleVideo.this, item);
                    cdd.show();
                } else {
                    Toast.makeText(SingleVideo.this, "معنی این کلمه وجود ندارد. :(", Toast.LENGTH_SHORT).show();
                }
            }

            // The base implementation is not called, so the word is not underlined and keeps the
            // TextView's normal text colour; setting linkColor alone does not recolour it.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = (Color.BLUE);
            }
        };
    }

    /**
     * Makes each word of the text its own tap target. Setting the text as SPANNABLE is what allows
     * getText to be cast to Spannable, and LinkMovementMethod is what delivers taps to the spans.
     */
    private void makeWordsClickable(TextView myTextView, String myEtherealString) {
        // The text is trimmed before it is both shown and iterated, so span offsets index exactly
        // the characters on screen.
        String trimmed = myEtherealString.trim();

        myTextView.setMovementMethod(LinkMovementMethod.getInstance());
        myTextView.setText(trimmed, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) myTextView.getText();
        // Word boundaries split the text into segments; for "Hi, you" the pieces are "Hi", ",", "
        // " and "you".
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(trimmed);
        int start = iterator.first();

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(158, 158, 158));

        for (int end = iterator.next();
             end != BreakIterator.DONE;
             start = end, end = iterator.next()) {
            String possibleWord = trimmed.substring(start, end);
            // Only segments that start with a letter or digit get a span, so spaces and
            // punctuation stay plain; in "Hi, you", "Hi" covers offsets 0 to 2 and "you" covers 4
            // to 7.
            if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
                spans.setSpan(getClickableSpan(possibleWord), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * Shows a title only while the app bar is fully collapsed and blanks it otherwise; a single
     * space is used instead of an empty title.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback, once the bar has been laid out,
                // and is then cached for later offsets.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range when collapsed.
                // With a range of 400, the title appears at offset -400 and is blanked at the
                // first later offset above that; isShow avoids resetting the title on every other
                // offset.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("ویدیو");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Searches one table of the dictionary store for the word; the caller treats a null result as
     * no meaning found.
     */
    public Word getItemsFromDb(String word, String key) {
        Word item = db2.SearchSingleWordA(word, key);
        return item;
    }

    /**
     * True only when external storage is mounted read-write; the download button checks this
     * before starting a download.
     */
    public boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Resizes the video on rotation; Android calls this only when the activity handles
     * configuration changes itself rather than being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape gives the video the full display width and height and hides the status bar.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode
            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            videoParams.width = metrics.widthPixels;
            videoParams.height = metrics.heightPixels;
            // Posted so the scroll runs after the new layout pass, which puts the toolbar's bottom
            // edge at the top of the view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, toolbar.getBottom());
                }
            });
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // portrait mode
            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            videoParams.width = metrics.widthPixels;
            // A fixed 250 dp converted to pixels, e.g. 500 px at density 2.0.
            videoParams.height = (int) (250 * metrics.density);

            videoView.setLayoutParams(videoParams);
            videoView.requestLayout();
            getSupportActionBar().show();
            toolbar.setVisibility(View.VISIBLE);

            // Clearing the flag brings the status bar back after landscape.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_singlevideo);

        // The item arrives as a Serializable under "obj"; the rest of onCreate reads content
        // without a null check, so the starting intent must carry it.
        Bundle iin = getIntent().getExtras();
        if (iin != null) {
            content = (hsp.interchange.model.Content) getIntent().getSerializableExtra("obj");
            contentId = content.getId();
            bookmarkPosition = iin.getInt("bookmark");
        }

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        textView.setText(content.getTitle());
        textView.setTextSize(18);
        setSupportActionBar(toolbar);

        likeButton = findViewById(R.id.like);
        likeLayout = findViewById(R.id.likelayout);
        commentsButton = findViewById(R.id.comments);
        downloadButton = findViewById(R.id.download);
        profileLayout = findViewById(R.id.profile_layout);

        likeIcon = findViewById(R.id.likeimg);
        screenImage = findViewById(R.id.screen);

        likeCountView = (TextView) findViewById(R.id.likecount);
        viewCountView = (TextView) findViewById(R.id.viewcount);
        commentCountView = (TextView) findViewById(R.id.commentnum);
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.date);
        profileView = (TextView) findViewById(R.id.profile);
        bodyView = (TextView) findViewById(R.id.body);
        userImage = (CircularNetworkImageView) findViewById(R.id.imageuser);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);

        videoView = (VideoView) findViewById(R.id.image);
        screenImageView = (NetworkImageView) findViewById(R.id.imagecontent);
        progressBar = (ProgressBar) findViewById(R.id.progressvideo);

        // The video and image areas take 35 percent of the screen height, e.g. 700 px on a 2000 px
        // screen; the video is also made the full screen width.
        videoView.getLayoutParams().height = (int) (screenHeight * 0.35);
        videoView.getLayoutParams().width = screenWidth;
        screenImageView.getLayoutParams().height = (int) (screenHeight * 0.35);

        imageLoader = AppController.getInstance().getImageLoader();

        likeCountView.setText(content.getLikeCount());
        commentCountView.setText(content.getCommentCount());
        viewCountView.setText(content.getViewCount());
        dateView.setText(content.getPublishDate());
        bodyView.setText(content.getDescription());
        titleView.setText(content.getTitle());
        String converted;
        try {
            // getBytes uses the platform charset. makeWordsClickable below sets the body text again
            // from the raw description, so the text shown comes from makeWordsClickable.
            converted = new String(content.getDescription().getBytes(), "UTF-8");
            bodyView.setText(converted);
        } catch (UnsupportedEncodingException e) {
            Log.e("utf8", "conversion", e);
        }
        // Sets the shown description from the raw text again, this time with clickable words.
        makeWordsClickable(bodyView, content.getDescription());
        userImage.setImageUrl(content.getUserPictureUrl(), imageLoader);
        profileView.setText(content.getUserRealName());


        isLogin = AppController.getInstance().getPrefManger().getLogin();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());
        // Second store opened on the dictionary database that getItemsFromDb searches.
        db2 = new SQLiteHandler(getApplicationContext(), "fa_en");

        rates = db.getRateDetails();
        favorites = db.getFavorites();

        // The help dialog shows on every visit until its button, or a showcase, stores "wordhelp"
        // in the preference.
        if (AppController.getInstance().getPrefManger().getWordHelp().compareTo("wordhelp") != 0) {
            HelpDialog hd = new HelpDialog(this);
            hd.show();
        }

        // The last path segment becomes the local file name, so "media/clip.mp4" gives "clip.mp4";
        // a URL with no slash keeps the whole string.
        String[] parts = content.getContentDataUrl().split("/");
        fileName = parts[parts.length - 1];

        Log.d(" / split", fileName + " - ");
        // Downloaded videos are kept under the app's external files directory; the same path
        // decides below between hiding the download button and playing locally or streaming.
        videoFile = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video/" + fileName);

        // Type "0" is a video, and its download button is hidden once the file exists; for every
        // other type the button is never shown.
        if (content.getType().compareTo("0") == 0) {
            if (videoFile.exists()) {
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        // Bookmark value 1 asks the server for current counts, and only when a connection is
        // available; with no connection the counts passed in the intent stay on screen.
        if (bookmarkPosition == 1) {

            if (connectionDetector.isConnectingToInternet()) {
                String URL = ServerUrls.URL + "getContentData&contentId=" + contentId;
                Log.d("count url",URL);

                JsonArrayRequest jsonObjReq = new JsonArrayRequest(URL,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see content", response.toString());
                                if (response.toString().compareTo("0") == 0) {
                                    Log.d("Nothing", "noth");
                                } else {
                                    // Every element of the array overwrites the same three views,
                                    // so the values of the last element are the ones that stay
                                    // shown.
                                    for (int i = 0; i < response.length(); i++) {
                                        try {

                                            JSONObject obj = response.getJSONObject(i);

                                            likeCountView.setText(obj.getString("likeCount"));
                                            viewCountView.setText(obj.getString("viewCount"));
                                            commentCountView.setText(obj.getString("commentCount"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(jsonObjReq);
            }
        }
        // Any stored rate for this id with the value "up" shows the liked style and sets liked, so
        // the first tap on the like button sends an unlike.
        if (rates != null) {
            for (Rate st : rates) {
                Log.d("FAV ID", st.getId() + "S " + contentId + st.getUp());
                if (st.getId().compareTo(contentId) == 0 && st.getUp().compareTo("up") == 0) {
                    likeIcon.setImageResource(R.drawable.ic_favorite_red);
                    likeCountView.setTextColor(getResources().getColor(R.color.red));
                    likeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderred));
                    liked = true;
                }

            }
        }

        Log.d("IMG VIDEo", "-- " + content.getType());
        if (content.getType().compareTo("0") == 0) {
            Log.d("is image", "no video");
            videoView.setVisibility(View.VISIBLE);
            screenImageView.setVisibility(View.GONE);
            videoUrl = content.getContentDataUrl();
            //Creating the MediaController
            final MediaController mc = new MediaController(SingleVideo.this);
            mc.setAnchorView(videoView);
            //Setting MediaController and URI, then starting the videoView
            videoView.setMediaController(mc);
            // A downloaded file is played from its local path; otherwise the remote URL is
            // streamed.
            if (videoFile.exists()) {
                Log.d("path video", videoFile.getPath());
                videoView.setVideoURI(Uri.parse(new File(videoFile.getPath()).toString()));
            } else {
                videoView.setVideoURI(Uri.parse(content.getContentDataUrl()));

            }
            videoView.requestFocus();

            // Playback starts only once the player is prepared, and that is also when the loading
            // spinner is hidden.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                }
            });

            // Scrolling hides the media controller, so its bar does not stay fixed over content
            // that has moved.
            scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                    if (mc.isShowing())
                        mc.hide();
                }

                @Override
                public void onDownMotionEvent() {

                }

                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {

                }
            });
        } else if (content.getType().compareTo("1") == 0) {
            // Type "1" is an image; the video view and spinner are hidden, and tapping the image
            // opens CompleteImage with the image URL.
            Log.d("is image", "yes image");

            videoView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            screenImageView.setVisibility(View.VISIBLE);
            screenImageView.setImageUrl(content.getContentDataUrl(), imageLoader);

            screenImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(SingleVideo.this, CompleteImage.class);
                    in.putExtra("imgurl", content.getContentDataUrl());
                    startActivity(in);
                }
            });
        }
        // A logged-in user is identified by user id, anyone else by MainActivity.regId as the gcm
        // parameter; the like requests below use the same scheme.
        if (isLogin) {
            viewUrl = ServerUrls.URL + "submitContentView&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId;
        } else {
            viewUrl = ServerUrls.URL + "submitContentView&gcm=" + MainActivity.regId + "&contentId=" + contentId;
        }
        Log.d("view url", viewUrl);
        // A view is reported each time this screen is created, including the relaunch after a
        // download.
        new SendView().execute(viewUrl);


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download only starts when external storage is writable; otherwise a toast is
                // shown and nothing is fetched.
                if (isExternalStorageWritable()) {
                    String[] parts2 = content.getContentDataUrl().split("/");
                    String url_ = parts2[parts2.length - 1];
                    Log.d(" / split", url_ + " - ");

                    new DownloadVideo().execute(content.getContentDataUrl());


                } else {
                    Toast.makeText(getApplicationContext(), "اجازه ی دانلود وجود ندارد . ", Toast.LENGTH_SHORT).show();
                    Log.d("Git ", " Ava");
                }

            }
        });

        commentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Comments open only with a connection; without one a toast is shown and no screen
                // opens.
                if (connectionDetector.isConnectingToInternet()) {
                    Intent i = new Intent(SingleVideo.this, Comments.class);
                    i.putExtra("contentId", contentId);
                    startActivity(i);
                } else {

                    Toast t = Toast.makeText(SingleVideo.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen gets the author's details from the item itself, with no
                // request made here.
                Intent i = new Intent(SingleVideo.this, Profiles.class);
                i.putExtra("userId", content.getUserId());
                i.putExtra("userName", content.getUserRealName());
                i.putExtra("userDesc", content.getUserDescription());
                i.putExtra("userPic", content.getUserPictureUrl());
                i.putExtra("userScore", content.getUserScore());
                startActivity(i);
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection, nothing changes locally or remotely. Otherwise the local
                // rate and the icon change first, and then the server request is sent in the
                // background.
                if (connectionDetector.isConnectingToInternet()) {
                    if (liked == false) {
                        db.addRate(contentId, "up");
                        likeIcon.setImageResource(R.drawable.ic_favorite_red);
                        likeCountView.setTextColor(getResources().getColor(R.color.red));
                        likeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderred));
                        if (isLogin) {
                            likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=1";
                        } else {
                            likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=1";
                        }

                        Log.d("like url", likeUrl);
                        new addRemoveLike().execute(likeUrl);
                        liked = true;
                        // The count shown comes from the like count carried in the intent, not
                        // from a refreshed value: "12" shows 13 after a like and 12 again after an
                        // unlike.
                        likeTotal = Integer.parseInt(content.getLikeCount());
                        likeCountView.setText(++likeTotal + "");
                    } else {
                        // Unliking removes the local rate, restores the plain style and shows the
                        // original count before sending like=0.
                        db.deleteRate(contentId);
                        likeIcon.setImageResource(R.drawable.ic_favorite_white);
                        likeCountView.setTextColor(getResources().getColor(R.color.white));
                        likeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                        liked = false;
                        likeTotal = Integer.parseInt(content.getLikeCount());
                        likeCountView.setText(likeTotal + "");

                        if (isLogin) {
                            likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=0";
                        } else {
                            likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=0";
                        }

                        Log.d("dislike url", likeUrl);
                        new addRemoveLike().execute(likeUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "اینترنت متصل نیست . ", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

//Service Handler


    public class SendView extends AsyncTask<String, String, String> {

        /**
         * Reports the view with an empty POST body to a URL that already carries every parameter.
         * Any failure is recorded in Crashlytics and swallowed, and the result is null on every
         * path, so the screen never learns the outcome.
         */
        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection con = null;
            final URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                // something is wrong with the URL
                FirebaseCrashlytics.getInstance().recordException(e);
                // A malformed URL is recorded and the task ends without sending a request.
                return null;
            }

            StringBuilder b = new StringBuilder();

            String body = b.toString();
            Log.v("post", "Posting '" + body + "' to " + url);

            final byte[] bytes = body.getBytes();
            try {
                Log.d("URL", "> " + url);
                con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setDoOutput(true);
                con.setUseCaches(false);
                // Fixed-length mode with the zero-byte body makes the request carry a
                // Content-Length of 0 instead of using chunked encoding.
                con.setFixedLengthStreamingMode(bytes.length);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                // send the POST out
                OutputStream out = con.getOutputStream();
                out.write(bytes);
                out.close();

                // get the response
                int status = con.getResponseCode();
                // For 4xx and 5xx codes, getInputStream throws before the check below, so that
                // check only catches other statuses that are not 200.
                InputStream inputStream = con.getInputStream();
                StringBuffer bufferRes = new StringBuffer();
                int ch;
                // Each byte read becomes one char of the reply.
                while ((ch = inputStream.read()) != -1) {
                    bufferRes.append((char) ch);
                }
                final String res = bufferRes.toString();
                // handle the response
                Log.d("response 11 ", res + " - " + status);
                response = res;
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            } finally {
                // The connection is released in finally, whether the request succeeded, failed or
                // threw.
                if (con != null) {
                    con.disconnect();
                }
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }


    /**
     * Sends one like or unlike as the same empty POST that SendView uses; the reply decides
     * whether a failure toast appears.
     */
    public class addRemoveLike extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection con = null;
            // Cleared first so that a request failing before any reply leaves response null, and
            // onPostExecute then shows no toast.
            response = null;
            final URL url;
            try {
                // A malformed URL is rethrown as IllegalArgumentException out of doInBackground,
                // whereas SendView records it and returns.
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                // something is wrong with the URL
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }

            StringBuilder b = new StringBuilder();

            String body = b.toString();
            Log.v("post", "Posting '" + body + "' to " + url);

            final byte[] bytes = body.getBytes();
            try {
                Log.d("URL", "> " + url);
                con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setFixedLengthStreamingMode(bytes.length);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                // send the POST out
                OutputStream out = con.getOutputStream();
                out.write(bytes);
                out.close();

                // get the response
                int status = con.getResponseCode();
                InputStream inputStream = con.getInputStream();
                StringBuffer bufferRes = new StringBuffer();
                int ch;
                while ((ch = inputStream.read()) != -1) {
                    bufferRes.append((char) ch);
                }
                final String res = bufferRes.toString();
                // handle the response
                Log.d("response 11 ", res + " - " + status);
                response = res;
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException e) {
                // Failures are only printed; response keeps any body read before the failure, or
                // stays null if nothing was read.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            // A reply of exactly "0" counts as the server refusing the change; the local rate,
            // icon and count set by the button are left as they are.
            if (response != null && response.compareTo("0") == 0) {
                Toast.makeText(SingleVideo.this, "انجام نشد ", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }


    /**
     * Keeps the menu so onOptionsItemSelected can swap the bookmark icon, which is item 0 of
     * menu_video. The item is marked bookmarked when its id appears among the favorites read in
     * onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        getMenuInflater().inflate(R.menu.menu_video, menu1);
        menu = menu1;

        if (favorites != null) {
            for (hsp.interchange.model.Content st : favorites) {
                Log.d("FAV ID", st.getId() + "S");
                if (st.getId().compareTo(content.getId()) == 0) {
                    bookmarked = true;

                    menu.getItem(0).setIcon(
                            getResources().getDrawable(R.drawable.ic_bookmark_fill));
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the method still runs the star check and the base call
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_star) {
            // Adding stores a full copy of the item's fields as a favorite, so the favorites list
            // can show it without the server.
            if (!bookmarked) {
                db.addFavorite(content.getId(), content.getTitle(), content.getDescription(), content.getFeaturedImageUrl(),
                        content.getContentDataUrl(), content.getPublishDate(), content.getCategoryID(), content.getCategoryName(),
                        content.getLikeCount(), content.getType(), content.getViewCount(), content.getCommentCount(),
                        content.getUserId(), content.getUserRealName(), content.getUserPictureUrl(), content.getUserScore(), content.getUserDescription(),
                        content.getEnglishDesc(), content.getPersianDesc(), content.getNextLessonID(), content.getPreviusLessonId());

                Toast.makeText(SingleVideo.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(
                        getResources().getDrawable(R.drawable.ic_bookmark_fill));

                // Images are saved to local storage when bookmarked; videos are saved only through
                // the download button.
                if (content.getType().compareTo("1") == 0) {
                    new DownloadImage().execute(content.getContentDataUrl());

                }
                bookmarked = true;
                favorites = null;
                favorites = db.getFavorites();

                // The id string is rebuilt from the fresh list: ids 3 and 7 give "3,7,", and the
                // last comma is then cut to leave "3,7".
                favoriteIds = "";
                for (hsp.interchange.model.Content st : favorites) {
                    favoriteIds += String.valueOf(st.getId()) + ",";
                }
                favoriteIds = favoriteIds.substring(0, favoriteIds.length() - 1);

            } else if (bookmarked) {
                // Removal deletes the favorite and rebuilds the id string the same way, but this
                // branch keeps the trailing comma.
                db.deleteFavorite(content.getId());
                Toast.makeText(SingleVideo.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(
                        getResources().getDrawable(R.drawable.ic_bookmark_border));
                bookmarked = false;
                favorites = null;
                favoriteIds = "";
                favorites = db.getFavorites();

                for (hsp.interchange.model.Content st : favorites) {
                    favoriteIds += String.valueOf(st.getId()) + ",";
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Help popup about tapping words; its submit button stores the flag that stops onCreate from
     * showing it again.
     */
    public class HelpDialog extends Dialog implements
            View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button submitButton;

        public HelpDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.submit) {
                // The preference is written before dismissing, so even an immediate return to this
                // screen skips the dialog.
                AppController.getInstance().getPrefManger().setWordHelp("wordhelp");
                dismiss();
            }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_help);
            dialog = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(this);
        }
    }


    /**
     * The video is paused when the screen leaves the foreground; onResume does not restart it.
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
     * Showing a showcase counts as having seen the help, so later visits skip the help dialog.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
        AppController.getInstance().getPrefManger().setWordHelp("wordhelp");
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Popup for one dictionary entry: the word, its formatted meaning, a button that adds it to or
     * removes it from the user's word list, and a speak button for English words.
     */
    public class CustomDict extends Dialog {

        public Activity activity;
        public Dialog dialog;
        TextView wordView, meanView;
        ImageView addView, playView;
        private SQLiteHandler dbDialog;
        Word word;
        boolean inLibrary = false;
        private TextToSpeech textToSpeech;

        public CustomDict(Activity a, Word w) {
            super(a);
            this.activity = a;
            this.word = w;
        }

        /**
         * Dismisses on a touch-down that lands outside the dialog window's bounds; the event is
         * still handed to the base class afterwards.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "touch");
                    dismiss();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);

            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addView = (ImageView) findViewById(R.id.addto);
            playView = (ImageView) findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());
            // Loads the font into the activity's typeface field and applies it to both text views.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");

            meanView.setTypeface(typeface);
            wordView.setTypeface(typeface);
            wordView.setText(word.getWord());
            // The stored meaning may contain HTML; it is flattened to plain text first and then
            // split on "~".
            String mean = String.valueOf(Html.fromHtml(word.getMean()));
            String[] parts;
            parts = mean.split("~");

            String means = "";
            // Even pieces stay plain, and odd pieces start a new line in green; for example,
            // "a~b~c" becomes " a <br><font color=\"#14803e\">b</font> c" before it is rendered as
            // HTML.
            for (int i = 0; i < parts.length; i++) {
                if (i % 2 == 0) {
                    means += " " + parts[i];
                } else {
                    means += " <br><font color=\"#14803e\">" + parts[i] + "</font>";
                }
            }
            meanView.setText(Html.fromHtml(means));
            // isEn comes from the lookup that opened this popup, so only words from the English
            // tables can be spoken.
            if (isEn) {
                playView.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
            }

            // The word counts as already in the list when the main store returns the same
            // lower-cased word.
            String wordText = dbDialog.getSingleWord(word.getWord().toLowerCase());

            if (wordText != null && wordText.compareTo(word.getWord().toLowerCase()) == 0) { //already in library
                addView.setImageResource(R.drawable.ic_remove_black_24dp);
                inLibrary = true;
            } else {
                inLibrary = false;
            }
            addView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap flips inLibrary and either adds the word with its meaning or
                    // deletes it, so the icon and the store change together.
                    if (!inLibrary) {
                        addView.setImageResource(R.drawable.ic_library_remove_white_24dp);

                        dbDialog.addWord(word.getWord(), word.getMean(), "2", "false");

                        Toast.makeText(SingleVideo.this, "این واژه به جعبه لایترن اضافه شد", Toast.LENGTH_SHORT).show();
                        inLibrary = !inLibrary;
                    } else {
                        addView.setImageResource(R.drawable.ic_library_add_white_24dp);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleVideo.this, "این واژه از جعبه لایترن حذف شد .", Toast.LENGTH_SHORT).show();
                        inLibrary = !inLibrary;
                    }
                }
            });

            // The speech engine starts asynchronously, and the language is set to UK English only
            // when initialisation did not report an error.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

            playView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // QUEUE_FLUSH drops any speech still playing, so repeated taps do not pile up.
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });

        }

        /**
         * The speech engine is released when the popup stops, so each popup creates and frees its
         * own engine.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
        }
    }
//Download Section

    class DownloadFeaturedImage extends AsyncTask<String, String, String> {

        File file;

        @Override
        protected void onPreExecute() {

        }

        /**
         * Saves the featured image next to the videos. It first sets the shared fileName to the
         * image URL's last segment, so anything that reads fileName later sees the image's name.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                File mediaStorage = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video");
                if (!mediaStorage.exists()) {
                    mediaStorage.mkdirs();
                }
                String[] parts = content.getFeaturedImageUrl().split("/");
                fileName = parts[parts.length - 1];
                file = new File(mediaStorage, fileName);

                int length_file = (int) file.length();

                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();

                int lenghtOfFile = connection.getContentLength();
                // The download is skipped when the size the server reports equals the local file's
                // size. A missing file has length 0, so it is fetched unless the server reports 0.
                if (lenghtOfFile != length_file) {

                    fileStream = new FileOutputStream(file);

                    InputStream input = connection.getInputStream();
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) > 0) {
                        total += count;
                        // Percent done, e.g. 512000 of 2048000 bytes gives 25; the product is
                        // computed as a long, so total*100 cannot overflow an int.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        fileStream.write(data, 0, count);
                    }
                    fileStream.close();
                }

                return file.getAbsolutePath();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.d("Downloader", " " + e.getMessage());
            }

            // Any failure returns an empty path instead of the file's location.
            return "";
        }

        /**
         * Runs whatever doInBackground returned: it shows the finished toast and relaunches this
         * screen with the same item and no bookmark extra. The new instance then finds the video
         * file, hides the download button and plays the file locally.
         */
        @Override
        protected void onPostExecute(String file_url) {
            Toast.makeText(SingleVideo.this, "ویدیو با موفقیت دانلود شد .", Toast.LENGTH_LONG).show();
            Intent in = new Intent(SingleVideo.this, SingleVideo.class);
            in.putExtra("obj", content);
            startActivity(in);
            finish();
        }

    }

    /**
     * Saves a bookmarked image to the same folder under fileName, the content URL's last segment;
     * its result is not used.
     */
    class DownloadImage extends AsyncTask<String, String, String> {

        File file;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                File mediaStorage = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video");
                if (!mediaStorage.exists()) {
                    mediaStorage.mkdirs();
                }
                // fileName here is still the content URL's segment, as long as no featured-image
                // download has run in this instance.
                file = new File(mediaStorage, fileName);

                int length_file = (int) file.length();

                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();

                int lenghtOfFile = connection.getContentLength();
                if (lenghtOfFile != length_file) {

                    fileStream = new FileOutputStream(file);

                    InputStream input = connection.getInputStream();
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) > 0) {
                        total += count;
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        fileStream.write(data, 0, count);
                    }
                    fileStream.close();
                }

                return file.getAbsolutePath();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.d("Downloader", " " + e.getMessage());
            }

            return "";
        }

        @Override
        protected void onPostExecute(String file_url) {
        }

    }

    /**
     * Downloads the video with a progress dialog that can be cancelled. On success it stores the
     * item's record in the local store and chains DownloadFeaturedImage, which relaunches the
     * screen.
     */
    class DownloadVideo extends AsyncTask<String, String, String> {

        File file;

        @Override
        protected void onPreExecute() {
            running = true;

            mProgressDialog = new ProgressDialog(SingleVideo.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود ویدیو...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Cancelling with the back key and the stop button both call cancel(true), which
            // interrupts the worker and ends the task in onCancelled instead of onPostExecute.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DownloadVideo.this.cancel(true);
                }
            });
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    DownloadVideo.this.cancel(true);
                }
            });
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;
            InputStream input = null;
            // running is reset to true in onPreExecute, so this check is false only if a cancel
            // cleared it before the work began.
            if (running) {
                try {
                    File mediaStorage = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/video");
                    if (!mediaStorage.exists()) {
                        mediaStorage.mkdirs();
                    }
                    file = new File(mediaStorage, fileName);

                    int length_file = (int) file.length();

                    URL url = new URL(f_url[0]);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();

                    int lenghtOfFile = connection.getContentLength();
                    // The same size check as the image tasks applies: a local file whose size
                    // matches the server's reported length is kept, and its path is returned
                    // without a new download.
                    if (lenghtOfFile != length_file) {

                        fileStream = new FileOutputStream(file);

                        input = connection.getInputStream();
                        byte data[] = new byte[1024];
                        long total = 0;
                        while ((count = input.read(data)) > 0) {
                            total += count;
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            fileStream.write(data, 0, count);
                        }
                        fileStream.close();
                    }

                    return file.getAbsolutePath();

                } catch (Exception e) {
                    // On failure the input stream and file stream are closed and the connection
                    // dropped, then the empty path below tells onPostExecute that the download
                    // failed.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Log.d("Downloader", " " + e.getMessage());
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (fileStream != null) {
                            fileStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                return "";
            }
            // null is returned only when running was already false at the start.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // A non-empty path means success: the dialog closes, the item is recorded as
            // downloaded and the featured image download begins.
            if (running) {
                if (!file_url.equals("")) {
                    mProgressDialog.dismiss();
                    db.addPath(content.getId(), content.getTitle(), content.getDescription(), content.getFeaturedImageUrl(),
                            content.getContentDataUrl(), content.getPublishDate(), content.getCategoryID(), content.getCategoryName(),
                            content.getLikeCount(), content.getType(), content.getViewCount(), content.getCommentCount(),
                            content.getUserId(), content.getUserRealName(), content.getUserPictureUrl(), content.getUserScore(), content.getUserDescription(),
                            content.getEnglishDesc(), content.getPersianDesc(), content.getNextLessonID(), content.getPreviusLessonId());
                    new DownloadFeaturedImage().execute(content.getFeaturedImageUrl());
                } else { // download failed
                    // An empty path means failure: any partly written file is deleted so that a
                    // later check does not treat it as a finished video.
                    Log.d("filee", file.getAbsolutePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    mProgressDialog.dismiss();
                }
            }
        }

        /**
         * Each update is a percent string from doInBackground, e.g. "25", which moves the bar out
         * of its maximum of 100.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Runs on the UI thread after a cancel. It clears running, deletes the partly written file
         * under the current fileName, and closes the stream and connection that the worker may
         * still hold.
         */
        @Override
        protected void onCancelled() {

            running = false;
            try {
                Log.d("filename", fileName + "--");
                Toast.makeText(SingleVideo.this, "دانلود ویدیو متوقف شد .", Toast.LENGTH_LONG).show();
                File f = new File(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/video/", fileName);
                //check whether file exists
                if (f.exists()) {
                    f.delete();
                }
                if (fileStream != null) {
                    fileStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }

            } catch (IOException e) {
                // A failure to close is only printed and reported with a toast; the partial file
                // has already been removed by then.
                e.printStackTrace();
                Toast.makeText(SingleVideo.this, "انجام نشد .", Toast.LENGTH_LONG).show();

            }
            Log.d("CANEcel", "EDD");
        }

    }


}
