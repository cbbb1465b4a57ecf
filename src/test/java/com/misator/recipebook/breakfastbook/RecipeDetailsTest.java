/*
 * Checks the recipe details screen for the server's Buttermilk Pancakes recipe. It covers the text
 * shown, the share intent, the one-time tutorial overlay, and favourites stored locally and sent
 * for a signed-in user. It also covers a recipe opened by its ID alone and ingredients added to
 * and removed from the shopping list. open() starts the screen as a list card does and waits for
 * the content block to show, and find() locates a shown TextView by its exact text. Each test
 * begins with RecipeListTest.serverUpAgain().
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.gson.Gson;
import com.misator.recipebook.breakfastbook.adapter.IngredientsListAdapter;
import com.misator.recipebook.breakfastbook.model.RecipeDetails;
import com.misator.recipebook.breakfastbook.model.RecipeListItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class RecipeDetailsTest extends AppTest {

    /**
     * The recipe ID serves as item_url and as the key of favourites and ingredients in the
     * database.
     */
    static final String URL = "en-buttermilk-pancakes";

    @Before
    public void serverUp() {
        RecipeListTest.serverUpAgain();
    }

    /** Details as a recipe card of the list opens them. */
    static RecipeDetailsActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailsActivity.class)
                .putExtra("item_name", "Buttermilk Pancakes").putExtra("item_image", "").putExtra("item_url", URL).putExtra("item_time", "25");
        RecipeDetailsActivity a = Robolectric.buildActivity(RecipeDetailsActivity.class, i).setup().get();
        // The wait ends once the content block is VISIBLE, which callers take as the details
        // having loaded.
        waitFor(() -> a.findViewById(R.id.ll_recipedetails_content).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The shown view (last found) whose text is this. */
    static TextView find(View root, String text) {
        TextView found = null;
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) found = (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView f = find(((ViewGroup) root).getChildAt(i), text);
                // Later matches overwrite earlier ones, so the last in depth-first order wins,
                // such as a snackbar added late to the window.
                if (f != null) found = f;
            }
        return found;
    }

    @Test
    public void showsTheRecipeSharesItAndTheTutorialOnce() {
        RecipeDetailsActivity a = open();
        List<String> shown = texts(a.findViewById(R.id.ll_recipedetails_content));
        assertTrue(shown.toString(), shown.containsAll(List.of("Buttermilk Pancakes", "Total Time", "25 mins", "Prep Time", "10 mins",
                "Cook Time", "15 mins", "Servings", "4", "Calories", "320 kcal", "Protein", "9 g", "Carbs", "48 g", "Sugar", "12 g",
                "Ingredients", "2 cups buttermilk", "3 tbsp melted butter", "Directions", "1.", "3.",
                "Whisk the flour, sugar and baking powder in a large bowl.")));
        // The directions must stop at three steps: "3." is shown and "4." is not.
        assertFalse(shown.contains("4."));

        shadowOf(a).clickMenuItem(R.id.action_share);
        // The started activity is a chooser that holds the share intent under EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the recipe ID and name as a fragment.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("#url=" + URL + "&name=Buttermilk Pancakes"));

        View help = a.findViewById(R.id.help_view);
        assertEquals(View.VISIBLE, help.getVisibility());
        a.findViewById(R.id.skip_tutorial).performClick();
        assertEquals(View.GONE, help.getVisibility());
        // A second opening also keeps the overlay GONE, so skipping is remembered beyond this
        // activity.
        assertEquals(View.GONE, open().findViewById(R.id.help_view).getVisibility());
    }

    @Test
    public void favouriteOnAndOffIsStoredAndSentForTheSignedInUser() throws Exception {
        String email = "j8-favourites@test.example";
        // The token comes from data.userappid in the login response and is stored under the login
        // keys, together with the email and login flag, before the screen opens.
        String token = serverLogin(email).getAsJsonObject("data").get("userappid").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE).edit()
                .putBoolean(RecipeApplication.LOGIN_CHECK, true).putString(RecipeApplication.LOGIN_TOKEN_ID, token)
                .putString(RecipeApplication.LOGIN_USER_EMAIL, email).commit();
        RecipeDetailsActivity a = open();
        View fab = a.findViewById(R.id.fab_recipedetails_favourite);

        fab.performClick();
        // The favourite is stored locally at once, before any server round trip.
        assertTrue(RecipeStatic.getDatabase().isFavorite(URL));
        // Logging in again returns the user's data, and the wait ends when that data mentions the
        // recipe ID.
        waitFor(() -> serverLogin(email).toString().contains(URL));
        // The local list of favourites to back up must also end up empty.
        waitFor(() -> RecipeStatic.getDatabase().getFavoritesToBackup().getList().isEmpty());

        fab.performClick();
        assertFalse(RecipeStatic.getDatabase().isFavorite(URL));
        // The second click removes the favourite locally at once and from the server's data
        // eventually.
        waitFor(() -> !serverLogin(email).toString().contains(URL));
    }

    @Test
    public void aRecipeOpenedByItsIdAloneIsKeptAsFavouriteWithItsNameImageAndTime() throws Exception {
        // Only recipe_id is given, with no name, image or time, so the kept favourite must take
        // them from the loaded details.
        Intent push = RecipeDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), "push", new JSONObject().put("recipe_id", URL));
        RecipeDetailsActivity a = Robolectric.buildActivity(RecipeDetailsActivity.class, push).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_recipedetails_content).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.fab_recipedetails_favourite).performClick();
        // The list is read at index 0, so this favourite is expected to be the first one stored.
        RecipeListItem kept = RecipeStatic.getDatabase().getAllFavourates().getList().get(0);
        assertEquals("Buttermilk Pancakes 25", kept.getName() + " " + kept.getTotaltime());
        // The thumbnail value is the failure message, and it must end with the recipe ID plus
        // ".png".
        assertTrue(kept.getThumb(), kept.getThumb().endsWith(URL + ".png"));
    }

    @Test
    public void ingredientGoesIntoTheShoppingListAndOutAgain() {
        RecipeDetailsActivity a = open();
        // This is the row of the first ingredient, "2 cups buttermilk".
        View row = ((LinearLayout) a.findViewById(R.id.ll_recipedetails_ingredients)).getChildAt(0)
                .findViewById(R.id.rv_ingredientlistitem_container);

        row.performClick();
        assertTrue(RecipeStatic.getDatabase().isIngredientsPresent(URL, "2 cups buttermilk"));
        assertEquals("Buttermilk Pancakes", RecipeStatic.getDatabase().getAllIncredents().get(0).getDishName());
        // The snackbar text is "Buttermilk " followed by the add-to-shopping-list string.
        waitFor(() -> find(a.getWindow().getDecorView(), "Buttermilk " + a.getString(R.string.snackbar_add_shoppinglist)) != null);
        find(a.getWindow().getDecorView(), a.getString(R.string.snackbar_add_shoppinglist_action)).performClick();
        Intent shopping = shadowOf(a).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), shopping.getComponent().getClassName());
        // The snackbar action opens home on page 3, the same page the no-connection alert's
        // neutral button uses.
        assertEquals(3, shopping.getIntExtra(RecipeStatic.HOME_EXTRA_PAGE, -1));

        row.performClick();
        // A second click on the same row removes the ingredient again.
        assertFalse(RecipeStatic.getDatabase().isIngredientsPresent(URL, "2 cups buttermilk"));
    }

    @Test
    public void anIngredientWithoutPartsIsListedAndGoesIntoTheShoppingListByItsName() {
        RecipeDetailsActivity a = open();
        RecipeDetails salted = new Gson().fromJson("{title:{value:'Salted Toast'},ingredients:{name:'Ingredients',"
                + "value:[{item:'a pinch of salt',data:{content:[],quantity:[]}}]}}", RecipeDetails.class);
        LinearLayout rows = a.findViewById(R.id.ll_recipedetails_ingredients);
        // The loaded rows are cleared so that the adapter's single row becomes child 0.
        rows.removeAllViews();
        // The adapter is built only for adding a row to the given layout, and no reference to it
        // is kept.
        new IngredientsListAdapter(a, salted, rows, "salted-toast", "");
        rows.getChildAt(0).findViewById(R.id.rv_ingredientlistitem_container).performClick();
        // The shopping list for salted-toast then holds the item text whole.
        assertEquals(List.of("a pinch of salt"), ShoppingListAddTest.items("salted-toast"));
    }
}
