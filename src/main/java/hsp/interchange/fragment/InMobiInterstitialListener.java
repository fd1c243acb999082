/*
 * Load listener for the InMobi ad that is created after a reward. It reaches the fragment through
 * the InMobiRewardListener it wraps. A successful load sets inmobiShowAd, the flag AdPollTask
 * checks; failures are only logged.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

class InMobiInterstitialListener extends InterstitialAdEventListener {
     /**
      * Used only for its task field, to reach the fragment.
      */
     final InMobiRewardListener listener;

     InMobiInterstitialListener(InMobiRewardListener inMobiRewardListener) {
        this.listener = inMobiRewardListener;
    }

    
    public void onAdDisplayFailed(InMobiInterstitial ad) {
        Log.d("inmobi", "display -- error");
        super.onAdDisplayFailed(ad);
    }

    
    public void onAdFetchFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {

        Log.d("inmobi", status+" -- error");
        super.onAdFetchFailed(ad,status);
    }

    
    public void onAdLoadFailed(InMobiInterstitial ad,
                               InMobiAdRequestStatus status) {
        // Unlike the fetch and display failures, this one does not call the base method.
        Log.d("inmobi", "Unable to load interstitial ad (error message: " +
                status.getMessage());

        
    }

    
    public void onAdLoadSucceeded(InMobiInterstitial ad,
                                  AdMetaInfo info) {
        Log.d("inmobi", "Ad can now be shown!");
        // This is the same flag that InMobiRewardListener sets, so a poll treats either load the
        // same way.
        listener.task.fragment.inmobiShowAd = true;
    }
}
