/*
 * Shows one content item from the launching intent: types 1 and 4 play a video, from a local file
 * named after the URL's last segment if present, else from the URL, and types 3 and 5 show
 * comma-separated image URLs in a slider. setupTabIcons builds up to three text tabs from the
 * Persian, English and general descriptions, and setCurrentTabFragment shows the chosen text in a
 * TozihVoiceFragment. Favorite and like toggles are kept in SQLite, and likes and the page view
 * are also posted by AsyncTasks. CustomDict shows a word's dictionary entry, and the download
 * tasks save the video, then its image.
 */
package hsp.interchange.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.toolbox.ImageLoader;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import hsp.interchange.R;
import hsp.interchange.adapter.LessonAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Rate;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements UniversalVideoView.VideoViewCallback, whose methods near the end of the class have
 * empty bodies. Most fields are set in onCreate and then shared by its click listeners, the inner
 * AsyncTasks and CustomDict, so their state lives on the activity instance.
 */
public class SingleVideoOffline extends AppCompatActivity implements
        UniversalVideoView.VideoViewCallback {

    /**
     * TAG is used by the instance-state log lines. SEEK_POSITION_KEY is the Bundle key under which
     * onSaveInstanceState stores mSeekPosition and onRestoreInstanceState reads it back.
     */
    private final static String TAG = "SingleVideoNew";
    private final static String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    TextView viewText, likeText, commentText;
    ImageLoader imageLoader;
    CardView downloadCard, commentCard;
    private CardView likelayout;
    RelativeLayout profileLayout, contentLayout;
    ImageView likeImage, screenImage, verifyImage;
    TextView categoryText,convertText, profileText, titleText, dateText, toolbarTitle;
    /**
     * URL for the view report, built in onCreate from the login state and handed to SendView.
     */
    private String viewurl;
    String likeUrl;
    /**
     * likeCount is parsed again from likeText on every like click. isLiked starts from the stored
     * rates, flips on each click and decides whether the rate is added or deleted.
     */
    int likeCount;
    boolean isLiked;
    int pageIndex = 1, offset = 0, retryCount = 0;

    boolean enabled = true;
    UniversalMediaController mediaController;
    View videoLayout;
    UniversalVideoView videoView;
    boolean flag = false;
    /**
     * Holds the last path segment of a URL: setVideoAreaSize sets it from the video URL,
     * DownloadVideo writes to that name, and DownloadFeaturedImage overwrites it with the image's
     * name.
     */
    String fileName;
    File videoFile;
    /**
     * These are fields rather than locals so DownloadVideo.onCancelled can close the file and
     * disconnect while a transfer is running; DownloadFeaturedImage reuses both.
     */
    FileOutputStream fileOutputStream;
    HttpURLConnection downloadConnection;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * db is first opened on "fa_en" for word lookups and is replaced near the end of onCreate by a
     * handler from the one-argument constructor; dbLeitner holds favorites.
     */
    private SQLiteHandler db, dbLeitner;
    private MediaRecorder myAudioRecorder;
    /**
     * Result of the latest word lookup; the span resets it to null before each search.
     */
    private Word item;
    private ProgressDialog mProgressDialog;
    private ProgressBar progressBar;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQUESTCODE_RECORDING = 101;
    Toolbar toolbar;
    private SliderLayout sliderShow;
    private String outputFile = null;
    private boolean isFullscreen, isLogin;
    private SpeechRecognizer speech = null;
    private Intent recognizerIntent;
    boolean isSpeaking = false, isPaused = false;
    private long touchStart = 0, touchEnd = 0;
    private Handler mHandler = new Handler();
    private Content content;
    private LinearLayout content2;
    private String contentId, contenturl, response, contentType, contentTitle;
    private Typeface type, fatype;
    /**
     * Set by the span from the letter group the tapped word's first character fell in, and read by
     * CustomDict.onCreate to decide whether the speak button is shown.
     */
    private boolean isEnglish;
    private ImageView toolbarBack, toolbarFav;
    private Menu menu;
    private ArrayList<Content> favorites;
    String favoriteIds = "";
    private JSONArray detail;
    private JSONObject obj;
    private LessonAdapter lessonAdapter;
    private RecyclerView recyclerView;
    private ArrayList<Content> viewContentList;
    private int cachedHeight;
    int tabState = 0;
    private CustomDict cdd;
    private boolean playPause;
    private boolean intialStage = true;
    boolean isFavorite;
    /**
     * True while DownloadVideo may run: its onPreExecute sets it, onCancelled clears it, and
     * doInBackground and onPostExecute skip their work when it is false.
     */
    private boolean running = true;

    /**
     * Indexed by tab position 0 to 2, matching the at most three tabs setupTabIcons adds; every
     * entry here and in navIconsActive is the same drawable.
     */
    private int[] navIcons = {R.drawable.icon_english_persian, R.drawable.icon_english_persian,
            R.drawable.icon_english_persian};
    private int[] navLabels = {R.string.persian, R.string.english, R.string.desc};
    private int[] navIconsActive = {R.drawable.icon_english_persian_selected,
            R.drawable.icon_english_persian_selected, R.drawable.icon_english_persian_selected};
    /**
     * After setupTabIcons at most one of these mode flags is true; setCurrentTabFragment tests
     * them in the order allThree, englishFarsi, farsidesc, englishdesc, justdesc to pick the tab
     * layout.
     */
    private boolean allThree = false, farsidesc, englishdesc, justdesc, englishFarsi;
    FrameLayout frameContainer;
    RelativeLayout farsiStick, englishStick, tozihatStick;
    View farsiView, englishView, tozihatView;
    NewNestedScrollView nestedScrollView;
    private CoordinatorLayout main_content;
    /**
     * Directory prefix that setVideoAreaSize and both download tasks join with fileName, so a
     * saved file is found again under the same name.
     */
    String storagePath;
    LottieAnimationView progressAnimation;
    private CardView main_card;
    CardView bottomAnimCard;
    ConnectionDetector connectionDetector;


    /**
     * Returns a span for one word whose click looks the word up and opens CustomDict with the
     * result. The lowercase form is computed once in the initializer block when the span is made,
     * not on each tap.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String lowerWord;

            {
                lowerWord = word.toLowerCase();
            }

            @Override
            public void onClick(View widget) {
                Log.d("tapped on:", lowerWord);

                item = null;
                // The table is picked by the first character: Latin letters map to e1 through e7
                // in alphabetical ranges and Persian letters to f1 through f6. For example,
                // tapping "Dog" gives lowerWord "dog" and first character "d", so table e2 is
                // searched and isEnglish becomes true. An empty word makes charAt(0) throw
                // StringIndexOutOfBoundsException.
                String firstChar = String.valueOf(lowerWord.charAt(0));

                if (firstChar.compareTo("a") == 0 || firstChar.compareTo("b") == 0) {
                    item = getItemsFromDb(lowerWord, "e1");
                    isEnglish = true;
                } else if (firstChar.compareTo("c") == 0 || firstChar.compareTo("d") == 0) {
                    item = getItemsFromDb(lowerWord, "e2");
                    isEnglish = true;
                } else if (firstChar.compareTo("e") == 0 || firstChar.compareTo("f") == 0 || firstChar.compareTo("g") == 0) {
                    item = getItemsFromDb(lowerWord, "e3");
                    isEnglish = true;
                } else if (firstChar.compareTo("h") == 0 || firstChar.compareTo("i") == 0 || firstChar.compareTo("j") == 0 || firstChar.compareTo("k") == 0 || firstChar.compareTo("l") == 0) {
                    item = getItemsFromDb(lowerWord, "e4");
                    isEnglish = true;
                } else if (firstChar.compareTo("m") == 0 || firstChar.compareTo("n") == 0 || firstChar.compareTo("o") == 0 || firstChar.compareTo("p") == 0) {
                    item = getItemsFromDb(lowerWord, "e5");
                    isEnglish = true;
                } else if (firstChar.compareTo("q") == 0 || firstChar.compareTo("r") == 0 || firstChar.compareTo("s") == 0) {
                    item = getItemsFromDb(lowerWord, "e6");
                    isEnglish = true;
                } else if (firstChar.compareTo("t") == 0 || firstChar.compareTo("u") == 0 || firstChar.compareTo("v") == 0 || firstChar.compareTo("w") == 0 || firstChar.compareTo("x") == 0 || firstChar.compareTo("y") == 0 || firstChar.compareTo("z") == 0) {
                    item = getItemsFromDb(lowerWord, "e7");
                    isEnglish = true;
                }
                /**   --  Persian letters  **/
                else if (firstChar.compareTo("آ") == 0 || firstChar.compareTo("ا") == 0 || firstChar.compareTo("ب") == 0) {
                    item = getItemsFromDb(lowerWord, "f1");
                    isEnglish = false;
                } else if (firstChar.compareTo("پ") == 0 || firstChar.compareTo("ت") == 0 || firstChar.compareTo("ث") == 0 || firstChar.compareTo("ج") == 0 || firstChar.compareTo("چ") == 0 || firstChar.compareTo("ح") == 0) {
                    item = getItemsFromDb(lowerWord, "f2");
                    isEnglish = false;
                } else if (firstChar.compareTo("خ") == 0 || firstChar.compareTo("د") == 0 || firstChar.compareTo("ذ") == 0 || firstChar.compareTo("ر") == 0 || firstChar.compareTo("ز") == 0 || firstChar.compareTo("ژ") == 0) {
                    item = getItemsFromDb(lowerWord, "f3");
                    isEnglish = false;
                } else if (firstChar.compareTo("س") == 0 || firstChar.compareTo("ش") == 0 || firstChar.compareTo("ص") == 0 || firstChar.compareTo("ض") == 0 || firstChar.compareTo("ط") == 0 || firstChar.compareTo("ظ") == 0 || firstChar.compareTo("ع") == 0 || firstChar.compareTo("غ") == 0 || firstChar.compareTo("ف") == 0 || firstChar.compareTo("ق") == 0) {
                    item = getItemsFromDb(lowerWord, "f4");
                    isEnglish = false;
                } else if (firstChar.compareTo("ک") == 0 || firstChar.compareTo("گ") == 0 || firstChar.compareTo("ل") == 0 || firstChar.compareTo("م") == 0) {
                    item = getItemsFromDb(lowerWord, "f5");
                    isEnglish = false;
                } else if (firstChar.compareTo("ن") == 0 || firstChar.compareTo("و") == 0 || firstChar.compareTo("ه") == 0 || firstChar.compareTo("ی") == 0) {
                    item = getItemsFromDb(lowerWord, "f6");
                    isEnglish = false;
                }

                // A first character outside every group assigns nothing, so item stays null and
                // isEnglish keeps its value from the previous tap.
                if (item != null) {
                    // A new dialog is built for every tap; cdd keeps only the latest one.
                    cdd = new CustomDict(SingleVideoOffline.this, item);
                    cdd.show();
                } else
                    Toast.makeText(SingleVideoOffline.this, "معنی این کلمه وجود ندارد. :(", Toast.LENGTH_SHORT).show();
            }

            // Only the paint's linkColor field is set and super is not called, so ClickableSpan's
            // default of coloring and underlining the text is not applied.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = Color.BLUE;
            }
        };
    }

    /**
     * Uses whichever handler db holds at tap time; once onCreate has finished that is the one
     * created with the single-argument constructor, not the "fa_en" one.
     */
    public Word getItemsFromDb(String word, String table) {
        return db.SearchSingleWordA(word, table);
    }

    /**
     * Asks the system recognizer for free-form US English speech with REQ_CODE_SPEECH_INPUT (100)
     * as request code, so the result comes back through onActivityResult with that code. When no
     * activity can handle the intent, a toast with speech_not_supported is shown instead.
     */
    private void promptSpeechInput() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(i, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED; read-only, unmounted or removed storage all give false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * In landscape the video area spans the full width and the screen height from AppController,
     * and the toolbar and bottom card are hidden so the video fills the screen. Any other
     * orientation restores them and sets the height to 34 percent of the screen height, so a 2000
     * px screen gives (int) 680.0 = 680 px. isFullscreen records which branch ran.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("fullim", " ma 2");
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            params.height = ((AppController) getApplicationContext()).getScreenHeight();

            videoLayout.setLayoutParams(params);
            videoLayout.getLayoutParams().height = ((AppController) getApplicationContext()).getScreenHeight();

            toolbar.setVisibility(View.GONE);
            bottomAnimCard.setVisibility(View.GONE);
            isFullscreen = true;
        } else {
            toolbar.setVisibility(View.VISIBLE);
            bottomAnimCard.setVisibility(View.VISIBLE);
            isFullscreen = false;
            ViewGroup.LayoutParams parar = videoLayout.getLayoutParams();
            parar.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.34);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is only available once the activity is created.
        storagePath = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
        setContentView(R.layout.activity_singlevideonew2);

        // Every later use of content assumes this extra was supplied; contentId is the key for
        // favorites, rates and the server URLs.
        if (getIntent().getExtras() != null) {
            content = (Content) getIntent().getSerializableExtra("obj");
            contentId = content.getId();
        }

        // The "fa_en" handler serves dictionary lookups and dbLeitner serves favorites.
        db = new SQLiteHandler(getApplicationContext(), "fa_en");
        dbLeitner = new SQLiteHandler(getApplicationContext());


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

        // Marks the item as a favorite when any stored favorite has the same id, and switches the
        // toolbar icon to the filled bookmark. An exception from the database is sent to
        // Crashlytics and leaves isFavorite false.
        try {
            favorites = dbLeitner.getFavorites();
            if (favorites != null) {

                for (Content c : favorites) {
                    Log.d("FAVorite ID", c.getId() + "S");
                    if ((c.getId().compareTo(contentId)) == 0) {
                        isFavorite = true;
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                    }
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        // Toggles the favorite: adding stores every Content field through addFavorite and removing
        // deletes by id; both then reload the list and rebuild favoriteIds as comma-joined ids.
        // Any exception is reported to Crashlytics, and the steps after it are skipped.
        toolbarFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!isFavorite) {
                        dbLeitner.addFavorite(content.getId(), content.getTitle(), content.getDescription(), content.getFeaturedImageUrl(), content.getContentDataUrl(), content.getPublishDate(),
                                content.getCategoryID(), content.getCategoryName(), content.getLikeCount(), content.getType(), content.getViewCount(), content.getCommentCount(), content.getUserId(),
                                content.getUserRealName(), content.getUserPictureUrl(), content.getUserScore(), content.getUserDescription(),
                                content.getEnglishDesc(), content.getPersianDesc(), content.getNextLessonID(), content.getPreviusLessonId());

                        Toast.makeText(SingleVideoOffline.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                        content.getType().compareTo("1");

                        isFavorite = true;
                        favorites = null;
                        favorites = dbLeitner.getFavorites();

                        favoriteIds = "";
                        for (Content c : favorites) {
                            favoriteIds += c.getId() + ",";
                        }

                        // Drops the final comma, so ids 7 and 12 give "7,12," and then "7,12".
                        favoriteIds = favoriteIds.substring(0, favoriteIds.length() - 1);
                    } else if (isFavorite) {
                        dbLeitner.deleteFavorite(content.getId());
                        Toast.makeText(SingleVideoOffline.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_border_grey_500_24dp);

                        isFavorite = false;
                        favorites = null;
                        favoriteIds = "";
                        favorites = dbLeitner.getFavorites();

                        for (Content c : favorites) {
                            favoriteIds += c.getId() + ",";
                        }
                    }
                }catch(Exception ex)
                {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        });

        // Both fonts are loaded from assets once; fatype is also applied to the dictionary
        // dialog's texts.
        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbarTitle.setTypeface(fatype);


        // The slider's params are changed in place before the first layout pass, so the 34 percent
        // height takes effect when the view is first measured; the video area gets the same
        // treatment below.
        sliderShow = (SliderLayout) findViewById(R.id.slider);
        ViewGroup.LayoutParams layoutParams = sliderShow.getLayoutParams();
        layoutParams.height = (int) ((((AppController) getApplicationContext()).getScreenHeight()) * 0.34);

        convertText = findViewById(R.id.txtconver);
        categoryText = findViewById(R.id.cattxt);

        bottomAnimCard = findViewById(R.id.bottomanim);
        frameContainer = findViewById(R.id.frame_container);
        farsiStick = findViewById(R.id.farsi_stick);
        englishStick = findViewById(R.id.english_stick);
        tozihatStick = findViewById(R.id.tozihat_stick);

        farsiView = findViewById(R.id.farsi_view);
        englishView = findViewById(R.id.english_view);
        tozihatView = findViewById(R.id.tozihat_view);

        nestedScrollView = findViewById(R.id.nest_scrollview);
        likelayout = findViewById(R.id.likecard);
        commentCard = findViewById(R.id.commentLayout);
        downloadCard = findViewById(R.id.download);

        profileLayout = findViewById(R.id.profile_layout);
        verifyImage = findViewById(R.id.verify);
        contentLayout = findViewById(R.id.contentLayout);
        likeImage = (ImageView) findViewById(R.id.likeimg);
        screenImage = (ImageView) findViewById(R.id.screen);
        likeText = (TextView) findViewById(R.id.liketxt);
        viewText = (TextView) findViewById(R.id.viewtxt);
        commentText = (TextView) findViewById(R.id.commenttxt);
        titleText = (TextView) findViewById(R.id.titletxt);
        dateText = (TextView) findViewById(R.id.date);
        profileText = (TextView) findViewById(R.id.profile);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        content2 = findViewById(R.id.content2);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        videoLayout = findViewById(R.id.video_layout);

        imageLoader = AppController.getInstance().getImageLoader();


        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = (int) ((((AppController) getApplicationContext()).getScreenHeight()) * 0.34);


        progressAnimation = findViewById(R.id.progressBar);


        // The page is filled straight from the intent's Content, so the loading animation is
        // hidden and the content shown at once.
        contentLayout.setVisibility(View.VISIBLE);
        progressAnimation.setVisibility(View.GONE);
        connectionDetector = new ConnectionDetector(getApplicationContext());

        downloadCard.setVisibility(View.GONE);
        imageLoader = AppController.getInstance().getImageLoader();
        titleText.setText(content.getTitle());
        categoryText.setText(content.getCategoryName());
        toolbarTitle.setText(content.getTitle());
        likeText.setText(content.getLikeCount());
        commentText.setText(content.getCommentCount());
        viewText.setText(content.getViewCount());
        profileText.setText(content.getUserRealName());
        isLogin = AppController.getInstance().getPrefManger().getLogin();


        // Types 1, 2 and 3 show the verified badge, put the user description where the date would
        // go and ignore clicks on the profile row. Other types show the publish date, and a click
        // opens Profiles with the author's id, name, description, picture and score.
        if (content.getType().compareTo("1") == 0 || content.getType().compareTo("2") == 0 || content.getType().compareTo("3") == 0) {
            verifyImage.setVisibility(View.VISIBLE);
            verifyImage.setImageResource(R.drawable.verifyblack);
            dateText.setText(content.getUserDescription());
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            verifyImage.setVisibility(View.GONE);
            dateText.setText(content.getPublishDate());
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SingleVideoOffline.this, Profiles.class);
                    intent.putExtra("userId", content.getUserId());
                    intent.putExtra("userName", content.getUserRealName());
                    intent.putExtra("userDesc", content.getUserDescription());
                    intent.putExtra("userPic", content.getUserPictureUrl());
                    intent.putExtra("userScore", content.getUserScore());
                    startActivity(intent);
                }
            });
        }


        // Any type other than 1, 3, 4 and 5 changes neither the video area nor the slider here.
        if (content.getType().compareTo("1") == 0 || content.getType().compareTo("4") == 0) {
            videoLayout.setVisibility(View.VISIBLE);
            sliderShow.setVisibility(View.GONE);
            setVideoAreaSize();

            // In a fresh instance mSeekPosition is still 0 here, because onRestoreInstanceState
            // runs after onCreate; the seek for a restored instance happens there.
            if (mSeekPosition > 0) {
                videoView.seekTo(mSeekPosition);
            }

            videoView.start();
        } else if (content.getType().compareTo("3") == 0 || content.getType().compareTo("5") == 0) {
            videoLayout.setVisibility(View.GONE);
            sliderShow.setVisibility(View.VISIBLE);
            // Each comma-separated URL becomes one slider page. index is a final copy of i, so
            // each page's click listener opens CompleteImage with that page's own URL.
            String[] imageUrls = content.getContentDataUrl().split(",");

            for (int i = 0; i < imageUrls.length; i++) {
                final int index = i;
                DefaultSliderView sliderView = new DefaultSliderView(getApplicationContext());
                sliderView.image(imageUrls[i]).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        Intent i = new Intent(SingleVideoOffline.this, CompleteImage.class);
                        i.putExtra("imgurl", imageUrls[index]);
                        startActivity(i);
                    }
                });
                sliderShow.addSlider(sliderView);
                sliderShow.setCustomAnimation(new DescriptionAnimation());

                // With more than one image the slider cycles every 5000 ms. With a single image
                // cycling stops, and a touch listener returning true consumes the touches that
                // reach it, so the slider cannot be swiped.
                if (imageUrls.length > 1) {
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

        // i1 is the new vertical scroll offset. The bottom card is made visible when that offset
        // lies strictly between tabLayout's bottom plus 500 and frameContainer's bottom minus 200,
        // and gone otherwise, in each case when the 300 ms alpha animation ends. With the tab bar
        // ending at 400 and the frame at 3000, offsets 901 to 2799 show the card.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int i, int i1, int i2, int i3) {
                if (i1 > tabLayout.getBottom() + 500 && i1 < frameContainer.getBottom() - 200) {
                    bottomAnimCard.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomAnimCard.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    bottomAnimCard.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomAnimCard.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // setupTabIcons reads content and the tab and stick views, so it must come after they are
        // looked up above.
        setupTabIcons();
        // From here db is the one-argument handler: rates and favorites are read through it, and
        // later word lookups and like writes go through it too.
        db = new SQLiteHandler(getApplicationContext());
        rates = db.getRateDetails();

        favorites = db.getFavorites();



        // The item starts liked only when a stored rate has this contentId and the value "up",
        // which turns the heart red.
        if (rates != null) {
            for (Rate r : rates) {
                Log.d("FAV ID", r.getId() + "S " + contentId+ r.getUp());
                if ((r.getId().compareTo(contentId)) == 0 && r.getUp().compareTo("up") == 0) {
                    likeImage.setImageResource(R.drawable.ic_favorite_red);
                    likeText.setTextColor(getResources().getColor(R.color.red));
                    isLiked = true;
                }
            }
        }

        // The view report identifies the user by userId when logged in and otherwise by
        // MainActivity.regId, in both cases with contentId and the device code. Every parameter is
        // in the URL and SendView posts an empty body. Because this runs in onCreate, a recreated
        // activity reports the view again.
        if (isLogin) {
            viewurl = ServerUrls.URL + "submitContentView&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        } else {
            viewurl = ServerUrls.URL + "submitContentView&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        }
        new SendView().execute(viewurl);

        // Opening comments needs the network; without a connection only a toast is shown.
        commentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    Intent szv = new Intent(SingleVideoOffline.this, Comments.class);
                    szv.putExtra("contentId", contentId);
                    startActivity(szv);
                } else {
                    Toast.makeText(SingleVideoOffline.this, "به اینترنت متصل نیستید.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The local rate is written or deleted first, then the icon and count change at once, and
        // the server is told through addRemoveLike with like=1 or like=0. Without a connection
        // nothing changes and only a toast is shown.
        likelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    if (!isLiked) {
                        db.addRate(contentId, "up");

                        likeImage.setImageResource(R.drawable.ic_favorite_red);
                        likeText.setTextColor(getResources().getColor(R.color.red));

                        if (isLogin) {
                            likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=1" + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                        } else {
                            likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=1" + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                        }
                        Log.d("like url", likeUrl);
                        new addRemoveLike().execute(likeUrl);

                        isLiked = true;
                        // getLikeCount must hold a decimal integer, because parseInt throws
                        // NumberFormatException otherwise. The shown count is the previously shown
                        // value plus one here, or minus one in the other branch.
                        likeCount = Integer.parseInt(likeText.getText().toString());
                        likeText.setText("" + ++likeCount);
                    } else {
                        db.deleteRate(contentId);

                        likeImage.setImageResource(R.drawable.ic_like_gray_24dp);
                        likeText.setTextColor(getResources().getColor(R.color.grayText));

                        isLiked = false;
                        likeCount = Integer.parseInt(likeText.getText().toString());
                        likeText.setText("" + --likeCount);

                        if (isLogin) {
                            likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=0" + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
                        } else {
                            likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=0" + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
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

    /**
     * Rebuilds the description area for a tab position under the mode flags set by setupTabIcons;
     * only the first true flag in the order allThree, englishFarsi, farsidesc, englishdesc,
     * justdesc is handled. Each branch registers new stick click handlers, replacing the previous
     * ones, toggles which indicator view is visible and puts the matching text into a new
     * TozihVoiceFragment. Positions that the active mode does not list do nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        if (allThree) {
            tozihatView.setVisibility(View.VISIBLE);
            englishView.setVisibility(View.GONE);
            farsiView.setVisibility(View.GONE);

            tozihatStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting the tab also fires the tab listener when that tab was not already
                    // selected, which calls this method for the same position and restyles the tab
                    // labels.
                    tabLayout.getTabAt(2).select();

                    tozihatView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                }
            });

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(0).select();

                    tozihatView.setVisibility(View.GONE);
                    englishView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getPersianDesc()));
                }
            });

            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(1).select();

                    tozihatView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getEnglishDesc()));
                }
            });

            // Under allThree, position 0 is the Persian text, 1 the English text and 2 the general
            // description, the order in which setupTabIcons added the tabs.
            switch (tabPosition) {
                case 0:
                    tozihatView.setVisibility(View.GONE);
                    englishView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getPersianDesc()));
                    break;

                case 1:
                    tozihatView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getEnglishDesc()));
                    break;

                case 2:
                    tozihatView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                    break;
            }
        } else if (englishFarsi) {
            tozihatStick.setVisibility(View.GONE);
            englishView.setVisibility(View.VISIBLE);
            farsiView.setVisibility(View.GONE);

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(0).select();

                    englishView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getPersianDesc()));
                }
            });


            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(1).select();

                    englishView.setVisibility(View.VISIBLE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getEnglishDesc()));
                }
            });

            // With Persian and English only, position 0 is Persian and 1 is English, and the
            // description stick is hidden.
            switch (tabPosition) {
                case 0:
                    englishView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getPersianDesc()));
                    break;

                case 1:
                    englishView.setVisibility(View.VISIBLE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getEnglishDesc()));
                    break;

            }
        } else if (farsidesc) {
            englishStick.setVisibility(View.GONE);
            tozihatView.setVisibility(View.VISIBLE);
            farsiView.setVisibility(View.GONE);

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(0).select();

                    tozihatView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getPersianDesc()));
                }
            });


            tozihatStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(1).select();

                    tozihatView.setVisibility(View.VISIBLE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                }
            });

            // In farsidesc mode position 0 is Persian and position 1 is the general description;
            // when only Persian text exists there is one tab, so only position 0 occurs.
            switch (tabPosition) {
                case 0:
                    tozihatView.setVisibility(View.GONE);
                    farsiView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getPersianDesc()));
                    break;

                case 1:
                    tozihatView.setVisibility(View.VISIBLE);
                    farsiView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                    break;

            }
        } else if (englishdesc) {
            farsiStick.setVisibility(View.GONE);
            tozihatView.setVisibility(View.VISIBLE);
            englishView.setVisibility(View.GONE);

            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(0).select();

                    tozihatView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getEnglishDesc()));
                }
            });

            tozihatStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLayout.getTabAt(1).select();

                    tozihatView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                }
            });

            // In englishdesc mode position 0 is the English text and position 1 the general
            // description.
            switch (tabPosition) {
                case 0:
                    tozihatView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getEnglishDesc()));
                    break;

                case 1:
                    tozihatView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                    break;

            }
        } else if (justdesc) {
            // With only a description there is one tab, so the bottom card holding the sticks is
            // hidden and position 0 is the only case.
            bottomAnimCard.setVisibility(View.GONE);
            switch (tabPosition) {
                case 0:
                    replaceFragment(TozihVoiceFragment.newInstance(content.getDescription()));
                    break;
            }
        }
    }

    /**
     * Posting to videoLayout defers the work until after layout, when getWidth returns the real
     * width. cachedHeight keeps a 720 by 405 aspect ratio, so a width of 1080 gives (int) 607.5 =
     * 607.
     */
    private void setVideoAreaSize() {
        videoLayout.post(new Runnable() {
            public void run() {
                int width = videoLayout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);

                // The file name is the URL's last segment, so ".../media/lesson3.mp4" gives
                // "lesson3.mp4". A file of that name under storagePath, where DownloadVideo
                // writes, is played from disk; otherwise the remote URL is streamed.
                String[] vU = content.getContentDataUrl().split("/");
                fileName = vU[vU.length - 1];
                Log.d(" / split", fileName + " - ");
                videoFile = new File(storagePath + fileName);
                if (videoFile.exists()) {
                    Uri vid = Uri.parse(videoFile.getAbsolutePath());
                    videoView.setVideoURI(vid);
                } else {
                    videoView.setVideoPath(content.getContentDataUrl());
                }

                videoView.requestFocus();
            }
        });

    }

    /**
     * A text counts as present unless it is "-" or empty; a null getter would throw here. Tabs are
     * added in the order Persian, English, description for the texts present. All three give
     * allThree, Persian and English give englishFarsi, Persian with or without a description gives
     * farsidesc, English with or without a description gives englishdesc, a description alone
     * gives justdesc, and no text adds no tab and sets no flag.
     */
    private void setupTabIcons() {

        if (content.getPersianDesc().compareTo("-") != 0 && content.getPersianDesc().compareTo("") != 0) {
            tabLayout.addTab(tabLayout.newTab().setText("ترجمه"));
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
            TextView tabTwo = (TextView) tabOne.findViewById(R.id.nav_label);
            ImageView eye = (ImageView) tabOne.findViewById(R.id.nav_icon);
            eye.setImageResource(navIcons[0]);
            tabTwo.setText("ترجمه");
            tabLayout.getTabAt(0).setCustomView(tabOne);

            if (content.getEnglishDesc().compareTo("-") != 0 && content.getEnglishDesc().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
                LinearLayout tabOne2 = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
                TextView tabTwo2 = (TextView) tabOne2.findViewById(R.id.nav_label);
                tabTwo2.setText("متن اصلی");
                ImageView eye2 = (ImageView) tabOne2.findViewById(R.id.nav_icon);
                eye2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabOne2);

                if (content.getDescription().compareTo("-") != 0 && content.getDescription().compareTo("") != 0) {
                    // Passing true selects the description tab as it is added; the tab listener is
                    // attached later, so no callback fires yet.
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    LinearLayout tabOne3 = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
                    TextView tabTwo3 = (TextView) tabOne3.findViewById(R.id.nav_label);
                    tabTwo3.setText("توضیحات");
                    ImageView eye3 = (ImageView) tabOne3.findViewById(R.id.nav_icon);
                    eye3.setImageResource(navIconsActive[0]);
                    tabTwo3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    tabLayout.getTabAt(2).setCustomView(tabOne3);
                    allThree = true;
                    englishFarsi = false;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                } else {
                    eye2.setImageResource(navIconsActive[0]);
                    tabTwo2.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    allThree = false;
                    englishFarsi = true;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                }
            } else {
                if (content.getDescription().compareTo("-") != 0 && content.getDescription().compareTo("") != 0) {
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    LinearLayout tabOne3 = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
                    TextView tabTwo3 = (TextView) tabOne3.findViewById(R.id.nav_label);
                    tabTwo3.setText("توضیحات");
                    ImageView eye3 = (ImageView) tabOne3.findViewById(R.id.nav_icon);
                    eye3.setImageResource(navIcons[0]);
                    tabLayout.getTabAt(1).setCustomView(tabOne3);
                    eye3.setImageResource(navIconsActive[0]);
                    tabTwo3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    allThree = false;
                    farsidesc = true;
                    englishdesc = false;
                    justdesc = false;
                } else {
                    farsidesc = true;
                    tozihatStick.setVisibility(View.GONE);
                }
            }
        } else if (content.getEnglishDesc().compareTo("-") != 0 && content.getEnglishDesc().compareTo("") != 0) {
            tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
            LinearLayout tabOne2 = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
            TextView tabTwo2 = (TextView) tabOne2.findViewById(R.id.nav_label);
            tabTwo2.setText("متن اصلی");
            ImageView eye2 = (ImageView) tabOne2.findViewById(R.id.nav_icon);
            eye2.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(tabOne2);

            if (content.getDescription().compareTo("-") != 0 && content.getDescription().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                LinearLayout tabOne3 = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
                TextView tabTwo3 = (TextView) tabOne3.findViewById(R.id.nav_label);
                tabTwo3.setText("توضیحات");
                ImageView eye3 = (ImageView) tabOne3.findViewById(R.id.nav_icon);
                eye3.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabOne3);
                eye3.setImageResource(navIconsActive[0]);
                tabTwo3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                allThree = false;
                farsidesc = false;
                englishdesc = true;
                justdesc = false;
            } else {
                englishdesc = true;
                tozihatStick.setVisibility(View.GONE);
            }
        } else {
            if (content.getDescription().compareTo("-") != 0 && content.getDescription().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                LinearLayout tabOne3 = (LinearLayout) LayoutInflater.from(SingleVideoOffline.this).inflate(R.layout.custom_tab4, null);
                TextView tabTwo3 = (TextView) tabOne3.findViewById(R.id.nav_label);
                tabTwo3.setText("توضیحات");
                ImageView eye3 = (ImageView) tabOne3.findViewById(R.id.nav_icon);
                eye3.setImageResource(navIcons[0]);
                tabLayout.getTabAt(0).setCustomView(tabOne3);
                eye3.setImageResource(navIconsActive[0]);
                tabTwo3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                allThree = false;
                farsidesc = false;
                englishdesc = false;
                justdesc = true;
            }
        }
        Log.d("tab count", tabLayout.getTabCount() + " --" + allThree + englishFarsi);

        // Three tabs open on the description at position 2; two tabs open on position 1, which
        // select() also highlights. One tab, or none, uses position 0, which does nothing when no
        // mode flag is set.
        if (tabLayout.getTabCount() == 3) {
            setCurrentTabFragment(tabLayout.getTabCount() - 1);
        } else if (tabLayout.getTabCount() == 2) {
            setCurrentTabFragment(1);
            tabLayout.getTabAt(1).select();
        } else {
            setCurrentTabFragment(0);
        }

        // The TabLayout's first child is the strip holding the tab views; giving it a 3 by 2 gray
        // drawable draws a divider between neighbouring tabs.
        LinearLayout linearLayout = ((LinearLayout) tabLayout.getChildAt(0));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.uvv_gray2));
        drawable.setSize(3, 2);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);

        // The selected tab gets the dark label color and its navIconsActive icon, and the tab
        // losing selection goes back to gray and its navIcons icon. Every tab got a custom view in
        // setupTabIcons, and these lookups rely on it.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());

                View tab2 = tab.getCustomView();
                TextView tabTwo = (TextView) tab2.findViewById(R.id.nav_label);
                ImageView image = (ImageView) tab2.findViewById(R.id.nav_icon);

                tabTwo.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                image.setImageResource(navIconsActive[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tab2 = tab.getCustomView();
                TextView tabTwo = (TextView) tab2.findViewById(R.id.nav_label);
                ImageView image = (ImageView) tab2.findViewById(R.id.nav_icon);

                tabTwo.setTextColor(getResources().getColor(R.color.grayText));
                image.setImageResource(navIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows or hides the support action bar; with no action bar set it does nothing.
     */
    private void switchTitleBar(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Rating rows loaded in onCreate; only their id and up values are read, to decide whether this
     * item starts liked.
     */
    private ArrayList<Rate> rates;

    /**
     * Keeps the menu in the menu field and returns true so menu_video is displayed; the favorites
     * loop only logs ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        this.menu = menu;

        if (favorites != null) {

            for (Content c : favorites) {
                Log.d("FAV ID", c.getId() + "S");
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Home finishes the activity; super still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Records the position only while the video is playing, so pausing when it is already paused
     * keeps the earlier value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("single vid", "onPause ");
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * Last playback position captured in onPause, used by onResume and written into the saved
     * instance state.
     */
    private int mSeekPosition;

    /**
     * getInt returns 0 when the key is absent, and a position of 0 skips the seek.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);

        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
        }
    }

    /**
     * Every resume seeks back to the position captured at the last pause, if there is one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mediaController.show();

        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
        }
    }

    /**
     * Stores the value captured in onPause rather than the live position that is logged; the two
     * differ when the video was not playing at pause time.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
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
     * Dictionary dialog for one Word: shows the word and its formatted meaning, lets the user add
     * or remove the word through dbDialog, and speaks it with TextToSpeech for words from an
     * English table. It reads isEnglish and fatype from the enclosing activity.
     */
    public class CustomDict extends Dialog {

        public Activity hostActivity;
        public Dialog dialogRef;
        Word word;
        TextView wordText, meanText;
        ImageView addButton, playButton;
        private SQLiteHandler dbDialog;
        boolean isSaved = false;
        private TextToSpeech textToSpeech;


        public CustomDict(Activity host, Word w) {
            super(host);
            hostActivity = host;
            word = w;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Tap outside the dialog to close it.
            Rect dialogBounds = new Rect();
            // The decor view's hit rect is compared with the event's coordinates; only an
            // ACTION_DOWN outside it dismisses, and every event is still passed on to super.
            getWindow().getDecorView().getHitRect(dialogBounds);

            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                // You have clicked the grey area.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "touch");
                    dismiss();
                }
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onBackPressed() {
            // Back dismisses the dialog itself instead of passing the press on.
            dismiss();
        }

        @Override
        protected void onStop() {
            // Shutting TextToSpeech down on stop releases the engine; each dialog builds its own
            // in onCreate.
            super.onStop();
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);

            wordText = (TextView) findViewById(R.id.word);
            meanText = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton = (ImageView) findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());

            meanText.setTypeface(fatype);
            wordText.setTypeface(fatype);

            wordText.setText(word.getWord());
            // The meaning is first flattened from HTML, then split on "~": even-index parts stay
            // inline and odd-index parts go on a new line in a green font tag. For "run~to move
            // fast~walk" the parts are "run", "to move fast" and "walk", so "to move fast" alone
            // is green on its own line, and the result is parsed as HTML again.
            String beforeSplit = String.valueOf(Html.fromHtml(word.getMean()));
            String[] mean = beforeSplit.split("~");
            String aftersplt = "";
            for (int i = 0; i < mean.length; i++) {
                if (i % 2 == 0) {

                    aftersplt += " " + mean[i];
                } else {
                    aftersplt += " <br>" + "<font color=\"#14803e\">" + mean[i] + "</font>";
                }
            }

            meanText.setText(Html.fromHtml(aftersplt));

            // isEnglish was set by the span just before this dialog was created, so only words
            // found in an e-table get the speak button.
            if (isEnglish)
                playButton.setVisibility(View.VISIBLE);
            else
                playButton.setVisibility(View.GONE);

            // The word counts as saved when getSingleWord returns the same lowercase word; this
            // sets the starting icon and isSaved.
            String isThere = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if (isThere != null && isThere.compareTo(word.getWord().toLowerCase()) == 0) {
                addButton.setImageResource(R.drawable.leitner_delete_white);
                isSaved = true;
            } else isSaved = false;

            // Each click changes the icon, writes or deletes the word and then flips isSaved, so
            // the icon and the stored state alternate together.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSaved) {
                        addButton.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(), word.getMean(), "2", "false");

                        Toast.makeText(SingleVideoOffline.this, "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                        isSaved = !isSaved;
                    } else {
                        addButton.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());

                        Toast.makeText(SingleVideoOffline.this, "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                        isSaved = !isSaved;
                    }
                }
            });


            // The UK English voice is set once the engine reports anything but ERROR. speak uses
            // QUEUE_FLUSH, so a new tap cuts off the word still being spoken.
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
                public void onClick(View v) {
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
    }

    /**
     * Posts the one URL given as args[0]: all data is in its query string and the body is empty,
     * so the fixed length is 0. The reply text is stored in the activity's response field, and the
     * task returns null, so onPostExecute gets nothing.
     */
    public class SendView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            URL url;
            try {
                // A malformed URL is not caught here: the IllegalArgumentException leaves
                // doInBackground.
                url = new URL(args[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + args[0]);
            }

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
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();

                int status = conn.getResponseCode();
                // HttpURLConnection.getInputStream throws for status 400 and above, so such
                // replies reach the IOException handler before the status check; the check then
                // covers the other non-200 codes. Both handlers only print the stack trace.
                InputStream inputStream = conn.getInputStream();
                int c;
                StringBuffer sb = new StringBuffer();

                // Each byte becomes one char, so single-byte ASCII text comes through unchanged
                // while multi-byte characters are not joined.
                while ((c = inputStream.read()) != -1)
                    sb.append((char) c);

                Log.d("response 11 ", sb.toString() + " - " + status);
                response = sb.toString();
                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException pe) {
                pe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            } finally {
                // Disconnect runs whether or not the request failed.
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
        protected void onPostExecute(String result) {

        }

    }

// like

    public class addRemoveLike extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Same request as SendView.doInBackground, used for like and unlike URLs, and it also
         * stores the reply in the shared response field.
         */
        protected String doInBackground(String... args) {

            URL url;
            try {
                url = new URL(args[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + args[0]);
            }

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
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();

                int status = conn.getResponseCode();
                InputStream inputStream = conn.getInputStream();
                int c;
                StringBuffer sb = new StringBuffer();

                while ((c = inputStream.read()) != -1)
                    sb.append((char) c);

                Log.d("response 11 ", sb.toString() + " - " + status);
                response = sb.toString();
                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException pe) {
                pe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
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
        protected void onPostExecute(String result) {
            // A reply of exactly "0" shows a failure toast. response is shared with SendView, so
            // when this request fails, the value left by an earlier request is what gets checked.
            if (response != null && response.compareTo("0") == 0) {
                Toast.makeText(SingleVideoOffline.this, "انجام نشد ", Toast.LENGTH_LONG).show();
            }
        }

    }

    //video event
    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    /**
     * These VideoViewCallback methods have empty bodies, so player start, buffering and pause
     * events cause no action here.
     */
    @Override
    public void onStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
    }



    /**
     * commitAllowingStateLoss lets the swap happen even after onSaveInstanceState; any exception
     * from the fragment manager is ignored and the previous fragment stays.
     */
    public void replaceFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }


    /**
     * Downloads the video to storagePath plus fileName through the activity field, which must be
     * assigned before execute because every step dereferences it. The connection and output stream
     * go into the activity's fields so onCancelled can close them.
     */
    class DownloadVideo extends AsyncTask<String, String, String> {
        File targetFile;
        SingleVideoOffline activity;

        @Override
        protected String doInBackground(String... aurl) {

            if (activity.running) {
                try {

                    File dir = new File(activity.storagePath);
                    dir.mkdirs();
                    targetFile = new File(dir, activity.fileName);

                    // When the server's content length equals the size of the file already on
                    // disk, the download is skipped and the existing path returned; otherwise the
                    // file is rewritten from the start. A missing file has length 0.
                    int totalLength = (int) targetFile.length();

                    URL url = new URL(aurl[0]);
                    activity.downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    activity.downloadConnection.setRequestMethod("GET");
                    activity.downloadConnection.setDoOutput(false);
                    activity.downloadConnection.connect();

                    int lenghtOfFile = activity.downloadConnection.getContentLength();

                    if (lenghtOfFile != totalLength) {
                        activity.fileOutputStream = new FileOutputStream(targetFile);
                        InputStream is = activity.downloadConnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int len1 = 0;
                        long total = 0;

                        while ((len1 = is.read(buffer)) > 0) {
                            total += len1;
                            // Progress is a whole percent: 512000 bytes read of 2048000 gives
                            // 51200000 / 2048000 = 25.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            activity.fileOutputStream.write(buffer, 0, len1);
                        }
                        activity.fileOutputStream.close();
                    }

                    return targetFile.getAbsolutePath();
                } catch (Exception e) {
                    // Any exception returns the empty string, which onPostExecute treats as
                    // failure.
                    Log.d("Downloader", " " + e.getMessage());
                    return "";
                }
            } else return null;
        }

        /**
         * Failure ("") deletes the partial file, and success records all of the item's fields with
         * addPath and starts DownloadFeaturedImage bound to the same activity; both dismiss the
         * progress dialog. When running is false neither branch runs, so the null that
         * doInBackground returns then is never read.
         */
        @Override
        protected void onPostExecute(String path) {

            if (activity.running) {
                if (path.equals("")) {
                    Log.d("filee", targetFile.getAbsolutePath());

                    if (targetFile.exists())
                        targetFile.delete();

                    activity.mProgressDialog.dismiss();
                } else {
                    activity.mProgressDialog.dismiss();
                    activity.db.addPath(activity.content.getId(), activity.content.getTitle(),
                            activity.content.getDescription(), activity.content.getFeaturedImageUrl(),
                            activity.content.getContentDataUrl(), activity.content.getPublishDate(),
                            activity.content.getCategoryID(), activity.content.getCategoryName(),
                            activity.content.getLikeCount(), activity.content.getType(),
                            activity.content.getViewCount(), activity.content.getCommentCount(),
                            activity.content.getUserId(), activity.content.getUserRealName(),
                            activity.content.getUserPictureUrl(), activity.content.getUserScore(),
                            activity.content.getUserDescription(), activity.content.getEnglishDesc(), activity.content.getPersianDesc(),
                            activity.content.getNextLessonID(), activity.content.getPreviusLessonId());

                    activity.new DownloadFeaturedImage().execute(activity.content.getFeaturedImageUrl());
                }

            }
        }

        /**
         * cancel(true) makes AsyncTask call this instead of onPostExecute. It clears running,
         * deletes whatever part of the file exists, disconnects and closes the stream.
         */
        @Override
        protected void onCancelled() {
            activity.running = false;
            Log.d("filename", activity.fileName + "--");

            Toast.makeText(activity, "دانلود ویدیو متوقف شد .", Toast.LENGTH_LONG).show();

            File targetFile = new File(activity.storagePath, activity.fileName);
            if (targetFile.exists())
                targetFile.delete();


            if (activity.downloadConnection != null) {
                activity.downloadConnection.disconnect();
            }

            try {
                activity.fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("CANEcel", "EDD");

        }

        /**
         * Sets running and shows a horizontal progress dialog from 0 to 100. A back press or the
         * negative button cancels the task with interruption; a touch outside does not.
         */
        protected void onPreExecute() {
            activity.running = true;

            activity.mProgressDialog = new ProgressDialog(activity);
            activity.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.mProgressDialog.setTitle("در حال دانلود ویدیو...");
            activity.mProgressDialog.setCancelable(true);
            activity.mProgressDialog.setCanceledOnTouchOutside(false);
            activity.mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DownloadVideo.this.cancel(true);
                }
            });

            activity.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DownloadVideo.this.cancel(true);
                }
            });

            activity.mProgressDialog.setIndeterminate(false);
            activity.mProgressDialog.setMax(100);
            activity.mProgressDialog.setProgress(0);
            activity.mProgressDialog.show();
        }

        /**
         * The percent string from doInBackground is parsed back to an int for the bar.
         */
        protected void onProgressUpdate(String... progress) {
            activity.mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

    }

    /**
     * Downloads the featured image into storagePath using the outer fields directly, replacing
     * fileName with the image URL's last segment. As in DownloadVideo, a file whose size equals
     * the server's content length is kept without downloading.
     */
    class DownloadFeaturedImage extends AsyncTask<String, String, String> {
        File targetFile;

        @Override
        protected String doInBackground(String... aurl) {
            try {

                File dir = new File(storagePath);
                dir.mkdirs();

                String[] vU = content.getFeaturedImageUrl().split("/");
                fileName = vU[vU.length - 1];

                targetFile = new File(dir, fileName);

                int totalLength = (int) targetFile.length();
                URL url = new URL(aurl[0]);
                downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                downloadConnection.setRequestMethod("GET");
                downloadConnection.setDoOutput(false);
                downloadConnection.connect();

                int lenghtOfFile = downloadConnection.getContentLength();

                if (lenghtOfFile != totalLength) {
                    fileOutputStream = new FileOutputStream(targetFile);
                    InputStream is = downloadConnection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    long total = 0;

                    while ((len1 = is.read(buffer)) > 0) {
                        total += len1;
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        fileOutputStream.write(buffer, 0, len1);
                    }
                    fileOutputStream.close();
                }
                return targetFile.getAbsolutePath();
            } catch (Exception e) {
                Log.d("Downloader", " " + e.getMessage());
                return "";
            }
        }

        /**
         * Runs for any path result: shows the success toast, opens SingleVideoNew with contentId
         * as "id" and finishes this activity.
         */
        @Override
        protected void onPostExecute(String path) {
            Toast.makeText(SingleVideoOffline.this, "ویدیو با موفقیت دانلود شد .", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(SingleVideoOffline.this, SingleVideoNew.class);
            intent.putExtra("id", contentId);
            startActivity(intent);
            finish();
        }

        @Override
        protected void onPreExecute() {
        }

    }

}
