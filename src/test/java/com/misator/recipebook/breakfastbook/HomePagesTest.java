/*
 * Robolectric tests that drive HomePageActivity against the local server AppTest runs. They cover
 * the first-start tutorial and the double back to exit, and home tiles cached in the database and
 * shown offline. Also covered are categories and the shake groups they bring, favourites set from
 * a recipe screen, shopping-list card actions, shake ingredients with the sensor listener, the
 * toolbar search and each drawer item. The helpers at the end find text in the view tree, wait for
 * it while running the main looper, click dialog buttons and cut the network at Ion's socket
 * layer.
 */
package com.misator.recipebook.breakfastbook;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.http.AsyncSocketMiddleware;
import com.koushikdutta.ion.Ion;
import com.misator.recipebook.breakfastbook.fragment.ShakeFragment;
import com.misator.recipebook.breakfastbook.model.RecipeShake;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The home pages (tiles, categories, favourites, shopping lists, Shake n Make), the search item and the drawer. */
public class HomePagesTest extends AppTest {

    @Before
    public void freshInstall() {
        // the app keeps these for the life of its process
        RecipeStatic.ShakeInputData.clear();
        RecipeStatic.ifCanExit = false;
    }

    /**
     * network(true) undoes any network(false) of the test, and the static state is cleared again
     * so that it does not reach the next test.
     */
    @After
    public void backOnline() {
        network(true);
        freshInstall();
    }

