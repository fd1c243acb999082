/*
 * A ViewPager that ignores swipe gestures unless setPagingEnable(true) has been called, since the
 * flag starts false. While disabled, both touch hooks return false, so the pager neither
 * intercepts nor consumes touches, and page changes come only from code.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BottomNavigationViewPager extends ViewPager {
    private boolean isPagingEnable = false;

    public BottomNavigationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnable(boolean pagingEnable) {
        this.isPagingEnable = pagingEnable;
    }

    public boolean isPagingEnable() {
        return this.isPagingEnable;
    }

    /**
     * Returning false lets child views keep the gesture instead of the pager taking it for a
     * swipe.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.isPagingEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (this.isPagingEnable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
