/*
 * Shows one lesson of the learning app. onCreate binds the views, reads the lesson id from a deep
 * link or the "id" extra, and calls getData, which fetches a JSON array of typed sections and
 * builds the screen from them. The type "1" section fills contentList, and its first element then
 * feeds the header, the video, YouTube or image-slider area, the description tabs (built by
 * setupTabIcons and switched by setCurrentTabFragment), bookmarks, likes and downloads. Other
 * section types append related, next/previous, sale, banner, ad and comment blocks to content2. A
 * download runs DownloadVideo, then DownloadFeaturedImage, then SendDownloads, which reopens this
 * activity for the same lesson.
 */
package hsp.interchange.activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaRecorder;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.toolbox.ImageLoader;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import hsp.interchange.adapter.HorizontalBuyAdapter;
import hsp.interchange.adapter.ImageAdapter;
import hsp.interchange.adapter.LessonAdapter;
import hsp.interchange.helper.BuysComponent;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ImageCardComponent;
import hsp.interchange.helper.ImageComponent;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Banner;
import hsp.interchange.model.Comment;
import hsp.interchange.model.Content;
import hsp.interchange.model.Rate;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import hsp.interchange.R;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.AdMobileComponent;
import hsp.interchange.helper.BooksComponent;
import hsp.interchange.helper.NextPreviousComponent;
import hsp.interchange.helper.ServerUrls;
import org.json.JSONException;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.speech.RecognizerIntent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import es.dmoral.toasty.Toasty;
import hsp.interchange.dialog.RewardMessageShow;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.core.widget.NestedScrollView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayerView;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.MenuItem;
import androidx.fragment.app.Fragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Extends YouTubeBaseActivity so the YouTubePlayerView in the layout can be initialized, and acts
 * as its own OnInitializedListener. The player callback and getData's lesson parsing can finish in
 * either order, and both paths can cue the lesson's YouTube video. Most fields are view references
 * bound in onCreate, so that binding has to finish before getData's response handler touches them.
 */
