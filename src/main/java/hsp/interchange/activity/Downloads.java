/*
 * Builds a two-tab pager, one tab for downloaded videos and one for downloaded books.
 * GameHistory's nested pager adapter holds the fragment and title pairs. The tabs are then bound
 * to the pager, and each tab label is swapped for an inflated view set in the app font.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hsp.interchange.R;

/**
 * Downloaded content (HomeFragment, SingleVideoNew's download card, no extras): a VideoFragment tab
 * for saved videos and lessons (table offline) and a BookDownloadFragment tab for saved books
 * (table bookdownload), laid out like GameHistory.
 */
public class Downloads extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdownloads);

        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView back = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setTitle("");
        title.setText("دانلودها");
        title.setTypeface(fatype);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages keep the order in which they are added: index 0 is videos and index 1 is books.
        GameHistory.ViewPagerAdapter adapter = new GameHistory.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoFragment(), "ویدیوها");
        adapter.addFragment(new BookDownloadFragment(), "کتاب ها");
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle. It must
        // run before the loop, because getTabAt(i) returns the tabs it creates.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated with no parent because setCustomView attaches it. The layout's root must be
            // a TextView for this cast to work.
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
            tab.setText(adapter.getPageTitle(i));
            tab.setTypeface(fatype);
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }
}
