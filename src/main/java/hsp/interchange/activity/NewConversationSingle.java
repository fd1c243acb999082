/*
 * Lists one downloaded conversation book as a two-column grid of cards, and opens the player for a
 * tapped card. onCreate reads the extras, builds the book folder from bookname and file, and fills
 * titles, subTitles and pics from that folder. It then either shows the empty notice or attaches
 * the adapter and a tap listener. The fields and the readExtras, makeAdapter, readContent and
 * openPlayer hooks are protected, so subclasses can change the folder, the adapter and the launch.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.adapter.ConAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A downloaded conversation book (BookDownloadAdapter type "1": book id, title, file = zip name).
 * Reads ConversationLearning/conversation/&lt;file up to its first dot&gt;/text/title.txt and the
 * pictures in tiny/, shows them as ConAdapter cards, and a tap opens the book in ReviewMedia, the
 * player of downloaded conversations, playing the tapped one. Conversation and FourBooks are this screen for the bundled
 * books and for the FourBooks series.
 */
public class NewConversationSingle extends AppCompatActivity {

    /** Colour scheme of ConAdapter and ReviewMedia (1 intro .. 4 third book, 0 none). */
    protected int book = 0;
    protected String bookId = "";
    protected String title = "";
    protected String file = "";
    /** Folder prefix under conversation/ given to ReviewMedia ("FourBooks/" for that series). */
    protected String bookname = "";
    /** Picture folder shown on the cards. */
    protected String picsFolder = "tiny";

    protected final ArrayList<String> titles = new ArrayList<>();
    protected final ArrayList<String> subTitles = new ArrayList<>();
    protected final ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);
        // This must run before the folder path below, which is built from bookname and file.
        readExtras();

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
        toolbarTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf"));

        File dir = new File(getApplicationContext().getExternalFilesDir(null),
                "ConversationLearning/conversation/" + bookname + file.split("\\.")[0]);
        readContent(dir);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Only titles decide this: a missing or unreadable title.txt shows the nobook notice, and
        // no adapter or tap listener is attached, even if pictures exist.
        if (titles.size() == 0) {
            findViewById(R.id.nobook).setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(makeAdapter());
        recyclerView.addOnItemTouchListener(new HomeFragment.RecyclerTouchListener(this, recyclerView, new HomeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the same order as titles and the number-sorted pictures,
                // and ReviewMedia receives it as "position".
                openPlayer(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    protected void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only non-null extras replace the "" defaults, so these fields are never null when
            // the path is built.
            if (extras.getString("book") != null) bookId = extras.getString("book");
            if (extras.getString("title") != null) title = extras.getString("title");
            if (extras.getString("file") != null) file = extras.getString("file");
        }
    }

    protected RecyclerView.Adapter makeAdapter() {
        return new ConAdapter(this, titles, subTitles, pics, book);
    }

    /** text/title.txt is a JSON array of {title, sub_title}; pictures are sorted by the number in their name. */
    protected void readContent(File dir) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(dir, "text/title.txt")));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators; this is enough for JSON, which needs no
                // line breaks between tokens.
                text.append(line);
            }
            br.close();
            JSONArray jsonArray = new JSONArray(text.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // getString throws JSONException when a key is missing; the loop then stops, and
                // the rows added before it are kept.
                titles.add(json.getString("title"));
                subTitles.add(json.getString("sub_title"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // listFiles returns null when the folder is missing or is not a directory, and then pics
        // stays empty.
        File[] files = new File(dir, picsFolder).listFiles();
        if (files != null) {
            // The sort is numeric, so "pic_2" comes before "pic_10", which a plain name sort would
            // put the other way round.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return number(f1.getName()) - number(f2.getName());
                }
            });
            for (File f : files) {
                String name = f.getName();
                // Only .jpg, .png and .gif files are kept; other files are dropped after sorting
                // and do not shift the picture order.
                if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif")) {
                    pics.add(f.getAbsolutePath());
                }
            }
        }
    }

    /** "pic_12.jpg" gives 12, like ReviewMedia.sortByNumber; names without a number give 0. */
    private static int number(String name) {
        try {
            // For "pic_12.jpg", indexOf('_') is 3, so substring(4, 8) gives "12". With no
            // underscore the number starts at the first character, so "7.png" gives 7. With no
            // dot, substring throws and the catch returns 0.
            return Integer.parseInt(name.substring(name.indexOf('_') + 1, name.lastIndexOf('.')));
        } catch (Exception e) {
            return 0;
        }
    }

    protected void openPlayer(int position) {
        Intent intent = new Intent(this, ReviewMedia.class);
        intent.putExtra("position", position);
        intent.putExtra("book", book);
        intent.putExtra("file", file);
        intent.putExtra("bookname", bookname);
        // The book id goes out as "mainid", while "book" carries the colour scheme number.
        intent.putExtra("mainid", bookId);
        startActivity(intent);
    }
}