public class SingleVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final String ALGORITHM = "AES";
    /**
     * Bundle key under which onSaveInstanceState stores mSeekPosition and onRestoreInstanceState
     * reads it back; the two must use the same key for the position to survive recreation.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "SingleVideoNew";
    private static final byte[] SALT = "YOUR_SALT_HERE16".getBytes();
    /**
     * Scratch counter for the like toggle. It is reparsed from likeCountText on every click, so
     * between clicks the count lives in the label text, not in this field.
     */
    int likeCount;
    ImageLoader imageLoader;
    /**
     * Connection and output stream of the download currently running. DownloadVideo and
     * DownloadFeaturedImage both assign them, and DownloadVideo.onCancelled disconnects and closes
     * whatever they hold at that moment.
     */
    HttpURLConnection downloadConnection;
    FileOutputStream downloadOutputStream;
    /**
     * Last path segment of a URL, used as the local file name. getData sets it from contentDataUrl
     * and DownloadVideo writes to that name. DownloadFeaturedImage then overwrites it with the
     * featured image's name, so after the image step it no longer names the video.
     */
    String fileName;
    /**
     * Local copy of the lesson's media under the app's external files directory, set by getData.
     * When the file exists, the download card shows the done state, its click opens Downloads, and
     * setVideoAreaSize plays the file instead of the remote URL.
     */
    File downloadFile;
    String filePath;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    Button retryButton;
    CardView cardView;
    ImageView shareIcon;
    ImageView playIcon;
    CircularNetworkImageView userImage;
    CardView descriptionCard;
    FrameLayout frameContainer;
    RelativeLayout adRelative;
    private LinearLayout addAd;
    private ArrayList<Banner> bannerList;
    private BuysComponent buysComponent;
    RelativeLayout controlRelative;
    /**
     * Height for the video container at a 16:9 ratio, computed in setVideoAreaSize from the
     * container's measured width.
     */
    private int cachedHeight;
    private ImageView catImg;
    private CustomDict cdd;
    private ArrayList<Comment> commentItems;
    private LinearLayout content2;
    /**
     * Lesson id taken in onCreate from the deep link query or the "id" extra. It goes into every
     * server URL built in this class and is the key for the local rate and bookmark rows.
     */
    private String contentId;
    private String contentTitle;
    private String contentType;
    private String contenturl;
    View dividerView;
    private SQLiteHandler db;
    private SQLiteHandler dbLeitner;
    /**
     * Detail array of the section getData is currently parsing; what its entries mean depends on
     * that section's "type" value.
     */
    private JSONArray detail;
    private TextView dltxt;
    View emptyView;
    View footerView;
    private Typeface fatype;
    private ArrayList<Content> favorites;
    ImageAdapter imageAdapter;
    LinearLayout commentLayout;
    /**
     * Handler that drives the 10-second time counter started in onResume; it is replaced each time
     * a new counting loop begins.
     */
    private Handler handler;
    private HorizontalBuyAdapter horizontalbuyAdapter;
    private ImageCardComponent imageCardComponent;
    private ImageComponent imageComponent;
    private ArrayList<Banner> imageList;
    /**
     * True when the last tapped word was looked up in one of the English tables e1 to e7.
     * CustomDict reads it in onCreate to decide whether to show the pronunciation button.
     */
    private boolean isEn;
    /**
     * Login state read when the main content is parsed. The like handler uses it to choose between
     * the userId-and-password form of submitUserLike and the gcm form.
     */
    private boolean isLogin;
    private Word item;
    Location location;
    RelativeLayout loadingRelative;
    private LessonAdapter lessonAdapter;
    private CardView likelayout;
    Toolbar toolbar;
    RecyclerView relatedRecycler;
    private AdView mAdView;
    private AdView mAdViewLarge;
    private ProgressDialog mProgressDialog;
    /**
     * Playback position in milliseconds. onPause and onRestoreInstanceState set it; onResume,
     * onRestoreInstanceState and the main-content setup in getData seek back to it when it is
     * above zero.
     */
    private int mSeekPosition;
    private CardView main_card;
    private CoordinatorLayout main_content;
    private Menu menu;
    private MediaRecorder myAudioRecorder;
    boolean isLoaded;
    private TextView nonet;
    View overlayView;
    /**
     * Shared scratch object. getData stores each section object here and then, in the comment
     * section, each comment object, which overwrites the section it came from.
     */
    private JSONObject obj;
    private ProgressBar progressBar;
    ConnectionDetector connectionDetector;
    LottieAnimationView loadingAnimation;
    /**
     * Local like records from dbLeitner. A record whose id equals contentId and whose value is
     * "up" marks the lesson as liked when it loads.
     */
    private ArrayList<Rate> rates;
    private Intent recognizerIntent;
    private RecyclerView recyclerView;
    /**
     * Raw body of the last POST made by SendView or addRemoveLike; addRemoveLike.onPostExecute
     * compares it with "0".
     */
    private String response;
    private Runnable runnable;
    NewNestedScrollView scrollView;
    private RelativeLayout shareRelative;
    private SliderLayout sliderShow;
    private TabLayout tabLayout;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    private Typeface type;
    CardView commentCard;
    RelativeLayout videoRelative;
    private ArrayList<Content> viewContentList;
    private ViewPager viewPager;
    private RelativeLayout viewRelative;
    private String viewurl;
    ImageView backIcon;
    ImageView forwardIcon;
    TextView labelText;
    TextView infoText;
    int selectedTab = 1;
    int clickCount = 0;
    int loadCount = 0;
    boolean isAutoPlay = true;
    boolean isFirstLoad = false;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQUESTCODE_RECORDING = 101;
    private String outputFile = null;
    private SpeechRecognizer speech = null;
    boolean isRecording = false;
    boolean isListening = false;
    private long touchStart = 0L;
    private long touchEnd = 0L;
    private Handler mHandler = new Handler();
    String spokenText = "";
    int currentPosition = 0;
    private boolean playPause = false;
    private boolean intialStage = true;
    /**
     * Lesson records parsed from the type "1" section. Every reader takes only element 0, so the
     * first lesson parsed is the one the header, tabs, bookmarks and downloads act on.
     */
    private ArrayList<Content> contentList = new ArrayList<>();
    boolean isDownloaded = false;
    /**
     * Set by DownloadVideo.onPreExecute and cleared by its onCancelled; doInBackground and
     * onPostExecute do nothing while it is false.
     */
    private boolean running = true;
    /**
     * Description layout flags. Within one call, setupTabIcons sets at most one of them to true,
     * depending on which of the Persian, English and general descriptions are present.
     * setCurrentTabFragment tests them in the order allThree, englishFarsi, farsidesc,
     * englishdesc, justdesc and acts on the first that is true.
     */
    private boolean allThree = false;
    private boolean farsidesc = false;
    private boolean englishdesc = false;
    private boolean justdesc = false;
    private boolean justeng = false;
    private boolean justfa = false;
    private boolean englishFarsi = false;
    /**
     * True while onConfigurationChanged last saw landscape; onBackPressed then returns to portrait
     * instead of finishing.
     */
    private boolean isFullscreen = false;
    /**
     * Tab icons indexed by tab position in onTabSelected and onTabUnselected. Each array needs an
     * entry for positions 0 to 2, the most tabs setupTabIcons adds.
     */
    private int[] navIcons = new int[]{hsp.interchange.R.drawable.icon_english_persian,
            hsp.interchange.R.drawable.icon_english_persian, hsp.interchange.R.drawable.icon_english_persian};
    private int[] navLabels = new int[]{hsp.interchange.R.string.persian, hsp.interchange.R.string.english,
            hsp.interchange.R.string.desc};
    private int[] navIconsActive = new int[]{hsp.interchange.R.drawable.icon_english_persian_selected,
            hsp.interchange.R.drawable.icon_english_persian_selected,
            hsp.interchange.R.drawable.icon_english_persian_selected};
    /**
     * Resume count minus pause count. onResume starts the time counter when this value reaches 1,
     * and onPause stops it when the value falls back to 0; both steps are skipped during a
     * configuration change.
     */
    private int activityReferences = 0;
    private boolean isActivityChangingConfigurations = false;
    private boolean isRun = false;
    /**
     * Time-in-app value loaded from preferences in onResume. Each 10-second tick raises it by 10
     * and writes it back.
     */
    private int count = 0;
    /**
     * When true, the counter runnable stops rescheduling itself. onPause sets it when the activity
     * leaves the foreground, and onResume clears it when a new loop starts.
     */
    boolean isCommentAdShown = false;
    /**
     * Optional "commentAd" value from the lesson record. It is passed as the "isAd" extra when the
     * comment card opens Comments, and it stays empty when the record has no such key.
     */
    private String commentAd = "";

    /**
     * Builds a tappable span for one word. On a tap, the span picks a dictionary table from the
     * word's first character and looks the word up through getItemsFromDb. It shows the result in
     * a CustomDict dialog, or a short toast when no entry is found.
     */
    private ClickableSpan getClickableSpan(final String word)
    {
        return new ClickableSpan()
        {
            // Lowercased once, when the span is created, so every tap searches with the same key
            // and matches the lowercase first-letter tests below.
            final String lowerWord = word.toLowerCase();
            @Override
            public void onClick(View widget) {
                Log.d("tapped on:", lowerWord);
                // The dictionary is split into tables by the word's first letter
                String firstLetter = String.valueOf(lowerWord.charAt(0));
                item = null;
                // English groups: a–b go to e1, c–d to e2, e–g to e3, h–l to e4, m–p to e5, q–s to
                // e6 and t–z to e7, and each sets isEn. For example, "Hello" becomes "hello"; its
                // first letter "h" selects e4, so the lookup is getItemsFromDb("hello", "e4").
                if (firstLetter.compareTo("a") == 0 || firstLetter.compareTo("b") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e1");
                    isEn = true;
                }
                else if (firstLetter.compareTo("c") == 0 || firstLetter.compareTo("d") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e2");
                    isEn = true;
                }
                else if (firstLetter.compareTo("e") == 0 || firstLetter.compareTo("f") == 0 || firstLetter.compareTo("g") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e3");
                    isEn = true;
                }
                else if (firstLetter.compareTo("h") == 0 || firstLetter.compareTo("i") == 0 || firstLetter.compareTo("j") == 0 || firstLetter.compareTo("k") == 0 || firstLetter.compareTo("l") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e4");
                    isEn = true;
                }
                else if (firstLetter.compareTo("m") == 0 || firstLetter.compareTo("n") == 0 || firstLetter.compareTo("o") == 0 || firstLetter.compareTo("p") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e5");
                    isEn = true;
                }
                else if (firstLetter.compareTo("q") == 0 || firstLetter.compareTo("r") == 0 || firstLetter.compareTo("s") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e6");
                    isEn = true;
                }
                else if (firstLetter.compareTo("t") == 0 || firstLetter.compareTo("u") == 0 || firstLetter.compareTo("v") == 0 || firstLetter.compareTo("w") == 0 || firstLetter.compareTo("x") == 0 || firstLetter.compareTo("y") == 0 || firstLetter.compareTo("z") == 0)
                {
                    item = getItemsFromDb(lowerWord, "e7");
                    isEn = true;
                }
                else if (firstLetter.compareTo("\u0622") == 0 || firstLetter.compareTo("\u0627") == 0 || firstLetter.compareTo("\u0628") == 0)
                {
                    // From here on, the branches compare against the escaped characters as
                    // written, route them to tables f1 to f6, and clear isEn, which hides the
                    // pronunciation button in the dialog.
                    item = getItemsFromDb(lowerWord, "f1");
                    isEn = false;
                }
                else if (firstLetter.compareTo("\u067e") == 0 || firstLetter.compareTo("\u062a") == 0 || firstLetter.compareTo("\u062b") == 0 || firstLetter.compareTo("\u062c") == 0 || firstLetter.compareTo("\u0686") == 0 || firstLetter.compareTo("\u062d") == 0)
                {
                    item = getItemsFromDb(lowerWord, "f2");
                    isEn = false;
                }
                else if (firstLetter.compareTo("\u062e") == 0 || firstLetter.compareTo("\u062f") == 0 || firstLetter.compareTo("\u0630") == 0 || firstLetter.compareTo("\u0631") == 0 || firstLetter.compareTo("\u0632") == 0 || firstLetter.compareTo("\u0698") == 0)
                {
                    item = getItemsFromDb(lowerWord, "f3");
                    isEn = false;
                }
                else if (firstLetter.compareTo("\u0633") == 0 || firstLetter.compareTo("\u0634") == 0 || firstLetter.compareTo("\u0635") == 0 || firstLetter.compareTo("\u0636") == 0 || firstLetter.compareTo("\u0637") == 0 || firstLetter.compareTo("\u0638") == 0 || firstLetter.compareTo("\u0639") == 0 || firstLetter.compareTo("\u063a") == 0 || firstLetter.compareTo("\u0641") == 0 || firstLetter.compareTo("\u0642") == 0)
                {
                    item = getItemsFromDb(lowerWord, "f4");
                    isEn = false;
                }
                else if (firstLetter.compareTo("\u06a9") == 0 || firstLetter.compareTo("\u06af") == 0 || firstLetter.compareTo("\u0644") == 0 || firstLetter.compareTo("\u0645") == 0)
                {
                    item = getItemsFromDb(lowerWord, "f5");
                    isEn = false;
                }
                else if (firstLetter.compareTo("\u0646") == 0 || firstLetter.compareTo("\u0648") == 0 || firstLetter.compareTo("\u0647") == 0 || firstLetter.compareTo("\u06cc") == 0)
                {
                    item = getItemsFromDb(lowerWord, "f6");
                    isEn = false;
                }
                // item is cleared before the branches run, so a first letter that matches no
                // branch (a digit, punctuation, or any letter not listed) gets the toast below.
                if (item != null)
                {
                    // The dialog reads isEn in its onCreate, so isEn has to be set before show(),
                    // as every matching branch above does. The new dialog replaces any earlier one
                    // kept in cdd.
                    cdd = new CustomDict(SingleVideoYoutube.this, item);
                    cdd.show();
                }
                else
                {
                    Toast toast = Toast.makeText(SingleVideoYoutube.this, "\u0645\u0639\u0646\u06cc \u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f. :(", Toast.LENGTH_SHORT);
                    toast.show();

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only linkColor is set on the paint passed in; the default link styling of the
                // superclass is not applied.
                ds.linkColor = Color.BLUE;
            }
        };
    }

    CardView downloadCard, cardView2;
    TextView titleText, converText, detailTextView, dateText, categoryText, toolbarTitle, commentsHeader, viewCountText,
            likeCountText, commentCountText;
    ImageView favoriteIcon, levelIcon;
    View videoContainer, detailView;
    LinearLayout commentsLayout;
    boolean isLiked;
    RelativeLayout bottomRelative, playerRelative;
    RecyclerView commentsRecycler;
    RelativeLayout contentLayout;
    String likeUrl;
    ImageView downloadIcon;

    /**
     * Dialog shown by the download card when the lesson's accessDownload value is not "1". Its
     * done button and the back key both just dismiss it.
     */
    public class NoAccessDlDialog extends Dialog {
        public Activity c;
        private TextView text;
        Button doneButton;

        public NoAccessDlDialog(Activity owner) {
            super(owner);
            this.c = owner;
        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // set content view
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_noaccess);

            doneButton = (Button) findViewById(R.id.done);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Loads the lesson for contentId and builds the screen. Offline, it only shows the retry
     * button and the message. Online, it queues a JsonArrayRequest. The response handler hides the
     * loader, stops early on a "401" result, then walks each section object, reads its "name",
     * "type" and "detail", and dispatches on the type. After the sections it restores the like
     * state and wires the download, comment and like listeners. A network error shows retry, whose
     * click calls this method again.
     */
    private void getData() {
        if (connectionDetector.isConnectingToInternet()) {
            // Logged-in users get userId and the stored password hash appended to the request;
            // guests send only contentId.
            if (AppController.getInstance().getPrefManger().getLogin()) {
                contenturl = ServerUrls.URL + "getContentData&contentId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
            } else {
                contenturl = ServerUrls.URL + "getContentData&contentId=" + contentId;
            }
            // the password hash is kept out of the log
            Log.d("urll", contenturl.split("&password=")[0]);
            // GET request for the URL built above. Volley delivers both listeners on the main
            // thread, which lets them change views directly.
            final JsonArrayRequest lessonReq = new JsonArrayRequest(contenturl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see content", response.toString());
                            // Reveals the content and hides the loader and offline views before
                            // parsing, so a parse failure further down still leaves the partly
                            // built screen visible.
                            contentLayout.setVisibility(View.VISIBLE);
                            loadingAnimation.setVisibility(View.GONE);
                            retry.setVisibility(View.GONE);
                            nonet.setVisibility(View.GONE);

                            if (response.toString().compareTo("0") == 0) {
                                Log.d("Nothing", "noth");
                            } else {
                                try {
                                    //for check not login
                                    if (response.getJSONObject(0).getString("result").toString().compareTo("401") == 0) {
                                        AppCompatDialog alertDialog = new AlertDialog.Builder(SingleVideoYoutube.this, R.style.AppCompatAlertDialogStyle)
                                                .setTitle(R.string.buyAccTitle)
                                                .setMessage(R.string.buyAccount)
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        Intent intent = new Intent(SingleVideoYoutube.this, StoreActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                })
                                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        finish();
                                                    }
                                                })
                                                .show();
                                        // The message view and buttons exist only after show(), so
                                        // the font and button colors are applied after it.
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        Button buttonPositive = (Button) alertDialog.findViewById(android.R.id.button1);
                                        Button buttonNegative = (Button) alertDialog.findViewById(android.R.id.button2);
                                        buttonPositive.setTextColor(getResources().getColor(R.color.white));
                                        buttonNegative.setTextColor(getResources().getColor(R.color.whiteee));
                                        buttonPositive.setTextSize(19);
                                        textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf"));
                                        return;
                                    }

                                    // Sections are handled in array order, and each block adds its
                                    // view to content2 as it is parsed, so the blocks appear in
                                    // the order the server sends them.
                                    for (int j = 0; j < response.length(); j++) {
                                        try {
                                            // Fresh lists for every section, so the related, sale,
                                            // banner and image blocks never share items with one
                                            // another.
                                            viewContentList = new ArrayList<>();
                                            imageList = new ArrayList<>();
                                            obj = response.getJSONObject(j);
                                            contentTitle = obj.getString("name");
                                            contentType = obj.getString("type");
                                            detail = obj.getJSONArray("detail");

                                            /**
                                             * detail type
                                             */
                                            //1 content data
                                            if (contentType.compareTo("1") == 0) {
                                                // Main lesson records: each detail entry becomes a
                                                // Content appended to contentList. getString throws
                                                // for any missing key; that exception lands in this
                                                // section's catch and skips the rest of the section,
                                                // including the header setup below.
                                                JSONObject lessonObj;
                                                for (int i = 0; i < detail.length(); i++) {
                                                    lessonObj = detail.getJSONObject(i);
                                                    Content content = new Content();
                                                    content.setId(lessonObj.getString("ID"));
                                                    content.setTitle(lessonObj.getString("title"));
                                                    content.setDescription(lessonObj.getString("description"));
                                                    content.setFeaturedImageUrl(lessonObj.getString("featuredImageUrl"));
                                                    content.setType(lessonObj.getString("type"));
                                                    content.setContentDataUrl(lessonObj.getString("contentDataUrl"));
                                                    content.setPublishDate(lessonObj.getString("publishDate"));
                                                    content.setCategoryID(lessonObj.getString("categoryId"));
                                                    content.setCategoryName(lessonObj.getString("categoryName"));
                                                    content.setLikeCount(lessonObj.getString("likeCount"));
                                                    content.setViewCount(lessonObj.getString("viewCount"));
                                                    content.setCommentCount(lessonObj.getString("commentCount"));
                                                    content.setUserId(lessonObj.getString("UserId"));
                                                    content.setUserRealName(lessonObj.getString("userRealName"));
                                                    content.setUserPictureUrl(lessonObj.getString("userPictureUrl"));
                                                    content.setUserType(lessonObj.getString("userType"));
                                                    content.setUserScore(lessonObj.getString("score"));
                                                    content.setUserType(lessonObj.getString("userType"));
                                                    content.setUserDescription(lessonObj.getString("userDescription"));
                                                    content.setNextLessonID(lessonObj.getString("nextLessonId"));
                                                    content.setPreviusLessonId(lessonObj.getString("previousLessonId"));
                                                    content.setEnglishDesc(lessonObj.getString("englishDesc"));
                                                    content.setPersianDesc(lessonObj.getString("persianDesc"));
                                                    content.setAccess(lessonObj.getString("access"));
                                                    content.setLevelIcon(lessonObj.getString("levelIcon"));
                                                    content.setCategoryUrl(lessonObj.getString("categoryUrl"));
                                                    content.setAccessDownload(lessonObj.getString("accessDownload"));
                                                    // The id is stored first, so that
                                                    // onInitializationSuccess can cue it if the player
                                                    // is not ready yet; when the player already exists
                                                    // and the id is non-empty, it is cued here instead.
                                                    if (lessonObj.has("youtubeUrl")) {
                                                        youtubeUrl = lessonObj.getString("youtubeUrl");
                                                        if (youTubePlayer != null && youtubeUrl.length() > 0) {
                                                            youTubePlayer.cueVideo(youtubeUrl);
                                                        }
                                                    }
                                                    if (lessonObj.has("commentAd")) {
                                                        commentAd = lessonObj.getString("commentAd");
                                                    }
                                                    //adsense
                                                    if (lessonObj.getString("adsense").compareTo("1") == 0) {
                                                        mAdView = new AdView(SingleVideoYoutube.this);
                                                        mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                                                        mAdView.setAdSize(AdSize.LARGE_BANNER);
                                                        addAd.addView(mAdView);
                                                        // The ad request carries the fixed location set in
                                                        // onCreate.
                                                        AdRequest adRequest = new AdRequest.Builder().setLocation(location).build();
                                                        mAdView.loadAd(adRequest);
                                                        mAdView.setAdListener(new AdListener() {
                                                            @Override
                                                            public void onAdLoaded() {
                                                                Log.d("ad", "added");
                                                                cardAd.setVisibility(View.VISIBLE);
                                                            }

                                                            @Override
                                                            public void onAdFailedToLoad(int errorCode) {
                                                                Log.d("ad", "failed");
                                                                cardAd.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onAdOpened() {
                                                                Log.d("ad", "opend");
                                                            }

                                                            @Override
                                                            public void onAdLeftApplication() {

                                                            }

                                                            @Override
                                                            public void onAdClosed() {

                                                            }
                                                        });
                                                    }
                                                    contentList.add(content);
                                                }

                                                // An access value of "0" shows the buy-account
                                                // dialog, but parsing and setup continue underneath
                                                // it. Store opens StoreActivity; cancel goes back to
                                                // MainActivity with FLAG_ACTIVITY_CLEAR_TOP; both
                                                // then finish this activity.
                                                if (contentList.get(0).getAccess().compareTo("0") == 0) {
                                                    AppCompatDialog alertDialog = new AlertDialog.Builder(SingleVideoYoutube.this, R.style.AppCompatAlertDialogStyle)
                                                            .setTitle(R.string.buyAccTitle)
                                                            .setMessage(R.string.buyAccount)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    Intent intent = new Intent(SingleVideoYoutube.this, StoreActivity.class);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            })
                                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    Intent intent = new Intent(SingleVideoYoutube.this, MainActivity.class);
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            })
                                                            .show();
                                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                    textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf"));
                                                }


                                                // The local name is the URL's last path segment: a
                                                // contentDataUrl ending in /media/lesson12.mp4 gives
                                                // fileName lesson12.mp4. Any error in this block is
                                                // swallowed, which leaves the download card in its
                                                // initial state.
                                                try {
                                                    String s = contentList.get(0).getContentDataUrl();
                                                    String[] separated = s.split("/");
                                                    fileName = separated[separated.length - 1];
                                                    Log.d(" / split", fileName + " - ");
                                                    // This is the same directory DownloadVideo writes
                                                    // into, so a finished download is found here the
                                                    // next time the lesson loads.
                                                    String path = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                                                    downloadFile = new File(path + fileName);
                                                    if (downloadFile.exists()) {
                                                        // Marks the download card as done: the escaped
                                                        // label, smaller text and the ok_cloud icon.
                                                        dltxt.setText("\u062f\u0627\u0646\u0644\u0648\u062f\u200c\u200c\u0634\u062f\u0647");
                                                        dltxt.setTextSize(11);
                                                        downloadIcon.setImageResource(R.drawable.ok_cloud);
                                                    }
                                                } catch (Exception ex) {
                                                }

                                                imageLoader = AppController.getInstance()
                                                        .getImageLoader();
                                                // thumbnail(0.7f) first shows a copy at 70% size
                                                // while the full image loads; DiskCacheStrategy.ALL
                                                // keeps both the source and the resized result on
                                                // disk.
                                                Glide.with(getApplicationContext()).load(contentList.get(0).getLevelIcon()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(levelIcon);
                                                /**
                                                 * show category image
                                                 */
                                                if (contentList.get(0).getCategoryUrl().compareTo("0") == 0) {
                                                    // A categoryUrl of "0" means there is no category
                                                    // image, so the view is hidden instead of loaded.
                                                    catImg.setVisibility(View.GONE);
                                                } else {
                                                    catImg.setVisibility(View.VISIBLE);
                                                    Glide.with(getApplicationContext()).load(contentList.get(0).getCategoryUrl()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(catImg);
                                                }
                                                titleText.setText(contentList.get(0).getTitle());
                                                categoryText.setText(contentList.get(0).getCategoryName());
                                                toolbarTitle.setText(contentList.get(0).getTitle());
                                                // Counts are shown exactly as the server sends them
                                                // as strings; the like handler later parses
                                                // likeCountText back to a number.
                                                likeCountText.setText(contentList.get(0).getLikeCount());
                                                commentCountText.setText(contentList.get(0).getCommentCount());
                                                viewCountText.setText(contentList.get(0).getViewCount());
                                                detailTextView.setText(contentList.get(0).getUserRealName());
                                                // An empty author name hides the whole profile row.
                                                if (contentList.get(0).getUserRealName().compareTo("") == 0) {
                                                    playerRelative.setVisibility(View.GONE);
                                                } else {
                                                    playerRelative.setVisibility(View.VISIBLE);
                                                }

                                                isLogin = AppController.getInstance().getPrefManger().getLogin();

                                                /**
                                                 * hide the icon for user type 1
                                                 */
                                                if (contentList.get(0).getUserType().compareTo("1") == 0) {
                                                    shareIcon.setVisibility(View.GONE);
                                                } else {
                                                    shareIcon.setVisibility(View.VISIBLE);
                                                }

                                                /**
                                                 * share and profile actions depend on the content type
                                                 */
                                                if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("2") == 0 || contentList.get(0).getType().compareTo("3") == 0) {
                                                    // Content types 1, 2 and 3 show the share row with
                                                    // the verified icon: the card shares a text, and the
                                                    // profile row and category label open SeeAllContent
                                                    // lists. Other types show the view row, and the
                                                    // profile row opens Profiles with the author's
                                                    // details instead.
                                                    shareIcon.setImageResource(R.drawable.verifyblack);
                                                    shareRelative.setVisibility(View.VISIBLE);
                                                    viewRelative.setVisibility(View.GONE);

                                                    // The share text embeds the lesson title and
                                                    // contentId and is sent as a plain-text ACTION_SEND
                                                    // intent.
                                                    cardView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent shareIntent = new Intent();
                                                            shareIntent.setAction(Intent.ACTION_SEND);
                                                            shareIntent.putExtra(Intent.EXTRA_TEXT, "این مطلب رو در ExampleApp ببین :\n" +
                                                                    "عنوان : " + contentList.get(0).getTitle() + "\n" +
                                                                    "https://exampleapp.example/video?id=" + contentId + "&tag=share\n\n" +
                                                                    "ExampleApp، یادگیری ماندگار\n@exampleapp");
                                                            shareIntent.setType("text/plain");
                                                            startActivity(shareIntent);
                                                        }
                                                    });

                                                    playerRelative.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent i = new Intent(SingleVideoYoutube.this, SeeAllContent.class);
                                                            // The author list opens with the user id and name
                                                            // plus the isBook flag; the category label below
                                                            // uses the category id and name with the iscategory
                                                            // flag.
                                                            i.putExtra("id", contentList.get(0).getUserId());
                                                            i.putExtra("title", contentList.get(0).getUserRealName());
                                                            i.putExtra("isBook", true);
                                                            startActivity(i);
                                                        }
                                                    });

                                                    categoryText.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent i = new Intent(SingleVideoYoutube.this, SeeAllContent.class);
                                                            i.putExtra("id", contentList.get(0).getCategoryID());
                                                            i.putExtra("title", contentList.get(0).getCategoryName());
                                                            i.putExtra("iscategory", true);
                                                            startActivity(i);
                                                        }
                                                    });

                                                } else {
                                                    shareRelative.setVisibility(View.GONE);
                                                    viewRelative.setVisibility(View.VISIBLE);
                                                    // An empty listener keeps the card clickable but
                                                    // makes it do nothing for these types.
                                                    cardView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    });

                                                    playerRelative.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent i = new Intent(SingleVideoYoutube.this, Profiles.class);
                                                            i.putExtra("userId", contentList.get(0).getUserId());
                                                            i.putExtra("userName", contentList.get(0).getUserRealName());
                                                            i.putExtra("userDesc", contentList.get(0).getUserDescription());
                                                            i.putExtra("userPic", contentList.get(0).getUserPictureUrl());
                                                            i.putExtra("userScore", contentList.get(0).getUserScore());
                                                            startActivity(i);
                                                        }
                                                    });
                                                }
                                                // Types 1 and 4 play through the UniversalVideoView.
                                                // The container is shown and the slider hidden.
                                                // setVideoAreaSize sets the local or remote source
                                                // once the container is laid out, and then start is
                                                // called.
                                                if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("4") == 0) {
                                                    videoContainer.setVisibility(View.VISIBLE);
                                                    sliderShow.setVisibility(View.GONE);
                                                    setVideoAreaSize();
                                                    // seek to previous position
                                                    if (mSeekPosition > 0) {
                                                        videoView.seekTo(mSeekPosition);
                                                    }
                                                    // For a logged-in user, the view is reported twice:
                                                    // viewStatus=1 when playback starts here, and
                                                    // viewStatus=2 from the completion listener. Either
                                                    // reply can show a reward dialog through
                                                    // getVideoSeenReward.
                                                    try {
                                                        videoView.start();
                                                        if (AppController.getInstance().getPrefManger().getLogin()) {
                                                            getVideoSeenReward(ServerUrls.URL + "submitContentView&viewStatus=1&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&contentId=" + contentId);
                                                        }
                                                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                                if (AppController.getInstance().getPrefManger().getLogin()) {
                                                                    getVideoSeenReward(ServerUrls.URL + "submitContentView&viewStatus=2&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&contentId=" + contentId);
                                                                }
                                                            }
                                                        });
                                                    } catch (Exception ex) {
                                                    }

                                                } else if (contentList.get(0).getType().compareTo("3") == 0 || contentList.get(0).getType().compareTo("5") == 0) {
                                                    // Types 3 and 5 show an image slider instead of the
                                                    // video. contentDataUrl holds comma-separated image
                                                    // URLs, so "a.jpg,b.jpg" gives two slides. Tapping a
                                                    // slide opens CompleteImage with that slide's URL.
                                                    videoContainer.setVisibility(View.GONE);
                                                    sliderShow.setVisibility(View.VISIBLE);
                                                    String[] separated = contentList.get(0).getContentDataUrl().split(",");

                                                    for (int i = 0; i < separated.length; i++) {
                                                        BaseSliderView textSliderView = new DefaultSliderView(getApplicationContext());
                                                        // Effectively final copy of the loop index, so the
                                                        // click listener can capture the right image.
                                                        int finalI = i;
                                                        textSliderView.image(separated[i]).setScaleType(BaseSliderView.ScaleType.FitCenterCrop).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                            @Override
                                                            public void onSliderClick(BaseSliderView slider) {
                                                                Intent intent = new Intent(SingleVideoYoutube.this, CompleteImage.class);
                                                                intent.putExtra("imgurl", separated[finalI]);
                                                                SingleVideoYoutube.this.startActivity(intent);
                                                            }
                                                        });
                                                        sliderShow.addSlider(textSliderView);
                                                        sliderShow.setCustomAnimation(new DescriptionAnimation());
                                                        // Checked on every iteration against the full count,
                                                        // so every pass makes the same choice. Several
                                                        // images auto-cycle every 5000 ms. A single image
                                                        // stops cycling, and a touch listener that returns
                                                        // true consumes every touch, so the slider cannot be
                                                        // swiped.
                                                        if (separated.length > 1) {
                                                            sliderShow.startAutoCycle();
                                                            sliderShow.setDuration(5000);
                                                        } else {
                                                            Log.d("size banner", "one -- ");
                                                            //don't auto cycle
                                                            sliderShow.stopAutoCycle();
                                                            //disable slider view
                                                            sliderShow.setOnTouchListener(new View.OnTouchListener() {
                                                                @Override
                                                                public boolean onTouch(View v, MotionEvent event) {
                                                                    return true;
                                                                }
                                                            });
                                                        }
                                                    }

                                                }

                                                // Author picture loaded through the shared
                                                // ImageLoader fetched above.
                                                userImage.setImageUrl(contentList.get(0).getUserPictureUrl(), imageLoader);

                                                // Types 1, 2 and 3 show the author's description
                                                // under the title; other types show the publish
                                                // date.
                                                if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("2") == 0 || contentList.get(0).getType().compareTo("3") == 0) {
                                                    dateText.setText(contentList.get(0).getUserDescription());
                                                } else {
                                                    dateText.setText(contentList.get(0).getPublishDate());
                                                }

                                                // Called only after contentList has its first
                                                // element, because setupTabIcons and
                                                // setCurrentTabFragment read element 0's
                                                // descriptions.
                                                setupTabIcons();

                                                //2 related content
                                            } else if (contentType.compareTo("2") == 0) {
                                                // Related items. A record with a missing key is
                                                // skipped on its own, because each entry has its own
                                                // JSONException catch. The block is added to
                                                // content2 only when at least one item was parsed.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject t = (JSONObject) detail.get(i);
                                                        Content content = new Content();
                                                        content.setId(t.getString("ID"));
                                                        content.setTitle(t.getString("title"));
                                                        content.setFeaturedImageUrl(t.getString("featuredImageUrl"));
                                                        content.setType(t.getString("type"));
                                                        content.setAccess(t.getString("access"));
                                                        content.setLikeCount(t.getString("likeCount"));
                                                        content.setUserId(t.getString("UserId"));
                                                        content.setUserRealName(t.getString("userRealName"));
                                                        content.setUserPictureUrl(t.getString("userPictureUrl"));
                                                        content.setUserScore(t.getString("score"));
                                                        content.setUserType(t.getString("userType"));
                                                        content.setUserType(t.getString("userType"));
                                                        content.setUserDescription(t.getString("userDescription"));
                                                        viewContentList.add(content);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                try {
                                                    if (viewContentList.size() > 0) {
                                                        HorizontalNewAdapter horizontalNewAdapter = new HorizontalNewAdapter(SingleVideoYoutube.this, viewContentList, true);
                                                        BooksComponent booksComponent = new BooksComponent(SingleVideoYoutube.this);
                                                        booksComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                        content2.addView(booksComponent);
                                                        booksComponent.setRecyclerView(horizontalNewAdapter);
                                                        booksComponent.setTextContent(contentTitle);
                                                        booksComponent.setTextVisibilty(false);
                                                    }

                                                } catch (Exception e) {
                                                }

                                                //3 next previus content
                                            } else if (contentType.compareTo("3") == 0) {
                                                // Each detail entry becomes its own
                                                // NextPreviousComponent, with titles, descriptions
                                                // and click targets (id, type and access) for both
                                                // the next and the previous item.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject t = (JSONObject) detail.get(i);
                                                        NextPreviousComponent nextPreviousComponent=new NextPreviousComponent(SingleVideoYoutube.this);
                                                        nextPreviousComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                        content2.addView(nextPreviousComponent);
                                                        nextPreviousComponent.setCards(t.getString("nextTitle"), t.getString("nextDesc"), t.getString("previousTitle"), t.getString("previousDesc"));
                                                        nextPreviousComponent.setNextClick(t.getString("nextId"), SingleVideoYoutube.this, t.getString("nextType"), t.getString("nextAccess"));
                                                        nextPreviousComponent.setPreviusClick(t.getString("previousId"), SingleVideoYoutube.this, t.getString("previousType"), t.getString("previousAccess"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                try {
                                                    if (viewContentList.size() > 0) {
                                                        NextPreviousComponent nextPreviousComponent=new NextPreviousComponent(SingleVideoYoutube.this);
                                                        nextPreviousComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                        content2.addView(nextPreviousComponent);
                                                    }

                                                } catch (Exception e) {
                                                }

                                                //4 sale content
                                            } else if (contentType.compareTo("4") == 0) {
                                                // Sale items: saleTitle is stored as the
                                                // description. setLayoutClick receives contentId and
                                                // the section name for the block's header.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject t = (JSONObject) detail.get(i);
                                                        Content content = new Content();
                                                        content.setId(t.getString("ID"));
                                                        content.setTitle(t.getString("title"));
                                                        content.setFeaturedImageUrl(t.getString("featuredImageUrl"));
                                                        content.setType(t.getString("type"));
                                                        content.setAccess(t.getString("access"));
                                                        content.setDescription(t.getString("saleTitle"));
                                                        content.setCategoryName(t.getString("categoryName"));
                                                        viewContentList.add(content);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                try {
                                                    if (viewContentList.size() > 0) {
                                                        horizontalbuyAdapter = new HorizontalBuyAdapter(SingleVideoYoutube.this, viewContentList, true);
                                                        buysComponent = new BuysComponent(SingleVideoYoutube.this);
                                                        buysComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                        content2.addView(buysComponent);
                                                        buysComponent.setRecyclerView(horizontalbuyAdapter);
                                                        buysComponent.setTextContent(contentTitle);
                                                        buysComponent.setTextVisibilty(false);
                                                        buysComponent.setLayoutClick(contentId, contentTitle, "", SingleVideoYoutube.this);
                                                    }

                                                } catch (Exception e) {
                                                }

                                                //5 banner
                                            } else if (contentType.compareTo("5") == 0) {
                                                // Banners. The versionShow rule below decides which
                                                // ones are kept.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject object = detail.getJSONObject(i);
                                                        Banner banner = new Banner();
                                                        banner.setId(object.getString("ID"));
                                                        banner.setTitle(object.getString("title"));
                                                        banner.setSlideImageUrl(object.getString("slideImageUrl"));
                                                        banner.setSlideTypeId(object.getString("slideTypeId"));
                                                        banner.setInternalId(object.getString("internalId"));
                                                        banner.setExternalUrl(object.getString("externalUrl"));
                                                        banner.setBackgroundColor(object.getString("backgroundColor"));
                                                        banner.setVersionShow(object.getString("versionShow"));
                                                        Log.d("banner", object.getString("slideImageUrl"));
                                                        // A versionShow of "0" always keeps the banner. A
                                                        // number keeps it only when it is at least
                                                        // MainActivity.versioncode, and an unparsable value
                                                        // also keeps it. With versioncode 10, "12" is kept
                                                        // and "8" is dropped.
                                                        try {
                                                            if (object.getString("versionShow").compareTo("0") == 0) {
                                                                imageList.add(banner);
                                                            } else if (Integer.parseInt(object.getString("versionShow")) >= MainActivity.versioncode) {
                                                                imageList.add(banner);
                                                            }
                                                        } catch (Exception e) {
                                                            imageList.add(banner);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // ImageAdapter gets mode 1 when there are several
                                                // banners and mode 2 when there is exactly one.
                                                if (imageList.size() > 0) {
                                                    if (imageList.size() > 1) {
                                                        imageAdapter = new ImageAdapter(SingleVideoYoutube.this, imageList, 1);
                                                    } else {
                                                        imageAdapter = new ImageAdapter(SingleVideoYoutube.this, imageList, 2);
                                                    }
                                                    imageComponent = new ImageComponent(SingleVideoYoutube.this);
                                                    imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    content2.addView(imageComponent);
                                                    imageComponent.setRecyclerView(imageAdapter);
                                                }
                                                //6 big images
                                            } else if (contentType.compareTo("6") == 0) {
                                                // Large images use the same version filter as
                                                // banners but read no backgroundColor, and they are
                                                // shown with the boolean adapter constructor.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject object = detail.getJSONObject(i);
                                                        Banner banner = new Banner();
                                                        banner.setId(object.getString("ID"));
                                                        banner.setTitle(object.getString("title"));
                                                        banner.setSlideImageUrl(object.getString("slideImageUrl"));
                                                        banner.setSlideTypeId(object.getString("slideTypeId"));
                                                        banner.setInternalId(object.getString("internalId"));
                                                        banner.setExternalUrl(object.getString("externalUrl"));
                                                        banner.setVersionShow(object.getString("versionShow"));
                                                        Log.d("banner", object.getString("slideImageUrl"));
                                                        try {
                                                            if (object.getString("versionShow").compareTo("0") == 0) {
                                                                imageList.add(banner);
                                                            } else if (Integer.parseInt(object.getString("versionShow")) >= MainActivity.versioncode) {
                                                                imageList.add(banner);
                                                            }
                                                        } catch (Exception e) {
                                                            imageList.add(banner);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (imageList.size() > 0) {
                                                    imageAdapter = new ImageAdapter(SingleVideoYoutube.this, imageList, true);
                                                    imageComponent = new ImageComponent(SingleVideoYoutube.this);
                                                    imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    content2.addView(imageComponent);
                                                    imageComponent.setRecyclerView(imageAdapter);
                                                }
                                                //7 image cards
                                            } else if (contentType.compareTo("7") == 0) {
                                                // Image cards: the same parsing and filter as large
                                                // images, shown through an ImageCardComponent with
                                                // the two-boolean adapter constructor.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject object = detail.getJSONObject(i);
                                                        Banner banner = new Banner();
                                                        banner.setId(object.getString("ID"));
                                                        banner.setTitle(object.getString("title"));
                                                        banner.setSlideImageUrl(object.getString("slideImageUrl"));
                                                        banner.setSlideTypeId(object.getString("slideTypeId"));
                                                        banner.setInternalId(object.getString("internalId"));
                                                        banner.setExternalUrl(object.getString("externalUrl"));
                                                        banner.setVersionShow(object.getString("versionShow"));
                                                        Log.d("banner", object.getString("slideImageUrl"));
                                                        try {
                                                            if (object.getString("versionShow").compareTo("0") == 0) {
                                                                imageList.add(banner);
                                                            } else if (Integer.parseInt(object.getString("versionShow")) >= MainActivity.versioncode) {
                                                                imageList.add(banner);
                                                            }
                                                        } catch (Exception e) {
                                                            imageList.add(banner);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (imageList.size() > 0) {
                                                    imageAdapter = new ImageAdapter(SingleVideoYoutube.this, imageList, true, true);
                                                    imageCardComponent = new ImageCardComponent(SingleVideoYoutube.this);
                                                    imageCardComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                    content2.addView(imageCardComponent);
                                                    imageCardComponent.setRecyclerView(imageAdapter);
                                                }
                                                //8 adsense
                                            } else if (contentType.compareTo("8") == 0) {
                                                // One AdMobileComponent per entry. showType goes
                                                // through Integer.parseInt, whose
                                                // NumberFormatException is not a JSONException. A
                                                // non-numeric value therefore escapes the entry's
                                                // catch and ends this whole section in the outer
                                                // catch.
                                                for (int i = 0; i < detail.length(); i++) {
                                                    try {
                                                        JSONObject object = detail.getJSONObject(i);
                                                        AdMobileComponent adMobileComponent = new AdMobileComponent(SingleVideoYoutube.this);
                                                        adMobileComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                        content2.addView(adMobileComponent);
                                                        adMobileComponent.setAd(Integer.parseInt(object.getString("showType")), object.getString("adsenseMainAccount"), object.getString("adsenseUnit"), object.getString("adsSource"));

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                //9 comment
                                            } else if (contentType.compareTo("9") == 0) {
                                                // Comments section. The card is shown even when
                                                // there are no comments; a detail of exactly [{}]
                                                // counts as empty, so the invitation header appears
                                                // and the divider is hidden.
                                                commentCard.setVisibility(View.VISIBLE);
                                                commentItems = new ArrayList<>();
                                                if (detail.toString().compareTo("[{}]") == 0) {
                                                    commentsHeader.setText("اولین نظر را شما بدهید .");
                                                    detailView.setVisibility(View.GONE);
                                                } else {
                                                    detailView.setVisibility(View.VISIBLE);
                                                    // At most three comments are listed here. With five
                                                    // comments, indices 0 to 2 are shown, and the rest
                                                    // are reached through the Comments screen.
                                                    if (detail.length() > 3) {
                                                        for (int i = 0; i < 3; i++) {
                                                            obj = (JSONObject) detail.get(i);
                                                            Comment comment = new Comment();
                                                            comment.setCmid(obj.getString("ID"));
                                                            comment.setComment(obj.getString("comment"));
                                                            comment.setPositivesCount(obj.getString("positivesCount"));
                                                            comment.setNegativesCount(obj.getString("negativesCount"));
                                                            comment.setDate(obj.getString("date"));
                                                            comment.setUserId(obj.getString("userId"));
                                                            comment.setUserRealName(obj.getString("userRealName"));
                                                            comment.setUserPictureUrl(obj.getString("userPictureUrl"));
                                                            commentItems.add(comment);
                                                        }

                                                    } else {
                                                        for (int i = 0; i < detail.length(); i++) {
                                                            obj = (JSONObject) detail.get(i);
                                                            Comment comment = new Comment();
                                                            comment.setCmid(obj.getString("ID"));
                                                            comment.setComment(obj.getString("comment"));
                                                            comment.setPositivesCount(obj.getString("positivesCount"));
                                                            comment.setNegativesCount(obj.getString("negativesCount"));
                                                            comment.setDate(obj.getString("date"));
                                                            comment.setUserId(obj.getString("userId"));
                                                            comment.setUserRealName(obj.getString("userRealName"));
                                                            comment.setUserPictureUrl(obj.getString("userPictureUrl"));
                                                            commentItems.add(comment);
                                                        }

                                                    }

                                                    // The list uses a one-column GridLayoutManager with
                                                    // nested scrolling off, so it scrolls together with
                                                    // the outer NestedScrollView.
                                                    if (commentItems.size() > 0) {
                                                        bottomRelative.setVisibility(View.VISIBLE);
                                                        commentsLayout.setVisibility(View.VISIBLE);
                                                        commentsHeader.setText("نظرات");
                                                        CommentRecyclerAdapter commentAdapter = new CommentRecyclerAdapter(SingleVideoYoutube.this, commentItems, SingleVideoYoutube.this);
                                                        commentsRecycler.setHasFixedSize(true);
                                                        GridLayoutManager mLayoutManager1 = new GridLayoutManager(SingleVideoYoutube.this, 1);
                                                        commentsRecycler.setLayoutManager(mLayoutManager1);
                                                        commentsRecycler.setAdapter(commentAdapter);
                                                        commentsRecycler.setNestedScrollingEnabled(false);
                                                    } else {
                                                        commentsRecycler.setVisibility(View.GONE);
                                                        bottomRelative.setVisibility(View.GONE);
                                                        commentsLayout.setVisibility(View.VISIBLE);
                                                        commentsHeader.setText("اولین نظر را شما بدهید .");
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // An exception inside one section ends only that
                                            // section; the loop then moves on to the next section
                                            // object.
                                            e.printStackTrace();
                                        }

                                    }
                                    /**
                                     * end detail types
                                     */

                                    rates = dbLeitner.getRateDetails();
                                    // Restores the liked state: a local rate row for contentId
                                    // with the value "up" turns the heart red and sets isLiked.
                                    if (rates != null) {
                                        for (Rate rate : rates) {
                                            Log.d("FAV ID", rate.getId() + "S " + contentId + rate.getUp());
                                            if (rate.getId().compareTo(contentId) == 0) {
                                                if (rate.getUp().compareTo("up") == 0) {
                                                    favoriteIcon.setImageResource(R.drawable.ic_favorite_red);
                                                    likeCountText.setTextColor(getResources().getColor(R.color.red));
                                                    isLiked = true;
                                                }
                                            }
                                        }
                                    }

                                    // Download card. An existing local file opens Downloads.
                                    // Otherwise, an accessDownload of "1" with mounted external
                                    // storage starts DownloadVideo for contentDataUrl, and
                                    // unmounted storage gives a toast. Any other access value
                                    // opens NoAccessDlDialog.
                                    download.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (downloadFile.exists()){
                                                Intent intent = new Intent(SingleVideoYoutube.this, Downloads.class);
                                                startActivity(intent);
                                            }else {
                                                if (contentList.get(0).getAccessDownload().compareTo("1") == 0) {
                                                    if (isExternalStorageWritable()) {
                                                        String s = contentList.get(0).getContentDataUrl();
                                                        String[] separated = s.split("/");
                                                        String fileName = separated[separated.length - 1];
                                                        Log.d(" / split", fileName + " - ");
                                                        new DownloadVideo().execute(contentList.get(0).getContentDataUrl());
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "اجازه ی دانلود وجود ندارد . ", Toast.LENGTH_SHORT).show();

                                                    }
                                                } else {
                                                    new NoAccessDlDialog(SingleVideoYoutube.this).show();
                                                }
                                            }
                                        }
                                    });
                                    // The comment card passes commentAd as the "isAd" extra; the
                                    // two see-all listeners below open Comments with contentId
                                    // only. All three need a connection and show a toast without
                                    // one.
                                    cardView2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (connectionDetector.isConnectingToInternet()) {
                                                Intent intent = new Intent(SingleVideoYoutube.this, Comments.class);
                                                intent.putExtra("contentId", contentId);
                                                intent.putExtra("isAd", commentAd);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(SingleVideoYoutube.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    /**
                                     * See all comments
                                     */
                                    commentsLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (connectionDetector.isConnectingToInternet()) {
                                                Intent intent = new Intent(SingleVideoYoutube.this, Comments.class);
                                                intent.putExtra("contentId", contentId);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(SingleVideoYoutube.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    /**
                                     * See all comments
                                     */
                                    bottomRelative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (connectionDetector.isConnectingToInternet()) {
                                                Intent intent = new Intent(SingleVideoYoutube.this, Comments.class);
                                                intent.putExtra("contentId", contentId);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(SingleVideoYoutube.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    /**
                                     * Like Content
                                     */
                                    likelayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (connectionDetector.isConnectingToInternet()) {
                                                // Unlike: removes the local rate, greys the heart,
                                                // lowers the shown count by one and sends like=0.
                                                // The count is read from the label, so "12" becomes
                                                // "11"; a non-numeric label makes parseInt throw
                                                // NumberFormatException.
                                                if (isLiked) {
                                                    dbLeitner.deleteRate(contentId);
                                                    favoriteIcon.setImageResource(R.drawable.ic_like_gray_24dp);
                                                    likeCountText.setTextColor(getResources().getColor(R.color.grayText));
                                                    isLiked = false;
                                                    likeCount = Integer.parseInt(likeCountText.getText().toString());
                                                    likeCountText.setText("" + --likeCount);
                                                    /**
                                                     * url for dislike
                                                     */
                                                    if (isLogin) {
                                                        // Logged-in users are identified by userId and
                                                        // password hash; guests by MainActivity.regId.
                                                        likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=0&password=" + AppController.getInstance().getPrefManger().getHash();
                                                    } else {
                                                        likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=0";
                                                    }

                                                    Log.d("dislike url", likeUrl.split("&pass+word=")[0]);

                                                    setLike(likeUrl);

                                                } else {
                                                    // Like: stores an "up" rate locally and turns the
                                                    // heart red before the request is sent, so the
                                                    // screen changes whatever the server answers.
                                                    dbLeitner.addRate(contentId, "up");
                                                    favoriteIcon.setImageResource(R.drawable.ic_favorite_red);
                                                    likeCountText.setTextColor(getResources().getColor(R.color.red));
                                                    /**
                                                     * url for like
                                                     */
                                                    if (isLogin) {
                                                        likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=1&password=" + AppController.getInstance().getPrefManger().getHash();
                                                    } else {
                                                        likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=1&passsword=" + AppController.getInstance().getPrefManger().getHash();
                                                    }

                                                    Log.d("like url", likeUrl.split("&pass+word=")[0]);
                                                    setLike(likeUrl);

                                                    isLiked = true;
                                                    // The same label-based count as in the unlike
                                                    // branch, raised by one: "12" becomes "13".
                                                    likeCount = Integer.parseInt(likeCountText.getText().toString());
                                                    likeCountText.setText("" + ++likeCount);
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "اینترنت متصل نیست . ", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error hides the loader and shows the retry button and
                    // the offline message.
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    loadingAnimation.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                    nonet.setVisibility(View.VISIBLE);
                }
            });

            // Sent through the app's shared Volley request queue.
            AppController.getInstance().addToRequestQueue(lessonReq);

        } else {
            // With no connection, nothing is requested, and the same retry state as the error path
            // is shown.
            loadingAnimation.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            nonet.setVisibility(View.VISIBLE);
        }
    }

    View descriptionContent;
    RelativeLayout farsiStick, englishStick;


    /**
     * Starts the system speech recognizer for free-form US English with request code 100. If no
     * activity can handle the intent, a toast says speech input is not supported.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {


            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the description for a tab position, following the flag setupTabIcons set. For each
     * layout, it first rebinds the stick views' click listeners. It then switches on tabPosition
     * to toggle descriptionContent, emptyView and dividerView and passes the matching text to a
     * TozihVoiceFragment through replaceFragment. Positions a layout has no case for change only
     * the listeners and the views set before the switch.
     */
    private void setCurrentTabFragment(int tabPosition) {

        // Three tabs: position 0 is the Persian text, position 1 the English text (passed with the
        // extra true argument), and position 2 the general description.
        if (allThree) {
            descriptionContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            adRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the tab listener is registered, selecting the tab also fires
                    // onTabSelected, which calls this method again for the same position.
                    tabLayout.getTabAt(2).select();

                    descriptionContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment);
                }
            });
            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                }
            });
            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment);
                }
            });
            switch (tabPosition) {
                case 0:
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment1);
                    break;

                case 2:
                    descriptionContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment2 = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment2);
                    break;
            }
        } else if (englishFarsi) {
            // English and Persian only: the description stick is hidden; position 0 is Persian and
            // position 1 is English.
            adRelative.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(0).select();
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());

                    replaceFragment(tozihVoiceFragment);
                }
            });
            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment);
                }
            });

            switch (tabPosition) {
                case 0:
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment1);
                    break;
            }
        } else if (farsidesc) {
            // Persian plus description: the English stick is hidden; position 0 is Persian and
            // position 1 is the description.
            englishStick.setVisibility(View.GONE);
            descriptionContent.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(0).select();
                    descriptionContent.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());

                    replaceFragment(tozihVoiceFragment);
                }
            });
            adRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(1).select();
                    descriptionContent.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());

                    replaceFragment(tozihVoiceFragment);
                }
            });
            switch (tabPosition) {
                case 0:
                    descriptionContent.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    descriptionContent.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment1);
                    break;
            }
        } else if (englishdesc) {
            // English plus description: the Persian stick is hidden; position 0 is English and
            // position 1 is the description. An empty description also hides the description
            // stick.
            farsiStick.setVisibility(View.GONE);
            descriptionContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(0).select();
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);

                    replaceFragment(tozihVoiceFragment);
                }
            });
            if (contentList.get(0).getDescription().compareTo("") == 0) {
                adRelative.setVisibility(View.GONE);

            } else {
                adRelative.setVisibility(View.VISIBLE);
                adRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tabLayout.getTabAt(1).select();
                        descriptionContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());

                        replaceFragment(tozihVoiceFragment);
                    }
                });
            }
            switch (tabPosition) {
                case 0:
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    descriptionContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment1);
                    break;
            }
        } else if (justdesc) {
            // Description only: the whole description card and the Persian stick are hidden, and
            // only position 0 loads a fragment.
            descriptionCard.setVisibility(View.GONE);
            farsiStick.setVisibility(View.GONE);
            descriptionContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            switch (tabPosition) {
                case 0:
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment);
                    break;
            }
        }

    }


    /**
     * Sets the video source after the container has been laid out. Posting the runnable defers the
     * work until after layout, when getWidth returns the real width instead of 0. Any error while
     * posting is ignored.
     */
    private void setVideoAreaSize() {
        try {
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoContainer.getWidth();
                    // 16:9 height for the container's current width
                    cachedHeight = (int) (width * 405f / 720f);
                    // A downloaded copy is preferred over the remote URL. As an example of the
                    // height above, a container 1080 px wide gives a cached height of 607.
                    if(downloadFile.exists()){
                        try {

                            Uri uri = Uri.parse(downloadFile.getAbsolutePath());
                            videoView.setVideoURI(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            videoView.setVideoPath(contentList.get(0).getContentDataUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    videoView.requestFocus();
                }
            });
        } catch (Exception ex) {

        }
    }

    public static void main(String[] args) {
        File file = new File("inputfile.txt");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];

            fis.read(buffer);
            String content = new String(buffer);
            System.out.println("File content: " + content);
        } catch (FileNotFoundException ex) {
            System.out.println("File not found" + ex);
        } catch (IOException ex) {
            System.out.println("Exception while reading file " + ex);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                System.out.println("Error while closing stream: " + ex);

            }
        }
    }

    /**
     * cardAd is shown or hidden by the ad listeners; cardContent is the card that holds the
     * description tabs.
     */
    private CardView cardAd, cardContent;
    TextView titleView;

    /**
     * Builds up to three custom tabs from element 0's Persian, English and general descriptions,
     * treating "-" or "" as absent, and sets the matching layout flag. It then shows the first
     * description explicitly and only afterwards registers the tab listener. Selections made while
     * the tabs were being added therefore never reach setCurrentTabFragment through the listener.
     */
    private void setupTabIcons() {

        // If all three texts are "-", the card is hidden and no tabs are added; with no flag set,
        // the later setCurrentTabFragment(0) call changes nothing.
        if (contentList.get(0).getPersianDesc().equals("-") && contentList.get(0).getEnglishDesc().equals("-") && contentList.get(0).getDescription().equals("-")) {
            cardContent.setVisibility(View.GONE);

        } else if (!contentList.get(0).getPersianDesc().equals("-") && !contentList.get(0).getPersianDesc().equals("")) {
            // When the Persian text is present, it becomes tab 0. If it is the only text, a single
            // tab is added and no flag is set, so setCurrentTabFragment leaves the views
            // unchanged.
            cardContent.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText("ترجمه"));
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView tv = (TextView) tabOne.findViewById(R.id.nav_label);
            ImageView img = (ImageView) tabOne.findViewById(R.id.nav_icon);
            img.setImageResource(navIcons[0]);
            tv.setText("ترجمه");
            tabLayout.getTabAt(0).setCustomView(tabOne);

            if (!contentList.get(0).getEnglishDesc().equals("-") && !contentList.get(0).getEnglishDesc().equals("")) {
                tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
                LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                TextView tv2 = (TextView) tabTwo.findViewById(R.id.nav_label);
                tv2.setText("متن اصلی");
                ImageView img2 = (ImageView) tabTwo.findViewById(R.id.nav_icon);
                img2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabTwo);

                if (!contentList.get(0).getDescription().equals("-") && !contentList.get(0).getDescription().equals(""))  {
                    // The description tab is added selected and drawn with the active icon and
                    // color, because it is the one shown first.
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    LinearLayout tabThree = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                    TextView tv3 = (TextView) tabThree.findViewById(R.id.nav_label);
                    tv3.setText("توضیحات");
                    ImageView img3 = (ImageView) tabThree.findViewById(R.id.nav_icon);
                    img3.setImageResource(navIconsActive[0]);
                    tv3.setTextColor(getResources().getColor(R.color.colorbook1));
                    tabLayout.getTabAt(2).setCustomView(tabThree);

                    allThree = true;
                    englishFarsi = false;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justeng = false;
                    justfa = false;
                } else {
                    // Without a description, the English tab becomes the highlighted one.
                    img2.setImageResource(navIconsActive[0]);
                    tv2.setTextColor(getResources().getColor(R.color.colorbook1));

                    allThree = false;
                    englishFarsi = true;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justeng = false;
                    justfa = false;
                }

            } else if (!contentList.get(0).getDescription().equals("-") && !contentList.get(0).getDescription().equals(""))  {
                // Persian and description without English: the description is tab 1 and is shown
                // first.
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                TextView tv2 = (TextView) tabTwo.findViewById(R.id.nav_label);
                tv2.setText("توضیحات");
                ImageView img2 = (ImageView) tabTwo.findViewById(R.id.nav_icon);
                img2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabTwo);

                img2.setImageResource(navIconsActive[0]);
                tv2.setTextColor(getResources().getColor(R.color.colorbook1));

                allThree = false;
                farsidesc = true;
                englishdesc = false;
                justdesc = false;
                justeng = false;
                justfa = false;

            }


        } else if (!contentList.get(0).getEnglishDesc().equals("-") && !contentList.get(0).getEnglishDesc().equals("")) {
            // English without Persian: English is tab 0. A description, when present, becomes tab
            // 1 and the highlighted one.
            tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView tv = (TextView) tabOne.findViewById(R.id.nav_label);
            tv.setText("متن اصلی");
            ImageView img = (ImageView) tabOne.findViewById(R.id.nav_icon);
            img.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            if (!contentList.get(0).getDescription().equals("-") && !contentList.get(0).getDescription().equals(""))  {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                TextView tv2 = (TextView) tabTwo.findViewById(R.id.nav_label);
                tv2.setText("توضیحات");
                ImageView img2 = (ImageView) tabTwo.findViewById(R.id.nav_icon);
                img2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabTwo);

                img2.setImageResource(navIconsActive[0]);
                tv2.setTextColor(getResources().getColor(R.color.colorbook1));

                allThree = false;
                farsidesc = false;
                englishdesc = true;
                justdesc = false;
                justeng = false;
                justfa = false;

            }

        } else if (!contentList.get(0).getDescription().equals("-")&& !contentList.get(0).getDescription().equals(""))  {
            // Only a description: it becomes tab 0 and is highlighted, and setCurrentTabFragment
            // then hides the description card for this layout.
            tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView tv = (TextView) tabOne.findViewById(R.id.nav_label);
            tv.setText("توضیحات");
            ImageView img = (ImageView) tabOne.findViewById(R.id.nav_icon);
            img.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            img.setImageResource(navIconsActive[0]);
            tv.setTextColor(getResources().getColor(R.color.colorbook1));

            allThree = false;
            farsidesc = false;
            englishdesc = false;
            justdesc = true;

        }


        Log.d("tab count", tabLayout.getTabCount() + " --" + allThree + englishFarsi);
        // The last tab is shown first. Three tabs show position 2; two tabs show position 1 and
        // select it; one tab or none show position 0. For example, Persian and English without a
        // description give two tabs and setCurrentTabFragment(1), the English text.
        if (tabLayout.getTabCount() == 3) {
            setCurrentTabFragment(tabLayout.getTabCount()-1);

        } else if (tabLayout.getTabCount() == 2) {
            setCurrentTabFragment(1);
            tabLayout.getTabAt(1).select();

        } else {
            setCurrentTabFragment(0);

        }


        // The TabLayout's first child is the strip that holds the tabs; a small gray drawable is
        // set as the divider between them.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.uvv_gray2));
        drawable.setSize(3, 2);
        linearLayout.setDividerPadding(2);
        linearLayout.setDividerDrawable(drawable);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Loads the tab's content first and then recolors its custom view.
                setCurrentTabFragment(tab.getPosition());

                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.nav_label);
                ImageView img = (ImageView) view.findViewById(R.id.nav_icon);

                tv.setTextColor(getResources().getColor(R.color.colorbook1));
                // The active icon is looked up by position, so navIconsActive needs an entry for
                // every position a tab can have.
                img.setImageResource(navIconsActive[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the gray label and the inactive icon for the position being left.
                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.nav_label);
                ImageView img = (ImageView) view.findViewById(R.id.nav_icon);

                tv.setTextColor(getResources().getColor(R.color.grayColor));
                img.setImageResource(navIcons[tab.getPosition()]);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Loads mAdView with the fixed location. A failed load hides both the ad view and cardAd; a
     * loaded ad shows cardAd.
     */
    private void smallAddShow() {
        AdRequest adRequest = new AdRequest.Builder().setLocation(location).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("ad", "failed");
                mAdView.setVisibility(View.GONE);
                cardAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d("ad", "added");

                cardAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                Log.d("ad", "opend");
            }

            @Override
            public void onAdClosed() {


            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    public Word getItemsFromDb(String word, String table) {
        // Looks the word up in the given table of the dictionary database opened with "fa_en" in
        // onCreate; the branches in getClickableSpan supply the table name.
        return db.SearchSingleWordA(word, table);

    }
    /**
     * The argument is used directly as the GET request URL. The reward dialog
     * appears only when the response is a JSON array whose first object has status "200" and a
     * non-empty messageStatus.
     */
    public void getVideoSeenReward(String url) {
        Log.d("issse", url.split("&password=")[0]);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("see mmv", response.toString());
                JSONArray jj = null;
                try {
                    jj = new JSONArray(response);
                    JSONObject obj = (JSONObject) jj.get(0);
                    if (obj.getString("status").compareTo("200") == 0) {
                        if (obj.getString("messageStatus").compareTo("") != 0) {
                            try {
                                RewardMessageShow showDialog = new RewardMessageShow(SingleVideoYoutube.this, "1", obj.getString("messageStatus"), "");
                                showDialog.show();
                            } catch (Exception e) {

                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());

                NetworkResponse networkResponse = error.networkResponse;

                // Only a ServerError that carries a response body is inspected. A status of 400
                // shows the body's status_text in a warning toast; a body that fails to parse
                // shows a generic warning.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // Decodes the body with the charset declared in the response headers,
                        // falling back to UTF-8.
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        if (obj.getInt("status") == 400) {

                            Toasty.warning(SingleVideoYoutube.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();

                        }
                        Log.d("errorre", res + " -");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.warning(SingleVideoYoutube.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                    }
                }


            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }

    public boolean isExternalStorageWritable() {
        // Returns true only for MEDIA_MOUNTED; read-only, removed or any other storage state
        // returns false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        Log.d("fullscre", isFullscreen + " - ");
        // In fullscreen, back forces portrait, shows the toolbar and takes the video out of
        // fullscreen instead of closing the activity.
        if (this.isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            videoView.setFullscreen(false);

        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        // Resizes the video area on rotation. Landscape gives the container full width and the
        // app's screen height, hides the toolbar and description card, and sets isFullscreen.
        // Portrait restores them and sets the container height to 34% of the screen height, so a
        // 2000 px screen gives 680 px.
        super.onConfigurationChanged(newconfig);

        // The orientation is read from the current resources configuration rather than from the
        // newconfig argument.
        Configuration config = getResources().getConfiguration();

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.d("fullim", " ma 2");
            ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();

            videoContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainerParams.height = ((AppController) getApplicationContext()).getScreenHeight();

            videoContainer.setLayoutParams(videoContainerParams);
            videoContainer.getLayoutParams().height = ((AppController) getApplicationContext()).getScreenHeight();
            toolbar.setVisibility(View.GONE);
            descriptionCard.setVisibility(View.GONE);
            this.isFullscreen = true;

        } else {

            toolbar.setVisibility(View.VISIBLE);
            // Description-only lessons keep the description card hidden in portrait as well.
            if (justdesc) {
                descriptionCard.setVisibility(View.GONE);

            } else {
                descriptionCard.setVisibility(View.VISIBLE);
            }

            this.isFullscreen = false;
            ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();


            videoContainerParams.height =  (int) ((double) ((AppController) getApplicationContext()).getScreenHeight() * 0.34);

        }
    }

    /**
     * Shown on a network failure or when offline; its click reruns getData.
     */
    Button retry;
    /**
     * Whether contentId is among the local bookmarks. onCreate and onCreateOptionsMenu set it, and
     * the toolbar and menu bookmark handlers flip it.
     */
    boolean isFavorite;
    CardView download;
    /**
     * Comma-joined ids of all bookmarks, rebuilt after each bookmark change.
     */
    String favoriteIds;

    // Shown once until the user confirms it with the submit button
    public class HelpDialog extends Dialog implements View.OnClickListener {
        Button submitButton;
        public Dialog d;
        public Activity c;

        public HelpDialog(Activity c) {
            super(c);
            this.c = c;
        }

        @Override
        public void onClick(View view) {
            // Storing "help" makes the check in onCreate false, so this dialog does not open on
            // later starts.
            if (view.getId() == R.id.submit) {
                AppController.getInstance().getPrefManger().setNewHelp("help");
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_help);
            d = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds every view and wires bookmarks, ads, scrolling and retry, then calls getData last,
        // because getData's response handler uses most of the fields bound here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleyoutube);


        // A deep link takes the id from its query. "id=57&tag=share" splits on "=" into id, 57&tag
        // and share, and the text before the first "&" of the second piece is 57. Without a link,
        // the id comes from the "id" extra.
        if (getIntent().getData() != null) {
            Intent intent1 = getIntent();
            Uri data = intent1.getData();
            if (null != data.getQuery()) {
                String query = data.getQuery();
                String[] ToBeErased = query.split("=");
                if (ToBeErased[1] != null) {
                    contentId = ToBeErased[1].split("&")[0];
                    Log.d("queryy", contentId + " -- ");
                }
            }
        } else {
            Bundle extras = getIntent().getExtras();
            // Without extras, contentId stays null, and string concatenation puts the text null
            // into every URL built from it.
            if (extras != null) {
                contentId = extras.getString("id");
                Log.d("id is",  contentId + " -");
            }
        }
        YouTubePlayerView youTubePlayerView =
                (YouTubePlayerView) findViewById(R.id.youtube_player);
        // Initializes the player with this activity as the listener; success arrives in
        // onInitializationSuccess.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        // Two databases: the "fa_en" dictionary for word lookups, and the default database for
        // bookmarks, rates and saved download records.
        db = new SQLiteHandler(getApplicationContext(), "fa_en");
        dbLeitner = new SQLiteHandler(getApplicationContext());

        //region First use dialog
        if(AppController.getInstance().getPrefManger().getNewHelp().compareTo("help")!=0) {
            // Shown on every start until HelpDialog's submit button stores "help".
            new HelpDialog(this).show();
        }
        //endregion

        //region InitialViews
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarFav = (ImageView) toolbar.findViewById(R.id.toolbar_fav);



        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Marks the toolbar bookmark icon when contentId is already bookmarked. Errors, including
        // a null contentId, are swallowed.
        try {
            favorites = dbLeitner.getFavorites();
            if (favorites != null) {
                for (Content item : favorites) {
                    Log.d("FAVorite ID", item.getId() + "S");
                    if (item.getId().compareTo(contentId) == 0) {
                        isFavorite = true;
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Toggles the bookmark for element 0 of contentList. Before the lesson loads, the list is
        // empty, get(0) throws, and the catch ignores the tap.
        toolbarFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isFavorite) {
                        dbLeitner.addFavorite(contentList.get(0).getId(),
                                contentList.get(0).getTitle(),
                                contentList.get(0).getDescription(),
                                contentList.get(0).getFeaturedImageUrl(),
                                contentList.get(0).getContentDataUrl(),
                                contentList.get(0).getPublishDate(),
                                contentList.get(0).getCategoryID(),
                                contentList.get(0).getCategoryName(),
                                contentList.get(0).getLikeCount(),
                                contentList.get(0).getType(),
                                contentList.get(0).getViewCount(),
                                contentList.get(0).getCommentCount(),
                                contentList.get(0).getUserId(),
                                contentList.get(0).getUserRealName(),
                                contentList.get(0).getUserPictureUrl(),
                                contentList.get(0).getUserScore(),
                                contentList.get(0).getUserDescription(),
                                contentList.get(0).getEnglishDesc(),
                                contentList.get(0).getPersianDesc(),
                                contentList.get(0).getNextLessonID(),
                                contentList.get(0).getPreviusLessonId()
                        );
                        Toast.makeText(SingleVideoYoutube.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                        contentList.get(0).getType().compareTo("1");
                        isFavorite = true;
                        favorites = null;
                        favorites = dbLeitner.getFavorites();
                        // With bookmarks 3 and 7, the loop builds "3,7,", and the substring drops
                        // the last comma to give "3,7".
                        favoriteIds ="";
                        for (Content item : favorites) {
                            favoriteIds += item.getId() + ",";
                        }
                        favoriteIds = favoriteIds.substring(0, favoriteIds.length() -1);

                    } else if (isFavorite) {

                        dbLeitner.deleteFavorite(contentList.get(0).getId());
                        Toast.makeText(SingleVideoYoutube.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_border_grey_500_24dp);
                        isFavorite = false;
                        favorites = null;
                        favoriteIds ="";
                        favorites = dbLeitner.getFavorites();
                        for (Content item : favorites) {
                            favoriteIds += item.getId() + ",";
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        // fatype is also used by CustomDict for the word and its meaning.
        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbarTitle.setTypeface(fatype);
        sliderShow = (SliderLayout) findViewById(R.id.slider);
        ViewGroup.LayoutParams layoutParams = sliderShow.getLayoutParams();
        // The slider height is 34% of the screen height, matching the video container below.
        layoutParams.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.34);

        descriptionCard = (CardView) findViewById(R.id.bottomanim);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        farsiStick = (RelativeLayout) findViewById(R.id.farsi_stick);
        englishStick = (RelativeLayout) findViewById(R.id.english_stick);
        adRelative = (RelativeLayout) findViewById(R.id.tozihat_stick);
        dividerView = findViewById(R.id.farsi_view);
        emptyView = findViewById(R.id.english_view);
        descriptionContent = findViewById(R.id.tozihat_view);
        detailView = findViewById(R.id.linecomment);

        converText = (TextView) findViewById(R.id.txtconver);
        categoryText = (TextView) findViewById(R.id.cattxt);
        scrollView = (NewNestedScrollView) findViewById(R.id.nest_scrollview);
        likelayout = (CardView) findViewById(R.id.likecard);
        cardView2 = (CardView) findViewById(R.id.commentLayout);
        download = (CardView) findViewById(R.id.download);
        cardAd = (CardView) findViewById(R.id.card_ad);
        cardContent = (CardView) findViewById(R.id.card_content);
        dltxt = (TextView) findViewById(R.id.dltxt);
        playerRelative = (RelativeLayout) findViewById(R.id.profile_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        shareRelative = (RelativeLayout) findViewById(R.id.shareRelative);
        viewRelative = (RelativeLayout) findViewById(R.id.viewRelative);
        favoriteIcon = (ImageView) findViewById(R.id.likeimg);
        forwardIcon = (ImageView) findViewById(R.id.screen);
        downloadIcon = (ImageView) findViewById(R.id.dlimg);
        shareIcon = (ImageView) findViewById(R.id.verify);
        levelIcon = (ImageView) findViewById(R.id.level);
        catImg = (ImageView) findViewById(R.id.catImg);
        likeCountText = (TextView) findViewById(R.id.liketxt);
        viewCountText = (TextView) findViewById(R.id.viewtxt);
        nonet = (TextView) findViewById(R.id.nonettxt);
        retry = (Button) findViewById(R.id.retry);

        commentCountText = (TextView) findViewById(R.id.commenttxt);
        titleText = (TextView) findViewById(R.id.titletxt);
        dateText = (TextView) findViewById(R.id.date);
        detailTextView = (TextView) findViewById(R.id.profile);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        cardView = (CardView) findViewById(R.id.vieworshareLayout);

        userImage = (CircularNetworkImageView) findViewById(R.id.imageuser);
        // Fixed coordinates attached to the ad requests built in this class.
        location = new Location("");
        location.setLatitude(35.6892);
        location.setLongitude(51.389);

        //comments
        commentsLayout = (LinearLayout) findViewById(R.id.writelayout);
        commentsHeader = (TextView) findViewById(R.id.sendcommenttxt);
        bottomRelative = (RelativeLayout) findViewById(R.id.seeallcomments);
        commentsRecycler = (RecyclerView) findViewById(R.id.recycler_comment);
        commentCard = (CardView) findViewById(R.id.comment_card);
        addAd = (LinearLayout) findViewById(R.id.addAd);
        // Initializes the ads SDK with the main ad code from preferences before any AdView here
        // loads.
        MobileAds.initialize(SingleVideoYoutube.this, AppController.getInstance().getPrefManger().getMainAdCode());

        content2 = (LinearLayout) findViewById(R.id.content2);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        // The controller is attached before setVideoAreaSize sets any source.
        videoView.setMediaController(mediaController);
        videoContainer = findViewById(R.id.video_layout);
        imageLoader = AppController.getInstance().getImageLoader();
        ViewGroup.LayoutParams layoutParams1 = videoContainer.getLayoutParams();
        layoutParams1.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.34);


        loadingAnimation = (LottieAnimationView) findViewById(R.id.progressBar);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Runs only after all views are bound and connectionDetector exists, because getData
        // checks connectivity first and its handlers fill these views.
        getData();
        //endregion

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the floating description card while the scroll position is more than 500
                // px past the tab bar's bottom and above the frame container's bottom, and hides
                // it otherwise. With the tab bar ending at 800 and the frame at 3000, the card
                // shows for scrollY 1301 to 2999. Description-only lessons never show it.
                if (!justdesc) {
                    if ((scrollY > tabLayout.getBottom() + 500) && scrollY < frameContainer.getBottom()) {
                        descriptionCard.animate().alpha(1.f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                descriptionCard.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        descriptionCard.animate().alpha(1.f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                descriptionCard.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });


        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the loading state and runs the whole load again.
                retry.setVisibility(View.GONE);
                nonet.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.VISIBLE);
                getData();

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the video menu and marks item 0 as bookmarked when contentId is already a local
        // bookmark; the menu is kept for the action_star handler.
        getMenuInflater().inflate(R.menu.menu_video, menu);
        this.menu = menu;
        try {
            favorites = dbLeitner.getFavorites();
            if (favorites != null) {
                for (Content item : favorites) {
                    Log.d("FAVorite ID", item.getId() + "S");
                    if (item.getId().compareTo(contentId) == 0) {
                        isFavorite = true;
                        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_grey_500_24dp));
                    }
                }
            }
        } catch (Exception e) {

        }
        return true;
    }


    @Override
    public void onDestroy() {
        // Stops and suspends playback and drops the reference, which frees the player when the
        // activity goes away.
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.suspend();
            videoView = null;
        }
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // The player starts windowed, with its own fullscreen button shown.
        player.setFullscreen(false);
        player.setShowFullscreenButton(true);
        // When the player restores its own state, cueing is skipped so the restored video and
        // position are kept. cueVideo loads the video without starting playback. A lesson that
        // arrives later is cued when it is read.
        if (!wasRestored) {
            youTubePlayer = player;
            if (youtubeUrl.length() > 0) {
                player.cueVideo(youtubeUrl);
            }
        }
    }

    // The player to cue and the lesson's video, which may come in either order.
    YouTubePlayer youTubePlayer;
    /**
     * Starts empty, so onInitializationSuccess cues nothing before getData has read a youtubeUrl.
     */
    String youtubeUrl = "";

    TextView headerView;
    int currentIndex = 0;
    int previousIndex = 0;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult result) {
    }

    public void replaceFragment(Fragment someFragment) {
    }


    /**
     * Dictionary dialog for a tapped word. It shows the word and its formatted meaning, toggles
     * the word in the Leitner list, and speaks English words through TextToSpeech.
     */
    public class CustomDict extends Dialog{
        public Activity ownerActivity;
        ImageView playButton;
        private TextToSpeech textToSpeech;

        @Override
        protected void onStop() {
            // Shuts down the TextToSpeech engine created in onCreate when the dialog stops, so the
            // engine does not outlive the dialog.
            super.onStop();
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
        }
        ImageView addButton;
        /**
         * Whether the word is already in the Leitner list; it decides the add button's icon and
         * what the next click does.
         */
        boolean isAdded = false;
        TextView wordView;
        TextView meanView;
        Word word;
        private SQLiteHandler dbDialog;
        public Dialog dialog;

        public CustomDict(Activity ownerActivity,  Word w) {
            super(ownerActivity);
            this.ownerActivity = ownerActivity;
            this.word=w;
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The touch point is tested against the decor view's hit rectangle, and an ACTION_DOWN
            // outside it dismisses the dialog. The event is still passed on to the default
            // handling.
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int)event.getX(), (int)event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("touch","touch");
                dismiss();
                // Closing the dialog by an outside touch or by back clears the dialog's Leitner
                // flag; the lesson's bookmark flag stays.
                isAdded=false;
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            isAdded=false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton =(ImageView) findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());
            meanView.setTypeface(fatype);
            wordView.setTypeface(fatype);
            wordView.setText(word.getWord());
            // The meaning is split on "~". Even-numbered pieces stay inline, and odd-numbered
            // pieces start a new line in green. "go~to move~walk" gives go, then a line break with
            // "to move" in green, then walk.
            String meanAll=String.valueOf(Html.fromHtml(word.getMean()));
            String[] s=meanAll.split("~");
            String mm="";
            for (int i=0;i<s.length;i++){
                if (i %2 == 0){
                    mm+=" "+s[i];
                }else {
                    mm+=" <br>"+"<font color=\"#14803e\">"+ s[i]+"</font>";
                }
            }
            meanView.setText(Html.fromHtml(mm));
            if (isEn){
                playButton.setVisibility(View.VISIBLE);
            }else {
                playButton.setVisibility(View.GONE);
            }

            // Looks up the lowercased word in the local word list; only an exact match shows the
            // delete icon and sets isAdded.
            String data = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if (data !=null) {
                if (data.compareTo(word.getWord().toLowerCase()) == 0) {
                    addButton.setImageResource(R.drawable.leitner_delete_white);
                    isAdded = true;
                }else {
                    isAdded=false;
                }
            }else {
                isAdded=false;
            }

            // Each click alternates between adding the word with its raw meaning and deleting it
            // by word, updating the icon and showing a toast each time.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAdded) {
                        addButton.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(),word.getMean(),"2","false");
                        Toast.makeText(SingleVideoYoutube.this,
                                "این واژه به جعبه لایتنر اضافه شد",
                                Toast.LENGTH_SHORT).show();
                        isAdded = !isAdded;
                    } else {
                        addButton.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleVideoYoutube.this,
                                "این واژه از جعبه لایتنر حذف شد .",
                                Toast.LENGTH_SHORT).show();
                        isAdded = !isAdded;
                    }
                }
            });

            // The engine starts asynchronously; UK English is set once onInit reports any status
            // other than ERROR.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {

                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // QUEUE_FLUSH drops anything still being spoken and says the word at once.
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
    }


    /**
     * POSTs an empty form body to the URL passed to execute, and stores the reply text in the
     * activity's response field.
     */
    public class SendView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected String doInBackground(String... arg0) {
            URL url;
            try {
                // A malformed URL throws IllegalArgumentException out of doInBackground.
                url = new URL(arg0[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + arg0[0]);
            }
            // The body is empty, so the fixed streaming length is 0 bytes.
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url);
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + url);
                // Wrapped by Firebase Performance, so the request is timed.
                conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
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
                InputStream inputStream = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();

                int asciiCode;
                // Each byte read is appended as one char.
                while ((asciiCode = inputStream.read()) != -1) {
                    buffer.append((char) asciiCode);
                }

                Log.d("response 11 ", buffer.toString() + " - " + status);
                SingleVideoYoutube.this.response = buffer.toString();


                // getInputStream already throws for statuses of 400 and above, so this check
                // catches the remaining codes other than 200. Every IOException is printed and
                // swallowed.
                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    @Override
    protected void onPause() {
        // Decrements activityReferences. When the count reaches 0 outside a configuration change,
        // the time counter stops: one resume followed by one pause goes 1 to 0. A playing video's
        // position is saved and playback paused.
        super.onPause();
        isActivityChangingConfigurations = isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            isRun = false;
            isCommentAdShown=true;
        }
        Log.d("single vid","onPause ");
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the position saved under SEEK_POSITION_KEY and seeks to it when it is positive.
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d("SingleVideoNew","onRestoreInstanceState Position="+mSeekPosition);
        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
        }
    }

    @Override
    protected void onResume() {
        // Shows the media controls, seeks to the saved position, then counts this resume. On the
        // 0-to-1 step, outside a configuration change and with no loop running, it loads the
        // stored time and starts a runnable that adds 10 every 10 000 ms and saves the result;
        // from a stored 120, three ticks give 150.
        super.onResume();
        try {
            mediaController.show();
            if (mSeekPosition > 0) {
                videoView.seekTo(mSeekPosition);
            }
            activityReferences = activityReferences + 1;
            // App enter foreground
            if (activityReferences == 1 && !isActivityChangingConfigurations && !isRun) {
                count = AppController.getInstance().getPrefManger().getUserTimeInApp();
                isRun = true;
                isCommentAdShown = false;
                if (handler != null) {
                    // The previous handler's callbacks are cleared first, so an old loop cannot
                    // keep ticking beside the new one.
                    handler.removeCallbacksAndMessages(null);
                }
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {

                        // The loop ends by not rescheduling itself once onPause has set
                        // isCommentAdShown.
                        if (!isCommentAdShown){
                            count = count + 10;
                            AppController.getInstance().getPrefManger().setUserTimeInApp(count);
                            Log.d("timeIs", AppController.getInstance().getPrefManger().getUserTimeInApp() + " - ");
                            handler.postDelayed(this, 10000);
                        }
                    }

                };
                handler.postDelayed(runnable, 10000);


            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves mSeekPosition, which holds the position from the last onPause during which the
        // video was playing.
        super.onSaveInstanceState(outState);
        Log.d("SingleVideoNew","onSaveInstanceState Position="+videoView.getCurrentPosition());
        outState.putInt(SEEK_POSITION_KEY,mSeekPosition);


    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Sends a like or unlike by GET through Volley. A reply array whose first object has status
     * "200" and a non-empty messageStatus shows that message in a RewardMessageShow dialog; any
     * other reply, or JSON that does not parse, is ignored.
     */
    public void setLike(String url) {
        Log.d("issse",url.split("&pass+word=")[0]);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        Log.d("see mmv", s.toString());
                        JSONArray jsonArray = null;
                        JSONObject object2 = null;
                        try {
                            jsonArray=new JSONArray(s);
                            object2= (JSONObject) jsonArray.get(0);

                            if(object2.getString("status").compareTo("200")!=0){
                                return;
                            }
                            if(object2.getString("messageStatus").compareTo("")==0){
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        if (jsonArray != null) {

                            final String message;
                            try {
                                message = object2.getString("messageStatus");
                                new RewardMessageShow(SingleVideoYoutube.this, "1", message, "").show();
                            } catch (Exception e) {

                            }
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                Log.d("obbj", obj.getString("status") + " --");

                                if (obj.getInt("status") == 400||obj.getInt("status") == 409) {

                                    {
                                        Toasty.warning(SingleVideoYoutube.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();

                                    }
                                }
                                Log.d("errorre", res + " -");

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toasty.warning(SingleVideoYoutube.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        );

        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_star) {
            if (!isFavorite) {
                dbLeitner.addFavorite(
                        contentList.get(0).getId(),
                        contentList.get(0).getTitle(),
                        contentList.get(0).getDescription(),
                        contentList.get(0).getFeaturedImageUrl(),
                        contentList.get(0).getContentDataUrl(),
                        contentList.get(0).getPublishDate(),
                        contentList.get(0).getCategoryID(),
                        contentList.get(0).getCategoryName(),
                        contentList.get(0).getLikeCount(),
                        contentList.get(0).getType(),
                        contentList.get(0).getViewCount(),
                        contentList.get(0).getCommentCount(),
                        contentList.get(0).getUserId(),
                        contentList.get(0).getUserRealName(),
                        contentList.get(0).getUserPictureUrl(),
                        contentList.get(0).getUserScore(),
                        contentList.get(0).getUserDescription(),
                        contentList.get(0).getEnglishDesc(),
                        contentList.get(0).getPersianDesc(),
                        contentList.get(0).getNextLessonID(),
                        contentList.get(0).getPreviusLessonId()
                );

                Toast.makeText(SingleVideoYoutube.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_grey_500_24dp));
                contentList.get(0).getType().compareTo("1");
                isFavorite = true;

                favorites = null;
                favorites = dbLeitner.getFavorites();
                favoriteIds = "";
                for (Content content : favorites
                ) {
                    favoriteIds += content.getId() + ",";
                }
                favoriteIds = favoriteIds.substring(0, favoriteIds.length() - 1);

            } else {
                if (isFavorite) {
                    dbLeitner.deleteFavorite(contentList.get(0).getId());
                    Toast.makeText(SingleVideoYoutube.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_border_grey_500_24dp));
                    isFavorite = false;
                    favorites = null;
                    favoriteIds = "";
                    favorites = dbLeitner.getFavorites();
                    for (Content content : favorites
                    ) {
                        favoriteIds += content.getId() + ",";
                    }
                }

            }
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Shows an HTML message with an OK button that only closes it, then sets the message font and
     * button colors once the dialog exists.
     */
    public void showDialog(String txt) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(SingleVideoYoutube.this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(txt))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button b1 = (Button) alertDialog.findViewById(android.R.id.button1);
        Button b2 = (Button) alertDialog.findViewById(android.R.id.button2);
        b1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        b2.setTextColor(getResources().getColor(R.color.colorPrimary));
        b1.setTextSize(19);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTypeface(type);
    }

    boolean canLike;

    /**
     * Saves the lesson's featured image next to the downloaded video, then reports the download to
     * the server through SendDownloads.
     */
    class DownloadFeaturedImage extends AsyncTask<String, String, String> {

        File imageFile;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... mLink) {


            try {


                String destination = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                File direct = new File(destination);
                direct.mkdirs();
                // Reusing the shared fileName field here changes it for any later reader in the
                // activity.
                String[] old_file = contentList.get(0).getFeaturedImageUrl().split("/");
                fileName = old_file[old_file.length - 1];
                imageFile = new File(direct, fileName);
                // length() is 0 for a file that does not exist, so a missing file always differs
                // from a positive Content-Length.
                int lenghtOfFile = (int) imageFile.length();

                URL url = new URL(mLink[0]);
                downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                downloadConnection.setRequestMethod("GET");
                downloadConnection.setDoOutput(false);
                //connect
                downloadConnection.connect();

                int networkLenght = downloadConnection.getContentLength();
                // download only when the local file size differs from the remote one
                if (networkLenght != lenghtOfFile) {
                    downloadOutputStream = new FileOutputStream(imageFile);
                    InputStream input = downloadConnection.getInputStream();

                    byte data[] = new byte[1024];
                    long total = 0;
                    int currentCount;
                    String currentProgre = "";

                    while ((currentCount = input.read(data)) > 0) {
                        total += currentCount;
                        // publishing the progress....
                        currentProgre = "" + (int) ((total * 100) / networkLenght);
                        publishProgress(currentProgre);
                        downloadOutputStream.write(data, 0, currentCount);
                    }
                    downloadOutputStream.close();
                }

                // The path is returned both after a download and when the sizes already matched.
                return imageFile.getAbsolutePath();


            } catch (Exception e) {
                Log.d("Downloader", " " + e.getMessage());
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Reports the download with userId, contentId and password hash. s is not read, so the
            // report follows any result.
            String addDownloads = ServerUrls.URL + "contentDownloaded" + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&password=" + AppController.getInstance().getPrefManger().getHash();

            SingleVideoYoutube.SendDownloads sendDownloads = new SingleVideoYoutube.SendDownloads();
            sendDownloads.execute(addDownloads);


        }
    }

    /**
     * Downloads contentDataUrl into the app directory under fileName, with a cancellable progress
     * dialog. On success it stores the lesson through addPath and starts DownloadFeaturedImage. On
     * failure it deletes the partial file. Cancelling deletes the file and releases the connection
     * and stream.
     */
    class DownloadVideo extends AsyncTask<String, String, String> {

        File videoFile;

        @Override
        protected void onPreExecute() {
            running = true;
            mProgressDialog = new ProgressDialog(SingleVideoYoutube.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود ویدیو...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The dialog's cancel and its stop button both call cancel(true), which interrupts
            // doInBackground and sends completion to onCancelled instead of onPostExecute.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancel(true);
                }
            });
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... mLink) {

            if (running) {
                try {


                    String destination = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                    File direct =
                            new File(destination);
                    direct.mkdirs();
                    // fileName must already hold the video's name from getData, because the path
                    // is built from it.
                    videoFile = new File(direct, fileName);
                    // A local file whose size differs from the remote one, such as a partial copy,
                    // is downloaded again from the start and overwritten.
                    int lenghtOfFile = (int) videoFile.length();

                    URL url = new URL(mLink[0]);
                    downloadConnection = (HttpURLConnection)
                            FirebasePerfUrlConnection.instrument(url.openConnection());
                    downloadConnection.setRequestMethod("GET");
                    downloadConnection.setDoOutput(false);
                    //connect
                    downloadConnection.connect();

                    int networkLenght = downloadConnection.getContentLength();
                    // download only when the local file size differs from the remote one
                    if (networkLenght != lenghtOfFile) {
                        downloadOutputStream = new FileOutputStream(videoFile);
                        InputStream input = downloadConnection.getInputStream();

                        byte data[] = new byte[1024];
                        long total = 0;
                        int currentCount;
                        String currentProgre = "";

                        while ((currentCount = input.read(data)) > 0) {
                            total += currentCount;
                            // publishing the progress....
                            currentProgre = "" + (int) ((total * 100) / networkLenght);
                            publishProgress(currentProgre);
                            downloadOutputStream.write(data, 0, currentCount);
                        }
                        downloadOutputStream.close();
                    }

                    return videoFile.getAbsolutePath();


                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());
                    return "";
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Progress values are whole-number strings, so parseInt reads them back directly.
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onCancelled() {
            // Runs in place of onPostExecute after a cancel. It deletes whatever part of the file
            // was written and releases the connection and stream.
            running = false;
            Log.d("filename", fileName + "--");
            Toast.makeText(SingleVideoYoutube.this, "دانلود متوقف شد .", Toast.LENGTH_LONG).show();
            String destination = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
            File direct = new File(destination, fileName);
            if (direct.exists()) {
                direct.delete();

            }
            if (downloadConnection != null) {
                downloadConnection.disconnect();
            }
            try {
                if (downloadOutputStream != null) {
                    downloadOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("CANEcel", "EDD");
        }

        @Override
        protected void onPostExecute(String s) {

            if (running) {
                // An empty string means doInBackground caught an exception; the partial file is
                // deleted and the dialog closed.
                if (!s.equals("")) {
                    mProgressDialog.dismiss();
                    // The lesson's metadata is stored through addPath before the image download
                    // starts.
                    dbLeitner.addPath(contentList.get(0).getId(), contentList.get(0).getTitle(), contentList.get(0).getDescription(),
                            contentList.get(0).getFeaturedImageUrl(), contentList.get(0).getContentDataUrl(), contentList.get(0).getPublishDate(),
                            contentList.get(0).getCategoryID(), contentList.get(0).getCategoryName(), contentList.get(0).getLikeCount(),
                            contentList.get(0).getType(), contentList.get(0).getViewCount(), contentList.get(0).getCommentCount(),
                            contentList.get(0).getUserId(), contentList.get(0).getUserRealName(), contentList.get(0).getUserPictureUrl(),
                            contentList.get(0).getUserScore(), contentList.get(0).getUserDescription(), contentList.get(0).getEnglishDesc(),
                            contentList.get(0).getPersianDesc(), contentList.get(0).getNextLessonID(), contentList.get(0).getPreviusLessonId());

                    DownloadFeaturedImage downloadFeaturedImage = new DownloadFeaturedImage();
                    downloadFeaturedImage.execute(contentList.get(0).getFeaturedImageUrl());
                } else {
                    Log.d("filee", videoFile.getAbsolutePath());
                    if (videoFile.exists()) {
                        videoFile.delete();

                    }
                    mProgressDialog.dismiss();
                }
            }
        }
    }
    /**
     * Reports a finished download by POSTing an empty body to the given URL, then shows the
     * success toast and restarts this activity for contentId.
     */
    public class SendDownloads extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                // A malformed URL returns null without sending any request; onPostExecute still
                // runs afterwards.
                return null;
            }

            HttpURLConnection conn;
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url.getHost() + url.getPath());
            byte[] bytes = body.getBytes();

            conn = null;
            try {
                Log.d("URL", "> " + url.getHost() + url.getPath());
                // Same request shape as SendView; the reply is only logged here.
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


                InputStream inputStream = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    sb.append(current);
                    data = inputStream.read();
                }
                Log.d("response 11 ", sb.toString() + " - " + status);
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
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            Toast.makeText(SingleVideoYoutube.this, "با موفقیت دانلود شد .", Toast.LENGTH_LONG).show();
            // The new instance loads the lesson again and now finds the local file, so the
            // download card shows the done state and playback uses the file.
            Intent intentActivity = new Intent(SingleVideoYoutube.this, SingleVideoYoutube.class);
            intentActivity.putExtra("id", contentId);
            startActivity(intentActivity);
            finish();
        }
    }


    /**
     * POSTs an empty body to the given URL, keeps the reply in response, and shows a failure toast
     * when the reply is exactly "0".
     */
    public class addRemoveLike extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url");
            }

            HttpURLConnection conn;
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url.getHost() + url.getPath());
            byte[] bytes = body.getBytes();

            conn = null;
            try {
                Log.d("URL", "> " + url.getHost() + url.getPath());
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


                InputStream inputStream = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    sb.append(current);
                    data = inputStream.read();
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
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String s) {


            // Only the literal reply "0" counts as failure; a null response, left when the request
            // threw, shows nothing.
            if (response != null && response.compareTo("0") == 0) {
                Toast.makeText(SingleVideoYoutube.this, "انجام نشد ", Toast.LENGTH_LONG).show();

            }


        }
    }
}
