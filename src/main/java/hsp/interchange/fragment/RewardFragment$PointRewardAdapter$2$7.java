/*
 * Reacts to MoPub rewarded videos for one reward row, but only completion does anything; the load,
 * start, playback error, close and click callbacks are empty. On completion the view is reported
 * with watchVideo(true, ...) and the static RewardFragment flags are set as in the other networks'
 * reward callbacks. The next MoPub video is then loaded from the unit id in preferences, and a
 * cooldown end time is stored under the row's id.
 */
package hsp.interchange.fragment;

import android.util.Log;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import hsp.interchange.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

class RewardFragment$PointRewardAdapter$2$7 implements MoPubRewardedVideoListener {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$7(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
    }

    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
    }

    public void onRewardedVideoStarted(@NonNull String adUnitId) {
    }

    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
    }

    public void onRewardedVideoClosed(@NonNull String adUnitId) {
    }

    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        // adUnitIds and reward are not read; the credited row comes from this$2.position.
        this.this$2.adapter.fragment.watchVideo(true, this.this$2.adapter.rewardItems.get(this.this$2.position).getAdsSource(), this.this$2.adapter.rewardItems.get(this.this$2.position).getId());
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Loading for the next view starts as soon as the reward is handled, and its success or
        // failure reaches the empty load callbacks above.
        MoPubRewardedVideos.loadRewardedVideo(AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
        Date adapterDate = new Date();
        try {
            // On a ParseException adapterDate keeps the device time taken just after the load
            // call, so the cooldown counts from then.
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

    public void onRewardedVideoClicked(@NonNull String adUnitId) {
    }
}
