/*
 * A dialog that shows a title, an HTML message and, depending on a type code, an image, an audio
 * player or a video, with one button that can also finish the host activity. onCreate binds the
 * views and picks one media branch from messageTypeId: "3" loads an image with Glide, "2" wires a
 * play/pause control to the shared MediaPlayer mp, and "1" hands the link to UniversalVideoView.
 * Audio is prepared lazily: the first play tap runs the inner Player task, which prepares mp off
 * the UI thread, starts it and drives a once-per-second seek bar refresh through mHandler. onStop
 * cancels that refresh, releases mp and resets the play flags, and onStart recreates mp if it was
 * released.
 */
package hsp.interchange.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.IOException;

public class ExamDescDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;
    public Dialog helperDialog;
    public Button yes, no;
    ImageView thumbnailView;
    TextView messageTextView;
    TextView titleView;
    ImageView playPauseView;
    ProgressBar loadingProgress;
    SeekBar progressSeekBar;
    RelativeLayout audioLayout;
    UniversalMediaController mediaController;
    private TextView currentDur;
    private TextView totalDur;
    private String messageTypeId, messageText, messageLink, buttonText, messageTitle = "";
    private FrameLayout videoLayout;
    private int cachedHeight;
    public MediaPlayer mp;
    /**
     * True while playback has been requested and the pause icon is shown; flipped by each tap on
     * the play/pause control.
     */
    private boolean playPause = false;
    /**
     * True until Player has prepared and started mp; while true, the next play tap must run Player
     * to set the data source rather than just resuming.
     */
    private boolean intialStage = true;
    /**
     * Carries the repeating one-second progress refresh, so onStop can cancel it with
     * removeCallbacksAndMessages.
     */
    private Handler mHandler = new Handler();
    /**
     * Only the second constructor sets this; when true the send button also finishes the host
     * activity.
     */
    private boolean finishActivity = false;

    UniversalVideoView videoView;

    public ExamDescDialog(Activity a, String messageTypeId, String messageText, String messageLink, String buttonText, String messageTitle) {
        super(a);
        this.activity = a;
        this.messageTypeId = messageTypeId;
        this.messageText = messageText;
        this.messageLink = messageLink;
        this.buttonText = buttonText;
        this.messageTitle = messageTitle;
    }

    /**
     * This overload takes messageTitle before buttonText, the reverse of the first constructor's
     * argument order.
     */
    public ExamDescDialog(Activity a, String messageTypeId, String messageText, String messageLink, String messageTitle, String buttonText, boolean finishActivity) {
        super(a);
        this.activity = a;
        this.messageTypeId = messageTypeId;
        this.messageText = messageText;
        this.messageLink = messageLink;
        this.messageTitle = messageTitle;
        this.buttonText = buttonText;
        this.finishActivity = finishActivity;
    }

    /**
     * Sizes and loads the video area once the layout has been measured.
     */
    private void setVideoAreaSize() {
        try {

            // Posting to videoLayout defers the work until after layout, so getWidth returns the
            // measured width instead of 0 as it would during onCreate.
            videoLayout.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoLayout.getWidth();
                    // Height for a 16:9 frame (405/720 is 9/16): a width of 1080 gives 607.
                    cachedHeight = (int) (width * 405f / 720f);
                    try {
                        videoView.setVideoPath(messageLink);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    videoView.requestFocus();
                }
            });

        } catch (Exception ex) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The send button closes the dialog and, if finishActivity is set, the activity too.
            case R.id.send:
                dismiss();

                if (finishActivity) {
                    activity.finish();
                }

                break;
            case R.id.next:
                dismiss();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examdesc_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind the dialog only slightly.
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
        helperDialog = new Dialog(getContext());
        yes = (Button) findViewById(R.id.send);
        no = (Button) findViewById(R.id.next);
        thumbnailView = (ImageView) findViewById(R.id.imageView);
        messageTextView = (TextView) findViewById(R.id.textView);
        titleView = (TextView) findViewById(R.id.title);
        audioLayout = (RelativeLayout) findViewById(R.id.audioLayout);
        progressSeekBar = findViewById(R.id.seekbar);
        totalDur = findViewById(R.id.songTotalDurationLabel);
        currentDur = findViewById(R.id.songCurrentDurationLabel);
        playPauseView = (ImageView) findViewById(R.id.playpause);
        loadingProgress = (ProgressBar) findViewById(R.id.progressplay);
        videoLayout = findViewById(R.id.video_layout);
        videoView = findViewById(R.id.videoView);
        mediaController = findViewById(R.id.media_controller2);
        videoView.setMediaController(mediaController);
        // Created here for the first show; onStart only builds a new one after onStop has released
        // this one.
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        ViewGroup.LayoutParams lp_ = videoView.getLayoutParams();
        // Video height is 30% of the screen height reported by AppController, e.g. 2000 px gives
        // 600 px.
        lp_.height = (int) (((AppController) activity.getApplicationContext()).getScreenHeight() * 0.3);


        // An empty title leaves the layout's own text in place.
        if (messageTitle.compareTo("") != 0) {
            titleView.setText(messageTitle);
        }
        // Type codes are compared as strings; a code other than "1", "2" or "3" takes no media
        // branch.
        if (messageTypeId.compareTo("3") == 0) {
            if (messageLink.compareTo("") == 0) {
                thumbnailView.setVisibility(View.GONE);
            } else {
                thumbnailView.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(messageLink)
                        .thumbnail(0.7f)
                        .into(thumbnailView);
                ViewGroup.LayoutParams lp2 = thumbnailView.getLayoutParams();
                // Thumbnail height is 31% of screen width: 1080 px gives 334 px.
                lp2.height = (int) (((AppController) activity.getApplicationContext()).getScreenWidth() * .31);

            }
        } else if (messageTypeId.compareTo("2") == 0) {
            if (messageLink.compareTo("") == 0) {
                audioLayout.setVisibility(View.GONE);
            } else {
                audioLayout.setVisibility(View.VISIBLE);
                playPauseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!playPause) {
                            playPauseView.setImageResource(R.drawable.pause_white);

                            // The first tap prepares the stream through Player; later taps resume
                            // the already prepared player.
                            if (intialStage) {
                                new Player().execute(messageLink);
                            } else {
                                if (!mp.isPlaying())
                                    mp.start();
                            }
                            // Set before the asynchronous preparation finishes;
                            // Player.onPostExecute clears it again if preparation fails.
                            playPause = true;

                        } else {
                            playPauseView.setImageResource(R.drawable.play_white);

                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                            playPause = false;
                        }

                    }
                });
            }
        } else if (messageTypeId.compareTo("1") == 0) {
            videoLayout.setVisibility(View.VISIBLE);
            setVideoAreaSize();
            try {
                // Called before the posted runnable in setVideoAreaSize has set the video path;
                // any exception is ignored.
                videoView.start();
            } catch (Exception ex) {

            }


        }
        yes.setText(buttonText);
        Log.d("msg txt", messageText + " -");
        // Text of one character or less, including empty, hides the message view instead of
        // rendering it as HTML.
        if (messageText.length() > 1) {
            messageTextView.setText(Html.fromHtml(messageText));
        } else {
            messageTextView.setVisibility(View.GONE);
        }
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mp == null) {
            mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the refresh loop before mp is released so the loop stops polling a released
        // player.
        mHandler.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        // Resetting these flags means the next tap runs Player again against the fresh player
        // created in onStart.
        intialStage = true;
        playPause = false;
        playPauseView.setImageResource(R.drawable.play_white);
    }

    /**
     * Prepares mp for the given URL in the background, then starts playback and the progress
     * display on the UI thread.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog progress;

        public Player() {
            progress = new ProgressDialog(activity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean prepared = false;
            try {

                // Runs off the UI thread because prepare blocks while the stream is fetched; mp
                // must be in its idle state for setDataSource.
                mp.setDataSource(params[0]);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // On completion the player is stopped and reset to idle and intialStage is
                        // set, so the next play tap prepares the stream from scratch.
                        intialStage = true;
                        playPause = false;
                        playPauseView.setImageResource(R.drawable.play);
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                });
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
            // Any of the caught exceptions yields false.
            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.cancel();
            }
            loadingProgress.setVisibility(View.GONE);
            playPauseView.setVisibility(View.VISIBLE);

            // mp is null if the dialog was stopped while preparation ran, so nothing is started.
            if (mp == null) {
                return;
            }
            if (!result) {
                playPauseView.setImageResource(R.drawable.play);
                playPause = false;
                // Resetting returns mp to idle so a later tap can set the data source again;
                // intialStage is still true.
                mp.reset();
                return;
            }

            playPauseView.setImageResource(R.drawable.pause);
            Log.d("Prepared", "//" + result);
            mp.start();
            // Make sure you update Seekbar on UI thread
            progressSeekBar.setMax(mp.getDuration());


            intialStage = false;
            // Refreshes the seek bar and elapsed time every second
            mHandler.removeCallbacksAndMessages(null);
            // onPostExecute is already on the UI thread, so this runs the first refresh at once;
            // the runnable then re-posts itself through mHandler every second until onStop clears
            // it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mp != null) {
                        try {

                            // Elapsed time as minutes and seconds: 75000 ms gives dura 75, minutes
                            // 1, secs 15 and the text "01 : 15"; 5000 ms gives "0 : 05". The %
                            // 3600 drops whole hours, so 3725 s shows as "02 : 05".
                            int dura = mp.getCurrentPosition() / 1000;
                            progressSeekBar.setProgress(mp.getCurrentPosition());
                            StringBuilder sb = new StringBuilder();
                            int minutes = (dura % 3600) / 60;
                            int secs = (dura % 3600) % 60;
                            if (minutes > 0) {
                                if (minutes < 10) {
                                    sb.append("0" + minutes + " : ");
                                } else {
                                    sb.append(minutes + " : ");
                                }
                            } else {
                                sb.append("0 : ");
                            }
                            if (secs > 0) {
                                if (secs < 10) {
                                    sb.append("0" + secs);
                                } else {
                                    sb.append("" + secs);
                                }
                            } else {
                                sb.append("00");
                            }

                            currentDur.setText(sb);
                        } catch (Exception ex) {

                        }
                    }

                    mHandler.postDelayed(this, 1000);

                }
            });

            StringBuilder sb = new StringBuilder();
            // The total uses the same split but does not pad minutes: 185000 ms gives "3 : 05".
            int minutes = (mp.getDuration() / 1000 % 3600) / 60;
            int secs = (mp.getDuration() / 1000 % 3600) % 60;

            sb.append(minutes + " : ");
            if (secs > 0) {
                if (secs < 10) {
                    sb.append("0" + secs);
                } else {
                    sb.append("" + secs);
                }
            } else {
                sb.append("00");
            }

            totalDur.setText(sb);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner in place of the play button while preparing; onPostExecute
            // reverses this.
            loadingProgress.setVisibility(View.VISIBLE);
            playPauseView.setVisibility(View.INVISIBLE);
        }

    }
}
