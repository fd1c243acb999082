// Stand-in for the AdColony SDK: AdColonyAdSize, the banner sizes the app names.
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
    public static final AdColonyAdSize LEADERBOARD = new AdColonyAdSize();
    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize();

    private AdColonyAdSize() {
    }
}
