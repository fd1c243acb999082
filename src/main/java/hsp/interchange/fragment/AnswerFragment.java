/*
 * Shows one already-answered quiz question for review: its text, an optional video, audio clip or
 * image, and up to five answer cards, with the correct card animated to green. onCreateView reads
 * the item at questionIndex from the shared wordItems list and picks the media layout from the
 * item's media type code. It sizes the answer cards from the screen height according to how many
 * answers are non-empty. Audio runs through the Player AsyncTask, one MediaPlayer and a one-second
 * Handler loop that updates the seek bar and time labels; setMenuVisibility pauses media when the
 * page is hidden, and onDestroy stops the loop and releases the player. The ShowChart dialog draws
 * a pie of the truenum, falsenum and nonum counts, sends those counts to the server through
 * getshowReward, and may show a reward message built from the reply.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the whole question list plus the index of the item to show, so each page of a pager can
 * be a separate instance over the same list; the two argument constructors differ only in whether
 * the exam description fields are filled.
 */
public class AnswerFragment extends Fragment {
    private static final String TAG = ExamFragment.class.getSimpleName();
    private Handler handler;
    private int count;
    private Runnable runnable;
    RelativeLayout imageLayout, audioLayout;
    FrameLayout videoLayout;
    private SQLiteHandler db;
    private String urll;
    /**
     * Zero-based position in wordItems of the question this page shows; the page counter displays
     * it plus one.
     */
    int questionIndex;
    private ImageView vocabImage;
    CardView answer1Card, answer2Card, answer3Card, answer4Card, answer5Card;
    TextView answer1Text, answer2Text, answer3Text, answer4Text, answer5Text;
    Typeface ralewayFont, isansFont;
    TextView wordText;
    //time
    Timer timer;
    private boolean lastpage = false;
    private Toolbar mToolbar;
    private ArrayList<Word> wordItems;
    /**
     * List passed in by the caller; onCreateView only logs its size.
     */
    private ArrayList<String> answerList;
    boolean isAnswerSubmitted = false;
    private ArrayList<String> questionList, tempList;
    // play audio
    SeekBar audioSeekBar;
    private TextView totalDur, currentDur;
    byte[] buffer = new byte[1024];
    private ConnectionDetector cd;
    private boolean isInternetPresent;
    String contentId, examType;
    ImageView playPauseButton;
    ProgressBar progressBar;
    long playedMillis = 0;
    TextView firstNumText, totalNumText;
    boolean visibleHintShown = false;
    public ImageButton download;

    /**
     * Result counts read by ShowChart for both the pie slices and the practice log request; they
     * start at zero.
     */
    private int truenum = 0, falsenum = 0, nonum = 0;

    public static File file;
    public static final int Progress_Dialog_Progress = 0;
    /**
     * Holds the 16:9 height derived from the video area's measured width in setVideoAreaSize.
     */
    private int cachedHeight;


    public String wordsearched;

    private String filePath;
    public static boolean changing = false;
    public String meaning;
    public MediaPlayer mp;
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    ImageView readWordButton;
    private String singleword;

    /**
     * True while the MediaPlayer holds no data source, so the next play tap must load the clip
     * through Player; playback completion sets it back to true.
     */
    private boolean intialStage = true;
    /**
     * Tracks whether the play/pause button is in its playing state, independent of whether the
     * MediaPlayer has actually started yet.
     */
    private boolean playPause = false;
    private boolean isInLeitner = false;
    /**
     * Drives the one-second playback position loop; removeCallbacksAndMessages on it is the only
     * way that loop is stopped.
     */
    private Handler mHandler = new Handler();
    private String timeLimitSeconds;
    /**
     * Filled only by the longer constructor; ShowChart checks examDescription to choose what its
     * back button does.
     */
    private String examDescription, examName, examTitleLabel, examCategory;

    /**
     * Lint flags fragments with non-default constructors, so the warning is suppressed here; the
     * arguments live in fields rather than in a Bundle.
     */
    @SuppressLint("ValidFragment")
    public AnswerFragment(int questionIndex, ArrayList<Word> wordItems, boolean lastpage, ArrayList<String> answerList, String contentId, String examType, String timeLimitSeconds) {
        this.questionIndex = questionIndex;
        this.wordItems = wordItems;
        this.lastpage = lastpage;
        this.answerList = answerList;
        this.contentId = contentId;
        this.examType = examType;
        this.timeLimitSeconds = timeLimitSeconds;


    }

