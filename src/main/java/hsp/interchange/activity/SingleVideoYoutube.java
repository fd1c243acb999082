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

/**
 * Plays a lesson video through the YouTube player. As the OnInitializedListener, this activity
 * receives the player's initialization success and failure callbacks. Words in the text can be
 * made tappable to open dictionary entries.
 */
public class SingleVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final String ALGORITHM = "AES";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "SingleVideoNew";
    private static final byte[] SALT = "YOUR_SALT_HERE16".getBytes();
    TextView titleText;
    TextView converText;
    TextView detailTextView;
    int likeCount;
    TextView dateText;
    ImageLoader imageLoader;
    HttpURLConnection downloadConnection;
    FileOutputStream downloadOutputStream;
    String fileName;
    File downloadFile;
    String filePath;
    TextView likeCountText;
    View videoContainer;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    RelativeLayout playerRelative;
    TextView viewCountText;
    Button retryButton;
    CardView cardView;
    ImageView favoriteIcon;
    ImageView shareIcon;
    ImageView playIcon;
    CircularNetworkImageView userImage;
    CardView descriptionCard;
    FrameLayout frameContainer;
    RelativeLayout adRelative;
    private LinearLayout addAd;
    RelativeLayout bottomRelative;
    private ArrayList<Banner> bannerList;
    private BuysComponent buysComponent;
    RelativeLayout controlRelative;
    private int cachedHeight;
    private CardView cardAd;
    private CardView cardContent;
    private ImageView catImg;
    private CustomDict cdd;
    private ArrayList<Comment> commentItems;
    private LinearLayout content2;
    private String contentId;
    private String contentTitle;
    private String contentType;
    private String contenturl;
    View dividerView;
    private SQLiteHandler db;
    private SQLiteHandler dbLeitner;
    private JSONArray detail;
    private TextView dltxt;
    TextView toolbarTitle;
    View emptyView;
    View footerView;
    private Typeface fatype;
    private ArrayList<Content> favorites;
    ImageAdapter imageAdapter;
    LinearLayout commentLayout;
    private Handler handler;
    private HorizontalBuyAdapter horizontalbuyAdapter;
    TextView commentCountText;
    private ImageCardComponent imageCardComponent;
    private ImageComponent imageComponent;
    private ArrayList<Banner> imageList;
    private boolean isEn;
    private boolean isLogin;
    private Word item;
    CardView downloadCard;
    Location location;
    RelativeLayout loadingRelative;
    private LessonAdapter lessonAdapter;
    private CardView likelayout;
    Toolbar toolbar;
    RecyclerView relatedRecycler;
    private AdView mAdView;
    private AdView mAdViewLarge;
    private ProgressDialog mProgressDialog;
    private int mSeekPosition;
    private CardView main_card;
    private CoordinatorLayout main_content;
    private Menu menu;
    private MediaRecorder myAudioRecorder;
    boolean isLoaded;
    private TextView nonet;
    View overlayView;
    private JSONObject obj;
    private ProgressBar progressBar;
    ConnectionDetector connectionDetector;
    LottieAnimationView loadingAnimation;
    private ArrayList<Rate> rates;
    private Intent recognizerIntent;
    private RecyclerView recyclerView;
    private String response;
    private Runnable runnable;
    NewNestedScrollView scrollView;
    private RelativeLayout shareRelative;
    private SliderLayout sliderShow;
    CardView cardView2;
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
    /**
     * Starts at 1, the second of the three tab entries.
     */
    int selectedTab = 1;
    int clickCount = 0;
    int loadCount = 0;
    boolean isAutoPlay = true;
    boolean isFirstLoad = false;
    /**
     * The two request codes must stay distinct, because results for both come back through the
     * same activity callback.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQUESTCODE_RECORDING = 101;
    private String outputFile = null;
    private SpeechRecognizer speech = null;
    boolean isRecording = false;
    boolean isListening = false;
    private long touchStart = 0L;
    private long touchEnd = 0L;
    /**
     * Created when the activity is constructed, so it is bound to the looper of the thread
     * creating the activity, normally the main thread.
     */
    private Handler mHandler = new Handler();
    String spokenText = "";
    int currentPosition = 0;
    private boolean playPause = false;
    private boolean intialStage = true;
    private ArrayList<Content> contentList = new ArrayList<>();
    boolean isDownloaded = false;
    private boolean running = true;
    private boolean allThree = false;
    private boolean farsidesc = false;
    private boolean englishdesc = false;
    private boolean justdesc = false;
    private boolean justeng = false;
    private boolean justfa = false;
    private boolean englishFarsi = false;
    private boolean isFullscreen = false;
    /**
     * navIcons, navLabels and navIconsActive are parallel arrays. Index i in each describes the
     * same tab, so all three must keep the same length and order, which is three entries here.
     */
    private int[] navIcons = new int[]{hsp.interchange.R.drawable.icon_english_persian,
            hsp.interchange.R.drawable.icon_english_persian, hsp.interchange.R.drawable.icon_english_persian};
    private int[] navLabels = new int[]{hsp.interchange.R.string.persian, hsp.interchange.R.string.english,
            hsp.interchange.R.string.desc};
    private int[] navIconsActive = new int[]{hsp.interchange.R.drawable.icon_english_persian_selected,
            hsp.interchange.R.drawable.icon_english_persian_selected,
            hsp.interchange.R.drawable.icon_english_persian_selected};
    private int activityReferences = 0;
    private boolean isActivityChangingConfigurations = false;
    private boolean isRun = false;
    private int count = 0;
    boolean isCommentAdShown = false;
    private String commentAd = "";

    /**
     * Builds a span for one word of a text. Tapping it looks the word up in the dictionary table
     * chosen by the word's first letter and opens a CustomDict dialog, or shows a toast if nothing
     * is found. The word must be non-empty, because charAt(0) on an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private ClickableSpan getClickableSpan(final String word)
    {
        return new ClickableSpan()
        {
            // The word is lowercased once, when the span is built, and every tap reuses it. Only
            // lowercase Latin letters can match the English branches below, so a capitalised word
            // still reaches e1 to e7.
            final String lowerWord = word.toLowerCase();
            @Override
            public void onClick(View widget) {
                Log.d("tapped on:", lowerWord);
                // The dictionary is split into tables by the word's first letter
                String firstLetter = String.valueOf(lowerWord.charAt(0));
                // compareTo(...) == 0 here is plain string equality. The English ranges are e1
                // a-b, e2 c-d, e3 e-g, e4 h-l, e5 m-p, e6 q-s and e7 t-z. Moving a letter to
                // another branch changes which table it is looked up in.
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
                // item and isEn are fields and are not cleared before the branches run. If the
                // first letter matches no branch (a digit, punctuation, or any letter not listed),
                // they keep the values from the previous tap. A non-null item from that tap then
                // opens its dialog again.
                if (item != null)
                {
                    // A new dialog is built on every tap, and the field holds only the most recent
                    // one.
                    cdd = new CustomDict(SingleVideoYoutube.this, item);
                    cdd.show();
                }
                else
                {
                    // Shown when the lookup returns null.
                    Toast toast = Toast.makeText(SingleVideoYoutube.this, "\u0645\u0639\u0646\u06cc \u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f. :(", Toast.LENGTH_SHORT);
                    toast.show();

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = Color.BLUE;
            }
        };
    }

}
