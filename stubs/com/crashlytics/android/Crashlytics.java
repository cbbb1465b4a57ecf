// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves.
// Nothing is uploaded: logged exceptions go to the device log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting kit.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception logged", throwable);
    }
}
