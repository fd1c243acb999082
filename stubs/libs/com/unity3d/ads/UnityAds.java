// Stand-in for the Unity Ads SDK: once initialized every placement is ready; show plays start -> finish (COMPLETED, i.e. rewarded) at once and shows nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.core.properties.ClientProperties;

public class UnityAds {
    public enum FinishState {COMPLETED}

    public enum UnityAdsError {}

    /** Placement used by show(Activity). */
    private static final String DEFAULT_PLACEMENT = "video";

    private static IUnityAdsListener listener;

    /**
     * The gameId and testMode arguments are ignored, and nothing is fetched.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        ClientProperties.setApplicationContext(activity.getApplicationContext());
        listener = unityAdsListener;
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }

    public static boolean isReady() {
        return listener != null;
    }

    /**
     * Any placement is ready once initialized; the SDK reports a placement ready only after its ad
     * has loaded.
     */
    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener current = listener;
        if (current == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onUnityAdsStart(placementId);
                current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
