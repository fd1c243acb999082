/*
 * Follows an InMobi interstitial used as a rewarded ad for one reward row. A successful load sets
 * the fragment's inmobiShowAd flag, and load, fetch and display failures are logged. Unlocked
 * rewards run the shared reward flow: watchVideo(true, ...), the static RewardFragment flags, and
 * a cooldown end time saved under the row's id. No callback here clears inmobiShowAd.
 */
package hsp.interchange.fragment;

import android.util.Log;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import hsp.interchange.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class RewardFragment$PointRewardAdapter$2$6 extends InterstitialAdEventListener {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$6(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo adMetaInfo) {
        Log.d("inmobi", "Ad can now be shown!");
        this.this$2.adapter.fragment.inmobiShowAd = true;
    }

    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        // Only the status message is logged; this callback leaves inmobiShowAd as it was.
        Log.d("inmobi", "Unable to load interstitial ad (error message: " + status.getMessage());
    }

    public void onAdFetchFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        Log.d("inmobi", status + " -- error");
        super.onAdFetchFailed(ad, status);
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
        Log.d("inmobi", "display -- error");
        super.onAdDisplayFailed(ad);
    }

    public void onRewardsUnlocked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> rewards) {
        super.onRewardsUnlocked(interstitial, rewards);
        // The contents of rewards are not read. The row at this$2.position supplies the ad source
        // and id, so that index must still be valid when the reward arrives.
        this.this$2.adapter.fragment.watchVideo(true, this.this$2.adapter.rewardItems.get(this.this$2.position).getAdsSource(), this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date adapterDate = new Date();
        try {
            // A string that does not match the pattern leaves adapterDate at the device clock,
            // read in the default time zone like any parsed value.
            adapterDate = df.parse(this.this$2.adapter.fragment.getDateTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Long millis;
        Log.d("timess", AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Time from which this reward's ad may be watched again
        millis = Long.valueOf(adapterDate.getTime() + AppController.getInstance().getPrefManger().getAdsTimer(this.this$2.adapter.rewardItems.get(this.this$2.position).getId()));
        // With a parsed time of 5,000,000 ms and a timer of 300,000 ms, 5,300,000 is saved under
        // the row's id; difference is only logged.
        AppController.getInstance().getPrefManger().setMillisecond(millis, this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        long difference = millis - System.currentTimeMillis();
        Log.d("time ", System.currentTimeMillis() + " - " + difference);

    }
}
