/*
 * Collects a title and a body for a note tied to a step number, writes them to the local database,
 * and then returns to the notes list for that same step. The step arrives as an int extra. It is
 * stored with the note as a string and passed back to Notes as an int, so Notes reopens on the
 * same step. The toolbar arrow and the system back button both go through backToNotes, so leaving
 * this screen always starts Notes rather than just closing.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.helper.SQLiteHandler;

/**
 * New note for one step (Notes, extra "step"): saved with SQLiteHandler.addNote. Notes finished
 * itself when it opened this screen, so saving and going back both reopen Notes for the step.
 */
public class AddNote extends AppCompatActivity {

    /**
     * Stays 0 when the intent carries no extras. A screen opened without "step" therefore saves
     * its note under "0" and reopens Notes with step 0.
     */
    private int step;
    private EditText titleInput, contentInput;

    @Override
    public void onBackPressed() {
        // super is not called, because the default would only close this screen. backToNotes
        // starts Notes first and then finishes.
        backToNotes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            step = extras.getInt("step");
        }

        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToNotes();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setText("یادداشت جدید");
        toolbarTitle.setTypeface(fatype);

        titleInput = (EditText) findViewById(R.id.title);
        contentInput = (EditText) findViewById(R.id.content);
        Button saveButton = (Button) findViewById(R.id.done);
        titleInput.setTypeface(fatype);
        contentInput.setTypeface(fatype);
        saveButton.setTypeface(fatype);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming. Input made only of spaces shows
                // the fill-all toast and saves nothing, but the text that is saved is the
                // untrimmed text.
                if (titleInput.getText().toString().trim().isEmpty() || contentInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddNote.this, getString(R.string.fillall), Toast.LENGTH_SHORT).show();
                    return;
                }
                // step + "" turns the int into its decimal string, so step 3 is stored as "3".
                new SQLiteHandler(getApplicationContext()).addNote(titleInput.getText().toString(),
                        contentInput.getText().toString(), step + "");
                Toast.makeText(AddNote.this, "یادداشت ذخیره شد", Toast.LENGTH_SHORT).show();
                backToNotes();
            }
        });
    }

    /**
     * The step goes back as an int extra. Finishing here means Notes is opened fresh instead of
     * this screen staying underneath it.
     */
    private void backToNotes() {
        Intent i = new Intent(this, Notes.class);
        i.putExtra("step", step);
        startActivity(i);
        finish();
    }
}
