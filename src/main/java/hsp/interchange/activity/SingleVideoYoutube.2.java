package hsp.interchange.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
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
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

import hsp.interchange.R;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.adapter.HorizontalBuyAdapter;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.adapter.ImageAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.AdMobileComponent;
import hsp.interchange.helper.BooksComponent;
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
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleVideoYoutube extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {
    CircularNetworkImageView userImage;
    Location location;
    CardView downloadCard, cardView2;
    boolean isAutoPlay = true;
    CardView commentCard;
    TextView titleText, converText, detailTextView, dateText, categoryText, toolbarTitle, commentsHeader, viewCountText,
            likeCountText, commentCountText;
    ImageView favoriteIcon, levelIcon;
    private TextView dltxt;
    UniversalVideoView videoView;
    View videoContainer, detailView;
    LinearLayout commentsLayout;
    LottieAnimationView loadingAnimation;
    boolean isLiked;
    RelativeLayout bottomRelative, playerRelative;
    RecyclerView commentsRecycler;
    ImageLoader imageLoader;
    ImageAdapter imageAdapter;
    RelativeLayout contentLayout;
    private String contentId;
    private TextView nonet;
    NewNestedScrollView scrollView;
    private int mSeekPosition;
    ConnectionDetector connectionDetector;
    private LinearLayout addAd;
    private LinearLayout content2;
    private SliderLayout sliderShow;
    private String contenturl, contentTitle, commentAd;
    private AdView mAdView;
    CardView cardView;
    private SQLiteHandler dbLeitner;
    String likeUrl;
    private CardView cardAd;
    private BuysComponent buysComponent;
    private ArrayList<Content> contentList;
    private ArrayList<Content> viewContentList;
    private JSONObject obj;
    private JSONArray detail;
    private ArrayList<Banner> imageList;
    private ImageCardComponent imageCardComponent;
    private ImageComponent imageComponent;
    Button retryButton;
    private ArrayList<Comment> commentItems;
    private ArrayList<Rate> rates;
    private RelativeLayout shareRelative;
    private RelativeLayout viewRelative;
    private String contentType;
    private HorizontalBuyAdapter horizontalbuyAdapter;
    private CardView likelayout;
    private boolean isLogin;
    int likeCount;
    ImageView shareIcon;
    private ImageView catImg;
    String fileName;
    File downloadFile;
    ImageView downloadIcon;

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

    private void getData() {
        if (connectionDetector.isConnectingToInternet()) {
            if (AppController.getInstance().getPrefManger().getLogin()) {
                contenturl = ServerUrls.URL + "getContentData&contentId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
            } else {
                contenturl = ServerUrls.URL + "getContentData&contentId=" + contentId;
            }
            // the password hash is kept out of the log
            Log.d("urll", contenturl.split("&password=")[0]);
            final JsonArrayRequest lessonReq = new JsonArrayRequest(contenturl,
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
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        Button buttonPositive = (Button) alertDialog.findViewById(android.R.id.button1);
                                        Button buttonNegative = (Button) alertDialog.findViewById(android.R.id.button2);
                                        buttonPositive.setTextColor(getResources().getColor(R.color.white));
                                        buttonNegative.setTextColor(getResources().getColor(R.color.whiteee));
                                        buttonPositive.setTextSize(19);
                                        textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf"));
                                        return;
                                    }

                                    for (int j = 0; j < response.length(); j++) {
                                        try {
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
                                                    if (lessonObj.has("commentAd")) {
                                                        commentAd = lessonObj.getString("commentAd");
                                                    }
                                                    //adsense
                                                    if (lessonObj.getString("adsense").compareTo("1") == 0) {
                                                        mAdView = new AdView(SingleVideoYoutube.this);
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


                                                try {
                                                    String s = contentList.get(0).getContentDataUrl();
                                                    String[] separated = s.split("/");
                                                    fileName = separated[separated.length - 1];
                                                    Log.d(" / split", fileName + " - ");
                                                    String path = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                                                    downloadFile = new File(path + fileName);
                                                    if (downloadFile.exists()) {
                                                        dltxt.setText("\u062f\u0627\u0646\u0644\u0648\u062f\u200c\u200c\u0634\u062f\u0647");
                                                        dltxt.setTextSize(11);
                                                        downloadIcon.setImageResource(R.drawable.ok_cloud);
                                                    }
                                                } catch (Exception ex) {
                                                }

                                                imageLoader = AppController.getInstance()
                                                        .getImageLoader();
                                                Glide.with(getApplicationContext()).load(contentList.get(0).getLevelIcon()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(levelIcon);
                                                /**
                                                 * show category image
                                                 */
                                                if (contentList.get(0).getCategoryUrl().compareTo("0") == 0) {
                                                    catImg.setVisibility(View.GONE);
                                                } else {
                                                    catImg.setVisibility(View.VISIBLE);
                                                    Glide.with(getApplicationContext()).load(contentList.get(0).getCategoryUrl()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(catImg);
                                                }
                                                titleText.setText(contentList.get(0).getTitle());
                                                categoryText.setText(contentList.get(0).getCategoryName());
                                                toolbarTitle.setText(contentList.get(0).getTitle());
                                                likeCountText.setText(contentList.get(0).getLikeCount());
                                                commentCountText.setText(contentList.get(0).getCommentCount());
                                                viewCountText.setText(contentList.get(0).getViewCount());
                                                detailTextView.setText(contentList.get(0).getUserRealName());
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
                                                    shareIcon.setImageResource(R.drawable.verifyblack);
                                                    shareRelative.setVisibility(View.VISIBLE);
                                                    viewRelative.setVisibility(View.GONE);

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
                                                if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("4") == 0) {
                                                    videoContainer.setVisibility(View.VISIBLE);
                                                    sliderShow.setVisibility(View.GONE);
                                                    setVideoAreaSize();
                                                    // seek to previous position
                                                    if (mSeekPosition > 0) {
                                                        videoView.seekTo(mSeekPosition);
                                                    }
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
                                                    videoContainer.setVisibility(View.GONE);
                                                    sliderShow.setVisibility(View.VISIBLE);
                                                    String[] separated = contentList.get(0).getContentDataUrl().split(",");

                                                    for (int i = 0; i < separated.length; i++) {
                                                        BaseSliderView textSliderView = new DefaultSliderView(getApplicationContext());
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

                                                userImage.setImageUrl(contentList.get(0).getUserPictureUrl(), imageLoader);

                                                if (contentList.get(0).getType().compareTo("1") == 0 || contentList.get(0).getType().compareTo("2") == 0 || contentList.get(0).getType().compareTo("3") == 0) {
                                                    dateText.setText(contentList.get(0).getUserDescription());
                                                } else {
                                                    dateText.setText(contentList.get(0).getPublishDate());
                                                }

                                                setupTabIcons();

                                                //2 related content
                                            } else if (contentType.compareTo("2") == 0) {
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
                                                commentCard.setVisibility(View.VISIBLE);
                                                commentItems = new ArrayList<>();
                                                if (detail.toString().compareTo("[{}]") == 0) {
                                                    commentsHeader.setText("اولین نظر را شما بدهید .");
                                                    detailView.setVisibility(View.GONE);
                                                } else {
                                                    detailView.setVisibility(View.VISIBLE);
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
                                            e.printStackTrace();
                                        }

                                    }
                                    /**
                                     * end detail types
                                     */

                                    rates = dbLeitner.getRateDetails();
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

                                    downloadCard.setOnClickListener(new View.OnClickListener() {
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
                                                if (isLiked) {
                                                    dbLeitner.deleteRate(contentId);
                                                    favoriteIcon.setImageResource(R.drawable.ic_like_gray_24dp);
                                                    likeCountText.setTextColor(getResources().getColor(R.color.grayText));
                                                    isLiked = false;
                                                    likeCount = Integer.parseInt(contentList.get(0).getLikeCount());
                                                    likeCountText.setText("" + --likeCount);
                                                    /**
                                                     * url for dislike
                                                     */
                                                    if (isLogin) {
                                                        likeUrl = ServerUrls.URL + "submitUserLike&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&like=0&password=" + AppController.getInstance().getPrefManger().getHash();
                                                    } else {
                                                        likeUrl = ServerUrls.URL + "submitUserLike&gcm=" + MainActivity.regId + "&contentId=" + contentId + "&like=0";
                                                    }

                                                    Log.d("dislike url", likeUrl.split("&pass+word=")[0]);

                                                    setLike(likeUrl);

                                                } else {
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
                                                    likeCount = Integer.parseInt(contentList.get(0).getLikeCount());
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
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                }
            });

            AppController.getInstance().addToRequestQueue(lessonReq);

        } else {
            loadingAnimation.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            nonet.setVisibility(View.VISIBLE);
        }
    }


}
