/*
 * Builds one page of a pager-driven vocabulary lesson. It reads the page's English and Persian
 * texts and a sound URL from XML files under the app's external files directory. It turns each
 * word of the English title and description into a tappable link that opens a dictionary dialog.
 * It also lets the user download, play, pause and stop the page's audio, have the word spoken, and
 * add or remove the word in a Leitner box database. onCreateView does all of this in a fixed order
 * (getSoundUrl, getEnDesc, getFaDesc, then the span builders and listeners), and the static
 * MediaPlayer mp is shared by every page.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Also serves as the completion listener for players started by playByteArray, so onCompletion
 * below belongs to that path only.
 */
public class WordsFragment extends Fragment implements MediaPlayer.OnCompletionListener {
    /**
     * Dialog id passed to showDialog and dismissDialog on the hosting activity, around each
     * download.
     */
    public static final int Progress_Dialog_Progress = 0;
    /**
     * Static, so every page created writes its own expected sound file here and the most recently
     * created page wins.
     */
    public static File file;
    private static final String TAG = WordsFragment.class.getSimpleName();
    /**
     * One sound URL per page of the current lesson, filled by getSoundUrl and read with
     * pagePosition as the index; empty when the URL file is missing.
     */
    private ArrayList<String> urlList;
    /**
     * Download state is kept in fields rather than locals so the catch block in doInBackground can
     * still reach and close both streams.
     */
    URLConnection urlConnection;
    int contentLength;
    URL soundUrl;
    InputStream inputStream;
    OutputStream outputStream;
    /**
     * 1 KB chunk reused by every read of the download loop; the loop writes only the count
     * actually read from it.
     */
    byte[] buffer =new byte[1024];
    private Toolbar mToolbar;
    private ImageButton invisi;
    /**
     * Decides what the download button does: true plays the local file, false starts a download.
     * Set only from the file check in onCreateView.
     */
    boolean isSoundDownloaded = false;
    private String singleword;
    public String meaning;
    public String wordsearched;
    public Custom2 cdd2;
    private Word item;
    private CustomDict customDict;
    private boolean isEnglish;
    ImageButton playButton, nextButton, backButton, stopButton, addButton;
    TextView titleView, describeView, vocabView, faDescribeView, faTitleView;
    Typeface ralewayTypeface, isansTypeface;
    private String filePath;
    /**
     * Playback position in milliseconds, saved on pause and passed to seekTo on the next play; the
     * stop button resets it to 0.
     */
    private int length;
    /**
     * Shared by all pages and both dialogs, so a page releases any existing player before building
     * a new one, and onDestroy and Custom2's back handler clear it.
     */
    public static MediaPlayer mp;
    private SQLiteHandler db;
    private ConnectionDetector connectionDetector;
    private boolean isInternetPresent;
    private String filename;
    private boolean isComplete;
    private Button seeMean;
    private int titlelesson;
    private SQLiteHandler dbLeitner;
    String titleText, wordText, describeText, faTitleText, faDescribeText;
    /**
     * When true, onCreateView shows the play icon no matter whether this page's file exists.
     */
    public static boolean changing = false;
    private Button seeAnswerButton;
    int pagePosition;
    public ImageButton download;
    long downloadedBytes = 0;
    /**
     * Whether wordText is currently in the Leitner box; the page's add button and Custom2 both
     * read and flip it.
     */
    boolean isWordAdded;
    /**
     * Latched to true the first time setUserVisibleHint reports this page visible, and never
     * cleared.
     */
    boolean hasSeenVisibleHint = false;

    // Each index entry is a 3-byte little-endian unsigned offset into dataSoundArray
    private byte[] getArraySoundDialog(int indx) {
        // Worked example: index bytes 0x10, 0x02, 0x00 give 16 + 256 * (2 + 256 * 0) = 528. The
        // length is the next entry's offset minus this one, so the table needs one more entry than
        // there are clips.
        int offset = (SingleVocab.indxSoundArray[3 * indx + 0] & 0xFF) + 256 * ((SingleVocab.indxSoundArray[3 * indx + 1] & 0xFF) + 256 * (SingleVocab.indxSoundArray[3 * indx + 2] & 0xFF));
        int length = ((SingleVocab.indxSoundArray[3 * (indx + 1) + 0] & 0xFF) + 256 * ((SingleVocab.indxSoundArray[3 * (indx + 1) + 1] & 0xFF) + 256 * (SingleVocab.indxSoundArray[3 * (indx + 1) + 2] & 0xFF))) - ((SingleVocab.indxSoundArray[3 * indx + 0] & 0xFF) + 256 * ((SingleVocab.indxSoundArray[3 * indx + 1] & 0xFF) + 256 * (SingleVocab.indxSoundArray[3 * indx + 2] & 0xFF)));
        byte[] buff = new byte[length];
        // Copies the clip into its own array; an offset plus length past the end of dataSoundArray
        // throws ArrayIndexOutOfBoundsException.
        System.arraycopy(SingleVocab.dataSoundArray, offset, buff, 0, length);
        return buff;
    }

