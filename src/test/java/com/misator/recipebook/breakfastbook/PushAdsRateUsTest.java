/*
 * Covers three features reached from the home screen: opened OneSignal pushes, the banner and
 * interstitial ads with and without the remove-ads preference, and the rate-us dialog over
 * repeated starts. Each push is opened twice. The first time the app is in focus. The second time
 * it is not, so the push starts home first, and a home screen built from that intent opens the
 * target. opened() turns the next started intent into a comparable string. starts() restarts the
 * application and home n times and records, for each start, whether the rating dialog showed,
 * while tile and first find the first shown home tile row by its text.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opened pushes, the ads with and without remove-ads, and the rate-us prompt. */
public class PushAdsRateUsTest extends AppTest {

    private Application app;

    @Before
    public void freshState() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void openedPushesOpenWhatTheirTypeNamesInFocusAndOutOfFocus() throws Exception {
        // This is the store page that the update push is expected to open.
        String own = "market://details?id=" + app.getPackageName();
        // payload, what opens when the app is in focus, what opens when it is not
        String[][] pushes = {
                {"{type:'single_recipe',recipe_id:'en-banana-bread',title:'Banana Bread',bigPicture:''}", "RecipeDetailsActivity en-banana-bread", null},
                {"{type:'recipes',param:'quick',title:'Quick & Easy'}", "RecipeListActivity quick", null},
                {"{type:'app_recommend',store_id:'com.example.grill'}", "market://details?id=com.example.grill", null},
                {"{type:'update'}", own, null},
                {"{type:'wish',title:'Happy holidays'}", "nothing", null}};
        Robolectric.buildActivity(HomePageActivity.class).setup();
        for (String[] push : pushes) {
            // The second argument is the focus flag, true here, so the target is expected to start
            // at once.
            OneSignal.openNotification(new JSONObject(push[0]), true);
            assertEquals(push[0], push[1], opened());

            OneSignal.openNotification(new JSONObject(push[0]), false);
            // Out of focus, the push starts home only, and the target comes from the intent handed
            // to that home screen.
            Intent home = shadowOf(app).getNextStartedActivity();
            assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
            Robolectric.buildActivity(HomePageActivity.class, home).setup();
            // The third column is null for every push, so the out-of-focus target is expected to
            // equal the in-focus one.
            assertEquals(push[0], push[2] != null ? push[2] : push[1], opened());
        }
    }

    @Test
    public void withoutRemoveAdsTheBannerShowsAndTheInterstitialFromTheSecondAction() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.mAdView.getVisibility());
        // Both must be ready before clicking: the interstitial loaded and a home tile laid out.
        waitFor(() -> RecipeStatic.IfInterstitialAdLoaded && tile(home) != null);
        tile(home).performClick();
        // After the first click the flag is still true, and after the second it is false, the
        // state the test name ties to the interstitial showing.
        assertTrue(RecipeStatic.ifInterstitialAdShow);
        tile(home).performClick();
        assertFalse(RecipeStatic.ifInterstitialAdShow);
    }

    @Test
    public void withRemoveAdsNeitherAdShows() {
        // commit writes synchronously, so the preference is in place before the home screen reads
        // it.
        app.getSharedPreferences(RecipeApplication.PREF, Context.MODE_PRIVATE).edit().putBoolean(RecipeApplication.REMOVE_ADS, true).commit();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> tile(home) != null);
        tile(home).performClick();
        tile(home).performClick();
        assertEquals(View.GONE, home.mAdView.getVisibility());
        // With remove-ads, two clicks leave the action count at zero and the show flag at true.
        assertEquals(0, RecipeStatic.InterstitialAdActionCount);
        assertTrue(RecipeStatic.ifInterstitialAdShow);
    }

    @Test
    public void rateUsAsksEveryFifthStartUntilNeverEvenAfterAnUpdate() {
        // the test's own start was the first of a new install; each next start is counted
        assertEquals("00001", starts(5));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // After the neutral button the cycle repeats, and again only the fifth of five starts
        // asks.
        assertEquals("00001", starts(5));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the negative button none of six starts asks.
        assertEquals("000000", starts(6));
        RecipeApplication.RecipeSharedData.edit().putInt(RecipeApplication.VERSION_CODE, 53).commit();
        // A changed version code does not bring the prompt back once the user has chosen the
        // negative button.
        assertEquals("000000", starts(6));

        // a new version counts again from the start for a user who has not said never
        RecipeApplication.RecipeSharedData.edit().putInt(RecipeApplication.VERSION_CODE, 53).putInt(RecipeApplication.OPENED_NO, 3).commit();
        // With the version code set to 53 and the open count set to 3, only the sixth of six
        // starts asks.
        assertEquals("000001", starts(6));
        // "Rate now" opens this app's own store page
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click queued on the main thread, so the store
        // intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    // ---- helpers ----

    /** The next screen an opened push started: its class and the recipe or list, or the store page. */
    private String opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // "nothing" is the value the wish push expects.
        if (next == null) return "nothing";
        // An intent without a component is a store link, so its data string, the market URL, is
        // what gets compared.
        if (next.getComponent() == null) return next.getDataString();
        // Details intents carry item_url, and list intents carry the RECIPE_LIST_ITEM_LIST extra.
        String key = next.hasExtra("item_url") ? next.getStringExtra("item_url") : next.getStringExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST);
        // The short class name starts with a dot for classes in the app's package, so dropping
        // dots gives for example "RecipeDetailsActivity en-banana-bread".
        return next.getComponent().getShortClassName().replace(".", "") + " " + key;
    }

    /** Starts the app n times; for each start, 1 when it asked for a rating. */
    private String starts(int n) {
        StringBuilder asked = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // The reset makes getLatestDialog below report only this start's dialog.
            ShadowDialog.reset();
            // Re-running the application's onCreate makes each loop a new app start before home is
            // built.
            RecipeApplication.getInstance().onCreate();
            ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            asked.append(dialog != null && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.rate_us_title)) ? 1 : 0);
            // The last home stays alive when it showed a dialog, so the caller can press that
            // dialog's buttons, and all others are torn down.
            if (i < n - 1 || dialog == null) home.pause().stop().destroy();
        }
        return asked.toString();
    }

    /** The first home tile shown. */
    private static View tile(HomePageActivity home) {
        return first(home.getWindow().getDecorView(), "Everyday Favourites");
    }

    private static View first(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row;
        }
        // The search is depth-first in child order and returns the first match, so the earliest
        // shown tile in layout order wins.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
