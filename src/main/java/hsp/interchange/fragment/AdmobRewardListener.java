/*
 * Handles an AdMob reward. It reports a watched video to the fragment, sets the shared
 * RewardFragment flags, drops and reloads the ad, and stores a per-slot time.
 */
package hsp.interchange.fragment;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class AdmobRewardListener implements OnUserEarnedRewardListener {
     final AdPollTask task;

     AdmobRewardListener(AdPollTask adPollTask) {
        this.task = adPollTask;
    }

    
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Handle the reward.
        Log.d("RewardFragment", "The user earned the reward.");

        task.fragment.watchVideo(true, task.network, task.slot);
        RewardFragment.isWait = true;
        // isSeen tells AdmobContentCallback that this path has run. Its dismissal handler then
        // only clears the flag instead of reporting watchVideo(false).
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;

        // Drops the shown ad and reloads right away so a later poll can find mRewardedAd ready.
        task.fragment.mRewardedAd = null;
        task.fragment.loadRewardedVideoAd();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Kept as the current time if getDateTime does not parse in the given pattern.
        Date testDate = new Date();
        try {
            testDate = simpleDateFormat.parse(task.fragment.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("timess", hsp.interchange.app.AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Parsed time plus the slot's timer. For example, 1,000,000 plus 60,000 stores 1,060,000
        // for this slot.
        long time = testDate.getTime() + hsp.interchange.app.AppController.getInstance().getPrefManger().getAdsTimer(task.slot);
        hsp.interchange.app.AppController.getInstance().getPrefManger().setMillisecond(time, task.slot);
        long systemTime = System.currentTimeMillis();
        // Used only by the log below.
        long timeDifference = time - systemTime;
        Log.d("time ", System.currentTimeMillis()+" - "+timeDifference);
    }
}
