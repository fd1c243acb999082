// Stand-in for the AppLovin SDK: AppLovinInterstitialAdDialog; showing an ad shows nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    AppLovinInterstitialAdDialog() {
    }

    public void showAndRender(AppLovinAd ad) {
    }
}
