package hsp.interchange.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.adapter.HorizontalBuyAdapter;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.adapter.ImageAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.MessageShow;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.helper.AdMobileComponent;
import hsp.interchange.helper.BooksComponent;
import hsp.interchange.helper.BuysComponent;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ImageCardComponent;
import hsp.interchange.helper.ImageComponent;
import hsp.interchange.helper.NextPreviousComponent;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Banner;
import hsp.interchange.model.Comment;
import hsp.interchange.model.Content;
import hsp.interchange.model.Rate;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, YouTubePlayer.OnInitializedListener {
    RelativeLayout authorLayout;
    ImageView bannerImage;
    TextView likeCountText;
    TextView commentCountText;
    TextView descriptionText;
    TextView counterText;
    TextView titleText;
    TextView profileText;
    ImageLoader imageLoader;
    String fileName;
    File downloadedFile;
    String lastQuery;
    TextView headerText;
    View videoContainer;
    View controlsView;
    UniversalVideoView videoView;
    RelativeLayout contentLayout;
    TextView categoryText;
    Button retryButton;
    CardView adCard;
    ImageView arrowImage;
    private AdMobileComponent adMobileComponent;
    private LinearLayout addAd;
    ImageView coverImage;
    private BuysComponent buysComponent;
    ImageView levelIcon;
    private CardView cardAd;
    private ImageView catImg;
    private ArrayList<Comment> commentItems;
    private LinearLayout content2;
    private String contentId;
    private String contentTitle;
    private String contentType;
    private String contenturl;
    CircularNetworkImageView userImage;
    private SQLiteHandler dbLeitner;
    private JSONArray detail;
    private TextView dltxt;
    private HorizontalBuyAdapter horizontalbuyAdapter;
    private ImageCardComponent imageCardComponent;
    private ImageComponent imageComponent;
    private ArrayList<Banner> imageList;
    private boolean isLogin;
    private CardView likelayout;
    ImageAdapter imageAdapter;
    private AdView mAdView;
    private int mSeekPosition;
    private MoPubView moPubView;
    LinearLayout adLayout;
    private NextPreviousComponent nextPreviousComponent;
    private TextView nonet;
    TextView commentHeaderText;
    private JSONObject obj;
    CardView commentCard;
    private MyPlaybackEventListener playbackEventListener;
    Location location;
    RelativeLayout commentsRelative;
    private ArrayList<Rate> rates;
    boolean isFavorite;
    RecyclerView commentRecycler;
    private RelativeLayout shareRelative;
    private SliderLayout sliderShow;
    View detailContainer;
    ConnectionDetector connectionDetector;
    IronSourceBannerLayout ironSourceBanner;
    private ArrayList<Content> viewContentList;
    private RelativeLayout viewRelative;
    LottieAnimationView loadingAnimation;
    CardView commentCard2;
    CardView downloadCard;
    boolean isReloading = false;
    private ArrayList<Content> contentList;
    boolean isBusy;
    private String commentAd;
    private String commentAdsSource;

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
                JsonArrayRequest lesson1Request = new JsonArrayRequest(contenturl,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see content", response.toString());
                                contentLayout.setVisibility(View.VISIBLE);
								loadingAnimation.setVisibility(View.GONE);
                                retryButton.setVisibility(View.GONE);
                                nonet.setVisibility(View.GONE);
                                if (response.toString().compareTo("0") == 0) {
                                    Log.d("Nothing", "noth");
                                } else {
                                    try {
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

                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Button centerButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                            Button okButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                            centerButton.setTextColor(getResources().getColor(R.color.white));
                                            okButton.setTextColor(getResources().getColor(R.color.whiteee));
                                            centerButton.setTextSize(19);
                                            Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/isans.ttf");
                                            textView.setTypeface(face);
                                        } else {

                                            for (int i = 0; i < response.length(); i++) {
                                                try {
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

                                                            if (item.has("commentAd"))
                                                            {
                                                                commentAd = item.getString("commentAd");
                                                                commentAdsSource = item.getString("commentAdsSource");
                                                            }
                                                            if (item.has("playerType"))
                                                            {
                                                                if (item.getString("playerType").compareTo("1") == 0)
                                                                {
                                                                    if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("4") == 0) {
                                                                        videoContainer.setVisibility(View.VISIBLE);
                                                                        controlsView.setVisibility(View.GONE);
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
                                                                        controlsView.setVisibility(View.GONE);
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
                                                                } else if (item.getString("playerType").compareTo("2") == 0) {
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
                                                                            player.seekToMillis(0);
                                                                        }

                                                                        @Override
                                                                        public void onError(YouTubePlayer.ErrorReason errorReason) {
                                                                        }
                                                                    });
                                                                    player.setPlaybackEventListener(playbackEventListener);
                                                                    player.setFullscreen(false);
                                                                    player.setShowFullscreenButton(true);
                                                                    if (!play) {
                                                                        player.cueVideo(item.getString("youtubeUrl"));
                                                                    }
                                                                }
                                                            } else {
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

                                                            if (item.getString("adsense").compareTo("1") == 0 && item.has("adsenseAdsSource")) {
                                                                if (item.getString("adsenseAdsSource").compareTo("admob") == 0) {
                                                                    MobileAds.initialize(SingleVideoNew.this);
                                                                    mAdView = new AdView(SingleVideoNew.this);
                                                                    mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                                                                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                                                                    addAd.addView(mAdView);

                                                                    AdRequest adRequest = new AdRequest.Builder().setLocation(location).build();

                                                                    mAdView.loadAd(adRequest);
                                                                    mAdView.setAdListener(new AdListener() {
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
                                                                    });
                                                                } else if (item.getString("adsenseAdsSource").compareTo("ironsource") == 0) {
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
                                                                    AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.LEADER ,SingleVideoNew.this );
                                                                    addAd.addView(adView);
                                                                    final boolean isTablet = AppLovinSdkUtils.isTablet( SingleVideoNew.this );
                                                                    final int heightPx = AppLovinSdkUtils.dpToPx( SingleVideoNew.this, isTablet ? 90 : 50 );
                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    adView.setLayoutParams(params);
                                                                    adView.loadNextAd();
                                                                    cardAd.setVisibility(View.VISIBLE);

                                                                }else if (item.getString("adsenseAdsSource").compareTo("inmobi") == 0) {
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
                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthInPx,heightInPx);
                                                                    banner.setLayoutParams(params);
                                                                    addAd.addView(banner);
                                                                    banner.load();
                                                                }else if (item.getString("adsenseAdsSource").compareTo("moPub") == 0) {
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
                                                        Glide.with(SingleVideoNew.this.getApplicationContext())
                                                                .load(contentList.get(0).getLevelIcon())
                                                                .thumbnail(0.7f)
                                                                .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .into(levelIcon);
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
                                                        if (contentList.get(0).getUserRealName().compareTo("") != 0)
                                                        {
                                                            authorLayout.setVisibility(View.VISIBLE);
                                                        } else
                                                        {
                                                            authorLayout.setVisibility(View.GONE);
                                                        }
                                                        isLogin = AppController.getInstance().getPrefManger().getLogin();
                                                        if (contentList.get(0).getUserType().compareTo("1") != 0)
                                                        {
                                                            coverImage.setVisibility(View.VISIBLE);
                                                        }
                                                        else {
                                                            coverImage.setVisibility(View.GONE);
                                                        }
                                                        if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("2") == 0 ||contentList.get(0).getType().compareTo("3") == 0)
                                                        {
                                                            coverImage.setImageResource(R.drawable.verifyblack);
                                                            shareRelative.setVisibility(View.VISIBLE);
                                                            viewRelative.setVisibility(View.GONE);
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
                                                        setupTabIcons();
                                                    } else if (contentType.compareTo("2") == 0) {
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
                                                                adMobileComponent = new AdMobileComponent(SingleVideoNew.this);
                                                                adMobileComponent.setOrientation(LinearLayout.HORIZONTAL);
                                                                content2.addView(adMobileComponent);
                                                                adMobileComponent.setAd(Integer.parseInt(item.getString("showType")), item.getString("adsenseMainAccount"), item.getString("adsenseUnit"), item.getString("adsSource"));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else if (contentType.compareTo("9") == 0) {
                                                        commentCard.setVisibility(View.VISIBLE);
                                                        commentItems = new ArrayList<Comment>();
                                                        if (detail.toString().compareTo("[{}]") != 0) {
                                                            detailContainer.setVisibility(View.VISIBLE);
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
                                                if (response.getJSONObject(6).has("message")) {
                                                    JSONArray message = response.getJSONObject(6).getJSONArray("message");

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
                                            if (response.length() > 5)
                                            {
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
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());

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
}
