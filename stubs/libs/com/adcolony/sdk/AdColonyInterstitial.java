// Stand-in for the AdColony SDK: AdColonyInterstitial; show plays opened -> reward at once and shows nothing.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                // Rewards straight after onOpened; the SDK rewards only once the video is watched.
                if (AdColony.rewardListener != null)
                    AdColony.rewardListener.onReward(new AdColonyReward(zoneId));
            }
        });
    }

    public void destroy() {
    }
}
