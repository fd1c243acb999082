// Stand-in for the MoPub SDK: MoPubRewardedVideos; a load is ready at once, show plays started -> completed (rewarded) -> closed at once and shows nothing.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<>();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /**
     * The unit is marked loaded and reported a success at once, with no request; the SDK fetches a
     * video and can report onRewardedVideoLoadFailure.
     */
    public static void loadRewardedVideo(final String adUnitId) {
        loaded.add(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        final boolean ready = loaded.remove(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (!ready) {
                    listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
                    return;
                }
                listener.onRewardedVideoStarted(adUnitId);
                // This reward is empty, without the label and amount that the SDK's reward
                // carries.
                listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
                listener.onRewardedVideoClosed(adUnitId);
            }
        });
    }
}
