// Replacement for roughike BottomBar's OnTabSelectListener: told which tab was selected (here the tab's position).
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
