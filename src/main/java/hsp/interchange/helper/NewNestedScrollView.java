package hsp.interchange.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/*
Nested scroll view that finishes any pending scroll when a touch begins
 */
public class NewNestedScrollView extends NestedScrollView {

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Running computeScroll on ACTION_DOWN settles the position of an in-progress fling before
        // the parent decides whether to intercept.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            this.computeScroll();
        return super.onInterceptTouchEvent(event);
    }
}
