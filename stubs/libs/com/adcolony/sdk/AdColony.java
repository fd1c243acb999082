// Stand-in for the AdColony SDK: every request is filled at once; ads play their life cycle at once and show nothing.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private static Activity activity;
    static AdColonyRewardListener rewardListener;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void configure(Activity hostActivity, String appId, String... zoneIds) {
        activity = hostActivity;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        requestInterstitial(zoneId, listener, null);
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            }
        });
    }

    /** The banner view is built on the activity given to configure; nothing is filled before that. */
    public static void requestAdView(String zoneId, final AdColonyAdViewListener listener, AdColonyAdSize size) {
        if (activity == null)
            return;
        final Activity host = activity;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyAdView(host));
            }
        });
    }
}
