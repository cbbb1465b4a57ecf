package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;
import android.util.Log;

import com.misator.recipebook.breakfastbook.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Static manager for the mTracker that sends screen views and events to Google Analytics.
 */
public class AnalyticsManager
{
    /**
     * Static fields are shared by every caller, so whatever one caller sets is seen by all the
     * others.
     */
    private static final String TAG = "AnalyticsManager";

    private static Tracker mTracker;
    private static String SCREEN_NAME;


    private static String CATEGORY;
    private static String ACTION;
    private static String LABEL;

    static Context context;

    /**
     * Stores the given context.
     */
    public AnalyticsManager(Context context)
    {
        AnalyticsManager.context = context;
    }

    /**
     * Sets the mTracker (object that sends analytics data).
     * @param mTracker the mTracker object to use for analytics tracking
     */
    public static synchronized void setTracker(Tracker mTracker)
    {
        AnalyticsManager.mTracker = mTracker;
    }

    /**
     * Helper class that determines if we have everything set up in order to record analytics
     *  - Checks if mTracker was initialised
     * @return true if we're ready to send analytics; false otherwise.
     */
    private static boolean canSend()
    {
        // This is the only readiness check. The tracker is null until initializeAnalyticsTracker
        // or setTracker supplies one.
        return mTracker != null;
    }


    /**
     * Sends a screen view event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mScreenNameResourceId the name of the screen; this id matches a resource string item in your strings.xml file.
     */
    public static void sendScreenView(int mScreenNameResourceId)
    {
        sendScreenView(getString(mScreenNameResourceId));
    }

    /**
     * Resolves a string resource through the context saved by initializeAnalyticsTracker. It
     * returns null before that call, so the int overloads then pass null strings on. The
     * constructor's context is not used here.
     */
    private static String getString(int mScreenNameResourceId)
    {
        if(sAppContext != null)
            return sAppContext.getString(mScreenNameResourceId);

        return null;
    }

