/*
 * Hosts a two-page dictionary screen. onCreate sets up the toolbar, opens an SQLiteHandler with
 * "fa_en", starts a shared TextToSpeech engine and fills a ViewPager with two SingleDictFragment
 * pages (modes 1 and 2), whose tabs then get custom labels. getItemsFromDb and the public fields
 * are reachable from other classes; getItemsFromDb needs the handler, so it only works after
 * onCreate has run. The static engine is created in onCreate and shut down in onDestroy. Custom2
 * is an upgrade dialog that relies on the font loaded here.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.tabs.TabLayout;

import hsp.interchange.R;
import hsp.interchange.adapter.AutoCompleteAdapter;
import hsp.interchange.adapter.MeaningAdapter;
import hsp.interchange.adapter.VocabAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewDict extends AppCompatActivity implements OnShowcaseEventListener {

    public ArrayAdapter<String> myAdapter;
    public AutoCompleteAdapter myAdapter2;
    public ArrayList<Word> item = new ArrayList<>();

    public EditText searchtxt;
    public ImageView fav;
    public ImageView addTo;

    private String firstletter;

    public CardView searchword;
    public MeaningAdapter meaningadapter;
    private VocabAdapter vocabAdapter;
    private Toolbar toolbar;

    private ArrayList<Word> wordItems;
    private SQLiteHandler db;
    private List<Word> wordList;
    private Typeface fatype;
    /**
     * Static, so one engine reference is shared by every instance of this class; each onCreate
     * overwrites it and onDestroy shuts down the one it holds at that moment.
     */
    public static TextToSpeech textToSpeech;
    public ImageView play;
    public boolean isEn = true;
    private GridLayoutManager mLayoutManager;
    public RecyclerView recyclerView;

    public ViewPager mPager;
    private TabLayout tabLayout;

    /**
     * Swaps each tab's view for a custom_tab TextView; it needs the tabs that setupWithViewPager
     * creates, because getTabAt returns null for a missing index and the chained call would then
     * throw.
     */
    private void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        // The newline splits this first label over two lines; the second tab gets a single-line
        // label.
        tabOne.setText("فارسی- انگلیسی\nانگلیسی-فارسی");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("انگلیسی به انگلیسی");
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }

    /**
     * Adds the two pages in order, mode 1 then mode 2; their "ONE" and "TWO" titles are what
     * setupWithViewPager first puts on the tabs before the custom views are applied.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager());
        adapter.addFrag(SingleDictFragment.newInstance(1), "ONE");
        adapter.addFrag(SingleDictFragment.newInstance(2), "TWO");

        viewPager.setAdapter(adapter);
    }



    /**
     * Public way for other code to close this activity; it behaves the same as the back button.
     */
    public void finishing(){
        this.finish();
    }

    @Override
    public void onBackPressed(){
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        // Latin font for the toolbar title; fatype below is kept in a field instead because
        // Custom2 styles its views with it.
        final Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");

        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        title.setText(" Dictionary ");
        title.setTypeface(typeface);


        wordItems = new ArrayList<>();
        // getItemsFromDb searches through this handler, so it must exist before any search is
        // made.
        db = new SQLiteHandler(getApplicationContext(), "fa_en");

        // The listener reads the static field, which holds the new engine by the time
        // initialisation reports back; the language is set to UK English only when the status is
        // not ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        mPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(mPager);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mPager.setOffscreenPageLimit(2);
        mPager.setCurrentItem(0);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so it must run before setupTabIcons
        // looks tabs up by index.
        tabLayout.setupWithViewPager(mPager);
        setupTabIcons();


    }


    @Override
    protected void onDestroy() {
        // Shutting the engine down releases it; the null check covers an engine that was never
        // created.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    //Search For Word
    public ArrayList<Word> getItemsFromDb(String searchTerm , String tblname){

        // Delegates the search to the handler with the given term and table name and returns its
        // list unchanged.
        ArrayList<Word> wordList = db.SearchWordA(searchTerm,tblname);

        final int count = wordList.size();

        return wordList;
    }




    /**
     * Keeps fragments and titles in parallel lists: addFrag appends to both at once, so index i
     * matches in each and getCount can use either size.
     */
    class ViewPager2Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPager2Adapter(FragmentManager fm) {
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



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
        // Stores the value "dicthelp" through the preference manager each time the help showcase
        // appears.
        AppController.getInstance().getPrefManger().setDictHelp("dicthelp");

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }


    /**
     * Upgrade prompt dialog that offers a buy button and a cancel button.
     */
    public class Custom2 extends Dialog implements View.OnClickListener{

        public Activity activity;
        public Dialog dialog;
        Button cancelButton;
        Button buyButton;
        TextView wordText;

        public Custom2(Activity a) {
            super(a);
            this.activity = a;
        }


        @Override
        public void onClick(View v) {
            // Dialog has no startActivity or finish, so these calls go to the enclosing NewDict:
            // buy launches Premium and closes the activity, while cancel or any other id only
            // dismisses the dialog.
            switch (v.getId()) {
                case R.id.buy:
                    Intent intent = new Intent(v.getContext(), Premium.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android accepts window features only before content is added, so this has to precede
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_upgrade);

            dialog = new Dialog(getContext());

            buyButton = findViewById(R.id.buy);
            cancelButton = findViewById(R.id.cancel);
            wordText = findViewById(R.id.word);

            // fatype comes from the enclosing activity, so the dialog must be shown after
            // NewDict.onCreate has loaded it.
            wordText.setTypeface(fatype);
            buyButton.setTypeface(fatype);
            cancelButton.setTypeface(fatype);

            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }

    }

}
