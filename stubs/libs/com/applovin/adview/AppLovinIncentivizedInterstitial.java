// Stand-in for the AppLovin SDK: AppLovinIncentivizedInterstitial; preload makes an ad ready at once, show plays displayed -> playback began/ended -> reward verified -> hidden at once and shows nothing.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Unlike the SDK, which loads over the network and can fail, an ad is ready at once and
     * failedToReceiveAd is never called.
     */
    public void preload(final AppLovinAdLoadListener listener) {
        ad = new AppLovinAd() {
        };
        final AppLovinAd loaded = ad;
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.adReceived(loaded);
                }
            });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener) {
        show(context, rewardListener, playbackListener, displayListener, null);
    }

    /** The ad is used up; preload again for the next one. */
    public void show(Context context, final AppLovinAdRewardListener rewardListener, final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, Object clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        if (shown == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null)
                    displayListener.adDisplayed(shown);
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(shown);
                    // Playback always counts as fully watched and the reward as verified, unlike
                    // the SDK.
                    playbackListener.videoPlaybackEnded(shown, 100, true);
                }
                if (rewardListener != null)
                    rewardListener.userRewardVerified(shown, new HashMap<String, String>());
                if (displayListener != null)
                    displayListener.adHidden(shown);
            }
        });
    }
}
