/*
 * Runs the live screen of a three-choice quiz game: a socket.io connection pushes each phase of
 * the game, and the activity answers with acknowledgements, answers and chat comments, while
 * Volley POST requests spend an extra life and fetch the final results. onCreate reads the launch
 * extras, binds and sizes the views, then calls socket(), which registers the socket listeners and
 * the tap handlers; socket callbacks run off the UI thread and post their view work through
 * runOnUiThread. A round flows question_up, timer, question_down, answer_up, answerTimer,
 * answer_down, with result_up and result_down at the end and leave closing the game. The handlers
 * share mutable fields such as stillInGame, canUseLife, userLife, selectedAnswer, counterTime and
 * the question and game ids, so the order of events decides what a tap or a reveal does. The three
 * inner dialogs are non-static so their buttons can change that shared state and leave the screen.
 */
package hsp.interchange.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.GameHistoryAdapter;
import hsp.interchange.adapter.MessagesAdapter;
import hsp.interchange.adapter.QuizWinnerAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ChatEditText;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.model.Question;
import hsp.interchange.model.User;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rjsv.circularview.CircleView;
import rjsv.circularview.CircleViewAnimation;
import rjsv.circularview.enumerators.AnimationStyle;

/**
 * Owns the socket for its whole life: socket() creates it at the end of onCreate, and it is
 * disconnected in onDestroy, by the leave dialog or by the leave event. Most state fields are
 * written inside runOnUiThread blocks and read by tap handlers. The exceptions are answer_up's
 * reload of userLife and result_up's parse into resultJson, which happen on the socket thread
 * before the UI work is posted.
 */
public class GameActivity extends AppCompatActivity {

    /**
     * Chat lines from the message event, stored as User objects: name holds the sender's display
     * name, desc the message text and image the avatar id. The list only grows, and the adapter is
     * notified after each append.
     */
    private ArrayList<User> messageList;
    private MessagesAdapter messageAdapter;

    private TextView noWinner;

    /**
     * Winners for the results screen. Any getResult branch that finds at least one winner replaces
     * this with a new list, then hands it to a fresh QuizWinnerAdapter.
     */
    private ArrayList<User> memberList;
    private QuizWinnerAdapter winnerAdapter;

    /**
     * Ring for the question countdown, driven by startTimer. circleView2 below is the ring for the
     * answer-reveal countdown, driven by startTimer2.
     */
    private CircleView circleView;
    private CircleView circleView2;
    private CircleViewAnimation circleViewAnimation;
    /**
     * The last timer started by startTimer or startTimer2. Both assign it, so it only refers to
     * the newest one; runningTimers keeps every timer so each can be cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Seconds allowed for the current question, replaced by the time field of each question_up.
     * The timer handler opens the question on the event whose counter equals this value, so with
     * time 10 the event carrying counter 10 shows the question and starts the ring.
     */
    private int timeCount = 10;
    /**
     * Starts as the gameId extra and is overwritten by every question_up payload. It goes into the
     * join message, every ack, answers, comments, the request bodies and URLs, and the
     * more-winners intent.
     */
    private String gameId = "";
    /**
     * Id of the question on screen, set by question_up and echoed in acks and answer payloads. The
     * use-life dialog receives its own copy through setQuestionId.
     */
    private String quesId = "";
    /**
     * Set by the first accepted answer tap of a question, so later taps only toast. It is cleared
     * by question_up, by question_down and at the end of answer_up.
     */
    private boolean isAnswred = false;
    /**
     * Set when the chat button opens the keyboard. While true, a back press only clears it instead
     * of opening the leave dialog or quitting.
     */
    public boolean isKeyboardOpen = false;
    /**
     * Whether the player may still answer. It starts false for spectators and is cleared in
     * several cases: a miss with no life available, refusing or backing out of the use-life
     * dialog, a failed use-life request, or the answer countdown ending while that dialog is still
     * open.
     */
    boolean stillInGame = true;
    /**
     * Lives the player holds. answer_up reloads it from preferences each round, and a successful
     * use-life request lowers it by one and writes it back.
     */
    int userLife = 0;

    private LeaveDialog leaveDialog;
    private Toolbar mToolbar;
    private Socket mSocket;
    /**
     * A value of 1 shows the chat panel. It is read from the comment extra, which Bundle.getInt
     * returns as 0 when absent, so an intent that has extras but no comment key hides the chat.
     */
    private int showComment = 1;
    UseLifeDialog useLifeDialog;
    private LooseDialog looseDialog;
    /**
     * Every countdown started on this screen, kept so onDestroy can cancel them all. Finished
     * timers are never removed, so each question and reveal adds to it.
     */
    private final ArrayList<CountDownTimer> runningTimers = new ArrayList<>();

    /**
     * True until result_up arrives. While true, back opens LeaveDialog; afterwards back goes
     * straight to MainActivity.
     */
    boolean needsLeaveConfirm = true;
    String prepareGameMessage = "";
    /**
     * False marks the viewer as a spectator: onCreate then clears stillInGame, and answer taps
     * only show the spectator toast.
     */
    boolean canPlayGame = true;
    /**
     * Set before a deliberate disconnect (leave dialog yes, onDestroy) so the disconnect listener
     * does not show the weak-connection warning.
     */
    private boolean leaveGame = false;
    private boolean getAnswer = false;
    private boolean getDecrease = false;
    /**
     * Set by result_up. Once true, pong events keep the network strip hidden instead of showing
     * it.
     */
    private boolean resultup = false;
    /**
     * Payload of the result_up event, parsed on the socket thread. getResult renders from it when
     * the server replies 0, when the reply cannot be parsed, or when the request fails.
     */
    JSONObject resultJson;
    /**
     * The answer tapped for the current question: 0 means none, 1 to 3 the card. It is reset only
     * by question_up and is read by answer_up to colour the reveal and decide whether a life is
     * needed.
     */
    int selectedAnswer = 0;
    /**
     * Maximum lives usable in this game, from the useLifeLimit extra. decreaseLife compares
     * lifeUsedCount against it after each successful use.
     */
    int useLifeLimit = 0;
    /**
     * Lives spent in this game, counted only on a 200 reply from the use-life endpoint.
     */
    int lifeUsedCount = 0;
    /**
     * Whether a miss opens the use-life dialog instead of ending the player's game. answer_up only
     * ever clears it; only a successful decreaseLife sets it again.
     */
    boolean canUseLife = true;
    /**
     * Question index from which lives are no longer offered: answer_up clears canUseLife once
     * questionIndex reaches this value. getInt yields 0 for a missing key, so an absent extra
     * disables lives for any index of 0 or above.
     */
    int ignoreUseLifeFrom = 0;

    /**
     * Used for a 200 ms buzz when a question starts and when its answer is revealed.
     */
    Vibrator vibrator;

    TextView prizeText, attendeesText, winnersText, yourStatusText , questionText , question2Text, first2Text , second2Text, third2Text, firstCounts, secondCounts, thirdCounts, totalQuestionText , questionNumberText, onlineUsers , onlineUsersQ , onlineUsersA,  textCount2, statusText;
    TextView firstText, secondText, thirdText , textCount;
    RelativeLayout commentsLayout, timeoutLayout;
    CardView sendCommentLayout;
    ChatEditText commentEditText;
    FloatingActionButton chatButton;
    ImageView sendCommentButton, netImage;
    View firstPercent, secondPercent, thirdPercent;
    RecyclerView messageRecycler, winnerRecycler, quizRecycler;
    ScrollView questionScroll, question2Scroll;
    CardView firstCard, second2Card, secondCard, third2Card, thirdCard, first2Card, statusLayout;
    LinearLayout moreLayout, winnersLayout, onlineLayout, gameLayout, questionLayout, answerLayout, netLayout;
    ImageView firstAnswerTik, secondAnswerTik, thirdAnswerTik, toolbarBack;
    TextView toolbarTitle, netStatus;

    ConnectionDetector connectionDetector;
    /**
     * decreaseLifeRequest is kept as a field so the answer countdown can cancel a use-life request
     * whose reply has not yet arrived when the countdown reaches zero.
     */
    StringRequest checkAnswerRequest, decreaseLifeRequest;
    /**
     * The latest counter from the timer event. Answer taps are refused while it is 0, which
     * includes the time before the first timer event of the game arrives.
     */
    private int counterTime;
    private int counterTime2;
    /**
     * Seconds of the answer reveal, taken from answer_up's time field when present. answerTimer
     * starts its rings on the event whose counter equals it.
     */
    private int timeCount2;

