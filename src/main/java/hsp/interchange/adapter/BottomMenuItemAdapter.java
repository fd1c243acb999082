/*
 * Feeds a ViewPager a fixed set of four fragments at indices 0 to 3: ProfileFragment,
 * QuizFragment, RewardFragment, HomeFragment. It also records which fragment is currently primary.
 * update() calls notifyDataSetChanged, which makes the pager call getItemPosition for each
 * attached fragment, and that is where fragments implementing Updateable refresh themselves.
 */
package hsp.interchange.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hsp.interchange.activity.HomeFragment;
import hsp.interchange.activity.ProfileFragment;
import hsp.interchange.fragment.QuizFragment;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.Updateable;

import java.util.ArrayList;

public class BottomMenuItemAdapter extends FragmentPagerAdapter {

    private Fragment currentFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at -1, so the first setPrimaryItem call always records a fragment.
     */
    private int lastPosition = -1;

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Used as a refresh hook during notifyDataSetChanged. It returns the base result, which in
     * PagerAdapter is POSITION_UNCHANGED, so existing fragments are kept rather than recreated.
     */
    public int getItemPosition(Object object) {
        if (object instanceof Updateable) {
            ((Updateable) object).update();
        }
        return super.getItemPosition(object);
    }

    public BottomMenuItemAdapter(FragmentManager fm) {
        super(fm);
        this.fragments.add(new ProfileFragment());
        this.fragments.add(new QuizFragment());
        this.fragments.add(new RewardFragment());
        this.fragments.add(new HomeFragment());
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * The pager calls this often for the same page, so the fields change only when both the
     * position and the fragment differ from those stored.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (!(this.lastPosition == position || getCurrentFragment() == object)) {
            this.lastPosition = position;
            this.currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
