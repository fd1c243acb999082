// Stand-in for the AdColony SDK: AdColonyAdViewListener, told when a banner request is filled.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);
}
