/*
 * Records a verified AppLovin reward as a flag on the fragment, which AppLovinDisplayListener acts
 * on when the ad hides. The other outcomes are only logged.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

class AppLovinRewardListener implements AppLovinAdRewardListener {
     final AdPollTask task;
     AppLovinRewardListener(AdPollTask adPollTask) {
        this.task = adPollTask;
    }

    
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.d("aplovin", "rewarded"+map.toString());
        // Only the flag is set here. watchVideo runs later in adHidden.
        task.fragment.isAppLovinReward = true;

    }

    
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.d("aplovin", "userOverQuota"+map.toString());
    }

    
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.d("aplovin", "Rejected"+map.toString());
    }

    
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
        Log.d("aplovin", "Failed"+i);
    }

    
    /**
     * Declining is neither logged nor flagged.
     */
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
    }
}
