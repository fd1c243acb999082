// Replacement for roughike BottomBar: a horizontal LinearLayout of clickable tab TextViews; selecting a tab highlights it and tells the listener its position.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private int currentTabPosition = -1;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab at the end; a click on it selects it. */
    public TextView addTab(String title) {
        final int position = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position);
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= tabs.size()) {
            throw new IndexOutOfBoundsException("No tab at position " + position + " of " + tabs.size());
        }
        currentTabPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
        if (onTabSelectListener != null) {
            // This passes the tab's position and fires again when the selected tab is picked anew;
            // roughike's BottomBar passes the tab's resource id and sends a reselection to a
            // separate reselect listener.
            onTabSelectListener.onTabSelected(position);
        }
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // This only stores the listener; roughike's BottomBar also calls it at once with the
        // current tab.
        this.onTabSelectListener = listener;
    }
}