    /**
     * The page index goes into the arguments bundle, so it survives re-creation by the system;
     * onCreateView reads it back under the same "page" key.
     */
    public static WordsFragment newInstance(int page) {
        WordsFragment fragment = new WordsFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        View view = inflater.inflate(R.layout.activity_word, container, false);
        // getArguments is non-null only when the fragment was built through newInstance.
        pagePosition = this.getArguments().getInt("page");

        // Two database handles: db opened with "fa_en" serves dictionary lookups from tapped
        // words, while dbLeitner uses the single-argument constructor and holds the Leitner box.
        db = new SQLiteHandler(view.getContext(), "fa_en");
        dbLeitner = new SQLiteHandler(view.getContext());
        ralewayTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/raleway.ttf");
        isansTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/isans.ttf");
        titleView = (TextView) view.findViewById(R.id.title);
        describeView = (TextView) view.findViewById(R.id.describe);
        faDescribeView = (TextView) view.findViewById(R.id.fadescribe);
        faTitleView = (TextView) view.findViewById(R.id.fatitle);
        vocabView = (TextView) view.findViewById(R.id.vocaben);

        addButton = (ImageButton) view.findViewById(R.id.addto);
        download = (ImageButton) view.findViewById(R.id.imageButton3);
        invisi = (ImageButton) view.findViewById(R.id.invisi);
        playButton = (ImageButton) view.findViewById(R.id.play);
        stopButton = (ImageButton) view.findViewById(R.id.imageButton4);
        seeAnswerButton = (Button) view.findViewById(R.id.seeanswer);
        seeMean = (Button) view.findViewById(R.id.seemean);
        backButton = (ImageButton) view.findViewById(R.id.backbutton);
        nextButton = (ImageButton) view.findViewById(R.id.nextbutton);
        urlList = new ArrayList<>();
        // Order matters here. getSoundUrl may hide download and stopButton and move addButton, so
        // those views must be found first. getEnDesc and getFaDesc fill titleText, describeText
        // and wordText, which makeTitleWordsClickable, makeDescribeWordsClickable and the Leitner
        // check below read.
        getSoundUrl();
        getEnDesc();
        getFaDesc();

        titleView.setTypeface(ralewayTypeface);
        describeView.setTypeface(ralewayTypeface);
        vocabView.setTypeface(ralewayTypeface);
        seeAnswerButton.setTypeface(isansTypeface);
        seeMean.setTypeface(isansTypeface);
        faDescribeView.setTypeface(isansTypeface);
        faTitleView.setTypeface(isansTypeface);

        // titlelesson is the 1-based page number. titlek adds 12 per lesson position, so page 0 of
        // position 2 gives 1 + 24 = 25; it only appears in the log.
        titlelesson = pagePosition+1;
        final int titlek = titlelesson+(12*SingleVocab.position);
        // urlList is empty when downloadsound.xml is missing or failed to parse; then no file
        // check runs and isSoundDownloaded stays false.
        if (urlList.size() > 0) {
            // The saved file takes the last path segment of the URL, so ".../sounds/track3.mp3"
            // becomes "track3.mp3". The download task writes that name and the player reads it
            // back.
            String [] kk=urlList.get(pagePosition).split("/");
            filename = kk [kk.length-1];
            Log.d("DARS",titlek+" - "+filename);
            file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/Sounds/" + filename);
            // A file already on disk means the download step is skipped, and the button becomes
            // play.
            if (file.exists()) {

                isSoundDownloaded = true;
                download.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            } else {
                isSoundDownloaded = false;
                download.setImageResource(R.drawable.ic_file_download_white_24dp);
            }
        }


        // Both span builders read titleText and describeText, which getEnDesc sets; when getEnDesc
        // failed they are null, and trim throws NullPointerException.
        makeTitleWordsClickable();
        makeDescribeWordsClickable();


        /////Visible/Invisible
        seeAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faTitleView.setVisibility(View.VISIBLE);
                seeAnswerButton.setVisibility(View.GONE);
            }
        });
        seeMean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faDescribeView.setVisibility(View.VISIBLE);
                seeMean.setVisibility(View.GONE);
            }
        });

        if(changing)
            download.setImageResource(R.drawable.ic_play_arrow_white_24dp);


        // With the file present, the button toggles play and pause on the shared player; without
        // it, the button starts a download, if storage and network allow.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundDownloaded) {
                    download.setImageResource(R.drawable.ic_play_arrow_white_24dp);


                    // A playing player is paused and its position kept in length, so the next tap
                    // resumes from there.
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.pause();
                            length = mp.getCurrentPosition();
                            download.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                            isComplete = true;
                            Log.d("playsong", "not start");
                        } else {
                            Log.d("playsong", "start");
                            try {
                                // Resuming builds a fresh player from the file rather than
                                // restarting the paused one. The old player is released first to
                                // free it, then seekTo(length) restores the saved spot, which is 0
                                // after a stop.
                                filePath = ClientProperties.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/ConversationLearning/conversation/Sounds/" + filename;
                                if (mp != null) {
                                    mp.release();
                                }
                                mp = new MediaPlayer();
                                mp.setDataSource(filePath);
                                mp.prepare();
                                mp.seekTo(length);
                                mp.start();
                                // On completion the player is only paused, and length is left as
                                // it was.
                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {

                                        mp.pause();

                                    }
                                });
                                isComplete = false;
                            } catch (IOException e) {
                                e.toString();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // No player exists yet, so playback starts from the beginning; on
                        // completion this player also switches the button back to the play icon.
                        Log.d("playsong", "Resume");
                        mp = new MediaPlayer();
                        try {

                            filePath = ClientProperties.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/ConversationLearning/conversation/Sounds/" + filename;
                            Log.d("file path", filePath);
                            mp.setDataSource(filePath);
                            mp.prepare();
                            mp.start();
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mp.pause();
                                    download.setImageResource(R.drawable.ic_play_arrow_white_24dp);

                                }
                            });
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A download needs mounted external storage and an active connection; either
                    // check failing only shows a toast.
                    if (isExternalStorageWritable()) {
                        connectionDetector = new ConnectionDetector(getContext());
                        isInternetPresent = connectionDetector.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The URL for this page goes to the task, which saves it under
                            // filename in the same Sounds folder that the file check above uses.
                            String url=urlList.get(pagePosition);
                            new AudioDownloadWithProgressDialog().execute(url);
                        } else {
                            Toast.makeText(getContext(), "برای دانلود صوت ها باید به اینترنت متصل باشید .", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "اجازه ی دانلود وجود ندارد . ", Toast.LENGTH_SHORT).show();
                        Log.d("Git ", " Demo Studio");
                    }
                }

            }
        });


        // The Leitner lookup uses the lowercased word list entry, while the match below compares
        // against wordText, which comes from the XML title.
        Log.d("word search", SingleVocab.wordList.get(pagePosition).toLowerCase() + " -");
        singleword = dbLeitner.getSingleWord(SingleVocab.wordList.get(pagePosition).toLowerCase()    );
        // The page is marked as added only when the Leitner box, looked up by the word list entry,
        // holds a word equal to the lowercased wordText. wordText is null if getEnDesc failed, and
        // this call then throws.
        if (singleword != null && singleword.compareTo(wordText.toLowerCase()) == 0) {
            addButton.setImageResource(R.drawable.ic_library_remove_white_24dp);
            isWordAdded = true;
            Log.d("single", singleword + " - ");
        }


        // Moves the pager to the previous page and stops the shared player if it is playing, so
        // audio does not continue onto another page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleVocab.mPager.setCurrentItem(pagePosition - 1);
                if (mp != null && mp.isPlaying())
                    mp.stop();
            }
        });
        // Only the background is greyed: page 0 for back, and pages 11 and up for next. Both
        // listeners still run on those pages.
        if (pagePosition < 1) {
            backButton.setBackgroundResource(R.drawable.graycircle);
        }
        if (pagePosition > 10)

            nextButton.setBackgroundResource(R.drawable.graycircle);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleVocab.mPager.setCurrentItem(pagePosition + 1);
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                }
            }
        });

        // Shows the word list entry as stored, not lowercased.
        vocabView.setText(SingleVocab.wordList.get(pagePosition));
        ///Play
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SingleVocab.textToSpeech.speak(SingleVocab.wordList.get(pagePosition), TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "انجام نشد .", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ///Stop
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    if (isSoundDownloaded) {
                        mp.pause();
                        length = 0;

                        download.setImageResource(R.drawable.ic_play_arrow_white_24dp);

                    } else {
                        Toast.makeText(getContext(), "فایل صوتی هنوز دانلود نشده است.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        // Toggles this page's word in the Leitner box, storing faTitleText as its meaning; the
        // fixed "2" and "false" arguments are passed as they stand.
        addButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if (!isWordAdded) {
                    Toast.makeText(view.getContext(), "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                    dbLeitner.addWord(wordText, faTitleText, "2", "false");
                    addButton.setImageResource(R.drawable.ic_library_remove_white_24dp);
                    isWordAdded = true;
                } else {

                    dbLeitner.deleteWord(wordText);
                    Toast.makeText(view.getContext(), "این کلمه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                    addButton.setImageResource(R.drawable.ic_library_add_white_24dp);
                    isWordAdded = false;
                }

            }
        });

        return view;
    }

    /**
     * MEDIA_MOUNTED is the only state counted as writable, so a read-only mount or missing storage
     * returns false.
     */
    public boolean isExternalStorageWritable() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Used only on the failure path, so a second IOException from close cannot replace the error
     * being returned; a null stream is skipped.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Each span lowercases its word once at creation. On tap it picks a dictionary table by the
     * first character, queries the "fa_en" handle, and opens CustomDict or shows a toast.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String lowercaseWord;

            {
                lowercaseWord = word.toLowerCase();

            }

            // Thin wrapper, so every branch below goes through the same db field and differs only
            // in the table name.
            public Word getItemsFromDb(String lowercaseWord, String table) {
                return db.SearchSingleWordA(lowercaseWord, table);
            }

            @Override
            public void onClick(View widget) {

                Log.d("tapped on:", lowercaseWord);
                // charAt(0) needs a non-empty word. makeTitleWordsClickable and
                // makeDescribeWordsClickable only attach spans to segments that start with a letter
                // or digit, so the word is never empty. Digits and characters not listed fall
                // through to item = null and the toast.
                String firstLetter = String.valueOf(lowercaseWord.charAt(0));
                // English first letters map to seven tables, e1 to e7; for example "house" starts
                // with 'h' and goes to e4. isEnglish is a fragment field that CustomDict.onCreate
                // later reads.
                if (firstLetter.compareTo("a") == 0 || firstLetter.compareTo("b") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e1");
                    isEnglish = true;
                } else if (firstLetter.compareTo("c") == 0 || firstLetter.compareTo("d") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e2");
                    isEnglish = true;
                } else if (firstLetter.compareTo("e") == 0 || firstLetter.compareTo("f") == 0 || firstLetter.compareTo("g") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e3");
                    isEnglish = true;
                } else if (firstLetter.compareTo("h") == 0 || firstLetter.compareTo("i") == 0 || firstLetter.compareTo("j") == 0 || firstLetter.compareTo("k") == 0 || firstLetter.compareTo("l") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e4");
                    isEnglish = true;
                } else if (firstLetter.compareTo("m") == 0 || firstLetter.compareTo("n") == 0 || firstLetter.compareTo("o") == 0 || firstLetter.compareTo("p") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e5");
                    isEnglish = true;
                } else if (firstLetter.compareTo("q") == 0 || firstLetter.compareTo("r") == 0 || firstLetter.compareTo("s") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e6");
                    isEnglish = true;
                } else if (firstLetter.compareTo("t") == 0 || firstLetter.compareTo("u") == 0 || firstLetter.compareTo("v") == 0 || firstLetter.compareTo("w") == 0 || firstLetter.compareTo("x") == 0 || firstLetter.compareTo("y") == 0 || firstLetter.compareTo("z") == 0) {
                    item = getItemsFromDb(lowercaseWord, "e7");
                    isEnglish = true;
                } else if (firstLetter.compareTo("\u0622") == 0 || firstLetter.compareTo("\u0627") == 0 || firstLetter.compareTo("\u0628") == 0) {
                    item = getItemsFromDb(lowercaseWord, "f1");
                    isEnglish = false;
                } else if (firstLetter.compareTo("\u067e") == 0 || firstLetter.compareTo("\u062a") == 0 || firstLetter.compareTo("\u062b") == 0 || firstLetter.compareTo("\u062c") == 0 || firstLetter.compareTo("\u0686") == 0 || firstLetter.compareTo("\u062d") == 0) {
                    item = getItemsFromDb(lowercaseWord, "f2");
                    isEnglish = false;
                } else if (firstLetter.compareTo("\u062e") == 0 || firstLetter.compareTo("\u062f") == 0 || firstLetter.compareTo("\u0630") == 0 || firstLetter.compareTo("\u0631") == 0 || firstLetter.compareTo("\u0632") == 0 || firstLetter.compareTo("\u0698") == 0) {
                    item = getItemsFromDb(lowercaseWord, "f3");
                    isEnglish = false;
                } else if (firstLetter.compareTo("\u0633") == 0 || firstLetter.compareTo("\u0634") == 0 || firstLetter.compareTo("\u0635") == 0 || firstLetter.compareTo("\u0636") == 0 || firstLetter.compareTo("\u0637") == 0 || firstLetter.compareTo("\u0638") == 0 || firstLetter.compareTo("\u0639") == 0 || firstLetter.compareTo("\u063a") == 0 || firstLetter.compareTo("\u0641") == 0 || firstLetter.compareTo("\u0642") == 0) {
                    item = getItemsFromDb(lowercaseWord, "f4");
                    isEnglish = false;
                } else if (firstLetter.compareTo("\u06a9") == 0 || firstLetter.compareTo("\u06af") == 0 || firstLetter.compareTo("\u0644") == 0 || firstLetter.compareTo("\u0645") == 0) {
                    item = getItemsFromDb(lowercaseWord, "f5");
                    isEnglish = false;
                } else if (firstLetter.compareTo("\u0646") == 0 || firstLetter.compareTo("\u0648") == 0 || firstLetter.compareTo("\u0647") == 0 || firstLetter.compareTo("\u06cc") == 0) {
                    item = getItemsFromDb(lowercaseWord, "f6");
                    isEnglish = false;
                } else {
                    // No dictionary table for this first character
                    item = null;
                }

                // A failed lookup, or a character outside all tables, ends in the same toast and
                // no dialog.
                if (item != null) {
                    customDict = new CustomDict(getActivity(), item);
                    customDict.show();
                } else {
                    Toast.makeText(getActivity(), "معنی این کلمه وجود ندارد. :(", Toast.LENGTH_SHORT).show();
                }


            }

            // Because super is not called, the default link styling, which sets the text color and
            // underline, is not applied; only the paint's linkColor is set.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = Color.BLUE;

            }
        };
    }

    /**
     * Splits the trimmed title at word boundaries and attaches a ClickableSpan to each segment
     * that starts with a letter or digit. For "Hello, world" the segments are "Hello", ",", " "
     * and "world", and only the first and last get spans.
     */
    private void makeTitleWordsClickable() {
        final String text = titleText.trim();
        // LinkMovementMethod is what routes taps on the TextView to the spans; without it the
        // spans never receive clicks.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(text, TextView.BufferType.SPANNABLE);
        // The cast holds because the text was set with BufferType.SPANNABLE just above.
        Spannable mySpannable = (Spannable) titleView.getText();
        BreakIterator boundary = BreakIterator.getWordInstance(Locale.US);
        boundary.setText(text);
        int start = boundary.first();
        final ForegroundColorSpan myFCSgray = new ForegroundColorSpan(Color.rgb(158, 158, 158));
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
            String tmp = text.substring(start, end);
            if (Character.isLetterOrDigit(tmp.charAt(0))) {
                mySpannable.setSpan(getClickableSpan(tmp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Same walk as the title, over the three description parts joined by newlines; the newline
     * segments start with neither a letter nor a digit, so they get no span.
     */
    private void makeDescribeWordsClickable() {
        final String text2 = describeText.trim();
        describeView.setMovementMethod(LinkMovementMethod.getInstance());
        describeView.setText(text2, TextView.BufferType.SPANNABLE);
        Spannable mySpannable = (Spannable) describeView.getText();
        BreakIterator boundary = BreakIterator.getWordInstance(Locale.US);
        boundary.setText(text2);
        int start = boundary.first();
        final ForegroundColorSpan myFCSgray = new ForegroundColorSpan(Color.rgb(158, 158, 158));
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
            String tmp = text2.substring(start, end);
            if (Character.isLetterOrDigit(tmp.charAt(0))) {
                mySpannable.setSpan(getClickableSpan(tmp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Writes the bytes to a temp file in the cache folder so MediaPlayer can read it through a
     * file descriptor. The suffix has no dot, so names look like "TCL12345mp3". The fragment
     * itself receives completion.
     */
    private void playByteArray(byte[] buffer) {
        try {
            File tempMp3 = File.createTempFile("TCL", "mp3", getContext().getCacheDir());
            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            fos.write(buffer);
            fos.close();
            if (mp != null) {
                mp.release();
            }
            mp = new MediaPlayer();
            mp.setOnCompletionListener(this);
            final FileInputStream fis = new FileInputStream(tempMp3);
            mp.setDataSource(fis.getFD());
            mp.prepare();
            mp.start();

        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
        }

    }

    /**
     * Dictionary popup for a tapped word: it shows the word, formats its meaning, offers speech
     * only for English lookups, and keeps its own Leitner toggle through a separate handle.
     */
    public class CustomDict extends Dialog {
        public Dialog d;
        public Activity c;
        TextView titleTextView, meanTextView;
        private TextToSpeech textToSpeech;
        ImageView playImageView, addImageView;
        Word word;
        private SQLiteHandler dbDialog;
        boolean isAddedToLeitner = false;

        public CustomDict(Activity c, Word item) {
            super(c);
            this.c = c;
            this.word = item;

        }

        /**
         * A press outside the decor view's hit rectangle dismisses the dialog; the event is still
         * passed on to super afterwards.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);

            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {

                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "touch");
                    dismiss();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {

            dismiss();

        }

        /**
         * Shuts down the speech engine made in onCreate; the null check covers a stop that comes
         * before onCreate.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            titleTextView = (TextView) findViewById(R.id.word);
            meanTextView = (TextView) findViewById(R.id.mean);
            addImageView = (ImageView) findViewById(R.id.addto);
            playImageView = (ImageView) findViewById(R.id.play);

            dbDialog = new SQLiteHandler(getContext());
            meanTextView.setTypeface(isansTypeface);

            titleTextView.setTypeface(isansTypeface);
            titleTextView.setText(word.getWord());

            String dictMean = "";
            // Markup is stripped with Html.fromHtml first, then the text is split on "~". Even
            // parts stay inline and odd parts go on a new line in green. For "a~b~c" this gives "
            // a <br><font color=\"#14803e\">b</font> c".
            String[] arrayMean = String.valueOf(Html.fromHtml(word.getMean())).split("~");
            for (int i = 0; i < arrayMean.length; i++) {
                if (i % 2 == 0) {
                    dictMean = dictMean + " " + arrayMean[i];
                } else {
                    dictMean = dictMean + " <br><font color=\"#14803e\">" + arrayMean[i] + "</font>";
                }
            }

            meanTextView.setText(Html.fromHtml(dictMean));
            // isEnglish belongs to the fragment and was set by the span that opened this dialog,
            // just before show.
            if (isEnglish) {
                playImageView.setVisibility(View.VISIBLE);
            } else {
                playImageView.setVisibility(View.GONE);
            }
            // getSingleWord returns the stored form; an equal lowercased word means it is already
            // in the box, so the icon starts as remove.
            String singleword = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if (singleword != null && singleword.compareTo(word.getWord().toLowerCase()) == 0) {
                addImageView.setImageResource(R.drawable.leitner_delete_white);
                isAddedToLeitner = true;
            } else {
                isAddedToLeitner = false;
            }

            // Adds the unformatted meaning, still holding its "~" separators, or deletes by word,
            // then flips the local flag so icon and state stay in step.
            addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAddedToLeitner) {
                        addImageView.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(), word.getMean(), "2", "false");
                        Toast.makeText(getActivity(), "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                        isAddedToLeitner = !isAddedToLeitner;

                    } else {
                        addImageView.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(getActivity(), "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                        isAddedToLeitner = !isAddedToLeitner;

                    }

                }
            });
            // The engine starts up asynchronously; UK English is set only when initialisation did
            // not report ERROR.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }

                }
            });
            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });


        }

    }

    /**
     * Popup driven by the fragment's meaning and wordsearched fields. It looks the word up with a
     * single-argument handler assigned to the fragment's db field, the same field the clickable
     * spans query, and shares isWordAdded with the page.
     */
    public class Custom2 extends Dialog {
        public Dialog d;
        public Activity c;
        TextView titleTextView, meanTextView;
        private TextToSpeech textToSpeech;
        ImageView playImageView, addImageView;

        public Custom2(Activity c) {
            super(c);
            this.c = c;

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);

            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {

                // Dismissing from outside also clears the fragment's isWordAdded, the same flag
                // the page's add button toggles.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "touch");
                    dismiss();
                    isWordAdded = false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {

            // Back also releases the shared player and nulls it, so the next play on a page builds
            // a new one.
            dismiss();
            isWordAdded = false;
            if (mp != null) {
                mp.release();
                mp = null;

            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            titleTextView = (TextView) findViewById(R.id.word);
            meanTextView = (TextView) findViewById(R.id.mean);
            addImageView = (ImageView) findViewById(R.id.addto);
            playImageView = (ImageView) findViewById(R.id.play);
            meanTextView.setTypeface(isansTypeface);
            titleTextView.setTypeface(ralewayTypeface);

            meanTextView.setText(meaning);
            titleTextView.setText(wordsearched);
            db = new SQLiteHandler(getContext());
            // A missing entry hides both the add and the speak buttons, so nothing below runs
            // against a null item.
            final Word item = db.getWord(wordsearched, false);
            if (item != null) {
                String singleword = db.getSingleWord(item.getWord().toLowerCase());
                if (singleword != null && singleword.compareTo(item.getWord().toLowerCase()) == 0) {
                    addImageView.setImageResource(R.drawable.ic_library_remove_white_24dp);
                    isWordAdded = true;
                    Log.d("single", singleword + " - ");
                }

                addImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isWordAdded) {
                            Toast.makeText(view.getContext(), "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                            addImageView.setImageResource(R.drawable.ic_library_remove_white_24dp);
                            // The check above reads through db, while add and delete go through
                            // dbLeitner; both were built with the single-argument constructor.
                            dbLeitner.addWord(item.getWord(), meaning, "2", "false");
                            isWordAdded = true;

                        } else {

                            dbLeitner.deleteWord(item.getWord());
                            addImageView.setImageResource(R.drawable.ic_library_add_white_24dp);
                            Toast.makeText(view.getContext(), "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                            isWordAdded = false;
                        }
                    }
                });
            } else {
                addImageView.setVisibility(View.GONE);
                playImageView.setVisibility(View.GONE);
            }
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }

                }
            });
            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textToSpeech.speak(wordsearched, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


        }

    }

    /**
     * Reached only from players started by playByteArray; it pauses the finished player and resets
     * the play button icon.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        mp.pause();

    }

    /**
     * Streams one sound file to Sounds/filename in the background and reports whole-number
     * percentages. It returns null on success or the exception text on failure, and onPostExecute
     * then restarts the activity or shows an error toast.
     */
    public class AudioDownloadWithProgressDialog extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... aurl) {
            try {
                soundUrl = new URL(aurl[0]);
                // The first connection is used only to read Content-Length; the body is read from
                // a second stream opened by openStream on the same URL.
                urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(soundUrl.openConnection());
                urlConnection.connect();
                contentLength = urlConnection.getContentLength() ;
                inputStream = new BufferedInputStream(FirebasePerfUrlConnection.openStream(soundUrl));
                File root =new File(ClientProperties.getApplicationContext().getExternalFilesDir(null),
                        "ConversationLearning/conversation/Sounds/");
                // mkdirs creates any missing parent folders; its result is ignored, so an existing
                // folder is fine.
                root.mkdirs();
                // This local file shadows the static field file, which stays unchanged.
                File file=new File(root,filename);
                outputStream = new FileOutputStream(file);
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    downloadedBytes+=bufferLength;
                    // Percent is bytes so far times 100 over the total, using long math: 5000 of
                    // 20000 bytes gives 25. An unknown length of -1 gives negative values, and 0
                    // throws ArithmeticException, which the catch below handles.
                    publishProgress(""+(int)((downloadedBytes*100)/contentLength));
                    outputStream.write(buffer, 0, bufferLength);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (final Exception e) {
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                new File(ClientProperties.getApplicationContext().getExternalFilesDir(null),
                        "ConversationLearning/conversation/Sounds/" + filename).delete();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a String because of the task's type parameters and is parsed
            // back before the activity's progress dialog is updated.
            SingleVocab.progressdialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getActivity().showDialog(Progress_Dialog_Progress);
        }

        @Override
        protected void onPostExecute(String error) {
            // The fragment may have been detached while the download ran; with no activity there
            // is nothing to dismiss or restart.
            if (getActivity() == null) {
                return;
            }
            getActivity().dismissDialog(Progress_Dialog_Progress);
            if (error != null) {
                Toast.makeText(getActivity(), "انجام نشد .", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getActivity(), "فایل با موفقیت دانلود شد.", Toast.LENGTH_LONG).show();
            // A successful download relaunches SingleVocab with the lesson position, page and file
            // extras and finishes the current activity, so the pages are rebuilt and the file
            // check in onCreateView finds the new file.
            mp = null;
            Intent intent = new Intent(getActivity(), SingleVocab.class);
            intent.putExtra("position", SingleVocab.position);
            intent.putExtra("page", pagePosition);
            intent.putExtra("file", SingleVocab.filename);
            startActivity(intent);
            getActivity().finish();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only records that the page has been shown at least once; no loading depends on it here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !hasSeenVisibleHint) {
            hasSeenVisibleHint = true;

        }
    }

    /**
     * Releases the shared player and clears the static field, so other pages build a fresh one
     * instead of touching a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null){
            mp.release();
            mp = null;
        }
    }

    /**
     * Reads description{position+1}.xml from the first lesson folder, so lesson position 0 reads
     * description1.xml. The page's title and describe1 to describe3 are taken at index
     * pagePosition inside the first "tozih" element.
     */
    private void getEnDesc(){
        int j=0;
        int i = SingleVocab.position+1;
        try {
            File file1 = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/"+SingleVocab.filee[j]+"/description/description"+i+".xml");

            FileInputStream fis= new FileInputStream(file1);
            Document doc;
            try {
                Log.d("desc",   "description"+i+".xml -- "+pagePosition);
                DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
                DocumentBuilder db= dbf.newDocumentBuilder();
                doc= db.parse(new InputSource(fis));
            } finally {
                fis.close();
            }
            doc.getDocumentElement().normalize();
            NodeList nList=doc.getElementsByTagName("tozih");
            Node node=nList.item(0);
            Element elem=(Element)node;
            titleText=elem.getElementsByTagName("title").item(pagePosition).getTextContent();
            // wordText is the second space-separated token of the title: "1. Apple is red" becomes
            // "Apple is red" and then "Apple". A title with fewer than two spaces makes indexOf
            // return -1, and substring throws StringIndexOutOfBoundsException, which is not caught
            // here.
            wordText=titleText;
             wordText= wordText.substring(wordText.indexOf(" ")+1);
             wordText= wordText.substring(0,wordText.indexOf(" "));
            // The three description parts are joined with newlines into one text, which
            // makeDescribeWordsClickable later scans word by word.
            describeText=elem.getElementsByTagName("describe1").item(pagePosition).getTextContent();
            describeText=describeText+"\n"+elem.getElementsByTagName("describe2").item(pagePosition).getTextContent();
            describeText=describeText+"\n"+elem.getElementsByTagName("describe3").item(pagePosition).getTextContent();

            // Plain text for now; onCreateView replaces both views with trimmed spannable text
            // when it builds the spans.
            titleView.setText(titleText);
            describeView.setText(describeText);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as getEnDesc but reads farsiwords{position+1}.xml and sets only the Persian
     * title and description, which stay hidden until their reveal buttons are tapped.
     */
    private void getFaDesc() {
        int j=0;
        try {
            int i = SingleVocab.position+1;

            File file2 = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/"+SingleVocab.filee[j]+"/farsiword/farsiwords"+i+".xml");
            FileInputStream fis= new FileInputStream(file2);
            Document doc;
            try {
                DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
                DocumentBuilder db= dbf.newDocumentBuilder();
                doc= db.parse(new InputSource(fis));
            } finally {
                fis.close();
            }
            doc.getDocumentElement().normalize();
            NodeList nList=doc.getElementsByTagName("tozih");
            Node node=nList.item(0);
            Element elem=(Element)node;
            faTitleText= elem.getElementsByTagName("title").item(pagePosition).getTextContent();
            faDescribeText=elem.getElementsByTagName("describe1").item(pagePosition).getTextContent();
            faDescribeText=faDescribeText+"\n"+elem.getElementsByTagName("describe2").item(pagePosition).getTextContent();
            faDescribeText=faDescribeText+"\n"+elem.getElementsByTagName("describe3").item(pagePosition).getTextContent();
            faTitleView.setText(faTitleText);
            faDescribeView.setText(faDescribeText);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads other/downloadsound.xml and takes the "urls" element at the lesson position. The count
     * uses half its child nodes, which assumes a whitespace text node before each url element plus
     * one at the end: "<urls>\n<url>a</url>\n<url>b</url>\n</urls>" has 5 children, and 5 / 2 = 2.
     */
    private void getSoundUrl(){

        //////Download sound url
        File file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/"+SingleVocab.filee[0]+"/other/downloadsound.xml");
        if(file.exists()) {
            try {
                FileInputStream fis1 = new FileInputStream(file);
                Document doc1;
                try {
                    DocumentBuilderFactory dbf1 = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db1 = dbf1.newDocumentBuilder();
                    doc1 = db1.parse(new InputSource(fis1));
                } finally {
                    fis1.close();
                }
                doc1.getDocumentElement().normalize();
                NodeList nList1 = doc1.getElementsByTagName("urls");
                Node node1 = nList1.item(SingleVocab.position);
                Element elem1 = (Element) node1;
                for (int i = 0; i < node1.getChildNodes().getLength() / 2; i++) {
                    urlList.add(elem1.getElementsByTagName("url").item(i).getTextContent());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }else{
            // Without the URL file, download and stop are hidden and the add button is moved to
            // sit left (and start) of the invisible placeholder, with 10 px margins, to fill the
            // gap.
            download.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.invisi);
            layoutParams.addRule(RelativeLayout.START_OF, R.id.invisi);
            layoutParams.setMargins(10, 10, 10, 10);
            addButton.setLayoutParams(layoutParams);
        }
        ///////End download sound url
    }

}
