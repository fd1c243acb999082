// Stand-in for the AppLovin SDK: AppLovinAd, a loaded ad (carries nothing here).
package com.applovin.sdk;

public interface AppLovinAd {
}
