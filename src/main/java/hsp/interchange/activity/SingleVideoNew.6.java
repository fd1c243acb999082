package hsp.interchange.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.ironsource.mediationsdk.IronSource;
import com.mopub.mobileads.MoPubView;

import es.dmoral.toasty.Toasty;
import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.helper.AdMobileComponent;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleVideoNew extends AppCompatActivity implements
        UniversalVideoView.VideoViewCallback, YouTubePlayer.OnInitializedListener {

    private AdMobileComponent adMobileComponent;
    private int mSeekPosition;

    private boolean isRun;
    private Handler handler;
    private Runnable runnable;
    private int count;

    TextView titleView;
    ImageView bannerImage;
    View controlsView;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;


    private ArrayList<Content> contentList;
    boolean isBusy;
    TextView likeCountText;
    boolean isFavorite;
    private SQLiteHandler dbLeitner;
    private Typeface fatype;
    String favoriteIds;
    private Menu menu;
    private ArrayList<Content> favorites;
    private boolean isEn;

    private MoPubView moPubView;
    private int activityReferences;
    private boolean isActivityChangingConfigurations;
    private String contentId;
    boolean isDescMode;
    int likeCount;



    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }
    }

    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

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
                String url = ServerUrls.URL + "submitContentView&viewStatus=2&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&contentId=" + contentId;
                getVideoSeenReward(url);
            }
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    }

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
            adMobileComponent.destroy();
        } catch (Exception e) {

        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.suspend();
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
        getData(youTubePlayer,b);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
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
        mSeekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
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
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isDescMode) {
                            count = count + 10;
                            AppController.getInstance().getPrefManger().setUserTimeInApp(count);
                            Log.d("timeIs", AppController.getInstance().getPrefManger().getUserTimeInApp() + " - ");
                            handler.postDelayed(this, 10000);
                        }
                    }
                };

            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("SingleVideoNew", "onSaveInstanceState Position=" + videoView.getCurrentPosition());

        outState.putInt("SEEK_POSITION_KEY", mSeekPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void replaceFragment(Fragment mFragment) {
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.frame_container, mFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }



    public void setLike(String url) {
        Log.d("issse", url);
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("see mmv", response.toString());
                JSONObject jsonObject;
                try {
                    JSONArray jr = new JSONArray(response);
                    jsonObject = (JSONObject) jr.get(0);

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

    public class HelpDialog extends Dialog implements
            android.view.View.OnClickListener {

        public Activity c;
        public Dialog d;
        Button submitButton;


        public HelpDialog(Activity c) {
            super(c);
            this.c = c;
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
            d = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(this);

        }
    }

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
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
                // You have clicked the grey area
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                {
                    Log.d("touch", "touch");
                    dismiss();
                    isFavorite = false;
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            isFavorite = false;
        }

        private TextToSpeech textToSpeech;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);

                }
            });
        }
    }

    public class NoAccessDlDialog extends Dialog {
        private TextView text;
        public Activity c;
        Button doneButton;


        public NoAccessDlDialog(Activity c) {
            super(c);
            this.c = c;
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
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
