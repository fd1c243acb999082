/*
 * Credits a completed AdColony rewarded video for one reward row. It reports the view with
 * watchVideo(true, ...) and sets the static RewardFragment flags as the other networks' reward
 * callbacks do. It then requests a fresh AdColony interstitial and stores a cooldown end time
 * under the row's id.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

import hsp.interchange.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class RewardFragment$PointRewardAdapter$2$4 implements AdColonyRewardListener {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$4(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void onReward(AdColonyReward adColonyReward) {
        Log.d("adcolonyreward", adColonyReward.getRewardName() + " - " + adColonyReward.getZoneID());
        // The ad source comes from the row, not from adColonyReward, whose name and zone are only
        // logged.
        this.this$2.adapter.fragment.watchVideo(true, this.this$2.adapter.rewardItems.get(this.this$2.position).getAdsSource(), this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;
        // The request starts before the cooldown is computed, and the filled ad arrives later
        // through the fragment's listener.
        AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(), this.this$2.adapter.fragment.listener);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date adapterDate = new Date();
        try {
            // On a ParseException adapterDate stays at the device clock, so the cooldown then
            // counts from that moment.
            adapterDate = df.parse(this.this$2.adapter.fragment.getDateTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Long millis;
        Log.d("timess", AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Time from which this reward's ad may be watched again
        millis = Long.valueOf(adapterDate.getTime() + AppController.getInstance().getPrefManger().getAdsTimer(this.this$2.adapter.rewardItems.get(this.this$2.position).getId()));
        AppController.getInstance().getPrefManger().setMillisecond(millis, this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        long difference = millis - System.currentTimeMillis();
        Log.d("time ", System.currentTimeMillis() + " - " + difference);

    }
}
