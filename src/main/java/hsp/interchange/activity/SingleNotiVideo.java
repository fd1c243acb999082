/*
 * Plays a notification's video and shows its text, and each word of the text can be tapped to look
 * it up in a dictionary database. onCreate reads the title, content, image path, id and video URL
 * from the launching intent, sizes and starts the video, sets up banner ads, and sends a view
 * report through SendView. It splits the content on "###" into a title and a body and turns every
 * word of the body into a clickable span. Tapping a word picks a dictionary table by the word's
 * first letter, stores the lookup in the shared fields item and isEn, and opens a CustomDict
 * dialog. The dialog reads isEn and lets the user add the word to the default database or remove
 * it.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.onesignal.OneSignal;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

public class SingleNotiVideo extends AppCompatActivity {

    UniversalVideoView videoView;
    private int mSeekPosition;
    /**
     * The controller is attached to videoView in onCreate, before playback starts.
     */
    UniversalMediaController mediaController;
    /**
     * Opened on the default database. CustomDict adds and removes words through its own handler,
     * dbDialog.
     */
    private SQLiteHandler db;
    /**
     * Opened on the "fa_en" database, and getItemsFromDb searches this one.
     */
    private SQLiteHandler db2;
    private ImageLoader imageLoader;
    public String filename;
    private String imagePath;
    TextView readingText;
    public String titleTxt;
    public String contentTxt;
    private TextView title;

    /**
     * Each span tap writes this flag before it creates the dialog, and CustomDict.onCreate then
     * reads it to decide whether to show the speak button. The tap must set it first, or the
     * dialog would reflect the previous word.
     */
    private boolean isEn;
    private boolean isEnMain;

    public String words;
    public String fawords ;
    /**
     * The message id from the intent, sent to the server in the view report URL.
     */
    private String idselect;
    public File file;
    /**
     * Holds the most recent dialog, and each successful lookup replaces it.
     */
    private CustomDict cdd;
    public String wordsearched;
    public String userReg;
    private String url;
    private AdView mAdView;
    private String urlvideo;
    /**
     * Set back to false whenever a CustomDict is closed by an outside touch or the back key.
     */
    private boolean checked = false;
    Typeface ralewayFont , isansFont;


    /**
     * Static, so every instance of this activity shares it, and onCreate replaces it with a new
     * empty list.
     */
    public static ArrayList<String> wordList;
    Toolbar toolbar;
    public String meaning;
    /**
     * The result of the last lookup. Null means the word was not found or its first letter matched
     * no table.
     */
    private Word item;

    /**
     * Attached to every ad request built in this activity.
     */
    Location location;
    boolean isLoaded = false;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Sized in onCreate to the full screen width and 35% of the screen height, and
     * setVideoAreaSize posts work to it.
     */
    View videoLayout;

    /**
     * A dialog for one Word that shows the word and its meaning, an add/remove toggle and a speak
     * button. It reads the activity's isEn and clears the activity's checked when it closes.
     */
    public class CustomDict extends Dialog  {

        public Activity activity;
        public Dialog dialog;
        TextView wordView,meanView;
        ImageView addButton , playButton;
        Word word ;
        /**
         * Tracks whether the lowercased word was found in the default database. Each click on the
         * add button flips it, so the next click does the opposite action.
         */
        boolean inLibrary = false;
        private SQLiteHandler dbDialog;
        private TextToSpeech textToSpeech;


        /**
         * The Word must be non-null with non-null word and meaning, since onCreate dereferences
         * both.
         */
        public CustomDict(Activity a,Word word) {
            super(a);
            this.activity = a;
            this.word = word;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only an ACTION_DOWN outside the window's hit rectangle closes the dialog. The event
            // is still passed to super in every case, so touches inside the dialog reach its
            // buttons.
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            // a touch-down outside the dialog closes it
            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch" , "touch");
                    dismiss();
                    checked=false;
                }
            }

            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onBackPressed() {
            // Closes the dialog the same way an outside touch does, so both paths leave checked
            // false.
            dismiss();
            checked=false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton =(ImageView) findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());

            Typeface layoutFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");
            meanView.setTypeface(layoutFont);

            wordView.setTypeface(layoutFont);

            wordView.setText(word.getWord());
            // The meaning is parsed as HTML and flattened to plain text before it is split on "~".
            // For example, "a~b~c" gives the parts a, b, c, which produce " a <br><font
            // color=…>b</font> c". So a and c stay inline, and b starts a new line in red.
            String fastMsg = String.valueOf(Html.fromHtml(word.getMean()));
            String[] cut = fastMsg.split("~") ;
            String meanText = "";
            // odd parts of the meaning are shown on their own line in red
            for(int i=0; i<cut.length; i++){
                if((i % 2) == 0){
                    meanText = meanText + " " + cut[i];
                } else {
                    meanText = meanText +" <br>"+"<font color=\"#b6011f\">"+cut[i]+"</font>";
                }

            }
            meanView.setText(Html.fromHtml(meanText));

            // isEn is the activity's field, set by the span's onClick just before this dialog was
            // built, so English words get the speak button and Persian words do not.
            if(isEn)
                playButton.setVisibility(View.VISIBLE);
            else
                playButton.setVisibility(View.GONE);

            // The word is in the library only when the stored entry equals the lowercased word. A
            // null or different result leaves inLibrary false and keeps the layout's default icon.
            String result = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if(result != null){
                if(result.compareTo(word.getWord().toLowerCase()) == 0){
                    addButton.setImageResource(R.drawable.ic_remove_black_24dp);
                    inLibrary = true;
                }else{
                    inLibrary = false;
                }
            }else{
                inLibrary = false;
            }

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add path stores the original casing with the raw HTML meaning and the
                    // fixed arguments "2" and "false". The remove path deletes by the original
                    // casing.
                    if(!inLibrary) {
                        addButton.setImageResource(R.drawable.ic_library_remove_white_24dp);
                        dbDialog.addWord(word.getWord(), word.getMean() , "2" , "false");
                        Toast.makeText(SingleNotiVideo.this, "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                        // XOR with true flips the flag, so it now matches the new state of the
                        // database.
                        inLibrary = inLibrary ^ true;
                    }else{
                        addButton.setImageResource(R.drawable.ic_library_add_white_24dp);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleNotiVideo.this, "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                        inLibrary = inLibrary ^ true;
                    }
                }
            });

            // The engine starts asynchronously. The UK locale is applied only when onInit does not
            // report ERROR.
            textToSpeech=new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if(status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // QUEUE_FLUSH drops any utterance still playing, so repeated taps restart the
                    // word rather than queue it.
                    textToSpeech.speak(word.getWord(),TextToSpeech.QUEUE_FLUSH,null);

                }
            });
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Releases the speech engine when the dialog stops. Each onCreate builds a new one.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
        }
    }

    /**
     * Builds the span for one word. The word is lowercased once, when the span is created. Tables
     * e1 to e7 cover a to z, and f1 to f6 cover the listed Persian letters. If the first character
     * is in no group, for example a digit, no item is found.
     */
    private ClickableSpan getClickableSpan(final String text) {
        return new ClickableSpan() {
            final String word;

            {this.word = text.toLowerCase();}
            // the first letter picks the dictionary table to search
            @Override
            public void onClick(View widget) {
                Log.d("tapped on:", word);
                // charAt(0) is safe here because makeWordsClickable only wraps non-empty segments
                // that start with a letter or digit.
                String letter = String.valueOf(word.charAt(0));
                // Cleared first so that a letter matching no branch ends in the not-found toast
                // instead of reusing the previous word's entry.
                item = null;
                Log.d("tapped on: letter", letter+ "- ");
                // English words go by first letter: a–b to e1, c–d to e2, e–g to e3, h–l to e4,
                // m–p to e5, q–s to e6, and t–z to e7. For example, "house" starts with h and is
                // looked up in e4.
                if( ( letter.compareTo("a") ==0) || ( letter.compareTo("b") ==0) ) {
                    item = getItemsFromDb( word ,"e1");
                    isEn = true;
                }else
                if( ( letter.compareTo("c") ==0) || ( letter.compareTo("d") ==0) ) {
                    item = getItemsFromDb( word ,"e2");
                    isEn = true;
                }else
                if( ( letter.compareTo("e") ==0) || ( letter.compareTo("f") ==0) || ( letter.compareTo("g") ==0) ) {
                    item = getItemsFromDb( word ,"e3");
                    isEn = true;
                }else
                if( ( letter.compareTo("h") ==0) || ( letter.compareTo("i") ==0) || ( letter.compareTo("j") ==0) || ( letter.compareTo("k") ==0) || ( letter.compareTo("l") ==0)){
                    item = getItemsFromDb( word ,"e4");
                    isEn = true;
                }else
                if( ( letter.compareTo("m") ==0) || ( letter.compareTo("n") ==0) || ( letter.compareTo("o") ==0) || (letter.compareTo("p") ==0) ){
                    item = getItemsFromDb( word ,"e5");
                    isEn = true;
                }else
                if( (letter.compareTo("q") ==0) || (letter.compareTo("r") ==0) || (letter.compareTo("s") ==0) ){
                    item = getItemsFromDb( word,"e6");
                    isEn = true;
                }else
                if( (letter.compareTo("t") ==0) || (letter.compareTo("u") ==0) || (letter.compareTo("v") ==0) || (letter.compareTo("w") ==0)  || (letter.compareTo("x") ==0)  || (letter.compareTo("y") ==0)  || (letter.compareTo("z") ==0)  ){
                    item = getItemsFromDb( word,"e7");
                    isEn = true;
                } else
                if((letter.compareTo("آ") ==0) || (letter.compareTo("ا") ==0) || (letter.compareTo("ب") ==0)){
                    item = getItemsFromDb( word,"f1");
                    isEn = false;
                }else
                if( (letter.compareTo("پ") ==0) || (letter.compareTo("ت") ==0) || (letter.compareTo("ث") ==0) || (letter.compareTo("ج") ==0) || (letter.compareTo("چ") ==0) || (letter.compareTo("ح") ==0) ){
                    item = getItemsFromDb( word,"f2");
                    isEn = false;
                }else
                if( (letter.compareTo("خ") ==0) || (letter.compareTo("د") ==0) || (letter.compareTo("ذ") ==0) || (letter.compareTo("ر") ==0) || (letter.compareTo("ز") ==0) || (letter.compareTo("ژ") ==0) ){
                    item = getItemsFromDb( word,"f3");
                    isEn = false;
                }else
                if( (letter.compareTo("س") ==0) || (letter.compareTo("ش") ==0) || (letter.compareTo("ص") ==0) || (letter.compareTo("ض") ==0) || (letter.compareTo("ط") ==0) || (letter.compareTo("ظ") ==0) || (letter.compareTo("ع") ==0) || (letter.compareTo("غ") ==0) || (letter.compareTo("ف") ==0) || (letter.compareTo("ق") ==0) ){
                    item = getItemsFromDb( word,"f4");
                    isEn = false;
                }else
                if( (letter.compareTo("ک") ==0) || (letter.compareTo("گ") ==0) || (letter.compareTo("ل") ==0) || (letter.compareTo("م") ==0) ){
                    item = getItemsFromDb( word,"f5");
                    isEn = false;
                }else
                if( (letter.compareTo("ن") ==0) || (letter.compareTo("و") ==0) || (letter.compareTo("ه") ==0) || (letter.compareTo("ی") ==0) ){
                    item = getItemsFromDb( word,"f6");
                    isEn = false;
                }
                // A dialog opens only when the chosen table returned an entry. Otherwise a short
                // toast is shown.
                if(item != null) {
                    cdd = new CustomDict(SingleNotiVideo.this,item);
                    cdd.show();
                }else{
                    Toast.makeText(SingleNotiVideo.this, "معنی این کلمه وجود ندارد. :(", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void updateDrawState(final TextPaint textPaint) {
                // super is not called, so the default ClickableSpan styling, which sets the text
                // color and underline, is not applied to these words.
                textPaint.linkColor = Color.BLUE;
            }
        };
    }


    // makes every word of the text clickable for a dictionary lookup
    private void makeWordsClickable(TextView textView, String text) {
        // Offsets come from the trimmed string, which is the text shown.
        String s = text.trim();
        // A LinkMovementMethod is needed so that taps reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on.
        textView.setText(s, TextView.BufferType.SPANNABLE);

        Spannable spans = (Spannable) textView.getText();
        // The word iterator yields boundaries, and each pair of neighbours encloses a word, a
        // space or punctuation. For "Hi, you" the boundaries are 0, 2, 3, 4 and 7, so the segments
        // are "Hi", ",", " " and "you". Only [0,2) and [4,7) start with a letter, so only they get
        // spans.
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(s);
        int start = iterator.first();
        final ForegroundColorSpan fcNormal = new ForegroundColorSpan(Color.rgb(158,158,158));
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            final String possibleWord = s.substring(start, end);
            if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
                final ClickableSpan clickSpan = getClickableSpan(possibleWord);
                // EXCLUSIVE_EXCLUSIVE keeps each span to exactly its word's range.
                spans.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void setVideoAreaSize() {
        // The runnable runs later on the UI thread, after onCreate has returned, and only then is
        // the video path set.
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                videoView.setVideoPath(urlvideo);
                videoView.requestFocus();
            }
        });
    }

    private void smallAddShow(){

        // Builds the small banner only as the fallback when the large ad fails to load.
        AdRequest adRequest1 = new AdRequest.Builder().setLocation(location).build();
        mAdView.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ad" , "failed");
                mAdView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
                Log.d("ad" , "opend");
            }
            @Override
            public void onAdLoaded() {
                Log.d("ad" , "added");
            }

        });
    }



    /**
     * Looks word up in table. The caller treats a null result as "not found".
     */
    public Word getItemsFromDb(String word, String table) {
        // Searches the "fa_en" database, and a null result means no entry.
        return db2.SearchSingleWordA(word , table);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SingleNotiVideo.this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlenotivideo);

        // Ads are initialized with the stored app code before any loadAd call below.
        MobileAds.initialize(this, AppController.getInstance().getPrefManger().getMainAdCode());

        Intent intent = getIntent();
        // The intent must carry extras. "image" and "content" must be non-null, because both are
        // split further down.
        titleTxt = intent.getExtras().getString("title");
        contentTxt = intent.getExtras().getString("content");
        imagePath = intent.getExtras().getString("image");
        idselect = intent.getExtras().getString("id");
        urlvideo = intent.getExtras().getString("url");
        db = new SQLiteHandler(getApplicationContext());
        db2 = new SQLiteHandler(getApplicationContext() , "fa_en");
        wordList = new ArrayList<String>();

        // Keeps the last path segment. For example, "x/y/pic.jpg" gives "pic.jpg", which is placed
        // under Interchange/images in the app's external files directory.
        String[] temps = imagePath.split("/");
        filename = temps[temps.length - 1];

        file = new File(getApplicationContext().getExternalFilesDir(null), "Interchange/images/" + filename);

         ralewayFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
         isansFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        readingText = (TextView) findViewById(R.id.readingtxt);
        readingText.setMovementMethod(LinkMovementMethod.getInstance());
        title = (TextView) findViewById(R.id.title);



        videoView=(UniversalVideoView) findViewById(R.id.videoView);

        mediaController=(UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        videoLayout = findViewById(R.id.video_layout);

        // The area is a fixed fraction of the screen. For example, a screen height of 2000 gives a
        // 700-pixel tall video area at full width.
        videoLayout.getLayoutParams().height = (int) (((AppController) getApplicationContext()).getScreenHeight() * 0.35);
        videoLayout.getLayoutParams().width = ((AppController) getApplicationContext()).getScreenWidth();

        readingText.setTypeface(isansFont);
        title.setTypeface(isansFont);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // A Location built with an empty provider name and fixed coordinates, then passed to every
        // ad request.
        location=new Location("");
        location.setLatitude(35.6892);
        location.setLongitude(51.3890);

        mAdView = findViewById(R.id.adView);
        AdView adViewLarge = findViewById(R.id.adViewLarge);
        // Both banners use the same unit id.
        adViewLarge.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
        mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());

        // The large banner loads only when shopCenterId is "2" and showAdsense is "1". Otherwise
        // it is hidden and no small banner is requested either. If the large banner fails, it is
        // swapped for the small one through smallAddShow.
        if(AppController.shopCenterId.compareTo("2") == 0) {
            if(AppController.getInstance().getPrefManger().getShowAdsense().compareTo("1") == 0) {
                AdRequest adRequest2 = new AdRequest.Builder().setLocation(location).build();
                adViewLarge.loadAd(adRequest2);
                adViewLarge.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("ad" , "failed");
                        adViewLarge.setVisibility(View.GONE);
                        mAdView.setVisibility(View.VISIBLE);
                        smallAddShow();
                    }
                    @Override
                    public void onAdLeftApplication() {
                    }
                    @Override
                    public void onAdOpened() {
                        Log.d("ad" , "opend");
                    }
                    @Override
                    public void onAdLoaded() {
                        Log.d("ad" , "added");
                    }
                });
            } else {
                adViewLarge.setVisibility(View.GONE);
            }
        } else {
            adViewLarge.setVisibility(View.GONE);
        }


        // The callback may run after this method continues, and userReg is assigned only when it
        // fires.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                userReg = registrationId;
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);

            }
        });
        setVideoAreaSize();


        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
        }

        videoView.start();

        // The URL takes whatever userReg holds at this moment, and string concatenation turns a
        // null into the text "null".
        url = ServerUrls.URL+"submitMessageView&messageId="+idselect+"&regId="+userReg+"";
            // The report is sent on a background thread, and its result is not used.
            new SendView().execute(url);

        // The content needs at least one "###", because out[1] is read below and a missing
        // separator throws ArrayIndexOutOfBoundsException. out[0] becomes the title and out[1] the
        // body.
        final String[] out = contentTxt.split("###");

        title.setText(out[0]);
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setClickable(true);
        title.setText(Html.fromHtml(out[0]));

        readingText.setMovementMethod(LinkMovementMethod.getInstance());
        readingText.setClickable(true);
        readingText.setText(Html.fromHtml(out[1]));
        // makeWordsClickable receives the plain text of the same HTML, so the span offsets match
        // the shown characters. It replaces the styled text set above with that plain string.
        makeWordsClickable(readingText, Html.fromHtml(out[1]).toString());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow this shows is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView shareTxt = (ImageView) toolbar.findViewById(R.id.share);
        toolbar.setTitle("");
        mTitle.setText(titleTxt);

        mTitle.setTypeface(isansFont);

        shareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the title, then the body as plain text, then a fixed
                // promotional line with a store link.
                String shareBody = out[0] +"\n"+Html.fromHtml(out[1])+ "\n" + " دانلود برنامه مکالمه همراه نمونه از گوگل پلی\n " + " https://play.google.com/store/apps/details?id=hsp.interchange" ;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the view report as a POST to the URL given as the first argument. All paths return
     * null, and onPostExecute does nothing with the result.
     */
    public class SendView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            URL url;
            try {
                url = new URL(aurl[0]);
                    // The body is empty. The new StringBuilder has no content, so requestBody has
                    // length 0 and the fixed-length mode declares 0 bytes.
                    String data = new StringBuilder().toString();

                    Log.v("post", "Posting '" + data + "' to " + url);
                    byte[] requestBody = data.getBytes();

                    HttpURLConnection conn = null;
                    try {
                        Log.d("URL", "> " + url);
                        // The connection is wrapped by Firebase Performance so that the request is
                        // measured.
                        conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setFixedLengthStreamingMode(requestBody.length);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(requestBody);
                        out.close();
                        // Reading the status after the body is written is what completes the
                        // request.
                        int status = conn.getResponseCode();

                        // HttpURLConnection throws an IOException here for error statuses of 400
                        // and above, which is caught below. So the status check after the read
                        // only handles other non-200 codes.
                        InputStream is = conn.getInputStream();
                        int ch;
                        StringBuffer sb = new StringBuffer();
                        while( ( ch = is.read() ) != -1 )
                            sb.append( (char) ch );
                        String serverreasponse = sb.toString();

                        Log.d("response 11 " , serverreasponse + " - " + status);
                        // The exception thrown here is caught by the IOException handler below and
                        // only printed.
                        if (status != HttpURLConnection.HTTP_OK) {
                            throw new IOException("Post failed with error code " + status);
                        }
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Disconnects in finally, so the connection is released on success and on
                        // every caught failure.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
            } catch (MalformedURLException e) {
                // A malformed URL ends the task early, with the same null result as the other
                // paths.
                return null;
            }

            return null;

        }


        @Override
        protected void onProgressUpdate(String... progress) {
        }


        @Override
        protected void onPostExecute(String unused) {
        }
    }


}
