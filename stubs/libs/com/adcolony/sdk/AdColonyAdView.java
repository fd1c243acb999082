// Stand-in for the AdColony SDK: AdColonyAdView, an empty FrameLayout for a filled banner.
package com.adcolony.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    public AdColonyAdView(Context context) {
        super(context);
    }

    public AdColonyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
