package hsp.interchange.helper;

import android.content.Context;
import android.util.AttributeSet;

import hsp.interchange.adapter.BottomNavigationViewPager;

/**
 * The exam pager (SingleTestExamNew, PasokhnameActivity): BottomNavigationViewPager's paging
 * switch under the name the exam screens call. Swiping is off until setPagingEnabled(true).
 */
public class CustomViewPager extends BottomNavigationViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        setPagingEnable(enabled);
    }
}
