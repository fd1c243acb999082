/*
 * Shows the review list for one of four books and controls playback of its items through the music
 * service that MainActivity holds in musicSrv. onCreate reads the book number from the launching
 * intent, styles the toolbar and status bar, loads two parallel arrays of item ids and titles for
 * that book and binds them to a ReviewAdapter. A list tap, the play/pause button and the next and
 * back buttons each move the service's position, load a sound with initSound, start it and post a
 * notification. Each then updates the title bar and the static playing index and refreshes the
 * list. The views and arrays are static so that the static songPicked can reach them without an
 * instance.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.adapter.ReviewAdapter;
import hsp.interchange.helper.MusicController;

public class Review extends AppCompatActivity {
    ListView songList;
    private Toolbar toolbar;
    /**
     * Static so that songPicked, which has no instance, can switch the play/pause icon; they are
     * reassigned on every onCreate.
     */
    public static ImageButton playpause,back,next;
    private boolean paused = false;
    public static TextView title;
    private MusicController controller;
    /**
     * Selects the book: 0 to 3 each get a title, colours and arrays, and any other value gets none
     * of them. It is static, so it keeps the last value when no extras arrive.
     */
    public static int book;
    /**
     * Parallel to mThumbTitle: position i in both arrays describes the same list row, and every
     * book block below assigns them equal lengths.
     */
    public static String[] mThumbIds;
    public static String[] mThumbTitle;
    public static int[] mThumbPics;
    public static int[] mPics;
    /**
     * Position of the row marked as currently playing, or -1 for none; set on tap, next and back,
     * and cleared when playback is paused.
     */
    public static int playing=-1;
    public static LinearLayout linearLayout;
    public static ReviewAdapter reviewAdapter;
    private static boolean playbackPaused=false;


    /**
     * Starts the item at list position songIndex. initSound gets songIndex+1, so row 0 loads sound
     * 1. setSongLength stores this book's item count, which the next button later uses as its
     * upper bound. sound_index is reset to 1 before playSong, and the icon shows pause because
     * playback is now running.
     */
    public static void songPicked(int songIndex) {
        MainActivity.musicSrv.initSound(songIndex+1);
        MainActivity.musicSrv.setSong(songIndex);
        MainActivity.musicSrv.setSongLength(mThumbIds.length);
        title.setText(mThumbTitle[songIndex]);
        MainActivity.musicSrv.sound_index = 1;
        MainActivity.musicSrv.playSong();
        MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.startforeground");
        playpause.setImageResource(R.drawable.ic_pause);
        if(playbackPaused){
            playbackPaused=false;
        }
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SelectReview.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        if(id==android.R.id.home){
            startActivity(new Intent(this, SelectReview.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // With no extras, book is not touched and keeps its static value from an earlier launch,
        // or 0 if none.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            book = extras.getInt("book");
        }
        // The home-as-up flags need the support action bar, so setSupportActionBar must run before
        // getSupportActionBar returns the toolbar.
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView view =(TextView)toolbar.findViewById(R.id.toolbar_title);
        // Both typefaces are loaded from the app's assets folder; custom_font is applied to the
        // toolbar title and the now-playing title.
        Typeface custom_font= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        Typeface custom_font_persian= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        // Clears the toolbar's built-in title so only the custom toolbar_title TextView shows a
        // name; title display is also turned off above.
        toolbar.setTitle("");
        view.setTypeface(custom_font);
        if(book==0) {
            view.setText("Intro Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorIntro));
            // setStatusBarColor exists from API 21 on, and it takes effect only when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window, hence the version check and
            // the flag first. The same pattern repeats for each book.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorIntrodark));
            }
        }
        else if(book==1) {
            view.setText("First Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorbook1));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorbook1dark));
            }
        }
        else if(book==2) {
            view.setText("Second Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorbook2));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorbook2dark));
            }
        }
        else if(book==3) {
            view.setText("Third Book");
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorbook3));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorbook3dark));
            }
        }
        songList = findViewById(R.id.song_list);
        linearLayout= findViewById(R.id.linearLayout);
        playpause= findViewById(R.id.playpause);
        next= findViewById(R.id.next);
        back= findViewById(R.id.back);
        title= findViewById(R.id.title);
        title.setTypeface(custom_font);
        // If the service is already playing when the screen opens, the player bar is shown with a
        // pause icon and the title at the service's songPosn. This check runs before the arrays
        // for this book are assigned below.
        if(MainActivity.musicSrv.player!=null && MainActivity.musicSrv.player.isPlaying()){
            linearLayout.setVisibility(View.VISIBLE);
            title.setText(mThumbTitle[MainActivity.musicSrv.songPosn]);
            playpause.setImageResource(R.drawable.ic_pause);
        }
        if (book == 0) {
            // Book 0: 32 ids and 32 titles, matched by index.
            mThumbIds = new String[]{
                    "U1C1", "U1C2", "U2C1", "U2C2", "U3C1", "U3C2", "U4C1", "U4C2",
                    "U5C1", "U5C2", "U6C1", "U6C2", "U7C1", "U7C2", "U8C1", "U8C2",
                    "U9C1", "U9C2", "U10C1", "U10C2", "U11C1", "U11C2", "U12C1", "U12C2",
                    "U13C1", "U13C2", "U14C1", "U14C2", "U15C1", "U15C2", "U16C1", "U16C2",
            };
            mThumbTitle = new String[]{
                    " I'm Jennifer Miller", "He's over there", "They're interesting", "Oh,no!",
                    "Are you from Seol?", "He's cute", "It's a disaster", "It's very cold",
                    "What time is there ?", "I'm really hungry", "Nice car!", "I get up at noon",
                    "My new apartment", "There aren't any chair", "He works in a hotel", "That's exciting",
                    "How about some sandwich", "Fish for breakfast", "I love sports", "I can't sing",
                    "Happy birthday!", "Have a good day", "Fell home sick", "Don't work too hard",
                    "It's across from the park", "It is far from there", "Didn't study", "Did you like it ?",
                    "Was born in Korea", "Where did you grow up ?", "Was the shower", "I'd love to",
            };

        } else if (book == 1) {
            // Book 1: 33 ids and 33 titles, with three items in unit 1.
            mThumbIds = new String[]{
                    "U1C1", "U1C2", "U1C3", "U2C1", "U2C2", "U3C1", "U3C2", "U4C1", "U4C2","U5C1","U5C2","U6C1",
                    "U6C2", "U7C1", "U7C2", "U8C1", "U8C2","U9C1","U9C2","U10C1","U10C2", "U11C1","U11C2",
                    "U12C1", "U12C2", "U13C1", "U13C2", "U14C1", "U14C2","U15C1","U15C2","U16C1","U16C2",
            };
            mThumbTitle = new String[]{
                    "Where are you from?","What's Seoul like?","How's it going?","Where do you work?","I start work at five.","They're perfect for you.",
                    "Which one do you prefer?","I really like pop music.","An invitation","Asking about families","I come from a big family",
                    "I hardly ever exercise","I'm a real fitness freak.","Did you do anything special?","How was your vacation?",
                    "I'm your new neighbor.","It's pretty safe.","She's very tall.","Which one is she?","A visit to New Orleans.",
                    "Actually, I have.","It's a fairly big city.","What should I see there?","Health problems","What do you suggest?",
                    "Going out for dinner","Ordering a meal","Which is larger?","Distances and measurements","Making plans","Can I take a message?",
                    "Catching up","Planning your future",
                    };
        } else if (book == 2) {
            // Books 2 and 3 have one item per unit, 16 in all, so the ids drop the per-item number
            // after C.
            mThumbIds = new String[]{
                    "U1C", "U2C", "U3C", "U4C", "U5C", "U6C", "U7C", "U8C",
                    "U9C", "U10C", "U11C", "U12C", "U13C", "U14C", "U15C", "U16C",
            };
            mThumbTitle = new String[]{
                    "Where did you learn to skate?",
                    "Could you tell me...?",
                    "Making changes",
                    "Have you ever...?",
                    "What are you going to do?",
                    "Turn down the TV!",
                    "Can I borrow your phone?",
                    "Wedding day",
                    "This neighborhood has changed!",
                    "I need a job!",
                    "I need some information.",
                    "What have you been doing?",
                    "What's playing?",
                    "Have you met Raj?",
                    "If I found $750,000...",
                    "Are you doing anything on Saturday?"
            };
            // Only this book assigns the picture arrays, each with a single entry.
            mThumbPics=new int[]{
                    R.drawable.chat,
            };
            mPics=new int[]{
                  R.drawable.chat,
            };


        } else if (book == 3) {
            mThumbIds = new String[]{
                    "U1C", "U2C", "U3C", "U4C", "U5C", "U6C", "U7C", "U8C",
                    "U9C", "U10C", "U11C", "U12C", "U13C", "U14C", "U15C", "U16C",
            };
            mThumbTitle = new String[]{
                    "I like guys who...",
                    "You get a great tan!",
                    "Would you mind...?",
                    "What happened?",
                    "What's the custom?",
                    "It keeps burning!",
                    "What can we do?",
                    "Maybe I should try that!",
                    "I need a date!",
                    "I'm good at history.",
                    "I was really immature.",
                    "It's the newest “in” place.",
                    "What happened?",
                    "Movies are hard work!",
                    "It isn't cheap, is it?",
                    "I've managed to get good grades..."
            };


        }
        // mThumbPics is passed as it stands when the adapter is built; the adapter is also kept in
        // a static field so the click handlers can refresh it.
        reviewAdapter = new ReviewAdapter(getApplicationContext(), mThumbIds, mThumbTitle,mThumbPics);
        songList.setAdapter(reviewAdapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The player bar is hidden in the layout until something is picked, so it is made
                // visible on the first tap.
                linearLayout.setVisibility(View.VISIBLE);
                songPicked(i);
                playing = i;
                // Redraws the rows after playing changes, so the list reflects the new current
                // row.
                reviewAdapter.notifyDataSetChanged();
                Log.d("clicked", " listview clicked "+i);
            }
        });
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no player yet, meaning nothing has been loaded, the button does nothing.
                if(MainActivity.musicSrv.player!=null)
                if (MainActivity.musicSrv.player.isPlaying()){
                    MainActivity.musicSrv.player.pause();
                    playpause.setImageResource(R.drawable.ic_play_arrow);
                    // isComplete is set to true on pause and back to false on resume; the service
                    // reads it.
                    MainActivity.musicSrv.isComplete=true;
                    MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.stopforeground");
                    // A pause clears the marked row, and a resume does not restore it until the
                    // next tap, next or back.
                    playing=-1;
                    reviewAdapter.notifyDataSetChanged();
                }
                else{
                    // Resumes through playSong with whatever sound the service already holds;
                    // nothing is reloaded here.
                    MainActivity.musicSrv.playSong();
                    playpause.setImageResource(R.drawable.ic_pause);
                    MainActivity.musicSrv.isComplete=false;
                    MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.startforeground");
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both bounds must allow one more item. For example, in book 2 with songLength 16
                // and songPosn 15, 16 < 16 fails and nothing happens, so there is no wrap-around.
                if (MainActivity.musicSrv.songPosn + 1 < MainActivity.musicSrv.songLength && MainActivity.musicSrv.songPosn + 1 < mThumbTitle.length) {
                    // songPosn is advanced before initSound, so initSound receives the new
                    // position plus one; from position 4 it loads sound 6.
                    MainActivity.musicSrv.songPosn += 1;
                    MainActivity.musicSrv.sound_index=1;
                    playpause.setImageResource(R.drawable.ic_pause);
                    title.setText(mThumbTitle[MainActivity.musicSrv.songPosn]);
                    playing = MainActivity.musicSrv.songPosn;
                    reviewAdapter.notifyDataSetChanged();
                    MainActivity.musicSrv.initSound(MainActivity.musicSrv.songPosn+1);
                    MainActivity.musicSrv.playSong();
                    MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.next");
                    Log.d("next","next play");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At position 0 the button does nothing. Otherwise the position drops by one; from
                // 3 it becomes 2 and initSound(3) loads the third sound.
                if (MainActivity.musicSrv.songPosn > 0 && MainActivity.musicSrv.songPosn <= mThumbTitle.length) {
                    MainActivity.musicSrv.sound_index=1;
                    MainActivity.musicSrv.songPosn-=1;
                    // Here the sound is loaded before the UI updates, while next loads it after
                    // them; in both cases playSong is called only after initSound.
                    MainActivity.musicSrv.initSound(MainActivity.musicSrv.songPosn+1);
                    playpause.setImageResource(R.drawable.ic_pause);
                    title.setText(mThumbTitle[MainActivity.musicSrv.songPosn]);
                    playing = MainActivity.musicSrv.songPosn;
                    reviewAdapter.notifyDataSetChanged();
                    MainActivity.musicSrv.playSong();
                    MainActivity.musicSrv.showNotify("com.marothiatechs.customnotification.action.prev");
                    Log.d("previous","previous play");
                }
            }
        });
    }
}
