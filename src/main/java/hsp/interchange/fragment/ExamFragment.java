/*
 * Shows one multiple-choice question of an exam as a page of the pager held in
 * SingleTestExamNew.mPager. The page can carry video, audio or image media, has two to five answer
 * cards and, for exam types "3" and "4", a countdown. The constructor stores wordItems and
 * answerList by reference. Each page reads its question at questionIndex and writes "true",
 * "false" or "" into its own answerList slot, so the last page can count the caller's list. A card
 * tap, or the countdown running out, waits briefly and then either moves the pager to
 * questionIndex + 1 or, on the last page, counts answerList into truenum, falsenum and nonum and
 * opens ShowChart. ShowChart reports those counts through getshowReward, which may pop a reward
 * message, and draws them as a pie chart. Audio goes through the inner Player task, which prepares
 * the page's MediaPlayer off the main thread and then updates the progress display once a second.
 */
package hsp.interchange.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.PasokhnameActivity;
import hsp.interchange.activity.SingleTestExamNew;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.ExamDescDialog;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExamFragment extends Fragment {

    private SQLiteHandler db;
    private ConnectionDetector cd;
    private boolean isInternetPresent = false;
    /**
     * Questions of the whole exam. This page reads only the entry at questionIndex, and the list
     * size is the total shown in the page counter.
     */
    private ArrayList<Word> wordItems;
    /**
     * Zero-based position of this page in both wordItems and answerList. The next page is reached
     * with questionIndex + 1.
     */
    int questionIndex;
    private ArrayList<String> questionList;
    /**
     * Per-question outcome, stored by reference from the constructor. Tallies count "true" and
     * "false"; any other value, including "", counts as unanswered.
     */
    private ArrayList<String> answerList;
    private ArrayList<String> tempList;
    public String wordsearched;
    private TextView wordText;
    CardView answerCard1;
    CardView answerCard2;
    CardView answerCard3;
    CardView answerCard4;
    CardView answerCard5;
    TextView answerText1;
    TextView answerText2;
    TextView answerText3;
    TextView answerText4;
    TextView answerText5;
    ImageView readWordButton;
    private ImageView vocabImage;
    private int cachedHeight;
    private String singleword;
    public String meaning;
    private String filePath;
    private String urll;
    /**
     * Spinner shown in place of the play control while Player prepares the audio source.
     */
    ProgressBar progressBar;
    public static File file;
    private String contentId;
    public ImageButton download;
    /**
     * The page's MediaPlayer. It is created in onCreateView, given its source and prepared by
     * Player, paused by setMenuVisibility, and released and set to null in onDestroy.
     */
    public MediaPlayer mp;
    private Runnable runnable;
    private Handler handler;
    boolean isDownloading = false;
    byte[] buffer = new byte[1024];
    long total = 0L;
    public static final int Progress_Dialog_Progress = 0;
    TextView firstNumText;
    TextView totalNumText;
    /**
     * When true, answering or timing out opens the result chart instead of moving the pager
     * forward.
     */
    private boolean lastpage =false;

    private int count;
    /**
     * Assigned only for exam types "3" and "4", so it stays null otherwise. The card listeners
     * wrap cancel() in try blocks for that case.
     */
    CountDownTimer countDownTimer ;
    /**
     * Set after the first visible hint, so the countdown is built at most once per fragment
     * instance, whatever the exam type.
     */
    boolean timerStarted = false;
    /**
     * Time limit per page in seconds, held as text. It is parsed and multiplied by 1000 when the
     * countdown starts.
     */
    private String timeLimitSeconds;
    /**
     * "3" and "4" turn on the countdown and colour every chosen card yellow. "3" alone also hides
     * the answer-sheet card in ShowChart.
     */
    private String examType;

    /**
     * Counters rebuilt from answerList right before each ShowChart is created. ShowChart reads
     * them for the report URL and for the pie slices.
     */
    private int truenum = 0;
    private int falsenum = 0;
    private int nonum = 0;
    Typeface ralewayFont;

    Typeface isansFont;

    ImageView playPauseButton;
    private SeekBar seekBar;
    private TextView currentDur;
    private TextView totalDur;
    /**
     * True until Player has prepared mp once. The completion listener sets it back, so the next
     * tap prepares the source again.
     */
    private boolean intialStage = true;
    /**
     * Whether the play/pause control currently means playing. Taps flip it; completion, failed
     * preparation and hiding the page reset it to false.
     */
    private boolean playPause = false;
    private static final String TAG = ExamFragment.class.getSimpleName();
    /**
     * Runs the one-second audio progress loop. It is cleared before each new loop and in
     * onDestroy, so an older loop does not keep running beside a new one.
     */
    private Handler mHandler = new Handler();
    private UniversalMediaController mMediaController;

    private boolean isInLeitner  = false;


    private UniversalVideoView mVideoView;
    private Toolbar mToolbar;


    FrameLayout videoLayout;
    RelativeLayout audioLayout;
    RelativeLayout imageLayout;
    private String examDescription;
    private String examName;
    private String examTitleLabel;
    private String examCategory;


    public static boolean changing = false;
    private Timer timer ;
    /**
     * The last result dialog shown. A second trigger while it is still showing returns early
     * instead of stacking another dialog.
     */
    private Dialog chartDialog;
    /**
     * Public no-argument constructor used when the framework recreates the fragment. All fields
     * then keep their defaults, and the try blocks in onCreateView swallow the resulting failures,
     * leaving the inflated layout without question content.
     */
    public ExamFragment() {
    }


    /**
     * Variant without the post-exam description fields; examDescription, examName, examTitleLabel
     * and examCategory stay null.
     */
    @SuppressLint("ValidFragment")
    public ExamFragment(int index, ArrayList<Word> wordItems , boolean lastpage , ArrayList<String> answerList, String contentId , String examType , String timeLimitSeconds) {
        this.questionIndex = index;
        this.wordItems = wordItems;
        this.lastpage = lastpage;
        this.answerList = answerList;
        this.contentId = contentId;
        this.examType = examType;
        this.timeLimitSeconds = timeLimitSeconds;
    }

    /**
     * Full variant. The four description fields feed ShowChart: an empty examDescription makes its
     * second card lead back, and a non-empty one makes it open ExamDescDialog.
     */
    @SuppressLint("ValidFragment")
    public ExamFragment(int index, ArrayList<Word> wordItems , boolean lastpage , ArrayList<String> answerList, String examDescription , String examName , String examTitleLabel , String examCategory , String contentId , String examType , String timeLimitSeconds) {
        this.questionIndex = index;
        this.wordItems = wordItems;
        this.lastpage = lastpage;
        this.answerList = answerList;
        this.examDescription = examDescription;
        this.examName = examName;
        this.examTitleLabel = examTitleLabel;
        this.examCategory = examCategory;
        this.contentId = contentId;
        this.examType = examType;
        this.timeLimitSeconds = timeLimitSeconds;
    }



    /**
     * Formats a remaining duration as zero-padded parts joined by " : ". For 125000 ms it builds "
     * " + "02 : " + "05", which trims to "02 : 05". For 5000 ms the minutes part is skipped and
     * the result is "05". Zero seconds append "00".
     */
    private String ToReadableString(Period span) {
        String formatted = "";
        int span_hours = span.get(DurationFieldType.hours());
        int span_mins = span.getMinutes();
        int span_secs = span.getSeconds();

        // A Period built from milliseconds holds only time fields, so its hours can exceed 23, and
        // days are split out of the hour count here. For 90061000 ms (25 h 1 min 1 s), day_span is
        // 1 and hour_span is 1. That gives the day text on its own line, followed by "01 : 01 :
        // 01".
        int day_span = span_hours/24;
        int hour_span = span_hours%24;
        StringBuilder builder = new StringBuilder();
        if(day_span > 0){
            builder.append("  " + day_span + getString(R.string.day) + "\n ");
        }else{
            builder.append(" ");
        }

        if(hour_span > 0){

            if(hour_span < 10){
                builder.append("0" + hour_span + " : ");
            }else{
                builder.append(hour_span + " : ");
            }
        }
        if(span_mins > 0){

            if(span_mins < 10){
                builder.append("0" + span_mins+ " : ");
            }else{
                builder.append(span_mins+ " : ");
            }
        }

        if(span_secs > 0){

            if(span_secs < 10){
                builder.append("0" + span_secs );
            }else{
                builder.append(span_secs + "");
            }
        }
        else builder.append("00");


        // trim() removes the leading spaces added by the day or no-day prefix, and the space after
        // the line break.
        formatted = builder.toString().trim();
        if (formatted.endsWith(",")) {
            formatted = formatted.substring(0, formatted.length()-1);
        }
         return formatted;
    }

    /**
     * Posts the work to the video container so it runs after layout, when getWidth() returns the
     * measured width. It then loads the question's media URL into the video view and gives it
     * focus. Failures while posting are dropped.
     */
    private void setVideoAreaSize() {

        try {
            videoLayout.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoLayout.getWidth();
                    // 405/720 is a 9:16 ratio, so a 1080 px wide container gives 607.
                    cachedHeight = (int) (width * 405f / 720f);
                    try {
                        mVideoView.setVideoPath(wordItems.get(questionIndex).getQuestionMediaurl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mVideoView.requestFocus();
                }
            });
        }catch (Exception e){
            
        }
    }

    /**
     * Animates from white to white over 100 ms, so the visible effect is a white card with
     * colorPurpleDark text. The card listeners call it on all five cards to clear an earlier
     * highlight before colouring the new choice.
     */
    public void defaultColor(final CardView viewCard , final TextView textView){
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.white);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(100); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                viewCard.setCardBackgroundColor((int) animator.getAnimatedValue());
                textView.setTextColor(getResources().getColor(R.color.colorPurpleDark));

            }

        });
        colorAnimation.start();
    }


    /**
     * Sends the practice report URL built by ShowChart as a Volley GET through the app-wide
     * request queue, and on success may show a reward message. The body must be a JSON array whose
     * first object has "status" equal to "200" and a non-empty "messageStatus". Any other shape,
     * or a parse error, returns without showing anything.
     */
    public void getshowReward(String url) {
        // the request url carries the password hash, keep it out of the log
        Log.d("issse" , url.replaceAll("password=[^&]*", "password=***"));
        final StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("see mmv" , response.toString());


                JSONObject jsonObject = null;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    jsonObject = (JSONObject) jsonArray.get(0);
                    // compareTo(...) == 0 is plain string equality here. A status other than
                    // "200", or an empty messageStatus, ends the handler.
                    if(jsonObject.getString("status").compareTo("200") == 0) {
                        if(jsonObject.getString("messageStatus").compareTo("") == 0)
                            return;
                    }
                    else return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // When "showAd" is present, the longer RewardMessageShow form also passes showAd,
                // contentId and adsSource. If adsSource is absent, getString throws, the failure
                // is dropped, and no message appears.
                try {
                    if (jsonObject.has("showAd"))
                        new RewardMessageShow(ExamFragment.this.getActivity(), "1", jsonObject.getString("messageStatus"), "", "باشه", jsonObject.getString("showAd"), contentId, jsonObject.getString("adsSource")).show();
                    else new RewardMessageShow(ExamFragment.this.getActivity(), "1", jsonObject.getString("messageStatus"), "").show();
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                NetworkResponse response = error.networkResponse;

                // Only server errors that carry a body are examined. Timeouts and connection
                // failures end after the log line.
                if(error instanceof ServerError && response!=null){
                    try{
                        // Decodes the error body with the charset named in the response headers,
                        // falling back to UTF-8.
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj" , obj.getString("status") + " --");
                        // A body status of 400 shows its status_text as a warning toast. Other
                        // statuses are only logged.
                        if(obj.getInt("status") == 400){

                            Toasty.warning(getActivity(), obj.getString("status_text") + " " , Toast.LENGTH_LONG).show();
                        }

                        Log.d("errorre" , res + " -");

                    }catch (Exception e) {
                        // Couldn't properly decode data to string
                        e.printStackTrace();
                        // Reached when the error body is not JSON or lacks the expected keys; a
                        // generic warning is shown.
                        Toasty.warning(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Animates the card from white to green6 over 300 ms and sets the text white on every frame.
     * Used for a correct choice when the exam type is neither "3" nor "4".
     */
    public void greenColor(final CardView viewCard , final TextView textView){
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.green6);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                viewCard.setCardBackgroundColor((int) animator.getAnimatedValue());
                textView.setTextColor(getResources().getColor(R.color.white));

            }

        });
        colorAnimation.start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Inflates the page and fills it from wordItems[questionIndex]. It sets the counter, the media
     * area for the question's media type and the question text. It shows the answer cards with
     * heights matched to their number, and attaches a click listener to each card and to the speak
     * button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam, container, false);

        db = new SQLiteHandler(v.getContext());

         // isansFont is also used by ShowChart for chart values and labels.
         ralewayFont =Typeface.createFromAsset(v.getContext().getAssets(), "fonts/raleway.ttf");
        isansFont =Typeface.createFromAsset(v.getContext().getAssets(), "fonts/isans.ttf");

        questionList =new ArrayList<>();
        tempList =new ArrayList<>();

        answerCard1 =(CardView)v.findViewById(R.id.answer1);
        answerCard2 =(CardView)v.findViewById(R.id.answer2);
        answerCard3 =(CardView)v.findViewById(R.id.answer3);
        answerCard4 =(CardView)v.findViewById(R.id.answer4);
        answerCard5 =(CardView)v.findViewById(R.id.answer5);

        answerText1 =(TextView)v.findViewById(R.id.answer1Text);
        answerText2 =(TextView)v.findViewById(R.id.answer2Text);
        answerText3 =(TextView)v.findViewById(R.id.answer3Text);
        answerText4 =(TextView)v.findViewById(R.id.answer4Text);
        answerText5 =(TextView)v.findViewById(R.id.answer5Text);

        vocabImage =(ImageView)v.findViewById(R.id.vocabImage);

        imageLayout= (RelativeLayout) v.findViewById(R.id.imageLayout);
        audioLayout= (RelativeLayout) v.findViewById(R.id.audioLayout);

        seekBar = (SeekBar) v.findViewById(R.id.seekbar);
        totalDur = (TextView) v.findViewById(R.id.songTotalDurationLabel);
        currentDur = (TextView) v.findViewById(R.id.songCurrentDurationLabel);

        playPauseButton =(ImageView)v.findViewById(R.id.playpause);
        progressBar = v.findViewById(R.id.progressplay);

        videoLayout = (FrameLayout) v.findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) v.findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) v.findViewById(R.id.media_controller);
        // Attaches the controller overlay to the video view so playback controls act on it.
        mVideoView.setMediaController(mMediaController);

        // The image size follows the screen width: a 1080 px wide screen gives 723 x 475.
        vocabImage.getLayoutParams().height = (int)(AppController.getInstance().getScreenWidth()* 0.44);
        vocabImage.getLayoutParams().width = (int)(AppController.getInstance().getScreenWidth()* 0.67);


        // Created on every page whatever its media type. Audio pages give it a source through
        // Player.
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // Fractions of screen height: on a 2000 px tall screen the video area is 600 px and the
        // audio bar 460 px.
        videoLayout.getLayoutParams().height = (int)(AppController.getInstance().getScreenHeight()* 0.30);
        audioLayout.getLayoutParams().height = (int)(AppController.getInstance().getScreenHeight()* 0.23);



        wordText =(TextView)v.findViewById(R.id.wordtxt);
        readWordButton =(ImageView)v.findViewById(R.id.readword);

        firstNumText = (TextView)v.findViewById(R.id.firstNum);
        totalNumText = (TextView)v.findViewById(R.id.totalNum);

        Typeface face =Typeface.createFromAsset(ExamFragment.this.getActivity().getAssets(),"fonts/Roboto-Medium.ttf");

        // The counter is one-based, so index 0 shows "1" next to the total. A failure here, such
        // as a null wordItems, leaves the counter texts unset.
        try {

            firstNumText.setText((questionIndex + 1) + "");
            totalNumText.setText(wordItems.size() + "");
        }
        catch (Exception e){

        }
        firstNumText.setTypeface(face);
        totalNumText.setTypeface(face);


        // All remaining setup sits inside one try. An exception at any step silently skips the
        // steps after it, so later cards can end up without listeners.
        try {

            for (int i = 0; i < wordItems.size(); i++) {

                if (i != questionIndex)
                    tempList.add(wordItems.get(i).getMean());
            }
            Log.d("answer sized " , answerList.size() + " -");


            wordText.setText(wordItems.get(questionIndex).getQuestionText());

            // Media type "1" is video, "2" audio and "3" image. Other values leave all three areas
            // as the layout file defines them.
            if(wordItems.get(questionIndex).getQuestionMediaType().compareTo("1") == 0){
                videoLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
                setVideoAreaSize();
            }
            else if(wordItems.get(questionIndex).getQuestionMediaType().compareTo("2") == 0){
                videoLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                // While paused, a tap shows the pause icon and either launches Player (before the
                // first successful preparation or after completion) or resumes mp. playPause is
                // set before Player finishes, and Player resets it if preparation fails.
                playPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if( !playPause ) {
                            playPauseButton.setImageResource(R.drawable.pause_white);

                            if( intialStage ) {
                                // Each launch runs the blocking prepare off the main thread;
                                // intialStage stays true until it succeeds.
                                new ExamFragment.Player().execute(wordItems.get(questionIndex).getQuestionMediaurl());
                            }
                            else
                            {
                                // start() resumes from the position where the last pause left off.
                                if( !mp.isPlaying() )
                                    mp.start();
                            }

                            playPause = true;
                        }
                        else {
                            playPauseButton.setImageResource(R.drawable.play_white);

                            if( mp.isPlaying() )
                                mp.pause();

                            playPause = false;
                        }
                    }
                });

                // Progress is in milliseconds because Player sets the maximum to mp.getDuration().
                // Only user drags seek, so the progress loop's own setProgress calls do not move
                // playback.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (mp != null && fromUser) {
                            Log.d("seeeking" ,  progress + " -- ");
                         mp.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
            else if(wordItems.get(questionIndex).getQuestionMediaType().compareTo("3") == 0){
                videoLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);

                // Loads a 70%-size thumbnail first, crossfades to the full image, and caches both
                // the source and the resized data on disk.
                Glide
                        .with(getContext())
                        .load(wordItems.get(questionIndex).getQuestionMediaurl())
                        .thumbnail(0.7f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vocabImage);
            }
            
            
            
            // Auto-size bounds in dp: the question goes from 12 to 24 in steps of 2, and the
            // answers from 11 to 20 in steps of 1.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(wordText, 12, 24, 2, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answerText1, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answerText2, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answerText3, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answerText4, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answerText5, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);

            // The answer count comes from which answers are non-empty, checked in order. Answer 4
            // is only considered when answer 3 is set, and answer 5 only when answer 4 is. Each
            // visible answer gets 4.5%, 6%, 7.5% or 12% of screen height for five, four, three or
            // two answers, so the block stays between 22.5% and 24% in every case. On a 2000 px
            // screen that is 90, 120, 150 or 240 px each.
            if(wordItems.get(questionIndex).getAnswer3().compareTo("") != 0){
                answerCard3.setVisibility(View.VISIBLE);
                if(wordItems.get(questionIndex).getAnswer4().compareTo("") != 0){
                    answerCard4.setVisibility(View.VISIBLE);
                    if(wordItems.get(questionIndex).getAnswer5().compareTo("") != 0){
                        answerCard5.setVisibility(View.VISIBLE);
                        answerText1.getLayoutParams().height =(int) (AppController.getInstance().getScreenHeight() * 0.045);
                        answerText2.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.045);
                        answerText3.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.045);
                        answerText4.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.045);
                        answerText5.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.045);
                    }
                    else{
                        answerCard5.setVisibility(View.GONE);
                        answerText1.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.06);
                        answerText2.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.06);
                        answerText3.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.06);
                        answerText4.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.06);
                    }

                }
                else{
                    answerCard4.setVisibility(View.GONE);
                    answerCard5.setVisibility(View.GONE);
                    answerText1.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.075);
                    answerText2.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.075);
                    answerText3.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.075);
                }

            }
            else{
                answerCard3.setVisibility(View.GONE);
                answerCard4.setVisibility(View.GONE);
                answerCard5.setVisibility(View.GONE);
                answerText1.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.12);
                answerText2.getLayoutParams().height =(int)(AppController.getInstance().getScreenHeight() * 0.12);
            }


                // Answers 1 and 2 are set unconditionally; answers 3 to 5 only when not null.
                answerText1.setText(wordItems.get(questionIndex).getAnswer1());
                answerText2.setText(wordItems.get(questionIndex).getAnswer2());
                if(wordItems.get(questionIndex).getAnswer3() != null)
                    answerText3.setText(wordItems.get(questionIndex).getAnswer3());
                if(wordItems.get(questionIndex).getAnswer4() != null)
                    answerText4.setText(wordItems.get(questionIndex).getAnswer4());
                if(wordItems.get(questionIndex).getAnswer5() != null)
                    answerText5.setText(wordItems.get(questionIndex).getAnswer5());

                // Tapping card 1 clears all highlights, stops the countdown, and compares the
                // stored correct key with "1". The tapped card is disabled during the 700 ms
                // delay, so repeated taps on it do not schedule more transitions.
                answerCard1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        defaultColor(answerCard1, answerText1);
                        defaultColor(answerCard2, answerText2);
                        defaultColor(answerCard3, answerText3);
                        defaultColor(answerCard4, answerText4);
                        defaultColor(answerCard5, answerText5);

                        try {
                            // countDownTimer is null outside exam types "3" and "4"; the catch
                            // absorbs that case.
                            countDownTimer.cancel();
                        }catch (Exception e){
                            
                        }

                        // getTrueAnswer() holds the correct card's number as text, compared here
                        // with this card's own number.
                        if (wordItems.get(questionIndex).getTrueAnswer().compareTo("1") == 0) {

                            answerCard1.setEnabled(false);
                            // A fresh Timer is created for each tap. Its task runs on the Timer's
                            // own thread, so the UI work is sent back with runOnUiThread.
                            Timer timerrr = new Timer();

                            // Exam types "3" and "4" use yellow in both branches, so the colour
                            // does not show whether the choice was right.
                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard1 , answerText1);
                            }
                            else{
                                greenColor(answerCard1, answerText1);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The page may have been detached during the 700 ms; without
                                    // an activity nothing more is done.
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // On the last page the answer is recorded first so the
                                            // tally includes it, then every slot is counted. For
                                            // ["true", "false", "", "true"] the result is truenum
                                            // 2, falsenum 1, nonum 1.
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                // The counters are fields, so they are zeroed before
                                                // recounting; otherwise a second tally would add to
                                                // the first.
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "true");
                                                for (int i = 0 ; i < answerList.size() ; i++){
                                                    Log.d("num" +i , answerList.get(i)+ "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }

                                                // The chart dialog ignores outside touches.
                                                // chartDialog keeps a reference so later triggers
                                                // can see it is showing.
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;

                                            }
                                            else {
                                                // Re-enabled so the card works again if the user
                                                // comes back to this page. A later choice overwrites
                                                // this slot.
                                                answerCard1.setEnabled(true);
                                                // mPager is a static field of the hosting activity;
                                                // moving it shows the next question's page.
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "true");

                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        } else {

                            // Wrong choice: same timing and flow as the correct branch, but it
                            // records "false". The card turns red unless the exam type is "3" or
                            // "4".
                            answerCard1.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard1 , answerText1);
                            }
                            else{
                                redColor(answerCard1 , answerText1);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "false");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;

                                            }
                                            else {
                                                answerCard1.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "false");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);

                        }
                    }
                });

                // Card 2 repeats card 1's flow, with "2" as the key that counts as correct.
                answerCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        defaultColor(answerCard1, answerText1);
                        defaultColor(answerCard2, answerText2);
                        defaultColor(answerCard3, answerText3);
                        defaultColor(answerCard4, answerText4);
                        defaultColor(answerCard5, answerText5);

                        try {
                            countDownTimer.cancel();
                        }catch (Exception e){

                        }

                        if (wordItems.get(questionIndex).getTrueAnswer().compareTo("2") == 0) {

                            answerCard2.setEnabled(false);
                            Timer timerrr = new Timer();
                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard2 , answerText2);
                            }
                            else{
                                greenColor(answerCard2, answerText2);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "true");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;

                                            }
                                            else {
                                                answerCard2.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "true");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        } else {

                            answerCard2.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard2 , answerText2);
                            }
                            else{
                                redColor(answerCard2 , answerText2);
                            }

                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "false");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;


                                            }
                                            else {
                                                answerCard2.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "false");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);

                        }
                    }
                });


                // Card 3 repeats card 1's flow, with "3" as the key that counts as correct.
                answerCard3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        defaultColor(answerCard1, answerText1);
                        defaultColor(answerCard2, answerText2);
                        defaultColor(answerCard3, answerText3);
                        defaultColor(answerCard4, answerText4);
                        defaultColor(answerCard5, answerText5);

                        try {
                            countDownTimer.cancel();
                        }catch (Exception e){

                        }

                        if (wordItems.get(questionIndex).getTrueAnswer().compareTo("3") == 0) {

                            answerCard3.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard3 , answerText3);
                            }
                            else{
                                greenColor(answerCard3, answerText3);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "true");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;

                                            }
                                            else {
                                                answerCard3.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "true");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        } else {

                            answerCard3.setEnabled(false);
                            Timer timerrr = new Timer();
                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard3 , answerText3);
                            }
                            else{
                                redColor(answerCard3 , answerText3);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "false");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;


                                            }
                                            else {
                                                answerCard3.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "false");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);

                        }
                    }
                });


                // Card 4 repeats card 1's flow, with "4" as the key that counts as correct.
                answerCard4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        defaultColor(answerCard1, answerText1);
                        defaultColor(answerCard2, answerText2);
                        defaultColor(answerCard3, answerText3);
                        defaultColor(answerCard4, answerText4);
                        defaultColor(answerCard5, answerText5);

                        try {
                            countDownTimer.cancel();
                        }catch (Exception e){

                        }

                        if (wordItems.get(questionIndex).getTrueAnswer().compareTo("4") == 0) {

                            answerCard4.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard4 , answerText4);
                            }
                            else{
                                greenColor(answerCard4, answerText4);
                            }

                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "true");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;
                                            }
                                            else {
                                                answerCard4.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "true");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        } else {

                            answerCard4.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard4 , answerText4);
                            }
                            else{
                                redColor(answerCard4 , answerText4);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "false");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;


                                            }
                                            else {
                                                answerCard4.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "false");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        }
                    }
                });


                // Card 5 repeats card 1's flow, with "5" as the key that counts as correct.
                answerCard5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        defaultColor(answerCard1, answerText1);
                        defaultColor(answerCard2, answerText2);
                        defaultColor(answerCard3, answerText3);
                        defaultColor(answerCard4, answerText4);
                        defaultColor(answerCard5, answerText5);

                        try {
                            countDownTimer.cancel();
                        }catch (Exception e){

                        }

                        if (wordItems.get(questionIndex).getTrueAnswer().compareTo("5") == 0) {

                            answerCard5.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard5 , answerText5);
                            }
                            else{
                                greenColor(answerCard5, answerText5);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "true");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;
                                            }
                                            else {
                                                answerCard5.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "true");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        } else {

                            answerCard5.setEnabled(false);
                            Timer timerrr = new Timer();

                            if("3".equals(examType) || "4".equals(examType) ){
                                yellowColor(answerCard5 , answerText5);
                            }
                            else{
                                redColor(answerCard5 , answerText5);
                            }
                            timerrr.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null)
                                        return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(lastpage){
                                                if (chartDialog != null && chartDialog.isShowing())
                                                    return;
                                                truenum = 0;
                                                falsenum = 0;
                                                nonum = 0;
                                                answerList.set(questionIndex , "false");
                                                for (int i = 0 ; i < answerList.size() ; i++) {
                                                    Log.d("num" + i, answerList.get(i) + "- \n");
                                                    if(answerList.get(i).compareTo("true") == 0)
                                                        truenum++;
                                                    else if(answerList.get(i).compareTo("false") == 0)
                                                        falsenum++;
                                                    else nonum++;
                                                }
                                                Dialog dialog = new ShowChart(activity);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                chartDialog = dialog;


                                            }
                                            else {
                                                answerCard5.setEnabled(true);
                                                SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                                answerList.set(questionIndex, "false");
                                                Log.d("answer", answerList.get(questionIndex) + "-" + questionIndex);

                                            }
                                        }
                                    });
                                }
                            }, 700);
                        }

                    }
                });


                // Speaks getWord() of this question through the activity's shared TextToSpeech;
                // QUEUE_FLUSH drops anything still queued. Any failure, such as the engine not
                // being set, shows a short toast.
                readWordButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            SingleTestExamNew.textToSpeech.speak(wordItems.get(questionIndex).getWord(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                        catch (Exception e){
                            Toast.makeText(ExamFragment.this.getActivity() , "انجام نشد .", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
        }
        catch (Exception e){
            
        }




        return v;
    }

    /**
     * Removing the mHandler callbacks stops the audio progress loop. Cancelling the countdown
     * keeps onFinish from moving the pager after this page is gone. mp is then released and
     * cleared so nothing else uses the freed player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Result dialog owned by this fragment. It reads the fragment's counters, exam type and
     * description fields, so these must be set before it is shown.
     */
    public class ShowChart extends Dialog {

        public Activity ownerActivity;
        TextView goBackText;
        private TextToSpeech textToSpeech;
        private String[] xData;
        private float[] yData;

        PieChart  pieChart;
        public Dialog dialog;
        CardView pasokhnameCard;
        CardView goBackCard;
        public ShowChart(Activity a) {
            super(a);
            this.ownerActivity = a;
        }


        /**
         * Adds a slice only for a non-zero count and appends its colour in the same step, so
         * slices and colours stay in matching order. With 3 correct, 0 wrong and 2 unanswered, the
         * chart has two slices: green6 then yellow.
         */
        private void addData() {

            ArrayList<PieEntry> yVals = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();

            if(truenum > 0){
                yVals.add(new PieEntry(truenum,"درست"));
                colors.add(getResources().getColor(R.color.green6));
            }

            if(falsenum > 0){
                yVals.add(new PieEntry(falsenum,"نادرست"));
                colors.add(getResources().getColor(R.color.dot_dark_screen1));
            }
            if(nonum > 0){
                yVals.add(new PieEntry(nonum,"بدون جواب"));
                colors.add(getResources().getColor(R.color.yellow));
            }

            PieDataSet dataSet = new PieDataSet(yVals, "");

            PieData data = new PieData(dataSet);

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            data.setValueTextColor(getResources().getColor(R.color.white));
            data.setValueTypeface(isansFont);

            data.setValueTextSize(16f);

            dataSet.setColors(colors);
            pieChart.setData(data);
            pieChart.invalidate();
        }

        /**
         * Back still closes the dialog. super() cancels only when the dialog is cancelable, and
         * dismiss() covers the non-cancelable setting used by the callers.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            this.dismiss();

        }

        /**
         * Builds and sends the report first, then configures the chart, adds the data and wires
         * the two action cards.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_showchart);

            // Reports the counts as query parameters. For 3 correct, 1 wrong and 0 unanswered, the
            // URL carries trueNum=3&falseNum=1&notAnswerNum=0, followed by the password parameter.
            urll = ServerUrls.URL + "practiceUserLog&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&trueNum=" + truenum + "&falseNum=" + falsenum + "&notAnswerNum=" + nonum + "&password=" + AppController.getInstance().getPrefManger().getHash();

            // A request is sent each time this dialog is created. The chartDialog guard in the
            // callers keeps a second trigger from creating another dialog while this one is
            // showing.
            getshowReward(urll);


            pieChart = (PieChart) findViewById(R.id.chart);

            // The hole is turned off here; the radius settings that follow apply to the hole and
            // the transparent circle.
            pieChart.setDrawHoleEnabled(false);
            pieChart.setHoleColor(R.color.white);

            pieChart.setEntryLabelColor(R.color.white);

            pieChart.setCenterTextTypeface(isansFont);
            pieChart.setCenterTextSize(16f);

            pieChart.setEntryLabelTextSize(16f);
            pieChart.setEntryLabelTypeface(isansFont);

            pieChart.setHoleRadius(7f);
            pieChart.setTransparentCircleRadius(5f);
            pieChart.setCenterTextColor(R.color.white);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);

            // These replace the 7 and 5 set a few lines above.
            pieChart.setHoleRadius(58f);
            pieChart.setTransparentCircleRadius(61f);

            // An empty description text leaves no caption drawn on the chart.
            Description description = new Description();
            description.setText("");


            pieChart.setDescription(description);


            pieChart.setRotationAngle(0);

            // disable rotation of the chart by touch
            pieChart.setRotationEnabled(false);

            // The legend is centred below the chart, laid out horizontally and kept outside the
            // drawing area.
            Legend l = pieChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            // These replace the entry-label colour, typeface and size set above, so labels end up
            // white at size 12.
            pieChart.setEntryLabelColor(Color.WHITE);
            pieChart.setEntryLabelTypeface(isansFont);
            pieChart.setEntryLabelTextSize(12f);

            // Data goes in after the chart is configured; addData ends with invalidate() so the
            // chart redraws with it.
            addData();

            goBackCard =(CardView)findViewById(R.id.gobackCard);
            pasokhnameCard =(CardView)findViewById(R.id.pasokhname);
            goBackText =(TextView)findViewById(R.id.goback);


            // The answer-sheet card is hidden for exam type "3" only. For other types it opens
            // PasokhnameActivity without extras.
            if("3".equals(examType))
                pasokhnameCard.setVisibility(View.GONE);
            else pasokhnameCard.setVisibility(View.VISIBLE);
            pasokhnameCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity() ,PasokhnameActivity.class);
                    startActivity(intent);

                }
            });

            // An empty description leads back: the dialog closes and the host activity handles a
            // back press. Otherwise the card closes this dialog and opens ExamDescDialog with the
            // stored title label, name, category and description; outside touches and back do not
            // close it.
            if(examDescription.compareTo("") == 0) {
                goBackText.setText("بازگشت به صفحه درس");
                goBackCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowChart.this.dismiss();
                        ExamFragment.this.getActivity().onBackPressed();
                    }
                });
            }
            else{
                goBackText.setText("بررسی نکات پس از آزمون");
                goBackCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowChart.this.dismiss();

                        Dialog dialog = new ExamDescDialog(ExamFragment.this.getActivity() , examTitleLabel , examName
                                , examCategory , examDescription , "بازگشت" , true);

                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();

                    }
                });

            }

        }


    }


    /**
     * Animates the card from white to darkred over 300 ms with white text. Used for a wrong choice
     * when the exam type is neither "3" nor "4".
     */
    public void redColor(final CardView viewCard , final TextView textView){
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.darkred);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                viewCard.setCardBackgroundColor((int) animator.getAnimatedValue());
                textView.setTextColor(getResources().getColor(R.color.white));

            }

        });
        colorAnimation.start();
    }


    /**
     * When menuVisible is false, this page's media is paused. Type "1" pauses the video view; type
     * "2" pauses mp and resets the control to the play icon. intialStage is left as it is, so a
     * later tap resumes mp rather than preparing again. Exceptions, such as views not yet created,
     * are dropped.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {

            try {
                if(wordItems.get(questionIndex).getQuestionMediaType().compareTo("1") == 0){

                    mVideoView.pause();

                }
                else if(wordItems.get(questionIndex).getQuestionMediaType().compareTo("2") == 0){
                    playPauseButton.setImageResource(R.drawable.play_white);

                    if( mp.isPlaying() )
                        mp.pause();

                    playPause = false;
                }
            }
            catch (Exception e){
                
            }
        } 
    }

    /**
     * Starts the countdown the first time this page is reported visible. For exam types "3" and
     * "4", the limit is timeLimitSeconds × 1000 with one-second ticks, so "90" gives 90000 ms.
     * timerStarted is set afterwards whatever happened, so a limit string that fails to parse
     * means no countdown for this instance.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        if(isVisibleToUser && !timerStarted){

            try {
                if (examType.compareTo("3") == 0 || examType.compareTo("4") == 0) {

                    final long limitTime = Long.parseLong(timeLimitSeconds) * 1000;
                    // leaveTime is only logged. The timer counts down from limitTime, not from a
                    // wall-clock deadline.
                    long leaveTime = limitTime - System.currentTimeMillis();
                    Log.d("time ", System.currentTimeMillis() + " - " + leaveTime);

                    // CountDownTimer calls onTick about once a second with the remaining
                    // milliseconds, and onFinish when they run out.
                    countDownTimer = new CountDownTimer(limitTime, 1000) {
                        public void onTick(long millisUntilFinished) {
                            try {
                                // Updates the activity's shared time label and progress ring. With
                                // 45000 ms left of 90000, the progress is 50. Failures, such as
                                // those views being absent, are dropped.
                                SingleTestExamNew.timeText.setText(ToReadableString(new Period(millisUntilFinished)));
                                SingleTestExamNew.limitProgress.setProgressWithAnimation(
                                    ((float)millisUntilFinished/(float)limitTime)*100);
                            } catch (Exception e) {

                            }
                        }

                        // Sets the label and ring to zero, waits 400 ms, marks this question ""
                        // and then either shows the chart on the last page or moves to the next
                        // one. Card taps cancel the timer, so this runs only when no card on this
                        // page was chosen in time.
                        public void onFinish() {
                            SingleTestExamNew.timeText.setText("0");
                            SingleTestExamNew.limitProgress.setProgressWithAnimation(0);
                            try {

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Activity activity = getActivity();
                                        if (activity == null)
                                            return;

                                        if(lastpage){
                                            if (chartDialog != null && chartDialog.isShowing())
                                                return;
                                            truenum = 0;
                                            falsenum = 0;
                                            nonum = 0;
                                            // "" is neither "true" nor "false", so the tally
                                            // counts it in nonum.
                                            answerList.set(questionIndex , "");
                                            for (int i = 0 ; i < answerList.size() ; i++){
                                                Log.d("num" +i , answerList.get(i)+ "- \n");
                                                if(answerList.get(i).compareTo("true") == 0)
                                                    truenum++;
                                                else if(answerList.get(i).compareTo("false") == 0)
                                                    falsenum++;
                                                else nonum++;
                                            }

                                            Dialog dialog = new ShowChart(activity);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.setCancelable(false);
                                            dialog.show();
                                            chartDialog = dialog;

                                        }
                                        else {
                                            // Unlike the card path, no card state changes here;
                                            // the pager moves on and the slot becomes "".
                                            SingleTestExamNew.mPager.setCurrentItem(questionIndex + 1);
                                            answerList.set(questionIndex, "");

                                        }
                                    }
                                }, 400);

                            } catch (Exception e) {

                            }
                        }
                    }.start();
                }

            }catch (Exception e){
                
            }
            Log.d("visible" , "neww");

            timerStarted = true;
        }
    }


    /**
     * Shows a one-button alert with an HTML-formatted message, then styles its views. The lookups
     * come after show() because the dialog's views are created when it is shown.
     */
    public void showDialog(String message) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle2)  // style id
                .setMessage(Html.fromHtml(message))

                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { // do nothing
                    }
                })


                .show();

        // android.R.id.message is the message text; button1 is the positive button and button2 the
        // negative one.
        TextView mAlertTitle  = (TextView) mAlertDialog.findViewById(android.R.id.message);

        Button btnPositive = (Button) mAlertDialog.findViewById(android.R.id.button1);
        Button btnNegative = (Button) mAlertDialog.findViewById(android.R.id.button2);
        btnPositive.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnNegative.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnPositive.setTextSize(19);

        Typeface face =Typeface.createFromAsset(getActivity().getAssets(),"fonts/isans.ttf");
        mAlertTitle.setTypeface(face);


    }

    /**
     * Prepares mp off the main thread. onPreExecute swaps the play control for the spinner, and
     * doInBackground sets the source and calls the blocking prepare(). onPostExecute then either
     * resets the player on failure, or starts playback and the progress loop.
     */
    class Player extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected Boolean doInBackground(String... mediaURL) {

            Boolean prepared = false;

            try {

                // setDataSource needs mp in its idle state. That holds for a new player, and after
                // the reset done on completion or after a failed preparation.
                mp.setDataSource(mediaURL[0]);

                // On completion the player is stopped and reset to idle and intialStage is set
                // again, so the next tap runs a new Player with the same URL.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        intialStage = true;
                        playPause = false;
                        playPauseButton.setImageResource(R.drawable.play_white);

                        mediaPlayer.stop();
                        mediaPlayer.reset();

                    }

                });
                // prepare() blocks until the stream is ready, which is why it runs in
                // doInBackground. Any of the caught exceptions makes the result false.
                mp.prepare();
                prepared = true;

            } catch (IllegalArgumentException e) {

                Log.d("IllegarArgument", e.getMessage());
                prepared = false;
                e.printStackTrace();

            } catch (  SecurityException e) {

                prepared = false;
                e.printStackTrace();

            } catch (  IllegalStateException e) {

                prepared = false;
                e.printStackTrace();

            } catch (  IOException e) {

                prepared = false;
                e.printStackTrace();

            }

            return prepared;

        }

        @Override
        protected void onPostExecute(Boolean prepared) {

            super.onPostExecute(prepared);

            if(progress.isShowing()){
                progress.cancel();
            }
            progressBar.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.VISIBLE);
            // Reset so a later attempt can set the source again. intialStage stays true, so the
            // next tap retries the whole preparation.
            if (!prepared) {
                mp.reset();
                playPauseButton.setImageResource(R.drawable.play_white);
                playPause = false;
                return;
            }
            playPauseButton.setImageResource(R.drawable.pause_white);
            Log.d("Prepared", "//" + prepared);
            mp.start();
            // The maximum is in milliseconds, so seek bar progress and seekTo() use the same unit.
            seekBar.setMax(mp.getDuration());
            intialStage = false;

            // Clears any loop left from an earlier preparation before the new one starts.
            mHandler.removeCallbacksAndMessages(null);
            // onPostExecute already runs on the main thread, so this runs at once. It reposts
            // itself every 1000 ms through mHandler until onDestroy or the next preparation
            // removes it.
            ExamFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(mp!=null){

                        // The label uses whole seconds; the seek bar gets the raw milliseconds.
                        int mCurrentPosition = mp.getCurrentPosition() / 1000;
                        seekBar.setProgress(mp.getCurrentPosition());
                        StringBuilder builder = new StringBuilder();
                        // For example, position 125 s gives "02 : 05". Zero minutes prints "0 : ".
                        int minutes =(mCurrentPosition % 3600) / 60;
                        int seconds =(mCurrentPosition % 3600) % 60;
                        if(minutes > 0){
                            if(minutes < 10){
                                builder.append("0" + minutes + " : ");
                            }else{
                                builder.append(minutes + " : ");
                            }                    }
                        else builder.append("0 : " );

                        if(seconds > 0){
                            if(seconds < 10){
                                builder.append("0" + seconds );
                            }else{
                                builder.append(seconds + "");
                            }                    }
                        else builder.append("00");

                        currentDur.setText(builder);
                    }
                    mHandler.postDelayed(this, 1000);
                }
            });

            StringBuilder builder = new StringBuilder();
            // The total length. For example, 185000 ms gives "3 : 05".
            int minutes =( mp.getDuration() / 1000  %  3600   ) / 60;
            int seconds =( mp.getDuration() / 1000  %  3600    ) % 60;
            // Minutes are not zero-padded here, unlike in the current-position label.
            builder.append(minutes + " : ");
            if(seconds > 0){
                if(seconds < 10){
                    builder.append("0" + seconds );
                }else{
                    builder.append(seconds + "");
                }
            }
            else builder.append("00");
            totalDur.setText(builder);

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Posts to the URL given in params[0] and logs the response code and body. It returns null
     * whether or not the post succeeds, and onPostExecute does nothing with the result.
     */
    public class sendResult extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            URL url;
            try {
                // Defined URL  where to send data
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                // A malformed URL ends the task before any connection is opened.
                return null;
            }

            // Send POST data request

            StringBuilder sb = new StringBuilder();

            // The body is the text of sb, sent as bytes in the platform default charset under a
            // form-encoded content type.
            String postData = sb.toString();
            Log.v("post", "Posting '" + postData + "' to " + url);
            byte[] postDataBytes = postData.getBytes();

            HttpURLConnection conn = null;
            try {
                Log.d("URL" , "> " + url);
                // FirebasePerfUrlConnection.instrument wraps the connection so Firebase
                // Performance Monitoring records the request.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The declared length must equal the number of bytes written below, or the write
                // fails.
                conn.setFixedLengthStreamingMode(postDataBytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(postDataBytes);
                outputStream.close();
                int r = conn.getResponseCode();
                // HttpURLConnection throws from getInputStream for error status codes, so those
                // reach the IOException catch before the status check below.
                InputStream is  = conn.getInputStream();
                StringBuffer out = new StringBuffer();
                int c;
                while((c = is.read()) != -1)
                    out.append((char)c);
                Log.d("responseend " , out.toString() + " - " + r );
                // Non-200 codes that still return a body become an IOException, caught just below
                // and only printed.
                if (r != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Post failed with error code " + r);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // disconnect() runs in finally, whether or not the request failed.
                if(conn != null){
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Animates the card from white to colorLesson over 300 ms with white text. Used for every
     * choice in exam types "3" and "4".
     */
    public void yellowColor(final CardView viewCard , final TextView textView){
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.colorLesson);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                viewCard.setCardBackgroundColor((int) animator.getAnimatedValue());
                textView.setTextColor(getResources().getColor(R.color.white));

            }

        });
        colorAnimation.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            timer.cancel();
        }catch (Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
