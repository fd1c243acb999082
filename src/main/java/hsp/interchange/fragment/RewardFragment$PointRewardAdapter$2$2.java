/*
 * Listens to IronSource rewarded-video events for one reward row. Availability changes are copied
 * into the static RewardFragment.isVideoLoad flag. A granted reward runs the same flow as the
 * other networks' reward callbacks: the view is reported with watchVideo(true, ...), the shared
 * flags are set, and a cooldown end time is stored under the row's id. The other events are only
 * logged or ignored.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import hsp.interchange.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class RewardFragment$PointRewardAdapter$2$2 implements RewardedVideoListener {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$2(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void onRewardedVideoAdStarted() {
        Log.d("ironreward", "start -- ");
    }

    public void onRewardedVideoAdEnded() {
        Log.d("ironreward", "end -- ");
    }

    public void onRewardedVideoAdClosed() {
        Log.d("ironreward", "close -- ");
    }

    public void onRewardedVideoAvailabilityChanged(boolean b) {
        Log.d("change", b + " -");
        // This copies the SDK's latest report, and the reward callback below resets the flag to
        // false.
        RewardFragment.isVideoLoad = b;
    }

    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d("ironreward", "error -- " + ironSourceError.toString());
    }

    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d("ironreward", placement + " -- ");
        // The row is read through this$2.position when the callback runs, so that position must
        // still index rewardItems when the reward arrives.
        this.this$2.adapter.fragment.watchVideo(true, this.this$2.adapter.rewardItems.get(this.this$2.position).getAdsSource(), this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        RewardFragment.isWait = true;
        // isSeen makes the Google ad dismissal callback skip its own cooldown once, and
        // isVideoLoad stays false until the SDK reports availability again.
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
        Log.d("timess", AppController.getInstance().getPrefManger().getAdsTimer(this.this$2.adapter.rewardItems.get(this.this$2.position).getId()) + " - " + RewardFragment.videoUserLimitInt);
        // Time from which this reward's ad may be watched again
        millis = Long.valueOf(adapterDate.getTime() + AppController.getInstance().getPrefManger().getAdsTimer(this.this$2.adapter.rewardItems.get(this.this$2.position).getId()));
        // With a parsed time of 1,000,000 ms and an ads timer of 60,000 ms, 1,060,000 is saved
        // under this row's id; difference is only logged.
        AppController.getInstance().getPrefManger().setMillisecond(millis, this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        long difference = millis - System.currentTimeMillis();
        Log.d("time ", System.currentTimeMillis() + " - " + difference);
    }

    public void onRewardedVideoAdClicked(Placement placement) {
    }

    public void onRewardedVideoAdOpened() {
        Log.d("ironreward", "open -- ");
    }
}