    private void checkAnswer() {
        userLife = 0;
        checkAnswerRequest = new StringRequest(Request.Method.POST, "https://api.quizgame.example/game/answer-check/" + gameId + "/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ss) {


                        Log.d("seeress", ss.toString());
                        if (ss.compareTo("0") != 0) {
                            try {

                                JSONObject jsonObject = new JSONObject(ss);
                                String status = jsonObject.getString("status");

                                try {
                                    if (status.compareTo("400") == 0) {

                                        Toasty.error(GameActivity.this, jsonObject.getString("status_text")).show();

                                    } else if (status.compareTo("200") == 0) {

                                        getAnswer = true;
                                        JSONObject contentObject = jsonObject.getJSONObject("content");

                                        boolean isQualified = contentObject.getBoolean("isQualified");
                                        if (isQualified) {
                                            stillInGame = true;
                                        } else {
                                            userLife = contentObject.getInt("userLife");
                                        }


                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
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
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.d("eror msg", res + " - ");

                        checkAnswer();


                        JSONObject jsonObject = new JSONObject(res);
                        try {
                            String status = jsonObject.getString("status");

                            if (status.compareTo("400") == 0) {

                            }

                            if (status.compareTo("422") == 0) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("gameId", gameId);
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("questionId", quesId);

                return checkParams(params);
            }
        };

        AppController.getInstance().addToRequestQueue(checkAnswerRequest);

    }

    /**
     * Replaces every null value with an empty string before Volley encodes the form body; for
     * example, a null hash from preferences is sent as password="". Putting an existing key into a
     * HashMap only replaces the value and is not a structural change, so writing during the
     * entrySet loop does not disturb the iteration.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Spends one extra life for questionId by POSTing the game, user, hash and question id to the
     * use-life endpoint; the UseLifeDialog yes button calls it. A 200 reply updates lifeUsedCount,
     * userLife, the stored life count and canUseLife. Any other status, and every Volley error,
     * takes the player out of the game and shows LooseDialog.
     */
    private void decreaseLife(String questionId) {

        Log.d("HTTP REQUEST: decrease", "called");
        decreaseLifeRequest = new StringRequest(Request.Method.POST, "https://api.quizgame.example/game/use-life/" + gameId + "/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ss) {


                        Log.d("HTTP REQUEST: decreaseLife", ss.toString());
                        // A body of exactly 0 is ignored, which leaves lives and canUseLife
                        // untouched.
                        if (ss.compareTo("0") != 0) {
                            try {

                                Log.d("decrease","true");
                                getDecrease = true;

                                JSONObject jsonObject = new JSONObject(ss);
                                String status = jsonObject.getString("status");

                                try {
                                    // Any status other than 200 shows the server's status_text,
                                    // then ends the player's game.
                                    if (status.compareTo("200") != 0) {

                                        Toasty.error(GameActivity.this, jsonObject.getString("status_text")).show();
                                        stillInGame=false;
                                        LooseDialog dialog = new LooseDialog(GameActivity.this);
                                        dialog.show();

                                    } else {

                                        // Worked case with useLifeLimit 2 and userLife 3: the
                                        // first success gives lifeUsedCount 1 and userLife 2, and
                                        // since 2 <= 1 is false, canUseLife stays true. The second
                                        // success gives 2 and 1, and 2 <= 2 turns canUseLife off.
                                        lifeUsedCount++;
                                        userLife--;
                                        // Written back as a string because answer_up rebuilds
                                        // userLife from this preference with Integer.valueOf at
                                        // the start of every reveal.
                                        AppController.getInstance().getPrefManger().setUserLife(String.valueOf(userLife));

                                        if(useLifeLimit<=lifeUsedCount){
                                            canUseLife=false;
                                        }else{
                                            canUseLife=true;
                                        }

                                        // Running out of lives also closes the option whatever the
                                        // limit: with userLife 1 before the call, a success leaves
                                        // 0 and canUseLife false.
                                        if(userLife==0){
                                            canUseLife=false;
                                        }


                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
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
                NetworkResponse networkResponse = error.networkResponse;

                // Both branches of this error listener end the player's game, so a timeout or lost
                // connection while spending a life counts as a loss, just like a rejected request.
                // The server body is only parsed for logging.
                if (error instanceof ServerError && networkResponse != null) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.d("eror msg", res + " - ");

                        stillInGame=false;
                        new LooseDialog(GameActivity.this).show();

                        JSONObject jsonObject = new JSONObject(res);
                        try {
                            String status = jsonObject.getString("status");

                            Log.d("error decrease", jsonObject.toString() + " ");
                            if (status.compareTo("400") == 0) {

                            }

                            if (status.compareTo("422") == 0) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    stillInGame=false;
                    new LooseDialog(GameActivity.this).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // questionId here is the method argument, passed in when the dialog's yes button
                // was pressed, not the quesId field.
                Map<String, String> params = new HashMap<>();
                params.put("gameId", gameId);
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("questionId", questionId);

                Log.d("questtId",questionId+ " -");
                return checkParams(params);
            }
        };

        // Queued through AppController. The reference kept in decreaseLifeRequest is what lets the
        // answerTimer handler cancel it.
        AppController.getInstance().addToRequestQueue(decreaseLifeRequest);

    }

    /**
     * Shows the end-of-game screen: hides the question, answer and chat panels, shows the winners
     * panel, and fills the prize, attendee, winner and personal-status texts plus the winners
     * list. It POSTs the user id, hash and game id to the game-detail endpoint, and a detailed
     * reply also fills the per-question history. A body of 0, a reply that cannot be parsed, or a
     * failed request fall back to the summary held in resultJson. Each branch also rebinds the
     * toolbar back icon and the more-winners row.
     */
    private void getResult() {

        StringRequest collectPointsReq = new StringRequest(Request.Method.POST, "https://api.quizgame.example/game/game-hq-detail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ss) {

                        Log.d("seeress", ss.toString());
                        // A body of 0 means the server sent no detail for this game, so the screen
                        // is built from the result_up payload instead.
                        if (ss.compareTo("0") == 0) {

                            questionLayout.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.GONE);
                            commentsLayout.setVisibility(View.GONE);
                            winnersLayout.setVisibility(View.VISIBLE);

                            // The player is matched to the winners list by display name:
                            // yourStatusText shows creditWon only when a winner's displayName
                            // equals the stored user name exactly.
                            String currentUsername = AppController.getInstance().getPrefManger().getUserName();

                            try {
                                // Each summary field is optional; a missing key leaves whatever
                                // text the view already held.
                                if (resultJson.has("gamePrizeTitle")) {
                                    prizeText.setText(resultJson.getString("gamePrizeTitle"));
                                }
                                if (resultJson.has("gameAttendees")) {
                                    attendeesText.setText(String.valueOf(resultJson.getInt("gameAttendees")));
                                }
                                if (resultJson.has("gameWinners")) {
                                    winnersText.setText(String.valueOf(resultJson.getInt("gameWinners")));
                                }


                                if (resultJson.has("result")) {
                                    JSONObject result = resultJson.getJSONObject("result");
                                    // winners is required inside result. If it is missing, the
                                    // JSONException skips the rest of this block, including hiding
                                    // gameLayout.
                                    JSONArray jsonArray4 = result.getJSONArray("winners");

                                    // Only the entry matching the current user changes
                                    // yourStatusText; if no entry matches, the text keeps its
                                    // previous value.
                                    for (int i = 0; i < jsonArray4.length(); i++) {

                                        JSONObject jsonObject4 = (JSONObject) jsonArray4.get(i);
                                        String displayName = jsonObject4.getString("displayName");

                                        if (currentUsername.equals(displayName)) {
                                            //in winners
                                            yourStatusText.setText(String.valueOf(jsonObject4.getString("creditWon")));
                                        }

                                    }

                                    // After results, the toolbar back icon leaves for MainActivity
                                    // with GoToMosabeghe set to 1 and CanGotoGame set to 0.
                                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity
                                    // forward instead of stacking a new one on this screen.
                                    toolbarBack.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent i = new Intent(GameActivity.this, MainActivity.class);
                                            AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                                            AppController.getInstance().getPrefManger().setCanGotoGame(0);

                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();

                                        }
                                    });

                                    // Opens AllWinnersList and passes this game's id as the id
                                    // extra.
                                    moreLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent i = new Intent(GameActivity.this, AllWinnersList.class);
                                            i.putExtra("id", gameId);
                                            startActivity(i);

                                        }
                                    });

                                    // With no winners, the empty-state text shows and the more row
                                    // hides; otherwise each winner becomes a User carrying the
                                    // display name, avatar and credit won.
                                    if (jsonArray4.length() == 0) {

                                        //no winner
                                        noWinner.setVisibility(View.VISIBLE);
                                        moreLayout.setVisibility(View.GONE);
                                    } else if (jsonArray4.length() > 0) {

                                        noWinner.setVisibility(View.GONE);

                                        memberList = new ArrayList<>();

                                        for (int i = 0; i < jsonArray4.length(); i++) {

                                            JSONObject jsonObject5 = (JSONObject) jsonArray4.get(i);
                                            User user = new User();

                                            user.setName(jsonObject5.getString("displayName"));
                                            user.setImage(jsonObject5.getString("userAvatar"));
                                            user.setDesc(jsonObject5.getString("creditWon"));

                                            memberList.add(user);

                                        }

                                        if (memberList.size() > 0) {
                                            // reverseLayout true lays the horizontal items out
                                            // from the right edge, so the first winner in the
                                            // array appears rightmost.
                                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
                                            winnerRecycler.setLayoutManager(horizontalLayoutManager);
                                            winnerAdapter = new QuizWinnerAdapter(GameActivity.this, memberList);
                                            winnerRecycler.setAdapter(winnerAdapter);
                                            winnerRecycler.setNestedScrollingEnabled(false);
                                        } else {
                                            noWinner.setVisibility(View.GONE);
                                        }
                                    } else {
                                        noWinner.setVisibility(View.VISIBLE);
                                        moreLayout.setVisibility(View.GONE);
                                    }


                                }
                                // Hides the question-history section, which only the detailed
                                // server reply fills.
                                gameLayout.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {

                            // Detailed reply: content.gameDetail carries the summary and the
                            // player's own status as text, content.gameQuestionsData the history,
                            // and content.userWinners the winners. A missing required key lands in
                            // the catch below, which rebuilds the screen from resultJson.
                            try {

                                questionLayout.setVisibility(View.GONE);
                                answerLayout.setVisibility(View.GONE);
                                commentsLayout.setVisibility(View.GONE);
                                winnersLayout.setVisibility(View.VISIBLE);

                                JSONObject jsonObject = new JSONObject(ss);
                                JSONObject jsonObject2 = jsonObject.getJSONObject("content");
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("gameDetail");
                                if (jsonObject3.has("gamePrizeTitle")) {
                                    prizeText.setText(jsonObject3.getString("gamePrizeTitle"));
                                }
                                if (jsonObject3.has("gameAttendees")) {
                                    // Counts are read as strings here, while the socket summary
                                    // reads them with getInt; both end up as plain text in the
                                    // same views.
                                    attendeesText.setText(jsonObject3.getString("gameAttendees"));
                                }
                                if (jsonObject3.has("gameWinners")) {
                                    winnersText.setText(jsonObject3.getString("gameWinners"));
                                }
                                if (jsonObject3.has("userWinnerStatus")) {
                                    yourStatusText.setText(jsonObject3.getString("userWinnerStatus"));
                                }
                                if (jsonObject3.has("userWinnerStatusId")) {
                                    // A userWinnerStatusId of 1 marks this player as a winner and
                                    // adds a congratulation toast on top of the status text.
                                    if (jsonObject3.getString("userWinnerStatusId").compareTo("1") == 0) {
                                        Toasty.success(GameActivity.this.getApplicationContext(), "تبریک شما برنده شدید").show();
                                    }
                                }

                                toolbarBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent i = new Intent(GameActivity.this, MainActivity.class);
                                        AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                                        AppController.getInstance().getPrefManger().setCanGotoGame(0);

                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();

                                    }
                                });

                                moreLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent i = new Intent(GameActivity.this, AllWinnersList.class);
                                        i.putExtra("id", gameId);
                                        startActivity(i);

                                    }
                                });

                                // Each history row carries the question, its answers, the correct
                                // answer, and the player's answer and its status, for
                                // GameHistoryAdapter.
                                ArrayList<Question> questions = new ArrayList<>();

                                if (jsonObject2.has("gameQuestionsData")) {
                                    gameLayout.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray1 = jsonObject2.getJSONArray("gameQuestionsData");
                                    for (int i = 0; i < jsonArray1.length(); i++) {

                                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                                        Question question = new Question();

                                        // questionIndex is stored as the Question id, so history
                                        // rows are identified by their position in the game.
                                        question.setId(jsonObject1.getString("questionIndex"));
                                        question.setQuestionTitle(jsonObject1.getString("questionTitle"));
                                        question.setAnswer1(jsonObject1.getString("answer1"));
                                        question.setAnswer2(jsonObject1.getString("answer2"));
                                        question.setAnswer3(jsonObject1.getString("answer3"));

                                        // answer4 is optional and is only read when present; the
                                        // other fields are required, and a missing one aborts into
                                        // the fallback.
                                        if (jsonObject1.has("answer4")) {
                                            question.setAnswer4(jsonObject1.getString("answer4"));
                                        }
                                        question.setCorrectAnswer(jsonObject1.getString("correctAnswer"));
                                        question.setUserAnswer(jsonObject1.getString("userAnswer"));
                                        question.setUserAnswerStatus(jsonObject1.getString("userAnswerStatus"));

                                        questions.add(question);

                                        Log.d("quest", jsonObject1.getString("questionTitle") + " - " + jsonObject1.getString("answer1"));

                                    }
                                    if (questions.size() > 0) {
                                        GameHistoryAdapter questionsAdapter = new GameHistoryAdapter(GameActivity.this, questions);
                                        // A single-column grid with a fixed-size hint, because
                                        // this list is set once and not changed afterwards.
                                        quizRecycler.setHasFixedSize(true);
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                        quizRecycler.setLayoutManager(gridLayoutManager);
                                        quizRecycler.setAdapter(questionsAdapter);
                                    }
                                }

                                if (jsonObject2.has("userWinners")) {
                                    // getString returns the JSON text of an array value, so a list
                                    // holding one empty object arrives as [{}] and is treated as
                                    // no winners before any entry is read.
                                    if (jsonObject2.getString("userWinners").compareTo("[{}]") == 0) {

                                        //no winner
                                        noWinner.setVisibility(View.VISIBLE);
                                        moreLayout.setVisibility(View.GONE);

                                    } else {
                                        // Non-empty arrays are parsed like the socket summary:
                                        // display name, avatar and credit won for each winner.
                                        JSONArray jsonArray4 = jsonObject2.getJSONArray("userWinners");

                                        if (jsonArray4.length() > 0) {

                                            noWinner.setVisibility(View.GONE);

                                            memberList = new ArrayList<>();

                                            for (int i = 0; i < jsonArray4.length(); i++) {

                                                JSONObject jsonObject5 = (JSONObject) jsonArray4.get(i);
                                                User user = new User();

                                                user.setName(jsonObject5.getString("displayName"));
                                                user.setImage(jsonObject5.getString("userAvatar"));
                                                user.setDesc(jsonObject5.getString("creditWon"));

                                                memberList.add(user);

                                            }

                                            if (memberList.size() > 0) {
                                                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
                                                winnerRecycler.setLayoutManager(horizontalLayoutManager);
                                                winnerAdapter = new QuizWinnerAdapter(GameActivity.this, memberList);
                                                winnerRecycler.setAdapter(winnerAdapter);
                                                winnerRecycler.setNestedScrollingEnabled(false);
                                            } else {
                                                noWinner.setVisibility(View.GONE);
                                            }
                                        } else {
                                            noWinner.setVisibility(View.VISIBLE);
                                            moreLayout.setVisibility(View.GONE);
                                        }

                                    }

                                }

                            } catch (JSONException e) {
                                // A parse failure here can leave the screen half filled, so the
                                // panels are reset and the whole summary is rebuilt from
                                // resultJson, exactly as in the 0 branch.
                                e.printStackTrace();
                                questionLayout.setVisibility(View.GONE);
                                answerLayout.setVisibility(View.GONE);
                                commentsLayout.setVisibility(View.GONE);
                                winnersLayout.setVisibility(View.VISIBLE);

                                String currentUsername = AppController.getInstance().getPrefManger().getUserName();

                                try {
                                    if (resultJson.has("gamePrizeTitle")) {
                                        prizeText.setText(resultJson.getString("gamePrizeTitle"));
                                    }
                                    if (resultJson.has("gameAttendees")) {
                                        attendeesText.setText(String.valueOf(resultJson.getInt("gameAttendees")));
                                    }
                                    if (resultJson.has("gameWinners")) {
                                        winnersText.setText(String.valueOf(resultJson.getInt("gameWinners")));
                                    }


                                    if (resultJson.has("result")) {
                                        JSONObject result = resultJson.getJSONObject("result");
                                        JSONArray jsonArray4 = result.getJSONArray("winners");

                                        for (int i = 0; i < jsonArray4.length(); i++) {

                                            JSONObject jsonObject4 = (JSONObject) jsonArray4.get(i);
                                            String displayName = jsonObject4.getString("displayName");

                                            if (currentUsername.equals(displayName)) {
                                                //in winners
                                                yourStatusText.setText(String.valueOf(jsonObject4.getString("creditWon")));
                                            }

                                        }

                                        toolbarBack.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                Intent i = new Intent(GameActivity.this, MainActivity.class);
                                                AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                                                AppController.getInstance().getPrefManger().setCanGotoGame(0);

                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                                finish();

                                            }
                                        });

