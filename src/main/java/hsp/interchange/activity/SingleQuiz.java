/*
 * Shows the detail screen of one quiz game and routes the user onward from it. On creation,
 * getData posts the user id, the stored hash and the quiz id from the intent. The response fills
 * the labels, stores life and score in the preference manager, and sets the join button's label
 * and action from the user's attendance and the game's status. Before the start, a CountDownTimer
 * shows the gap between gameDate and serverDate; when it ends, a Handler re-fetches the details a
 * limited number of times. Joining goes through joinGame, which shows the server's message and
 * schedules a reminder through setAlarm.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.QuizFragment;
import hsp.interchange.helper.AlarmReceiverNotification;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the values parsed from the last detail response. The click listeners, the countdown
 * callbacks and the join request all read these fields, so each fetch overwrites what they use.
 */
public class SingleQuiz extends AppCompatActivity {
    /**
     * Background animation of the container. It is started in onResume and stopped in onPause, so
     * it runs only while the screen is visible.
     */
    private AnimationDrawable animd;
    CardView moreHealthCard;
    ImageView userImage;
    TextView rewardText,startDateText,startTitle,attendsText,countdownText,scoreText,yourStatusText,tashoroText,gameLifeTitle,joinGameTitle;
    String gameId;
    LinearLayout rewardLayout;
    LottieAnimationView firework;
    RelativeLayout container;
    int gameStatusId;
    String quizId,pageTitle;
    Button joinButton,buyButton;
    CardView contentLayout,headerLayout;
    TextView userLife,dayText;
    public int getingData =0;
    private boolean comeBackfromGame =false;
    private Toolbar toolbar;
    /**
     * Filled from gameDetail.secretCode and sent as gameSecret when joining.
     */
    private String secretCode ="";
    /**
     * Parsed game start time and server time; their difference sets the countdown length.
     */
    private Date date, date2;
    /**
     * Created in the countdown's onFinish; onDestroy removes its pending callbacks so no poll
     * outlives the screen.
     */
    private Handler handler;
    /**
     * Kept so onDestroy can cancel it; otherwise ticks would keep writing to views of a finished
     * activity.
     */
    private CountDownTimer countDownTimer;
    private Runnable runnable;
    /**
     * Poll counter. It starts at 1, and the runnable stops once it passes 7, so at most seven
     * re-fetches follow a countdown that ended.
     */
    private int timeCount=1;
    private boolean gotogame =false;
    private String prepareGameMessage = "";
    /**
     * Server flag forwarded to GameActivity under the extra name "comment".
     */
    private int chatActive=0;
    /**
     * Start time and notification settings kept from the detail response so joinGame can pass them
     * to setAlarm.
     */
    String gameDate="";
    int gameNotifyDelay=0;
    String gameNotifyTitle="";
    String gameNotifyContent="";
    /**
     * True when the screen was opened with the calledFromNotification extra; the detail response
     * then cancels the notification whose id is the game id.
     */
    boolean calledFromNotification = false;
    /**
     * Defaults used when gameUtils omits these keys; both are forwarded unchanged to GameActivity.
     */
    int useLifeLimit=1;
    int ignoreUseLifeFrom=0;

