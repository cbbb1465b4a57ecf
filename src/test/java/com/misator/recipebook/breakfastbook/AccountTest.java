/*
 * Robolectric tests of the account flow against the local recipe server that AppTest runs. The
 * first goes from the drawer into SignInActivity and answers the account chooser by hand, first
 * with a cancel and then with an email, a name and a picture URL. It then checks the drawer header
 * and sign-out. The second seeds a favourite and a shopping item and stores a signed-in login. It
 * then starts home with the server unreachable and again with it reachable, checking what stays
 * marked for backup and what the server then holds.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.misator.recipebook.breakfastbook.database.RecipebookDB;
import com.misator.recipebook.breakfastbook.utility.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Sign in from the drawer, and the silent login with backup on each signed-in start. */
public class AccountTest extends AppTest {

    private Application app;

    @Before
    public void freshState() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void unpaid() {
        // adPurchased is static and outlives the test, and the second test sets it to 1.
        RecipeStatic.adPurchased = 0;
    }

    @Test
    public void signInFromTheDrawerShowsTheAccountAndSignOutReturnsToTheSignedOutMenu() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_signin, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // Home is stopped as it would be behind SignInActivity; its later restart and resume is
        // when the header must show the new account.
        controller.pause().stop();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, open).setup().get();

        // backing out of the account chooser keeps the user signed out
        signIn.findViewById(R.id.sign_in_button).performClick();
        // The chooser never runs under Robolectric; its recorded intent is answered with
        // receiveResult.
        Intent chooser = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(signIn).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(signIn.getWindow().getDecorView()).contains(signIn.getString(R.string.sign_in_failed)));
        assertFalse(Utils.getLoginStatus(app));

        signIn.findViewById(R.id.sign_in_button).performClick();
        // The picture URL is built from the home API address, so it points at an image on the same
        // local server and can really load.
        String picture = app.getString(R.string.HomePageAPI).replace("/api/home", "/img/j11-face.png");
        shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(SignInHubActivity.EXTRA_EMAIL, "j11-signin@example.com").putExtra(SignInHubActivity.EXTRA_DISPLAY_NAME, "Jay Eleven")
                .putExtra(SignInHubActivity.EXTRA_PHOTO_URL, picture));
        waitFor(signIn::isFinishing);

        // The old drawable is kept so that the wait can tell when the downloaded picture has
        // replaced it.
        Drawable before = home.profile_pic.getDrawable();
        controller.restart().resume();
        View header = home.navigationView.getHeaderView(0);
        assertTrue(texts(header).toString(), texts(header).containsAll(Arrays.asList("Jay Eleven", "j11-signin@example.com")));
        waitFor(() -> home.profile_pic.getDrawable() != null && home.profile_pic.getDrawable() != before);
        // The logout item stays hidden until the account area of the header is tapped.
        assertFalse(home.navigationView.getMenu().findItem(R.id.logout_view).isVisible());
        home.login_layout.performClick();
        assertTrue(home.navigationView.getMenu().findItem(R.id.logout_view).isVisible());

        home.navigationView.getMenu().performIdentifierAction(R.id.logout_view, 0);
        assertFalse(Utils.getLoginStatus(app));
        assertNotNull(home.navigationView.getMenu().findItem(R.id.nav_signin));
        assertEquals(View.VISIBLE, home.logout_layout.getVisibility());
    }

    @Test
    public void eachSignedInStartLogsInAgainAndBacksUpOnlyWhatTheServerHasNotConfirmed() throws Exception {
        RecipebookDB db = RecipeStatic.getDatabase();
        db.insertFavourite("Banana Bread", "", "en-banana-bread", "75");
        db.insertShoppingList("Eggs", "Pancakes", "en-buttermilk-pancakes", "2 eggs", "", 1);
        // commit writes synchronously, unlike apply, so the home screen started below already
        // reads the signed-in flag.
        app.getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE).edit().putBoolean(RecipeApplication.LOGIN_CHECK, true)
                .putString(RecipeApplication.LOGIN_USER_EMAIL, "j11-backup@example.com").commit();
        // Set to 1 so that the test can see the login reply put it back to 0.
        RecipeStatic.adPurchased = 1;

        // the server cannot be reached: nothing is marked backed up
        serverUnreachable();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // Offline there is nothing on screen to wait for, so the test waits until Ion has no
        // requests pending.
        waitFor(() -> Ion.getDefault(app).getPendingRequestCount(app) == 0);
        assertEquals(1, db.getFavoritesToBackup().getList().size());
        // The failed login leaves the token empty and the favourite still waiting for backup.
        assertEquals("", Utils.getLoginToken(app));

        serverReachable();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        waitFor(() -> db.getFavoritesToBackup().getList().isEmpty() && db.getIngredientsToBackup().isEmpty());
        assertEquals(0, RecipeStatic.adPurchased);

        // A second login made directly to the server reads back what the app's backup stored for
        // this email.
        JsonObject account = serverLogin("j11-backup@example.com").getAsJsonObject("data");
        assertEquals(account.get("userappid").getAsString(), Utils.getLoginToken(app));
        // The server keeps only the recipe id for each favourite, and shopping items are grouped
        // under the id of their recipe.
        assertEquals("[{\"itemid\":\"en-banana-bread\"}]", account.get("favlist").toString());
        assertTrue(account.get("shoppinglist").toString(), account.get("shoppinglist").toString()
                .contains("{\"itemid\":\"en-buttermilk-pancakes\",\"items\":[\"Eggs\"]}"));
    }
}
