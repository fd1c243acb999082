// Stand-in for the AdColony SDK: AdColonyReward, the reward granted for a zone's ad.
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getRewardName() {
        return "reward";
    }

    public String getZoneID() {
        return zoneId;
    }
}
