// Stand-in for the OneSignal SDK: does nothing (no push service here, so no ids are reported).
package com.onesignal;

public class OneSignal {
    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
    }
}
