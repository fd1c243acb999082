/*
 * Completes an AppLovin reward when the ad closes. The reward callback only sets a flag, so
 * watchVideo, the shared flags and the slot's stored time are all handled here.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class AppLovinDisplayListener implements AppLovinAdDisplayListener {
     final AdPollTask task;
    AppLovinDisplayListener(AdPollTask adPollTask) {
        this.task = adPollTask;
    }

    
    public void adDisplayed(AppLovinAd appLovinAd) {
        Log.d("aplovin", "displayed");
    }

    
    public void adHidden(AppLovinAd appLovinAd) {
        // isAppLovinReward is set by AppLovinRewardListener.userRewardVerified, and closing
        // without it skips the reward work. The flag is cleared first so that a second hide does
        // not report the reward again.
        if(task.fragment.isAppLovinReward) {
            task.fragment.isAppLovinReward = false;
            task.fragment.watchVideo(true, task.network, task.slot);
            RewardFragment.isWait = true;
            RewardFragment.isSeen = true;
            RewardFragment.isVideoLoad = false;
            task.fragment.appLovinAd.preload(null);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Stays the current time if the fragment's date string fails to parse.
            Date testDate = new Date();
            try {
                testDate = simpleDateFormat.parse(task.fragment.getDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.d("timess", hsp.interchange.app.AppController.getInstance().getPrefManger().getTimeBetweenVideos() + " - " + RewardFragment.videoUserLimitInt);
            // Stored per slot as the parsed time plus getAdsTimer(slot), the same way as in the
            // other reward listeners.
            long time = testDate.getTime() + hsp.interchange.app.AppController.getInstance().getPrefManger().getAdsTimer(task.slot);
            hsp.interchange.app.AppController.getInstance().getPrefManger().setMillisecond(time, task.slot);
        }
        // Runs whether or not a reward was flagged.
        task.fragment.appLovinAd.preload(null);
    }
}
