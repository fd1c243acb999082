/*
 * Shows a two-tab history screen. onCreate sets the toolbar title and back button, fills a
 * ViewPager with two HistoryFragment pages created with the arguments "2" and "1", attaches the
 * TabLayout with custom tab views, and opens the first tab only when the intent's "box" extra is
 * 1. The system back key sets QuizFragment.resumeQuizData before finishing, while the toolbar back
 * icon and the home item just finish.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hsp.interchange.R;
import hsp.interchange.fragment.HistoryFragment;
import hsp.interchange.fragment.QuizFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Content;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameHistory extends AppCompatActivity {

    TabLayout tabLayout;
    private TextView other;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    public ViewPager viewPager;
    private ArrayList<Content> notiDrawerItems;
    private SQLiteHandler db;

    /**
     * Static, so the pixel size written in onCreate can be read without a reference to the
     * activity. Each new onCreate overwrites it.
     */
    public static int screenHeight;
    public static int screenWidth;
    public int box;
    ConnectionDetector connectionDetector;

    /**
     * Must run after setupWithViewPager, because the tabs exist only once the adapter is attached;
     * before that, getTabAt would return null. The labels repeat the titles given in
     * setupViewPager, in the same order.
     */
    private void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        tabOne.setText("قرعه کشی ها");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        tabTwo.setText("مسابقات");
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }


    public File file;
    public String filename;

    /**
     * The order of the pages fixes the tab indices: index 0 gets argument "2" and index 1 gets
     * "1". The box check in onCreate relies on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(HistoryFragment.newInstance("2"), "قرعه کشی ها");
        adapter.addFragment(HistoryFragment.newInstance("1"), "مسابقات");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Only the system back key sets this flag before finishing; the toolbar back icon finishes
        // without it.
        QuizFragment.resumeQuizData = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdownloads);
        // When the activity is started without extras, box stays 0 and the second tab opens.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            box = extras.getInt("box");
        }
        toolbar = findViewById(R.id.toolbar);
        TextView other = toolbar.findViewById(R.id.toolbar_title);
        ImageView back = toolbar.findViewById(R.id.toolbar_back);



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        connectionDetector = new ConnectionDetector(getApplicationContext());

        toolbar.setTitle("");
        other.setText("سوابق");
        other.setTypeface(fatype);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // box 1 selects page 0; any other value, including the default 0, selects page 1.
        if (box == 1) {
            viewPager.setCurrentItem(0);
        } else
            viewPager.setCurrentItem(1);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the home item but still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment extends together, so the
     * same index gives a page and its title. getItem returns the stored instance rather than
     * creating a new one.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
