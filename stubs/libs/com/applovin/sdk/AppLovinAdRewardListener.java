// Stand-in for the AppLovin SDK: AppLovinAdRewardListener, reward validation callbacks (userDeclinedToViewAd is optional: some of the app's listeners leave it out).
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int responseCode);

    default void userDeclinedToViewAd(AppLovinAd ad) {
    }
}
