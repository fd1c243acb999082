/*
 * Reacts to a Google Mobile Ads full-screen ad shown for one reward row, reaching the adapter, its
 * fragment and the row position through this$2. It shares the static RewardFragment flags isSeen,
 * isWait and isVideoLoad with the other networks' reward callbacks. A dismissal after a credited
 * reward only clears isSeen. Any other dismissal reloads the ad, stores the row's cooldown end
 * time and reports the view.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import hsp.interchange.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class RewardFragment$PointRewardAdapter$2$1 extends FullScreenContentCallback {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$1(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void onAdDismissedFullScreenContent() {
        Log.d("Buy Share", "Ad was dismissed.");
        // The reward callbacks in this package set isSeen, so this branch uses up the flag once
        // and skips the cooldown.
        if (RewardFragment.isSeen) {
            RewardFragment.isSeen = false;
            return;
        }
        RewardFragment.isWait = true;
        Long millis;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date adapterDate = new Date();
        try {
            // A ParseException is only printed, and adapterDate keeps the device clock value from
            // new Date().
            adapterDate = df.parse(this.this$2.adapter.fragment.getDateTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        this.this$2.adapter.fragment.loadRewardedVideoAd();
        Log.d("timess", AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Time from which this reward's ad may be watched again
        millis = Long.valueOf(adapterDate.getTime() + AppController.getInstance().getPrefManger().getAdsTimer(this.this$2.adapter.rewardItems.get(this.this$2.position).getId()));
        AppController.getInstance().getPrefManger().setMillisecond(millis, this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        long difference = millis - System.currentTimeMillis();
        Log.d("time ", System.currentTimeMillis() + " - " + difference);
        // Only this path passes false; the reward callbacks pass true.
        this.this$2.adapter.fragment.watchVideo(false, this.this$2.adapter.rewardItems.get(this.this$2.position).getAdsSource(), this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("Buy Share", "Ad failed to show.");
    }

    public void onAdShowedFullScreenContent() {
        Log.d("Buy Share", "Ad was shown.");
        RewardFragment.isVideoLoad = true;
    }
}