    // Formats the remaining time as "days : hours : minutes : seconds"
    private String ToReadableString(Period span) {
        // A Period built from milliseconds fills only the time fields, so the hours field carries
        // the whole count, including full days. For example, 90061000 ms gives 25 hours, 1 minute
        // and 1 second, which becomes "1 : 01 : 01 : 01".
        long totalHours = span.get(DurationFieldType.hours());
        int minutes = span.getMinutes();
        int seconds = span.getSeconds();

        // Splits the whole hours into days and leftover hours. For example, 25 hours gives days 1
        // and hours 1.
        long days = totalHours / 24;
        int hours = (int) (totalHours % 24);


        StringBuilder sb = new StringBuilder();
        // The day label is shown only when there is at least one full day. For example, 3725000 ms
        // has no day part, so the label is hidden and the text becomes "01 : 02 : 05".
        if (days > 0) {
            sb.append("  " + days + " : ");
            dayText.setVisibility(View.VISIBLE);
        }else {
            dayText.setVisibility(View.GONE);
            sb.append(" ");
        }
        // Values from 1 to 9 get a leading zero, so every field shows two digits.
        if (hours > 0) {
            if(hours<10){
                sb.append("0" + hours + " : ");
            }else {
                sb.append(hours + " : ");
            }

        }else {
            sb.append("0" + " : ");
        }
        if (minutes > 0) {
            if(minutes <10){
                sb.append("0" + minutes + " : ");
            }else {
                sb.append(minutes + " : ");
            }

        }else {
            sb.append("0" + " : ");
        }
        if (seconds > 0) {
            if(seconds <10){
                sb.append("0" + seconds);
            }else {
                sb.append(""+seconds);
            }

        }else {
            sb.append("0" + " ");
        }
        // Trimming removes the leading spaces and the trailing space added when seconds are zero.
        String result= sb.toString().trim();
        if(result.endsWith(",")){
            result = result.substring(0,result.length()-1);
        }
        return result;
    }
    /**
     * Sets QuizFragment's static resumeQuizData flag before finishing. The toolbar back arrow does
     * the same, so both exits behave alike.
     */
    @Override
    public void onBackPressed() {
        QuizFragment.resumeQuizData=true;
        finish();
    }
    /**
     * Binds the views, reads the intent extras and starts the first detail fetch. The buy button
     * opens StoreActivity with from=game, the same target the not-enough-score dialog uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlequiz);
        moreHealthCard = (CardView) findViewById(R.id.card_morehealth);
        headerLayout = (CardView) findViewById(R.id.headerlayout);
        contentLayout = (CardView) findViewById(R.id.contentLayout);
        startTitle = (TextView) findViewById(R.id.startTitle);
        scoreText = (TextView) findViewById(R.id.scoreText);
        rewardText = (TextView) findViewById(R.id.rewardText);
        startDateText = (TextView) findViewById(R.id.startDateText);
        attendsText = (TextView) findViewById(R.id.attends);
        countdownText = (TextView) findViewById(R.id.countdown);
        yourStatusText = (TextView) findViewById(R.id.yourStatus);
        tashoroText = (TextView) findViewById(R.id.tashoro);
        userLife = (TextView) findViewById(R.id.userLife);
        gameLifeTitle = (TextView) findViewById(R.id.gameLifeTitle);
        joinGameTitle = (TextView) findViewById(R.id.joinGameTitle);
        dayText = (TextView) findViewById(R.id.day);
        joinButton = (Button) findViewById(R.id.join);
        buyButton = (Button) findViewById(R.id.buy);
        rewardLayout = (LinearLayout) findViewById(R.id.rewardLayout);
        container = (RelativeLayout) findViewById(R.id.container);
        userImage = (ImageView) findViewById(R.id.imageuser);
        firework = (LottieAnimationView) findViewById(R.id.firework);
        Bundle extras = getIntent().getExtras();
        // Resets the canGotoGame preference so that this screen can open GameActivity once, when a
        // later response reports that the game has started.
        AppController.getInstance().getPrefManger().setCanGotoGame(0);
        if (extras != null) {
            quizId = extras.getString("id");
            pageTitle = extras.getString("title");
            comeBackfromGame = extras.getBoolean("comeback");
            // Checks that the extra exists first, so a missing key keeps the field at false.
            if(extras.get("calledFromNotification") != null) {
                calledFromNotification = extras.getBoolean("calledFromNotification");
            }
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView =(TextView)toolbar.findViewById(R.id.toolbar_title);
        ImageView back = (ImageView)toolbar.findViewById(R.id.toolbar_back);
        textView.setText(pageTitle);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizFragment.resumeQuizData=true;
                finish();
            }
        });
        // Only the first font is applied, to the reward, score, start date, countdown and day
        // labels.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/isans5bold.ttf");
        Typeface.createFromAsset(this.getAssets(), "fonts/sanfbold.ttf");
        rewardText.setTypeface(typeface);
        scoreText.setTypeface(typeface);
        startDateText.setTypeface(typeface);
        countdownText.setTypeface(typeface);
        dayText.setTypeface(typeface);
        // Sends the detail request before the listeners below are attached. The response arrives
        // on a later main-thread callback, so the setup finishes first.
        getData();
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SingleQuiz.this, StoreActivity.class);
                intent.putExtra("from","game");
                startActivity(intent);
            }
        });


        // Assumes the container's background is an AnimationDrawable. The fade durations smooth
        // the change between its frames.
        animd = (AnimationDrawable)container.getBackground();
        animd.setEnterFadeDuration(1500);
        animd.setExitFadeDuration(2500);

    }

    /**
     * Pauses the background animation while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (animd != null && animd.isRunning())
            animd.stop();
    }

    /**
     * Restarts the animation only if it is not already running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (animd != null && !animd.isRunning())
            animd.start();
    }

    /**
     * Stops the timer and any queued poll so neither calls getData or touches views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }


    /**
     * Replaces null values with an empty string, because Volley cannot form-encode a null value.
     * Putting to an existing key only replaces the value, so the HashMap iteration can go on. For
     * example, a missing stored hash is sent as an empty password field.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        Iterator pairs = map.entrySet().iterator();
        while (pairs.hasNext()) {
            Map.Entry<String, String> pair = (Map.Entry<String, String>) pairs.next();
            if (pair.getValue() == null) {
                map.put(pair.getKey(), "");
            }
        }
        return map;
    }
    /**
     * Parses server timestamps with milliseconds and a literal trailing Z, read as UTC. It returns
     * null when the text does not match the pattern.
     */
    public static Date fromISO8601UTC(String dateStr) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is built on each call and its time zone is set to UTC. Without that, the
        // literal Z would be ignored and the time read in the device's zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);

