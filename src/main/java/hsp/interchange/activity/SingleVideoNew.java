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
import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.youtube.player.YouTubePlayer;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.mopub.mobileads.MoPubView;
import hsp.interchange.R;
import hsp.interchange.adapter.HorizontalBuyAdapter;
import hsp.interchange.adapter.ImageAdapter;
import hsp.interchange.adapter.LessonAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.AdMobileComponent;
import hsp.interchange.helper.BuysComponent;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ImageCardComponent;
import hsp.interchange.helper.ImageComponent;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.NextPreviousComponent;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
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
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mopub.mobileads.MoPubErrorCode;
import es.dmoral.toasty.Toasty;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.dialog.MessageShow;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.helper.BooksComponent;
import java.util.Map;
import org.json.JSONException;
import android.content.ActivityNotFoundException;
import android.speech.RecognizerIntent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.core.widget.NestedScrollView;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import android.graphics.Rect;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.youtube.player.YouTubeInitializationResult;
import java.util.Locale;
import android.os.AsyncTask;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, YouTubePlayer.OnInitializedListener {

    private static final String ALGORITHM = "AES";
    /**
     * Bundle key for the playback position: onSaveInstanceState writes mSeekPosition under it, and
     * onRestoreInstanceState reads it back, getting 0 when the key is absent, which the callers
     * treat as "start from the beginning".
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "SingleVideoNew";
    private static final byte[] SALT = "YOUR_16_BYTE_KEY".getBytes();

    /**
     * Last known position of the built-in video player. onPause takes it only while the video is
     * playing, so pausing a stopped video keeps the older value; a value above zero is sought to
     * in onResume, in onRestoreInstanceState and right before getData starts the player.
     */
    private int mSeekPosition;
    /**
     * Type of the block getData is parsing. It is only overwritten when a block has a "type" key,
     * so a block without one is handled with the previous block's type, and a first block without
     * one leaves it null, which throws inside that block's try and skips it.
     */
    private String contentType;
    private String youtubeUrl = "";
    /**
     * URL of the content request built by getData; for logged-in users it ends with the password
     * hash, which is why only the part before "&password=" is written to the log.
     */
    private String contenturl;
    private String viewurl;
    int pageIndex = 1;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SliderLayout sliderShow;
    private RelativeLayout viewRelative;
    private RelativeLayout shareRelative;
    private CardView likelayout;

    /**
     * Time-in-app ticker built in onResume; each run adds 10 to count, stores it, and posts itself
     * again on handler 10000 ms later as long as isDescMode is false.
     */
    private Runnable runnable;
    /**
     * Dictionary database opened in onCreate under the name "fa_en"; getItemsFromDb queries it
     * when a word span is tapped, while dbLeitner holds the user's own data.
     */
    private SQLiteHandler db;
    /**
     * True while onConfigurationChanged has the screen in landscape. onBackPressed then returns to
     * portrait instead of leaving and skips destroying the IronSource banner, so the banner
     * survives leaving fullscreen.
     */
    private boolean isFullscreen = false;
    /**
     * Id of the content on screen, set in onCreate from a deep-link query, from the text after
     * "//" in a Uri, or from the "id" extra. It goes into every server URL and is compared with
     * favorite and rate ids.
     */
    private String contentId;
    /**
     * Snapshot of the favorites table. It is reloaded after every add or remove so favoriteIds can
     * be rebuilt from the current rows rather than from the list read in onCreate.
     */
    private ArrayList<Content> favorites;
    private ArrayList<Banner> bannerList;
    int currentIndex = 0;
    int clickCount = 0;
    boolean isFirstLoad = true;
    boolean isReloading = false;

    public SingleVideoNew() {
    }

    /**
     * Consulted before the content request, before opening the comments screen and before sending
     * a like; when it reports no connection, those actions show a message or the retry state
     * instead of making a request.
     */
    ConnectionDetector connectionDetector;

    RelativeLayout contentLayout;
    TextView titleText;
    TextView categoryText;
    TextView descriptionText;
    NewNestedScrollView nestedScrollView;
    CircularNetworkImageView userImage;
    TextView profileText;

    private int[] navIcons = new int[]{
            R.drawable.icon_english_persian,
            R.drawable.icon_english_persian,
            R.drawable.icon_english_persian
    };

    private int[] navLabels = new int[]{
            R.string.persian,
            R.string.english,
            R.string.desc
    };

    /**
     * Active tab icons, indexed by tab position in onTabSelected the same way navIcons is indexed
     * in onTabUnselected; three entries cover the at most three tabs setupTabIcons can add, so a
     * fourth tab would index past the end.
     */
    private int[] navIconsActive = new int[]{
            R.drawable.icon_english_persian_selected,
            R.drawable.icon_english_persian_selected,
            R.drawable.icon_english_persian_selected
    };

    private CardView main_card;
    private Typeface type;
    /**
     * Fonts read from the assets folder in onCreate; fatype is applied to the toolbar title and
     * also to the word and meaning views of CustomDict, so it must be loaded before any word
     * dialog opens.
     */
    private Typeface fatype;
    private CoordinatorLayout main_content;

    /**
     * Dictionary entry for the last tapped word, or null when the chosen table had no match; the
     * span's click handler resets it before each lookup and builds CustomDict from it.
     */
    private Word item;
    /**
     * True when the tapped word began with a Latin letter. CustomDict reads it to decide whether
     * to show the speak button, so it must be set before the dialog is created.
     */
    private boolean isEn;

    /**
     * Options menu kept from onCreateOptionsMenu so onOptionsItemSelected can swap the bookmark
     * icon of its first item after adding or removing a favorite.
     */
    private Menu menu;

    /**
     * Running time-in-app value: loaded from preferences when the ticker starts in onResume,
     * raised by 10 per tick and written back, so the stored value grows across visits to this
     * screen.
     */
    private int count = 0;
    /**
     * Like count shown after a successful like: the first item's likeCount parsed as an int and
     * incremented once, so "12" from the server is displayed as 13.
     */
    int likeCount;

    /**
     * Name of the block being parsed; list components built from types "2" and "4" use it as their
     * heading text, and BuysComponent also passes it on click.
     */
    private String contentTitle;

    private AdMobileComponent adMobileComponent;
    /**
     * Every AdMobileComponent created for a type "8" block, kept so onDestroy can destroy each
     * one; a component is added here before its setAd call, so even one whose setup failed is
     * destroyed.
     */
    private final ArrayList<AdMobileComponent> adMobileComponents = new ArrayList<>();

    /**
     * Set from the "backToMain" extra. The value "true" makes the toolbar back button and the
     * system back key start MainActivity with FLAG_ACTIVITY_CLEAR_TOP before finishing; any other
     * value just finishes.
     */
    private String backToMain = "";
    /**
     * Comment-ad settings taken from a type "1" item that has "commentAd"; both are passed
     * unchanged as extras to the Comments screen by each of the three comment click targets.
     */
    private String commentAd = "";
    private String commentAdsSource = "";
    RelativeLayout contentRelative;
    RelativeLayout buyRelative;
    RelativeLayout commentsRelative;

    RelativeLayout descriptionTab;
    RelativeLayout bannerRelative;
    Toolbar toolbar;
    CardView descriptionCard;
    CardView commentCard;
    CardView commentCard2;
    CardView downloadCard;
    CardView nativeAdCard;
    View englishView;
    View descriptionView;
    View bottomDivider;
    ImageView coverImage;
    ImageView screenImage;
    View detailContainer;
    View commentView;
    View controlsView;
    LinearLayout adLayout;
    private LinearLayout addAd;

    TextView conversationText;

    /**
     * List of items for the current block of types "2" and "4"; getData makes a new one per block,
     * so each adapter keeps its own list.
     */
    private ArrayList<Content> viewContentList;

    /**
     * The "detail" array of the block being parsed; like contentType it keeps the previous block's
     * value when a block has no "detail" key.
     */
    private JSONArray detail;

    private JSONObject obj;
    /**
     * Rate rows read from dbLeitner after parsing; a row with this contentId whose direction is
     * "up" marks the content as already liked.
     */
    private ArrayList<Rate> rates;
    /**
     * Reply text written by SendView and addRemoveLike from their background work; addRemoveLike's
     * onPostExecute compares it with "0" to decide whether to show a failure toast.
     */
    private String response;
    /**
     * Fixed latitude and longitude set in onCreate and attached to each AdMob request built in
     * getData and smallAddShow.
     */
    Location location;
    ImageView levelIcon;
    private MoPubView moPubView;
    TextView loadingTitle;

    /**
     * Banners for the current block of types "5", "6" and "7", recreated for each block and filled
     * only with items that pass the versionShow check.
     */
    private ArrayList<Banner> imageList;
    private HorizontalBuyAdapter horizontalbuyAdapter;
    private RecyclerView recyclerView;
    ImageView bannerImage;
    ImageView arrowImage;
    FrameLayout frameContainer;
    private TextView dltxt;
    /**
     * One Content per detail item of each type "1" block. getData only appends and nothing in this
     * class clears it, so element 0 stays the first item received; almost every handler reads
     * element 0 and needs the list to be non-empty.
     */
    private ArrayList<Content> contentList = new ArrayList<>();

    private CustomDict cdd;

    /**
     * Whether contentId is in the favorites table; set in onCreate and onCreateOptionsMenu and
     * flipped by both bookmark toggles so the next tap does the opposite action.
     */
    boolean isFavorite;

    private BuysComponent buysComponent;
    /**
     * Vertical container that receives the components built for block types "2" to "8"; they
     * appear in the order their blocks arrive in the reply.
     */
    private LinearLayout content2;
    TextView counterText;
    TextView likeCountText;
    TextView commentCountText;
    TextView commentHeaderText;
    private ImageView catImg;

    RecyclerView commentRecycler;

    /**
     * Up to three comments from a type "9" block, shown in commentRecycler as a preview; the full
     * list lives on the Comments screen.
     */
    private ArrayList<Comment> commentItems;

    private SpeechRecognizer speech = null;
    boolean isSpeechActive = false;
    boolean isRecording = false;
    String spokenText = "";
    int retryCount = 0;
    boolean isPlayerReady = false;

    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    Button actionButton;

    ImageLoader imageLoader;
    HttpURLConnection connection;
    FileOutputStream outputStream;
    String fileName;
    File downloadFile;
    String downloadUrl;

    ImageAdapter imageAdapter;
    LottieAnimationView loadingAnimation;

    private Intent recognizerIntent;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQUESTCODE_RECORDING = 101;

    private String outputFile = null;

    private long touchStart = 0L;
    private long touchEnd = 0L;
    private Handler mHandler = new Handler();
    /**
     * Handler that runs the time-in-app ticker; onResume clears its pending callbacks before
     * replacing it, so an older ticker does not keep running beside the new one.
     */
    private Handler handler;
    private boolean playPause = false;
    private boolean intialStage = true;

    /**
     * Login state read from preferences while building a type "1" block; the like click uses it to
     * choose between a user-id request and a regId request.
     */
    private boolean isLogin;

    private MediaRecorder myAudioRecorder;

    private TextView nonet;

    /**
     * Tab modes chosen by setupTabIcons from which of the Persian, English and general
     * descriptions are present. setCurrentTabFragment acts on the first true flag, and justdesc
     * also keeps the floating description card hidden in the scroll and rotation handlers.
     */
    private boolean farsidesc = false;
    private boolean englishdesc = false;
    private boolean justdesc = false;
    private boolean englishFarsi = false;
    private boolean justeng = false;
    private boolean justfa = false;
    private boolean allThree = false;
    private LessonAdapter lessonAdapter;
    /**
     * Set true by DownloadVideo.onPreExecute and false by onCancelled; doInBackground and
     * onPostExecute check it, so a cancelled download does not record the file or fetch the image.
     */
    private boolean running = true;

    /**
     * IronSource banner created when a type "1" item names "ironsource"; onBackPressed destroys it
     * when leaving, and the load-failure callback destroys it too.
     */
    IronSourceBannerLayout ironSourceBanner;
    boolean isSet = false;
    /**
     * AdMob banner created in getData for the "admob" source and added to addAd; smallAddShow
     * reloads it with its own listener.
     */
    private AdView mAdView;
    private AdView mAdViewLarge;

    private ImageCardComponent imageCardComponent;
    private ImageComponent imageComponent;
    /**
     * Kept so a later type "3" block can remove the earlier next/previous card from content2
     * before adding its own, leaving one card on screen.
     */
    private NextPreviousComponent nextPreviousComponent;
    /**
     * Horizontal progress dialog of the running DownloadVideo, filled from 0 to 100 by
     * onProgressUpdate and dismissed when the task finishes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Listener objects made in onCreate; the playback one is attached to the YouTube player in
     * getData, while the player gets a separate anonymous state listener there.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private String playerType;
    private ProgressBar progressBar;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    /**
     * True while the time-in-app ticker is counting; onResume starts a new ticker only when it is
     * false, and onPause clears it when the screen really goes to the background.
     */
    private boolean isRun = false;

    /**
     * activityReferences counts onResume calls minus onPause calls. Together with
     * isChangingConfigurations it lets the ticker start only on the first resume and stop only on
     * a pause that is not part of a configuration change.
     */
    private boolean isActivityChangingConfigurations = false;
    private int activityReferences = 0;

    /**
     * Builds a span for one word that, when tapped, picks a dictionary table from the word's first
     * character and shows the match in CustomDict. Latin letters map to tables "e1" to "e7" and
     * set isEn; the Persian branch maps letters to "f1" to "f6" and clears it. For example "Hello"
     * is lowercased to "hello", starts with h, and is looked up in "e4". The word must be
     * non-empty, since charAt(0) is read on every tap.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String lowerWord;
            {
                // Lowercased once when the span is created, so Latin matching below is
                // case-insensitive and the database is queried with the lowercased word;
                // toLowerCase uses the device's default locale.
                lowerWord = word.toLowerCase();
            }

            @Override
            public void onClick(View arg0) {
                Log.d("tapped on:", lowerWord);

                String letter = String.valueOf(lowerWord.charAt(0));
                // Cleared first so that a tap whose first character matches no branch, such as a
                // digit, cannot reuse the entry from an earlier tap and ends in the "not found"
                // toast.
                item = null;
                // compareTo returning 0 means the strings are equal; each branch lists the single
                // letters that share one table, for example c and d both go to "e2".
                if (letter.compareTo("a") == 0 || letter.compareTo("b") == 0) {
                    item = getItemsFromDb(lowerWord, "e1");
                    isEn = true;
                } else if (letter.compareTo("c") == 0 || letter.compareTo("d") == 0) {
                    item = getItemsFromDb(lowerWord, "e2");
                    isEn = true;
                } else if (letter.compareTo("e") == 0 || letter.compareTo("f") == 0 || letter.compareTo("g") == 0) {
                    item = getItemsFromDb(lowerWord, "e3");
                    isEn = true;
                } else if (letter.compareTo("h") == 0 || letter.compareTo("i") == 0 || letter.compareTo("j") == 0 || letter.compareTo("k") == 0 || letter.compareTo("l") == 0) {
                    item = getItemsFromDb(lowerWord, "e4");
                    isEn = true;
                } else if (letter.compareTo("m") == 0 || letter.compareTo("n") == 0 || letter.compareTo("o") == 0 || letter.compareTo("p") == 0) {
                    item = getItemsFromDb(lowerWord, "e5");
                    isEn = true;
                } else if (letter.compareTo("q") == 0 || letter.compareTo("r") == 0 || letter.compareTo("s") == 0) {
                    item = getItemsFromDb(lowerWord, "e6");
                    isEn = true;
                } else if (letter.compareTo("t") == 0 || letter.compareTo("u") == 0 || letter.compareTo("v") == 0 || letter.compareTo("w") == 0 || letter.compareTo("x") == 0 || letter.compareTo("y") == 0 || letter.compareTo("z") == 0) {
                    item = getItemsFromDb(lowerWord, "e7");
                    isEn = true;
                }

                // Persian
                else if (letter.compareTo("\u0622") == 0 || letter.compareTo("\u0627") == 0 || letter.compareTo("\u0628") == 0) {
                    item = getItemsFromDb(lowerWord, "f1");
                    isEn = false;
                } else if (letter.compareTo("\u067e") == 0 || letter.compareTo("\u062a") == 0 || letter.compareTo("\u062b") == 0 || letter.compareTo("\u062c") == 0 || letter.compareTo("\u0686") == 0 || letter.compareTo("\u062d") == 0) {
                    item = getItemsFromDb(lowerWord, "f2");
                    isEn = false;
                } else if (letter.compareTo("\u062e") == 0 || letter.compareTo("\u062f") == 0 || letter.compareTo("\u0630") == 0 || letter.compareTo("\u0631") == 0 || letter.compareTo("\u0632") == 0 || letter.compareTo("\u0698") == 0) {
                    item = getItemsFromDb(lowerWord, "f3");
                    isEn = false;
                } else if (letter.compareTo("\u0633") == 0 || letter.compareTo("\u0634") == 0 || letter.compareTo("\u0635") == 0 || letter.compareTo("\u0636") == 0 || letter.compareTo("\u0637") == 0 || letter.compareTo("\u0638") == 0 || letter.compareTo("\u0639") == 0 || letter.compareTo("\u063a") == 0 || letter.compareTo("\u0641") == 0 || letter.compareTo("\u0642") == 0) {
                    item = getItemsFromDb(lowerWord, "f4");
                    isEn = false;
                } else if (letter.compareTo("\u06a9") == 0 || letter.compareTo("\u06af") == 0 || letter.compareTo("\u0644") == 0 || letter.compareTo("\u0645") == 0) {
                    item = getItemsFromDb(lowerWord, "f5");
                    isEn = false;
                } else if (letter.compareTo("\u0646") == 0 || letter.compareTo("\u0648") == 0 || letter.compareTo("\u0647") == 0 || letter.compareTo("\u06cc") == 0) {
                    item = getItemsFromDb(lowerWord, "f6");
                    isEn = false;
                }

                // A match opens the dictionary dialog; isEn has already been set by the branch,
                // which the dialog reads to decide whether to offer speech.
                if (item != null) {
                    cdd = new CustomDict(SingleVideoNew.this, item);
                    cdd.show();
                } else {
                    Toast.makeText(SingleVideoNew.this, "\u0645\u0639\u0646\u06cc \u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f. :(", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the default link styling such as the
                // underline is not applied; only the paint's linkColor field is set.
                ds.linkColor = Color.BLUE;
            }
        };
    }

    RelativeLayout authorLayout;
    File downloadedFile;
    String lastQuery;
    TextView headerText;
    View videoContainer;
    Button retryButton;
    CardView adCard;
    boolean isBusy;

	/**
	 * Requests the content for contentId and builds the screen from the reply. Logged-in users
	 * send their user id and password hash so the server can answer per account. player is the
	 * YouTube player from a successful initialization, or null after a failed one or a retry; play
	 * is that callback's wasRestored flag, and cueVideo is skipped when it is true. Without a
	 * connection, or on a Volley error, only the retry button and the no-network text are shown.
	 */
	private void getData(final YouTubePlayer player, final boolean play)
	{
		if (connectionDetector.isConnectingToInternet()) {
                if (AppController.getInstance().getPrefManger().getLogin()) {
                    contenturl = ServerUrls.URL + "getContentData&contentId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
                }
                else {
                        contenturl = ServerUrls.URL+ "getContentData&contentId=" + contentId ;
                }
                // the password hash is kept out of the log
                Log.d("urll", contenturl.split("&password=")[0]);
                // A JsonArrayRequest with no body is sent as a GET; Volley delivers both listeners
                // on the main thread, which is why the handlers below can touch views directly.
                JsonArrayRequest lesson1Request = new JsonArrayRequest(contenturl,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see content", response.toString());
                                // Any reply ends the loading state before parsing, so even a reply
                                // that fails to parse leaves the content layout visible with
                                // whatever was built.
                                contentLayout.setVisibility(View.VISIBLE);
								loadingAnimation.setVisibility(View.GONE);
                                retryButton.setVisibility(View.GONE);
                                nonet.setVisibility(View.GONE);
                                if (response.toString().compareTo("0") == 0) {
                                    Log.d("Nothing", "noth");
                                } else {
                                    try {
                                        // The first element must carry a "result" key: getString
                                        // throws otherwise, and the outer catch then skips the
                                        // whole reply. A result of "401" means the account may not
                                        // see this content; the dialog sends the user to the store
                                        // or closes the screen, and nothing else is parsed.
                                        if (response.getJSONObject(0).getString("result").toString().compareTo("401") == 0)
                                        {
                                            AlertDialog alertDialog = new AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle).setTitle(R.string.buyAccTitle).setMessage(R.string.buyAccount).setCancelable(false).setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Intent intent = new Intent(SingleVideoNew.this, StoreActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).setNegativeButton(R.string.cancel , new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    finish();
                                                }
                                            }).show();

                                            // The dialog's message and button views exist only
                                            // after show(), so they are looked up and styled
                                            // afterwards; the positive button is white, 19 sp, and
                                            // the message uses the isans font.
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Button centerButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                            Button okButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                            centerButton.setTextColor(getResources().getColor(R.color.white));
                                            okButton.setTextColor(getResources().getColor(R.color.whiteee));
                                            centerButton.setTextSize(19);
                                            Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/isans.ttf");
                                            textView.setTypeface(face);
                                        } else {

                                            // Each array element is one block with a "name", a
                                            // "type" and a "detail" array, and the type selects
                                            // which branch turns detail into views. An exception
                                            // inside one block is caught per element, so the
                                            // following blocks still render.
                                            for (int i = 0; i < response.length(); i++) {
                                                try {
                                                    // Both lists are recreated for every block, so the
                                                    // adapter built from one block keeps its own items
                                                    // even after later blocks are parsed.
                                                    viewContentList = new ArrayList<Content>();
                                                    imageList = new ArrayList<Banner>();
                                                    obj = response.getJSONObject(i);
                                                    if (obj.has("name")) {
                                                        contentTitle = obj.getString("name");
                                                    }
                                                    if (obj.has("type")) {
                                                        contentType = obj.getString("type");
                                                    }
                                                    if (obj.has("detail")) {
                                                        detail = obj.getJSONArray("detail");
                                                    }
                                                    if (contentType.compareTo("1") == 0) {
                                                        // the content itself: its first item drives the header, player and cards
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            JSONObject item = detail.getJSONObject(j);
                                                            Content content = new Content();
                                                            // getString throws when any of these keys is
                                                            // missing, which abandons the rest of this block
                                                            // through the per-block catch before contentList.add
                                                            // runs, so a partial item is never stored.
                                                            content.setId(item.getString("ID"));
                                                            content.setTitle(item.getString("title"));
                                                            content.setDescription(item.getString("description"));
                                                            content.setFeaturedImageUrl(item.getString("featuredImageUrl"));
                                                            content.setType(item.getString("type"));
                                                            content.setContentDataUrl(item.getString("contentDataUrl"));
                                                            content.setPublishDate(item.getString("publishDate"));
                                                            content.setCategoryID(item.getString("categoryId"));
                                                            content.setCategoryName(item.getString("categoryName"));
                                                            content.setLikeCount(item.getString("likeCount"));
                                                            content.setViewCount(item.getString("viewCount"));
                                                            content.setCommentCount(item.getString("commentCount"));
                                                            content.setUserId(item.getString("UserId"));
                                                            content.setUserRealName(item.getString("userRealName"));
                                                            content.setUserPictureUrl(item.getString("userPictureUrl"));
                                                            content.setUserType(item.getString("userType"));
                                                            content.setUserScore(item.getString("score"));
                                                            content.setUserType(item.getString("userType"));
                                                            content.setUserDescription(item.getString("userDescription"));
                                                            content.setNextLessonID(item.getString("nextLessonId"));
                                                            content.setPreviusLessonId(item.getString("previousLessonId"));
                                                            content.setEnglishDesc(item.getString("englishDesc"));
                                                            content.setPersianDesc(item.getString("persianDesc"));
                                                            content.setAccess(item.getString("access"));
                                                            content.setLevelIcon(item.getString("levelIcon"));
                                                            content.setCategoryUrl(item.getString("categoryUrl"));
                                                            content.setAccessDownload(item.getString("accessDownload"));
                                                            contentList.add(content);

                                                            // commentAd and commentAdsSource are read as a pair;
                                                            // an item with "commentAd" but no "commentAdsSource"
                                                            // throws here and skips the player, ad and header
                                                            // setup of this block.
                                                            if (item.has("commentAd"))
                                                            {
                                                                commentAd = item.getString("commentAd");
                                                                commentAdsSource = item.getString("commentAdsSource");
                                                            }
                                                            // playerType "1" uses the built-in video view or the
                                                            // image slider, "2" uses the YouTube player, and an
                                                            // item without the key takes the built-in path in
                                                            // the else branch. The video-or-slider choice reads
                                                            // contentList.get(0), so later items of the same
                                                            // block repeat the first item's media setup.
                                                            if (item.has("playerType"))
                                                            {
                                                                if (item.getString("playerType").compareTo("1") == 0)
                                                                {
                                                                    // Content types "1" and "4" are played as video in
                                                                    // UniversalVideoView; types "3" and "5" are shown as
                                                                    // images in the slider; any other type sets up no
                                                                    // media here.
                                                                    if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("4") == 0) {
                                                                        videoContainer.setVisibility(View.VISIBLE);
                                                                        controlsView.setVisibility(View.GONE);
                                                                        sliderShow.setVisibility(View.GONE);
                                                                        setVideoAreaSize();
                                                                        // A position kept from before a rotation or pause is
                                                                        // restored before playback starts, so the user
                                                                        // resumes where they left off.
                                                                        if (mSeekPosition > 0) {
                                                                            videoView.seekTo(mSeekPosition);
                                                                        }
                                                                        try {
                                                                            videoView.start();
                                                                            // When the built-in player reaches the end and the
                                                                            // user is logged in, a viewStatus=2 view is
                                                                            // reported; getVideoSeenReward then shows any reward
                                                                            // message the server sends back.
                                                                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                @Override
                                                                                public void onCompletion(MediaPlayer mp) {
                                                                                    if (AppController.getInstance().getPrefManger().getLogin()) {
                                                                                        getVideoSeenReward(ServerUrls.URL + "submitContentView&viewStatus=2&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&contentId=" + contentId);
                                                                                    }
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                        }
                                                                    }
                                                                    else if (contentList.get(0).getType().compareTo("3") == 0 || contentList.get(0).getType().compareTo("5") == 0) {
                                                                        videoContainer.setVisibility(View.GONE);
                                                                        controlsView.setVisibility(View.GONE);
                                                                        sliderShow.setVisibility(View.VISIBLE);

                                                                        // contentDataUrl holds one or more image URLs
                                                                        // separated by commas, and each becomes a slide that
                                                                        // opens CompleteImage on tap. For example
                                                                        // "a.jpg,b.jpg" gives two slides cycling every 5000
                                                                        // ms, while a single URL gives one slide with
                                                                        // cycling stopped.
                                                                        String[] files = contentList.get(0).getContentDataUrl().split(",");
                                                                        for (int s = 0; s < files.length; s++) {

                                                                            DefaultSliderView emptyBanner = new DefaultSliderView(getApplicationContext());
                                                                            emptyBanner
                                                                                    .image(files[s])
                                                                                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                                                                            // The index is copied into a final local so each
                                                                            // click listener keeps the URL of its own slide
                                                                            // rather than the loop's last value.
                                                                            final int finalS = s;
                                                                            emptyBanner.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                                                @Override
                                                                                public void onSliderClick(BaseSliderView sliderView) {
                                                                                    Intent intent = new Intent(SingleVideoNew.this, CompleteImage.class);
                                                                                    intent.putExtra("imgurl", files[finalS]);
                                                                                    startActivity(intent);
                                                                                }
                                                                            });
                                                                            sliderShow.addSlider(emptyBanner);
                                                                            sliderShow.setCustomAnimation(new DescriptionAnimation());
                                                                            // Checked inside the loop, so with several files
                                                                            // auto-cycling is started again as each slide is
                                                                            // added. With one file the slider layout gets a
                                                                            // touch listener that returns true for every event,
                                                                            // which keeps the lone slide from being swiped.
                                                                            if (files.length > 1) {
                                                                                sliderShow.startAutoCycle();
                                                                                sliderShow.setDuration(5000);
                                                                            } else {
                                                                                Log.d("size banner", "one -- ");
                                                                                sliderShow.stopAutoCycle();
                                                                                sliderShow.setOnTouchListener(new View.OnTouchListener() {
                                                                                    @Override
                                                                                    public boolean onTouch(View v, MotionEvent event) {
                                                                                        return true;
                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                    }
                                                                } else if (item.getString("playerType").compareTo("2") == 0 && player != null) {
                                                                    videoContainer.setVisibility(View.GONE);
                                                                    sliderShow.setVisibility(View.GONE);
                                                                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                                                                        @Override
                                                                        public void onLoading() {
                                                                        }

                                                                        @Override
                                                                        public void onLoaded(String s) {
                                                                        }

                                                                        @Override
                                                                        public void onAdStarted() {
                                                                        }

                                                                        @Override
                                                                        public void onVideoStarted() {
                                                                        }

                                                                        @Override
                                                                        public void onVideoEnded() {
                                                                            if (AppController.getInstance().getPrefManger().getLogin()) {
                                                                                getVideoSeenReward(ServerUrls.URL + "submitContentView&viewStatus=2&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&contentId=" + contentId);
                                                                            }
                                                                            // After the end is reported, the player jumps back
                                                                            // to the start so the video can be played again from
                                                                            // the beginning.
                                                                            player.seekToMillis(0);
                                                                        }

                                                                        @Override
                                                                        public void onError(YouTubePlayer.ErrorReason errorReason) {
                                                                        }
                                                                    });
                                                                    // Fullscreen starts off but the fullscreen button
                                                                    // stays available; the activity's own rotation
                                                                    // handling is separate from the YouTube player's
                                                                    // fullscreen mode.
                                                                    player.setPlaybackEventListener(playbackEventListener);
                                                                    player.setFullscreen(false);
                                                                    player.setShowFullscreenButton(true);
                                                                    // When the player was restored, the video is already
                                                                    // loaded, so it is cued only on a fresh player;
                                                                    // cueVideo loads the video without starting
                                                                    // playback.
                                                                    if (!play) {
                                                                        player.cueVideo(item.getString("youtubeUrl"));
                                                                    }
                                                                }
                                                            } else {
                                                                // Same media choice as the playerType "1" path,
                                                                // except that controlsView, the YouTube fragment's
                                                                // view, keeps whatever visibility it had.
                                                                if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("4") == 0) {
                                                                    videoContainer.setVisibility(View.VISIBLE);
                                                                    sliderShow.setVisibility(View.GONE);
                                                                    setVideoAreaSize();
                                                                    if (mSeekPosition > 0) {
                                                                        videoView.seekTo(mSeekPosition);
                                                                    }
                                                                    try {
                                                                        videoView.start();
                                                                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                            @Override
                                                                            public void onCompletion(MediaPlayer mp) {
                                                                                if (AppController.getInstance().getPrefManger().getLogin()) {
                                                                                    getVideoSeenReward(ServerUrls.URL + "submitContentView&viewStatus=2&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&contentId=" + contentId);
                                                                                }
                                                                            }
                                                                        });
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                                else if (contentList.get(0).getType().compareTo("3") == 0 || contentList.get(0).getType().compareTo("5") == 0) {
                                                                    videoContainer.setVisibility(View.GONE);
                                                                    sliderShow.setVisibility(View.VISIBLE);

                                                                    String[] files = contentList.get(0).getContentDataUrl().split(",");
                                                                    for (int s = 0; s < files.length; s++) {

                                                                        DefaultSliderView emptyBanner = new DefaultSliderView(getApplicationContext());
                                                                        emptyBanner
                                                                                .image(files[s])
                                                                                .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                                                                        final int finalS = s;
                                                                        emptyBanner.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                                            @Override
                                                                            public void onSliderClick(BaseSliderView sliderView) {
                                                                                Intent intent = new Intent(SingleVideoNew.this, CompleteImage.class);
                                                                                intent.putExtra("imgurl", files[finalS]);
                                                                                startActivity(intent);
                                                                            }
                                                                        });
                                                                        sliderShow.addSlider(emptyBanner);
                                                                        sliderShow.setCustomAnimation(new DescriptionAnimation());
                                                                        if (files.length > 1) {
                                                                            sliderShow.startAutoCycle();
                                                                            sliderShow.setDuration(5000);
                                                                        } else
                                                                        {
                                                                            Log.d("size banner", "one -- ");
                                                                            sliderShow.stopAutoCycle();
                                                                            sliderShow.setOnTouchListener(new View.OnTouchListener() {
                                                                                @Override
                                                                                public boolean onTouch(View v, MotionEvent event) {
                                                                                    return true;
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // A banner is added only when "adsense" is "1" and
                                                            // an ad source is named. A missing "adsense" key
                                                            // throws and skips the rest of the block. Each
                                                            // source builds its own view inside addAd; cardAd is
                                                            // shown at once for IronSource, AppLovin and InMobi,
                                                            // and only after a load callback for AdMob, AdColony
                                                            // and MoPub.
                                                            if (item.getString("adsense").compareTo("1") == 0 && item.has("adsenseAdsSource")) {
                                                                if (item.getString("adsenseAdsSource").compareTo("admob") == 0) {
                                                                    MobileAds.initialize(SingleVideoNew.this);
                                                                    mAdView = new AdView(SingleVideoNew.this);
                                                                    // The AdMob unit id comes from preferences;
                                                                    // LARGE_BANNER is a fixed-size banner, and the fixed
                                                                    // location is attached to the request.
                                                                    mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                                                                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                                                                    addAd.addView(mAdView);

                                                                    AdRequest adRequest = new AdRequest.Builder().setLocation(location).build();

                                                                    mAdView.loadAd(adRequest);
                                                                    mAdView.setAdListener(new AdListener() {
                                                                        @Override
                                                                        public void onAdLoaded() {
                                                                            Log.d("ad", "added");
                                                                            // The ad card stays hidden until AdMob reports a
                                                                            // loaded ad, so a failed request leaves no empty
                                                                            // card.
                                                                            cardAd.setVisibility(View.VISIBLE);
                                                                        }

                                                                        @Override
                                                                        public void onAdOpened() {
                                                                            Log.d("ad", "opend");
                                                                        }

                                                                        @Override
                                                                        public void onAdClosed() {
                                                                        }
                                                                    });
                                                                } else if (item.getString("adsenseAdsSource").compareTo("ironsource") == 0) {
                                                                    // IronSource is initialised for the banner unit with
                                                                    // a key from preferences, and the banner is inserted
                                                                    // at index 0 of addAd so it sits before any other
                                                                    // view there.
                                                                    IronSource.init(SingleVideoNew.this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);
                                                                    ironSourceBanner = IronSource.createBanner(SingleVideoNew.this, ISBannerSize.LARGE);
                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    addAd.addView(ironSourceBanner,0,params);
                                                                    cardAd.setVisibility(View.VISIBLE);
                                                                    ironSourceBanner.setBannerListener(new BannerListener() {
                                                                        @Override
                                                                        public void onBannerAdLoaded() {
                                                                            cardAd.setVisibility(View.VISIBLE);
                                                                        }

                                                                        @Override
                                                                        public void onBannerAdLoadFailed(IronSourceError error) {
                                                                            Log.d("errorr banner", error.getErrorMessage()+"- "+error.toString());
                                                                            // On failure the banner is destroyed and the card
                                                                            // cleared; the view changes are posted with
                                                                            // runOnUiThread so they run on the main thread.
                                                                            IronSource.destroyBanner(ironSourceBanner);
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    cardAd.setVisibility(View.GONE);
                                                                                    addAd.removeAllViews();
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void onBannerAdClicked() {
                                                                        }

                                                                        @Override
                                                                        public void onBannerAdScreenPresented() {
                                                                        }

                                                                        @Override
                                                                        public void onBannerAdScreenDismissed() {
                                                                        }

                                                                        @Override
                                                                        public void onBannerAdLeftApplication() {
                                                                        }
                                                                    });
                                                                    IronSource.loadBanner(ironSourceBanner);
                                                                }  else if (item.getString("adsenseAdsSource").compareTo("adColony") == 0) {
                                                                    // AdColony is configured with the app id and banner
                                                                    // zone from preferences; the view is added only when
                                                                    // a request is filled, and no failure callback is
                                                                    // handled.
                                                                    AdColony.configure(SingleVideoNew.this, AppController.getInstance().getPrefManger().getAdcolonyAppId(), AppController.getInstance().getPrefManger().getAdcolonyBanner());
                                                                    AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                                                                        @Override
                                                                        public void onRequestFilled(AdColonyAdView ad) {
                                                                            addAd.addView(ad);
                                                                            cardAd.setVisibility(View.VISIBLE);
                                                                        }
                                                                    };
                                                                    AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener, AdColonyAdSize.LEADERBOARD);
                                                                }else if (item.getString("adsenseAdsSource").compareTo("appLovin") == 0) {
                                                                    // AppLovin's LEADER size is created and its next ad
                                                                    // loaded right away; the card is shown without
                                                                    // waiting for the ad.
                                                                    AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.LEADER ,SingleVideoNew.this );
                                                                    addAd.addView(adView);
                                                                    final boolean isTablet = AppLovinSdkUtils.isTablet( SingleVideoNew.this );
                                                                    final int heightPx = AppLovinSdkUtils.dpToPx( SingleVideoNew.this, isTablet ? 90 : 50 );
                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    adView.setLayoutParams(params);
                                                                    adView.loadNextAd();
                                                                    cardAd.setVisibility(View.VISIBLE);

                                                                }else if (item.getString("adsenseAdsSource").compareTo("inmobi") == 0) {
                                                                    // The InMobi banner takes its placement from
                                                                    // preferences and fades in; the card is shown before
                                                                    // loading, and the listener below only logs events.
                                                                    final InMobiBanner banner = new InMobiBanner(SingleVideoNew.this, AppController.getInstance().getPrefManger().getInmobiBanner());
                                                                    banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_ALPHA);
                                                                    cardAd.setVisibility(View.VISIBLE);
                                                                    Log.d("inmobi", "start --") ;
                                                                    // Listen to banner events for your app logic. e.g., onAdLoadFailed
                                                                    banner.setListener(new BannerAdEventListener() {
                                                                        @Override
                                                                        public void onAdLoadFailed(
                                                                                @NonNull InMobiBanner inMobiBanner,
                                                                                @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                                                                            Log.d("SingleVideoNew", "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
                                                                        }

                                                                        @Override
                                                                        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                                                                            Log.d("SingleVideoNew", "onAdLoadSucceeded with bid " + adMetaInfo.getBid());

                                                                        }

                                                                        @Override
                                                                        public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                                                                            Log.d("SingleVideoNew", "onRewardsUnlocked");

                                                                        }
                                                                        @Override
                                                                        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                                                                            Log.d("SingleVideoNew", "onAdClicked");

                                                                        }

                                                                        @Override
                                                                        public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                                                                            Log.d("SingleVideoNew", "onUserLeftApplication");

                                                                        }
                                                                        @Override
                                                                        public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                                                                            Log.d("SingleVideoNew", "onAdDisplayed");

                                                                        }

                                                                        @Override
                                                                        public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                                                                            Log.d("SingleVideoNew", "onAdDismissed");

                                                                        }
                                                                    });
                                                                    // Set Layout Params
                                                                    int widthInPx = toPixelUnits(728);
                                                                    int heightInPx = toPixelUnits(90);
                                                                    // The banner is sized at 728 × 90 dp converted to
                                                                    // pixels by toPixelUnits; at a density of 2.0 that
                                                                    // is 1456 × 180 px.
                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthInPx,heightInPx);
                                                                    banner.setLayoutParams(params);
                                                                    addAd.addView(banner);
                                                                    banner.load();
                                                                }else if (item.getString("adsenseAdsSource").compareTo("moPub") == 0) {
                                                                    // MoPub uses a view already present in the layout
                                                                    // instead of adding one to addAd, so only its
                                                                    // visibility, unit and size are set here; the card
                                                                    // is shown once it loads.
                                                                    moPubView = (MoPubView) findViewById(R.id.mopubBanner);
                                                                    moPubView.setVisibility(View.VISIBLE);
                                                                    moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerUnit());
                                                                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
                                                                    moPubView.loadAd();
                                                                    moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                                                                        @Override
                                                                        public void onBannerLoaded(MoPubView moPubView) {
                                                                            Log.d("mopub", "loaded");

                                                                            cardAd.setVisibility(View.VISIBLE);

                                                                        }

                                                                        @Override
                                                                        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
                                                                            Log.d("mopub", "failed"+" "+errorCode);
                                                                        }

                                                                        @Override
                                                                        public void onBannerClicked(MoPubView moPubView) {
                                                                        }

                                                                        @Override
                                                                        public void onBannerExpanded(MoPubView moPubView) {

                                                                        }

                                                                        @Override
                                                                        public void onBannerCollapsed(MoPubView moPubView) {

                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }

                                                        // Checked after every item of the block is parsed.
                                                        // Access "0" on the first item shows a dialog that
                                                        // cannot be dismissed by tapping outside; one button
                                                        // opens the store and the other returns to
                                                        // MainActivity, and both finish this screen. The
                                                        // setup below still runs under the dialog.
                                                        if (contentList.get(0).getAccess().compareTo("0") == 0) {

                                                            AlertDialog alertDialog = new AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle).setTitle(R.string.buyAccTitle).setMessage(R.string.buyAccount).setCancelable(false).setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    Intent intent = new Intent(SingleVideoNew.this, StoreActivity.class);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    Intent intent = new Intent(SingleVideoNew.this, MainActivity.class);
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            }).show();
                                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                            Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/isans.ttf");
                                                            textView.setTypeface(face);
                                                        }
                                                        try {

                                                            // The file name is the last path segment of
                                                            // contentDataUrl, so ".../media/lesson5.mp4" gives
                                                            // "lesson5.mp4". DownloadVideo writes to the same
                                                            // folder and name, so an existing file there puts
                                                            // the download card into its downloaded state.
                                                            String[] files = contentList.get(0).getContentDataUrl().split("/");
                                                            fileName = files[files.length - 1];
                                                            Log.d(" / split", fileName + " - ");
                                                            String folderPath = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                                                            downloadedFile = new File(folderPath + fileName);
                                                            if (downloadedFile.exists()) {
                                                                dltxt.setText("\u062f\u0627\u0646\u0644\u0648\u062f\u200c\u200c\u0634\u062f\u0647");
                                                                dltxt.setTextSize(11);
                                                                arrowImage.setImageResource(R.drawable.ok_cloud);
                                                            }
                                                        } catch (Exception e)
                                                        {

                                                        }
                                                        imageLoader = AppController
                                                                .getInstance().getImageLoader();
                                                        // thumbnail(0.7f) first loads a copy at 70% of the
                                                        // target size, and DiskCacheStrategy.ALL keeps both
                                                        // the source and the resized image on disk for later
                                                        // visits.
                                                        Glide.with(SingleVideoNew.this.getApplicationContext())
                                                                .load(contentList.get(0).getLevelIcon())
                                                                .thumbnail(0.7f)
                                                                .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .into(levelIcon);
                                                        // A categoryUrl of "0" means the category has no
                                                        // image, so catImg is hidden instead of being given
                                                        // an empty load.
                                                        if (contentList.get(0).getCategoryUrl().compareTo("0") != 0)
                                                        {
                                                            catImg.setVisibility(View.VISIBLE);
                                                            Glide.with(SingleVideoNew.this.getApplicationContext())
                                                                    .load(contentList.get(0).getCategoryUrl())
                                                                    .thumbnail(0.7f)
                                                                    .crossFade()
                                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                    .into(catImg);
                                                        } else
                                                        {
                                                            catImg.setVisibility(View.GONE);

                                                        }
                                                        titleText.setText(contentList.get(0).getTitle());
                                                        categoryText.setText(contentList.get(0).getCategoryName());
                                                        headerText.setText(contentList.get(0).getTitle());
                                                        likeCountText.setText(contentList.get(0).getLikeCount());
                                                        commentCountText.setText(contentList.get(0).getCommentCount());
                                                        counterText.setText(contentList.get(0).getViewCount());

                                                        profileText.setText(contentList.get(0).getUserRealName());
                                                        // The author row only makes sense with a name, so an
                                                        // empty userRealName hides it entirely.
                                                        if (contentList.get(0).getUserRealName().compareTo("") != 0)
                                                        {
                                                            authorLayout.setVisibility(View.VISIBLE);
                                                        } else
                                                        {
                                                            authorLayout.setVisibility(View.GONE);
                                                        }
                                                        isLogin = AppController.getInstance().getPrefManger().getLogin();
                                                        // coverImage is shown for every userType except "1";
                                                        // for content types "1" to "3" it is given the
                                                        // verifyblack drawable below.
                                                        if (contentList.get(0).getUserType().compareTo("1") != 0)
                                                        {
                                                            coverImage.setVisibility(View.VISIBLE);
                                                        }
                                                        else {
                                                            coverImage.setVisibility(View.GONE);
                                                        }
                                                        // Content types "1" to "3" get the share button, an
                                                        // author link to SeeAllContent and a category link;
                                                        // other types show the view count instead, and their
                                                        // author link opens Profiles.
                                                        if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("2") == 0 ||contentList.get(0).getType().compareTo("3") == 0)
                                                        {
                                                            coverImage.setImageResource(R.drawable.verifyblack);
                                                            shareRelative.setVisibility(View.VISIBLE);
                                                            viewRelative.setVisibility(View.GONE);
                                                            // The share card sends a plain-text ACTION_SEND with
                                                            // the title and a link carrying contentId; without a
                                                            // chooser, the system decides which app receives it.
                                                            adCard.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent();
                                                                    intent.setAction(Intent.ACTION_SEND);
                                                                    intent.putExtra(Intent.EXTRA_TEXT,"این مطلب رو در اپ نمونه ببین :" + "\n" + "عنوان : " +  contentList.get(0).getTitle()+
                                                                        "\n" + "https://app.example/video?id=" + contentId + "&tag=share" + "\n" + "\n" + "اپ نمونه، یادگیری ماندگار" +"\n" + "@example_app");
                                                                    intent.setType("text/plain");
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            authorLayout.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent(SingleVideoNew.this, SeeAllContent.class);
                                                                    intent.putExtra("id", contentList.get(0).getUserId());
                                                                    intent.putExtra("title", contentList.get(0).getUserRealName());
                                                                    intent.putExtra("isBook", true);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            categoryText.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent(SingleVideoNew.this, SeeAllContent.class);
                                                                    intent.putExtra("id", contentList.get(0).getCategoryID());
                                                                    intent.putExtra("title", contentList.get(0).getCategoryName());
                                                                    intent.putExtra("iscategory", true);
                                                                    startActivity(intent);
                                                                }
                                                            });


                                                        }
                                                        else
                                                        {

                                                            shareRelative.setVisibility(View.GONE);
                                                            viewRelative.setVisibility(View.VISIBLE);
                                                            // Setting an empty listener replaces any share
                                                            // listener attached while parsing an earlier type
                                                            // "1" block, so the card does nothing for these
                                                            // content types.
                                                            adCard.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                }
                                                            });
                                                            authorLayout.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent(SingleVideoNew.this, Profiles.class);
                                                                    intent.putExtra("userId", contentList.get(0).getUserId());
                                                                    intent.putExtra("userName", contentList.get(0).getUserRealName());
                                                                    intent.putExtra("userDesc", contentList.get(0).getUserDescription());
                                                                    intent.putExtra("userPic", contentList.get(0).getUserPictureUrl());
                                                                    intent.putExtra("userScore", contentList.get(0).getUserScore());
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                        }
                                                        userImage.setImageUrl(contentList.get(0).getUserPictureUrl(), imageLoader);
                                                        try {
                                                            // The line under the author shows the author's
                                                            // description when present, otherwise the publish
                                                            // date; the try catches a null from getPublishDate's
                                                            // caller chain being empty.
                                                            if (contentList.get(0).getUserDescription() != null && contentList.get(0).getUserDescription().compareTo("") != 0)
                                                            {
                                                                descriptionText.setText(contentList.get(0).getUserDescription());
                                                            } else
                                                            {
                                                                descriptionText.setText(contentList.get(0).getPublishDate());
                                                            }
                                                        } catch (Exception e)
                                                        {

                                                        }
                                                        // Called once per type "1" block after contentList
                                                        // has its first element; it adds tabs to tabLayout
                                                        // without removing ones added before.
                                                        setupTabIcons();
                                                    } else if (contentType.compareTo("2") == 0) {
                                                        // Type "2" is a horizontal list of related content.
                                                        // Each item has its own try, so one item missing a
                                                        // key is skipped while the rest are shown.
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            try {
                                                                JSONObject item = (JSONObject) detail.get(j);
                                                                Content content = new Content();
                                                                content.setId(item.getString("ID"));
                                                                content.setTitle(item.getString("title"));
                                                                content.setFeaturedImageUrl(item.getString("featuredImageUrl"));
                                                                content.setType(item.getString("type"));
                                                                content.setAccess(item.getString("access"));
                                                                content.setLikeCount(item.getString("likeCount"));
                                                                content.setUserId(item.getString("UserId"));
                                                                content.setUserRealName(item.getString("userRealName"));
                                                                content.setUserPictureUrl(item.getString("userPictureUrl"));
                                                                content.setUserScore(item.getString("score"));
                                                                content.setUserType(item.getString("userType"));
                                                                content.setUserType(item.getString("userType"));
                                                                content.setUserDescription(item.getString("userDescription"));
                                                                viewContentList.add(content);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        if (viewContentList.size() > 0) {
                                                            try {
                                                                HorizontalNewAdapter adapter = new HorizontalNewAdapter(SingleVideoNew.this, viewContentList, true);
                                                                BooksComponent component = new BooksComponent(SingleVideoNew.this);
                                                                component.setOrientation(LinearLayout.HORIZONTAL);
                                                                content2.addView(component);
                                                                component.setRecyclerView(adapter);
                                                                component.setTextContent(contentTitle);
                                                                component.setTextVisibilty(false);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    } else if (contentType.compareTo("3") == 0) {
                                                        try {
                                                            // Type "3" reads only the first detail item, which
                                                            // names the next and previous lessons with their
                                                            // titles, descriptions, types and access values for
                                                            // the two cards.
                                                            JSONObject item = (JSONObject) detail.get(0);
                                                            if (nextPreviousComponent != null) {
                                                                content2.removeView(nextPreviousComponent);
                                                            }
                                                            nextPreviousComponent = new NextPreviousComponent(SingleVideoNew.this);
                                                            nextPreviousComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                            content2.addView(nextPreviousComponent);
                                                            nextPreviousComponent.setCards(item.getString("nextTitle"),item.getString("nextDesc"),item.getString("previousTitle"),item.getString("previousDesc"));
                                                            nextPreviousComponent.setNextClick(item.getString("nextId"),SingleVideoNew.this,item.getString("nextType"),item.getString("nextAccess"));
                                                            nextPreviousComponent.setPreviusClick(item.getString("previousId"),SingleVideoNew.this,item.getString("previousType"),item.getString("previousAccess"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else if (contentType.compareTo("4") == 0) {
                                                        // Type "4" lists items for sale; saleTitle is stored
                                                        // as the description, and BuysComponent opens
                                                        // contentId with the block name when its heading is
                                                        // tapped.
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            try {
                                                                JSONObject item = (JSONObject) detail.get(j);
                                                                Content content = new Content();

                                                                content.setId(item.getString("ID"));
                                                                content.setTitle(item.getString("title"));
                                                                content.setFeaturedImageUrl(item.getString("featuredImageUrl"));
                                                                content.setType(item.getString("type"));
                                                                content.setAccess(item.getString("access"));
                                                                content.setDescription(item.getString("saleTitle"));
                                                                content.setCategoryName(item.getString("categoryName"));
                                                                viewContentList.add(content);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        if (viewContentList.size() > 0) {
                                                            try {
                                                                horizontalbuyAdapter = new HorizontalBuyAdapter(SingleVideoNew.this, viewContentList, true);
                                                                buysComponent = new BuysComponent(SingleVideoNew.this);
                                                                buysComponent.setOrientation(LinearLayout.HORIZONTAL);

                                                                content2.addView(buysComponent);
                                                                buysComponent.setRecyclerView(horizontalbuyAdapter);
                                                                buysComponent.setTextContent(contentTitle);
                                                                buysComponent.setTextVisibilty(false);
                                                                buysComponent.setLayoutClick(contentId, contentTitle,"",SingleVideoNew.this);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    } else if (contentType.compareTo("5") == 0) {
                                                        // Type "5" builds banners. An item is kept when
                                                        // versionShow is "0", when it parses to a number at
                                                        // least MainActivity.versioncode, or when it is not
                                                        // a number, since the parse throws and the catch
                                                        // keeps it. With versioncode 30, "0", "35" and "x"
                                                        // are kept and "25" is dropped.
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            try {
                                                                JSONObject item = detail.getJSONObject(j);
                                                                Banner image = new Banner();
                                                                image.setId(item.getString("ID"));
                                                                image.setTitle(item.getString("title"));
                                                                image.setSlideImageUrl(item.getString("slideImageUrl"));
                                                                image.setSlideTypeId(item.getString("slideTypeId"));
                                                                image.setInternalId(item.getString("internalId"));
                                                                image.setExternalUrl(item.getString("externalUrl"));
                                                                image.setBackgroundColor(item.getString("backgroundColor"));
                                                                image.setVersionShow(item.getString("versionShow"));
                                                                Log.d("banner", item.getString("slideImageUrl"));
                                                                try
                                                                {
                                                                    if (item.getString("versionShow").compareTo("0")== 0)
                                                                    {
                                                                        imageList.add(image);
                                                                    }
                                                                    else if (Integer.parseInt(item.getString("versionShow")) >= MainActivity.versioncode)
                                                                    {
                                                                        imageList.add(image);
                                                                    }
                                                                }
                                                                catch (Exception   e)
                                                                {
                                                                    imageList.add(image);

                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (imageList.size() > 0) {
                                                            // ImageAdapter is given mode 1 for several images
                                                            // and mode 2 for a single one; the component is
                                                            // added only when at least one banner passed the
                                                            // filter.
                                                            if (imageList.size() > 1)
                                                            {
                                                                imageAdapter = new ImageAdapter(SingleVideoNew.this, imageList,1);
                                                            } else
                                                            {
                                                                imageAdapter = new ImageAdapter(SingleVideoNew.this, imageList,2);
                                                            }

                                                            imageComponent = new ImageComponent(SingleVideoNew.this);
                                                            imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                            content2.addView(imageComponent);
                                                            imageComponent.setRecyclerView(imageAdapter);
                                                        }
                                                    } else if (contentType.compareTo("6") == 0) {
                                                        // Type "6" uses the same versionShow filter as type
                                                        // "5" but stores no background colour and builds its
                                                        // adapter with a true flag instead of a count-based
                                                        // mode.
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            try {
                                                                JSONObject item = detail.getJSONObject(j);
                                                                Banner image = new Banner();
                                                                image.setId(item.getString("ID"));
                                                                image.setTitle(item.getString("title"));
                                                                image.setSlideImageUrl(item.getString("slideImageUrl"));
                                                                image.setSlideTypeId(item.getString("slideTypeId"));
                                                                image.setInternalId(item.getString("internalId"));
                                                                image.setExternalUrl(item.getString("externalUrl"));
                                                                image.setVersionShow(item.getString("versionShow"));
                                                                Log.d("banner", item.getString("slideImageUrl"));
                                                                try
                                                                {
                                                                    if (item.getString("versionShow").compareTo("0")== 0)
                                                                    {
                                                                        imageList.add(image);
                                                                    }
                                                                    else if (Integer.parseInt(item.getString("versionShow")) >= MainActivity.versioncode)
                                                                    {
                                                                        imageList.add(image);
                                                                    }
                                                                }
                                                                catch (Exception   e)
                                                                {
                                                                    imageList.add(image);

                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (imageList.size() > 0) {
                                                            imageAdapter = new ImageAdapter(SingleVideoNew.this, imageList,true);

                                                            imageComponent = new ImageComponent(SingleVideoNew.this);
                                                            imageComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                            content2.addView(imageComponent);
                                                            imageComponent.setRecyclerView(imageAdapter);
                                                        }
                                                    } else if (contentType.compareTo("7") == 0) {
                                                        // Type "7" adds an optional adsSource per banner,
                                                        // stored as an empty string when absent, and shows
                                                        // the result in an ImageCardComponent instead of an
                                                        // ImageComponent.
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            try {
                                                                JSONObject item = detail.getJSONObject(j);
                                                                Banner image = new Banner();
                                                                image.setId(item.getString("ID"));
                                                                image.setTitle(item.getString("title"));
                                                                image.setSlideImageUrl(item.getString("slideImageUrl"));
                                                                image.setSlideTypeId(item.getString("slideTypeId"));
                                                                image.setInternalId(item.getString("internalId"));
                                                                image.setExternalUrl(item.getString("externalUrl"));
                                                                image.setVersionShow(item.getString("versionShow"));
                                                                if (item.has("adsSource")) {
                                                                    image.setAdsSource(item.getString("adsSource"));
                                                                } else {
                                                                    image.setAdsSource("");
                                                                }
                                                                Log.d("banner", item.getString("slideImageUrl"));
                                                                try
                                                                {
                                                                    if (item.getString("versionShow").compareTo("0")== 0)
                                                                    {
                                                                        imageList.add(image);
                                                                    }
                                                                    else if (Integer.parseInt(item.getString("versionShow")) >= MainActivity.versioncode)
                                                                    {
                                                                        imageList.add(image);
                                                                    }
                                                                }
                                                                catch (Exception   e)
                                                                {
                                                                    imageList.add(image);

                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (imageList.size() > 0) {
                                                            imageAdapter = new ImageAdapter(SingleVideoNew.this, imageList,true,true);

                                                            imageCardComponent = new ImageCardComponent(SingleVideoNew.this);
                                                            imageCardComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                            content2.addView(imageCardComponent);
                                                            imageCardComponent.setRecyclerView(imageAdapter);
                                                        }
                                                    } else if (contentType.compareTo("8") == 0) {
                                                        for (int j = 0; j < detail.length(); j++) {
                                                            try {
                                                                JSONObject item = detail.getJSONObject(j);
                                                                // Type "8" adds one ad component per item. A
                                                                // non-numeric showType throws NumberFormatException,
                                                                // which the JSONException catch does not handle, so
                                                                // it ends the whole block through the outer catch;
                                                                // the component is already added and listed by then.
                                                                adMobileComponent = new AdMobileComponent(SingleVideoNew.this);
                                                                adMobileComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                                content2.addView(adMobileComponent);
                                                                adMobileComponents.add(adMobileComponent);
                                                                adMobileComponent.setAd(Integer.parseInt(item.getString("showType")), item.getString("adsenseMainAccount"), item.getString("adsenseUnit"), item.getString("adsSource"));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else if (contentType.compareTo("9") == 0) {
                                                        commentCard.setVisibility(View.VISIBLE);
                                                        commentItems = new ArrayList<Comment>();
                                                        // Type "9" previews comments. An array holding one
                                                        // empty object serialises as "[{}]" and means there
                                                        // are none, which shows the prompt text and hides
                                                        // the detail container.
                                                        if (detail.toString().compareTo("[{}]") != 0) {
                                                            detailContainer.setVisibility(View.VISIBLE);
                                                            // At most three comments are copied: five comments
                                                            // give the first three, two give both. These loops
                                                            // have no per-item try, so one malformed comment
                                                            // ends the block.
                                                            if (detail.length() > 3)
                                                            {
                                                                for (int j = 0; j < 3; j++) {
                                                                    obj = (JSONObject) detail.get(j);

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

                                                            }  else
                                                            {
                                                                for (int j = 0; j < detail.length(); j++) {
                                                                    obj = (JSONObject) detail.get(j);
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
                                                            if (commentItems.size() > 0)
                                                            {
                                                                commentsRelative.setVisibility(View.VISIBLE);
                                                                adLayout.setVisibility(View.VISIBLE);
                                                                commentHeaderText.setText("نظرات");

                                                                CommentRecyclerAdapter adapter = new CommentRecyclerAdapter(SingleVideoNew.this, commentItems,SingleVideoNew.this);
                                                                // Nested scrolling is turned off so the short list
                                                                // scrolls together with the page's NestedScrollView
                                                                // rather than on its own.
                                                                commentRecycler.setHasFixedSize(true);
                                                                GridLayoutManager lLayout = new GridLayoutManager(SingleVideoNew.this, 1);
                                                                commentRecycler.setLayoutManager(lLayout);
                                                                commentRecycler.setAdapter(adapter);
                                                                commentRecycler.setNestedScrollingEnabled(false);
                                                            } else
                                                            {

                                                                commentRecycler.setVisibility(View.GONE);
                                                                commentsRelative.setVisibility(View.GONE);
                                                                adLayout.setVisibility(View.VISIBLE);
                                                                commentHeaderText.setText("اولین نظر را شما بدهید .");
                                                            }
                                                        } else {
                                                            commentHeaderText.setText("اولین نظر را شما بدهید .");
                                                            detailContainer.setVisibility(View.GONE);
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Runs after all blocks. A stored rate for this
                                            // contentId marked "up" turns the heart red and sets
                                            // isBusy, so the like card refuses a second like.
                                            rates = dbLeitner.getRateDetails();
                                            if (rates != null) {
                                                for (Rate rate : rates)
                                                {
                                                    Log.d("FAV ID", rate.getId() + "S " + contentId + rate.getUp());
                                                    if  (rate.getId().compareTo(contentId) == 0)
                                                    {
                                                        if (rate.getUp().compareTo("up") == 0)
                                                        {
                                                            bannerImage.setImageResource(R.drawable.ic_favorite_red);
                                                            likeCountText.setTextColor(getResources().getColor(R.color.red));
                                                            isBusy = true;
                                                        }
                                                    }
                                                }
                                            }
                                            // downloadedFile is set while handling a type "1"
                                            // block. An existing file opens the Downloads screen;
                                            // otherwise a download starts only when accessDownload
                                            // is "1" and external storage is mounted, and a
                                            // refused download shows NoAccessDlDialog.
                                            downloadCard.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (downloadedFile.exists()) {
                                                        Intent intent = new Intent(SingleVideoNew.this, Downloads.class);
                                                        startActivity(intent);

                                                    } else {
                                                        if (contentList.get(0).getAccessDownload().compareTo("1") == 0) {
                                                            if (isExternalStorageWritable()) {
                                                                String[] files = contentList.get(0).getContentDataUrl().split("/");
                                                                Log.d(" / split", files[files.length - 1] + " - ");
                                                                // The download runs as an AsyncTask on a background
                                                                // thread; fileName, set while parsing, is the name
                                                                // it writes under.
                                                                new DownloadVideo().execute(contentList.get(0).getContentDataUrl());
                                                            } else
                                                            {
                                                                Toast.makeText(getApplicationContext(), "اجازه ی دانلود وجود ندارد . ", Toast.LENGTH_SHORT).show();

                                                            }
                                                        }
                                                        else {
                                                            NoAccessDlDialog noAccessDlDialog = new NoAccessDlDialog(SingleVideoNew.this);
                                                            noAccessDlDialog.show();
                                                        }
                                                    }

                                                }
                                            });
                                            // The comment card, the write-comment layout and the
                                            // "see all" row open Comments with the same three
                                            // extras, each only when a connection is available.
                                            commentCard2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (connectionDetector.isConnectingToInternet())
                                                    {
                                                        Intent intent = new Intent(SingleVideoNew.this, Comments.class);
                                                        intent.putExtra("contentId", contentId);
                                                        intent.putExtra("isAd", commentAd);
                                                        intent.putExtra("commentAdsSource",commentAdsSource);
                                                        startActivity(intent);
                                                    } else
                                                    {
                                                        Toast.makeText(SingleVideoNew.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                            adLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (connectionDetector.isConnectingToInternet())
                                                    {
                                                        Intent intent = new Intent(SingleVideoNew.this, Comments.class);
                                                        intent.putExtra("contentId", contentId);
                                                        intent.putExtra("isAd", commentAd);
                                                        intent.putExtra("commentAdsSource",commentAdsSource);
                                                        startActivity(intent);
                                                    } else
                                                    {
                                                        Toast.makeText(SingleVideoNew.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();

                                                    }
                                                }
                                            });
                                            commentsRelative.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (connectionDetector.isConnectingToInternet())
                                                    {
                                                        Intent intent = new Intent(SingleVideoNew.this, Comments.class);
                                                        intent.putExtra("contentId", contentId);
                                                        intent.putExtra("isAd", commentAd);
                                                        intent.putExtra("commentAdsSource",commentAdsSource);
                                                        startActivity(intent);
                                                    } else
                                                    {
                                                        Toast.makeText(SingleVideoNew.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();

                                                    }
                                                }
                                            });
                                            // isBusy blocks repeated likes; it is set before the
                                            // reply arrives and cleared by setLike only on a
                                            // non-200 status. Logged-in users are identified by
                                            // user id, others by MainActivity.regId sent as "gcm".
                                            likelayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (connectionDetector.isConnectingToInternet())
                                                    {
                                                        if (!isBusy) {
                                                            if (isLogin) {
                                                                lastQuery = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=1&password=" + AppController.getInstance().getPrefManger().getHash();
                                                            } else {
                                                                lastQuery = ServerUrls.URL+ "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=1&passsword=" +  AppController.getInstance().getPrefManger().getHash();
                                                            }
                                                            // the password hash is kept out of the log
                                                            Log.d("like url", lastQuery.split("&passs?word=")[0]);
                                                            setLike(lastQuery);
                                                            isBusy = true;
                                                        } else
                                                        {
                                                            Toasty.info(getApplicationContext(), "این محتوا را لایک کردید.").show();
                                                        }
                                                    } else
                                                    {
                                                        Toast.makeText(getApplicationContext(), "اینترنت متصل نیست . ", Toast.LENGTH_SHORT).show();

                                                    }
                                                }
                                            });
                                            // a server message may ride on the last element of the response
                                            if (response.length() > 6)
                                            {
                                                // Only the highest index among 6, 5, 4 and 3 that
                                                // exists is checked: a reply of 7 elements reads
                                                // element 6, a reply of 5 reads element 4, and
                                                // shorter replies show no message. That element must
                                                // be an object, or getJSONObject throws into the
                                                // outer catch.
                                                if (response.getJSONObject(6).has("message")) {
                                                    JSONArray message = response.getJSONObject(6).getJSONArray("message");

                                                    // A message array holding one empty object
                                                    // serialises as "[{}]" and means there is no message
                                                    // to show.
                                                    if (message.toString().compareTo("[{}]") != 0) {
                                                        Log.d("see message", message.toString());
                                                        JSONObject messageJSON;
                                                        try {
                                                            messageJSON = message.getJSONObject(0);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            // Returning leaves onResponse; the click listeners
                                                            // above are already attached, so only the message is
                                                            // lost.
                                                            return;
                                                        }
                                                        String adsSource;
                                                        try {
                                                            // All five keys are required here; a missing one,
                                                            // including adsSource, lands in the catch below,
                                                            // which returns without showing any message.
                                                            String messageTypeId = messageJSON.getString("messageTypeId");
                                                            String messageLink = messageJSON.getString("messageLink");
                                                            String skin = messageJSON.getString("skin");
                                                            String messageImage = messageJSON.getString("messageImage");
                                                            adsSource = messageJSON.getString("adsSource");
                                                            // A non-empty skin shows a message and returns. Skin
                                                            // "2" uses an AlertDialog with HTML text whose
                                                            // button opens messageLink when messageTypeId is
                                                            // "1"; any other skin uses MessageShow. An empty
                                                            // skin falls through to the reward message below.
                                                            if (skin.compareTo("") != 0) {
                                                                if (skin.compareTo("2") == 0) {
                                                                    AlertDialog alertDialog = new AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle).setTitle(messageJSON.getString("messageTitle"))
                                                                            .setMessage(Html.fromHtml(messageJSON.getString("messageText"))).setPositiveButton(messageJSON.getString("buttonText"), new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                                    if (messageTypeId.compareTo("1") == 0) {
                                                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                                                                                        startActivity(intent);
                                                                                    }
                                                                                }
                                                                            }).setNegativeButton(R.string.cancel, null).show();

                                                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                                    Button centerButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                                                    Button okButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                                                    centerButton.setTextColor(getResources().getColor(R.color.white));
                                                                    okButton.setTextColor(getResources().getColor(R.color.whiteee));
                                                                    centerButton.setTextSize(19);
                                                                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
                                                                    textView.setTypeface(face);
                                                                } else {
                                                                    MessageShow messageShow = new MessageShow(SingleVideoNew.this, messageJSON.getString("messageId"), messageJSON.getString("messageTypeId"), messageJSON.getString("messageText"), messageJSON.getString("messageLink"), messageJSON.getString("buttonText"), messageImage);
                                                                    messageShow.show();

                                                                }
                                                                return;
                                                            }
                                                        } catch (Exception e) {
                                                            Log.d("NOT SHOWINMESSage", "cant");
                                                            return;
                                                        }
                                                        try
                                                        {
                                                            // A message with "showAd" opens a reward dialog that
                                                            // also carries contentId and the ad source; without
                                                            // it only the text is shown.
                                                            if (messageJSON.has("showAd"))
                                                            {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"","باشه", messageJSON.getString("showAd"),contentId,adsSource).show();
                                                            } else {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"").show();
                                                            }
                                                        } catch (Exception e)
                                                        {
                                                        }
                                                    }
                                                }
                                            } else
                                            if (response.length() > 5)
                                            {
                                                // Same handling as the element 6 case, used for a
                                                // reply of exactly six elements.
                                                if (response.getJSONObject(5).has("message")) {
                                                    JSONArray message = response.getJSONObject(5).getJSONArray("message");

                                                    if (message.toString().compareTo("[{}]") != 0) {
                                                        Log.d("see message", message.toString());
                                                        JSONObject messageJSON;
                                                        try {
                                                            messageJSON = message.getJSONObject(0);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            return;
                                                        }
                                                        String adsSource;
                                                        try {
                                                            String messageTypeId = messageJSON.getString("messageTypeId");
                                                            String messageLink = messageJSON.getString("messageLink");
                                                            String skin = messageJSON.getString("skin");
                                                            String messageImage = messageJSON.getString("messageImage");
                                                            adsSource = messageJSON.getString("adsSource");
                                                            if (skin.compareTo("") != 0) {
                                                                if (skin.compareTo("2") == 0) {
                                                                    AlertDialog alertDialog = new AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle).setTitle(messageJSON.getString("messageTitle"))
                                                                            .setMessage(Html.fromHtml(messageJSON.getString("messageText"))).setPositiveButton(messageJSON.getString("buttonText"), new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                                    if (messageTypeId.compareTo("1") == 0) {
                                                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                                                                                        startActivity(intent);
                                                                                    }
                                                                                }
                                                                            }).setNegativeButton(R.string.cancel, null).show();

                                                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                                    Button centerButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                                                    Button okButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                                                    centerButton.setTextColor(getResources().getColor(R.color.white));
                                                                    okButton.setTextColor(getResources().getColor(R.color.whiteee));
                                                                    centerButton.setTextSize(19);
                                                                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
                                                                    textView.setTypeface(face);
                                                                } else {
                                                                    MessageShow messageShow = new MessageShow(SingleVideoNew.this, messageJSON.getString("messageId"), messageJSON.getString("messageTypeId"), messageJSON.getString("messageText"), messageJSON.getString("messageLink"), messageJSON.getString("buttonText"), messageImage);
                                                                    messageShow.show();

                                                                }
                                                                return;
                                                            }
                                                        } catch (Exception e) {
                                                            Log.d("NOT SHOWINMESSage", "cant");
                                                            return;
                                                        }
                                                        try
                                                        {
                                                            if (messageJSON.has("showAd"))
                                                            {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"","باشه", messageJSON.getString("showAd"),contentId,adsSource).show();
                                                            } else {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"").show();
                                                            }
                                                        } catch (Exception e)
                                                        {
                                                        }
                                                    }
                                                }
                                            } else
                                            if (response.length() > 4)
                                            {
                                                // Same handling again, used for a reply of exactly
                                                // five elements.
                                                if (response.getJSONObject(4 ).has("message")) {
                                                    JSONArray message = response.getJSONObject(4).getJSONArray("message");

                                                    if (message.toString().compareTo("[{}]") != 0) {
                                                        Log.d("see message", message.toString());
                                                        JSONObject messageJSON;
                                                        try {
                                                            messageJSON = message.getJSONObject(0);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            return;
                                                        }
                                                        String adsSource;
                                                        try {
                                                            String messageTypeId = messageJSON.getString("messageTypeId");
                                                            String messageLink = messageJSON.getString("messageLink");
                                                            String skin = messageJSON.getString("skin");
                                                            String messageImage = messageJSON.getString("messageImage");
                                                            adsSource = messageJSON.getString("adsSource");
                                                            if (skin.compareTo("") != 0) {
                                                                if (skin.compareTo("2") == 0) {
                                                                    AlertDialog alertDialog = new AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle).setTitle(messageJSON.getString("messageTitle"))
                                                                            .setMessage(Html.fromHtml(messageJSON.getString("messageText"))).setPositiveButton(messageJSON.getString("buttonText"), new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                                    if (messageTypeId.compareTo("1") == 0) {
                                                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                                                                                        startActivity(intent);
                                                                                    }
                                                                                }
                                                                            }).setNegativeButton(R.string.cancel, null).show();

                                                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                                    Button centerButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                                                    Button okButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                                                    centerButton.setTextColor(getResources().getColor(R.color.white));
                                                                    okButton.setTextColor(getResources().getColor(R.color.whiteee));
                                                                    centerButton.setTextSize(19);
                                                                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
                                                                    textView.setTypeface(face);
                                                                } else {
                                                                    MessageShow messageShow = new MessageShow(SingleVideoNew.this, messageJSON.getString("messageId"), messageJSON.getString("messageTypeId"), messageJSON.getString("messageText"), messageJSON.getString("messageLink"), messageJSON.getString("buttonText"), messageImage);
                                                                    messageShow.show();

                                                                }
                                                                return;
                                                            }
                                                        } catch (Exception e) {
                                                            Log.d("NOT SHOWINMESSage", "cant");
                                                            return;
                                                        }
                                                        try
                                                        {
                                                            if (messageJSON.has("showAd"))
                                                            {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"","باشه", messageJSON.getString("showAd"),contentId,adsSource).show();
                                                            } else {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"").show();
                                                            }
                                                        } catch (Exception e)
                                                        {
                                                        }
                                                    }
                                                }
                                            } else
                                            if (response.length() > 3)
                                            {
                                                // Used for a reply of exactly four elements. Here
                                                // adsSource is read only inside the showAd branch,
                                                // so a message without adsSource still reaches the
                                                // skin dialogs, unlike the longer replies.
                                                if (response.getJSONObject(3).has("message")) {
                                                    JSONArray message = response.getJSONObject(3).getJSONArray("message");
                                                    if (message.toString().compareTo("[{}]") != 0) {
                                                        Log.d("see message", message.toString());
                                                        JSONObject messageJSON;
                                                        try {
                                                            messageJSON = message.getJSONObject(0);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            return;
                                                        }
                                                        try {
                                                            String messageTypeId = messageJSON.getString("messageTypeId");
                                                            String messageLink = messageJSON.getString("messageLink");
                                                            String skin = messageJSON.getString("skin");
                                                            String messageImage = messageJSON.getString("messageImage");

                                                            if (skin.compareTo("") != 0) {
                                                                if (skin.compareTo("2") == 0) {
                                                                    AlertDialog alertDialog = new AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle).setTitle(messageJSON.getString("messageTitle"))
                                                                            .setMessage(Html.fromHtml(messageJSON.getString("messageText"))).setPositiveButton(messageJSON.getString("buttonText"), new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                                    if (messageTypeId.compareTo("1") == 0) {
                                                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                                                                                        startActivity(intent);
                                                                                    }
                                                                                }
                                                                            }).setNegativeButton(R.string.cancel, null).show();

                                                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                                    Button centerButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                                                    Button okButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                                                    centerButton.setTextColor(getResources().getColor(R.color.white));
                                                                    okButton.setTextColor(getResources().getColor(R.color.whiteee));
                                                                    centerButton.setTextSize(19);
                                                                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
                                                                    textView.setTypeface(face);
                                                                } else {
                                                                    MessageShow messageShow = new MessageShow(SingleVideoNew.this, messageJSON.getString("messageId"), messageJSON.getString("messageTypeId"), messageJSON.getString("messageText"), messageJSON.getString("messageLink"), messageJSON.getString("buttonText"), messageImage);
                                                                    messageShow.show();

                                                                }
                                                                return;
                                                            }


                                                        } catch (Exception e) {
                                                            Log.d("NOT SHOWINMESSage", "cant");
                                                            return;
                                                        }
                                                        try
                                                        {
                                                            if (messageJSON.has("showAd"))
                                                            {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"","باشه", messageJSON.getString("showAd"),contentId,messageJSON.getString("adsSource")).show();
                                                            } else {
                                                                new RewardMessageShow(SingleVideoNew.this, "1", messageJSON.getString("messageText"),"").show();
                                                            }

                                                        } catch (Exception e)
                                                        {
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request leaves the loading animation hidden and offers the
                        // retry button, which calls getData again with no player.
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        loadingAnimation.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                        nonet.setVisibility(View.VISIBLE);

                    }
                });
                AppController.getInstance().addToRequestQueue(lesson1Request);
            } else
            {
            	loadingAnimation.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
            nonet.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Untitled dialog shown when the content may not be downloaded; both the back key and the done
	 * button dismiss it.
	 */
	public class NoAccessDlDialog extends Dialog {

        Button doneButton;
        private TextView text;

        public Activity activity;

        public NoAccessDlDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onBackPressed() {

            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must be called before setContentView, otherwise the window
            // feature cannot be applied.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_noaccess);
            doneButton = (Button) findViewById(R.id.done);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
                });
            }
    }

    /**
     * Video height for the current container width, computed in setVideoAreaSize at a 405:720
     * ratio.
     */
    private int cachedHeight;

    /**
     * Launches the platform speech recognizer for US English with the free-form model and a
     * prompt, using request code 100; a device with no recognizer activity gets a toast instead of
     * an ActivityNotFoundException.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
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
     * Shows the description fragment for tabPosition and wires the header views to switch tabs.
     * Only the first mode flag that is true is used, checked in the order allThree, englishFarsi,
     * farsidesc, englishdesc, justdesc, justeng, justfa. Every branch reads contentList.get(0), so the list must
     * hold at least one item. A tabPosition with no matching case only sets visibility and
     * listeners and replaces no fragment.
     */
    private void setCurrentTabFragment(int tabPosition) {

        if (allThree) {
            descriptionView.setVisibility(View.VISIBLE);
            englishView.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            // Header clicks select the matching tab and replace the fragment. When that tab was
            // not selected yet, select() also fires onTabSelected, which runs this method for the
            // same position.
            descriptionTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(2).select();
                    descriptionView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                    // The general description is passed without the second argument; the English
                    // text is passed together with true.
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                }
            });

            contentRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                }
            });

            buyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                }
            });

            switch (tabPosition) {
                case 0:
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
                case 1:
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
                case 2:
                    descriptionView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;

            }
        } else if (englishFarsi) {
            descriptionTab.setVisibility(View.GONE);
            englishView.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            contentRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                }
            });

            buyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                }
            });
            switch (tabPosition) {
                case 0:
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
                case 1:
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
            }

        } else if (farsidesc) {

            buyRelative.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);

            contentRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                }
            });


            descriptionTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    descriptionView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                }
            });

            switch (tabPosition) {
                case 0:
                    descriptionView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
                case 1:
                    descriptionView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;
            }

        } else if (englishdesc) {
            // Two tabs: 0 is English and 1 is the general description, so the Persian header is
            // hidden; the description header is hidden again if the description is empty.
            contentRelative.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            englishView.setVisibility(View.GONE);
            buyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                }
            });
            if (contentList.get(0).getDescription().compareTo("") == 0) {
                descriptionTab.setVisibility(View.GONE);
            } else {
                descriptionTab.setVisibility(View.VISIBLE);
                descriptionTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabLayout.getTabAt(1).select();
                        descriptionView.setVisibility(View.VISIBLE);
                        englishView.setVisibility(View.GONE);
                        replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    }
                });
            }

            switch (tabPosition) {
                case 0:
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
                case 1:
                    descriptionView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;
            }


        } else if (justdesc) {
            // Only the general description exists, so the floating header card and its indicators
            // are hidden and tab 0 shows the description.
            descriptionCard.setVisibility(View.GONE);
            contentRelative.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            englishView.setVisibility(View.GONE);
            switch (tabPosition) {
                case 0:
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;
            }
        } else if (justeng) {
            // Only one text exists, so only tab 0 is handled and no header listeners are set.
            switch (tabPosition) {
                case 0:
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
            }
        } else if (justfa) {
            switch (tabPosition) {
                case 0:
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
            }
        }
    }

    /**
     * Posting to the container waits until it has been laid out, so getWidth returns its real
     * width. cachedHeight uses a 405:720 ratio: 1080 px gives 607.5, stored as 607. The runnable
     * then gives the player the downloaded file if present, otherwise the remote URL.
     */
    private void setVideoAreaSize() {
        try {
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoContainer.getWidth();
                    cachedHeight = (int) (width * 405f / 720f);

                    // The posted runnable runs after getData's onResponse has returned, so
                    // downloadedFile, which getData assigns only after its item loop, is already
                    // set when read here.
                    if (downloadedFile.exists()) {
                        try {
                            Uri uri = Uri.parse(downloadedFile.getAbsolutePath());
                            videoView.setVideoURI(uri);
                        } catch (Exception io) {
                            io.printStackTrace();
                        }
                    } else {

                        try {
                            videoView.setVideoPath(contentList.get(0).getContentDataUrl());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            });


        } catch (Exception e) {

        }

    }


    /**
     * Stand-alone entry point that runs outside the Android lifecycle: it reads inputfile.txt from
     * the working directory and prints its text.
     */
    public static void main(String[] args) {
        File inputFile = new File("inputfile.txt");
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(inputFile);
            // read the whole file in one go
            byte[] buff = new byte[(int) inputFile.length()];
            // The buffer is sized from File.length() cast to int, and the bytes are decoded with
            // the platform's default charset; the finally block closes the stream whether reading
            // worked or not.
            inStream.read(buff);
            String content = new String(buff);

            //prints the content of file
            System.out.println("File content: " + content);

        } catch (FileNotFoundException e) {
            System.out.println("File not found" + e);
        } catch (IOException ioe) {
            System.out.println("Exception while reading file " + ioe);
        } finally {
            // close the streams using close method
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException ioe) {
                System.out.println("Error while closing stream: " + ioe);
            }
        }
    }

    /**
     * cardAd wraps the banner area and is shown or hidden by the ad callbacks; cardContent wraps
     * the description tabs and is hidden when no description exists.
     */
    private CardView cardAd, cardContent;

    TextView titleView;

    /**
     * Reads the first item and treats a description as present when it is neither "-" nor empty.
     * It adds one custom tab per present text, in the order Persian, English, general description,
     * sets the matching mode flag, and opens the last tab. For example Persian and description
     * present with English "-" gives two tabs and farsidesc.
     */
    private void setupTabIcons() {


        // All three texts equal to "-" means there is nothing to show, so the whole card is
        // hidden, no tab is added and no flag is set.
        if (contentList.get(0).getPersianDesc().compareTo("-") == 0 && contentList.get(0).getEnglishDesc().compareTo("-") == 0 && contentList.get(0).getDescription().compareTo("-") == 0) {
            cardContent.setVisibility(View.GONE);
        } else if (contentList.get(0).getPersianDesc().compareTo("-") != 0 && contentList.get(0).getPersianDesc().compareTo("") != 0) {
            cardContent.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText("ترجمه"));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView label = linearLayout.findViewById(R.id.nav_label);
            ImageView icon = linearLayout.findViewById(R.id.nav_icon);
            icon.setImageResource(navIcons[0]);
            label.setText("ترجمه");
            tabLayout.getTabAt(0).setCustomView(linearLayout);
            if (contentList.get(0).getEnglishDesc().compareTo("-") != 0 && contentList.get(0).getEnglishDesc().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                label = linearLayout.findViewById(R.id.nav_label);
                label.setText("متن اصلی");
                icon = linearLayout.findViewById(R.id.nav_icon);
                icon.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(linearLayout);
                if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
                    // Passing true selects this tab as it is added; the selection listener is
                    // attached only later, so this does not replace a fragment by itself.
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                    label = linearLayout.findViewById(R.id.nav_label);
                    label.setText("توضیحات");
                    icon = linearLayout.findViewById(R.id.nav_icon);
                    icon.setImageResource(navIconsActive[0]);
                    label.setTextColor(getResources().getColor(R.color.colorbook1));
                    tabLayout.getTabAt(2).setCustomView(linearLayout);
                    allThree = true;
                    englishFarsi = false;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justfa = false;
                    justeng = false;
                } else {
                    allThree = false;
                    englishFarsi = true;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justfa = false;
                    justeng = false;
                    // With two tabs, icon and label now belong to the English tab, which is styled
                    // active because it is the one opened below.
                    icon.setImageResource(navIconsActive[0]);
                    label.setTextColor(getResources().getColor(R.color.colorbook1));
                }
            } else {
                if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                    label = linearLayout.findViewById(R.id.nav_label);
                    label.setText("توضیحات");
                    icon = linearLayout.findViewById(R.id.nav_icon);
                    icon.setImageResource(navIcons[0]);
                    tabLayout.getTabAt(1).setCustomView(linearLayout);
                    icon.setImageResource(navIconsActive[0]);
                    label.setTextColor(getResources().getColor(R.color.colorbook1));

                    allThree = false;
                    farsidesc = true;
                    englishdesc = false;
                    justdesc = false;
                    justfa = false;
                    justeng = false;
                } else {
                    justfa = true;
                }

            }
        } else if (contentList.get(0).getEnglishDesc().compareTo("-") != 0 && contentList.get(0).getEnglishDesc().compareTo("") != 0) {
            tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView label = linearLayout.findViewById(R.id.nav_label);
            label.setText("متن اصلی");
            ImageView icon = linearLayout.findViewById(R.id.nav_icon);
            icon.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(linearLayout);
            if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                label = linearLayout.findViewById(R.id.nav_label);
                label.setText("توضیحات");
                icon = linearLayout.findViewById(R.id.nav_icon);
                icon.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(linearLayout);
                icon.setImageResource(navIconsActive[0]);
                label.setTextColor(getResources().getColor(R.color.colorbook1));

                allThree = false;
                farsidesc = false;
                englishdesc = true;
                justdesc = false;
                justfa = false;
                justeng = false;
            } else {
                justeng = true;
            }
        } else if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
            tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView label = linearLayout.findViewById(R.id.nav_label);
            label.setText("توضیحات");
            ImageView icon = linearLayout.findViewById(R.id.nav_icon);
            icon.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(linearLayout);
            icon.setImageResource(navIconsActive[0]);
            label.setTextColor(getResources().getColor(R.color.colorbook1));
            allThree = false;
            farsidesc = false;
            englishdesc = false;
            justdesc = true;
        }
        Log.d("tab count", tabLayout.getTabCount() + " --" + allThree + englishFarsi);

        // The last tab is opened: three tabs give position 2, two give position 1, which is also
        // selected since not every two-tab case added it selected, and one or none give position
        // 0.
        if (tabLayout.getTabCount() == 3) {
            setCurrentTabFragment(tabLayout.getTabCount() - 1);
        } else if (tabLayout.getTabCount() == 2) {
            setCurrentTabFragment(1);
            tabLayout.getTabAt(1).select();
        } else {
            setCurrentTabFragment(0);
        }

        // The TabLayout's first child is the strip holding the tab views; a 3 × 2 px grey drawable
        // with 2 px padding is drawn between neighbouring tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.uvv_gray2));
        drawable.setSize(3, 2);
        linearLayout.setDividerPadding(2);
        linearLayout.setDividerDrawable(drawable);
        // Selecting a tab replaces the fragment and turns its label colorbook1 with the active
        // icon; unselecting restores grey and the normal icon. Both look up views by id inside the
        // tab's custom view, which every tab added above has.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());

                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.nav_label);
                ImageView imageView = view.findViewById(R.id.nav_icon);
                textView.setTextColor(getResources().getColor(R.color.colorbook1));
                imageView.setImageResource(navIconsActive[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.nav_label);
                ImageView imageView = view.findViewById(R.id.nav_icon);

                textView.setTextColor(getResources().getColor(R.color.grayColor));
                imageView.setImageResource(navIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Reloads mAdView with the fixed location, showing cardAd when an ad arrives and hiding both
     * views when loading fails; mAdView must already exist.
     */
    private void smallAddShow() {

        AdRequest adRequest = new AdRequest.Builder().setLocation(location)
                .build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ad", "failed");
                mAdView.setVisibility(View.GONE);
                cardAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                Log.d("ad", "opend");

            }

            @Override
            public void onAdLoaded() {
                Log.d("ad", "added");
                cardAd.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Converts dp to pixels with the screen density and rounds: 90 dp at density 2.75 is 247.5,
     * which Math.round makes 248.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dipUnit * density);
    }


    /**
     * Searches the dictionary table named by majorCateg for the word; the span's click handler
     * treats a null result as "no entry".
     */
    public Word getItemsFromDb(String query, String majorCateg) {
        return db.SearchSingleWordA(query, majorCateg);
    }

    /**
     * Sends the view report as a GET. On status "200" with a non-empty messageStatus it shows a
     * reward dialog, with an ad option when "showAd" is present. A server error whose body has
     * status 400 shows status_text; a body that cannot be parsed shows a generic warning.
     */
    public void getVideoSeenReward(final String url) {

        // Only the part before "&password=" is logged, so the hash in the URL stays out of the
        // log.
        Log.d("issse", url.split("&password=")[0]);
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("see mmv", response.toString());
                JSONArray json1;
                try {
                    json1 = new JSONArray(response);
                    JSONObject jsonobj = (JSONObject) json1.get(0);
                    if (jsonobj.getString("status").compareTo("200") == 0) {
                        if (jsonobj.getString("messageStatus").compareTo("") != 0) {
                            try {
                                if (jsonobj.has("showAd")) {
                                    new RewardMessageShow(SingleVideoNew.this, "1", jsonobj.getString("messageStatus"), "", "باشه", jsonobj.getString("showAd"), contentId, jsonobj.getString("adsSource")).show();
                                } else {
                                    new RewardMessageShow(SingleVideoNew.this, "1", jsonobj.getString("messageStatus"), "").show();
                                }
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
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obbj = new JSONObject(res);
                        Log.d("obbj", obbj.getString("status") + " --");
                        if (obbj.getInt("status") == 400) {
                            Toasty.warning(SingleVideoNew.this, obbj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");

                    } catch (Exception e1) {
                        // The error body could not be decoded or parsed
                        e1.printStackTrace();
                        Toasty.warning(SingleVideoNew.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * True only when the primary external storage reports MEDIA_MOUNTED; a read-only mount or a
     * missing card returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // In fullscreen, back returns to portrait and restores the toolbar instead of leaving.
        // Otherwise it leaves, passing through MainActivity when backToMain is "true".
        Log.d("fullscre", isFullscreen + " - ");
        try {
            // The banner is destroyed only on a back press that leaves the screen.
            if (!isFullscreen) {
                IronSource.destroyBanner(ironSourceBanner);
            }
        } catch (Exception e) {

        }
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            videoView.setFullscreen(false);
        } else {
            if (backToMain.compareTo("true") == 0) {
                Intent intent = new Intent(SingleVideoNew.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("fullim", " ma 2");
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ((AppController) getApplicationContext()).getScreenHeight();
            videoContainer.setLayoutParams(params);
            videoContainer.getLayoutParams().height = ((AppController) getApplicationContext()).getScreenHeight();
            toolbar.setVisibility(View.GONE);
            descriptionCard.setVisibility(View.GONE);
            isFullscreen = true;

        } else {
            toolbar.setVisibility(View.VISIBLE);
            if (justdesc) {
                descriptionCard.setVisibility(View.GONE);
            } else {
                descriptionCard.setVisibility(View.VISIBLE);
            }
            isFullscreen = false;
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            // The portrait height is 34% of the screen height, so a 2000 px screen gives 680 px;
            // the value is written into the existing params object.
            params.height = (int) (0.34 * ((AppController) getApplicationContext()).getScreenHeight());
        }

    }

    TextView toolbarTitle;
    //New Leitner Database Helper
    private SQLiteHandler dbLeitner;
    /**
     * Comma-separated ids of all favorites, rebuilt from the table after each add or remove.
     */
    String favoriteIds;

    /**
     * Playback listener attached to the YouTube player in getData; none of its callbacks act.
     */
    private final class MyPlaybackEventListener implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
            // Called when playback starts, either due to user action or call to play().
        }

        @Override
        public void onPaused() {
            // Called when playback is paused, either due to user action or call to pause().
        }

        @Override
        public void onStopped() {
            // Called when playback stops for a reason other than being paused.
        }

        @Override
        public void onBuffering(boolean b) {
            // Called when buffering starts or ends.
        }

        @Override
        public void onSeekTo(int i) {
            // Called when a jump in playback position occurs, either
            // due to user scrubbing or call to seekRelativeMillis() or seekToMillis()
        }
    }

    /**
     * State listener for the YouTube player that reports a finished video for logged-in users; the
     * other callbacks do nothing.
     */
    private final class MyPlayerStateChangeListener implements com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {
            // Called when the player is loading a video
            // At this point, it's not ready to accept commands affecting playback such as play() or pause()
        }

        @Override
        public void onLoaded(String s) {
            // Called when a video is done loading.
            // Playback methods such as play(), pause() or seekToMillis(int) may be called after this callback.
        }

        @Override
        public void onAdStarted() {
            // Called when playback of an advertisement starts.
        }

        @Override
        public void onVideoStarted() {
            // Called when playback of the video starts.
        }

        @Override
        public void onVideoEnded() {
            // Called when the video reaches its end.
            // if user is login we send an api to server to add reward
            if (AppController.getInstance().getPrefManger().getLogin()) {
                // Same viewStatus=2 URL as the built-in player's completion listener, so both
                // players report a finished video the same way.
                getVideoSeenReward(ServerUrls.URL + "submitContentView&viewStatus=2&userId=" +
                        AppController.getInstance().getPrefManger().getUserId() +
                        "&password=" + AppController.getInstance().getPrefManger().getHash() +
                        "&contentId=" + contentId);
            }
        }

        @Override
        public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason errorReason) {
            // Called when an error occurs.
        }
    }


    /**
     * One-time help dialog: onCreate shows it while the saved help flag is not "help", and its
     * submit button stores "help" so it stops appearing.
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
            switch (v.getId()) {
                case R.id.submit:
                    AppController.getInstance().getPrefManger().setNewHelp("help");
                    dismiss();
                    break;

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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlevideonew2);



        if (getIntent().getData() != null) {
            if (getIntent().getData().getQuery() != null) {
                String value = getIntent().getData().getQuery();
                String[] strs = value.split("=");
                if(strs.length > 1){

                    String trueCont[] = strs[1].split("&");
                    contentId = trueCont[0];
                    Log.d("queryy",contentId+" -- ");
                }
                else {
                    Uri uri = getIntent().getData();
                    Log.d("data",uri.toString());
                    String[] cont = uri.toString().split("//");
                    contentId = cont[1];
                }

            } else {
                // A data Uri without a query takes the id from the "id" extra, or else from the
                // text after "//" in the Uri; backToMain is read from the extras as well.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    if (extras.get("id") != null) {
                        contentId = extras.getString("id");
                    }
                    else {
                        Uri uri = getIntent().getData();
                        Log.d("data",uri.toString());
                        String[] cont = uri.toString().split("//");
                        contentId = cont[1];
                    }

                    if(extras.getString("backToMain") != null){
                        backToMain = extras.getString("backToMain");
                    }

                    Log.d("id is",contentId+" -");
                }
            }
        }

        else {
            // Without a data Uri the id comes from the "id" extra, and backToMain from the extras
            // too.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.get("id") != null) {
                    contentId = extras.getString("id");
                }
                else {
                    Uri uri = getIntent().getData();
                    Log.d("data",uri.toString());
                    String[] cont = uri.toString().split("//");
                    contentId = cont[1];
                }

                if(extras.getString("backToMain") != null){
                    backToMain = extras.getString("backToMain");
                }

                Log.d("id is",contentId+" -");
            }
        }


        // Two databases are opened: "fa_en" serves the word lookups, while the default one holds
        // favorites, rates, downloads and the word box.
        db = new SQLiteHandler(getApplicationContext(),"fa_en");

        //Leitner
        dbLeitner = new SQLiteHandler(getApplicationContext());

        if (AppController.getInstance().getPrefManger().getNewHelp().compareTo("help")!=0){
            new HelpDialog(SingleVideoNew.this).show();
        }


        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        headerText = toolbarTitle;
        toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarFav = (ImageView) toolbar.findViewById(R.id.toolbar_fav);

        // The toolbar back button leaves like onBackPressed's normal path, but does not check
        // fullscreen or destroy the IronSource banner.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backToMain.compareTo("true") == 0){
                    Intent intent = new Intent(SingleVideoNew.this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else
                    finish();

            }
        });


        //check that if this content is a favorite or not

        try {
            // If contentId is already a favorite, the toolbar icon starts in its bookmarked form;
            // any error leaves it unbookmarked.
            favorites = dbLeitner.getFavorites();
            if (favorites!=null){
                for (Content current : favorites) {
                    Log.d("FAVorite ID",current.getId()+"S");
                    if (current.getId().compareTo(contentId) == 0) {
                        isFavorite = true;
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                    }
                }
            }

        }
        catch (Exception e){

        }


        // Adding copies 21 fields of the first content item into the favorites table; removing
        // deletes by id. Any exception, such as tapping before any content arrived, is swallowed
        // and the icon stays as it was.
        toolbarFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isFavorite){

                        String id,title,description,url,dataUrl,datePublished,category,catName,views,type,like,
                                comment,userId,username,user_image_url,user_score,user_description,english,persian,next,previuse;

                        id = contentList.get(0).getId();
                        title = contentList.get(0).getTitle();
                        description = contentList.get(0).getDescription();
                        url = contentList.get(0).getFeaturedImageUrl();
                        dataUrl = contentList.get(0).getContentDataUrl();
                        datePublished = contentList.get(0).getPublishDate();
                        category = contentList.get(0).getCategoryID();
                        catName = contentList.get(0).getCategoryName();
                        like = contentList.get(0).getLikeCount();
                        type = contentList.get(0).getType();
                        views = contentList.get(0).getViewCount();
                        comment = contentList.get(0).getCommentCount();
                        userId = contentList.get(0).getUserId();
                        username = contentList.get(0).getUserRealName();
                        user_image_url = contentList.get(0).getUserPictureUrl();
                        user_score = contentList.get(0).getUserScore();
                        user_description = contentList.get(0).getUserDescription();
                        english = contentList.get(0).getEnglishDesc();
                        persian = contentList.get(0).getPersianDesc();
                        next = contentList.get(0).getNextLessonID();
                        previuse = contentList.get(0).getPreviusLessonId();


                        dbLeitner.addFavorite(id,title,description,url,dataUrl,datePublished,category,catName,like,type,views,comment,
                                userId,username,user_image_url,user_score,user_description,english,persian,next,previuse);
                        Toast.makeText(SingleVideoNew.this,"این مطلب به لیست نشان شده ها اضافه شد .",Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                        contentList.get(0).getType().compareTo("1");
                        isFavorite = true;
                        favorites = null;
                        favorites = dbLeitner.getFavorites();
                        favoriteIds = "";
                        for (Content current : favorites) {
                            favoriteIds = favoriteIds+current.getId()+",";

                        }

                        // The list now includes the favorite just added, so the string is
                        // non-empty and dropping its last character removes the trailing comma;
                        // ids 3 and 7 give "3,7".
                        favoriteIds = favoriteIds.substring(0,favoriteIds.length()-1);



                    }
                    else if (isFavorite){
                        dbLeitner.deleteFavorite(contentList.get(0).getId());
                        Toast.makeText(SingleVideoNew.this,"این مطلب از لیست نشان شده ها حذف شد .",Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_border_grey_500_24dp);
                        isFavorite = false;
                        favorites = null;
                        favoriteIds = "";
                        favorites = dbLeitner.getFavorites();
                        for (Content current : favorites) {
                            favoriteIds = favoriteIds+current.getId()+",";
                        }

                    }

                }
                catch (Exception e){

                }

            }
        });






        type =Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        fatype =Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        toolbarTitle.setTypeface(fatype);


        // The slider is set to 34% of the screen height; the params are changed in place before
        // the first layout, so no setLayoutParams call is needed.
        sliderShow = (SliderLayout) findViewById(R.id.slider);
        ViewGroup.LayoutParams params = sliderShow.getLayoutParams();
        params.height = (int) (((AppController)getApplicationContext()).getScreenHeight() * .34);

        descriptionCard = (CardView) findViewById(R.id.bottomanim);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);


        contentRelative = (RelativeLayout) findViewById(R.id.farsi_stick);
        buyRelative = (RelativeLayout) findViewById(R.id.english_stick);
        descriptionTab = (RelativeLayout) findViewById(R.id.tozihat_stick);

        bottomDivider = findViewById(R.id.farsi_view);
        englishView = findViewById(R.id.english_view);
        descriptionView = findViewById(R.id.tozihat_view);
        detailContainer = findViewById(R.id.linecomment);

        conversationText = (TextView) findViewById(R.id.txtconver);
        categoryText = (TextView) findViewById(R.id.cattxt);


        nestedScrollView = (NewNestedScrollView) findViewById(R.id.nest_scrollview);
        likelayout = findViewById(R.id.likecard);
        commentCard2 = (CardView) findViewById(R.id.commentLayout);
        downloadCard = (CardView) findViewById(R.id.download);
        cardAd = (CardView) findViewById(R.id.card_ad);
        cardContent = (CardView) findViewById(R.id.card_content);
        dltxt = (TextView) findViewById(R.id.dltxt);
        
        authorLayout = (RelativeLayout) findViewById(R.id.profile_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);

        shareRelative = (RelativeLayout) findViewById(R.id.shareRelative);
        viewRelative = (RelativeLayout) findViewById(R.id.viewRelative);

        bannerImage = (ImageView) findViewById(R.id.likeimg);
        screenImage = (ImageView) findViewById(R.id.screen);
        arrowImage = (ImageView) findViewById(R.id.dlimg);
        coverImage = (ImageView) findViewById(R.id.verify);
        levelIcon = (ImageView) findViewById(R.id.level);
        catImg = (ImageView) findViewById(R.id.catImg);

        likeCountText = (TextView) findViewById(R.id.liketxt);
        counterText = (TextView) findViewById(R.id.viewtxt);
        nonet = (TextView) findViewById(R.id.nonettxt);
        retryButton = (Button) findViewById(R.id.retry);
        commentCountText = (TextView) findViewById(R.id.commenttxt);
        titleText = (TextView) findViewById(R.id.titletxt);
        descriptionText = (TextView) findViewById(R.id.date);
        profileText = (TextView) findViewById(R.id.profile);
        tabLayout = (TabLayout) findViewById(R.id.tabs);


        adCard = (CardView) findViewById(R.id.vieworshareLayout);

        userImage = (CircularNetworkImageView) findViewById(R.id.imageuser);

        location = new Location("");
        location.setLatitude(35.6892);
        location.setLongitude(51.3890);



        adLayout = (LinearLayout) findViewById(R.id.writelayout);

        commentHeaderText = (TextView) findViewById(R.id.sendcommenttxt);
        commentsRelative = (RelativeLayout) findViewById(R.id.seeallcomments);
        commentRecycler = (RecyclerView) findViewById(R.id.recycler_comment);
        commentCard = (CardView) findViewById(R.id.comment_card);
        addAd = (LinearLayout) findViewById(R.id.addAd);
        // MobileAds is initialised here once; getData also initialises it before creating an AdMob
        // banner.
        MobileAds.initialize(this);
        content2 = (LinearLayout) findViewById(R.id.content2);

        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);


        videoContainer = findViewById(R.id.video_layout);
        controlsView = findViewById(R.id.youtube_fragment);


        // Initialization is asynchronous and calls back onInitializationSuccess or
        // onInitializationFailure, each of which starts getData, so every content load waits for
        // it.
        YouTubePlayerSupportFragment frag =
                (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        frag.initialize("YOUR_YOUTUBE_API_KEY", this);

        imageLoader = AppController.getInstance().getImageLoader();



        // The video container and the YouTube view both get 34% of the screen height, matching the
        // slider, so switching media does not change the page layout.
        ViewGroup.LayoutParams params2 = videoContainer.getLayoutParams();
        params2.height = (int) (((AppController)getApplicationContext()).getScreenHeight() * .34);

        ViewGroup.LayoutParams params3 = controlsView.getLayoutParams();
        params3.height = (int)(((AppController)getApplicationContext()).getScreenHeight() * .34);





        loadingAnimation = (LottieAnimationView) findViewById(R.id.progressBar);
        connectionDetector = new ConnectionDetector(getApplicationContext());


        // Unless justdesc is set, the floating description card shows while scrollY is more than
        // 500 px below the tab bar's bottom and above the fragment container's bottom. With tabs
        // ending at 400 and the container at 2000, scrollY 1000 shows it and 800 hides it;
        // visibility switches when the 300 ms animation ends.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!justdesc) {

                    if ((scrollY > tabLayout.getBottom()+500)&&(scrollY < frameContainer.getBottom()))
                        descriptionCard.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                descriptionCard.setVisibility(View.VISIBLE);

                            }
                        });
                    else
                        descriptionCard.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                descriptionCard.setVisibility(View.GONE);
                            }
                        });
                }




            }
        });

        // Restores the loading state and requests again with no YouTube player, so a playerType
        // "2" item shows no video after a retry.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryButton.setVisibility(View.GONE);
                nonet.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.VISIBLE);
                getData(null, false);
            }
        });


    }

    /**
     * Set true by onPause when the screen goes to the background and false by onResume; the ticker
     * stops rescheduling itself while it is true.
     */
    boolean isDescMode;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video, menu);
        this.menu = menu;
        try {

            favorites = dbLeitner.getFavorites();

            if (favorites != null) {
                for (Content favorite : favorites) {
                    Log.d("FAVorite ID", favorite.getId() + "S");
                    if (favorite.getId().compareTo(contentId) == 0) {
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
        super.onDestroy();
        try {
            if (moPubView != null)
                moPubView.destroy();
        } catch (Exception e) {

        }
        for (AdMobileComponent component : adMobileComponents) {
            try {
                component.destroy();
            } catch (Exception e) {
            }
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.suspend();
            // The field is cleared so the null checks in onPause and onDestroy skip the released
            // player.
            videoView=null;
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {

        try {

            getData(null, false);

        } catch (Exception e) {

        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer youTubePlayer, boolean b) {
        // Passes the initialised player and its wasRestored flag to getData, which sets up YouTube
        // playback for playerType "2" items.
        getData(youTubePlayer,b);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        // The star item toggles the favorite the same way as the toolbar bookmark, but updates
        // menu.getItem(0) instead of toolbarFav.
        if (id == R.id.action_star) {
            if (!isFavorite) {
                dbLeitner.addFavorite(contentList.get(0).getId(), contentList.get(0).getTitle(), contentList.get(0).getDescription(), contentList.get(0).getFeaturedImageUrl(), contentList.get(0).getContentDataUrl(), contentList.get(0).getPublishDate(), contentList.get(0).getCategoryID(), contentList.get(0).getCategoryName(), contentList.get(0).getLikeCount(), contentList.get(0).getType(), contentList.get(0).getViewCount(), contentList.get(0).getCommentCount(), contentList.get(0).getUserId(), contentList.get(0).getUserRealName(), contentList.get(0).getUserPictureUrl(), contentList.get(0).getUserScore(), contentList.get(0).getUserDescription(), contentList.get(0).getEnglishDesc(), contentList.get(0).getPersianDesc(),contentList.get(0).getNextLessonID(), contentList.get(0).getPreviusLessonId());
                Toast.makeText(SingleVideoNew.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_grey_500_24dp));
                contentList.get(0).getType().compareTo("1");
                isFavorite = true;
                favorites = null;
                favorites = dbLeitner.getFavorites();
                favoriteIds = "";
                for (Content favorite : favorites) {
                    favoriteIds = favoriteIds + favorite.getId() + ",";
                }
                favoriteIds = favoriteIds.substring(0, favoriteIds.length() - 1);
            } else if (isFavorite) {
                dbLeitner.deleteFavorite(contentList.get(0).getId());
                Toast.makeText(SingleVideoNew.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_border_grey_500_24dp));
                isFavorite = false;
                favorites = null;
                favoriteIds = "";
                favorites = dbLeitner.getFavorites();
                for (Content favorite : favorites) {
                    favoriteIds = favoriteIds + favorite.getId() + ",";
                }
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        // A pause that is not a configuration change, bringing activityReferences to zero, stops
        // the ticker through isRun and isDescMode. The position is taken only while playing, and
        // the player is paused.
        super.onPause();
        try {
            IronSource.onPause(this);
        } catch (Exception e) {

        }
        isActivityChangingConfigurations = isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            isRun = false;
            isDescMode = true;
        }
        Log.d("single vid", "onPause ");
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, so a fresh state does not seek.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d("SingleVideoNew", "onRestoreInstanceState Position=" + mSeekPosition);
        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            IronSource.onResume(this);
        } catch (Exception e) {

        }
        try {
            mediaController.show();
            if (mSeekPosition > 0) {
                videoView.seekTo(mSeekPosition);
            }

            if (++activityReferences == 1 && !isActivityChangingConfigurations && !isRun) {
                count = AppController.getInstance().getPrefManger().getUserTimeInApp();
                isRun = true;
                isDescMode = false;
                // Pending runs of the previous ticker are removed before a new Handler replaces
                // it, so two tickers do not count at the same time.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each tick adds 10 and reschedules itself 10000 ms later while isDescMode
                        // is false; five ticks add 50 to the value read from preferences. After
                        // onPause sets isDescMode, the next run does not reschedule.
                        if (!isDescMode) {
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
        super.onSaveInstanceState(outState);
        Log.d("SingleVideoNew", "onSaveInstanceState Position=" + videoView.getCurrentPosition());

        // Saves mSeekPosition as taken in onPause rather than the live position written to the log
        // just above.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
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
     * Puts the fragment into frame_container. commitAllowingStateLoss allows the swap even after
     * the state was saved, at the cost of losing it if the activity is recreated; any failure is
     * swallowed.
     */
    public void replaceFragment(Fragment mFragment) {
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.frame_container, mFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }



    public void setLike(String url) {
        // The pattern matches both "&password=" and "&passsword=", so the hash is cut from the log
        // for either like URL.
        Log.d("issse", url.split("&passs?word=")[0]);
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("see mmv", response.toString());
                JSONObject jsonObject;
                try {
                    JSONArray jr = new JSONArray(response);
                    jsonObject = (JSONObject) jr.get(0);

                    // On status "200" the heart turns red and the count shown is the first item's
                    // likeCount plus one, so "12" shows 13. Other statuses clear isBusy so the
                    // user can try again and show messageStatus.
                    if (jsonObject.getString("status").compareTo("200") == 0) {
                        bannerImage.setImageResource(R.drawable.ic_favorite_red);
                        likeCountText.setTextColor(getResources().getColor(R.color.red));
                        likeCount = Integer.parseInt(contentList.get(0).getLikeCount());
                        likeCountText.setText("" + ++likeCount);

                        if (jsonObject.getString("messageStatus").compareTo("") != 0) {
                            try {
                                new RewardMessageShow(SingleVideoNew.this, "1", jsonObject.getString("messageStatus"), "")
                                        .show();

                            } catch (Exception ex) {

                            }
                        }
                    } else {
                        isBusy = false;
                        Toasty.warning(SingleVideoNew.this, jsonObject.getString("messageStatus") + " ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("see lesson", "Error: 11 " + volleyError.getMessage());
                NetworkResponse response = volleyError.networkResponse;
                // Only server errors with a body are read; a 400 or 409 shows the body's
                // status_text, and a body that cannot be parsed shows a generic warning.
                if (volleyError instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");

                        if (obj.getInt("status") == 400 || obj.getInt("status") == 409) {
                            Toasty.warning(SingleVideoNew.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");

                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Toasty.warning(SingleVideoNew.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                    }
                }
            }


        });
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Shows HTML text with one OK button that only closes the dialog; the fonts and colours are
     * set after show(), when the dialog's views exist.
     */
    public void showDialog(String s) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(SingleVideoNew.this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(s))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button button1 = (Button) alertDialog.findViewById(android.R.id.button1);
        Button button2 = (Button) alertDialog.findViewById(android.R.id.button2);

        button1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        button2.setTextColor(getResources().getColor(R.color.colorPrimary));
        button1.setTextSize(19);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTypeface(tf);

    }

    /**
     * UniversalVideoView callbacks required by the interface; none of them act.
     */
    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    /**
     * Dictionary popup for one Word: it shows the word and its meaning, adds the word to or
     * removes it from the word box in SQLiteHandler, and speaks Latin-script words with
     * TextToSpeech.
     */
    public class CustomDict extends Dialog {
        TextView wordView;
        TextView meanView;
        public Activity c;
        public Dialog d;
        boolean isInLeitner = false;
        Word word;
        ImageView addButton;
        ImageView playButton;
        private SQLiteHandler dbDialog;


        public CustomDict(Activity c, Word word) {
            super(c);
            this.c = c;
            this.word = word;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The decor view's hit rectangle is compared with the event's coordinates; a down
            // event outside closes the dialog, and the event still passes to super.
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
                // You have clicked the grey area
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                {
                    Log.d("touch", "touch");
                    dismiss();
                    isInLeitner = false;
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            isInLeitner = false;
        }

        private TextToSpeech textToSpeech;

        @Override
        protected void onStop() {
            // The speech engine is shut down when the dialog stops, so each dialog releases the
            // engine it created in onCreate.
            super.onStop();
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView for the title bar to be
            // removed.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton = (ImageView) findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());
            meanView.setTypeface(fatype);
            wordView.setTypeface(fatype);
            wordView.setText(word.getWord());
            // The meaning is first rendered from HTML to text, then split on "~": even pieces stay
            // inline and odd pieces go on a new line in a fixed colour. For "go~went~gone" this
            // gives "go", then "went" on a new coloured line, then "gone" on that line in plain
            // colour.
            String mean = "" + Html.fromHtml(word.getMean());
            String[] mm = mean.split("~");
            mean = "";
            for (int i = 0; i < mm.length; i++) {
                if (i % 2 == 0) {
                    mean = mean + " " + mm[i];
                } else {
                    mean = mean + " <br><font color=\"#14803e\">" + mm[i] + "</font>";
                }
            }

            meanView.setText(Html.fromHtml(mean));
            if (isEn)
                playButton.setVisibility(View.VISIBLE);
            else {
                playButton.setVisibility(View.GONE);
            }
            // getSingleWord returns the stored word or null; a match with the lowercased word
            // means it is already in the box, so the button starts as "delete".
            String test = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if (test != null && test.compareTo(word.getWord().toLowerCase()) == 0) {
                addButton.setImageResource(R.drawable.leitner_delete_white);
                isInLeitner = true;
            } else {
                isInLeitner = false;
            }
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips between adding and deleting the word and swaps the icon, so
                    // isInLeitner mirrors what the database now holds.
                    if (!isInLeitner) {
                        addButton.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(), word.getMean(), "2", "false");
                        Toast.makeText(SingleVideoNew.this, "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                        isInLeitner = !isInLeitner;
                    } else {
                        addButton.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleVideoNew.this, "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                        isInLeitner = !isInLeitner;
                    }
                }
            });
            // Locale.UK is set once the engine reports any status other than ERROR; speaking
            // before that point does not use the UK voice.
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
                    // QUEUE_FLUSH drops anything still queued, so repeated taps restart the word
                    // instead of repeating it.
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);

                }
            });
        }
    }

    /**
     * Output stream shared by both download tasks so DownloadVideo.onCancelled can close the file
     * it was writing.
     */
    FileOutputStream fileOutput;

    /**
     * POSTs an empty body to params[0] and stores the reply in the activity's response field; a
     * non-200 code is thrown and caught, so it is only logged. A malformed URL throws
     * IllegalArgumentException out of doInBackground.
     */
    public class SendView extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            URL object;
            try {
                object = new URL(params[0]);

            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }

            StringBuilder bodyBuilder = new StringBuilder();

            // Create the POST object
            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + object);
            byte[] postData = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + object);
                // The connection is wrapped by Firebase Performance so its timing is recorded; the
                // cast works because the wrapper returns an HttpURLConnection for HTTP URLs.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // A fixed length of zero bytes is declared before writing, so the connection sends
                // exactly the empty body and no chunked encoding.
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();

                int response = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                int i = 0;
                StringBuffer responseString = new StringBuffer();

                // The reply is read one byte at a time and each byte cast to a char, so only
                // single-byte text arrives unchanged.
                while ((i = is.read()) != -1) {
                    responseString.append((char) i);
                }

                Log.d("response 11 ", responseString.toString() + " - " + response);
                SingleVideoNew.this.response = responseString.toString();

                if (response != 200) {
                    throw new IOException("Post failed with error code " + response);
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

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
        }


    }

    /**
     * Reports a finished download with the same empty-body POST as SendView; a malformed URL
     * returns null quietly. doInBackground returns null in each case, so onPostExecute runs
     * whether or not the report succeeded.
     */
    public class SendDownloads extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            URL object;
            try {
                object = new URL(params[0]);

            } catch (MalformedURLException e) {
                return null;
            }


            // Create the POST object
            String body = new StringBuilder().toString();
            Log.v("post", "Posting '" + body + "' to " + object);
            byte[] postData = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + object);
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();

                int response = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                int i = 0;
                StringBuffer responseString = new StringBuffer();

                while ((i = is.read()) != -1) {
                    responseString.append((char) i);
                }

                Log.d("response 11 ", responseString.toString() + " - " + response);

                if (response != 200) {
                    throw new IOException("Post failed with error code " + response);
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

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {

            Toast.makeText(SingleVideoNew.this, "با موفقیت دانلود شد .", Toast.LENGTH_LONG).show();

            // reopen this screen so it shows the downloaded state
            Intent myIntent = new Intent(SingleVideoNew.this, SingleVideoNew.class);
            // The same contentId is passed so the new screen reloads this content and finds the
            // file on disk.
            myIntent.putExtra("id", contentId);
            SingleVideoNew.this.startActivity(myIntent);
            SingleVideoNew.this.finish();
        }


    }

    /**
     * Same empty-body POST as SendView; onPostExecute shows a failure toast when the stored reply
     * is exactly "0".
     */
    public class addRemoveLike extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            URL object;
            try {
                object = new URL(params[0]);

            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }

            StringBuilder bodyBuilder = new StringBuilder();

            // Create the POST object
            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + object);
            byte[] postData = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + object);
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();

                int response = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                int i = 0;
                StringBuffer responseString = new StringBuffer();

                while ((i = is.read()) != -1) {
                    responseString.append((char) i);
                }

                Log.d("response 11 ", responseString.toString() + " - " + response);
                SingleVideoNew.this.response = responseString.toString();

                if (response != 200) {
                    throw new IOException("Post failed with error code " + response);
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

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {

            if (response.compareTo("0") == 0) {
                Toast.makeText(SingleVideoNew.this, "انجام نشد ", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Downloads contentDataUrl into fileName inside the app's external folder with a cancellable
     * progress dialog, then records the content in the downloads table and fetches its featured
     * image. fileName must have been set by getData.
     */
    class DownloadVideo extends AsyncTask<String, String, String> {
        File outputFile;

        protected void onPreExecute() {
            running = true;
            mProgressDialog = new ProgressDialog(SingleVideoNew.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود ویدیو...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);

            // Both the back key and the stop button cancel the task with interruption, which leads
            // to onCancelled instead of onPostExecute.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    DownloadVideo.this.cancel(true);
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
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
            if (running) {
                try {

                    // app's external files directory
                    File sdCardRoot = getApplicationContext().getExternalFilesDir(null);
                    String path = sdCardRoot + "/Android/data/hsp.interchange/";
                    //create a file dir if one doesn't exists.
                    File fileDir = new File(path);
                    fileDir.mkdirs();
                    outputFile = new File(fileDir, fileName);

                    // A file already as long as the server's content length is not downloaded
                    // again, and its path is returned as usual. When the server gives no length,
                    // getContentLength returns -1, which differs from any file length, so the file
                    // is written.
                    int lenghtOfFile = (int) outputFile.length();
                    URL url = new URL(f_url[0]);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();
                    int lengthOfFile = connection.getContentLength();
                    // download only when the local file's size differs from the server's
                    if (lengthOfFile != lenghtOfFile) {
                        fileOutput = new FileOutputStream(outputFile);

                        java.io.InputStream inputStream = null;
                        try {
                            inputStream = connection.getInputStream();
                            byte[] buffer = new byte[1024];
                            int bufferLength = 0;
                            long total = 0;
                            while ((bufferLength = inputStream.read(buffer)) > 0) {

                                total += bufferLength;
                                // Progress is total × 100 / length in long arithmetic: 512000 of
                                // 2048000 bytes gives 25.
                                publishProgress("" + (int) ((total * 100) / lengthOfFile));
                                fileOutput.write(buffer, 0, bufferLength);
                            }
                        } finally {
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } finally {
                                fileOutput.close();
                            }
                        }
                    }
                    // The path is returned on success, an empty string after any exception, and
                    // null only when running was false at the start.
                    return outputFile.getAbsolutePath();
                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());

                    return "";
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String path) {
            if (running) {
                // An empty path means the download failed, so the partial file is deleted before
                // the dialog closes.
                if (path.equals("")) {

                    Log.d("filee", outputFile.getAbsolutePath());
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    //save on db

                    dbLeitner.addPath(contentList.get(0).getId(),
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
                            contentList.get(0).getPreviusLessonId());

                    // Featured image fetching starts only after the video is recorded; it then
                    // reports the download to the server.
                    new DownloadFeaturedImage().execute(contentList.get(0).getFeaturedImageUrl());
                }
            }
        }

        protected void onCancelled() {
            // Runs on the main thread after cancel(true). It deletes the partial file,
            // disconnects, and closes the shared stream that doInBackground may still hold.
            running = false;
            Log.d("filename", fileName + "--");
            Toast.makeText(SingleVideoNew.this, "دانلود متوقف شد .", Toast.LENGTH_LONG).show();

            // app's external files directory
            File sdCardRoot = getApplicationContext().getExternalFilesDir(null);
            String path = sdCardRoot + "/Android/data/hsp.interchange/";
            File vidFile2 = new File(path, fileName);
            if (vidFile2.exists()) {
                vidFile2.delete();
            }
            if (connection != null)
                connection.disconnect();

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
     * Downloads the featured image into the same folder, overwriting fileName with the image's
     * last path segment, and then reports the download through SendDownloads whether or not the
     * image was saved.
     */
    class DownloadFeaturedImage extends AsyncTask<String, String, String> {
        File outputFile;

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // app's external files directory
                File sdCardRoot = getApplicationContext().getExternalFilesDir(null);
                String path = sdCardRoot + "/Android/data/hsp.interchange/";
                //create a file dir if one doesn't exists.
                File fileDir = new File(path);
                fileDir.mkdirs();
                String[] toks = contentList.get(0).getFeaturedImageUrl().split("/");

                // After this the activity's fileName names the image, not the video.
                fileName = toks[toks.length - 1];

                outputFile = new File(fileDir, fileName);

                int lenghtOfFile = (int) outputFile.length();
                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                // The same size check as the video download skips an image whose local length
                // already matches the server's.
                if (lengthOfFile != lenghtOfFile) {
                    fileOutput = new FileOutputStream(outputFile);

                    java.io.InputStream inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    long total = 0;
                    while ((bufferLength = inputStream.read(buffer)) > 0) {

                        total += bufferLength;
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.close();
                }
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                Log.d("Downloader", " " + e.getMessage());

                return "";
            }

        }

        @Override
        protected void onPostExecute(String path) {
            // The report carries the user id, contentId and password hash; SendDownloads then
            // restarts this screen.
            String url = ServerUrls.URL + "contentDownloaded&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId +
                    "&password=" + AppController.getInstance().getPrefManger().getHash();
            new SendDownloads().execute(url);
        }


    }
}
