/*
 * Handles Chartboost rewarded-video events for one reward row. Completion credits the view with
 * the fixed source name "chartboost" and the row's id, and sets the static RewardFragment flags as
 * the other networks' reward callbacks do. It also stores a cooldown end time for that id. Close
 * only passes to the base class, and a failed interstitial load is only logged.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import hsp.interchange.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class RewardFragment$PointRewardAdapter$2$8 extends ChartboostDelegate {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$8(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void didCompleteRewardedVideo(String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
        Log.d("chartboost", "Rewarded");
        // Unlike the other reward callbacks, this one passes the literal "chartboost" as the
        // source rather than the row's getAdsSource(); location and reward are not used.
        this.this$2.adapter.fragment.watchVideo(true, "chartboost", this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date adapterDate = new Date();
        try {
            adapterDate = df.parse(this.this$2.adapter.fragment.getDateTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Long millis;
        Log.d("timess", AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Time from which this reward's ad may be watched again
        millis = Long.valueOf(adapterDate.getTime() + AppController.getInstance().getPrefManger().getAdsTimer(this.this$2.adapter.rewardItems.get(this.this$2.position).getId()));
        // With a parsed time of 2,000,000 ms and a timer of 600,000 ms, 2,600,000 is stored under
        // the row's id; difference is only logged.
        AppController.getInstance().getPrefManger().setMillisecond(millis, this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        long difference = millis - System.currentTimeMillis();
        Log.d("time ", System.currentTimeMillis() + " - " + difference);

    }

    public void didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);
        Log.d("chartboost", "failed");
    }
}
