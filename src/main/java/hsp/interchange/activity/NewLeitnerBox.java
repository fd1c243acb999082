/*
 * Shows one Leitner box as a pager with one page per word. onCreate reads the box number from the
 * "box" extra and loads that box's words; for boxes 1 to 5 it splits them by stored timestamp into
 * due words (wordItems, marked "show") and waiting words (wordnotshowItems, marked "notshow"),
 * while box 6 takes every learned word. Only due words get LeitnerFragment pages, and the two list
 * sizes fill the counters. The pager and page-number view live in public static fields, which
 * onDestroy clears. Every way back opens Leitner with pageNum 1.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.adapter.LearnedAdapter;
import hsp.interchange.adapter.LeitnerAdapter;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewLeitnerBox extends AppCompatActivity {
    private ArrayList<Word> wordItems;
    private ArrayList<Word> wordnotshowItems;
    private LeitnerAdapter leitnerAdapter;
    private LearnedAdapter learnedAdapter;
    private Toolbar toolbar;
    private TextView other;
    private SQLiteHandler db;
    private List<Word> wordList;
    private LeitnerAdapter notAdapter;
    private ArrayList<Word> notItems;
    /**
     * One answer slot per due word, filled with empty strings at the end of onCreate and handed to
     * every page.
     */
    private ArrayList<String> answerList ;

    private ImageView leitnerPrivus;
    private ImageView leitnerNext;

    /**
     * Public and static so other classes can move or read the pager; onDestroy sets it back to
     * null.
     */
    public static ViewPager mPager;
    TextView hiddenCountView;
    TextView shownCountView;
    /**
     * Static, so an intent with no extras keeps the value from an earlier launch, or 0 on the
     * first one, in which case no box branch matches and both lists stay empty.
     */
    public static int box;
    /**
     * Static page counter, updated by the pager listener and cleared in onDestroy.
     */
    public static TextView numOfPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newleitnerbox);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            box = extras.getInt("box");

        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        ImageView backButton = (ImageView) toolbar.findViewById(R.id.toolbar_back);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        // The toolbar back icon does the same as system back and home: it opens Leitner on page 1
        // and finishes this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewLeitnerBox.this, Leitner.class);
                i.putExtra("pageNum",1);
                startActivity(i);
                finish();
            }
        });
        toolbar.setTitle("");
        title.setText("First Box");

        mPager = (ViewPager) findViewById(R.id.pager);
        numOfPage = (TextView) findViewById(R.id.numofpage);
        hiddenCountView = (TextView) findViewById(R.id.locknum);
        shownCountView = (TextView) findViewById(R.id.unlocknum);

        leitnerPrivus = (ImageView) findViewById(R.id.leitner_privus);
        leitnerNext = (ImageView) findViewById(R.id.leitner_next);

        leitnerPrivus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from moving the pager back is reported to Crashlytics so that the
                // screen does not crash.
                try {

                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);

                } catch (Exception e) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.recordException(e);
                }
            }
        });

        leitnerNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same Crashlytics guard for moving forward a page.
                try {

                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);

                } catch (Exception e) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.recordException(e);
                }
            }
        });


        Log.d("pagee",box+" - ");

        wordItems = new ArrayList<>();
        wordnotshowItems = new ArrayList<>();
        notItems = new ArrayList<>();
        answerList = new ArrayList<>();
        // Uses the one-argument handler constructor, unlike the dictionary screen's two-argument
        // form.
        db = new SQLiteHandler(getApplicationContext());


            // Boxes 1 to 5 wait 1, 2, 4, 8 and 16 days before a word is due again. Box 6 shows
            // every learned word.
            if (box == 1) {
                title.setText("First Box");
                wordList = db.getWordDetailsStep1();
                // One day
                for (Word word : wordList) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    // mills is the cut-off, so a word is due only if its stored time is older than
                    // one day. Example: stamped 30 hours ago gives a difference of +6 hours and
                    // goes to wordItems; stamped 10 hours ago gives a negative difference and
                    // waits; exactly 24 hours gives 0 and also waits.
                    final long mills = date.getTime() - 86400000L;
                    Log.d("wordlist",wordList.size()+" s");

                    try {
                        // The stored time must match yyyy-MM-dd HH:mm:ss and is read in the
                        // device's default time zone; a word whose time fails to parse lands in
                        // neither list, so neither counter includes it.
                        Date getDate = dateFormat.parse(word.getTime());
                        long difference = mills - getDate.getTime();

                        if (difference > 0L)
                        {
                            // Copies the word with status "show" rather than reusing the loaded
                            // object; the else branch copies it with "notshow".
                            wordItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "show"));
                        }
                        else
                        {
                            wordnotshowItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "notshow"));

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            } else if (box == 2) {
                title.setText("Second Box");
                wordList = db.getWordDetailsStep2();
                // Two days
                for (Word word : wordList) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    // Same rule with a 48-hour window: a word stamped three days ago is due, and
                    // one stamped yesterday is not.
                    final long mills = date.getTime() - 172800000L;
                    Log.d("wordlist",wordList.size()+" s");

                    try {
                        Date getDate = dateFormat.parse(word.getTime());
                        long difference = mills - getDate.getTime();

                        if (difference > 0L)
                        {
                            wordItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "show"));
                        }
                        else
                        {
                            wordnotshowItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "notshow"));

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            } else if (box == 3) {
                title.setText("Third Box");
                wordList = db.getWordDetailsStep3();
                // Four days
                for (Word word : wordList) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    // Same rule with a 96-hour window: a word stamped five days ago is due, and
                    // one stamped three days ago is not.
                    final long mills = date.getTime() - 345600000L;
                    Log.d("wordlist",wordList.size()+" s");

                    try {
                        Date getDate = dateFormat.parse(word.getTime());
                        long difference = mills - getDate.getTime();

                        if (difference > 0L)
                        {
                            wordItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "show"));
                        }
                        else
                        {
                            wordnotshowItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "notshow"));

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            } else if (box == 4) {
                title.setText("Forth Box");
                wordList = db.getWordDetailsStep4();
                // Eight days
                for (Word word : wordList) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    // Same rule with a 192-hour window: a word stamped nine days ago is due, and
                    // one stamped a week ago is not.
                    final long mills = date.getTime() - 691200000L;
                    Log.d("wordlist",wordList.size()+" s");

                    try {
                        Date getDate = dateFormat.parse(word.getTime());
                        long difference = mills - getDate.getTime();

                        if (difference > 0L)
                        {
                            wordItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "show"));
                        }
                        else
                        {
                            wordnotshowItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "notshow"));

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            } else if (box == 5) {
                title.setText("Fifth Box");
                wordList = db.getWordDetailsStep5();

                // Sixteen days
                for (Word word : wordList) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    // Same rule with a 384-hour window: a word stamped seventeen days ago is due,
                    // and one stamped fifteen days ago is not.
                    final long mills = date.getTime() - 1382400000L;
                    Log.d("wordlist",wordList.size()+" s");

                    try {
                        Date getDate = dateFormat.parse(word.getTime());
                        long difference = mills - getDate.getTime();

                        if (difference > 0L)
                        {
                            wordItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "show"));
                        }
                        else
                        {
                            wordnotshowItems.add(new Word(word.getId(), word.getWord(), word.getMean(), word.getStep(), word.isClicked(), word.getTime() , "notshow"));
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            } else if (box == 6) {
                title.setText("Words Learned");
                wordList = db.getWordsLearned();
                // Learned words are added as loaded, without any date check or status copy, so the
                // hidden counter reads 0 for this box.
                wordItems.addAll(wordList);
            }


        // The locked counter shows the waiting words and the unlocked counter shows the due words
        // that get pages.
        hiddenCountView.setText(wordnotshowItems.size() + "");
        shownCountView.setText(wordItems.size() + "");

        // Pages are built from wordItems, so the filtering above has to be finished first.
        setupViewPager(mPager);
        // The page limit follows the word count up to 15: 10 words give a limit of 10, while 40
        // words give 15.
        if (wordItems.size() < 16) {
            mPager.setOffscreenPageLimit(wordItems.size());
        }
        else
        {
            mPager.setOffscreenPageLimit(15);
        }
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // Shows the 1-based page number, for example "1" on the first page; it changes
                // only while the pager scrolls, so the layout's own text stays until the first
                // scroll.
                numOfPage.setText(mPager.getCurrentItem() + 1 + "");

            }

            @Override
            public void onPageSelected(int i) {



            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Fills answerList with one empty string per due word, index-aligned with wordItems.
        for (int i = 0; i < wordItems.size(); i++) {
            answerList.add(i, "");
        }


    }

    /**
     * Creates one LeitnerFragment per due word and passes it its index, the whole wordItems list
     * and answerList. Only the last index gets true: with 3 words, indexes 0 and 1 get false and
     * index 2 gets true. With no due words the pager is empty.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < wordItems.size(); i++) {
            if (i == wordItems.size() - 1) {
                adapter.addFrag(LeitnerFragment.newInstance(i, wordItems, true, answerList), "ONE");

            } else {
                adapter.addFrag(LeitnerFragment.newInstance(i, wordItems, false, answerList), "ONE");
            }
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are cleared only while they still point at this instance's views, so a
        // newer instance that has already reassigned them keeps its own references.
        if (mPager == findViewById(R.id.pager)) {
            mPager = null;
        }
        if (numOfPage == findViewById(R.id.numofpage)) {
            numOfPage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home behaves like back: it returns to Leitner on page 1 and finishes this screen.
            Intent i = new Intent(NewLeitnerBox.this, Leitner.class);
            i.putExtra("pageNum",1);
            startActivity(i);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(NewLeitnerBox.this, Leitner.class);
        i.putExtra("pageNum",1);
        startActivity(i);
        finish();
    }

    /**
     * Parallel-list adapter like the dictionary's; every title here is "ONE".
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
