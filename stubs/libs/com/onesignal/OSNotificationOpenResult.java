// Stand-in for the OneSignal SDK: OSNotificationOpenResult, an opened notification and the action taken.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
