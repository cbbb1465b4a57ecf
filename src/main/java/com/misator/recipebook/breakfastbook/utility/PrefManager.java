/*
 * Stores app flags in the private shared-preferences file RECIPE_SHARED: first-launch and
 * first-login markers, tutorial and demo-data flags, an ad-purchase flag, a tablet flag and a
 * pagination size. Instance getters read through one SharedPreferences object. Instance setters
 * write through a single Editor created in the constructor and commit each change synchronously.
 * The tablet flag uses static methods that open the same file from any context and save with
 * apply, so no PrefManager instance is needed.
 */
package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Is First time Launch Tutorial
 * Is first time login Tutorial
 *
 */

public class PrefManager {

    private static final String PREF_NAME = "RECIPE_SHARED";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_HOME_PAGE_TUTORIAL_SHOWN = "IsHomePageTutorialShown";
    private static final String IS_FIRST_TIME_LOGIN = "IsFirstTimeLogin";
    private static final String IS_DETAILS_PAGE_TUTORIAL_SHOWN = "IsDetailsPageTutorialShown";
    private static final String IS_DEMO_DB_ENTRY_DELETED = "IsDemoDbEntryDeleted";
    private static final String FEED_PAGINATION_ITEM_SIZE = "feedPaginationItemSize";
    private static final String IS_REMOVE_AD_PURCHASED = "IsFirstTimeLogin";
    private static final String IS_FIRST_TIME_LOGIN_FOR_UNIQUE_USER = "IsFirstTimeLoginForUniqueUser";
    private static final String IS_TABLET = "isTablet";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    // shared pref mode
    int PRIVATE_MODE = 0;
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // All setters share this one editor; each puts a single value and commits at once, so the
        // change is written to disk before the setter returns.
        editor = pref.edit();
    }
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
    public void setFirstTimeLogin(boolean found){
        editor.putBoolean(IS_FIRST_TIME_LOGIN, found);
        editor.commit();
    }
    public void setPurchasedAd(boolean found){
        editor.putBoolean(IS_REMOVE_AD_PURCHASED, found);
        editor.commit();
    }
    /**
     * Defaults to true, so a fresh install with no stored value counts as a first launch until
     * setFirstTimeLaunch(false) is called.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public boolean isFirstTimeLogin() {
        return pref.getBoolean(IS_FIRST_TIME_LOGIN, true);
    }
    public boolean isFirstTimeLoginForUniqueUser(){
        return pref.getBoolean(IS_FIRST_TIME_LOGIN_FOR_UNIQUE_USER, true);
    }
    public void setFirstTimeLoginForUniqueUser(boolean found){
        editor.putBoolean(IS_FIRST_TIME_LOGIN_FOR_UNIQUE_USER, found);
        editor.commit();
    }
    /**
     * Defaults to false, so ads count as not purchased until a value is stored.
     */
    public boolean isPurchasedAd() {
        return pref.getBoolean(IS_REMOVE_AD_PURCHASED, false);
    }
    //Is Demo DB Entry deleted
    public void setDemoDBEntryDeleted(boolean isDeleted){
        editor.putBoolean(IS_DEMO_DB_ENTRY_DELETED,isDeleted);
        editor.commit();
    }
    public boolean isDemoDBEntryDeleted() {
        return pref.getBoolean(IS_DEMO_DB_ENTRY_DELETED, false);
    }


    //Home Page Turtorial
    public void setHomePageTutorialShown(boolean found){
        editor.putBoolean(IS_HOME_PAGE_TUTORIAL_SHOWN, found);
        editor.commit();
    }
    public boolean isHomePageTutorialShown() {
        return pref.getBoolean(IS_HOME_PAGE_TUTORIAL_SHOWN, false);
    }

    //Details pagge tutorial
    public void setDetailsPageTutorialShown(boolean found){
        editor.putBoolean(IS_DETAILS_PAGE_TUTORIAL_SHOWN, found);
        editor.commit();
    }
    public boolean isDetailsPageTutorialShown() {
        return pref.getBoolean(IS_DETAILS_PAGE_TUTORIAL_SHOWN, false);
    }

    public static void setTablet(Context applicationContext,boolean isTablet) {

        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but isTablet sees the new value in memory at once.
        sharedPreferences.edit().putBoolean(IS_TABLET,isTablet).apply();
    }

    public static boolean isTablet(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_TABLET, false);
    }

    /**
     * Returns the size as a string, "10" when nothing is stored; callers must parse it, and this
     * class has no setter for it.
     */
    public String getFeedPaginationItemSize() {
        return pref.getString(FEED_PAGINATION_ITEM_SIZE, "10");
    }
}
