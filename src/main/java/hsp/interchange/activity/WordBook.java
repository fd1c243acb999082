/*
 * Lists a downloaded book's lessons as numbered tiles by checking which files exist. onCreate
 * builds bookDir from the file extra and lets setupButton show the reading button when its file
 * exists. It then counts the lessons and either shows the empty view or fills a three-column grid
 * whose taps go to openLesson. The protected members let subclasses change the counting, the
 * screen a tile opens and the button.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.adapter.VocabLessonAdapter;

import java.io.File;

/**
 * A downloaded word book (BookDownloadAdapter type "2": book as int, title, file = zip name). Its
 * lessons are the description/description&lt;N&gt;.xml files under
 * ConversationLearning/conversation/&lt;file up to its first dot&gt;/, shown as VocabLessonAdapter
 * tiles; a tile opens SingleVocab at that lesson. When the book has other/reading.xml, the button
 * above opens its readings (WordReading).
 */
public class WordBook extends AppCompatActivity {

    /**
     * Read from the extras but not used elsewhere in this class.
     */
    protected int book;
    protected String title = "";
    protected String file = "";
    protected File bookDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            book = extras.getInt("book");
            if (extras.getString("title") != null) title = extras.getString("title");
            if (extras.getString("file") != null) file = extras.getString("file");
        }
        // Only the part before the first dot names the folder, e.g. "book1.zip" gives
        // ConversationLearning/conversation/book1; an empty file name gives the conversation
        // folder itself.
        bookDir = new File(getApplicationContext().getExternalFilesDir(null),
                "ConversationLearning/conversation/" + file.split("\\.")[0]);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setText(title);
        toolbarTitle.setTypeface(typeface);

        // Set up before the lesson check, so the reading button can appear even when the book has
        // no lessons.
        setupButton((Button) findViewById(R.id.more));

        int count = countLessons();
        // Returns before the grid is set up, so the empty view takes the list's place.
        if (count == 0) {
            findViewById(R.id.nobook).setVisibility(View.VISIBLE);
            return;
        }
        // Tile labels are 1-based strings, e.g. a count of 3 gives "1", "2" and "3".
        String[] lessons = new String[count];
        for (int i = 0; i < count; i++) {
            lessons[i] = String.valueOf(i + 1);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new VocabLessonAdapter(this, lessons, this));
        recyclerView.addOnItemTouchListener(new HomeFragment.RecyclerTouchListener(this, recyclerView, new HomeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                openLesson(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /** Lessons are numbered from 1 without gaps. */
    protected int countLessons() {
        int n = 0;
        // Checks description1.xml, description2.xml and so on, stopping at the first missing
        // number; with files 1, 2 and 4 the count is 2.
        while (new File(bookDir, "description/description" + (n + 1) + ".xml").exists()) {
            n++;
        }
        return n;
    }

    protected void openLesson(int position) {
        Intent intent = new Intent(this, SingleVocab.class);
        // position is the 0-based tile index, one less than the number shown on the tile.
        intent.putExtra("position", position);
        intent.putExtra("page", 0);
        intent.putExtra("file", file);
        startActivity(intent);
    }

    protected void setupButton(Button button) {
        // Without other/reading.xml the button keeps its layout visibility and gets no listener.
        if (!new File(bookDir, "other/reading.xml").exists()) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText("Reading");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordBook.this, WordReading.class);
                intent.putExtra("title", title);
                intent.putExtra("file", file);
                startActivity(intent);
            }
        });
    }
}
