// Stand-in for the OneSignal 3 SDK (com.onesignal.OSNotificationOpenResult), which no registry
// serves. Built by OneSignal.openNotification.
package com.onesignal;

/**
 * An opened push as handed to OneSignal.NotificationOpenedHandler.
 */
public class OSNotificationOpenResult {

    public OSNotification notification;
}
