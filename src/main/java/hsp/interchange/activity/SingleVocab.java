/*
 * Shows the words of one lesson as swipeable pages, one tab per word. onCreate reads the launch
 * extras into static fields, and getWords parses the lesson's description XML into wordList. The
 * pager then gets one WordsFragment per word, and each tab shows its word in a custom view.
 * Swiping stops WordsFragment's player, and onDestroy releases that player and the text-to-speech
 * engine. Much of the state is public static, so it outlives one activity instance and other
 * classes can reach it.
 */
package hsp.interchange.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.adapter.VocabLessonAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SingleVocab extends AppCompatActivity {

    /**
     * Assigned in onCreate. The private speech field points to the same engine, so onDestroy can
     * shut it down.
     */
    public static TextToSpeech textToSpeech;
    public static ProgressDialog progressdialog;
    /**
     * position is the zero-based lesson index, so lesson N is read from description(N+1).xml. page
     * is the tab to open first. i doubles as the loop counter in setupTabIcons.
     */
    public static int screenHeight, screenWidth, i, position, page;
    public static byte[] dataSoundArray;
    public static byte[] indxSoundArray;
    public static String filename;
    public static ArrayList<String> wordList;
    /**
     * Only the first dot-separated piece is used, such as "lesson3" from "lesson3.zip", and it
     * names the lesson folder.
     */
    public static String[] filee;
    public static ViewPager mPager;
    Toolbar toolbar;
    Typeface typeface;
    public String words;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private VocabLessonAdapter lessonAdapter;
    private TextToSpeech speech;

    /**
     * Appends one upper-cased word per title element, in document order, so index k in wordList
     * later matches pager page k and tab k. IO and parse errors are only printed, and wordList
     * keeps whatever was added before the failure. An empty list gives a pager with no pages.
     */
    private void getWords() {
        FileInputStream fileInput = null;
        try {
            // For position 0 and filee[0] "lesson3", this opens
            // ConversationLearning/conversation/lesson3/description/description1.xml under the
            // app's external files directory.
            File conFile = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" +
                    filee[0] + "/description/description" + (position + 1) + ".xml");
            fileInput = new FileInputStream(conFile);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document doc = documentBuilder.parse(new InputSource(fileInput));
            doc.getDocumentElement().normalize();
            Node nodeTozih = doc.getElementsByTagName("tozih").item(0);
            Element e1 = (Element) nodeTozih;
            // Halving the child count assumes a whitespace text node around each title. Three
            // titles on separate lines give seven children (text, title, text, title, text, title,
            // text), and 7 / 2 = 3.
            int count = (nodeTozih.getChildNodes().getLength()) / 2;
            for (int i = 0; i < count; i++) {
                // getElementsByTagName searches all descendants of e1, so item(i) is the i-th
                // title anywhere under the first tozih, not only among its direct children.
                words = e1.getElementsByTagName("title").item(i).getTextContent();
                // Keeps the second space-separated token: "1. apple tree" becomes "apple", then
                // "APPLE". When the word is the last token, the rest of the title is kept.
                words = words.substring(words.indexOf(" ") + 1);
                int wordEnd = words.indexOf(" ");
                words = wordEnd < 0 ? words : words.substring(0, wordEnd);
                words = words.toUpperCase();
                wordList.add(words);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run after tabLayout.setupWithViewPager, because getTabAt(i) needs one tab per pager
     * page. The tab count equals wordList.size() because setupViewPager added one fragment per
     * word.
     */
    private void setupTabIcons() {

        for (i = 0; i < wordList.size(); i++) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
            tabOne.setText(wordList.get(i));
            tabOne.setTypeface(typeface);
            tabLayout.getTabAt(i).setCustomView(tabOne);

        }
    }

    /**
     * Every page gets the placeholder title "ONE", and setupTabIcons replaces the visible labels
     * later. newInstance receives the word's index in wordList.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager());
        for (int i = 0; i < wordList.size(); i++) {
            adapter.addFrag(WordsFragment.newInstance(i), "ONE");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads the assets Sound/<id> and Sound/indx<id> into the two static arrays. Each array is
     * sized from available() and filled by one read call. If opening fails, the arrays keep their
     * previous contents.
     */
    public void initSound(int id) {

        AssetManager assets = getAssets();
        InputStream dataSound = null;
        InputStream indxSound = null;

        try {
            dataSound = assets.open("Sound/" + id);
            indxSound = assets.open("Sound/indx" + id);

            indxSoundArray = new byte[indxSound.available()];
            dataSoundArray = new byte[dataSound.available()];


            // Read Sound data
            indxSound.read(indxSoundArray);
            dataSound.read(dataSoundArray);

            // Close Sound stream.
            indxSound.close();
            dataSound.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            try {
                if (indxSound != null) {
                    indxSound.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (dataSound != null) {
                    dataSound.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlevocab);

        Bundle bn = getIntent().getExtras();
        // Without extras, position, page, filename and filee keep whatever values the static
        // fields already hold.
        if (bn != null) {
            position = bn.getInt("position");
            page = bn.getInt("page");
            filename = bn.getString("file");
            filee = filename.split("\\.");
        }

        wordList = new ArrayList<>();

        getWords();

        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        mTitle.setText("LESSON " + (position + 1) + " ");
        mTitle.setTypeface(typeface);

        // The listener runs asynchronously once the engine is ready. The UK locale is applied
        // unless initialization reported ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        speech = textToSpeech;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        Log.d("pagee", page + " - ");
        setupViewPager(mPager);
        // Keeps one page on each side of the current one alive, so at most three WordsFragment
        // views are held at once.
        mPager.setOffscreenPageLimit(1);
        mPager.setCurrentItem(page);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mPager);
        setupTabIcons();


        // All three callbacks stop WordsFragment's player on any drag, settle or page switch, and
        // set changing only when WordsFragment.file exists. Exceptions go to Crashlytics instead
        // of ending the activity. onPageScrolled fires repeatedly during a drag, but once playback
        // has stopped, isPlaying is false and the block is skipped.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                try {
                    if (WordsFragment.mp != null && WordsFragment.mp.isPlaying()) {
                        WordsFragment.mp.stop();
                        if (WordsFragment.file.exists()) {
                            WordsFragment.changing = true;
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                try {
                    if (WordsFragment.mp != null && WordsFragment.mp.isPlaying()) {
                        WordsFragment.mp.stop();
                        if (WordsFragment.file.exists()) {
                            WordsFragment.changing = true;
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                try {
                    if (WordsFragment.mp != null && WordsFragment.mp.isPlaying()) {
                        WordsFragment.mp.stop();
                        if (WordsFragment.file.exists()) {
                            WordsFragment.changing = true;
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case WordsFragment.Progress_Dialog_Progress:
                // This id builds a horizontal, non-cancelable progress dialog and keeps it in the
                // static progressdialog, where code outside this activity can reach it. Any other
                // id gives null.
                progressdialog = new ProgressDialog(this);
                progressdialog.setMessage("در حال دریافت فایل ...");
                progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressdialog.setCancelable(false);
                progressdialog.show();
                return progressdialog;
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a static field of WordsFragment, shared by every page, so it is released
        // once here.
        if (WordsFragment.mp != null) {
            WordsFragment.mp.release();
        }
        if (speech != null) {
            speech.shutdown();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments and titles sit in two parallel lists, and addFrag keeps index k of both on the
     * same page. getItem returns the instance built up front in setupViewPager rather than
     * creating a new one.
     */
    class ViewPager2Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPager2Adapter(FragmentManager manager) {
            super(manager);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