    /**
     * Sends a screen view event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mScreenName the name of the screen; this should be a constant (but a string directly for simpliciy)
     */
    public static void sendScreenView(String mScreenName)
    {

        // The name is stored even when the hit is not sent, so getScreenName always returns the
        // most recent request.
        SCREEN_NAME = mScreenName;

        if(canSend())
        {
            // The tracker keeps this screen name and attaches it to every later hit, including
            // events, until another screen view replaces it.
            mTracker.setScreenName(mScreenName);
            //log View
            mTracker.send(new HitBuilders.AppViewBuilder().build());
            Log.d(TAG, "Screen View recorded: " + mScreenName);
        }
        else
            Log.d(TAG, "Screen View NOT recorded (analytics disabled or not ready).");
    }


    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategoryResId the category of the event; this id matches a resource string item in your strings.xml file
     * @param mActionResId the action of the event; this id matches a resource string item in your strings.xml file
     * @param mLabelResId the label of the event; this id matches a resource string item in your strings.xml file
     * @param mValue the value of the event
     */
    public static void sendEvent(int mCategoryResId, int mActionResId, int mLabelResId, long mValue)
    {
        sendEvent(getString(mCategoryResId), getString(mActionResId), getString(mLabelResId), mValue);
    }

    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategoryResId the category of the event; this id matches a resource string item in your strings.xml file
     * @param mActionResId the action of the event; this id matches a resource string item in your strings.xml file
     */
    public static void sendEvent(int mCategoryResId, int mActionResId)
    {
        sendEvent(getString(mCategoryResId), getString(mActionResId));
    }

    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategoryResId the category of the event; this id matches a resource string item in your strings.xml file
     * @param mActionResId the action of the event; this id matches a resource string item in your strings.xml file
     * @param mLabel the label of the event; directly by string, as this is likely a record from user-managed data
     */
    public static void sendEvent(int mCategoryResId, int mActionResId, String mLabel)
    {
        sendEvent(getString(mCategoryResId), getString(mActionResId), mLabel);
    }

    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategory the category of the event
     * @param mAction the action of the event
     */
    public static void sendEvent(String mCategory, String mAction)
    {
        if(canSend())
        {
            // This hit carries only a category and an action, with no label or value.
            mTracker.send(new HitBuilders.EventBuilder(mCategory, mAction).build());
            //log view
            Log.d(TAG, "Event recorded:");
            Log.d(TAG, "\tCategory: " + mCategory);
            Log.d(TAG, "\tAction: " + mAction);
        }
        else
            Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }

    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategory the category of the event
     * @param mAction the action of the event
     * @param mLabel the label of the event; directly by string, as this is likely a record from user-managed data
     * @param mValue the value of the event
     */
    public static void sendEvent(String mCategory, String mAction, String mLabel, long mValue)
    {

        if(canSend())
        {
            // Every field is set even when it is null. The three-string overload arrives here with
            // a value of 0.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(mCategory)
                    .setAction(mAction)
                    .setLabel(mLabel)
                    .setValue(mValue)
                    .build());
            Log.d(TAG, "Event recorded:");
            Log.d(TAG, "\tCategory: " + mCategory);
            Log.d(TAG, "\tAction: " + mAction);
            Log.d(TAG, "\tLabel: " + mLabel);
            Log.d(TAG, "\tValue: " + mValue);
        }
        else
            Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }


    /**
     * Sends an event event to Google Analytics using the stored CATEGORY, ACTION and LABEL.
     * Only records if tracker is set (and therefore enabled).
     */
    public static void sendEvent()
    {
        // Uses whatever the setters last stored. Any field that was never set is sent as null.
        sendEvent(CATEGORY,ACTION,LABEL);
    }

    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategoryResId the category of the event; this id matches a resource string item in your strings.xml file
     * @param mActionResId the action of the event; this id matches a resource string item in your strings.xml file
     * @param mLabelResId the label of the event; this id matches a resource string item in your strings.xml file
     */
    public static void sendEvent(int mCategoryResId, int mActionResId, int mLabelResId)
    {
        sendEvent(getString(mCategoryResId), getString(mActionResId), getString(mLabelResId));
    }

    /**
     * Sends an event event to Google Analytics.
     * Only records if tracker is set (and therefore enabled).
     * @param mCategory the category of the event
     * @param mAction the action of the event
     * @param mLabel the label of the event; directly by string, as this is likely a record from user-managed data
     */
    public static void sendEvent(String mCategory, String mAction, String mLabel)
    {
        // A value of 0 is sent, because the four-argument form always includes a value.
        sendEvent(mCategory, mAction, mLabel, 0);
    }

    /**
     * Allows classes to access the mTracker directly.
     * @return the current mTracker, or null if not initialised
     */
    public Tracker getTracker()
    {
        return mTracker;
    }


    /**
     * Initialises the analytics mTracker if it doesn't exist
     *   - Also sets a reference to the mAppContext passed into this
     * @param mAppContext
     */
    public static synchronized void initializeAnalyticsTracker(Context mAppContext)
    {
        // The context is replaced on every call, but the tracker is built only once. Later calls
        // therefore change string lookup without changing the tracker.
        sAppContext = mAppContext;
        if (mTracker == null) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mAppContext);
            // The tracker is configured from the app_tracker XML resource.
            mTracker = analytics.newTracker(R.xml.app_tracker);
            Log.d(TAG, "Analytics tracker initialised.");
        }
    }

    /**
     * The static context that is used to get strings
     */
    private static Context sAppContext;



    public static String getScreenName() {
        return SCREEN_NAME;
    }

    public static void setScreenName(String screenName) {
        SCREEN_NAME = screenName;
    }

    public static String getCATEGORY() {
        return CATEGORY;
    }

    public static void setCATEGORY(String category) {
        CATEGORY = category;
    }

    public static String getACTION() {
        return ACTION;
    }

    public static void setACTION(String action) {
        ACTION = action;
    }

    public static String getLABEL() {
        return LABEL;
    }

    public static void setLABEL(String label) {
        LABEL = label;
    }

    /**
     * Resource ids are resolved when the setter runs, not when the event is sent.
     */
    public static void setCATEGORY(int res_id) {
        setCATEGORY(getString(res_id));
    }

    public static void setACTION(int res_id) {
        setACTION(getString(res_id));
    }

    public static void setLABEL(int res_id) {
        setLABEL(getString(res_id));
    }
}
