/*
 * Marks an AppLovin ad as loaded by setting the fragment's appLovinLoad flag; a failed load does
 * nothing, so the flag keeps its previous value.
 */
package hsp.interchange.fragment;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class RewardFragment$PointRewardAdapter$2$5 implements AppLovinAdLoadListener {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$5(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void adReceived(AppLovinAd appLovinAd) {
        this.this$2.adapter.fragment.appLovinLoad = true;
    }

    public void failedToReceiveAd(int errorCode) {
    }
}
