package com.misator.recipebook.breakfastbook.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.VoiceSearchActivity;

import java.util.Locale;

/**
 * Static helpers shared by the screens: login details, remove-ads status, device size, speech
 * input and time text.
 */
public class Utils {

    /**
     * Title of the list that ShoppingListAddActivity is filling; the items it saves are filed
     * under this title.
     */
    public static String ShoppingListTitle;

    /**
     * The login details live in their own private file, written at sign in.
     */
    private static SharedPreferences getLoginPref(Context context) {
        return context.getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);
    }

    public static boolean getLoginStatus(Context context) {
        return getLoginPref(context).getBoolean(RecipeApplication.LOGIN_CHECK, false);
    }

    public static String getLoginToken(Context context) {
        return getLoginPref(context).getString(RecipeApplication.LOGIN_TOKEN_ID, "");
    }

    public static String getLoginEmail(Context context) {
        return getLoginPref(context).getString(RecipeApplication.LOGIN_USER_EMAIL, "");
    }

    public static String getLoginName(Context context) {
        return getLoginPref(context).getString(RecipeApplication.LOGIN_USER_NAME, "");
    }

    public static void saveLoginToken(Context context, String token) {
        getLoginPref(context).edit().putString(RecipeApplication.LOGIN_TOKEN_ID, token).apply();
    }

    /**
     * True once ad removal has been bought; the purchase is kept in the app preferences under
     * RecipeApplication.REMOVE_ADS. The ad subscription of the login reply is kept apart, in
     * RecipeStatic.adPurchased.
     */
    public static boolean getRemoveAdsStatus(Context context) {
        return context.getSharedPreferences(RecipeApplication.PREF, Context.MODE_PRIVATE)
                .getBoolean(RecipeApplication.REMOVE_ADS, false);
    }

    /**
     * Stores the screen size in pixels. A home tile is half as tall as the screen is wide, and a
     * shake item takes a quarter of the width (four columns on a phone in portrait).
     */
    public static void setDeviceDimen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        RecipeStatic.DEV_WIDTH_PX = displayMetrics.widthPixels;
        RecipeStatic.DEV_HEIGHT_PX = displayMetrics.heightPixels;
        RecipeStatic.DEV_HOME_ITEM_HEIGHT_PX = displayMetrics.widthPixels / 2;
        RecipeStatic.SHAKE_ITEM_PX = displayMetrics.widthPixels / 4;
    }

    /**
     * Opens the speech prompt; the result comes back to the activity's onActivityResult under
     * VoiceSearchActivity.REQ_CODE_SPEECH_INPUT.
     */
    public static void promptSpeechInput(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speech_prompt));
        try {
            activity.startActivityForResult(intent, VoiceSearchActivity.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(activity, activity.getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a count of minutes into text such as "45 mins" or "1 hr 30 mins". A blank or zero
     * time gives "-", and text that is not a number is returned as it came.
     */
    public static String timeToString(String minutes) {
        if (minutes == null || minutes.trim().equals(""))
            return "-";
        int total;
        try {
            total = Integer.parseInt(minutes.trim());
        } catch (NumberFormatException e) {
            return minutes;
        }
        if (total <= 0)
            return "-";
        int hours = total / 60;
        int mins = total % 60;
        String str = "";
        if (hours > 0)
            str = hours + (hours == 1 ? " hr" : " hrs");
        if (mins > 0)
            str = (str + " " + mins + (mins == 1 ? " min" : " mins")).trim();
        return str;
    }

    /**
     * Height in pixels of a feed thumbnail that fills one column of the feed grid
     * (R.integer.feed_span columns across the screen); ratio is the thumbnail's width divided by
     * its height. A ratio of 0 or less gives 0.
     */
    public static int getHeightPixelsFromRatio(Context context, float ratio) {
        if (ratio <= 0)
            return 0;
        int width = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getInteger(R.integer.feed_span);
        return Math.round(width / ratio);
    }
}
