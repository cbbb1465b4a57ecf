package com.misator.recipebook.breakfastbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import recipeserver.RecipeServer;

/** Base of the app's tests: the stub recipe server runs on this machine for every test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static boolean ownServer;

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
}
