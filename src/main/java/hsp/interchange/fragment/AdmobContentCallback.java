package hsp.interchange.fragment;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AdMob full-screen callback. On dismissal it decides whether the user closed the ad without
 * earning the reward.
 */
class AdmobContentCallback extends FullScreenContentCallback {
     final AdPollTask task;
     AdmobContentCallback(AdPollTask adPollTask) {
        this.task = adPollTask;
    }

    
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d("RewardFragment", "Ad was dismissed.");
        // isSeen is set by AdmobRewardListener when a reward is earned. That path has already
        // dropped the shown ad, stored the cooldown and reloaded, so here the flag is only
        // cleared and the reloaded ad is kept. Dismissal without a reward drops the shown ad so
        // it is not shown a second time, starts the wait and reports watchVideo(false).
        if (RewardFragment.isSeen) {
            RewardFragment.isSeen = false;
        } else {
            task.fragment.mRewardedAd = null;
            RewardFragment.isWait = true;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date testDate = new Date();
            try {
                // If parsing fails, testDate keeps the current device time.
                testDate = simpleDateFormat.parse(task.fragment.getDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            

                task.fragment.loadRewardedVideoAd();
            
            Log.d("timess", hsp.interchange.app.AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
            // Next allowed time for this slot is the parsed time plus getAdsTimer(slot). For
            // example, 12:00:00 plus 300000 ms gives 12:05:00.
            long time = testDate.getTime() + hsp.interchange.app.AppController.getInstance().getPrefManger().getAdsTimer(task.slot);
            hsp.interchange.app.AppController.getInstance().getPrefManger().setMillisecond(time, task.slot);
            long systemTime = System.currentTimeMillis();
            // timeDifference is only logged.
            long timeDifference = time - systemTime;
            Log.d("time ", System.currentTimeMillis()+" - "+timeDifference);
            task.fragment.watchVideo(false,task.network,task.slot);

        }
    }

    
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d("RewardFragment", "Ad failed to show.");
    }

    
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d("RewardFragment", "Ad was shown.");

        RewardFragment.isVideoLoad = true;

    }
}