    /**
     * Same as the shorter constructor, but also stores the exam description, name, title label and
     * category that ShowChart passes on to ExamDescDialog.
     */
    @SuppressLint("ValidFragment")
    public AnswerFragment(int questionIndex, ArrayList<Word> wordItems, boolean lastpage, ArrayList<String> answerList, String examDescription, String examName, String examTitleLabel, String examCategory, String contentId, String examType, String timeLimitSeconds) {
        this.questionIndex = questionIndex;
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
     * The framework uses this no-argument constructor when it re-creates the fragment; the
     * argument fields then keep their default values.
     */
    public AnswerFragment() {
        // Required empty public constructor
    }


    /**
     * Builds a time label from a Joda Period, reading only its hours, minutes and seconds fields
     * and deriving whole days from hours / 24. For example, 26 hours, 5 minutes and 0 seconds
     * gives days 1 and hours 2, builds "  1" + the day string + a newline, then "02 : 05 : 0 ",
     * and after trimming returns that text without the outer spaces.
     */
    private String ToReadableString(Period span) {
        int hours = span.get(DurationFieldType.hours());
        int mins = span.getMinutes();
        int secs = span.getSeconds();
        // Days come only from the hours field, so 49 hours becomes 2 days and 1 hour; the Period's
        // own days field is not read.
        int davs = hours / 24;
        hours = hours % 24;

        StringBuilder sb = new StringBuilder();
        if (davs > 0) {
            sb.append("" + "  " + davs + getString(R.string.day) + "\n" + " ");

        } else {
            sb.append(" ");
        }
        // A zero hour or minute part is left out entirely rather than printed as "00": 1 hour, 0
        // minutes and 5 seconds gives "01 : 05".
        if (hours > 0) {

            if (hours < 10) {
                sb.append("" + "0" + hours + " : ");

            } else {
                sb.append("" + hours + " : ");

            }

        }
        if (mins > 0) {

            if (mins < 10) {
                sb.append("" + "0" + mins + " : ");

            } else {
                sb.append("" + mins + " : ");

            }


        }
        // Seconds are always emitted: 7 gives "07", 0 gives "0 ", so a Period of only 7 seconds
        // returns "07".
        if (secs > 0) {

            if (secs < 10) {
                sb.append("" + "0" + secs + "");

            } else {
                sb.append("" + secs + "");
            }


        } else {
            sb.append("0" + " ");

        }


        // trim removes the leading padding space and the trailing space left by a zero-seconds
        // part.
        String time = sb.toString().trim();
        if (time.endsWith(",")) {

            time = time.substring(0, time.length() - 1);
        }
        return time;


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Defers the work until the video area has been laid out, because its width is 0 before the
     * first layout pass.
     */
    private void setVideoAreaSize() {

        try {
            videoLayout.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoLayout.getWidth();
                    // 405/720 is a 16:9 ratio: a 1080 px wide area gives a cached height of 607 px
                    // after truncation.
                    cachedHeight = (int) (width * 405f / 720f);

                    try {
                        // A failure to set the path is only printed, and requestFocus still runs
                        // afterwards.
                        mVideoView.setVideoPath(wordItems.get(questionIndex).getQuestionMediaurl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mVideoView.requestFocus();

                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_exam, container, false);

        // SqLite database handler
        db = new SQLiteHandler(v.getContext());
        ralewayFont = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/raleway.ttf");
        // isansFont is kept in a field because ShowChart also uses it for the chart value and
        // label text.
        isansFont = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/isans.ttf");
        questionList = new ArrayList<>();
        tempList = new ArrayList<>();

        answer1Card = (CardView) v.findViewById(R.id.answer1);
        answer2Card = (CardView) v.findViewById(R.id.answer2);
        answer3Card = (CardView) v.findViewById(R.id.answer3);
        answer4Card = (CardView) v.findViewById(R.id.answer4);
        answer5Card = (CardView) v.findViewById(R.id.answer5);


        answer1Text = (TextView) v.findViewById(R.id.answer1Text);
        answer2Text = (TextView) v.findViewById(R.id.answer2Text);
        answer3Text = (TextView) v.findViewById(R.id.answer3Text);
        answer4Text = (TextView) v.findViewById(R.id.answer4Text);
        answer5Text = (TextView) v.findViewById(R.id.answer5Text);
        vocabImage = (ImageView) v.findViewById(R.id.vocabImage);
        imageLayout = (RelativeLayout) v.findViewById(R.id.imageLayout);
        audioLayout = (RelativeLayout) v.findViewById(R.id.audioLayout);
        audioSeekBar = (SeekBar) v.findViewById(R.id.seekbar);
        totalDur = (TextView) v.findViewById(R.id.songTotalDurationLabel);
        currentDur = (TextView) v.findViewById(R.id.songCurrentDurationLabel);
        playPauseButton = (ImageView) v.findViewById(R.id.playpause);
        progressBar = (ProgressBar) v.findViewById(R.id.progressplay);

        //video player
        videoLayout = (FrameLayout) v.findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) v.findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) v.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);

        // Both layout param variables refer to the same object, so the image gets height 0.44 and
        // width 0.67 of the screen width; with a 1080 px screen that is 475 by 723 px. The change
        // applies at the next layout.
        ViewGroup.LayoutParams paramslo = vocabImage.getLayoutParams();
        paramslo.height = (int) (AppController.getInstance().getScreenWidth() * 0.44);
        ViewGroup.LayoutParams paramslo2 = vocabImage.getLayoutParams();
        paramslo2.width = (int) (AppController.getInstance().getScreenWidth() * .67);


        // A single MediaPlayer per page is reused for every play; Player sets its data source, and
        // onDestroy releases it.
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // The video area is 30% and the audio area 23% of the screen height, so a 2000 px screen
        // gives 600 and 460 px.
        ViewGroup.LayoutParams paramsl1 = videoLayout.getLayoutParams();
        paramsl1.height = (int) (AppController.getInstance().getScreenHeight() * .3);

        ViewGroup.LayoutParams paramsl2 = audioLayout.getLayoutParams();
        paramsl2.height = (int) (AppController.getInstance().getScreenHeight() * .23);

        wordText = (TextView) v.findViewById(R.id.wordtxt);
        readWordButton = (ImageView) v.findViewById(R.id.readword);
        firstNumText = (TextView) v.findViewById(R.id.firstNum);
        totalNumText = (TextView) v.findViewById(R.id.totalNum);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        firstNumText.setText("" + (questionIndex + 1));
        totalNumText.setText("" + wordItems.size());
        firstNumText.setTypeface(font);
        totalNumText.setTypeface(font);

        // Collects the meaning of every item except the current one, in list order.
        for (int i = 0; i < wordItems.size(); i++) {
            if (i != questionIndex) {
                tempList.add(wordItems.get(i).getMean());
            }
        }
        Log.d("answer sized ", answerList.size() + " -");

        wordText.setText(wordItems.get(questionIndex).getQuestionText());

        // Media type codes are compared as strings: "1" shows the video area, "2" the audio player
        // and "3" the image. The three checks are independent, so any other code leaves all three
        // areas as the layout file sets them.
        if (wordItems.get(questionIndex).getQuestionMediaType().compareTo("1") == 0) {
            videoLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);


            setVideoAreaSize();
        }
        if (wordItems.get(questionIndex).getQuestionMediaType().compareTo("2") == 0) {
            videoLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);


            // The button icon changes at once, before any loading; the first tap, or the first
            // after playback completes, starts Player to load and prepare the clip, and later taps
            // just resume the prepared player.
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!playPause) {
                        playPauseButton.setImageResource(R.drawable.pause_white);
                        if (intialStage)
                            new Player().execute(wordItems.get(questionIndex).getQuestionMediaurl());
                        else {
                            if (!mp.isPlaying())
                                mp.start();
                        }

                        playPause = true;
                    } else {
                        playPauseButton.setImageResource(R.drawable.play_white);
                        if (mp.isPlaying())
                            mp.pause();

                        playPause = false;
                    }


                }
            });
            // Seeking happens only for user drags: the update loop's setProgress calls arrive with
            // fromUser false, so they never feed back into seekTo. Progress is in milliseconds
            // because Player sets the bar's maximum to the duration in milliseconds.
            audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mp != null && fromUser) {
                        Log.d("seeeking", progress + " -- ");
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
        if (wordItems.get(questionIndex).getQuestionMediaType().compareTo("3") == 0) {
            videoLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously, first showing a thumbnail at 70% of full size
            // and caching both the source and the transformed result on disk.
            Glide.with(getContext())
                    .load(wordItems.get(questionIndex).getQuestionMediaurl())
                    .thumbnail(0.7f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(vocabImage);
        }
        // Question text shrinks from 24 to 12 dip in 2-dip steps, and answer text from 20 to 11
        // dip in 1-dip steps, to fit the fixed heights set below.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                wordText, 12, 24, 2, TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                answer1Text, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                answer2Text, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                answer3Text, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                answer4Text, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                answer5Text, 11, 20, 1, TypedValue.COMPLEX_UNIT_DIP);

        // The nested checks stop at the first empty answer, so an empty third answer hides cards
        // three to five even if later answers have text. With a 2000 px screen, the text height
        // per answer is 90 px for five answers (4.5%), 120 for four, 150 for three and 240 for
        // two.
        if (wordItems.get(questionIndex).getAnswer3().compareTo("") != 0) {
            answer3Card.setVisibility(View.VISIBLE);
            if (wordItems.get(questionIndex).getAnswer4().compareTo("") != 0) {
                answer4Card.setVisibility(View.VISIBLE);
                if (wordItems.get(questionIndex).getAnswer5().compareTo("") != 0) {
                    answer5Card.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams params1 = answer1Text.getLayoutParams();
                    params1.height = (int) (AppController.getInstance().getScreenHeight() * .045);

                    ViewGroup.LayoutParams params2 = answer2Text.getLayoutParams();
                    params2.height = (int) (AppController.getInstance().getScreenHeight() * .045);
                    ViewGroup.LayoutParams params3 = answer3Text.getLayoutParams();
                    params3.height = (int) (AppController.getInstance().getScreenHeight() * .045);
                    ViewGroup.LayoutParams params4 = answer4Text.getLayoutParams();
                    params4.height = (int) (AppController.getInstance().getScreenHeight() * .045);
                    ViewGroup.LayoutParams params5 = answer5Text.getLayoutParams();
                    params5.height = (int) (AppController.getInstance().getScreenHeight() * .045);

                } else {
                    answer5Card.setVisibility(View.GONE);

                    ViewGroup.LayoutParams params1 = answer1Text.getLayoutParams();
                    params1.height = (int) (AppController.getInstance().getScreenHeight() * .06);

                    ViewGroup.LayoutParams params2 = answer2Text.getLayoutParams();
                    params2.height = (int) (AppController.getInstance().getScreenHeight() * .06);
                    ViewGroup.LayoutParams params3 = answer3Text.getLayoutParams();
                    params3.height = (int) (AppController.getInstance().getScreenHeight() * .06);
                    ViewGroup.LayoutParams params4 = answer4Text.getLayoutParams();
                    params4.height = (int) (AppController.getInstance().getScreenHeight() * .06);
                }

            } else {
                answer4Card.setVisibility(View.GONE);
                answer5Card.setVisibility(View.GONE);


                ViewGroup.LayoutParams params1 = answer1Text.getLayoutParams();
                params1.height = (int) (AppController.getInstance().getScreenHeight() * .075);

                ViewGroup.LayoutParams params2 = answer2Text.getLayoutParams();
                params2.height = (int) (AppController.getInstance().getScreenHeight() * .075);
                ViewGroup.LayoutParams params3 = answer3Text.getLayoutParams();
                params3.height = (int) (AppController.getInstance().getScreenHeight() * .075);
            }


        } else {
            answer3Card.setVisibility(View.GONE);
            answer4Card.setVisibility(View.GONE);
            answer5Card.setVisibility(View.GONE);

            ViewGroup.LayoutParams params1 = answer1Text.getLayoutParams();
            params1.height = (int) (AppController.getInstance().getScreenHeight() * .12);

            ViewGroup.LayoutParams params2 = answer2Text.getLayoutParams();
            params2.height = (int) (AppController.getInstance().getScreenHeight() * .12);
        }

        answer1Text.setText(wordItems.get(questionIndex).getAnswer1());
        answer2Text.setText(wordItems.get(questionIndex).getAnswer2());
        // Answer texts are copied even for hidden cards, so a card that is hidden still holds its
        // answer text.
        if (wordItems.get(questionIndex).getAnswer3() != null)
            answer3Text.setText(wordItems.get(questionIndex).getAnswer3());
        if (wordItems.get(questionIndex).getAnswer4() != null)
            answer4Text.setText(wordItems.get(questionIndex).getAnswer4());
        if (wordItems.get(questionIndex).getAnswer5() != null)
            answer5Text.setText(wordItems.get(questionIndex).getAnswer5());

        // The true answer code "1" to "5" picks the card that turns green, and every other card is
        // reset to white with dark text. Any other code leaves all five cards as the layout file
        // sets them, and a hidden card can still receive a color.
        if (wordItems.get(questionIndex).getTrueAnswer().compareTo("1") == 0) {
            greenColor(answer1Card, answer1Text);
            defaultColor(answer2Card, answer2Text);
            defaultColor(answer3Card, answer3Text);
            defaultColor(answer4Card, answer4Text);
            defaultColor(answer5Card, answer5Text);
        } else if (wordItems.get(questionIndex).getTrueAnswer().compareTo("2") == 0) {
            defaultColor(answer1Card, answer1Text);

            greenColor(answer2Card, answer2Text);
            defaultColor(answer3Card, answer3Text);
            defaultColor(answer4Card, answer4Text);
            defaultColor(answer5Card, answer5Text);
        } else if (wordItems.get(questionIndex).getTrueAnswer().compareTo("3") == 0) {
            defaultColor(answer1Card, answer1Text);

            defaultColor(answer2Card, answer2Text);
            greenColor(answer3Card, answer3Text);
            defaultColor(answer4Card, answer4Text);
            defaultColor(answer5Card, answer5Text);
        } else if (wordItems.get(questionIndex).getTrueAnswer().compareTo("4") == 0) {
            defaultColor(answer1Card, answer1Text);

            defaultColor(answer2Card, answer2Text);
            defaultColor(answer3Card, answer3Text);
            greenColor(answer4Card, answer4Text);
            defaultColor(answer5Card, answer5Text);


        } else if (wordItems.get(questionIndex).getTrueAnswer().compareTo("5") == 0) {
            defaultColor(answer1Card, answer1Text);

            defaultColor(answer2Card, answer2Text);
            defaultColor(answer3Card, answer3Text);
            defaultColor(answer4Card, answer4Text);
            greenColor(answer5Card, answer5Text);

        }


        readWordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses the text-to-speech engine held statically by the exam activity;
                    // QUEUE_FLUSH drops any utterance still pending, and any exception shows a
                    // short failure toast instead of crashing.
                    SingleTestExamNew.textToSpeech.speak(wordItems.get(questionIndex).getWord(), TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "انجام نشد .", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending post, ending the one-second position loop before the player is
        // released; the loop also checks mp for null, which the assignment below makes true.
        mHandler.removeCallbacksAndMessages(null);

        if (mp != null) {
            mp.release();
            mp = null;
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Any exception from cancel, including one raised while timer is unset, is swallowed so
        // onPause always completes.
        try {
            timer.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A pager calls this with false when the page leaves the screen, so playing media is paused
     * there. It can be called before onCreateView, when views and media objects are not set yet,
     * so every exception is swallowed.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible)
        try {
            if (wordItems.get(questionIndex).getQuestionMediaType().compareTo("1") == 0) {

                mVideoView.pause();

            }
            if (wordItems.get(questionIndex).getQuestionMediaType().compareTo("2") == 0) {

                // Resetting the icon and playPause keeps the button in step with the paused
                // player; intialStage is left unchanged, so the next tap resumes with mp.start.
                playPauseButton.setImageResource(R.drawable.play_white);
                if (mp.isPlaying())
                    mp.pause();

                playPause = false;

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // visibleHintShown makes the log run only the first time the page becomes visible.
        if (isVisibleToUser && !visibleHintShown) {
            Log.d("visible", "neww");
            visibleHintShown = true;
        }
    }

    /**
     * Loads and prepares the audio URL off the main thread, because a blocking prepare on the UI
     * thread would freeze the screen on slow networks; onPreExecute and onPostExecute switch
     * between the spinner and the button.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean prepared = false;

            try {
                // setDataSource is only valid on an idle player, which is why the completion
                // listener and the failure path both reset mp before the next run.
                mp.setDataSource(strings[0]);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // After completion the player is stopped and reset to idle, so intialStage
                        // becomes true and the next tap runs Player again with a fresh data
                        // source.
                        intialStage = true;
                        playPause = false;
                        playPauseButton.setImageResource(R.drawable.play_white);

                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                });

                // Blocks until the stream is ready; any of the caught exceptions ends the attempt
                // with prepared false and no rethrow.
                mp.prepare();
                prepared = true;

            } catch (IllegalArgumentException e) {
                Log.d("IllegarArgument", e.getMessage());
                prepared = false;
                e.printStackTrace();
            } catch (SecurityException e) {
                prepared = false;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                prepared = false;
                e.printStackTrace();
            } catch (IOException e) {
                prepared = false;
                e.printStackTrace();
            }


            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The progress dialog is cancelled only if it is showing; the inline spinner and the
            // button are swapped back in either case.
            if (progress.isShowing()) {
                progress.cancel();
            }
            progressBar.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.pause_white);

            Log.d("Prepared", "//" + aBoolean);

            // On failure the icon returns to play, and mp is reset so the next tap, with
            // intialStage still true, can set the data source again.
            if (!aBoolean) {
                playPauseButton.setImageResource(R.drawable.play_white);
                playPause = false;
                mp.reset();
                return;
            }

            mp.start();

            // The seek bar's range is the clip duration in milliseconds, matching the positions
            // the update loop passes to setProgress.
            audioSeekBar.setMax(mp.getDuration());
            intialStage = false;

            // Removing earlier callbacks first keeps a single position loop running even when the
            // clip is loaded again after completion.
            mHandler.removeCallbacksAndMessages(null);
            // onPostExecute already runs on the UI thread, so the runnable executes immediately
            // and then reposts itself through mHandler every 1000 ms. It keeps running after
            // playback ends, until onDestroy or the next successful load clears mHandler.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (mp != null) {
                        // Position is split into minutes and seconds within the hour: 75,000 ms
                        // gives "01 : 15", 5,000 ms gives "0 : 05", and 120,000 ms gives "02 : 0
                        // ".
                        long seconds = (mp.getCurrentPosition() / 1000) % 60;
                        long minutes = ((mp.getCurrentPosition() / 1000) % 3600) / 60;

                        audioSeekBar.setProgress(mp.getCurrentPosition());
                        StringBuilder sb = new StringBuilder();

                        if (minutes > 0) {

                            if (minutes < 10) {
                                sb.append("" + "0" + minutes + " : ");

                            } else {
                                sb.append("" + minutes + " : ");

                            }


                        } else {
                            sb.append("0" + " : ");
                        }
                        if (seconds > 0) {

                            if (seconds < 10) {
                                sb.append("" + "0" + seconds + "");

                            } else {
                                sb.append("" + seconds + "");
                            }


                        } else {
                            sb.append("0" + " ");

                        }
                        currentDur.setText(sb);
                    }

                    mHandler.postDelayed(this, 1000);
                }
            });

            StringBuilder sb = new StringBuilder();

            // Total duration keeps only minutes and seconds within the hour, and minutes are not
            // zero-padded: 185,000 ms gives "3 : 05", and 3,725,000 ms also drops the hour and
            // gives "2 : 05".
            int minutes = ((mp.getDuration() / 1000) % 3600) / 60;
            int seconds = ((mp.getDuration() / 1000) % 3600) % 60;

            sb.append("" + "" + minutes + " : ");
            if (seconds > 0) {

                if (seconds < 10) {
                    sb.append("" + "0" + seconds + "");

                } else {
                    sb.append("" + seconds + "");
                }

            } else {
                sb.append("0" + " ");
            }

            totalDur.setText(sb);
        }

        /**
         * Runs on the UI thread before loading; the button is made invisible, not gone, so the
         * layout keeps its space.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The message is parsed as HTML, so markup in the meaning text is rendered; the OK button only
     * closes the dialog.
     */
    public void showDialog(String meaningg) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(meaningg))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();

        // The message and button views exist only after show() has built the dialog, so the
        // styling must follow show().
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        Button ok = (Button) dialog.findViewById(android.R.id.button1);
        Button nothanks = (Button) dialog.findViewById(android.R.id.button2);
        ok.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        nothanks.setTextColor(getResources().getColor(R.color.colorPrimary));
        ok.setTextSize(19);
        Typeface isansFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/isans.ttf");
        messageText.setTypeface(isansFont);
    }

    /**
     * Animates the card background from white to green6 over 300 ms with per-channel ARGB
     * interpolation, setting the text to white on every frame; redColor and yellowColor follow the
     * same pattern with other target colors.
     */
    public void greenColor(CardView back, TextView front) {
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.green6);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                back.setCardBackgroundColor((int) animator.getAnimatedValue());
                front.setTextColor(getResources().getColor(R.color.white));
            }

        });

        colorAnimation.start();
    }

    public void redColor(CardView back, TextView front) {
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.darkred);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                back.setCardBackgroundColor((int) animator.getAnimatedValue());
                front.setTextColor(getResources().getColor(R.color.white));
            }

        });

        colorAnimation.start();
    }

    /**
     * Animates from white to white over 100 ms, so its effect is an immediate white background and
     * colorPurpleDark text, undoing any earlier colored state.
     */
    public void defaultColor(CardView back, TextView front) {
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.white);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(100); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                back.setCardBackgroundColor((int) animator.getAnimatedValue());
                front.setTextColor(getResources().getColor(R.color.colorPurpleDark));
            }

        });

        colorAnimation.start();
    }

    public void yellowColor(CardView back, TextView front) {
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = getResources().getColor(R.color.colorLesson);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                back.setCardBackgroundColor((int) animator.getAnimatedValue());
                front.setTextColor(getResources().getColor(R.color.white));
            }

        });

        colorAnimation.start();
    }


    /**
     * Result dialog, an inner class so it reads the fragment's counts, fonts, contentId and exam
     * description fields directly.
     */
    public class ShowChart extends Dialog {
        private TextToSpeech textToSpeech;
        public Activity activity;
        public Dialog dialog;

        PieChart pieChart;
        CardView gobackCard, pasokhnameCard;
        TextView goback;

        private float[] yData;
        private String[] xData;

        public ShowChart(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Only non-zero counts become slices, and each adds its color in the same order, so colors
         * stay aligned with entries; with counts 3, 0 and 2 the chart has two slices, green then
         * yellow. If all three counts are zero, the data set is empty.
         */
        private void addData() {

            List<PieEntry> yVals1 = new ArrayList<PieEntry>();
            ArrayList<Integer> colors = new ArrayList<>();

            if (truenum > 0) {
                yVals1.add(new PieEntry(truenum, "درست"));
                colors.add(getResources().getColor(R.color.green6));

            }
            if (falsenum > 0) {
                yVals1.add(new PieEntry(falsenum, "نادرست"));
                colors.add(getResources().getColor(R.color.dot_dark_screen1));

            }
            if (nonum > 0) {
                yVals1.add(new PieEntry(nonum, "بدون جواب"));
                colors.add(getResources().getColor(R.color.yellow));

            }


            PieDataSet dataSet = new PieDataSet(yVals1, "");
            PieData data = new PieData(dataSet);
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);


            data.setValueTextColor(getResources().getColor(R.color.white));
            data.setValueTypeface(isansFont);
            data.setValueTextSize(16);

            dataSet.setColors(colors);
            pieChart.setData(data);

            pieChart.invalidate();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            dismiss();
        }

        /**
         * The practice log request is sent before the chart is built, so the server call does not
         * wait on chart setup and its reply may arrive while the dialog is open.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_showchart);


            // The query string carries the user id, content id, the three counts and the stored
            // password hash from the preference manager, appended to the server base URL.
            urll = ServerUrls.URL + "practiceUserLog&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&trueNum=" + truenum + "&falseNum=" + falsenum + "&notAnswerNum=" + nonum + "&password=" + AppController.getInstance().getPrefManger().getHash();

            getshowReward(urll);


            pieChart = findViewById(R.id.chart);
            pieChart.setDrawHoleEnabled(false);
            pieChart.setHoleColor(R.color.white);
            pieChart.setEntryLabelColor(R.color.white);

            pieChart.setCenterTextTypeface(isansFont);
            pieChart.setCenterTextSize(16);
            pieChart.setEntryLabelTextSize(16);
            pieChart.setEntryLabelTypeface(isansFont);


            // Later calls override earlier ones: the hole radius ends at 58, the transparent
            // circle radius at 61, and entry labels at Color.WHITE and 12 in size, though the hole
            // itself is turned off.
            pieChart.setHoleRadius(7);
            pieChart.setTransparentCircleRadius(5);
            pieChart.setCenterTextColor(R.color.white);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);
            pieChart.setHoleRadius(58);
            pieChart.setTransparentCircleRadius(61);
            Description d = new Description();
            d.setText("");
            pieChart.setDescription(d);
            pieChart.setRotationAngle(0);
            pieChart.setRotationEnabled(false);
            Legend legend = pieChart.getLegend();

            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            pieChart.setEntryLabelColor(Color.WHITE);
            pieChart.setEntryLabelTypeface(isansFont);
            pieChart.setEntryLabelTextSize(12f);
            addData();
            gobackCard = (CardView) findViewById(R.id.gobackCard);
            pasokhnameCard = (CardView) findViewById(R.id.pasokhname);
            goback = (TextView) findViewById(R.id.goback);

            // The answer sheet opens as a new activity on top, without dismissing this dialog.
            pasokhnameCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PasokhnameActivity.class);
                    startActivity(intent);
                }
            });
            // An empty examDescription makes the back button close the dialog and finish the
            // hosting activity. Otherwise it closes the dialog and opens the exam notes dialog,
            // which cannot be cancelled by back press or an outside touch.
            if (examDescription.compareTo("") == 0) {
                goback.setText("بازگشت به صفحه درس");
                gobackCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        getActivity().finish();
                    }
                });
            } else {
                goback.setText("بررسی نکات پس از آزمون");
                gobackCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        ExamDescDialog edd = new ExamDescDialog(getActivity(), examTitleLabel, examName, examCategory, examDescription, "بازگشت", true);
                        edd.setCanceledOnTouchOutside(false);
                        edd.setCancelable(false);
                        edd.show();
                    }
                });

            }
        }


    }

    /**
     * Sends a GET request through the app-wide Volley queue. A successful reply may open a reward
     * message, and a server error may show a warning toast; both callbacks run on the main thread.
     */
    public void getshowReward(String urll) {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET,
                urll,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see mmv", response.toString());

                        try {
                            // The reply is expected to be a JSON array whose first object carries
                            // status and messageStatus. A missing key, a non-array body or an
                            // empty array lands in the outer catch and is only printed.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject obj = (JSONObject) jsonArray.get(0);
                            // A message dialog opens only when status is "200" and messageStatus
                            // is non-empty. When a showAd key is present, the ad flag, contentId
                            // and adsSource are passed too, and a missing adsSource is swallowed
                            // by the inner catch.
                            if (obj.getString("status").compareTo("200") == 0) {
                                if (obj.getString("messageStatus").compareTo("") != 0) {
                                    try {
                                        if (obj.has("showAd")) {
                                            RewardMessageShow rms = new RewardMessageShow(getActivity(), "1", obj.getString("messageStatus"), "", "باشه", obj.getString("showAd"), contentId,  obj.getString("adsSource"));
                                            rms.show();
                                        } else {
                                            RewardMessageShow rms = new RewardMessageShow(getActivity(), "1", obj.getString("messageStatus"), "");
                                            rms.show();
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());

                        NetworkResponse response = error.networkResponse;
                        // Only ServerError responses with a body are inspected; timeouts,
                        // connection failures and other error types are only logged.
                        if (error instanceof ServerError && response != null) {
                            try {
                                // Decodes the error body with the charset named in the response
                                // headers, falling back to UTF-8 when none is given.
                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                Log.d("obbj", obj.getString("status") + " --");
                                // A status of 400 shows the server's status_text as a warning,
                                // while other statuses are only logged; a body that is not a JSON
                                // object with a status shows the generic failure warning from the
                                // catch.
                                if (obj.getInt("status") == 400) {
                                    Toasty.warning(getActivity(), obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();

                                }

                                Log.d("errorre", res + " -");

                            } catch (Exception e2) {
                                e2.printStackTrace();
                                // Couldn't properly decode data to string
                                Toasty.warning(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }


        );

        // The request runs asynchronously, so getshowReward returns at once and its callbacks fire
        // later.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }


}
