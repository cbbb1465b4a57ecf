// Stand-in for the OneSignal 3 SDK (com.onesignal.OSNotification), which no registry serves.
package com.onesignal;

/**
 * The push itself and whether the app was in the foreground when it was opened.
 */
public class OSNotification {

    public OSNotificationPayload payload;

    public boolean isAppInFocus;
}
