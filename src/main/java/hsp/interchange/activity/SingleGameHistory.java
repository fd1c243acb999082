/*
 * Shows the results of one finished quiz game. A single POST sends the stored user id, the hash
 * and the game id, and the JSON answer fills the summary texts and two lists. onCreate reads the
 * extras, then binds all views and sets up both RecyclerViews before getResult runs, because the
 * response handler writes into those fields. Questions go to GameHistoryAdapter and winners to
 * QuizWinnerAdapter. A "0" reply leaves the views unfilled, and a JSONException stops filling at
 * the point where it was thrown.
 */
package hsp.interchange.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.GameHistoryAdapter;
import hsp.interchange.adapter.QuizWinnerAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Question;
import hsp.interchange.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Result page of one finished quiz game ("id", "title"): prize, attendees, winners and the
 * user's status, the questions with the right and the user's answers, and the winners, from
 * game-hq-detail as GameActivity reads it at the end of a game.
 */
public class SingleGameHistory extends AppCompatActivity {

    /**
     * From the "id" extra; when it is null, getParams sends an empty gameId.
     */
    private String gameId;
    /**
     * Summary views filled from gameDetail, plus the message shown when there are no winners.
     */
    private TextView prizeText, attendeesText, winnersText, statusText, nothingText;
    private RecyclerView quizRecycler, winnerRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameresult);

        // Defaults to empty, so the toolbar title is blank when the intent has no extras.
        String title = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameId = extras.getString("id");
            title = extras.getString("title");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prizeText = (TextView) findViewById(R.id.prize);
        attendeesText = (TextView) findViewById(R.id.attends);
        winnersText = (TextView) findViewById(R.id.winners);
        statusText = (TextView) findViewById(R.id.yourStatus);
        nothingText = (TextView) findViewById(R.id.nowinner);
        quizRecycler = (RecyclerView) findViewById(R.id.quizRecycler);
        winnerRecycler = (RecyclerView) findViewById(R.id.winnerRecycler);
        // Both lists need a layout manager before adapters are set in the response handler.
        quizRecycler.setLayoutManager(new LinearLayoutManager(this));
        quizRecycler.setNestedScrollingEnabled(false);
        // Horizontal and reversed, so in a left-to-right layout the first winner appears at the
        // right end.
        winnerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));

        // Called unconditionally; there is no connectivity check on this screen.
        getResult();
    }

    private void getResult() {
        StringRequest req = new StringRequest(Request.Method.POST, "https://api.quizgame.example/game/game-hq-detail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("game result", response);
                        // Hidden for every reply, including the bare "0" case.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // A bare "0" body is handled before JSON parsing, which would throw on it.
                        if (response.compareTo("0") == 0)
                            return;
                        try {
                            JSONObject content = new JSONObject(response).getJSONObject("content");
                            JSONObject detail = content.getJSONObject("gameDetail");
                            // optString shows empty text for any missing summary field.
                            prizeText.setText(detail.optString("gamePrizeTitle"));
                            attendeesText.setText(detail.optString("gameAttendees"));
                            winnersText.setText(detail.optString("gameWinners"));
                            statusText.setText(detail.optString("userWinnerStatus"));

                            ArrayList<Question> questions = new ArrayList<>();
                            JSONArray questionsData = content.optJSONArray("gameQuestionsData");
                            // A missing question array gives an empty list instead of an
                            // exception.
                            for (int i = 0; questionsData != null && i < questionsData.length(); i++) {
                                JSONObject q = questionsData.getJSONObject(i);
                                Question question = new Question();
                                // questionIndex becomes the question id. Only answer4 is optional
                                // here; any other missing key throws and skips the rest of the
                                // page, winners included.
                                question.setId(q.getString("questionIndex"));
                                question.setQuestionTitle(q.getString("questionTitle"));
                                question.setAnswer1(q.getString("answer1"));
                                question.setAnswer2(q.getString("answer2"));
                                question.setAnswer3(q.getString("answer3"));
                                if (q.has("answer4"))
                                    question.setAnswer4(q.getString("answer4"));
                                question.setCorrectAnswer(q.getString("correctAnswer"));
                                question.setUserAnswer(q.getString("userAnswer"));
                                question.setUserAnswerStatus(q.getString("userAnswerStatus"));
                                questions.add(question);
                            }
                            quizRecycler.setAdapter(new GameHistoryAdapter(SingleGameHistory.this, questions));

                            ArrayList<User> winners = new ArrayList<>();
                            JSONArray winnersData = content.optJSONArray("userWinners");
                            for (int i = 0; winnersData != null && i < winnersData.length(); i++) {
                                JSONObject w = winnersData.getJSONObject(i);
                                // Winner entries without displayName are skipped; the kept ones
                                // must also carry userAvatar and creditWon.
                                if (!w.has("displayName"))
                                    continue;
                                User user = new User();
                                user.setName(w.getString("displayName"));
                                user.setImage(w.getString("userAvatar"));
                                // The desc field carries the credit won, for QuizWinnerAdapter to
                                // display.
                                user.setDesc(w.getString("creditWon"));
                                winners.add(user);
                            }
                            // The no-winner text appears only when no named winner was kept.
                            nothingText.setVisibility(winners.size() == 0 ? View.VISIBLE : View.GONE);
                            winnerRecycler.setAdapter(new QuizWinnerAdapter(SingleGameHistory.this, winners));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see game", "Error: " + error.getMessage());
                // On a network error the progress bar is hidden and nothing else is shown.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        }) {
            // Volley calls getParams while building the POST body, so the credentials are read at
            // send time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                // Sends an empty value instead of null, which the parameter encoding could not
                // handle.
                params.put("gameId", gameId == null ? "" : gameId);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }
}
