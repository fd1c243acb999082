/*
 * Receives MoPub rewarded video events for the listener that AdPollTask registers when it gives up
 * and reloads. Only completion does any work: it reports a watched video, sets the shared
 * RewardFragment flags and stores the slot's time. Every other callback is empty, so load and
 * playback failures reach neither the fragment nor the poll.
 */
package hsp.interchange.fragment;

import android.util.Log;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

class MoPubRewardListener implements MoPubRewardedVideoListener {
     final AdPollTask task;

     MoPubRewardListener(AdPollTask adPollTask) {
        this.task = adPollTask;
    }

    /**
     * Sets no flag. AdPollTask asks MoPub about readiness directly with hasRewardedVideo.
     */
    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String s) {

    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String s, @NonNull MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onRewardedVideoStarted(@NonNull String s) {

    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String s, @NonNull MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onRewardedVideoClicked(@NonNull String s) {

    }

    /**
     * No reload is requested here or on completion.
     */
    @Override
    public void onRewardedVideoClosed(@NonNull String s) {

    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> set, @NonNull MoPubReward mopubReward) {
        // Reported first. isWait, isSeen and isVideoLoad are then set as in the other reward
        // listeners.
        task.fragment.watchVideo(true,task.network,task.slot);
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date testDate = new Date();
        try {
            // If the pattern does not match, testDate keeps the current time.
            testDate = simpleDateFormat.parse(task.fragment.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("timess", hsp.interchange.app.AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // For example, a parsed time of 1,000,000 ms and a slot timer of 30,000 store 1,030,000
        // for the slot.
        long time = testDate.getTime() + hsp.interchange.app.AppController.getInstance().getPrefManger().getAdsTimer(task.slot);
        hsp.interchange.app.AppController.getInstance().getPrefManger().setMillisecond(time, task.slot);
        long systemTime = System.currentTimeMillis();
        // Used only by the log below.
        long timeDifference = time - systemTime;
        Log.d("time ", System.currentTimeMillis()+" - "+timeDifference);

    }
}
