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

/**
 * Screen for one video lesson. It takes callbacks from both UniversalVideoView and the YouTube
 * player initializer, so it can serve either kind of player.
 */
public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, YouTubePlayer.OnInitializedListener {

    private static final String ALGORITHM = "AES";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "SingleVideoNew";
    private static final byte[] SALT = "YOUR_16_BYTE_KEY".getBytes();

    private int mSeekPosition;
    private String contentType;
    private String youtubeUrl = "";
    private String contenturl;
    private String viewurl;
    int pageIndex = 1;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SliderLayout sliderShow;
    private RelativeLayout viewRelative;
    private RelativeLayout shareRelative;
    private CardView likelayout;

    private Runnable runnable;
    private SQLiteHandler db;
    private SQLiteHandler dbLeitner;
    private boolean isFullscreen = false;
    private String contentId;
    private ArrayList<Content> favorites;
    private ArrayList<Banner> bannerList;
    int currentIndex = 0;
    int clickCount = 0;
    boolean isFirstLoad = true;
    boolean isReloading = false;

    public SingleVideoNew() {
    }

    ConnectionDetector connectionDetector;

    RelativeLayout contentLayout;
    TextView titleText;
    TextView categoryText;
    TextView descriptionText;
    NewNestedScrollView nestedScrollView;
    CircularNetworkImageView userImage;
    TextView profileText;

    /**
     * navIcons, navLabels and navIconsActive are read by the same index, one entry per tab. All
     * three arrays need the same length and order. Adding a tab means adding to each one at the
     * same position.
     */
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

    private int[] navIconsActive = new int[]{
            R.drawable.icon_english_persian_selected,
            R.drawable.icon_english_persian_selected,
            R.drawable.icon_english_persian_selected
    };

    private CardView main_card;
    private Typeface type;
    private Typeface fatype;
    private CoordinatorLayout main_content;

    private Word item;
    private boolean isEn;

    private Menu menu;

    private int count = 0;
    int likeCount;

    private String contentTitle;

    private AdMobileComponent adMobileComponent;

    private String backToMain = "";
    private String commentAd = "";
    private String commentAdsSource = "";

    private CardView cardContent;
    private CardView cardAd;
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

    private ArrayList<Content> viewContentList;

    private JSONArray detail;

    private JSONObject obj;
    private ArrayList<Rate> rates;
    private String response;
    Location location;
    ImageView levelIcon;
    private MoPubView moPubView;
    TextView loadingTitle;

    private ArrayList<Banner> imageList;
    private HorizontalBuyAdapter horizontalbuyAdapter;
    private RecyclerView recyclerView;
    ImageView bannerImage;
    ImageView arrowImage;
    FrameLayout frameContainer;
    private TextView dltxt;
    private ArrayList<Content> contentList = new ArrayList<>();

    private CustomDict cdd;

    boolean isFavorite;

    private BuysComponent buysComponent;
    private LinearLayout content2;
    TextView counterText;
    TextView likeCountText;
    TextView commentCountText;
    TextView commentHeaderText;
    private ImageView catImg;

    RecyclerView commentRecycler;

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
    /**
     * The two request codes must differ so that returned results can be told apart by code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQUESTCODE_RECORDING = 101;

    private String outputFile = null;

    private long touchStart = 0L;
    private long touchEnd = 0L;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. Here
     * that thread is the main thread, since the field is set during construction.
     */
    private Handler mHandler = new Handler();
    private Handler handler;
    private boolean playPause = false;
    private boolean intialStage = true;

    private boolean isLogin;

    private MediaRecorder myAudioRecorder;

    private TextView nonet;

    private boolean farsidesc = false;
    private boolean englishdesc = false;
    private boolean justdesc = false;
    private boolean englishFarsi = false;
    private boolean justeng = false;
    private boolean justfa = false;
    private boolean allThree = false;
    private LessonAdapter lessonAdapter;
    private boolean running = true;

    IronSourceBannerLayout ironSourceBanner;
    boolean isSet = false;
    private AdView mAdView;
    private AdView mAdViewLarge;
    private int cachedHeight;

    private ImageCardComponent imageCardComponent;
    private ImageComponent imageComponent;
    private NextPreviousComponent nextPreviousComponent;
    private ProgressDialog mProgressDialog;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private String playerType;
    private ProgressBar progressBar;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    private boolean isRun = false;

    private boolean isActivityChangingConfigurations = false;
    private int activityReferences = 0;

    /**
     * Every YouTube playback event is received and ignored here.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {
        @Override
        public void onPlaying() {}

        @Override
        public void onPaused() {}

        @Override
        public void onStopped() {}

        @Override
        public void onBuffering(boolean b) {}

        @Override
        public void onSeekTo(int i) {}
    }

    /**
     * Among player state changes, only the end of a video triggers work.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onLoading() {}

        @Override
        public void onLoaded(String s) {}

        @Override
        public void onAdStarted() {}

        @Override
        public void onVideoStarted() {

        }

        /**
         * A full play-through is reported to the server with viewStatus=2, and only for a
         * logged-in user. The stored user id, hash and the current contentId are sent as query
         * parameters.
         */
        @Override
        public void onVideoEnded() {

            if (AppController.getInstance().getPrefManger().getLogin()) {
                // contentId is read when the video ends, not when the listener is created, so it
                // reflects the content shown at that moment.
                getVideoSeenReward(ServerUrls.URL+"submitContentView&viewStatus=2"+
                        "&userId="+AppController.getInstance().getPrefManger().getUserId()+"&password="+
                        AppController.getInstance().getPrefManger().getHash()+"&contentId="+contentId);
            }
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    }

    /**
     * Builds the span for one tapped word. The word must be non-empty, since its first character
     * picks the dictionary table to search. The lower-cased copy is made once, when the span is
     * created, and reused on every tap.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String lowerWord;
            {
                lowerWord = word.toLowerCase();
            }

            @Override
            public void onClick(View arg0) {
                Log.d("tapped on:", lowerWord);

                // The first character alone picks the table. For example, "Hello" becomes "hello",
                // "h" falls in the h–l group, and the lookup goes to "e4". Latin letters map to
                // "e1" to "e7" and set isEn to true. The Persian groups map to "f1" to "f6" and
                // set isEn to false.
                String letter = String.valueOf(lowerWord.charAt(0));
                // Each branch lists exact single letters, so the groups have to stay disjoint and
                // keep this order. A letter moved to a second group would only ever reach the
                // first matching branch.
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

                // A null item means the chosen table had no entry for the word. In that case a
                // short toast replaces the dictionary dialog.
                if (item != null) {
                    // The new dialog is kept in cdd, replacing the reference from any earlier tap.
                    cdd = new CustomDict(SingleVideoNew.this, item);
                    cdd.show();
                } else {
                    Toast.makeText(SingleVideoNew.this, "\u0645\u0639\u0646\u06cc \u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f. :(", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = Color.BLUE;
            }
        };
    }
}
