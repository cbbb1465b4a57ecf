package com.misator.recipebook.breakfastbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.AsyncHttpRequestFactory;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.model.ShoppingListIngredient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import recipeserver.RecipeServer;

/** Base of the app's tests: the stub recipe server runs on this machine for every test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static boolean ownServer;
    /** The app's own request factory while serverUnreachable is in force. */
    private static AsyncHttpRequestFactory requests;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            RecipeServer.start(8731);
            ownServer = true;
        } catch (java.net.BindException alreadyRunning) {
            ownServer = false;
        }
    }

    /** RecipeStatic keeps the database for the process; each test's app gets its own. */
    @Before
    public void freshDatabase() {
        RecipeStatic.closeDb();
    }

    /** Sends the app's requests to a closed port of the server's machine, so that none gets through. */
    protected static void serverUnreachable() {
        serverUnreachable(null);
    }

    /** As serverUnreachable(), for the requests to this one address only (all when null). */
    protected static void serverUnreachable(String only) {
        Ion ion = Ion.getDefault(RuntimeEnvironment.getApplication());
        if (requests == null) requests = ion.configure().getAsyncHttpRequestFactory();
        ion.configure().setAsyncHttpRequestFactory((uri, method, headers) -> requests.createAsyncHttpRequest(only == null || uri.toString().equals(only)
                ? uri.buildUpon().encodedAuthority(uri.getHost() + ":9").build() : uri, method, headers));
    }

    @After
    public void serverReachable() {
        if (requests == null) return;
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().setAsyncHttpRequestFactory(requests);
        requests = null;
    }

    @AfterClass
    public static void stopServer() {
        if (ownServer) RecipeServer.stop();
    }

    /** Runs the main looper until the condition holds, as the app's network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** The texts of the shown text views under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** Logs in at the stub server as the app's sign-in does; the reply holds the account's token, favourites and shopping lists. */
    protected static JsonObject serverLogin(String email) {
        try {
            String api = RuntimeEnvironment.getApplication().getString(R.string.LoginWithDetApi);
            URL url = new URL(api + "?json=" + URLEncoder.encode("{\"emailid\":\"" + email + "\"}", "UTF-8"));
            try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Shopping lists in the database: name -> its items as "item:purchased", sorted. */
    protected static TreeMap<String, List<String>> lists() {
        TreeMap<String, List<String>> out = new TreeMap<>();
        for (ShoppingListDish dish : RecipeStatic.getDatabase().getAllIncredents()) {
            List<String> items = new ArrayList<>();
            for (ShoppingListIngredient i : dish.getIngredients()) items.add(i.getIngredients() + ":" + (i.isPurchased() ? "yes" : "no"));
            items.sort(null);
            out.put(dish.getDishName(), items);
        }
        return out;
    }

    /** The row at a position of a list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of the screen's drawer. */
    protected static void drawer(BaseActivity activity, int item) {
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
