/*
 * Checks how screens react to connectivity: the offline banner on nine screens, the "No Internet"
 * alert with its three buttons, and the home tiles reaching Firebase App Indexing through
 * AppIndexingService. The network helper changes the shadow ConnectivityManager and then
 * broadcasts CONNECTIVITY_ACTION, so the app hears the change as it would from the system. The
 * listeners helper counts the ReactiveNetwork receivers that hear such broadcasts. The wifi and
 * mobile infos are saved on the first switch so that switching back on restores them. freshState
 * resets the app's static connection flag before each test.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.koushikdutta.ion.Ion;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipeConfirmActivity;
import com.misator.recipebook.breakfastbook.bookmark.BookmarkActivity;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The offline banner of each screen, the no-connection alert and the app indexing of the home tiles. */
public class NetworkTest extends AppTest {

    private Application app;
    /**
     * These are null until the first call to network saves them, and JUnit makes a new instance
     * for each test, so each test saves them afresh.
     */
    private NetworkInfo wifi, mobile;

    @Before
    public void freshState() {
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so a value left by an earlier test would otherwise carry over.
        NetConnection.isNetConnected = true;
    }

    @Test
    public void eachScreenShowsTheOfflineBannerOnlyWhileOfflineAndStopsListeningWhenLeft() throws Exception {
        Intent[] screens = {new Intent(app, HomePageActivity.class),
                new Intent(app, RecipeListActivity.class).putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, "quick").putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, "Quick"),
                new Intent(app, RecipeDetailsActivity.class).putExtra("item_url", "en-banana-bread").putExtra("item_name", "Banana Bread"),
                new Intent(app, ShoppingListAddActivity.class), new Intent(app, VoiceSearchActivity.class),
                new Intent(app, AboutPageActivity.class), new Intent(app, OurAppsActivity.class),
                UploadRecipeConfirmActivity.getIntent(app, "", ""), new Intent(app, BookmarkActivity.class)};
        String banner = app.getString(R.string.network_disconnected);
        // no answers, so that no message of a load takes the banner's place
        serverUnreachable();
        for (Intent screen : screens) {
            ActivityController<Activity> controller = open(screen);
            Activity activity = controller.get();
            // One ReactiveNetwork receiver and no pending Ion requests, summed over the
            // application and the activity, mean the screen is listening and done loading, so the
            // banner seen next comes from the offline switch alone.
            waitFor(() -> listeners() == 1 && Ion.getDefault(app).getPendingRequestCount(app) + Ion.getDefault(app).getPendingRequestCount(activity) == 0);
            network(false);
            waitFor(() -> texts(activity.getWindow().getDecorView()).contains(banner));
            network(true);
            waitFor(() -> !texts(activity.getWindow().getDecorView()).contains(banner));
            controller.pause();
            // Pausing must unregister the receiver, and the class name is the assertion message so
            // that a failure names the screen.
            assertEquals(screen.getComponent().getClassName(), 0, listeners());
            // Each screen is destroyed before the next opens, so every listeners() count sees only
            // one screen's receiver.
            controller.stop().destroy();
        }
    }

    @Test
    public void aLoadWithoutConnectionAlertsOnceAndItsButtonsLeadWhereTheySay() throws Exception {
        network(false);
        serverUnreachable();
        ActivityController<Activity> list = open(new Intent(app, RecipeListActivity.class)
                .putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, "quick").putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, "Quick"));
        // The retry button being shown marks that the failed load has been handled.
        waitFor(() -> list.get().findViewById(R.id.retrybutton).isShown());
        // Exactly one dialog has been shown for that failed load.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Each expected string joins the action, the HOME_EXTRA_TYPE extra and the HOME_EXTRA_PAGE
        // extra, with -1 when no page is given. Positive opens wireless settings, negative starts
        // an intent of type EXIT, and neutral starts one of type NAV with page 3.
        String[] expected = {Settings.ACTION_WIRELESS_SETTINGS + " null -1", "null EXIT -1", "null NAV 3"};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < buttons.length; i++) {
            // Each round pauses and resumes the list screen first, and then presses the next
            // button on whichever alert dialog was shown last.
            list.pause().resume();
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            waitFor(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
            // getNextStartedActivity also removes the intent, unlike peek, so the next round's
            // wait sees only that round's start.
            Intent next = shadowOf(list.get()).getNextStartedActivity();
            assertEquals(expected[i], next.getAction() + " " + next.getStringExtra(RecipeStatic.HOME_EXTRA_TYPE) + " " + next.getIntExtra(RecipeStatic.HOME_EXTRA_PAGE, -1));
        }

        // connected, but the server does not answer: a message instead of the alert
        network(true);
        // Clearing the record of shown dialogs lets the emptiness check below see only what the
        // Our Apps screen did.
        ShadowDialog.reset();
        ActivityController<Activity> again = open(new Intent(app, OurAppsActivity.class));
        waitFor(() -> texts(again.get().getWindow().getDecorView()).contains("Unable to Load the data. Try Reloading..."));
        // With a connection, a failed load gives the text message and no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void freshHomeTilesReachTheAppIndex() {
        Robolectric.buildActivity(HomePageActivity.class).setup();
        List<Intent> started = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the intents are collected
        // inside the wait and the first one is kept.
        waitFor(() -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) started.add(service);
            return !started.isEmpty();
        });
        Intent intent = started.get(0);
        assertEquals(AppIndexingService.class.getName(), intent.getComponent().getClassName());
        // The service is created and its onHandleIntent is run directly with that intent, so
        // indexing finishes before the index is read.
        Robolectric.buildIntentService(AppIndexingService.class, intent).create().get().onHandleIntent(intent);

        List<String> indexed = new ArrayList<>();
        for (Indexable tile : FirebaseAppIndex.getInstance().getIndexables()) indexed.add(tile.getName() + " " + tile.getUrl());
        // The list of indexed names and URLs is the failure message.
        assertTrue(indexed.toString(), indexed.contains("Weekend Brunch http://app-site.example/indexing/brunch"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) throws ClassNotFoundException {
        // The activity class is looked up from the intent's component name, so one helper opens
        // any screen in the array, and setup runs it through create, start and resume.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Switches the phone's network off, or back to what it was, and tells the app, as the system does. */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifi == null) {
            wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        // Passing false removes wifi, mobile and the active network, and passing true puts back
        // the saved infos with mobile as the active one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, on ? wifi : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, on ? mobile : null);
        shadowOf(cm).setActiveNetworkInfo(on ? mobile : null);
        // Changing the shadow alone notifies no one, so the broadcast is what registered
        // receivers, ReactiveNetwork's among them, react to.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Receivers ReactiveNetwork has registered for connectivity changes. */
    private int listeners() {
        int n = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
            if (receiver.broadcastReceiver.getClass().getName().startsWith(ReactiveNetwork.class.getName())) n++;
        return n;
    }
}