                                        moreLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                Intent i = new Intent(GameActivity.this, AllWinnersList.class);
                                                i.putExtra("id", gameId);
                                                startActivity(i);

                                            }
                                        });

                                        if (jsonArray4.length() == 0) {

                                            //no winner
                                            noWinner.setVisibility(View.VISIBLE);
                                            moreLayout.setVisibility(View.GONE);
                                        } else if (jsonArray4.length() > 0) {

                                            noWinner.setVisibility(View.GONE);

                                            memberList = new ArrayList<>();

                                            for (int i = 0; i < jsonArray4.length(); i++) {

                                                JSONObject jsonObject5 = (JSONObject) jsonArray4.get(i);
                                                User user = new User();

                                                user.setName(jsonObject5.getString("displayName"));
                                                user.setImage(jsonObject5.getString("userAvatar"));
                                                user.setDesc(jsonObject5.getString("creditWon"));

                                                memberList.add(user);

                                            }

                                            if (memberList.size() > 0) {
                                                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
                                                winnerRecycler.setLayoutManager(horizontalLayoutManager);
                                                winnerAdapter = new QuizWinnerAdapter(GameActivity.this, memberList);
                                                winnerRecycler.setAdapter(winnerAdapter);
                                                winnerRecycler.setNestedScrollingEnabled(false);
                                            } else {
                                                noWinner.setVisibility(View.GONE);
                                            }
                                        } else {
                                            noWinner.setVisibility(View.VISIBLE);
                                            moreLayout.setVisibility(View.GONE);
                                        }


                                    }
                                    gameLayout.setVisibility(View.GONE);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            }

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Every Volley failure ends here. A server-error body with status 400 toasts
                // status_text, and one with 422 toasts the farsi message of the first entry in
                // errors; the code below then renders the result_up summary whatever the error
                // was.
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.d("eror msg", res + " - ");

                        JSONObject jsonObject = new JSONObject(res);
                        try {
                            String status = jsonObject.getString("status");

                            if (status.compareTo("400") == 0) {

                                Toasty.error(GameActivity.this, jsonObject.getString("status_text")).show();

                            }

                            if (status.compareTo("422") == 0) {

                                Toasty.error(GameActivity.this, jsonObject.getJSONArray("errors").getJSONObject(0).getJSONObject("msg").getString("farsi")).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // Runs for every error type, not only server errors, so the player still gets a
                // results screen built from resultJson.
                questionLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                commentsLayout.setVisibility(View.GONE);
                winnersLayout.setVisibility(View.VISIBLE);

                String currentUsername = AppController.getInstance().getPrefManger().getUserName();

                try {
                    if (resultJson.has("gamePrizeTitle")) {
                        prizeText.setText(resultJson.getString("gamePrizeTitle"));
                    }
                    if (resultJson.has("gameAttendees")) {
                        attendeesText.setText(String.valueOf(resultJson.getInt("gameAttendees")));
                    }
                    if (resultJson.has("gameWinners")) {
                        winnersText.setText(String.valueOf(resultJson.getInt("gameWinners")));
                    }


                    if (resultJson.has("result")) {
                        JSONObject result = resultJson.getJSONObject("result");
                        JSONArray jsonArray4 = result.getJSONArray("winners");

                        for (int i = 0; i < jsonArray4.length(); i++) {

                            JSONObject jsonObject4 = (JSONObject) jsonArray4.get(i);
                            String displayName = jsonObject4.getString("displayName");

                            if (currentUsername.equals(displayName)) {
                                //in winners
                                yourStatusText.setText(String.valueOf(jsonObject4.getString("creditWon")));
                            }

                        }

                        toolbarBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent i = new Intent(GameActivity.this, MainActivity.class);
                                AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                                AppController.getInstance().getPrefManger().setCanGotoGame(0);

                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();

                            }
                        });

                        moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent i = new Intent(GameActivity.this, AllWinnersList.class);
                                i.putExtra("id", gameId);
                                startActivity(i);

                            }
                        });

                        if (jsonArray4.length() == 0) {

                            //no winner
                            noWinner.setVisibility(View.VISIBLE);
                            moreLayout.setVisibility(View.GONE);
                        } else if (jsonArray4.length() > 0) {

                            noWinner.setVisibility(View.GONE);

                            memberList = new ArrayList<>();

                            for (int i = 0; i < jsonArray4.length(); i++) {

                                JSONObject jsonObject5 = (JSONObject) jsonArray4.get(i);
                                User user = new User();

                                user.setName(jsonObject5.getString("displayName"));
                                user.setImage(jsonObject5.getString("userAvatar"));
                                user.setDesc(jsonObject5.getString("creditWon"));

                                memberList.add(user);

                            }

                            if (memberList.size() > 0) {
                                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
                                winnerRecycler.setLayoutManager(horizontalLayoutManager);
                                winnerAdapter = new QuizWinnerAdapter(GameActivity.this, memberList);
                                winnerRecycler.setAdapter(winnerAdapter);
                                winnerRecycler.setNestedScrollingEnabled(false);
                            } else {
                                noWinner.setVisibility(View.GONE);
                            }
                        } else {
                            noWinner.setVisibility(View.VISIBLE);
                            moreLayout.setVisibility(View.GONE);
                        }


                    }
                    gameLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The same credentials as the other requests, passed through checkParams so none
                // is sent as null.
                Map<String, String> params = new HashMap<>();
                Log.d("userID", AppController.getInstance().getPrefManger().getUserId());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("gameId", gameId);

                return checkParams(params);
            }

        };
        AppController.getInstance().addToRequestQueue(collectPointsReq);

    }

    /**
     * Builds a fresh slide-in for the answer bars: it starts one full parent width to the right
     * and moves to the bar's own place over 700 ms, accelerating. A new object is returned per
     * call because each bar runs its own animation at the same time.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(700);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }


    /**
     * Drives the question ring with a library animation plus a CountDownTimer that sets the ring
     * to whole seconds left. The caller sets circleView's progress and maximum to time first, and
     * the animation's duration is taken from that progress value.
     */
    private void startTimer(int time) {

        circleViewAnimation =
                new CircleViewAnimation()
                        .setAnimationStyle(AnimationStyle.CONTINUOUS)
                        .setDuration(circleView.getProgressValue())
                        .setCustomAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        })
                        .setTimerOperationOnFinish(new Runnable() {
                            @Override
                            public void run() {

                            }
                        })
                        .setCustomInterpolator(new LinearInterpolator());

        circleView.startAnimation(circleViewAnimation);

        circleView.setProgressStepAsInteger(true);
        // Seconds are scaled to 950 ms and ticks come every 500 ms. With time 10 the timer runs
        // 9500 ms; second = millisUntilFinished / 950 starts at 10, reads 5 at 4750 ms, and drops
        // to 0 in the last 950 ms.
        countDownTimer = new CountDownTimer(time * 950L, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 950;
                circleView.setProgressValue((int) second);
            }

            @Override
            public void onFinish() {


            }
        }.start();
        // Kept so onDestroy can cancel it even after countDownTimer points at a newer timer.
        runningTimers.add(countDownTimer);


    }

    /**
     * The same countdown as startTimer, but for any ring passed in. The reveal uses it for
     * circleView2 and for the ring inside the use-life dialog, so one answerTimer event can start
     * two timers.
     */
    private void startTimer2(int time, CircleView circleView3) {

        circleViewAnimation =
                new CircleViewAnimation()
                        .setAnimationStyle(AnimationStyle.CONTINUOUS)
                        .setDuration(circleView3.getProgressValue())
                        .setCustomAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        })
                        .setTimerOperationOnFinish(new Runnable() {
                            @Override
                            public void run() {

                            }
                        })
                        .setCustomInterpolator(new LinearInterpolator());

        circleView3.startAnimation(circleViewAnimation);

        circleView3.setProgressStepAsInteger(true);
        // Ticks every 400 ms instead of 500 but keeps the 950 ms-per-second scale: with time 5 the
        // run lasts 4750 ms, the ring starts at 5 and reaches 0 in the last 950 ms.
        countDownTimer = new CountDownTimer(time * 950L, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 950;
                circleView3.setProgressValue((int) second);
            }

            @Override
            public void onFinish() {


            }
        }.start();
        runningTimers.add(countDownTimer);


    }

    /**
     * A back press while the chat keyboard is flagged open only clears the flag. Otherwise, during
     * a game it asks for confirmation through LeaveDialog, and after result_up it returns straight
     * to MainActivity.
     */
    @Override
    public void onBackPressed() {

        Log.d("key open", isKeyboardOpen + " - ");
        if (!isKeyboardOpen) {

            if (needsLeaveConfirm) {
                leaveDialog = new LeaveDialog(this);
                leaveDialog.show();
            } else {
                // The same exit as the results back icon and the leave event: GoToMosabeghe is set
                // to 1 and CanGotoGame to 0, MainActivity is brought forward with
                // FLAG_ACTIVITY_CLEAR_TOP, and this screen is finished.
                Intent i = new Intent(GameActivity.this, MainActivity.class);
                AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                AppController.getInstance().getPrefManger().setCanGotoGame(0);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }

        } else {
            // Consumes this back press so the next one reaches the leave logic.
            isKeyboardOpen = false;
        }

    }

    /**
     * Reads the launch extras, derives the player and life state from them, binds and sizes the
     * views, sets up chat, and builds the reusable use-life dialog. socket() is called last
     * because its listeners and tap handlers use the bound views and useLifeDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Without extras the field defaults stand: no game id, chat shown, the player allowed to
        // play, and no lives usable. With extras, any missing key takes the Bundle default of
        // null, 0 or false.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            gameId = b.getString("gameId");
            showComment = b.getInt("comment");
            prepareGameMessage = b.getString("prepareGameMessage");
            canPlayGame = b.getBoolean("canPlayGame");
            useLifeLimit = b.getInt("useLifeLimit");
            ignoreUseLifeFrom = b.getInt("ignoreUseLifeFrom");
        }

        // Spectators never enter the game, so their first answer_up already takes the out-of-game
        // branch, and their taps show the spectator toast.
        if (!canPlayGame) {
            stillInGame = false;
        }

        // A limit of 0, which includes a missing extra, means a single miss ends the player's
        // game.
        if (useLifeLimit >= 1) {
            canUseLife = true;
        } else {
            canUseLife = false;
        }

        connectionDetector = new ConnectionDetector(GameActivity.this);

        questionScroll = (ScrollView) findViewById(R.id.questionScroll);
        question2Scroll = (ScrollView) findViewById(R.id.question2Scroll);
        questionText = (TextView) findViewById(R.id.question);
        question2Text = (TextView) findViewById(R.id.question2);
        onlineLayout = (LinearLayout) findViewById(R.id.online_layout);
        onlineUsers = (TextView) findViewById(R.id.online_users);
        onlineUsersQ = (TextView) findViewById(R.id.online_users_q);
        onlineUsersA = (TextView) findViewById(R.id.online_users_a);
        totalQuestionText = (TextView) findViewById(R.id.totalQuestion);
        questionNumberText = (TextView) findViewById(R.id.questionNumber);
        messageRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        commentsLayout = (RelativeLayout) findViewById(R.id.comments);
        sendCommentLayout = (CardView) findViewById(R.id.send_comment_layout);
        commentEditText = (ChatEditText) findViewById(R.id.commentEdittext);
        chatButton = (FloatingActionButton) findViewById(R.id.chat);
        sendCommentButton = (ImageView) findViewById(R.id.send_comment);
        moreLayout = (LinearLayout) findViewById(R.id.more);
        statusText = (TextView) findViewById(R.id.statusText);
        statusLayout = (CardView) findViewById(R.id.statusLayout);

        // Until the first question arrives, the status card shows the prepareGameMessage extra;
        // question_up and answer_up hide it.
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(prepareGameMessage);

        prizeText = (TextView) findViewById(R.id.prize);
        attendeesText = (TextView) findViewById(R.id.tedad);
        winnersText = (TextView) findViewById(R.id.winners);
        yourStatusText = (TextView) findViewById(R.id.yourStatus);
        winnerRecycler = (RecyclerView) findViewById(R.id.winnerRecycler);
        quizRecycler = (RecyclerView) findViewById(R.id.quizRecycler);
        netLayout = (LinearLayout) findViewById(R.id.netLayout);
        netStatus = (TextView) findViewById(R.id.netStatus);
        netImage = (ImageView) findViewById(R.id.netImage);
        gameLayout = (LinearLayout) findViewById(R.id.gameLayout);
        firstText = (TextView) findViewById(R.id.firstText);

        first2Text = (TextView) findViewById(R.id.first2Text);
        second2Text = (TextView) findViewById(R.id.second2Text);
        third2Text = (TextView) findViewById(R.id.third2Text);
        firstCounts = (TextView) findViewById(R.id.firstCounts);
        secondCounts = (TextView) findViewById(R.id.secondCounts);
        thirdCounts = (TextView) findViewById(R.id.thirdCounts);

        secondText = (TextView) findViewById(R.id.secondText);
        thirdText = (TextView) findViewById(R.id.thirdText);
        textCount = (TextView) findViewById(R.id.textCount);
        textCount2 = (TextView) findViewById(R.id.textCount2);

        noWinner = (TextView) findViewById(R.id.nowinner);

        firstPercent = findViewById(R.id.firstPercent);
        secondPercent = findViewById(R.id.secondPercent);
        thirdPercent = findViewById(R.id.thirdPercent);

        firstCard = (CardView) findViewById(R.id.first);
        first2Card = (CardView) findViewById(R.id.first2);
        secondCard = (CardView) findViewById(R.id.second);
        second2Card = (CardView) findViewById(R.id.second2);
        thirdCard = (CardView) findViewById(R.id.third);
        third2Card = (CardView) findViewById(R.id.third2);
        circleView = (CircleView) findViewById(R.id.circle_view);
        circleView2 = (CircleView) findViewById(R.id.circle_view2);
        timeoutLayout = (RelativeLayout) findViewById(R.id.timeout);
        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);
        winnersLayout = (LinearLayout) findViewById(R.id.winnersLayout);
        answerLayout = (LinearLayout) findViewById(R.id.answerLayout);
        firstAnswerTik = (ImageView) findViewById(R.id.firstAnswerTik);
        secondAnswerTik = (ImageView) findViewById(R.id.secondAnswerTik);
        thirdAnswerTik = (ImageView) findViewById(R.id.thirdAnswerTik);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarBack = (ImageView) mToolbar.findViewById(R.id.toolbar_back);
        toolbarTitle.setText("نتیجه مسابقه");

        // Sizes come from the screen height kept by AppController: on a 2000 px tall screen each
        // question scroll gets 400 px, each answer card 210 px and the chat panel 500 px. The
        // heights are written into the existing LayoutParams before the first layout pass, which
        // is when they take effect.
        ViewGroup.LayoutParams paramsScroll = questionScroll.getLayoutParams();
        paramsScroll.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.20);

        ViewGroup.LayoutParams paramsScroll2 = question2Scroll.getLayoutParams();
        paramsScroll2.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.20);

        ViewGroup.LayoutParams paramsCard = firstCard.getLayoutParams();
        paramsCard.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.105);

        ViewGroup.LayoutParams paramsCard2 = secondCard.getLayoutParams();
        paramsCard2.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.105);

        ViewGroup.LayoutParams paramsCard3 = thirdCard.getLayoutParams();
        paramsCard3.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.105);

        ViewGroup.LayoutParams paramsCard4 = first2Card.getLayoutParams();
        paramsCard4.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.105);

        ViewGroup.LayoutParams paramsCard5 = second2Card.getLayoutParams();
        paramsCard5.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.105);

        ViewGroup.LayoutParams paramsCard6 = third2Card.getLayoutParams();
        paramsCard6.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.105);

        ViewGroup.LayoutParams paramsComment = commentsLayout.getLayoutParams();
        paramsComment.height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.25);

        // Used by question_up and answer_up for a short buzz when a question opens or its answer
        // is revealed.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Keeps the screen on and lets the window wake the device and show over the lock screen,
        // so a live round is not interrupted by screen timeout or locking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        // The chat panel's visibility is fixed for the whole game by the comment extra; nothing
        // later in the screen toggles commentsLayout except the results view, which hides it.
        if (showComment == 1) {
            commentsLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }

        // Opens the chat input: forces the soft keyboard, swaps the message list and chat button
        // for the input card, and flags the keyboard as open for onBackPressed.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                chatButton.setVisibility(View.GONE);
                messageRecycler.setVisibility(View.GONE);
                sendCommentLayout.setVisibility(View.VISIBLE);
                commentEditText.requestFocus();
                isKeyboardOpen = true;

            }
        });

        // ChatEditText reports the keyboard's back key here; the handler hides the keyboard and
        // restores the message list and chat button.
        commentEditText.setKeyImeChangeListener(new ChatEditText.KeyImeChange() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                    Log.d("back", "now");
                    chatButton.setVisibility(View.VISIBLE);
                    sendCommentLayout.setVisibility(View.GONE);
                    messageRecycler.setVisibility(View.VISIBLE);
                }
            }
        });


        // One vertical column of chat lines; the message event appends to messageList and notifies
        // this adapter.
        messageList = new ArrayList<User>();
        messageAdapter = new MessagesAdapter(GameActivity.this, messageList);
        messageRecycler.setHasFixedSize(true);
        StaggeredGridLayoutManager v = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        messageRecycler.setLayoutManager(v);
        messageRecycler.setItemAnimator(new DefaultItemAnimator());
        messageRecycler.setAdapter(messageAdapter);

        // Built once and reused for every miss. Its views only exist after its first show, which
        // is why answerTimer touches them inside try blocks.
        useLifeDialog = new UseLifeDialog(this);
        socket();

    }


    /**
     * Tear-down order matters: leaveGame is set first so the disconnect listener stays quiet, then
     * every countdown is cancelled and any open dialog dismissed, then the socket closes.
     * leaveDialog exists only after a back press, so its dismissal sits in a try that records any
     * exception to Crashlytics.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the socket disconnect below so that drop is not reported to the user as a
        // weak connection.
        leaveGame = true;
        for (CountDownTimer timer : runningTimers) {
            timer.cancel();
        }
        if (useLifeDialog != null && useLifeDialog.isShowing()) {
            useLifeDialog.dismiss();
        }
        if (looseDialog != null && looseDialog.isShowing()) {
            looseDialog.dismiss();
        }
        mSocket.disconnect();
        try {
            leaveDialog.dismiss();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Moves the view down by its own height over 200 ms. fillAfter keeps it drawn there, while its
     * layout position and touch area stay where they were.
     */
    public void slideDown(View view) {


        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        view.startAnimation(animate);


    }

    /**
     * Makes the view visible, then slides it up from one height below into place over 200 ms.
     * getHeight is 0 until the view has been laid out, in which case nothing moves.
     */
    public void slideUp(View view) {

        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                view.getHeight(),
                0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        view.startAnimation(animate);

    }


    /**
     * Opens the socket.io connection with the user id and hash from preferences in the query
     * string, then registers the game's listeners and tap handlers. If the URI cannot be built,
     * mSocket stays null and none of them is registered.
     */
    public void socket() {
        try {
            IO.Options opts = new IO.Options();
            // Lets the client reconnect by itself after a drop, which is what makes the connect
            // listener's join run again.
            opts.reconnection = true;
            mSocket = IO.socket("https://api.quizgame.example?userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash(), opts);
        } catch (URISyntaxException e) {
            Log.d("tof", e.getMessage());
        }
        if (mSocket != null) {

            mSocket.connect();
            Log.d("connect", "socket");

            // Sends join with the user and game ids on each connect event, so a connection that
            // the client restores after a drop joins the game again.
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                    String userId = "" + AppController.getInstance().getPrefManger().getUserId();
                    String password = "" + AppController.getInstance().getPrefManger().getHash();

                    // The payload is a hand-built JSON string with both ids inside quotes.
                    mSocket.emit("join", "{\"userId\":\"" + userId + "\" ,\"gameId\":\"" + gameId + "\"  }");
                    Log.d("join", "join");

                }
            });

            // The client's ping event is only logged; the round-trip time shown to the user comes
            // from pong.
            mSocket.on("ping", new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                    try {
                        Log.d("SOCKET: ping", args[0] + " -- ");
                    } catch (Exception e) {


                    }

                }
            });

            // pong carries the round-trip time in milliseconds as a Long and drives the network
            // indicator: the strip is shown during play and stays hidden once results are up.
            mSocket.on("pong", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    try {

                        Log.d("SOCKET: pong", args[0] + " -- ");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A null payload leaves both the strip and the icon as they were.
                                if (args[0] != null) {
                                    long ping = (long) args[0];

                                    if (resultup) {
                                        netLayout.setVisibility(View.GONE);
                                    } else {
                                        netLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Under 250 ms shows the green icon, from 250 up to 700 the
                                    // yellow one, 700 and above the red one.
                                    if (ping < 250) {
                                        netImage.setImageResource(R.drawable.greenwifi);
                                    } else if (ping >= 250 && ping < 700) {
                                        netImage.setImageResource(R.drawable.yellowwifi);
                                    } else if (ping >= 700) {
                                        netImage.setImageResource(R.drawable.redwifi);
                                    }

                                }
                            }
                        });

                    } catch (Exception e) {

                        Log.d("pong error", e.getLocalizedMessage() + " ");

                    }
                }
            });

            // A drop during play shows a weak-connection warning and turns the indicator red;
            // drops caused by leaving are skipped through the leaveGame flag.
            mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d("SOCKET: disconnect", " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("error ", "disconnect");
                            // leaveGame is set by the leave dialog and by onDestroy before they
                            // disconnect, which is what separates a chosen exit from a lost
                            // connection here.
                            if (!leaveGame) {

                                Toasty.error(getApplicationContext(), "اینترنت شما ضعیف است و به بازی متصل نیستید.").show();
                                netImage.setImageResource(R.drawable.redwifi);
                            }
                        }
                    });

                }
            });

            // Starts a question: clears the previous choice and answered flag, buzzes, hides the
            // reveal card, stores the time, game and question ids, passes the question id to the
            // use-life dialog, fills the question and its three answers, and acknowledges with
            // question_up_ack. The question panel itself is shown by the timer event.
            mSocket.on("question_up", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: question_up", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                statusLayout.setVisibility(View.GONE);
                                // selectedAnswer is reset only here, so a player who taps nothing
                                // reaches answer_up with 0.
                                selectedAnswer = 0;
                                isAnswred = false;
                                vibrator.vibrate(200);
                                JSONObject jsonObject = new JSONObject(args[0].toString());
                                answerLayout.setVisibility(View.GONE);
                                // time both sizes the countdown and identifies the timer event
                                // that opens the question.
                                timeCount = jsonObject.getInt("time");
                                gameId = jsonObject.getString("gameId");
                                quesId = jsonObject.getString("questionId");
                                // The yes button reads the dialog's id at click time, so a life
                                // spent after a miss names the question most recently announced
                                // here.
                                useLifeDialog.setQuestionId(quesId);
                                Log.d("quesID", quesId + " -");
                                questionNumberText.setText(jsonObject.getString("questionIndex"));
                                if (jsonObject.has("totalQuestions")) {
                                    totalQuestionText.setText(jsonObject.getString("totalQuestions"));
                                }
                                questionText.setText(jsonObject.getString("questionText"));
                                firstText.setText(jsonObject.getString("a1"));
                                secondText.setText(jsonObject.getString("a2"));
                                thirdText.setText(jsonObject.getString("a3"));
                                // Acknowledged only after the question and answers are filled; a
                                // parse error skips the ack.
                                mSocket.emit("question_up_ack", "{\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\"  }");
                                Log.d("timeCount", timeCount + " -");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }
            });

            // Countdown for the open question, with counter running from the question's time down
            // to 0. The event whose counter equals timeCount opens the question view and starts
            // the local ring. Every event updates the number and counterTime, which the answer
            // cards check, and at 0 the ring gives way to the timeout panel after 300 ms.
            mSocket.on("timer", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: timer", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());

                                // Matching timeCount marks the first tick of the question, so the
                                // question panel, ring and number are set up exactly once per
                                // question.
                                if (jsonObject.getInt("counter") == timeCount) {
                                    questionLayout.setVisibility(View.VISIBLE);
                                    answerLayout.setVisibility(View.GONE);
                                    onlineLayout.setVisibility(View.GONE);
                                    timeoutLayout.setVisibility(View.GONE);

                                    // Progress and maximum are both set to the full time so the
                                    // ring starts full; startTimer then reads this progress as its
                                    // animation duration.
                                    circleView.setProgressValue(timeCount);
                                    circleView.setMaximumValue(timeCount);
                                    circleView.setVisibility(View.VISIBLE);
                                    textCount.setVisibility(View.VISIBLE);
                                    textCount.setText("" + timeCount);
                                    startTimer(timeCount);
                                }

                                // counterTime is what the card taps check, so taps are accepted
                                // from the first tick until the counter reaches 0.
                                textCount.setText("" + jsonObject.getInt("counter"));
                                counterTime = jsonObject.getInt("counter");

                                if (jsonObject.getInt("counter") == 0) {

                                    // The 300 ms delay leaves the 0 on screen briefly before the
                                    // ring and number are replaced by the timeout panel.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {


                                            circleView.setVisibility(View.GONE);
                                            textCount.setVisibility(View.GONE);
                                            timeoutLayout.setVisibility(View.VISIBLE);

                                        }
                                    }, 300);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });

            // Closes the question: shows the online panel, clears the answered flag, resets the
            // three card colours that a tap turned grey, and acknowledges with question_down_ack.
            mSocket.on("question_down", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: question_down", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // The payload is parsed but not used; a payload that is not valid
                                // JSON skips the panel changes and the ack.
                                JSONObject jsonObject = new JSONObject(args[0].toString());
                                questionLayout.setVisibility(View.GONE);
                                onlineLayout.setVisibility(View.VISIBLE);
                                isAnswred = false;
                                firstCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                                secondCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                                thirdCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                                mSocket.emit("question_down_ack", "{\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\"  }");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }
            });

            // Reveals the answer: fills the reveal card with the question, answers and vote
            // counts, colours the bars and ticks from correctAnswer and selectedAnswer, sizes the
            // bars from the vote percentages, and acknowledges with answer_up_ack. For a player
            // still in, a miss opens the use-life dialog when canUseLife holds, and otherwise
            // marks them out with LooseDialog.
            mSocket.on("answer_up", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: answer_up", args[0] + " -- ");
                    Log.d("qualy", userLife + " - " + stillInGame);

                    // Reloaded on the socket thread from the preference that decreaseLife writes,
                    // so userLife matches the stored count at each reveal. Integer.valueOf needs
                    // that stored value to be a decimal number.
                    userLife = Integer.valueOf(AppController.getInstance().getPrefManger().getUserLife());

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                statusLayout.setVisibility(View.GONE);
                                vibrator.vibrate(200);
                                JSONObject jsonObject = new JSONObject(args[0].toString());
                                questionLayout.setVisibility(View.GONE);
                                answerLayout.setVisibility(View.VISIBLE);

                                firstCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                                secondCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                                thirdCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                                onlineLayout.setVisibility(View.GONE);
                                question2Text.setText(jsonObject.getString("questionText"));
                                first2Text.setText(jsonObject.getString("a1"));
                                second2Text.setText(jsonObject.getString("a2"));
                                third2Text.setText(jsonObject.getString("a3"));
                                firstCounts.setText("" + jsonObject.getString("a1Count"));
                                secondCounts.setText("" + jsonObject.getString("a2Count"));
                                thirdCounts.setText("" + jsonObject.getString("a3Count"));
                                // time is optional; without it, timeCount2 keeps the previous
                                // reveal's value, and answerTimer matches against that.
                                if (jsonObject.has("time")) {
                                    timeCount2 = jsonObject.getInt("time");
                                }

                                Log.d("answerup-currentanswer",String.valueOf(jsonObject.getInt("questionIndex")));
                                Log.d("answerup-ignore",String.valueOf(ignoreUseLifeFrom));
                                // Worked case with ignoreUseLifeFrom 8: a reveal with index 7 can
                                // still offer a life, while at index 8 canUseLife is cleared
                                // before the miss check, so a miss there ends the game.
                                int currentQuestion=jsonObject.getInt("questionIndex");
                                if(canUseLife){
                                    if(currentQuestion>=ignoreUseLifeFrom){
                                        canUseLife=false;
                                    }
                                }

                                // Having no lives left also turns the offer off, whatever the
                                // limit.
                                if(userLife==0){
                                    canUseLife=false;
                                }

                                // Players still in see their own choice against the correct one.
                                // Players already out, and spectators, get the plain reveal in the
                                // else branch.
                                if (stillInGame) {


                                    // Not answering counts as a miss: only the correct bar turns
                                    // green, and the same life-or-lose decision follows as for a
                                    // wrong tap.
                                    if (selectedAnswer == 0) {

                                        //no answer counts as a wrong answer
                                        if (jsonObject.getInt("correctAnswer") == 1) {

                                            firstPercent.setBackgroundResource(R.drawable.radius_green);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_green);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                        } else if (jsonObject.getInt("correctAnswer") == 2) {

                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_green);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_green);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                        } else if (jsonObject.getInt("correctAnswer") == 3) {

                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_green);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_green);

                                        }

                                        // The dialog is made non-cancelable and unclosable by
                                        // outside touches, so the player has to choose; its own
                                        // back handler counts as refusing.
                                        if (canUseLife) {
                                            useLifeDialog.setCancelable(false);
                                            useLifeDialog.setCanceledOnTouchOutside(false);
                                            useLifeDialog.show();
                                        } else {
                                            stillInGame = false;
                                            new LooseDialog(GameActivity.this).show();
                                        }

                                    } else if (selectedAnswer == 1) {

                                        // Colour scheme used in every branch: the correct bar and
                                        // tick are green, a wrong pick is red, and the rest are
                                        // grey. A correct pick opens no dialog.
                                        if (jsonObject.getInt("correctAnswer") == 1) {

                                            //correct
                                            firstPercent.setBackgroundResource(R.drawable.radius_green);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_green);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                        } else if (jsonObject.getInt("correctAnswer") == 2) {

                                            //incorrect
                                            firstPercent.setBackgroundResource(R.drawable.radius_red);
                                            secondPercent.setBackgroundResource(R.drawable.radius_green);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_red);
                                            secondAnswerTik.setImageResource(R.drawable.tik_green);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                            if (canUseLife) {

                                                useLifeDialog.setCancelable(false);
                                                useLifeDialog.setCanceledOnTouchOutside(false);
                                                useLifeDialog.show();


                                            } else {
                                                stillInGame = false;
                                                new LooseDialog(GameActivity.this).show();
                                            }


                                        } else if (jsonObject.getInt("correctAnswer") == 3) {

                                            //incorrect
                                            firstPercent.setBackgroundResource(R.drawable.radius_red);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_green);

                                            firstAnswerTik.setImageResource(R.drawable.tik_red);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_green);

                                            if (canUseLife) {
                                                useLifeDialog.setCancelable(false);
                                                useLifeDialog.setCanceledOnTouchOutside(false);
                                                useLifeDialog.show();
                                            } else {
                                                stillInGame = false;
                                                new LooseDialog(GameActivity.this).show();
                                            }

                                        }


                                    } else if (selectedAnswer == 2) {

                                        if (jsonObject.getInt("correctAnswer") == 1) {

                                            //incorrect
                                            firstPercent.setBackgroundResource(R.drawable.radius_green);
                                            secondPercent.setBackgroundResource(R.drawable.radius_red);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_green);
                                            secondAnswerTik.setImageResource(R.drawable.tik_red);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                            if (canUseLife) {
                                                useLifeDialog.setCancelable(false);
                                                useLifeDialog.setCanceledOnTouchOutside(false);
                                                useLifeDialog.show();
                                            } else {
                                                stillInGame = false;
                                                new LooseDialog(GameActivity.this).show();
                                            }


                                        } else if (jsonObject.getInt("correctAnswer") == 2) {

                                            //correct
                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_green);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_green);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                        } else if (jsonObject.getInt("correctAnswer") == 3) {

                                            //incorrect
                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_red);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_green);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_red);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_green);

                                            if (canUseLife) {
                                                useLifeDialog.setCancelable(false);
                                                useLifeDialog.setCanceledOnTouchOutside(false);
                                                useLifeDialog.show();
                                            } else {
                                                stillInGame = false;
                                                new LooseDialog(GameActivity.this).show();
                                            }


                                        }


                                    } else if (selectedAnswer == 3) {

                                        if (jsonObject.getInt("correctAnswer") == 1) {

                                            //incorrect
                                            firstPercent.setBackgroundResource(R.drawable.radius_green);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_red);

                                            firstAnswerTik.setImageResource(R.drawable.tik_green);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_red);

                                            if (canUseLife) {
                                                useLifeDialog.setCancelable(false);
                                                useLifeDialog.setCanceledOnTouchOutside(false);
                                                useLifeDialog.show();
                                            } else {
                                                stillInGame = false;
                                                new LooseDialog(GameActivity.this).show();
                                            }


                                        } else if (jsonObject.getInt("correctAnswer") == 2) {

                                            //incorrect
                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_green);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_red);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_green);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_red);

                                            if (canUseLife) {
                                                useLifeDialog.setCancelable(false);
                                                useLifeDialog.setCanceledOnTouchOutside(false);
                                                useLifeDialog.show();
                                            } else {
                                                stillInGame = false;
                                                new LooseDialog(GameActivity.this).show();
                                            }


                                        } else if (jsonObject.getInt("correctAnswer") == 3) {

                                            //correct
                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_green);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_green);

                                        }


                                    }


                                }

                                else {
                                        //out of the game: only show the correct answer
                                        if (jsonObject.getInt("correctAnswer") == 1) {

                                            firstPercent.setBackgroundResource(R.drawable.radius_green);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_green);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                        } else if (jsonObject.getInt("correctAnswer") == 2) {

                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_green);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_grey);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_green);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_gray);

                                        } else if (jsonObject.getInt("correctAnswer") == 3) {

                                            firstPercent.setBackgroundResource(R.drawable.radius_grey);
                                            secondPercent.setBackgroundResource(R.drawable.radius_grey);
                                            thirdPercent.setBackgroundResource(R.drawable.radius_green);

                                            firstAnswerTik.setImageResource(R.drawable.tik_gray);
                                            secondAnswerTik.setImageResource(R.drawable.tik_gray);
                                            thirdAnswerTik.setImageResource(R.drawable.tik_green);

                                        }
                                    }


                                // Bar weights keep tiny shares visible: 0 becomes 5, and 1 to 5
                                // get 5 added (so 3 is shown as 8), while 6 and above are used as
                                // given. The else branch reads the same key again, so it starts
                                // from the same value.
                                int firstWeight = jsonObject.getInt("a1Percentage");
                                if (firstWeight == 0) {
                                    firstWeight = 5;
                                } else {
                                    firstWeight = jsonObject.getInt("a1Percentage");
                                    if (firstWeight <= 5) {
                                        firstWeight += 5;
                                    }
                                }
                                int secondWeight = jsonObject.getInt("a2Percentage");
                                if (secondWeight == 0) {
                                    secondWeight = 5;
                                } else {
                                    secondWeight = jsonObject.getInt("a2Percentage");
                                    if (secondWeight <= 5) {
                                        secondWeight += 5;
                                    }
                                }
                                int thirdWeight = jsonObject.getInt("a3Percentage");
                                if (thirdWeight == 0) {
                                    thirdWeight = 5;
                                } else {
                                    thirdWeight = jsonObject.getInt("a3Percentage");
                                    if (thirdWeight <= 5) {
                                        thirdWeight += 5;
                                    }
                                }

                                // Widths are a share of 85% of the screen width: on a 1080 px
                                // screen the base is 918 px, so a weight of 40 gives 918 * 40 /
                                // 100 = 367 px, and the minimum weight of 5 gives 45 px.
                                ViewGroup.LayoutParams paramsFirstPercent = firstPercent.getLayoutParams();
                                paramsFirstPercent.width = ((int) (((AppController) getApplicationContext()).getScreenWidth() * 0.85)) * firstWeight / 100;

                                ViewGroup.LayoutParams paramsSecondPercent = secondPercent.getLayoutParams();
                                paramsSecondPercent.width = ((int) (((AppController) getApplicationContext()).getScreenWidth() * 0.85)) * secondWeight / 100;

                                ViewGroup.LayoutParams paramsThirdPercent = thirdPercent.getLayoutParams();
                                paramsThirdPercent.width = ((int) (((AppController) getApplicationContext()).getScreenWidth() * 0.85)) * thirdWeight / 100;

                                // Each bar slides in from the right with its own animation object
                                // from inFromRightAnimation.
                                firstPercent.startAnimation(inFromRightAnimation());
                                secondPercent.startAnimation(inFromRightAnimation());
                                thirdPercent.startAnimation(inFromRightAnimation());

                                // Acknowledged after the bars are set; a JSON error anywhere above
                                // skips both the layout work and the ack.
                                mSocket.emit("answer_up_ack", "{\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\"  }");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Cleared after the reveal whether or not parsing succeeded.
                            isAnswred = false;


                        }
                    });


                }
            });

            // Countdown for the reveal. The event whose counter equals timeCount2 starts the
            // reveal ring and, if the dialog's views exist, the dialog ring too, and every event
            // updates both numbers and counterTime2. At 0, after 300 ms, a pending use-life
            // request is cancelled for a player still in, and a dialog still open is dismissed as
            // a loss.
            mSocket.on("answerTimer", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: answerTimer", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                Log.d("timer socket", String.valueOf(args[0]) + " -- ");


                                JSONObject jsonObject = new JSONObject(args[0].toString());

                                // Matching timeCount2 marks the first tick of the reveal, so both
                                // rings are set up once per reveal.
                                if (jsonObject.getInt("counter") == timeCount2) {
                                    circleView2.setProgressValue(timeCount2);
                                    circleView2.setMaximumValue(timeCount2);
                                    circleView2.setVisibility(View.VISIBLE);
                                    textCount2.setVisibility(View.VISIBLE);
                                    textCount2.setText("" + timeCount2);
                                    startTimer2(timeCount2, circleView2);

                                    // circleViewDialog and textCountDialog are assigned in the
                                    // dialog's onCreate, which runs on its first show. Before that
                                    // these calls fail, and the empty catch skips the dialog ring.
                                    try {

                                        useLifeDialog.circleViewDialog.setProgressValue(timeCount2);
                                        useLifeDialog.circleViewDialog.setMaximumValue(timeCount2);
                                        useLifeDialog.circleViewDialog.setVisibility(View.VISIBLE);
                                        useLifeDialog.textCountDialog.setVisibility(View.VISIBLE);
                                        useLifeDialog.textCountDialog.setText("" + timeCount2);
                                        startTimer2(timeCount2, useLifeDialog.circleViewDialog);

                                    } catch (Exception e) {

                                    }
                                }

                                // The same guard for the dialog's number, which is updated on
                                // every event even while the dialog is hidden.
                                try {
                                    useLifeDialog.textCountDialog.setText("" + jsonObject.getInt("counter"));

                                } catch (Exception e4) {

                                }

                                try {
                                    textCount2.setText("" + jsonObject.getInt("counter"));
                                    counterTime2 = jsonObject.getInt("counter");

                                    // Only the final 0 schedules the close-out below; earlier
                                    // counters just update the text.
                                    if (jsonObject.getInt("counter") == 0) {

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Cancelling a Volley request stops a reply that has
                                                // not yet arrived from reaching decreaseLife's
                                                // listeners. If no request was ever made, the field
                                                // is null, and the exception is recorded to
                                                // Crashlytics.
                                                if (stillInGame) {

                                                    try {

                                                        decreaseLifeRequest.cancel();

                                                    } catch (Exception e) {
                                                        FirebaseCrashlytics.getInstance().recordException(e);
                                                    }

                                                }


                                                // Hides the reveal number once the countdown ends.
                                                textCount2.setVisibility(View.GONE);
                                                // If the dialog is still open at 0, the player never
                                                // chose, so it counts as refusing the life.
                                                if (useLifeDialog != null && useLifeDialog.isShowing()) {
                                                    useLifeDialog.dismiss();
                                                    stillInGame =false;
                                                    LooseDialog dialog2 = new LooseDialog(GameActivity.this);
                                                    dialog2.show();
                                                }

                                            }
                                        }, 300);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });

            // Ends the reveal: hides the answer card, shows the online panel and acknowledges with
            // answer_down_ack; a payload that is not valid JSON skips all three.
            mSocket.on("answer_down", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: answer_down", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());
                                answerLayout.setVisibility(View.GONE);
                                onlineLayout.setVisibility(View.VISIBLE);

                                mSocket.emit("answer_down_ack", "{\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\"  }");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }
            });

            // Final results. The payload is parsed on the socket thread into resultJson before the
            // UI work is posted, so getResult finds it set; a parse failure leaves the previous
            // value in place.
            mSocket.on("result_up", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: result_up", args[0] + " -- ");
                    try {

                        resultJson = new JSONObject(args[0].toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            netLayout.setVisibility(View.GONE);
                            resultup = true;
                            // From here on, back leaves without confirmation and the network strip
                            // stays hidden.
                            needsLeaveConfirm = false;
                            getResult();
                        }
                    });


                }
            });

            // Hides the winners panel, shows the online panel and acknowledges with
            // result_down_ack, which still carries the last question id.
            mSocket.on("result_down", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: result_down", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());

                                winnersLayout.setVisibility(View.GONE);
                                onlineLayout.setVisibility(View.VISIBLE);

                                mSocket.emit("result_down_ack", "{\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\"  }");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }
            });

            // Appends a chat line and scrolls the list toward it; a message missing any of the
            // three keys is dropped by the JSONException.
            mSocket.on("message", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: message", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());

                                User user = new User();
                                user.setName(jsonObject.getString("userDisplayName"));
                                user.setDesc(jsonObject.getString("message"));
                                user.setImage(jsonObject.getString("avatarId"));
                                messageList.add(user);
                                messageAdapter.notifyDataSetChanged();

                                // Scroll amount, worked through: with the panel's bottom at 1800
                                // px, the list 500 px tall, no bottom padding and the panel's top
                                // at 1300 px, the difference is 1300, so the list scrolls by
                                // min(1300, 1300) = 1300 px. A difference or top offset that is
                                // not positive means no scroll.
                                int lastItemDiffBottom = commentsLayout.getBottom() - messageRecycler.getHeight();
                                if (lastItemDiffBottom > 0) {
                                    int topOffset = commentsLayout.getTop();
                                    if (topOffset > 0) {
                                        messageRecycler.smoothScrollBy(0, Math.min(lastItemDiffBottom + messageRecycler.getPaddingBottom(), topOffset));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }
            });

            // The same online count goes to the waiting, question and answer panels, so whichever
            // is visible shows it.
            mSocket.on("game_stats", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {

                    Log.d("SOCKET: game_stats", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());

                                onlineUsers.setText(jsonObject.getString("totalUsers"));
                                onlineUsersQ.setText(jsonObject.getString("totalUsers"));
                                onlineUsersA.setText(jsonObject.getString("totalUsers"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }
            });

            // Server-side end of the game: disconnects, shows a game-over toast, and leaves for
            // MainActivity with the same preference flags as the back exit.
            mSocket.on("leave", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {


                    Log.d("SOCKET: leave", args[0] + " -- ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                mSocket.disconnect();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                            Toasty.info(GameActivity.this, "بازی به اتمام رسید").show();
                            Intent i = new Intent(GameActivity.this, MainActivity.class);
                            AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                            AppController.getInstance().getPrefManger().setCanGotoGame(0);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();

                        }
                    });


                }
            });

            // The keyboard's Go action sends the comment with the same steps as the send icon.
            // Returning true marks the action as handled; any other action returns false and gets
            // the default handling.
            commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                    if (actionId == EditorInfo.IME_ACTION_GO) {

                        // Empty input only shows a nothing-written toast and leaves the input card
                        // open.
                        if (commentEditText.getText().length() > 0) {

                            Log.d("is connect", mSocket.connected() + " --");

                            // the message is quoted so typed quotes cannot break the payload
                            mSocket.emit("comment", "{\"message\":" + JSONObject.quote(commentEditText.getText().toString()) + " ,\"gameId\":\"" + gameId + "\"  }");
                            commentEditText.setText("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);

                            chatButton.setVisibility(View.VISIBLE);
                            messageRecycler.setVisibility(View.VISIBLE);
                            sendCommentLayout.setVisibility(View.GONE);

                        } else {
                            Toasty.info(GameActivity.this, "چیزی ننوشته اید").show();
                        }

                        return true;
                    }

                    return false;
                }
            });

            // Send icon: emits the comment event if there is text, clears the field, hides the
            // keyboard, and swaps the input card back for the message list.
            sendCommentButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View view) {

                    if (commentEditText.getText().length() > 0) {

                        Log.d("is connect", mSocket.connected() + " --");

                        // the message is quoted so typed quotes cannot break the payload
                        mSocket.emit("comment", "{\"message\":" + JSONObject.quote(commentEditText.getText().toString()) + " ,\"gameId\":\"" + gameId + "\"  }");
                        commentEditText.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);

                        chatButton.setVisibility(View.VISIBLE);
                        messageRecycler.setVisibility(View.VISIBLE);
                        sendCommentLayout.setVisibility(View.GONE);

                    } else {
                        Toasty.info(GameActivity.this, "چیزی ننوشته اید").show();
                    }

                }
            });


            // Answer card 1. The guards run in order: spectator, player out, time up (counterTime
            // 0), already answered, socket disconnected. Only when all pass is the card greyed,
            // isAnswred set, selectedAnswer recorded, and the answer emitted with userAnswer 1.
            firstCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (canPlayGame) {
                        if (stillInGame) {

                            if (counterTime != 0) {

                                if (isAnswred) {
                                    Toasty.info(GameActivity.this, "شما به این سوال جواب داده اید.").show();
                                } else {

                                    // Checked before marking the answer, so a tap refused for lack
                                    // of connection leaves the player free to tap again once
                                    // connected.
                                    if (mSocket.connected()) {

                                        // The grey background shows the pick until question_down
                                        // or answer_up resets all three cards to white.
                                        firstCard.setCardBackgroundColor(getResources().getColor(R.color.verylightgray));
                                        isAnswred = true;
                                        selectedAnswer = 1;
                                        String userId = "" + AppController.getInstance().getPrefManger().getUserId();
                                        mSocket.emit("answer", "{\"userId\":\"" + userId + "\" ,\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\" ,\"userAnswer\":\"1\"  }");
                                        Log.d("answer", "first");
                                    } else {
                                        Toasty.warning(GameActivity.this, getResources().getString(R.string.error_submit_answer)).show();
                                    }
                                }
                            } else {
                                Toasty.warning(GameActivity.this, getResources().getString(R.string.timesup)).show();
                            }
                        } else {
                            Toast toast = Toasty.error(GameActivity.this, getResources().getString(R.string.you_loose));
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toasty.error(GameActivity.this, "تماشاگر این بازی هستی");
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }


                }
            });

            // Answer card 2: the same guard chain as card 1, sending userAnswer 2.
            secondCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (canPlayGame) {
                        if (stillInGame) {

                            if (counterTime != 0) {

                                if (isAnswred) {
                                    Toasty.info(GameActivity.this, "شما به این سوال جواب داده اید.").show();
                                } else {

                                    if (mSocket.connected()) {

                                        secondCard.setCardBackgroundColor(getResources().getColor(R.color.verylightgray));
                                        isAnswred = true;
                                        selectedAnswer = 2;
                                        String userId = "" + AppController.getInstance().getPrefManger().getUserId();
                                        mSocket.emit("answer", "{\"userId\":\"" + userId + "\" ,\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\" ,\"userAnswer\":\"2\"  }");
                                        Log.d("answer", "second");
                                    } else {
                                        Toasty.warning(GameActivity.this, getResources().getString(R.string.error_submit_answer)).show();
                                    }
                                }
                            } else {
                                Toasty.warning(GameActivity.this, getResources().getString(R.string.timesup)).show();
                            }
                        } else {
                            Toast toast = Toasty.error(GameActivity.this, getResources().getString(R.string.you_loose));
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toasty.error(GameActivity.this, "تماشاگر این بازی هستی");
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }


                }
            });

            // Answer card 3: the same guard chain as card 1, sending userAnswer 3.
            thirdCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (canPlayGame) {
                        if (stillInGame) {

                            Log.d("timecount", timeCount + " ");
                            if (counterTime != 0) {

                                if (isAnswred) {
                                    Toasty.info(GameActivity.this, "شما به این سوال جواب داده اید.").show();
                                } else {

                                    if (mSocket.connected()) {

                                        thirdCard.setCardBackgroundColor(getResources().getColor(R.color.verylightgray));
                                        isAnswred = true;
                                        selectedAnswer = 3;
                                        String userId = "" + AppController.getInstance().getPrefManger().getUserId();
                                        mSocket.emit("answer", "{\"userId\":\"" + userId + "\" ,\"questionId\":\"" + quesId + "\" ,\"gameId\":\"" + gameId + "\" ,\"userAnswer\":\"3\"  }");
                                        Log.d("answer", "third");
                                    } else {
                                        Toasty.warning(GameActivity.this, getResources().getString(R.string.error_submit_answer)).show();
                                    }
                                }
                            } else {
                                Toasty.warning(GameActivity.this, getResources().getString(R.string.timesup)).show();
                            }


                        } else {
                            Toast toast = Toasty.error(GameActivity.this, getResources().getString(R.string.you_loose));
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toasty.error(GameActivity.this, "تماشاگر این بازی هستی");
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }


                }
            });


        } else {
            // Reached only when IO.socket threw; the screen then has no socket listeners, answer
            // handlers or comment handlers.
            Log.d("socket", " null");
        }

    }


    /**
     * Confirmation shown by onBackPressed during play, built on the dialog_leave layout with its
     * title hidden. Yes quits the game; no or back only closes the dialog.
     */
    public class LeaveDialog extends Dialog {

        public Dialog d;
        public TextView title;
        Button yesButton, noButton;
        public Activity c;

        public LeaveDialog(Activity a) {
            super(a);
            c = a;
        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_leave);


            yesButton = (Button) findViewById(R.id.yes);
            title = (TextView) findViewById(R.id.title);
            noButton = (Button) findViewById(R.id.no);


            title.setVisibility(View.GONE);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before disconnecting so the disconnect listener treats the drop as
                    // chosen.
                    leaveGame = true;

                    try {
                        mSocket.disconnect();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }


                    Intent i = new Intent(GameActivity.this, MainActivity.class);
                    // comebackgame true is passed to MainActivity alongside the usual
                    // GoToMosabeghe and CanGotoGame flags.
                    i.putExtra("comebackgame", true);
                    AppController.getInstance().getPrefManger().setGoToMosabeghe(1);
                    AppController.getInstance().getPrefManger().setCanGotoGame(0);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            });

            // Closing the dialog keeps the socket and the game running.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }


    }

    /**
     * Loss notice built on the dialog_leave layout, with the no and close buttons hidden and a
     * single acknowledging button; it is shown each time the player is marked out.
     */
    public class LooseDialog extends Dialog {

        public Dialog d;
        private TextView diag_text;
        Button yesButton, noButton;
        ImageView closeButton;
        public Activity c;

        public LooseDialog(Activity a) {
            super(a);
            c = a;
            // Each new instance replaces looseDialog, so onDestroy dismisses the most recent one
            // if it is still showing.
            looseDialog = this;
        }

        /**
         * Back just closes the notice; the player stays out.
         */
        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_leave);


            diag_text = (TextView) findViewById(R.id.diag_text);
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            closeButton = (ImageView) findViewById(R.id.close);

            // Only the yes button remains, relabelled as an acknowledgement that closes the
            // notice.
            noButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            diag_text.setText("متاسفانه باختی !");
            yesButton.setText("باشه:(");

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();

                }
            });

        }


    }

    /**
     * Offers to spend an extra life after a miss. It is built once in onCreate and shown on each
     * miss while canUseLife holds. Yes calls decreaseLife and closes the dialog; no, back, or the
     * answer countdown reaching zero all mark the player out and show LooseDialog. Its ring and
     * counter are public so answerTimer can drive them.
     */
    public class UseLifeDialog extends Dialog {

        public Dialog d;
        public TextView diag_text, title, textCountDialog;
        Button yesButton, noButton;
        public CircleView circleViewDialog;
        public Activity c;


        /**
         * Set by question_up through setQuestionId and read when yes is tapped, so the spent life
         * names the question announced last.
         */
        String questionId;

        public UseLifeDialog(Activity a) {
            super(a);
            c = a;
        }

        /**
         * Back dismisses the dialog directly, so setCancelable(false) does not block it. Like
         * the no button, this marks the player out.
         */
        @Override
        public void onBackPressed() {
            dismiss();
            stillInGame=false;
            new LooseDialog(GameActivity.this).show();
        }

        /**
         * Runs once, on the first show; later shows reuse the same views and listeners.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_leave);


            diag_text = (TextView) findViewById(R.id.diag_text);
            title = (TextView) findViewById(R.id.title);
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);

            textCountDialog = (TextView) findViewById(R.id.textCountDialog);
            circleViewDialog = (CircleView) findViewById(R.id.circle_view_dialog);

            // The ring and counter are made visible at creation; answerTimer fills them with the
            // reveal countdown.
            textCountDialog.setVisibility(View.VISIBLE);
            circleViewDialog.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);

            diag_text.setText("سوال رو اشتباه جواب دادی . میخوای از جون اضافت استفاده کنی ؟");

            // Logs the id held when the dialog is first created; later ids are only seen by the
            // yes button.
            Log.d("quesID", questionId + " -");
            // decreaseLife only queues an asynchronous request, so the dialog closes at once and
            // the outcome arrives later through decreaseLife's listeners.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseLife(questionId);
                    dismiss();
                }
            });

            // Refusing ends the player's game right away, and no request is sent.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    stillInGame=false;
                    new LooseDialog(GameActivity.this).show();
                }
            });

        }

        public String getQuestionId() {
            return questionId;
        }

        /**
         * Called by question_up for every new question.
         */
        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

    }

}
