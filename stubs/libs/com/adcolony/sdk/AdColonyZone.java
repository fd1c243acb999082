// Stand-in for the AdColony SDK: AdColonyZone, the zone of an unfilled request (the stand-in fills every request).
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
