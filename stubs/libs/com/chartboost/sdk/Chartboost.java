// Stand-in for the Chartboost SDK: caching is done at once; a rewarded video plays completed (rewarded) -> closed at once and shows nothing, an interstitial shows nothing.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate;
    private static final Set<String> cachedRewardedVideos = new HashSet<>();

    public static void startWithAppId(Context context, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
    }

    public static void showInterstitial(String location) {
    }

    public static void cacheRewardedVideo(String location) {
        cachedRewardedVideos.add(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        if (!cachedRewardedVideos.remove(location))
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    // The reward is always 1 here, while the SDK passes the amount configured for
                    // the location.
                    delegate.didCompleteRewardedVideo(location, 1);
                    delegate.didCloseRewardedVideo(location);
                }
            }
        });
    }
}