    @Test
    public void firstStartShowsTheTutorialWithDemoListsUntilSkippedAndBackTwiceLeaves() {
        // A first start seeds two demo shopping lists behind the tutorial; skipping removes them,
        // and the second start shows neither.
        HomePageActivity home = start().get();
        assertEquals(View.VISIBLE, home.help_view.getVisibility());
        assertEquals("[Demo Shopping List 1, Demo Shopping List 2]", lists().keySet().toString());
        home.skip_tutorial.performClick();
        assertEquals(View.GONE, home.help_view.getVisibility());
        assertTrue(lists().isEmpty());

        HomePageActivity again = start().get();
        assertEquals(View.GONE, again.help_view.getVisibility());
        assertTrue(lists().isEmpty());

        // A faked task holding one activity makes home the last screen; there the first back only
        // shows a toast and the second finishes the screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) again.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        again.onBackPressed();
        assertFalse(again.isFinishing());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeTilesAreCachedShownFromTheCacheWhenOfflineAndOpenTheirList() {
        HomePageActivity home = start().get();
        await(home, "Quick & Easy");
        // The local server gives five tiles, and they are stored; the offline start at the end of
        // this test can show them only from this store.
        assertEquals(5, RecipeStatic.getDatabase().getAllHomeData().getTiles().size());
        row(home, "Quick & Easy").performClick();
        assertList(shadowOf(home).getNextStartedActivity(), "quick", "Quick & Easy");

        network(false);
        await(start().get(), "Quick & Easy");
    }

    @Test
    public void categoriesBringTheShakeGroupsAndOpenTheirListAndAFailedLoadSaysErrorUntilTheNextResume() {
        // Starting offline makes the category load fail, so the page shows Error.
        network(false);
        ActivityController<HomePageActivity> controller = start();
        await(controller.get(), "Error");

        // back on the screen, categories and home tiles are fetched again
        network(true);
        HomePageActivity home = controller.pause().resume().get();
        await(home, "Quick & Easy");
        await(home, "Breads & Muffins");
        row(home, "Breads & Muffins").performClick();
        assertList(shadowOf(home).getNextStartedActivity(), "c04", "Breads & Muffins");

        // The first group is "All", holding as many items as the other groups together; for
        // example, groups of 3 and 4 items give "All 7".
        List<RecipeShake> groups = RecipeStatic.getDatabase().getShakeList();
        int items = 0;
        for (RecipeShake group : groups.subList(1, groups.size())) items += group.getData().size();
        assertTrue(groups.size() > 2);
        assertEquals("All " + items, groups.get(0).getCat() + " " + groups.get(0).getData().size());
    }

    @Test
    public void favouritesShowTheNewestStateOpenAndAreRemovedByTheirContextMenu() {
        ActivityController<HomePageActivity> controller = start();
        HomePageActivity home = controller.get();
        // Page 2 is the favourites page, which is empty on a fresh install.
        page(home, 2);
        String none = home.getString(R.string.favourite_error);
        assertTrue(shows(home, none));

        controller.pause().stop();
        // The favourite is set on a real RecipeDetailsActivity built with the extras that home
        // passes to it; home is stopped meanwhile and resumed after.
        Intent open = new Intent(home, RecipeDetailsActivity.class).putExtra("item_name", "Banana Bread")
                .putExtra("item_url", "en-banana-bread").putExtra("item_time", "75");
        Robolectric.buildActivity(RecipeDetailsActivity.class, open).setup().get().findViewById(R.id.fab_recipedetails_favourite).performClick();
        controller.restart().resume();
        await(home, "Banana Bread");
        assertFalse(shows(home, none));

        View favourite = row(home, "Banana Bread");
        favourite.performClick();
        assertEquals("en-banana-bread", shadowOf(home).getNextStartedActivity().getStringExtra("item_url"));

        favourite.performLongClick();
        // The long press opens a context dialog whose first item removes the favourite.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertFalse(RecipeStatic.getDatabase().isFavorite("en-banana-bread"));
        // The row leaves the screen only after the main looper runs on, so the clock is advanced a
        // second before checking.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows(home, "Banana Bread"));
    }

    @Test
    public void shoppingListsShowTheirItemsAreMarkedPurchasedSharedEditedDeletedAndAdded() {
        HomePageActivity home = start().get();
        // Page 3 is the shopping lists page, filled here by the two demo lists.
        page(home, 3);
        String demo = "Demo Shopping List 1";
        assertTrue(shows(home, "Demo Shopping List 2") && shows(home, demo));

        ((View) find(view(home), "Item 3").getParent()).performClick();
        // Tapping an unpurchased item marks it purchased; tapping it again asks first, and the
        // neutral button then unmarks it.
        assertEquals("[Item 1:no, Item 2:no, Item 3:yes]", lists().get(demo).toString());
        ((View) find(view(home), "Item 3").getParent()).performClick();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("[Item 1:no, Item 2:no, Item 3:no]", lists().get(demo).toString());

        Toolbar card = row(home, "Item 3").findViewById(R.id.card_toolbar);
        // A long press on the card's toolbar acts on the whole list: the neutral button marks each
        // of its items purchased and leaves the other list as it was, and a second long press
        // unmarks them.
        card.performLongClick();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("[Item 1:yes, Item 2:yes, Item 3:yes]", lists().get(demo).toString());
        assertEquals("[Item 1:no, Item 2:no]", lists().get("Demo Shopping List 2").toString());
        card.performLongClick();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("[Item 1:no, Item 2:no, Item 3:no]", lists().get(demo).toString());

        card.getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share starts a chooser, so the text is read from the intent inside it: the list name
        // first, then one item per line.
        String text = shadowOf(home).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(demo + "\n") && text.contains("\nItem 3\n"));

        card.getMenu().performIdentifierAction(R.id.action_edit, 0);
        Intent edit = shadowOf(home).getNextStartedActivity();
        // Edit passes the list's id as ShoppingListDishUrl.
        assertEquals(ShoppingListAddActivity.class.getName() + " DEMO_LIST_001_SHP", edit.getComponent().getClassName() + " " + edit.getStringExtra("ShoppingListDishUrl"));

        card.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Delete asks first; the positive button removes the list from the database and the
        // screen.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[Demo Shopping List 2]", lists().keySet().toString());
        assertFalse(shows(home, demo));

        home.fab.performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        // The fab starts the same screen with no list id, for a new list.
        assertEquals(ShoppingListAddActivity.class.getName() + " null", add.getComponent().getClassName() + " " + add.getStringExtra("ShoppingListDishUrl"));
    }

