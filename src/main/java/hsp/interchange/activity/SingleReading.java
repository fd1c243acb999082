/*
 * Shows one reading passage of a lesson picked by the "position" extra. The user can tap any word
 * to look it up in a SQLite dictionary split into tables by first letter, switch to the Persian
 * translation, and play the lesson's mp3 or download it. onCreate reads the English passage and
 * its translation from two XML files under the app's external files directory. init() then splits
 * the text on "@" into title and body and puts a clickable span on each word. A tap picks a table,
 * fetches a Word and opens a CustomDict dialog that adds or removes the word from the Leitner box.
 * The menu handlers drive a MediaPlayer, or start AudioDownloadWithProgressDialog, which saves the
 * file and restarts the activity.
 */
package hsp.interchange.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import hsp.interchange.R;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SingleReading extends AppCompatActivity {

    /**
     * The latest lookup dialog; each word tap replaces it with a new CustomDict for the word
     * found.
     */
    private CustomDict customDict;
    /**
     * Opened on "fa_en" in onCreate and used by every span lookup through getItemsFromDb;
     * Custom2.onCreate assigns this same field again.
     */
    private SQLiteHandler db;
    private File file;
    private String filename;
    /**
     * Set by the matching branch of a span tap and read by CustomDict.onCreate. The dialog is
     * built and shown after the branch runs, so it sees the value for the current tap.
     */
    private boolean isEn;
    private Word item;
    /**
     * Playback offset in milliseconds where the next play resumes: set when pausing, reset to 0 by
     * the stop item.
     */
    private int length;
    private TextView title;
    private int titlelesson;
    public Custom2 cdd2;
    public MediaPlayer mp;
    public String meaning;
    public String wordsearched;
    /**
     * Text of the selected <read> element, in the form "title@body". It stays null if reading the
     * XML fails, and init() then returns without touching the views.
     */
    public String words;
    /**
     * Same "title@body" form from readingtrans.xml; the translation menu item does nothing while
     * this is null.
     */
    public String fawords;
    private String filePath;
    private boolean isComplete;
    /**
     * Leitner-box state used by Custom2's add button; both dialogs clear it whenever they are
     * dismissed.
     */
    private boolean checked = false;
    boolean showingTranslation = false;
    /**
     * True only when the lesson mp3 already exists at onCreate. It decides whether the play item
     * plays audio or downloads it, and which icon the menu shows.
     */
    boolean audioAvailable = false;
    /**
     * Zero-based lesson index taken from the intent; it indexes the <read> and <trans> node lists
     * and is passed on again when the activity restarts after a download.
     */
    public static int position;
    public static ArrayList<String> wordList;
    Toolbar toolbar;
    TextView readingView;
    Typeface ralewayTypeface;
    Typeface persianTypeface;
    public static int screenWidth;
    public static int screenHeight;
    MenuItem playItem;
    MenuItem stopItem;
    /**
     * Builds the span for one word of the passage. The word is lowercased once, when the span is
     * built, so "Book" and "book" query the same row. For example "Tree" becomes "tree", its first
     * letter "t" selects table "e7", and isEn becomes true.
     */
    private ClickableSpan getClickableSpan(final String text) {
        return new ClickableSpan() {
            final String lowerText = text.toLowerCase();
            @Override
            public void onClick(View widget)
            {
                Log.d("tapped on:", lowerText);
                // The dictionary table to search is chosen by the word's first letter
                String firstletter; firstletter = String.valueOf(lowerText.charAt(0));
                // If the first character matches none of the branches below, item stays null and
                // isEn keeps the value from the previous tap.
                item = null;
                // Each branch tests single-character strings, so only the lowercased first
                // character decides the table: "apple" and "bird" both go to "e1". The escaped
                // characters in the later branches select the "f" tables and set isEn to false.
                if(firstletter.compareTo( "a"  ) == 0 || firstletter.compareTo(  "b"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"e1");
                    isEn = true;
                }
                else if(firstletter.compareTo( "c"  ) == 0 || firstletter.compareTo(  "d"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"e2");
                    isEn = true;
                }
                else if(firstletter.compareTo( "e"  ) == 0 || firstletter.compareTo(  "f"  ) == 0 || firstletter.compareTo(  "g"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"e3");
                    isEn = true;
                }
                else if(firstletter.compareTo( "h"  ) == 0 || firstletter.compareTo(  "i"  ) == 0 || firstletter.compareTo(  "j"  ) == 0 || firstletter.compareTo(  "k"  ) == 0 || firstletter.compareTo(  "l"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"e4");
                    isEn = true;
                }
                else if(firstletter.compareTo( "m"  ) == 0 || firstletter.compareTo(  "n"  ) == 0 || firstletter.compareTo(  "o"  ) == 0 || firstletter.compareTo(  "p"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"e5");
                    isEn = true;
                }
                else if(firstletter.compareTo( "q"  ) == 0 || firstletter.compareTo(  "r"  ) == 0 || firstletter.compareTo(  "s"  ) == 0 )
                {
                    item = getItemsFromDb(lowerText ,"e6");
                    isEn = true;
                }
                else if(firstletter.compareTo( "t"  ) == 0 || firstletter.compareTo(  "u"  ) == 0 || firstletter.compareTo(  "v"  ) == 0 || firstletter.compareTo(  "w"  ) == 0 || firstletter.compareTo(  "x"  ) == 0 || firstletter.compareTo(  "y"  ) == 0 || firstletter.compareTo(  "z"  ) == 0 )
                {
                    item = getItemsFromDb(lowerText ,"e7");
                    isEn = true;
                }
                else if(firstletter.compareTo( "\u0622"  ) == 0 || firstletter.compareTo(  "\u0627"  ) == 0 || firstletter.compareTo(  "\u0628"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"f1");
                    isEn = false;
                }
                else if(firstletter.compareTo( "\u067e"  ) == 0 || firstletter.compareTo(  "\u062a"  ) == 0 || firstletter.compareTo(  "\u062b"  ) == 0 || firstletter.compareTo(  "\u062c"  ) == 0 || firstletter.compareTo(  "\u0686"  ) == 0 || firstletter.compareTo(  "\u062d"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"f2");
                    isEn = false;
                }
                else if(firstletter.compareTo( "\u062e"  ) == 0 || firstletter.compareTo(  "\u062f"  ) == 0 || firstletter.compareTo(  "\u0630"  ) == 0 || firstletter.compareTo(  "\u0631"  ) == 0 || firstletter.compareTo(  "\u0632"  ) == 0 || firstletter.compareTo(  "\u0698"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"f3");
                    isEn = false;
                }
                else if(firstletter.compareTo( "\u0633"  ) == 0 || firstletter.compareTo(  "\u0634"  ) == 0 || firstletter.compareTo(  "\u0635"  ) == 0 || firstletter.compareTo(  "\u0636"  ) == 0 || firstletter.compareTo(  "\u0637"  ) == 0 || firstletter.compareTo(  "\u0638"  ) == 0 || firstletter.compareTo(  "\u0639"  ) == 0 || firstletter.compareTo(  "\u063a"  ) == 0 || firstletter.compareTo(  "\u0641"  ) == 0 || firstletter.compareTo(  "\u0642"  ) == 0)
                {
                    item = getItemsFromDb(lowerText ,"f4");
                    isEn = false;
                }
                else if(firstletter.compareTo( "\u06a9"  ) == 0 || firstletter.compareTo(  "\u06af"  ) == 0 || firstletter.compareTo(  "\u0644"  ) == 0 || firstletter.compareTo(  "\u0645"  ) == 0 )
                {
                    item = getItemsFromDb(lowerText ,"f5");
                    isEn = false;
                }
                else if(firstletter.compareTo( "\u0646"  ) == 0 || firstletter.compareTo(  "\u0648"  ) == 0 || firstletter.compareTo(  "\u0647"  ) == 0 || firstletter.compareTo(  "\u06cc"  ) == 0 )
                {
                    item = getItemsFromDb(lowerText ,"f6");
                    isEn = false;
                }

                // A null item means either the table had no row for the word or no branch matched.
                // The user sees a short toast instead of a dialog.
                if(item != null){
                    customDict = new CustomDict(SingleReading.this,item);
                    customDict.show();
                }
                else {
                    Toast.makeText(SingleReading.this,"معنی این کلمه وجود ندارد. :(",Toast.LENGTH_SHORT).show();
                }
            }

            // Reads the outer db field at call time, so the lookup goes through whichever handler
            // db holds when the user taps.
            public Word getItemsFromDb(String lowerText , String collection) {
                return db.SearchSingleWordA(lowerText , collection);
            }

            // Does not call super, so ClickableSpan's default paint changes (applying the link
            // colour and underlining) are not made; only the paint's linkColor field is set.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = Color.BLUE;
            }
        };
    }
    /**
     * Parses readingtrans.xml in the lesson folder named by WordReading.filee[0] and stores the
     * text of the <trans> element at index position in fawords. On an I/O or parse error the stack
     * trace is logged and fawords keeps its previous value.
     */
    private void getFaWords()
    {
        try {
            File xmlFile = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/"+ WordReading.filee[0] + "/other/readingtrans.xml");
            FileInputStream stream = new FileInputStream(xmlFile);
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document xmlDocument = builder.parse(new InputSource(stream));
            xmlDocument.getDocumentElement().normalize();
            // getElementsByTagName returns the elements in document order, so index position lines
            // up with the passage order in the file.
            NodeList transNodes=xmlDocument.getElementsByTagName("trans");
            Log.d("reading", transNodes.getLength()+" - "+ transNodes.item(position));
            Element t = (Element) transNodes.item(position);
            fawords= t.getTextContent();
            Log.d("fa Words ", fawords + " = ");
        }

        catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Twin of getFaWords for reading.xml: the <read> element at index position becomes words, the
     * text that init() renders.
     */
    private void getWords()
    {
        try {
            File xmlFile = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/"+ WordReading.filee[0] + "/other/reading.xml");
            FileInputStream stream = new FileInputStream(xmlFile);
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document xmlDocument = builder.parse(new InputSource(stream));
            xmlDocument.getDocumentElement().normalize();
            NodeList readNodes=xmlDocument.getElementsByTagName("read");
            Log.d("reading", readNodes.getLength()+" - "+ readNodes.item(position));
            Element t = (Element) readNodes.item(position);
            words = t.getTextContent();
            Log.d(" Words ", words + " = ");
        }

        catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    /**
     * Splits words on "@": part 0 is the title and part 1, trimmed, is the body. For example
     * "Lesson One@ The cat sat." gives the title "Lesson One " and the body "The cat sat.". The
     * translation toggle calls this again to rebuild the English text with fresh spans.
     */
    private void init() {
        if (words == null) return;
        String[] wordse = words.split("@");



        title.setText(wordse[0] + " ");

        String text = wordse[1].trim();
        TextView textView = (TextView) findViewById(R.id.readingtxt);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE makes getText() return a Spannable, so the cast on the next line
        // works and spans can be added in place.
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) textView.getText();
        // The word BreakIterator yields boundaries around words, runs of spaces and punctuation,
        // and each piece from start to end is checked on its own.
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
        int start = iterator.first();
        new ForegroundColorSpan(Color.rgb(0x9e, 0x9e, 0x9e));
        // Make every word of the passage tappable for a dictionary lookup
        for (int end = iterator.next();  end != BreakIterator.DONE;    start = end, end = iterator.next())
        {
            String possibleWord = text.substring(start, end);
            // Only pieces that start with a letter or digit get a span. "The cat." splits into
            // "The", " ", "cat", "." and only "The" and "cat" become tappable. A number such as
            // "42" also gets a span, but no branch matches its first character, so a tap shows the
            // not-found toast.
            if (Character.isLetterOrDigit(possibleWord.charAt(0)))
            {
                spans
                        .setSpan(getClickableSpan(possibleWord), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED; the play item uses this as the gate for starting a
     * download.
     */
    public boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The order matters here. position must be read before getWords/getFaWords because it indexes
     * the XML, and the title and reading views must be found before init() writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlereading);





        Intent iin= getIntent();
        Bundle b = iin.getExtras();
        position= b.getInt("position");

        db = new SQLiteHandler(getApplicationContext(), "fa_en");
        wordList = new ArrayList<>();

        // Runtime permission requests exist from API 23 onward; the request code is 200.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);}

        ralewayTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        persianTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");




        readingView = (TextView) findViewById(R.id.readingtxt);
        title = (TextView) findViewById(R.id.title);
        readingView.setTypeface(ralewayTypeface);
        title.setTypeface(ralewayTypeface);
        title.setTextSize(22f);


        getWords();

        getFaWords();

        // English text is laid out left-aligned; the translation toggle swaps this for right
        // gravity and back.
        FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParam.gravity = Gravity.LEFT;

        readingView.setTypeface(ralewayTypeface);
        readingView.setLayoutParams(mParam);
        readingView.setLineSpacing(1.2f, 1.2f);
        readingView.setTextSize(20f);

        init();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);



        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorLeitnerDark));

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        // The lesson number is one-based. Position 0 shows "LESSON 1 " and looks for
        // "504word/listening1.mp3".
        titlelesson = position+1;
        toolbarTitle.setText("LESSON "+titlelesson +" ");
        toolbarTitle.setTypeface(ralewayTypeface);

        this.filename = "listening"+titlelesson + ".mp3";
        Log.d(" / split", this.filename + " - ");
        this.file = new File(getApplicationContext().getExternalFilesDir(null), "504word/"+this.filename);
        // audioAvailable is fixed here for the activity's lifetime; after a download the activity
        // restarts so this check runs again.
        if(this.file.exists())
        {
            audioAvailable = true;
        }

    }



    /**
     * Dialog that shows the meaning and wordsearched fields, lets the user add or remove the word
     * from the Leitner box through checked, and speaks the word with TextToSpeech.
     */
    public class Custom2 extends Dialog {

        public Activity activity;
        public Dialog dialog;
        ImageView addButton;
        ImageView playButton;
        private TextToSpeech textToSpeech;
        TextView wordView;
        TextView meanView;


        public Custom2(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Any ACTION_DOWN whose point falls outside the decor view's hit rectangle dismisses the
         * dialog and clears checked. The event is still passed to super either way.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            View v = getWindow().getDecorView();
            Rect r = new Rect();
            v.getHitRect(r);
            if (!r.contains((int)ev.getX(), (int)ev.getY())) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "touch");
                    dismiss();
                    checked = false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            checked = false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);

            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton = (ImageView) findViewById(R.id.play);
            meanView.setTypeface(persianTypeface);
            wordView.setTypeface(ralewayTypeface);

            meanView.setText(meaning);
            wordView.setText(wordsearched);
            // This assigns the activity-wide db field, so later word taps in the reading go
            // through this handler rather than the one opened with "fa_en".
            db = new SQLiteHandler(getContext());
            final Word word = db.getWord(wordsearched , false);


            if(word != null)
            {
                // The word counts as already in the box only when getSingleWord returns a string
                // equal to the lowercased word; the button then shows the remove icon and checked
                // becomes true.
                String getWord = db.getSingleWord(word.getWord().toLowerCase());
                if(getWord != null){
                    if(getWord.compareTo( word.getWord().toLowerCase()) == 0){
                        addButton.setImageResource(R.drawable.ic_library_remove_white_24dp);
                        checked = true;
                        Log.d("single" ,getWord+" - ");
                    }
                }
                // Toggles between adding, which stores the meaning field, and deleting by word;
                // the icon and checked flip together so the next tap does the opposite.
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!checked)
                        {
                            Toast.makeText(view.getContext(), "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                            addButton.setImageResource(R.drawable.ic_library_remove_white_24dp);
                            db.addWord(word.getWord() , meaning , "2" ,"false");
                            checked = !checked;
                        }
                        else {
                            db.deleteWord(word.getWord());
                            addButton.setImageResource(R.drawable.ic_library_add_white_24dp);
                            Toast.makeText(view.getContext(), "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                            checked = false;
                        }
                    }
                });
            }
            else {
                // With no matching Word there is nothing to add or speak, so both buttons are
                // hidden.
                addButton.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
            }

            // TextToSpeech starts up asynchronously; the UK locale is set in the callback only
            // when startup did not report ERROR.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener(){
                @Override
                public void onInit(int i) {
                    if(i != TextToSpeech.ERROR){
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textToSpeech.speak(wordsearched, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
    }


    /**
     * Lookup dialog for one Word found by a span tap. It shows the word and its formatted
     * meanings, offers text-to-speech only for English words, and adds or removes the word from
     * the Leitner box.
     */
    public class CustomDict extends Dialog {

        public Activity activity;
        public Dialog dialog;
        ImageView addButton;
        ImageView playButton;
        private TextToSpeech textToSpeech;
        TextView wordView;
        TextView meanView;
        Word word;


        public CustomDict(Activity activity, Word word) {
            super(activity);
            this.activity = activity;
            this.word = word;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            View v = getWindow().getDecorView();
            Rect r = new Rect();
            v.getHitRect(r);
            if (!r.contains((int)ev.getX(), (int)ev.getY())) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "touch");
                    dismiss();
                    checked = false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            checked = false;
        }
        /**
         * Its own handler, separate from the activity's db. added tracks whether this dialog's
         * word is currently in the box.
         */
        private SQLiteHandler dbDialog;
        boolean added = false;
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);

            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton = (ImageView) findViewById(R.id.play);

            dbDialog = new SQLiteHandler(getContext());

            meanView.setTypeface(persianTypeface);
            wordView.setTypeface(persianTypeface);

            wordView.setText(word.getWord());

            // Meanings are separated by "~"; every second part is shown in green on its own line
            String[] meanw = String.valueOf(Html.fromHtml(word.getMean())).split("~");
            String meanText = "";
            for (int i = 0; i < meanw.length; i++) {
                if(i%2 == 0 ){
                    meanText += " "+ meanw[i];
                }
                else {
                    meanText += " <br><font color=\"#14803e\">"+ meanw[i] + "</font>";
                }
            }
            meanView.setText(Html.fromHtml(meanText));
            // isEn was set by the tap that opened this dialog, so Persian lookups never show the
            // speak button.
            if(isEn){
                playButton.setVisibility(View.VISIBLE);
            }
            else {
                playButton.setVisibility(View.GONE);
            }
            // Same membership test as Custom2: the lowercased word must come back equal from
            // getSingleWord before the remove icon is shown.
            String getWord = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if(getWord != null && getWord.compareTo( word.getWord().toLowerCase()) == 0){
                addButton.setImageResource(R.drawable.leitner_delete_white);
                added = true;
            }
            else {
                added = false;
            }

            // Adding stores word.getMean() unformatted, with its "~" separators, and deleting
            // removes by word. added flips after each tap, so the icon and the next action stay in
            // step.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!added)
                    {
                        addButton.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(), word.getMean() , "2" ,"false");
                        Toast.makeText(SingleReading.this, "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                        added = !added;
                    }
                    else {
                        addButton.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleReading.this, "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                        added = !added;
                    }
                }
            });

            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener(){
                @Override
                public void onInit(int i) {
                    if(i != TextToSpeech.ERROR){
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });

        }

        /**
         * A Dialog's onStop runs when it is dismissed. The engine is shut down here, so each
         * opening of the dialog creates a fresh TextToSpeech in onCreate.
         */
        @Override
        protected void onStop() {
            super.onStop();
            textToSpeech.shutdown();
        }
    }
    /**
     * Dialog id passed to showDialog, onCreateDialog and dismissDialog for the download progress
     * bar.
     */
    public static final int Progress_Dialog_Progress = 0;
    ProgressDialog progressDialog;
    URL downloadUrl;
    /**
     * Connection and stream state for the download task lives in activity fields, so onPostExecute
     * and the catch block can reach the same streams.
     */
    URLConnection downloadConnection;
    int contentLength;
    InputStream downloadInput;
    OutputStream fileOutput;
    /**
     * 1 KB read buffer. downloadedBytes is a long, so downloadedBytes * 100 cannot overflow for
     * large files.
     */
    byte data[] = new byte[1024];
    long downloadedBytes = 0;
    /**
     * The Activity's managed-dialog mechanism calls this for id 0 the first time showDialog is
     * used; it builds a non-cancelable horizontal progress dialog so the user must wait for the
     * download to end.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Progress_Dialog_Progress:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("در حال دریافت فایل ...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads one mp3 URL into "504word/<filename>" off the UI thread. doInBackground returns
     * null on success or the exception text on failure, and onPostExecute branches on that.
     */
    public class AudioDownloadWithProgressDialog extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... stringUrl) {
            try {
                downloadUrl = new URL(stringUrl[0]);
                // This first connection, instrumented for Firebase Performance, is only used to
                // read the content length; the bytes themselves come from a second stream opened
                // with openStream.
                downloadConnection = (URLConnection) FirebasePerfUrlConnection.instrument(downloadUrl.openConnection());
                downloadConnection.connect();
                contentLength = downloadConnection.getContentLength();
                downloadInput = new BufferedInputStream(FirebasePerfUrlConnection.openStream(downloadUrl));

                File mfolder = new File(getApplicationContext().getExternalFilesDir(null), "504word");
                mfolder.mkdirs();
                File saveFile = new File(mfolder, filename);

                fileOutput = new FileOutputStream(saveFile);
                int count;

                while ((count = downloadInput.read(data)) != -1) {
                    downloadedBytes += count;
                    // Percentage of bytes received, sent as a string to onProgressUpdate. With
                    // contentLength 2,048,000, after 1,024,000 bytes it is 1,024,000 * 100 /
                    // 2,048,000 = 50.
                    publishProgress("" + (int)((downloadedBytes * 100) / contentLength));
                    fileOutput.write(data, 0, count);
                }
                fileOutput.flush();
                fileOutput.close();
                downloadInput.close();
            }

            catch (Exception e){
                try { if (fileOutput != null) fileOutput.close(); } catch (IOException ignored) {}
                try { if (downloadInput != null) downloadInput.close(); } catch (IOException ignored) {}
                new File(new File(getApplicationContext().getExternalFilesDir(null), "504word"), filename).delete();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismiss runs first on both paths, because the dialog is non-cancelable and would
            // otherwise stay on screen.
            dismissDialog(Progress_Dialog_Progress);
            if (s != null) {
                Toast.makeText(SingleReading.this, "دریافت فایل ناموفق بود.", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(SingleReading.this, "فایل با موفقیت دانلود شد.", Toast.LENGTH_LONG).show();
            // Restarting with the same position reruns onCreate, which now finds the file, sets
            // audioAvailable and turns the menu icon from download into play.
            Intent intent = new Intent(SingleReading.this, SingleReading.class);
            intent.putExtra("position", position);
            startActivity(intent);
            finish();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog exists before the
         * first progress update arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(Progress_Dialog_Progress);
        }
    }

    /**
     * The stop item starts hidden and becomes visible only on the first play tap. The play item
     * shows either the play icon or the download icon, depending on audioAvailable from onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reading, menu);

        playItem =  menu.findItem(R.id.play);
        stopItem = menu.findItem(R.id.stop);
        stopItem.setVisible(false);
        if(audioAvailable){
            if(playItem!= null)
            {
                playItem.setIcon(R.drawable.ic_play_arrow_white_36dp);
            }
        }
        else {
            playItem.setIcon(R.drawable.ic_file_download_white_36dp);
        }


        return true;
    }

    /**
     * Releases the player, if one was ever created, so its native resources go away with the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mp!= null){ mp.release(); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                finish();
        }

        // Toggles between translation and original. The translation path splits fawords on "@"
        // into title and body and switches to right gravity and the Persian typeface. The way back
        // calls init() to rebuild the English text and its word spans.
        if(id==R.id.translation && fawords != null)
        {
            if(!showingTranslation)
            {

                String[] wordsel = fawords.split("@");



                title.setText(wordsel[0] + " ");


                String text = wordsel[1];

                FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mParam.gravity = Gravity.RIGHT;
                // The translation is set as plain text with no spans, so its words cannot be
                // tapped for lookup.
                readingView.setText(text);

                readingView.setTypeface(persianTypeface);
                readingView.setTextSize(20f);
                readingView.setLayoutParams(mParam);
                readingView.setLineSpacing(1.2f, 1.2f);
                title.setTypeface(persianTypeface);
                title.setTextSize(22f);

                showingTranslation=true;
            }
            else
            {
                FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mParam.gravity = Gravity.LEFT;

                init();

                readingView.setTypeface(ralewayTypeface);
                readingView.setLayoutParams(mParam);
                readingView.setLineSpacing(1.2f, 1.2f);
                readingView.setTextSize(20f);

                showingTranslation=false;

            }
        }
        // When audio exists, a tap chooses among three states. With no player yet, it starts from
        // the beginning. While playing, it pauses and stores the position in length. While paused,
        // it rebuilds the player and seeks to length. For example, pausing at 42,000 ms and
        // tapping again resumes at 42,000 ms.
        if(id==R.id.play)
        {

            if(audioAvailable)
            {
                stopItem.setVisible(true);
                item.setIcon(R.drawable.ic_play_arrow_white_36dp);
                if (mp!=null) {
                    if(mp.isPlaying()){
                        mp.pause();
                        length=mp.getCurrentPosition();
                        item.setIcon(R.drawable.ic_play_arrow_white_36dp);
                        isComplete=true;
                        Log.d("playsong" ,"not start");
                    }else {
                        Log.d("playsong" ,"start");
                        try {
                            filePath= this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/504word/listening"+titlelesson+".mp3";

                            // The old player is reset and released before a new one is prepared
                            // from the same file, so only one MediaPlayer holds the audio at a
                            // time.
                            if(mp != null) {
                                mp.reset();
                                mp.release();
                            }

                            mp = new MediaPlayer();
                            mp.setDataSource(filePath);
                            mp.prepare();
                            mp.seekTo(length);
                            mp.start();
                            // On completion the player is paused and the icon set back to play;
                            // length is not changed, so the next tap seeks to the last stored
                            // offset.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mp.pause();
                                    item.setIcon(R.drawable.ic_play_arrow_white_36dp);
                                }});

                            isComplete=false;
                        } catch (IOException e) {
                            e.toString();
                            e.printStackTrace();
                        }
                        item.setIcon(R.drawable.ic_pause_white_36dp);
                    }
                }
                else{
                    Log.d("playsong","Resume");
                    mp = new MediaPlayer();

                    try {
                        filePath= this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/504word/listening"+titlelesson+".mp3";
                        mp.setDataSource(filePath);


                        mp.prepare();
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mp.pause();
                                item.setIcon(R.drawable.ic_play_arrow_white_36dp);
                            }});
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    item.setIcon(R.drawable.ic_pause_white_36dp);
                }
            }


            else if(isExternalStorageWritable())
            {
                String url ="http://media-host.example/App/download/504Words/reading/Listening"+titlelesson+".mp3";
                new SingleReading.AudioDownloadWithProgressDialog().execute(url);
            }
            else{
                Toast.makeText(getApplicationContext(),"اجازه ی دانلود وجود ندارد . ",Toast.LENGTH_SHORT).show();
                Log.d("Git "," Reader App");
            }
        }
        // The stop item is made visible only on a play tap that has audio, and mp is assigned in
        // that same tap, so mp is set when this runs. Pausing and setting length to 0 makes the
        // next play rebuild the player and start from the beginning.
        if(id==R.id.stop)
        {

            mp.pause();
            length=0;
            playItem.setIcon(R.drawable.ic_play_arrow_white_36dp);
            isComplete=true;
            Log.d("playsong" ,"not start");

        }


        return super.onOptionsItemSelected(item);
    }
}
