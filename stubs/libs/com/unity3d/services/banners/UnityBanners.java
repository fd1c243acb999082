// Stand-in for the Unity Ads SDK: UnityBanners; loading a banner makes its placement ready and loads an empty view at once, which shows nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;

public class UnityBanners {
    private static IUnityBannerListener bannerListener;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    /** The ads listener hears the placement is ready first, then the banner listener gets the view. */
    public static void loadBanner(final Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (UnityAds.getListener() != null)
                    UnityAds.getListener().onUnityAdsReady(placementId);
                if (bannerListener != null)
                    bannerListener.onUnityBannerLoaded(placementId, new View(activity));
            }
        });
    }

    public static void destroy() {
    }
}
