/*
 * Sets up process-wide state when the app starts: push notifications, crash reporting, the upload
 * namespace, ad counters, the preferences store and the saved language. Static helpers then read
 * and write counters in that store to limit how often tips and the rate-us prompt appear, with -1
 * in the opened counter meaning a permanent opt-out. onCreate must run before any static helper,
 * because they all go through RecipeSharedData, which is only assigned there. A nested handler
 * turns an opened push notification into an activity launch chosen by the payload's "type" field.
 */
package com.misator.recipebook.breakfastbook;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alexbbb.uploadservice.UploadService;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.misator.recipebook.breakfastbook.model.Home;
import com.misator.recipebook.breakfastbook.utility.RecipeAlerts;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeApplication extends Application {

    public final static String LOGIN_TOKEN_ID = "LoginToken";
    public final static String LOGIN_CHECK = "LoginCheck";
    public final static String LOGIN_USER_NAME = "LoginName";
    public final static String LOGIN_USER_EMAIL = "LoginEmail";
    public final static String LOGIN_USER_PIC = "LoginPic";
    public final static String LOGIN_SHARED = "2131755008LoginShared";
    public final static int LOGIN_REQ_CODE = 1111;
    public final static String LANG_PREF = "RECIPE_BOOK_LANGUAGE_NEW";
    public final static String PREF = "RECIPE_BOOK_PREF";


    public static final String SUPPORT_TO = "support@app.example";

    private static RecipeApplication mInstance;
    public static boolean isPopupLanguageSelector = false;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("MemLeakTest", "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so the secondary dex files are loaded before
        // onCreate or any other application code needs classes from them.
        MultiDex.install(this);
    }


    /* Application Control Methods */
    @Override
    public void onCreate() {
        super.onCreate();
        // The opened-notification handler is attached in the builder chain before init(), so
        // opened notifications are routed through OnsSignalNotificationOpenedHandler below.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OnsSignalNotificationOpenedHandler())
                .init();




        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        UploadService.NAMESPACE = "com.misator.recipebook.breakfastbook";

        // getInstance returns null until this assignment has run.
        mInstance = this;

        RecipeStatic.IfInterstitialAdLoaded = false;
        RecipeStatic.InterstitialAdActionCount = 0;

        // Every static helper below reads this field, so calling one before onCreate reaches this
        // line throws a NullPointerException.
        RecipeSharedData = getSharedPreferences(PREF, MODE_PRIVATE);

        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);

            }
        });

        RecipeListOpenCount = 0;
        RecipeStatic.ifInterstitialAdShow = true;

        ImagePlaceholder = R.drawable.default_bg;
        ImageError = R.drawable.default_bg;

        // A missing saved language marks a first run: "en" is used and stored, and
        // isPopupLanguageSelector is raised for the UI to read.
        RecipeStatic.LanguageSelected = RecipeApplication.RecipeSharedData.getString(RecipeApplication.LANG_PREF, null);
        if (RecipeStatic.LanguageSelected == null) {
            isPopupLanguageSelector = true;
            RecipeStatic.LanguageSelected = "en";
            SharedPreferences.Editor editor = RecipeSharedData.edit();
            editor.putString(LANG_PREF, RecipeStatic.LanguageSelected);
            editor.apply();
        }

        // LanguageTemp starts equal to LanguageSelected; languageChange acts only once something
        // sets LanguageTemp to a different value.
        RecipeStatic.LanguageTemp = RecipeStatic.LanguageSelected;

        // A new app version resets the rate-us counter; the opt-out marker -1 stays
        if (BuildConfig.VERSION_CODE > RecipeSharedData.getInt(VERSION_CODE, -1)) {
            SharedPreferences.Editor editor = RecipeSharedData.edit();
            if (RecipeSharedData.getInt(OPENED_NO, 0) > -1)
                editor.putInt(OPENED_NO, 0);
            editor.putInt(VERSION_CODE, BuildConfig.VERSION_CODE);
            editor.apply();
        } else {
            // Only launches of an already-seen version count towards the prompt. Example: the
            // first launch after an update stores 0, the next launch makes it 1. On the very first
            // install the stored code reads as -1, so that launch also resets instead of counting.
            incrementRateUsCound();
        }

    }

    private static final String TAG = RecipeApplication.class.getName();


    public static synchronized RecipeApplication getInstance() {
        return mInstance;
    }

    /**
     * Number of counted launches after which ifRateUsShown returns true.
     */
    private static int RATEUS_FREQUENCY = 5;

    public static final String SNAP_SHAKE_NOTIFY_NO = "SNAP_SHAKE_NOTIFY_NO";
    public static final String SHAKE_NOTIFY_NO = "SHAKE_NOTIFY_NO";
    public static final String SNAP_BETA_NOTIFY_NO = "SNAP_BETA_NOTIFY_NO";
    public static final String OPENED_NO = "OPENED_NO";
    public static final String REMOVE_ADS = "RemoveAds";
    public static final String VERSION_CODE = "VERSION_CODE";

    public static int ImagePlaceholder;
    public static int ImageError;

    public static SharedPreferences RecipeSharedData;
    public static Location location;
    public static int languageSelected;
    public static int languageSelectedTemp;
    public static int RecipeListOpenCount;

    /**
     * Returns true while the stored count is 0, 1 or 2. Callers must call shakeNotified to advance
     * it, so the hint is allowed three times in total.
     */
    public static boolean ifShakeNotify() {
        int i = RecipeSharedData.getInt(SHAKE_NOTIFY_NO, 0);
        return i <= 2;
    }

    public static void shakeNotified() {
        int i = RecipeSharedData.getInt(SHAKE_NOTIFY_NO, 0);
        SharedPreferences.Editor editor = RecipeSharedData.edit();
        editor.putInt(SHAKE_NOTIFY_NO, ++i);
        editor.apply();
    }

    /**
     * Shows the shake alert at most twice. The counter goes 0 to 1, then 1 to 2, after which i < 2
     * fails. The count is saved before the alert is shown.
     */
    public static void showSnapShakeNotification(Context context) {
        int i = RecipeSharedData.getInt(SNAP_SHAKE_NOTIFY_NO, 0);
        if (i < 2) {
            final SharedPreferences.Editor editor = RecipeSharedData.edit();
            editor.putInt(SNAP_SHAKE_NOTIFY_NO, ++i);
            editor.apply();
            RecipeAlerts.shakeYourPhone(context);
        }
    }

    /**
     * Same two-time limit as showSnapShakeNotification, but kept under its own key and showing the
     * snap tutorial.
     */
    public static void showBetaNotification(Context context) {
        int i = RecipeSharedData.getInt(SNAP_BETA_NOTIFY_NO, 0);
        if (i < 2) {
            final SharedPreferences.Editor editor = RecipeSharedData.edit();
            editor.putInt(SNAP_BETA_NOTIFY_NO, ++i);
            editor.apply();
            RecipeAlerts.snapTutorial(context);
        }
    }

    /**
     * Does nothing once neverRateUs has stored -1, so an opt-out is never undone by counting.
     */
    public static void incrementRateUsCound() {
        int i = RecipeSharedData.getInt(OPENED_NO, 0);
        if (i > -1) {
            final SharedPreferences.Editor editor = RecipeSharedData.edit();
            editor.putInt(OPENED_NO, ++i);
            editor.apply();
        }
    }

    /**
     * Writing -1 blocks incrementRateUsCound, ifRateUsShown and the version-change reset in
     * onCreate, which all check for a value above -1.
     */
    public static void neverRateUs() {
        final SharedPreferences.Editor editor = RecipeSharedData.edit();
        editor.putInt(OPENED_NO, -1);
        editor.apply();
    }

    /**
     * Has a side effect: reaching the threshold resets the counter to 0 and returns true. Example:
     * a count of 5 returns true and stores 0, so a second call right away returns false, and five
     * more counted launches are needed before it is true again.
     */
    public static boolean ifRateUsShown() {
        int i = RecipeSharedData.getInt(OPENED_NO, 0);
        if (i > -1) {

            if (i >= RATEUS_FREQUENCY) {
                final SharedPreferences.Editor editor = RecipeSharedData.edit();
                editor.putInt(OPENED_NO, 0);
                editor.apply();
                return true;
            }
        }
        return false;
    }

    public static String getLanguageID() {
        return RecipeStatic.LanguageSelected;
    }

    /**
     * Does nothing when the language is unchanged. Otherwise it commits LanguageTemp, replaces the
     * database's home data with an empty Home, saves the choice and restarts HomePageActivity with
     * CLEAR_TOP. onCreate ensures LanguageSelected is never null here.
     */
    public static void languageChange(Context context) {
        if (!RecipeStatic.LanguageSelected.equals(RecipeStatic.LanguageTemp)) {
            RecipeStatic.LanguageSelected = RecipeStatic.LanguageTemp;
            RecipeStatic.getDatabase().setAllHomeData(new Home());
            SharedPreferences.Editor editor = RecipeApplication.RecipeSharedData.edit();
            editor.putString(LANG_PREF, RecipeStatic.LanguageTemp);
            editor.apply();
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        }
    }

    private static final String ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION = "single_recipe";
    private static final String ONE_SIGNAL_PUSH_WISH = "wish";
    private static final String ONE_SIGNAL_PUSH_APP_UPDATE = "update";

    private static final String ONE_SIGNAL_PUSH_RECIPE_LIST = "recipes";


    private static final String ONE_SIGNAL_PUSH_RECOMMENDED_APP = "app_recommend";
    private static final String ONE_SIGNAL_PUSH_RECOMMENDED_APP_STORE_ID = "store_id";

    /**
     * A non-static inner class, so it can call startActivity, getApplicationContext and
     * getPackageName on the application instance.
     */
    private class OnsSignalNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Handles a notification opened from the status bar or received while the app is running.
         *
         * @param result The message from the notification
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;
            // When the app is not in focus, the whole payload, even a null one, is passed to
            // HomePageActivity. Only in-focus notifications are dispatched here through
            // RecipeStatic.currentActivityContext.
            if (!result.notification.isAppInFocus) {
                startActivity(HomePageActivity.getIntent(getApplicationContext(), true, data));
            } else if (data != null) {
                if (data.has("type")) {
                    try {
                        String Case = data.getString("type");
                        // The type string is first mapped to a code. An unknown type leaves -1,
                        // which matches no case, so nothing is launched. "wish" maps to 1, whose
                        // case also does nothing.
                        int i = -1;

                        switch (Case) {
                            case ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION:
                                i = 0;
                                break;
                            case ONE_SIGNAL_PUSH_WISH:
                                i = 1;
                                break;
                            case ONE_SIGNAL_PUSH_RECOMMENDED_APP:
                                i = 4;
                                break;
                            case ONE_SIGNAL_PUSH_APP_UPDATE:
                                i = 2;
                                break;
                            case ONE_SIGNAL_PUSH_RECIPE_LIST:
                                i = 3;
                                break;
                        }

                        switch (i) {
                            case 0:
                                RecipeStatic.currentActivityContext.startActivity(RecipeDetailsActivity.getIntent(RecipeStatic.currentActivityContext, ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION, data));
                                break;
                            case 1:
                                break;
                            case 2:
                                // Opens the store page for this app's own package.
                                RecipeStatic.currentActivityContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                                break;
                            case 3:
                                Log.e(TAG, "RECIPE_LIST_RECOMMENDATION");
                                RecipeStatic.currentActivityContext.startActivity(RecipeListActivity.getIntent(RecipeStatic.currentActivityContext, ONE_SIGNAL_PUSH_RECIPE_LIST, data));
                                break;
                            case 4:
                                Log.e(TAG, "APP_RECOMMENDED");
                                // getString throws JSONException when store_id is absent. The
                                // catch below then only prints the trace, and no activity is
                                // started.
                                RecipeStatic.currentActivityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.getString(ONE_SIGNAL_PUSH_RECOMMENDED_APP_STORE_ID))));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
