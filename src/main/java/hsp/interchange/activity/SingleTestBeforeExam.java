/*
 * Turns the loaded content JSON into exam data and enables the start button. SingleBlog calls
 * onContentLoaded with the content object. It parses practiceData into a new Word list, clears and
 * then refills the after-practice values, and wires the submit button only when at least one
 * question exists. The button launches SingleTestExamNew with the id, type and time. The statics
 * outlive this screen, so later screens see whatever content was loaded last.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import hsp.interchange.R;
import hsp.interchange.model.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The page before an exam (content type 7): the SingleBlog page of content "id" and a start
 * button. Loading it fills the statics the exam and answer-sheet screens read: the questions
 * (wordItems), the ad settings and the after-exam text and media.
 */
public class SingleTestBeforeExam extends SingleBlog {

    /**
     * Replaced as a whole on each load, never cleared in place.
     */
    public static ArrayList<Word> wordItems = new ArrayList<>();
    /**
     * optString keeps these defaults, "0" and "", when the keys are missing.
     */
    public static String practiceAd = "0";
    public static String practiceAdsSource = "";
    public static String afterTitle = "", afterDesc = "", afterType = "", afterUrl = "";

    @Override
    protected void onContentLoaded(JSONObject content) throws JSONException {
        final String contentId = content.getString("ID");
        // Both default when absent, type "1" and time "0", and are passed as strings to the exam
        // screen.
        final String practiceType = content.optString("practiceType", "1");
        final String practiceTime = content.optString("practiceTime", "0");
        practiceAd = content.optString("practiceAd", "0");
        practiceAdsSource = content.optString("practiceAdsSource", "");

        ArrayList<Word> words = new ArrayList<>();
        // A missing practiceData throws JSONException to the caller; the ad fields have already
        // changed by then, but wordItems and the after-practice fields have not.
        JSONArray jsonArray = content.getJSONArray("practiceData");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject practiceObj = jsonArray.getJSONObject(i);
            Word word = new Word();
            // questionText, questionMediaType, questionMediaurl, answer1, answer2 and trueAnswer
            // are required, and one missing key abandons the whole load.
            word.setQuestionText(practiceObj.getString("questionText"));
            word.setQuestionMediaType(practiceObj.getString("questionMediaType"));
            word.setQuestionMediaurl(practiceObj.getString("questionMediaurl"));
            word.setAnswer1(practiceObj.getString("answer1"));
            word.setAnswer2(practiceObj.getString("answer2"));
            // Answers 3 to 5 are optional, so a question can have from two to five choices.
            if (practiceObj.has("answer3"))
                word.setAnswer3(practiceObj.getString("answer3"));
            if (practiceObj.has("answer4"))
                word.setAnswer4(practiceObj.getString("answer4"));
            if (practiceObj.has("answer5"))
                word.setAnswer5(practiceObj.getString("answer5"));
            word.setTrueAnswer(practiceObj.getString("trueAnswer"));
            words.add(word);
        }
        // Assigned only after the whole loop succeeds, so a parse failure leaves the previous list
        // in place.
        wordItems = words;

        // Reset first so content without afterPractice does not keep the previous exam's values.
        afterTitle = "";
        afterDesc = "";
        afterType = "";
        afterUrl = "";
        if (content.has("afterPractice")) {
            JSONObject afterObj = content.getJSONObject("afterPractice");
            afterTitle = afterObj.getString("title");
            afterDesc = afterObj.getString("description");
            afterType = afterObj.getString("mediaType");
            afterUrl = afterObj.getString("contentMediaUrl");
        }

        // With no questions the button keeps its layout state and gets no listener, so no exam can
        // start.
        if (wordItems.size() > 0) {
            Button startButton = (Button) findViewById(R.id.submit);
            startButton.setVisibility(View.VISIBLE);
            startButton.setText(R.string.exam_start);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SingleTestBeforeExam.this, SingleTestExamNew.class);
                    intent.putExtra("id", contentId);
                    intent.putExtra("practiceType", practiceType);
                    intent.putExtra("practiceTime", practiceTime);
                    startActivity(intent);
                }
            });
        }
    }
}
