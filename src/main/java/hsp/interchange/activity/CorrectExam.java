package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.adapter.CorrectAdapter;
import hsp.interchange.adapter.ExamAdapter;
import hsp.interchange.model.ExamM;

import java.util.ArrayList;

/**
 * Fill-in-the-blank exam and its correction. The current exam is held in the statics, like
 * SingleTestBeforeExam's: examList (questions, blank marked by 11 dashes), keyList (choices),
 * trueList (right answer per question) and userList (the user's answer per question, one entry per
 * question). The list first shows ExamAdapter to answer; the button swaps in CorrectAdapter, which
 * shows every question with its right answer.
 */
public class CorrectExam extends AppCompatActivity {

    public static ArrayList<ExamM> examList = new ArrayList<>();
    public static ArrayList<String> keyList = new ArrayList<>();
    public static ArrayList<String> trueList = new ArrayList<>();
    public static ArrayList<String> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correctexam);

        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setText("آزمون");
        toolbarTitle.setTypeface(fatype);

        while (userList.size() < examList.size()) {
            userList.add("");
        }

        final ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ExamAdapter(this, examList, this, userList, keyList));

        final Button correctButton = (Button) findViewById(R.id.done);
        correctButton.setTypeface(fatype);
        correctButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setAdapter(new CorrectAdapter(CorrectExam.this, examList, CorrectExam.this));
                toolbarTitle.setText("پاسخ های درست");
                correctButton.setVisibility(View.GONE);
            }
        });
    }
}
