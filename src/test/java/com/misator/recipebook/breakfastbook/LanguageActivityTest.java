/*
 * Exercises the language picker: it reads the three languages from the list, picks one, and checks
 * what Cancel and OK leave behind. The two helpers wait for the list to fill and for a row's view
 * holder to exist before handing back its radio button, since rows appear only after the load and
 * layout. The single test runs in a fixed order. Cancel comes first, so the second opening must
 * still show English. Then a new pick starts home with CLEAR_TOP, and a home screen built from
 * that intent shows Spanish text.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class LanguageActivityTest extends AppTest {

    /** Opens the language screen and waits for the server's languages. */
    private static RecyclerView languages(LanguageActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_language_list);
        // Three rows are expected, English, Español and a French entry that is not open yet, so
        // returning earlier would compare against a partly filled list.
        waitFor(() -> texts(list).size() == 3);
        return list;
    }

    /** The radio button of a row, once the list has drawn it. */
    private static RadioButton choice(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is fetched after the wait because it is null until that row has been laid
        // out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rb_language_item);
    }

    @Test
    public void pickingAnotherLanguageReloadsHomeInItAndCancelKeepsTheOld() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = languages(screen);
        assertEquals(Arrays.asList("English", "Español", "Français (coming soon)"), texts(list));
        assertTrue(choice(list, 0).isChecked());

        // Cancel after picking Español: English stays, also when the screen is opened again.
        choice(list, 1).performClick();
        // The checked state is waited for rather than asserted at once, since the test treats it
        // as settling only after the click.
        waitFor(() -> choice(list, 1).isChecked());
        screen.findViewById(R.id.btn_language_cancel).performClick();
        assertTrue(screen.isFinishing());
        // No next started activity means Cancel only finishes the screen and starts no home
        // screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("en", RecipeApplication.getLanguageID());
        screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView again = languages(screen);
        assertTrue(choice(again, 0).isChecked());

        // A language the server has not opened yet cannot be picked; Español and OK reload home.
        choice(again, 2).performClick();
        // Clicking the French row must leave English selected, so the wait is on row 0, not on row
        // 2.
        waitFor(() -> choice(again, 0).isChecked());
        choice(again, 1).performClick();
        waitFor(() -> choice(again, 1).isChecked());
        screen.findViewById(R.id.btn_language_ok).performClick();
        assertEquals("es", RecipeApplication.getLanguageID());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // With CLEAR_TOP the home activity already in the task is brought forward with the
        // activities above it cleared, instead of a second copy being stacked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        HomePageActivity reloaded = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        // Building home from the very intent the picker started confirms that it loads in the
        // chosen language, because the Spanish tile title appears.
        waitFor(() -> texts(reloaded.getWindow().getDecorView()).contains("Favoritos de cada día"));
    }
}
