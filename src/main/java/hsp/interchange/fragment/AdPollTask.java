/*
 * Polls one ad network once a second until its rewarded ad is ready, then shows it. After too many
 * empty polls it stops, starts a new load for that network and shows the no-ads dialog. The
 * network string picks a branch by exact comparison. Each branch reads readiness either from the
 * SDK or from flags on the shared RewardFragment that the listener classes set. The task reposts
 * itself on fragment.handler and shares fragment.loadedCount as its poll counter, which is reset
 * to zero whenever an ad is shown or polling gives up.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.chartboost.sdk.Chartboost;
import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.mediationsdk.IronSource;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.unity3d.ads.UnityAds;

class AdPollTask implements Runnable {
    /**
     * Matched case-sensitively with compareTo against fixed keys. A value that matches none of
     * them never reschedules the task.
     */
    final String network;
    /**
     * Passed on to the listeners, which use it for watchVideo and for the per-slot time stored in
     * the preferences.
     */
    final String slot;
    /**
     * Holds the state shared across polls: the counter, progress dialog, handler, per-network ad
     * objects and ready flags.
     */
    final RewardFragment fragment;
     AdPollTask(RewardFragment fragment, String network, String slot) {
        this.fragment = fragment;
        this.network = network;
        this.slot = slot;
    }

    
    /**
     * Each run does one of three things: shows a ready ad, reposts itself 1000 ms later with
     * loadedCount raised by one, or gives up. Starting from 0, runs at counts 0 through 7 that
     * find no ad raise the count to 8, so the ninth run takes the give-up branch.
     */
    public void run() {
        // After too many polls without a ready ad, reload it and tell the user none is available
        if (fragment.loadedCount > 7) {
            fragment.progressDialog.dismiss();
            // Reset so that a later poll chain counts from zero again.
            fragment.loadedCount = 0;
            if (network.compareTo("admob") == 0) {
                // Stored on the fragment before the reload. The callback keeps this task so that
                // its dismissal handling can reach the fragment, network and slot.
                fragment.fullScreenCallback = new AdmobContentCallback(this);
               
            	  
                  fragment.loadRewardedVideoAd();
            	  fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());
            	
            } else if (network.compareTo("ironsource") == 0) {

               
                // IronSource is initialised again for the rewarded video unit and given a fresh
                // listener, rather than being sent a separate load call.
                IronSource.init(fragment.getActivity(), hsp.interchange.app.AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);

                IronSource.setRewardedVideoListener(new IronSourceRewardListener(this));
                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            }  else if (network.compareTo("unityAd") == 0) {

                // Unity gets no reload here, only the dialog.
                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            } else if (network.compareTo("chartboost") == 0) {

                // The same fixed location string is used for the check and the show further down.
                Chartboost.cacheRewardedVideo("Main Menu");
                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            } else if (network.compareTo("appLovin") == 0) {

                fragment.appLovinAd.preload(null);
                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            } else if (network.compareTo("adColony") == 0) {


                // Requests through the fragment's listener. The adColony poll below waits on
                // fragment.isAdColonyAd, which this task only clears and never sets.
                AdColony.requestInterstitial(hsp.interchange.app.AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(), fragment.listener);
                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            } else if (network.compareTo("inmobi") == 0) {

                // Replaces the old InMobi ad with a new one whose InMobiRewardListener sets
                // inmobiShowAd when the load succeeds.
                fragment.inMobiAd = new InMobiInterstitial(fragment.getActivity(), hsp.interchange.app.AppController.getInstance().getPrefManger().getInmobiRewardVideo(), new InMobiRewardListener(this));
                fragment.inMobiAd.load();

                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            } else if (network.compareTo("moPub") == 0) {

                // Kept on the fragment as well as registered with MoPub before the configured unit
                // is loaded.
                fragment.rewardedVideoListener = new MoPubRewardListener(this);
                MoPubRewardedVideos.setRewardedVideoListener(fragment.rewardedVideoListener);
                MoPubRewardedVideos.loadRewardedVideo(hsp.interchange.app.AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
                fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

            }
        } else {
            // Logs the count reached before this poll's readiness check.
            Log.d("timeCount ",fragment.loadedCount+" -");
            if (network.compareTo("admob") == 0) {
                if (fragment.mRewardedAd != null) {

                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    // Removes any still-pending post of fragment.runnable before the ad opens.
                    // Every network branch does the same.
                    fragment.handler.removeCallbacks(fragment.runnable);
                    // The reward, the reload and the slot's stored time are handled in
                    // AdmobRewardListener.
                    fragment.mRewardedAd.show(fragment.getActivity(), new AdmobRewardListener(this));
                } else {

                    Log.d("RewardFragment", "The rewarded ad wasn't ready yet.");
                    // Retries after 1000 ms. Every branch uses the same retry-then-count pair.
                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            } else if (network.compareTo("ironsource") == 0) {

                if (IronSource.isRewardedVideoAvailable()) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    IronSource.showRewardedVideo();
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }else if (network.compareTo("unityAd") == 0) {

                if (UnityAds.isReady(hsp.interchange.app.AppController.getInstance().getPrefManger().getUnityReward())) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    UnityAds.show(fragment.getActivity(),hsp.interchange.app.AppController.getInstance().getPrefManger().getUnityReward());
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }else if (network.compareTo("chartboost") == 0) {

                if (Chartboost.hasRewardedVideo("Main Menu")) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    Chartboost.showRewardedVideo("Main Menu");
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }else if (network.compareTo("appLovin") == 0) {

                if (fragment.appLovinAd.isAdReadyToDisplay()) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    fragment.appLovinAd.show(fragment.getActivity(),new AppLovinRewardListener(this), null, new AppLovinDisplayListener(this),null);
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }else if (network.compareTo("adColony") == 0) {

                if (fragment.isAdColonyAd) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    // The ready flag is cleared before showing, so the next poll chain waits for a
                    // new load.
                    fragment.isAdColonyAd=false;
                    RewardFragment.adColony.show();
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }else if (network.compareTo("inmobi") == 0) {

                if (fragment.inmobiShowAd) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    // Cleared right before show, so each successful load is shown once.
                    fragment.inmobiShowAd=false;
                    fragment.inMobiAd.show();
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }else if (network.compareTo("moPub") == 0) {
                // The same configured unit id is checked here and then shown.
                if (MoPubRewardedVideos.hasRewardedVideo(hsp.interchange.app.AppController.getInstance().getPrefManger().getMopubRewardVideoUnit())) {
                    fragment.loadedCount=0;
                    fragment.progressDialog.dismiss();
                    fragment.handler.removeCallbacks(fragment.runnable);
                    MoPubRewardedVideos.showRewardedVideo(hsp.interchange.app.AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
                } else {

                    fragment.handler.postDelayed(this, 1000);
                    fragment.loadedCount++;
                }
            }
        }
       
    }
}
