// Stand-in for the OneSignal 3 SDK (com.onesignal.OneSignal), which no registry serves. There is
// no push service here: it keeps the opened-handler the app registers, and openNotification hands
// it an opened push so the app's own handler does the routing.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Push setup: startInit(..).setNotificationOpenedHandler(..).init(), and the user id.
 */
public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static NotificationOpenedHandler notificationOpenedHandler;
    private static String userId;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Answers at once with an id made on this device for this process; there is no push
     * registration, so the registration id is null.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(getUserId(), null);
    }

    private static synchronized String getUserId() {
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        return userId;
    }

    /**
     * Delivers an opened push to the handler given to init(); does nothing when none was given.
     *
     * @param additionalData the push's extra data (may be null)
     * @param isAppInFocus   whether the app was in the foreground when the push was opened
     */
    public static void openNotification(JSONObject additionalData, boolean isAppInFocus) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = notificationOpenedHandler;
        }
        if (handler == null) {
            return;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        notification.isAppInFocus = isAppInFocus;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        handler.notificationOpened(result);
    }

    public static class Builder {

        private NotificationOpenedHandler openedHandler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                notificationOpenedHandler = openedHandler;
            }
        }
    }
}
