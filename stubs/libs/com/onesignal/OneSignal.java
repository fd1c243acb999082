// Stand-in for the OneSignal SDK: no push service here, so no ids are reported and no notification arrives by
// itself. startInit(..).setNotificationOpenedHandler(..).init() keeps the app's opened handler, and
// notificationOpened hands it a notification the user opened, as the SDK does when a notification is tapped.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        NotificationOpenedHandler openedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.openedHandler = openedHandler;
        }
    }

    static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
    }

    /** The user opened a notification carrying this additional data. */
    public static void notificationOpened(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        if (openedHandler != null) openedHandler.notificationOpened(result);
    }
}
