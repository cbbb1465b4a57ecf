// Stand-in for the OneSignal 3 SDK (com.onesignal.OSNotificationPayload), which no registry
// serves.
package com.onesignal;

import org.json.JSONObject;

/**
 * The push content; the app reads only its extra data.
 */
public class OSNotificationPayload {

    public JSONObject additionalData;
}
