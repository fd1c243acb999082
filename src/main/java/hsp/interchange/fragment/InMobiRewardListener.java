/*
 * Listens to the InMobi ad that AdPollTask creates. A successful load raises
 * fragment.inmobiShowAd, which the poll checks before showing. An unlocked reward reports a
 * watched video, sets the shared RewardFragment flags, starts the next load and stores the slot's
 * time. Fetch and display failures are logged and passed to the base class, while load failure is
 * only logged.
 */
package hsp.interchange.fragment;

import android.util.Log;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class InMobiRewardListener extends InterstitialAdEventListener {
     final AdPollTask task;
     InMobiRewardListener(AdPollTask adPollTask) {
        this.task = adPollTask;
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
        Log.d("inmobi", "Unable to load interstitial ad (error message: " +
                status.getMessage());

        
    }

    
    public void onAdLoadSucceeded(InMobiInterstitial ad,
            AdMetaInfo info) {
        Log.d("inmobi", "Ad can now be shown!");
        // AdPollTask clears this again right before show.
        task.fragment.inmobiShowAd = true;
    }

    
    public void onRewardsUnlocked(@NonNull InMobiInterstitial ad, Map<Object, Object> rewards) {
        super.onRewardsUnlocked(ad, rewards);
        // The reward is reported before the flags are set and before the ad is replaced.
        task.fragment.watchVideo(true,task.network,task.slot);
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;
        // The replacement ad is bound to an InMobiInterstitialListener that wraps this listener,
        // so its load success still sets inmobiShowAd on the same fragment.
        task.fragment.inMobiAd = new InMobiInterstitial(task.fragment.getActivity(), hsp.interchange.app.AppController.getInstance().getPrefManger().getInmobiRewardVideo(), new InMobiInterstitialListener(this));
        task.fragment.inMobiAd.load();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date testDate = new Date();
        try {
            // On a ParseException, testDate stays the current time.
            testDate = simpleDateFormat.parse(task.fragment.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("timess", hsp.interchange.app.AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Stored per slot as the parsed time in milliseconds plus getAdsTimer(slot). If the parse
        // failed, the current time is the base.
        long time = testDate.getTime() + hsp.interchange.app.AppController.getInstance().getPrefManger().getAdsTimer(task.slot);
        hsp.interchange.app.AppController.getInstance().getPrefManger().setMillisecond(time, task.slot);
        long systemTime = System.currentTimeMillis();
        long timeDifference = time - systemTime;
        Log.d("time ", System.currentTimeMillis()+" - "+timeDifference);
    }
}
