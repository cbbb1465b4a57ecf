// Stand-in for Crashlytics NDK (com.crashlytics.android.ndk.CrashlyticsNdk), which no registry
// serves. It is only a kit handed to Fabric.with; there is no native crash handling.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * The native crash reporting kit.
 */
public class CrashlyticsNdk extends Kit {
}