        try {
            return df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Posts the detail request and, from the response, builds the whole screen state. It is called
     * from onCreate and again by the poll runnable after the countdown ends. Each call may start a
     * new CountDownTimer or open GameActivity.
     */
    private void getData() {
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.quizapp.example/game/game-hq-detail", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("seeress", response.toString());
                // A body of exactly "0" is ignored: no view is shown and no field changes.
                if (response.compareTo("0") != 0) {
                    try {
                        contentLayout.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.VISIBLE);
                        // The content object must contain gameDetail, gameUtils and userInfo. A
                        // missing one throws JSONException and is caught below, leaving the screen
                        // partly filled.
                        JSONObject obj = new JSONObject(response);
                        JSONObject content = obj.getJSONObject("content");
                        JSONObject gameDetail = content.getJSONObject("gameDetail");
                        JSONObject gameDUtils = content.getJSONObject("gameUtils");
                        JSONObject userInfo = content.getJSONObject("userInfo");
                        // Every optional key is checked with has(), so an absent key keeps the
                        // field's earlier value or default.
                        if (userInfo.has("gameLife")) {
                            userLife.setText(userInfo.getString("gameLife"));
                            AppController.getInstance().getPrefManger().setUserLife(userInfo.getString("gameLife"));
                        }
                        if (gameDUtils.has("useLifeLimit")) {
                            useLifeLimit = gameDUtils.getInt("useLifeLimit");
                        }
                        if (gameDetail.has("gameDate")) {
                            gameDate = gameDetail.getString("gameDate");
                        }
                        if (gameDetail.has("gameNotifyDelay")) {
                            gameNotifyDelay = gameDetail.getInt("gameNotifyDelay");
                        }
                        if (gameDetail.has("gameNotifyTitr")) {
                            gameNotifyTitle = gameDetail.getString("gameNotifyTitr");
                        }
                        if (gameDetail.has("gameNotifyContent")) {
                            gameNotifyContent = gameDetail.getString("gameNotifyContent");
                        }

                        if (gameDUtils.has("ignoreUseLifeFrom")) {
                            ignoreUseLifeFrom = gameDUtils.getInt("ignoreUseLifeFrom");
                        }

                        // The score saved here is what the join listener later compares with
                        // scoreNeed.
                        if (userInfo.has("score")) {
                            AppController.getInstance().getPrefManger().setScore(userInfo.getString("score"));
                        }
                        if (gameDUtils.has("prepareGameMessage")) {
                            prepareGameMessage = gameDUtils.getString("prepareGameMessage");
                        }
                        if (gameDUtils.has("chatActive")) {
                            chatActive = gameDUtils.getInt("chatActive");
                        }
                        if (gameDetail.has("gameId")) {
                            gameId = gameDetail.getString("gameId");
                        }
                        if (gameDetail.has("gameStatusId")) {
                            gameStatusId = gameDetail.getInt("gameStatusId");
                        }
                        if (gameDetail.has("gameAttendees")) {
                            attendsText.setText("" + gameDetail.getString("gameAttendees"));
                        }
                        if (gameDetail.has("scoreNeedText")) {
                            scoreText.setText("" + gameDetail.getString("scoreNeedText"));
                        }
                        if (gameDUtils.has("gameLifeTitle")) {
                            gameLifeTitle.setText("" + gameDUtils.getString("gameLifeTitle"));
                        }
                        if (gameDUtils.has("joinGameTitle")) {
                            joinGameTitle.setText("" + gameDUtils.getString("joinGameTitle"));
                        }
                        if (gameDetail.has("gamePrizeTitle")) {
                            rewardLayout.setVisibility(View.VISIBLE);
                            rewardText.setText(gameDetail.getString("gamePrizeTitle"));
                        }

                        if (gameDetail.has("secretCode")) {
                            secretCode = gameDetail.getString("secretCode");
                        }
                        // Relies on gameId having been parsed just above; the notification is
                        // keyed by the numeric game id.
                        if(calledFromNotification) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(Integer.valueOf(gameId));
                        }
                        // Attendance state 0 means the user has not joined yet, and the button
                        // starts the join flow. State 1 means the user has joined, and the button
                        // only shows an info toast. Other values leave the button's label and
                        // action as they were.
                        if (gameDetail.has("userAttendeStatusId")) {
                            if (gameDetail.getInt("userAttendeStatusId") == 0) {
                                joinButton.setText("شرکت میکنم");
                                joinButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Without a scoreNeed key the click does nothing.
                                        if (gameDetail.has("scoreNeed")) {
                                            try {
                                                // A scoreNeed of "null" or "0" means no threshold,
                                                // so the user joins directly. Otherwise the score
                                                // saved from userInfo is compared with it. For
                                                // example, a score of 40 against a need of 50 opens
                                                // NotEnoughDialog with the server's scoreNeedText.
                                                if (gameDetail.getString("scoreNeed").compareTo("null") != 0 && gameDetail.getString("scoreNeed").compareTo("0") != 0) {
                                                    if (Integer.parseInt(AppController.getInstance().getPrefManger().getScore()) < gameDetail.getInt("scoreNeed")) {
                                                        new NotEnoughDialog(SingleQuiz.this, gameDetail.getString("scoreNeedText")).show();
                                                    } else {
                                                        joinGame();
                                                    }
                                                } else {
                                                    joinGame();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } else if (gameDetail.getInt("userAttendeStatusId") == 1) {
                                // State 1: already joined, so a click only shows an info toast.
                                joinButton.setText("شرکت کردی");
                                joinButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Toasty.info(getApplicationContext(), "شما در این مسابقه شرکت کردید.").show();
                                    }
                                });
                            }
                        }
                        // Status 2 means the game is running, 3 means it can be watched, and 4
                        // means it has ended. Any other value counts as not yet started and gets
                        // the countdown.
                        Log.d("gamestatus", gameStatusId + " --");
                        if (gameStatusId == 2) {
                            startDateText.setVisibility(View.GONE);
                            startTitle.setText("مسابقه شروع شد");
                            // Only users who joined are sent into the running game.
                            if (gameDetail.getInt("userAttendeStatusId") == 1) {
                                // The canGotoGame flag makes sure only the first response that
                                // reports status 2 opens GameActivity. Later poll responses see 1
                                // and do nothing, and onFinish stops scheduling polls once the
                                // flag is set.
                                if (AppController.getInstance().getPrefManger().getCanGotoGame() == 0) {
                                    AppController.getInstance().getPrefManger().setCanGotoGame(1);
                                    Intent intent = new Intent(SingleQuiz.this, GameActivity.class);
                                    Log.d("go", "to game");
                                    intent.putExtra("gameId", gameId);
                                    intent.putExtra("comment", chatActive);
                                    intent.putExtra("prepareGameMessage", prepareGameMessage);
                                    intent.putExtra("canPlayGame", true);
                                    intent.putExtra("useLifeLimit", useLifeLimit);
                                    intent.putExtra("ignoreUseLifeFrom", ignoreUseLifeFrom);
                                    startActivity(intent);
                                    // Finishing here means that returning from the game does not
                                    // land back on this screen.
                                    SingleQuiz.this.finish();

                                }
                            } else {
                                // The game is running but the user did not join, so the countdown
                                // area shows a fixed message in a smaller font.
                                countdownText.setText("شما در این مسابقه شرکت نکردید");
                                countdownText.setTextSize(15);
                                tashoroText.setVisibility(View.GONE);
                                dayText.setVisibility(View.GONE);
                            }

                        } else if (gameStatusId == 3) {
                            // Status 3: the button opens GameActivity with canPlayGame false, so
                            // the user can only watch.
                            tashoroText.setVisibility(View.GONE);
                            joinButton.setText("دیدن بازی");
                            joinButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sets the flag before leaving, so no poll response can launch
                                    // the game a second time.
                                    AppController.getInstance().getPrefManger().setCanGotoGame(1);
                                    Intent intent = new Intent(SingleQuiz.this, GameActivity.class);
                                    intent.putExtra("gameId", gameId);
                                    intent.putExtra("comment", chatActive);
                                    intent.putExtra("prepareGameMessage", prepareGameMessage);
                                    intent.putExtra("canPlayGame", false);
                                    intent.putExtra("useLifeLimit", useLifeLimit);
                                    intent.putExtra("ignoreUseLifeFrom", ignoreUseLifeFrom);
                                    startActivity(intent);
                                    SingleQuiz.this.finish();
                                }
                            });
                            countdownText.setText("مسابقه شروع شد.");
                            startDateText.setVisibility(View.GONE);
                            startTitle.setText("مسابقه شروع شد");
                            countdownText.setTextSize(15);
                            dayText.setVisibility(View.GONE);

                        } else if (gameStatusId == 4) {
                            // Status 4: the button opens SingleGameHistory for this game id.
                            tashoroText.setVisibility(View.GONE);
                            joinButton.setText("مشاهده نتیجه مسابقه");
                            joinButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppController.getInstance().getPrefManger().setCanGotoGame(1);
                                    Intent intent = new Intent(SingleQuiz.this, SingleGameHistory.class);
                                    intent.putExtra("id", gameId);
                                    intent.putExtra("title", "نتیجه مسابقه");
                                    startActivity(intent);
                                    SingleQuiz.this.finish();

                                }
                            });
                            countdownText.setText("مسابقه تمام شد");
                            startDateText.setVisibility(View.GONE);
                            startTitle.setText("مسابقه تمام شد");
                            countdownText.setTextSize(15);
                            dayText.setVisibility(View.GONE);
                        } else {
                            // Clears both dates so that the earlier fetch's values cannot remain
                            // if parsing fails.
                            date = null;
                            date2 = null;
                            // The countdown length is gameDate minus serverDate. Using the
                            // server's clock keeps a wrong device clock from skewing it. For
                            // example, a gap of 3725000 ms gives ticks every second, starting near
                            // "01 : 02 : 05".
                            date = fromISO8601UTC(gameDetail.getString("gameDate"));
                            date2 = fromISO8601UTC(gameDetail.getString("serverDate"));
                            if (date != null) {
                                // If the gap is zero or negative, CountDownTimer calls onFinish at
                                // once. A poll response that still reports the game as not started
                                // therefore schedules the next poll straight away.
                                countDownTimer = new CountDownTimer(date.getTime() - date2.getTime(), 1000) {
                                    @Override
                                    public void onFinish() {
                                        Log.d("result", "end -");
                                        countdownText.setText("در حال آماده سازی");
                                        countdownText.setTextSize(17);
                                        tashoroText.setVisibility(View.GONE);
                                        dayText.setVisibility(View.GONE);
                                        // A new Handler and runnable replace the old ones on each
                                        // finish; onDestroy removes callbacks for the latest ones
                                        // only.
                                        handler = new Handler();
                                        // Polls the game details a limited number of times until the game starts
                                        runnable = new Runnable() {
                                            public void run() {
                                                // Once timeCount reaches 8, polling stops. Counting
                                                // from 1, that allows seven re-fetches per screen
                                                // instance.
                                                if (timeCount > 7) {
                                                    handler.removeCallbacks(runnable);
                                                    return;
                                                }
                                                timeCount++;
                                                getData();
                                            }
                                        };
                                        Log.d("cangogame", AppController.getInstance().getPrefManger().getCanGotoGame() + " -");
                                        // Schedules the next fetch after 2000 ms, but only while
                                        // the game has not been opened from this screen.
                                        if (AppController.getInstance().getPrefManger().getCanGotoGame() == 0) {
                                            handler.postDelayed(runnable, 2000);
                                        }

                                    }

                                    @Override
                                    public void onTick(long leftTimeInMilliseconds) {
                                        // Each tick converts the remaining milliseconds to a
                                        // Period and redraws the text; ToReadableString also
                                        // toggles the day label.
                                        String text = ToReadableString(new Period(leftTimeInMilliseconds));
                                        countdownText.setText(text);
                                    }
                                }.start();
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
                // Only server errors that carry a body are read; timeouts and other network
                // failures show nothing.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.d("eror msg", res + " - ");
                        JSONObject obj = new JSONObject(res);
                        try {
                            // The status is compared as a string. For example, "400" shows
                            // status_text, and "422" shows the farsi message of the first entry in
                            // errors.
                            String status = obj.getString("status");
                            if (status.compareTo("400") == 0) {
                                Toasty.error(SingleQuiz.this, obj.getString("status_text")).show();
                            }
                            if (status.compareTo("422") == 0) {
                                JSONArray errorArray = obj.getJSONArray("errors");
                                JSONObject errorOb = errorArray.getJSONObject(0);
                                JSONObject erroreOb2 = errorOb.getJSONObject("msg");
                                Toasty.error(SingleQuiz.this, erroreOb2.getString("farsi")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException error1) {
                        error1.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The params are built when Volley sends the request, so they use the preferences
                // current at that moment.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("userID", AppController.getInstance().getPrefManger().getUserId());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                // The quiz id from the intent is sent, not the gameId parsed from the response.
                params.put("gameId", quizId);
                return checkParams(params);
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Joins the game: a progress dialog covers the request, the URL includes the server's gameId,
     * and the body carries the secret code. On success it shows the server's result and schedules
     * the reminder.
     */
    private void joinGame() {
        final ProgressDialog d = new ProgressDialog(this);
        d.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.quizapp.example/game/join-hq-game/" + gameId + "/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    d.dismiss();
                    // The message dialog's OK button restarts this activity, so the page reloads
                    // with the new attendance state.
                    showDialog(obj.getJSONObject("content").getString("result"));
                    Log.d("joinResponse", response.toString());
                    // Uses the start time and notification settings saved by the last detail
                    // response.
                    setAlarm(gameId, gameDate, gameNotifyDelay, gameNotifyTitle, gameNotifyContent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                d.dismiss();
                NetworkResponse response = error.networkResponse;
                // A server error with a body shows its status_text in the same dialog; other
                // failures only close the progress dialog.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.d("eror msg", res + " - ");
                        JSONObject obj = new JSONObject(res);
                        showDialog(obj.getString("status_text"));
                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException error1) {
                        error1.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("userID", AppController.getInstance().getPrefManger().getUserId());

                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                // The secret code comes from the detail response. It is sent along with the quiz
                // id from the intent.
                params.put("gameSecret", secretCode);
                params.put("gameId", quizId);
                return checkParams(params);
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Yes/no dialog built on the dialog_join layout. Confirming dismisses it and calls joinGame,
     * and cancelling only dismisses it.
     */
    public class JoinDialog extends Dialog implements
            View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button sendButton,cancelButton;
        TextView messageText;
        String message;
        /**
         * message is inserted into the prompt text as the number of points the join would cost.
         */
        public JoinDialog(Activity activity, String message) {
            super(activity);
            this.activity = activity;
            this.message = message;
        }

        /**
         * Any click that is neither cancel nor send is ignored.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.cancel) {
                if (id == R.id.send) {
                    dismiss();
                    joinGame();
                }
            } else {
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_join);
            dialog = new Dialog(getContext());
            sendButton = (Button) findViewById(R.id.send);
            messageText = (TextView) findViewById(R.id.txt_diag);
            cancelButton = (Button) findViewById(R.id.cancel);
            messageText.setText("آیا مایل به شرکت در این مسابقه با پرداخت "+message+" امتیاز هستید؟");
            sendButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }
    /**
     * Schedules an exact wake-up broadcast to AlarmReceiverNotification, with the page title, the
     * game id as key, and the title and text. A fixed request code of 100 with FLAG_UPDATE_CURRENT
     * means every join reuses one PendingIntent. A new call then replaces the extras and the alarm
     * set by an earlier one.
     */
    public void setAlarm(String id, String startDate, int notiTime, String title, String content){
        Log.d("HHHH", "sdfsfd");
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(SingleQuiz.this, AlarmReceiverNotification.class);
        intent.addCategory(Intent.CATEGORY_APP_MESSAGING);
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("alarmKey", id);
        intent.putExtra("alarmTitle", title);
        intent.putExtra("alarmText", content);


        // Matching intents share one PendingIntent, and AlarmManager.set with that same
        // PendingIntent replaces any alarm already pending for it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(SingleQuiz.this,100,intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Date targetDate = fromISO8601UTC(startDate);
        // notiTime is subtracted in milliseconds. For example, a gameNotifyDelay of 300000 fires
        // five minutes before the start.
        long startTime = targetDate.getTime()-notiTime;
        // Wall-clock time that wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);

    }
    /**
     * Shows an HTML-formatted message with one OK button, then restyles the buttons and the
     * message font. Any exception while building or styling is caught and ignored.
     */
    public void showDialog(String msg){
        try{
            AlertDialog mAlertDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle2)
                    .setMessage(Html.fromHtml(msg))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Finishing and then starting the same intent reloads the screen, so
                            // getData runs again with the original extras.
                            finish();
                            startActivity(getIntent());

                        }
                    })
                    .show();
            TextView messageText = (TextView)mAlertDialog.findViewById(android.R.id.message);
            Button positiveButton = (Button)mAlertDialog.findViewById(android.R.id.button1);
            Button negativeButton = (Button)mAlertDialog.findViewById(android.R.id.button2);
            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            positiveButton.setTextSize(19);
            messageText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/isans.ttf"));
        }catch (Exception e){

        }
    }
    /**
     * Shown when the saved score is below scoreNeed. It reuses the dialog_join layout with its own
     * text, and its confirm button opens StoreActivity, the same target the buy button uses.
     */
    public class NotEnoughDialog extends Dialog implements
            View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button sendButton,cancelButton;
        TextView messageText;
        String message;
        public NotEnoughDialog(Activity activity, String message) {
            super(activity);
            this.activity = activity;
            this.message = message;
        }

        /**
         * Send dismisses the dialog before opening the store, so the dialog is gone when the user
         * comes back.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.cancel) {
                if (id == R.id.send) {
                    dismiss();
                    Intent intent = new Intent(SingleQuiz.this, StoreActivity.class);
                    intent.putExtra("from","game");
                    startActivity(intent);
                }
            } else {
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_join);
            dialog = new Dialog(getContext());
            sendButton = (Button) findViewById(R.id.send);
            messageText = (TextView) findViewById(R.id.txt_diag);
            cancelButton = (Button) findViewById(R.id.cancel);
            // The message and the button labels are set in code, so the shared layout's defaults
            // do not show through.
            messageText.setText("امتیاز شما برای شرکت در این مسابقه کافی نیست.شما میتونید با افزایش امتیاز تو این مسابقه شرکت کنید.");
            sendButton.setText("افزایش امتیاز");
            cancelButton.setText("انصراف");
            sendButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }
}
