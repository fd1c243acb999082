// Stand-in for the AdColony SDK: AdColonyRewardListener, told when an ad grants its reward.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
