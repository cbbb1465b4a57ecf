/*
 * Checks the Our Apps screen: its list shows the server's three apps, and a tapped row opens that
 * app's store page through a market ACTION_VIEW intent. After a failed load the spinner is gone,
 * and a pause and resume then fetches the list again.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class OurAppsActivityTest extends AppTest {

    @Test
    public void ourAppsListsTheServersAppsAndOpensTheirStorePages() {
        OurAppsActivity ourApps = Robolectric.buildActivity(OurAppsActivity.class).setup().get();
        RecyclerView list = ourApps.findViewById(R.id.rv_recipe_list);
        waitFor(() -> texts(list).size() == 3);
        assertEquals(Arrays.asList("Lunch Book", "Dinner Book", "Baking Book"), texts(list));

        // Row 1 is Dinner Book, so its store page is the one expected below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(ourApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.recipebook.dinnerbook", store.getDataString());
    }

    @Test
    public void aFailedLoadHidesTheSpinnerAndTheNextResumeFetchesAgain() {
        serverUnreachable();
        ActivityController<OurAppsActivity> c = Robolectric.buildActivity(OurAppsActivity.class).setup();
        waitFor(() -> texts(c.get().getWindow().getDecorView()).contains("Unable to Load the data. Try Reloading..."));
        // The progress bar must be GONE after the failure, not merely covered by the message.
        assertEquals(View.GONE, c.get().findViewById(R.id.pbci_recipelist_progressbar).getVisibility());
        serverReachable();
        // No retry button is pressed here, because the pause and resume after the server is back
        // is what must trigger the second fetch.
        c.pause().resume();
        waitFor(() -> texts(c.get().findViewById(R.id.rv_recipe_list)).size() == 3);
    }
}