    @Test
    public void shakeNMakeTakesTypedAndTappedIngredientsAndAShakeOpensTheirList() {
        ActivityController<HomePageActivity> controller = start();
        HomePageActivity home = controller.get();
        await(home, "Breads & Muffins");
        page(home, 4);
        ShakeFragment shake = fragment(home, ShakeFragment.class);
        await(shake.getView(), "Dairy & Eggs");
        // the shake detector listens only while the screen is in front
        SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the pause and resume, so the resume has one to listen
        // on; the listener count then follows resume and pause.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.pause().resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();

        // A shake with no ingredients starts nothing.
        shake.hearShake();
        assertNull(shadowOf(home).getNextStartedActivity());

        // A blank entry is refused with a toast, and typing the same item twice shows Already
        // Added.
        type(shake, " ");
        assertEquals("Enter an item to proceed", ShadowToast.getTextOfLatestToast());
        type(shake, "egg");
        type(shake, "egg");
        assertTrue(shows(home, "Already Added"));
        row(shake.getView(), "Banana").performClick();
        // Three seconds of looper time after the first tap, the hint dialog appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        String hint = home.getString(R.string.lay_alert_shake_title);
        assertTrue(shows(home, hint));
        row(shake.getView(), "Apple").performClick();
        // Egg, banana, apple, oats and milk make five items, and honey, the sixth, is refused with
        // the limit message.
        type(shake, "oats");
        type(shake, "milk");
        type(shake, "honey");
        assertTrue(shows(home, "Maximum limit reached"));

        shake.hearShake();
        // A shake joins the items with "+" into the list query, titled Shake n Make, and then
        // empties the shake list.
        assertList(shadowOf(home).getNextStartedActivity(), "egg+banana+apple+oats+milk", "Shake n Make");
        assertTrue(shows(home, home.getString(R.string.lay_shake_empty_message)));

        // once shown as often as RecipeApplication allows, the hint stays away
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shows(home, hint));
        // The count kept in the app's shared preferences is set to 3 here.
        RecipeApplication.RecipeSharedData.edit().putInt(RecipeApplication.SHAKE_NOTIFY_NO, 3).commit();
        type(shake, "egg");
        type(shake, "milk");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shows(home, hint));

        // remove tapped twice before the row is laid out again takes out one item
        View remove = row(shake.getView(), "egg").findViewById(R.id.tv_shake_item_removebutton);
        // The list holds egg and milk at this point, so after the double tap one item is left.
        remove.performClick();
        remove.performClick();
        assertEquals(1, RecipeStatic.ShakeInputData.size());
    }

    @Test
    public void toolbarSearchOpensTheListOfTheTypedWords() {
        HomePageActivity home = start().get();
        MenuItem item = home.toolbar.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // A blank query opens nothing; a padded one is trimmed, and the trimmed words serve as
        // both the list query and the title.
        search.setQuery("  ", true);
        assertNull(shadowOf(home).getNextStartedActivity());
        search.setQuery(" banana bread ", true);
        assertList(shadowOf(home).getNextStartedActivity(), "banana bread", "banana bread");
    }

    @Test
    public void drawerReachesEveryPageAndScreen() {
        HomePageActivity home = start().get();
        int[] pages = {R.id.nav_home, R.id.nav_favourite, R.id.nav_shopping, R.id.nav_shake};
        // Pages are picked from 4 down to 1, so after the first pick each pick moves the pager to
        // a different page.
        for (int page = 4; page >= 1; page--) {
            drawer(home, pages[page - 1]);
            assertEquals(page, home.mViewPager.getCurrentItem());
        }
        // Each of these items starts the named activity, given relative to the app package.
        Object[][] screens = {{R.id.nav_myrecipes, "RecipeUpload.MyRecipesActivity"}, {R.id.nav_feeds, "feeds.FeedsActivity"},
                {R.id.nav_bookmarks, "bookmark.BookmarkActivity"}, {R.id.nav_language, "LanguageActivity"},
                {R.id.nav_about, "AboutPageActivity"}, {R.id.nav_ourapps, "OurAppsActivity"}, {R.id.nav_signin, "SignInActivity"}};
        for (Object[] screen : screens) {
            drawer(home, (Integer) screen[0]);
            assertEquals(home.getPackageName() + "." + screen[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        drawer(home, R.id.nav_rateus);
        // Rate us opens a dialog instead of starting a screen.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.rate_us_title)));

        // from another screen a page item opens home on that page
        AboutPageActivity about = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
        drawer(about, R.id.nav_shopping);
        Intent nav = shadowOf(about).getNextStartedActivity();
        // The intent carries the page, so a home screen built from it opens on page 3, the
        // shopping lists.
        assertEquals(3, Robolectric.buildActivity(HomePageActivity.class, nav).setup().get().mViewPager.getCurrentItem());
    }

    // ---- helpers ----

    private static ActivityController<HomePageActivity> start() {
        return Robolectric.buildActivity(HomePageActivity.class).setup();
    }

    /** Off: the app's requests go to a closed port, as without connection (kept-alive connections are dropped). */
    private static void network(boolean on) {
        // An idle timeout of 0 is what drops the pooled connections, and port 9 of the local host,
        // used as the proxy, refuses new ones; turning the network on sets the timeout back to
        // 300000 ms and connects directly.
        AsyncSocketMiddleware sockets = Ion.getDefault(RecipeApplication.getInstance()).getHttpClient().getSocketMiddleware();
        sockets.setIdleTimeoutMs(on ? 300000 : 0);
        if (on) sockets.disableProxy();
        else sockets.enableProxy("127.0.0.1", 9);
    }

    private static void assertList(Intent intent, String list, String title) {
        // Class, list query and title are compared as one string, so a failure shows all three.
        assertEquals(RecipeListActivity.class.getName() + " " + list + " " + title, intent.getComponent().getClassName() + " "
                + intent.getStringExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST) + " " + intent.getStringExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE));
    }

    private static void page(HomePageActivity home, int page) {
        // Switching without animation and then idling lets the page's fragment be laid out before
        // the test reads it.
        home.mViewPager.setCurrentItem(page, false);
        shadowOf(getMainLooper()).idle();
    }

    private static <F extends Fragment> F fragment(HomePageActivity home, Class<F> type) {
        // Returns the first added fragment of that class and fails the test if there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    /** Types an ingredient into Shake n Make's add dialog. */
    private static void type(ShakeFragment shake, String item) {
        shake.getView().findViewById(R.id.fab).performClick();
        // The dialog just opened by the fab is the latest one Robolectric recorded.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.shakedialogtext)).setText(item);
        dialog.findViewById(R.id.shakedialogbutton).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View view(Object screen) {
        // Takes either an activity or a view; an activity is read through its window's decor view.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    private static boolean shows(Object screen, String text) {
        // Idling first lets pending posts update the views before the text is read.
        shadowOf(getMainLooper()).idle();
        return texts(view(screen)).contains(text);
    }

    private static void await(Object screen, String text) {
        try {
            waitFor(() -> shows(screen, text));
        } catch (AssertionError e) {
            // The timeout is rethrown with the texts that were on screen instead.
            throw new AssertionError("not shown: " + text + " in " + texts(view(screen)));
        }
    }

    private static TextView find(View root, String text) {
        // Hidden subtrees are skipped, as in texts(), and the first match in depth-first order is
        // returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row (child of its RecyclerView) that shows the text. */
    private static View row(Object screen, String text) {
        View v = find(view(screen), text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(view(screen)));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
