/*
 * Holds app-wide state as static fields that every screen reads and writes: intent extra keys,
 * screen tags, device sizes, ad flags and the current activity context. It also provides a lazily
 * created shared database, interstitial ad gating, a double-press confirmation before exit, a
 * helper that ends Rx subscriptions, and a mapping from network states to display text. The ad
 * fields work together: adPurchased, IfInterstitialAdLoaded, ifInterstitialAdShow and
 * InterstitialAdActionCount all decide in showInterstitialAd whether mInterstitialAd is shown.
 */
package com.misator.recipebook.breakfastbook;

import android.app.ActivityManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.misator.recipebook.breakfastbook.RecipeUpload.MyRecipesActivity;
import com.misator.recipebook.breakfastbook.adapter.ShakeInputAdapter;
import com.misator.recipebook.breakfastbook.database.RecipebookDB;
import com.misator.recipebook.breakfastbook.model.RecipeShake;
import com.misator.recipebook.breakfastbook.model.ShakeItems;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RecipeStatic {
    public static ArrayList<RecipeShake> shake = new ArrayList<>();

    /**
     * Read by showInterstitialAd; an ad is shown only while this is true.
     */
    public static boolean IfInterstitialAdLoaded = false;

    /**
     * Zero means ads have not been bought; showInterstitialAd does nothing unless this is 0 and
     * Utils reports that ad removal is off.
     */
    public static int adPurchased=0;

    public static final String RECIPE_DETAILS_ITEM_NAME = "item_name";
    public static final String RECIPE_DETAILS_ITEM_URL = "item_url";
    public static final String RECIPE_DETAILS_ITEM_IMAGE = "item_image";
    public static final String RECIPE_DETAILS_ITEM_TIME = "item_time";


    public static ArrayList<String> ingredientsArrayList;
    public static ArrayList<String> directionsArrayList;

    public static ShakeItems ShakeInputData = new ShakeItems();

    /**
     * Set by onExit for 2000 ms after the first back press; a second press while it is true makes
     * onExit return true.
     */
    public static boolean ifCanExit = false;

    public static String LanguageSelected = "en";
    public static String LanguageTemp = "en";


    //////////////// Device Info ////////////////////
    public static int DEV_WIDTH_PX = 0;
    public static int DEV_HEIGHT_PX = 0;
    public static int DEV_HOME_ITEM_HEIGHT_PX = 0;
    public static int SHAKE_ITEM_PX = 0;


    //////////////// Home Page ////////////////////
    public static String HOME_PAGE_TAG = HomePageActivity.class.getSimpleName();
    public static String SIGNIN_PAGE_TAG = SignInActivity.class.getSimpleName();
    public static String HOME_EXTRA_PAGE = "page";
    public static String HOME_EXTRA_TYPE = "type";
    public static int HomePageSelected = 0;


    //////////////////Recipe List Page////////////////////
    public static String RECIPE_LIST_PAGE_NAME = "Dish List";
    public static String RECIPE_LIST_TAG = RecipeListActivity.class.getSimpleName();
    public static String MY_RECIPES_TAG = MyRecipesActivity.class.getSimpleName();
    public static String RECIPE_LIST_ITEM_LIST = "item_list";
    public static String RECIPE_LIST_ITEM_TITLE = "item_title";
    public static String RECIPE_LIST_SEARCH_MODE_VOICE = "VOICE";


    //////////////// Recipe Details Page ////////////////////
    public static String RECIPE_DETAILS_PAGE_NAME = "Dish Details";


    public static String VOICE_SEARCH_PAGE_NAME="Voice Search Page";
    public static String VOICE_SEARCH_TAG="VoiceSearchActivity";



    ///////////////// Shake Items ///////////////
    public static ShakeInputAdapter mAdapterMain;



    ///////////// Image name ///////////
    public static String mCurrentPhotoPath;

/////////////////// INTERSTICIAL ////////////////
    public static InterstitialAd mInterstitialAd;
    /**
     * Counts calls to showInterstitialAd made while ads are enabled; an ad can appear only from
     * the second such call on.
     */
    public static int InterstitialAdActionCount = 0;
    /**
     * Must be true for an ad to show; showInterstitialAd sets it back to false after each show, so
     * it has to be set again before the next ad.
     */
    public static boolean ifInterstitialAdShow = false;

    public static boolean goCheckAd = false;

    /**
     * Written in onResume by activities such as ShoppingListAddActivity, so it refers to the most
     * recently resumed screen.
     */
    public static Context currentActivityContext;


    ///////////////Database///////////////////////////////////////
    private static RecipebookDB DB;

    public static RecipebookDB getDatabase() {
        if (DB == null) {
            // Built from the application instance rather than an activity, so the object is not
            // tied to any one screen.
            DB = new RecipebookDB(RecipeApplication.getInstance());
        }

        return DB;
    }

    /**
     * Closes the database and clears the handle, so the next getDatabase call opens a new
     * instance; a second call in a row finds null and does nothing.
     */
    public static void closeDb() {
        if (DB != null) {
            DB.closeDb();
            DB = null;
        }
    }


    ///////////////////////interstitial//////////////////////////////
    public static void showInterstitialAd(Context context) {
        if(adPurchased == 0 && !Utils.getRemoveAdsStatus(context)) {

            RecipeStatic.InterstitialAdActionCount++;
            if (RecipeStatic.InterstitialAdActionCount > 1 && RecipeStatic.IfInterstitialAdLoaded && RecipeStatic.ifInterstitialAdShow) {
                RecipeStatic.mInterstitialAd.show();
                RecipeStatic.ifInterstitialAdShow = false;

            }
        }
    }

    /**
     * Returns true when the app may close. Tasks with two or more activities return true at once;
     * otherwise the first press shows a toast, sets ifCanExit and returns false, and only a second
     * press within 2000 ms returns true.
     */
    static boolean onExit(Context context) {
        boolean canExit = true;
        if (!ifCanExit) {
            ActivityManager activityManager;
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first entry, the current task, is read.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(3);
            // Only ask for confirmation when this is the last activity in the task
            if (taskInfo.get(0).numActivities < 2) {
                ifCanExit = true;
                Toast.makeText(context, "Press again to exit", Toast.LENGTH_SHORT).show();
                // new Handler() uses the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecipeStatic.ifCanExit = false;
                    }
                }, 2000);
                canExit = false;
            }
        }
        return canExit;
    }

    /**
     * Skips null and already ended subscriptions. An exception is logged to Crashlytics and stops
     * the loop, so any later subscriptions in the argument list stay active.
     */
    public static void safelyUnsubscribe(Subscription... subscriptions) {
        try {
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * CONNECTED and any state not listed fall through to network_check, so the initial empty
     * string is never returned.
     */
    public static String getNetworkStatus(Context context, NetworkInfo.State state) {
        String str = "";
        if(state == NetworkInfo.State.CONNECTING)
            str = context.getString(R.string.network_connecting);
        else if(state == NetworkInfo.State.DISCONNECTED)
            str = context.getString(R.string.network_disconnected);
        else if(state == NetworkInfo.State.DISCONNECTING)
            str = context.getString(R.string.network_disconnecting);
        else if(state == NetworkInfo.State.SUSPENDED)
            str = context.getString(R.string.network_suspended);
        else if(state == NetworkInfo.State.UNKNOWN)
            str = context.getString(R.string.network_unknown);
        else
            str = context.getString(R.string.network_check);

        return str;
    }
}
