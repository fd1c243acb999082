package hsp.interchange.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.toolbox.ImageLoader;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Content;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;
import java.util.ArrayList;

/**
 * Video page that plays through the YouTube Android player. It extends YouTubeBaseActivity because
 * a YouTubePlayerView only initializes inside that base class. It also implements
 * OnInitializedListener so the player reports back to this activity.
 */
public class SingleVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    TextView dateText;
    TextView viewCountText;
    TextView titleText;
    TextView detailTextView;
    ImageLoader imageLoader;
    TextView toolbarTitle;
    View videoContainer;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    RelativeLayout contentLayout;
    TextView categoryText;
    Button retry;
    CardView cardView;
    ImageView downloadIcon;
    ImageView shareIcon;
    ImageView favoriteIcon;
    CircularNetworkImageView userImage;
    CardView descriptionCard;
    FrameLayout frameContainer;
    RelativeLayout farsiStick;
    private LinearLayout addAd;
    RelativeLayout englishStick;
    RelativeLayout adRelative;
    private CardView cardAd;
    private CardView cardContent;
    private ImageView catImg;
    private LinearLayout content2;
    private String contentId;
    View dividerView;
    private SQLiteHandler db;
    private SQLiteHandler dbLeitner;
    private TextView dltxt;
    TextView converText;
    View emptyView;
    View descriptionContent;
    private Typeface fatype;
    private ArrayList<Content> favorites;
    LinearLayout commentsLayout;
    TextView commentsHeader;
    CardView commentCard;
    Location location;
    RelativeLayout bottomRelative;
    private CardView likelayout;
    Toolbar toolbar;
    RecyclerView commentsRecycler;
    private Menu menu;
    boolean isFavorite;
    private TextView nonet;
    View detailView;
    private ProgressBar progressBar;
    ConnectionDetector connectionDetector;
    LottieAnimationView loadingAnimation;
    NewNestedScrollView scrollView;
    private RelativeLayout shareRelative;
    private SliderLayout sliderShow;
    CardView cardView2;
    private TabLayout tabLayout;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    private Typeface type;
    CardView download;
    RelativeLayout playerRelative;
    private RelativeLayout viewRelative;
    ImageView backIcon;
    ImageView forwardIcon;
    TextView likeCountText;
    TextView commentCountText;
    String favoriteIds;
    private ArrayList<Content> contentList;
    private boolean justdesc;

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
            // Storing "help" is the flag that onCreate checks, so this dialog stops appearing once
            // the user presses submit.
            if (view.getId() == R.id.submit) {
                AppController.getInstance().getPrefManger().setNewHelp("help");
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A window feature must be requested before setContentView, otherwise Android throws
            // at runtime.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_help);
            d = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleyoutube);


        // With a deep-link URI, the content id is the text after the first '=' up to the next '&',
        // whatever the parameter is called. For example, query "id=42&x=1" splits into ["id",
        // "42&x", "1"], and "42&x" cut at '&' gives "42".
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
            // Without URI data, the id comes from the "id" extra. If there are no extras,
            // contentId stays null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                contentId = extras.getString("id");
                Log.d("id is",  contentId + " -");
            }
        }
        YouTubePlayerView youTubePlayerView =
                (YouTubePlayerView) findViewById(R.id.youtube_player);
        // The result arrives asynchronously in onInitializationSuccess or onInitializationFailure
        // on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        // Two separate handlers are used: favorites are read and written only through dbLeitner.
        db = new SQLiteHandler(getApplicationContext(), "fa_en");
        dbLeitner = new SQLiteHandler(getApplicationContext());

        //region First use dialog
        if(AppController.getInstance().getPrefManger().getNewHelp().compareTo("help")!=0) {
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
        // The page counts as a favorite if any stored favorite id equals contentId. Any exception,
        // such as comparing against a null contentId, is swallowed and leaves isFavorite false
        // with the default icon.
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
        // Toggles the bookmark using the first entry of contentList. If that list is null or
        // empty, the exception is swallowed and neither the database nor the icon changes.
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
                        // favoriteIds is rebuilt as a comma-joined list of every stored favorite
                        // id.
                        favoriteIds ="";
                        for (Content item : favorites) {
                            favoriteIds += item.getId() + ",";
                        }
                        // Drops the trailing comma, e.g. ids 3 and 7 give "3,7," and then "3,7".
                        // After an add the list holds at least the new entry, so the length is at
                        // least 2 here.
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
        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbarTitle.setTypeface(fatype);
        sliderShow = (SliderLayout) findViewById(R.id.slider);
        ViewGroup.LayoutParams layoutParams = sliderShow.getLayoutParams();
        // The slider takes 34% of the screen height, e.g. 2000 px gives 680 px. The cast to int
        // truncates any fraction.
        layoutParams.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.34);

        descriptionCard = (CardView) findViewById(R.id.bottomanim);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        farsiStick = (RelativeLayout) findViewById(R.id.farsi_stick);
        englishStick = (RelativeLayout) findViewById(R.id.english_stick);
        adRelative = (RelativeLayout) findViewById(R.id.tozihat_stick);
        dividerView = (View) findViewById(R.id.farsi_view);
        emptyView = (View) findViewById(R.id.english_view);
        descriptionContent = (View) findViewById(R.id.tozihat_view);
        detailView = (View) findViewById(R.id.linecomment);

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
        backIcon = (ImageView) findViewById(R.id.likeimg);
        forwardIcon = (ImageView) findViewById(R.id.screen);
        downloadIcon = (ImageView) findViewById(R.id.dlimg);
        shareIcon = (ImageView) findViewById(R.id.verify);
        favoriteIcon = (ImageView) findViewById(R.id.level);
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
        // A fixed point is built with an empty provider name. Only the coordinates set below are
        // filled in.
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
        // The ad SDK is initialized with the ad code held in the preferences.
        MobileAds.initialize(SingleVideoYoutube.this, AppController.getInstance().getPrefManger().getMainAdCode());

        content2 = (LinearLayout) findViewById(R.id.content2);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        videoContainer = findViewById(R.id.video_layout);
        imageLoader = AppController.getInstance().getImageLoader();
        ViewGroup.LayoutParams layoutParams1 = videoContainer.getLayoutParams();
        // The video container uses the same 34% of screen height as the slider, so both areas
        // match.
        layoutParams1.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.34);


        loadingAnimation = (LottieAnimationView) findViewById(R.id.progressBar);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Loading starts after all views are bound. The retry button calls this again after hiding
        // the offline message and showing the loading animation.
        getData();
        //endregion

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While justdesc is set, scrolling leaves the description card as it is.
                if (!justdesc) {
                    // The card belongs on screen only between 500 px past the tab bar's bottom and
                    // the bottom of the frame container. For example, with the tabs ending at 200
                    // and the frame at 3000, scrollY from 701 to 2999 shows it.
                    if ((scrollY > tabLayout.getBottom() + 500) && scrollY < frameContainer.getBottom()) {
                        descriptionCard.animate().alpha(1.f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                descriptionCard.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // This branch also animates alpha to 1. The card is hidden only when the
                        // 300 ms animation ends, so it disappears after that delay rather than
                        // fading out.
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
                retry.setVisibility(View.GONE);
                nonet.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.VISIBLE);
                getData();

            }
        });

    }


    /**
     * The bookmark icon is assumed to be the first item of menu_video. Any exception during the
     * favorite lookup is swallowed and the default icon stays.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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


    /**
     * Playback is stopped before the view is suspended. Setting the field to null makes a repeated
     * call skip this block.
     */
    @Override
    public void onDestroy() {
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
        // The player starts embedded, but the user can still switch to full screen with the
        // button.
        player.setFullscreen(false);
        player.setShowFullscreenButton(true);
        // When the player restores its own state, cueing is skipped so the restored video and
        // position are kept. cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo("utAXFSzqOvY");
        }
    }
}
