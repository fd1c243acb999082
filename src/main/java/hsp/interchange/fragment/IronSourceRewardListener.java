package hsp.interchange.fragment;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * IronSource rewarded-video callbacks. Reward bookkeeping happens only in
 * onRewardedVideoAdRewarded; open, close, start and end are only logged.
 */
class IronSourceRewardListener implements RewardedVideoListener {
     final AdPollTask task;
    IronSourceRewardListener(AdPollTask adPollTask) {
        this.task = adPollTask;
    }

    
    public void onRewardedVideoAdOpened() {
        Log.d("ironreward", "open -- ");

    }

    
    public void onRewardedVideoAdClosed() {
        Log.d("ironreward", "close -- ");
    }

    /**
     * Invoked when the video ad starts playing.
     */
    
    public void onRewardedVideoAdStarted() {
        Log.d("ironreward", "start -- ");
    }

    /**
     * Invoked when the video ad finishes playing.
     */
    
    public void onRewardedVideoAdEnded() {
        Log.d("ironreward", "end -- ");
    }

    /**
     * Invoked when the user completed the video and should be rewarded.
     *
     * @param placement - the Placement the user completed a video from.
     */
    
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d("ironreward", placement + " -- ");
        // Flags after the reward: isSeen marks that a reward was granted, and isVideoLoad stays
        // false until the SDK reports availability again.
        task.fragment.watchVideo(true,task.network,task.slot);
        RewardFragment.isWait = true;
        RewardFragment.isSeen = true;
        RewardFragment.isVideoLoad = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date testDate = new Date();
        try {
            // If parsing fails, the cooldown starts from the current device time.
            testDate = simpleDateFormat.parse(task.fragment.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("timess", hsp.interchange.app.AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
        // Stores the time when this slot may next show a video: the parsed time plus
        // getAdsTimer(slot) in milliseconds.
        long time = testDate.getTime() + hsp.interchange.app.AppController.getInstance().getPrefManger().getAdsTimer(task.slot);
        hsp.interchange.app.AppController.getInstance().getPrefManger().setMillisecond(time, task.slot);
        long systemTime = System.currentTimeMillis();
        long timeDifference = time - systemTime;
        Log.d("time ", System.currentTimeMillis()+" - "+timeDifference);
    }

    /**
     * Invoked when RewardedVideo call to show a rewarded video has failed
     *
     * @param ironSourceError - An object which represents the reason of showFailed
     */
    
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d("ironreward", "error -- "+ironSourceError.toString());
        // Only error code 509 shows the no-ads message to the user; every other show failure is
        // only logged.
        if (ironSourceError.getErrorCode() == 509) {

            task.fragment.showDialog(hsp.interchange.app.AppController.getInstance().getPrefManger().getNoAdsText());

        }
    }

    /**
     * Invoked when the end user clicked on the RewardedVideo ad
     */
    
    public void onRewardedVideoAdClicked(Placement placement) {
    }

    /**
     * Invoked when the video ad changes its availability.
     *
     * @param available - true when rewarded videos are available, false otherwise.
     */
    
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Overwrites isVideoLoad on every availability change, including the false set after a
        // reward.
        RewardFragment.isVideoLoad = available;
    }


}
