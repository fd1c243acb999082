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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.toolbox.ImageLoader;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;
import java.util.ArrayList;

public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, com.google.android.youtube.player.YouTubePlayer.OnInitializedListener  {


    RelativeLayout authorLayout;
    ImageView bannerImage;
    ImageView screenImage;
    TextView likeCountText;
    TextView commentCountText;
    TextView descriptionText;
    TextView counterText;
    TextView titleText;
    TextView profileText;
    ImageLoader imageLoader;
    TextView toolbarTitle;
    View videoContainer;
    View controlsView;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    RelativeLayout contentLayout;
    TextView categoryText;
    Button retryButton;
    CardView adCard;
    ImageView arrowImage;
    private LinearLayout addAd;
    ImageView coverImage;
    ImageView levelIcon;
    private CardView cardAd;
    private CardView cardContent;
    private ImageView catImg;
    private LinearLayout content2;
    private String contentId;
    CircularNetworkImageView userImage;
    private SQLiteHandler db;
    //New Leitner Database Helper
    private SQLiteHandler dbLeitner;
    private TextView dltxt;
    CardView descriptionCard;
    FrameLayout frameContainer;
    private Typeface fatype;
    private ArrayList<Content> favorites;
    RelativeLayout contentRelative;
    RelativeLayout buyRelative;
    RelativeLayout descriptionTab;
    TextView conversationText;
    View bottomDivider;
    View englishView;
    View descriptionView;
    private CardView likelayout;
    LinearLayout adLayout;
    private TextView nonet;
    TextView commentHeaderText;
    CardView commentCard;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private ProgressBar progressBar;
    Location location;
    Toolbar toolbar;
    RelativeLayout commentsRelative;
    boolean isFavorite;
    RecyclerView commentRecycler;
    private RelativeLayout shareRelative;
    private SliderLayout sliderShow;
    private TabLayout tabLayout;
    private ImageView toolbarBack;
    private ImageView toolbarFav;
    private Typeface type;
    View detailContainer;
    ConnectionDetector connectionDetector;
    private RelativeLayout viewRelative;
    LottieAnimationView loadingAnimation;
    NewNestedScrollView nestedScrollView;
    CardView commentCard2;
    CardView downloadCard;
    String favoriteIds;
    private ArrayList<Content> contentList;
    private boolean justdesc;
    private String backToMain;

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
                if(strs[1] != null){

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
        toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarFav = (ImageView) toolbar.findViewById(R.id.toolbar_fav);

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
        MobileAds.initialize(this);
        content2 = (LinearLayout) findViewById(R.id.content2);

        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);


        videoContainer = findViewById(R.id.video_layout);
        controlsView = findViewById(R.id.youtube_fragment);


        YouTubePlayerSupportFragment frag =
                (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        frag.initialize("YOUR_YOUTUBE_API_KEY", this);

        imageLoader = AppController.getInstance().getImageLoader();



        ViewGroup.LayoutParams params2 = videoContainer.getLayoutParams();
        params2.height = (int) (((AppController)getApplicationContext()).getScreenHeight() * .34);

        ViewGroup.LayoutParams params3 = controlsView.getLayoutParams();
        params3.height = (int)(((AppController)getApplicationContext()).getScreenHeight() * .34);





        loadingAnimation = (LottieAnimationView) findViewById(R.id.progressBar);
        connectionDetector = new ConnectionDetector(getApplicationContext());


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
}
