/*
 * Shows the conversation items of one lesson as a list of titles, subtitles and thumbnails, and
 * drives audio playback through the shared MainActivity.musicSrv service. onCreate reads the
 * intent extras, builds the lesson folder from bookname and the part of the file name before its
 * first dot, loads thumbnails from its tiny folder sorted by the number in each file name, images
 * from its pics folder, and titles from a JSON array in text/title.txt. Row taps, the optional
 * "position" extra and the play/pause, next and back buttons all move playback through musicSrv.
 * The static views, bookname and listSubTile are set by onCreate, so songPicked and the handlers
 * depend on onCreate having run first.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.adapter.MediaAdapter;
import hsp.interchange.helper.MusicController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewMedia extends AppCompatActivity {

    public String filename, mainid;
    public MediaAdapter reviewAdapter;
    /**
     * Receives the same thumbnail paths as the static listTumb, but this per-instance list is the
     * one handed to the adapter, so it is not affected when a later instance clears listTumb.
     */
    public ArrayList<String> listTumbhere = new ArrayList<String>();
    public ArrayList<String> listPics = new ArrayList<String>();
    public ArrayList<String> listTitle = new ArrayList<String>();
    /**
     * These views are static so the static songPicked can update them; they always refer to the
     * views of the most recently created instance.
     */
    public static ImageButton back, next, playpause;
    public static LinearLayout linearLayout;
    public static ArrayList<String> listTumb = new ArrayList<String>();
    public static boolean gonotify;
    public static String[] filee;
    public static int book;
    private MusicController controller;
    private boolean paused = false;
    /**
     * Index of the row being played, or -1 when none: set to the tapped row on click and back to
     * -1 when the pause button stops playback, each time just before the adapter is told to
     * redraw.
     */
    public static int playing = -1;
    ListView songList;
    public static TextView title;
    private Toolbar toolbar;
    private static boolean playbackPaused;
    private static String bookname;
    /**
     * Subtitles in list order, indexed by the same 0-based position as musicSrv.songPosn;
     * songPicked passes its size to setSongLength, which bounds the next button.
     */
    public static ArrayList<String> listSubTile = new ArrayList<String>();


    /**
     * Starts row ii: newinitSound takes the 1-based item number, so tapping the third row (ii = 2)
     * calls newinitSound(3, ...) and setSong(2); the boolean is true only when bookname is
     * non-empty, the same test that picks the folder path in onCreate. listSubTile must hold more
     * than ii entries, or get(ii) throws.
     */
    public static void songPicked(int ii) {
        if (bookname.compareTo("") == 0) {
            MainActivity.musicSrv.newinitSound(ii + 1, false);
        } else {
            MainActivity.musicSrv.newinitSound(ii + 1, true);
        }
        MainActivity.musicSrv.setSong(ii);
        MainActivity.musicSrv.setSongLength(listSubTile.size());

        title.setText(listSubTile.get(ii));
        MainActivity.musicSrv.sound_index = 1;
        MainActivity.musicSrv.playSong();
        MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.startforeground");

        playpause.setImageResource(R.drawable.ic_pause);
        if (playbackPaused) {
            playbackPaused = false;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review);

        Bundle dddata = getIntent().getExtras();
        if (dddata != null) {
            book = dddata.getInt("book");
            filename = dddata.getString("file");
            bookname = dddata.getString("bookname");
            // The name is split on literal dots, so filee[0] is the text before the first dot,
            // e.g. "c12.json" gives "c12", which names the lesson folder below.
            filee = filename.split("\\.");
            mainid = dddata.getString("mainid");
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);

        final Typeface myTypeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        final Typeface myTypeFace2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        toolbar.setTitle("");
        tv.setTypeface(myTypeFace);

        // Book codes 1 to 4 pick the toolbar caption and color; any other value keeps the layout
        // defaults.
        if (book == 1) {
            tv.setText("Intro Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorIntro));
        } else if (book == 2) {
            tv.setText("First Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorbook1));

        } else if (book == 3) {
            tv.setText("Second Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorbook2));
        } else if (book == 4) {
            tv.setText("Third Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorbook3));
        }

        songList = (ListView) findViewById(R.id.song_list);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        playpause = (ImageButton) findViewById(R.id.playpause);
        next = (ImageButton) findViewById(R.id.next);
        back = (ImageButton) findViewById(R.id.back);

        title = (TextView) findViewById(R.id.title);
        title.setTypeface(myTypeFace);

        // This runs before listSubTile is cleared and refilled below, so when playback is already
        // under way the title comes from the subtitles left in the static list by the previous
        // load.
        if (MainActivity.musicSrv.player != null && MainActivity.musicSrv.player.isPlaying()) {
            linearLayout.setVisibility(View.VISIBLE);
            title.setText(listSubTile.get(MainActivity.musicSrv.songPosn));
            playpause.setImageResource(R.drawable.ic_pause);
        }


        // The static lists outlive the activity, so they are emptied before this lesson's entries
        // are added.
        listTumb.clear();
        listSubTile.clear();
        final String[] extensions = { "gif", "png", "jpg" };

        File xdir;
        // An empty bookname gives <external files>/ConversationLearning/conversation/c12/tiny;
        // otherwise bookname is prefixed directly to filee[0] with no separator.
        if (bookname.compareTo("") == 0) {
            xdir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + filee[0] + "/tiny");
        } else {
            xdir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + bookname + filee[0] + "/tiny");
        }

        // endsWith is case-sensitive, so a file named "a_1.PNG" is not accepted.
        FilenameFilter filterx = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                for (String ext : extensions) {
                    if (name.endsWith("." + ext)) {
                        return (true);
                    }
                }
                return (false);
            }
        };

        if (xdir.isDirectory()) {
            File[] mFiles = xdir.listFiles(filterx);

            // Sorting by the number in the name keeps thumbnail i aligned with title i from
            // title.txt, since listFiles returns files in no defined order.
            sortByNumber(mFiles);

            for (File getArr : mFiles) {
                listTumb.add(getArr.getAbsolutePath());
                listTumbhere.add(getArr.getAbsolutePath());
            }
        }

        File ydir;
        if (bookname.compareTo("") == 0) {
            ydir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + filee[0] + "/pics");
        } else {
            ydir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + bookname + filee[0] + "/pics");
        }

        // Unlike the thumbnails, these paths stay in whatever order listFiles returns.
        if (ydir.isDirectory()) {
            File[] mFiles = ydir.listFiles(filterx);
            for (File getArr : mFiles) {
                listPics.add(getArr.getAbsolutePath());
            }
        }

        File file;
        if (bookname.compareTo("") == 0) {
            file = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + filee[0] + "/text/title.txt");
        } else {
            file = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + bookname + filee[0] + "/text/title.txt");
        }

        // Lines are joined with no separator, so the whole file must form one JSON array once its
        // line breaks are removed.
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
            Log.e("ReviewMedia", "Cannot read title file " + file.getAbsolutePath(), e);
            Toast.makeText(getApplicationContext(), "Cannot load the titles", Toast.LENGTH_LONG).show();
        }


        // If the title file could not be read, text is empty, the JSONArray constructor throws,
        // and both title lists stay empty, leaving the list blank.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(text.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    listTitle.add(json.getString("title"));
                    listSubTile.add(json.getString("sub_title"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter pairs the three lists by index, so row i shows listTitle[i], listSubTile[i]
        // and listTumbhere[i].
        reviewAdapter = new MediaAdapter(getApplicationContext(), listTitle, listSubTile, listTumbhere);
        songList.setAdapter(reviewAdapter);

        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                linearLayout.setVisibility(View.VISIBLE);
                songPicked(position);
                playing = position;
                reviewAdapter.notifyDataSetChanged();
                Log.d("clicked", " listview clicked " + position);
            }
        });
        // A "position" extra starts that row at once, through the same click listener a tap would
        // trigger.
        if (dddata != null && dddata.containsKey("position"))
            songList.performItemClick(null, dddata.getInt("position"), 0);

        //play-pause button
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing sets isComplete to true, sends the stop-foreground action and clears
                // playing; resuming reverses the first two but leaves playing at -1.
                if (MainActivity.musicSrv.player != null) {
                    if (MainActivity.musicSrv.player.isPlaying()) {
                        MainActivity.musicSrv.player.pause();
                        playpause.setImageResource(R.drawable.ic_play_arrow);
                        MainActivity.musicSrv.isComplete = true;
                        MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.stopforeground");
                        playing = -1;
                        reviewAdapter.notifyDataSetChanged();

                    } else {
                        MainActivity.musicSrv.playSong();
                        playpause.setImageResource(R.drawable.ic_pause);
                        MainActivity.musicSrv.isComplete = false;
                        MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.startforeground");
                    }
                }
            }
        });

        //next button
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves forward only while another item exists: with songPosn 0 and songLength 5,
                // songPosn becomes 1 and newinitSound gets 2, the 1-based number of the new item.
                if (MainActivity.musicSrv.songPosn + 1 < MainActivity.musicSrv.songLength) {

                    MainActivity.musicSrv.songPosn = MainActivity.musicSrv.songPosn + 1;
                    MainActivity.musicSrv.sound_index = 1;

                    playpause.setImageResource(R.drawable.ic_pause);

                    title.setText(listSubTile.get(MainActivity.musicSrv.songPosn));

                    if (bookname.compareTo("") == 0) {
                        MainActivity.musicSrv.newinitSound(MainActivity.musicSrv.songPosn + 1, false);
                    } else {
                        MainActivity.musicSrv.newinitSound(MainActivity.musicSrv.songPosn + 1, true);
                    }
                    MainActivity.musicSrv.playSong();
                    MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.next");

                    if (gonotify) {
                        reviewAdapter.notifyDataSetChanged();
                    }
                    Log.d("next", "next play");
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post-decrement passes the old songPosn, which is the 1-based number of the
                // previous item: from songPosn 3, newinitSound(3, ...) runs and songPosn becomes
                // 2, and the title is then read at that new index.
                if (MainActivity.musicSrv.songPosn > 0) {
                    MainActivity.musicSrv.sound_index = 1;
                    if (bookname.compareTo("") == 0) {
                        MainActivity.musicSrv.newinitSound(MainActivity.musicSrv.songPosn--, false);
                    } else {
                        MainActivity.musicSrv.newinitSound(MainActivity.musicSrv.songPosn--, true);
                    }
                    playpause.setImageResource(R.drawable.ic_pause);

                    title.setText(listSubTile.get(MainActivity.musicSrv.songPosn));
                    MainActivity.musicSrv.playSong();
                    MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.prev");
                    if (gonotify) {
                        reviewAdapter.notifyDataSetChanged();
                    }

                    Log.d("previous", "previous play");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sorts in place by the integer between the first '_' and the last '.', so "img_12.png" ranks
     * as 12. With no '_', indexOf gives -1 and the whole stem is parsed ("7.png" gives 7); a name
     * with no dot or with a non-numeric part ranks as 0 and sorts first.
     */
    public void sortByNumber(File[] files) {

        Arrays.sort(files, new Comparator<File>() {

            private int extractNumber(String name) {
                int i = 0;

                try {
                    int s = name.indexOf('_') + 1;
                    int e = name.lastIndexOf('.');
                    String number = name.substring(s, e);
                    i = Integer.parseInt(number);
                } catch (Exception e) {
                    i = 0;
                }

                return i;
            }

            @Override
            public int compare(File f1, File f2) {
                int i1 = extractNumber(f1.getName());
                int i2 = extractNumber(f2.getName());
                // Arrays.sort on objects is stable, so files with equal numbers keep the order
                // listFiles gave them.
                return i1 - i2;
            }
        });
    }

}
