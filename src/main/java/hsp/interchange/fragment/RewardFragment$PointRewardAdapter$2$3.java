/*
 * Keeps an AdColony interstitial ready for the reward screen. A filled request is stored in the
 * static RewardFragment.adColony field and marked on the fragment through isAdColonyAd, and an
 * expiring ad triggers a new request.
 */
package hsp.interchange.fragment;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import hsp.interchange.app.AppController;

class RewardFragment$PointRewardAdapter$2$3 extends AdColonyInterstitialListener {
    final RewardFragment$PointRewardAdapter$2 this$2;

    RewardFragment$PointRewardAdapter$2$3(RewardFragment$PointRewardAdapter$2 anonym2) {
        this.this$2 = anonym2;
    }

    public void onRequestFilled(AdColonyInterstitial ad) {
        RewardFragment.adColony = ad;
        this.this$2.adapter.fragment.isAdColonyAd = true;
        Log.d("tagg", "onRequestFilled");
    }

    public void onRequestNotFilled(AdColonyZone zone) {
        Log.d("tagg", "onRequestNotFilled");
    }

    public void onExpiring(AdColonyInterstitial ad) {
        // The new request uses the zone from preferences and the fragment's listener field;
        // isAdColonyAd is left true here.
        AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(), this.this$2.adapter.fragment.listener);
        Log.d("tagg", "onExpiring");
    }

    public void onOpened(AdColonyInterstitial ad) {
        Log.d("tagg", "onOpened");
    }
}
