/*
 * Lists the notes saved for one step, taken from the "step" intent extra, and passes that step on
 * to AddNote and SingleNote. onCreate loads the step's notes from SQLiteHandler before it returns,
 * copies them into noteDrawerItems for a NoteAdapter, and shows the empty text when there are
 * none. A click reads from noteDrawerItems by position. This activity finishes itself whenever it
 * opens either of those screens.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hsp.interchange.R;
import hsp.interchange.adapter.NoteAdapter;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Note;
import hsp.interchange.model.Notify;
import hsp.interchange.model.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Notes extends AppCompatActivity {

    public static  int screenWidth;
    public static  int screenHeight;

    public File file;
    public String filename;

    private List<Notify> lessonList = new ArrayList<>();

    TextView emptyText;

    private NoteAdapter noteAdapter;
    private SQLiteHandler db;
    private Toolbar toolbar;
    FloatingActionButton addNoteButton;

    private ProgressBar progressBar;
    private ArrayList<Notify> notiDrawerItems;
    private ArrayList<Note> noteDrawerItems;


    private List<Notify> notiList;
    private ArrayList<Word> notItems;

    private TextView other;
    public static int box;

    ListView cardList;
    /**
     * Stays 0 when the intent has no extras; Bundle.getInt also returns 0 when the key is missing.
     */
    private int step;

    @Override
    public void onBackPressed()
    {
        // Back, and home in onOptionsItemSelected, simply close the list.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            step = extras.getInt("step");

        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface typenum = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        toolbar.setTitle("");
        title.setText("Notes");
        title.setTypeface(typenum);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        noteDrawerItems = new ArrayList<>();
        db = new SQLiteHandler(getApplicationContext());

        // Hidden at once further down, because the notes are read synchronously in onCreate and
        // there is nothing to wait for.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        cardList = (ListView) findViewById(R.id.cardlist);

        addNoteButton = (FloatingActionButton) findViewById(R.id.fab);
        addNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new note is tied to the same step, which is forwarded to AddNote.
                Intent i = new Intent(Notes.this, AddNote.class);
                i.putExtra("step", step);
                startActivity(i);
                finish();
            }
        });

        emptyText = (TextView) findViewById(R.id.text);
        emptyText.setTypeface(typeface);

        progressBar.setVisibility(View.GONE);

       // get notes data from the database with step
        ArrayList<Note> noteList = db.getSingleNote(step+"");

        // The step is queried as a string, so step 3 becomes "3". With no notes, no adapter is set
        // and only emptyText shows.
        if (noteList.size() >0) {
            for (Note item1 : noteList) {

                // Each note is rebuilt from its fields into noteDrawerItems, the same list that
                // the adapter shows and the click handler indexes, so positions line up.
                noteDrawerItems.add(new Note(item1.getId(),item1.getTitle(),item1.getContent(), item1.getStep(), item1.getTime()));

            }
            emptyText.setVisibility(View.GONE);
            noteAdapter = new NoteAdapter(getApplicationContext(), noteDrawerItems);

            cardList.setAdapter(noteAdapter);
        }

        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }

        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Notes.this, SingleNote.class);
                // Passes the note's id, title and content along with step, so SingleNote gets the
                // clicked note and the step it belongs to.
                i.putExtra("id", noteDrawerItems.get(position).getId());
                i.putExtra("title", noteDrawerItems.get(position).getTitle());
                i.putExtra("content",noteDrawerItems.get(position).getContent());
                i.putExtra("step", step);
                startActivity(i);
                finish();

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
