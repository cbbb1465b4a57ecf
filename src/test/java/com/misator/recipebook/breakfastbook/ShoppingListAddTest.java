/*
 * Robolectric tests for the shopping list add screen. Each drives the screen through its title
 * field, item field and add button, then reads the saved rows back from the app database by dish
 * url. One test starts a list from the shopping page's add button, checks duplicates and blanks,
 * and then reopens and changes the list. The other opens a list that a recipe created, where the
 * title is fixed. Before each test, RecipeListTest's server setup runs.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.misator.recipebook.breakfastbook.fragment.ShoppingListFragment;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.model.ShoppingListIngredient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListAddTest extends AppTest {

    @Before
    public void serverUp() {
        RecipeListTest.serverUpAgain();
    }

    /**
     * Collects the item texts of every stored dish whose url equals dishUrl, in the order the
     * database returns them; no match gives an empty list. A list typed on the shopping page is
     * looked up by its title, as the "Party" asserts show.
     */
    static List<String> items(String dishUrl) {
        List<String> out = new ArrayList<>();
        for (ShoppingListDish dish : RecipeStatic.getDatabase().getAllIncredents())
            if (dish.getDishUrl().equals(dishUrl))
                for (ShoppingListIngredient i : dish.getIngredients()) out.add(i.getIngredients());
        return out;
    }

    /**
     * Opens the add screen on an existing list: the url goes in the "ShoppingListDishUrl" extra,
     * and setup() runs create, start and resume so the views are ready.
     */
    static ShoppingListAddActivity edit(String dishUrl) {
        return Robolectric.buildActivity(ShoppingListAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingListAddActivity.class).putExtra("ShoppingListDishUrl", dishUrl)).setup().get();
    }

    /**
     * The text must be set before the click, since the add button acts on what the field holds
     * when it is pressed.
     */
    static void type(ShoppingListAddActivity a, String item) {
        ((EditText) a.findViewById(R.id.ed_prompt_add_shopping_item)).setText(item);
        a.findViewById(R.id.btn_prompt_add_shopping_add).performClick();
    }

    @Test
    public void typedListIsAddedFromTheShoppingPageAndEditedOnBack() {
        // the shopping list page, as the shopping list link of a recipe opens it; its button adds a list
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra(RecipeStatic.HOME_EXTRA_TYPE, "NAV").putExtra(RecipeStatic.HOME_EXTRA_PAGE, 3)).setup().get();
        home.findViewById(R.id.fab).performClick();
        // The add screen is built from the intent the button started, so it gets whatever extras
        // the shopping page put in it.
        Intent add = shadowOf(home).getNextStartedActivity();
        ShoppingListAddActivity a = Robolectric.buildActivity(ShoppingListAddActivity.class, add).setup().get();
        ((EditText) a.findViewById(R.id.et_prompt_add_shopping_title)).setText("Party");
        type(a, "Milk");
        type(a, "Bread");
        // A second Milk must be refused: the screen shows "Item already in list", and the assert
        // below expects Milk to be stored once.
        type(a, "Milk");
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Item already in list"));
        type(a, "");
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Type the ingredient"));
        ((EditText) a.findViewById(R.id.ed_prompt_add_shopping_item)).setText("Eggs");
        // Eggs was typed but never added; the assert below expects back to keep it as the third
        // item while it saves and closes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(List.of("Milk", "Bread", "Eggs"), items("Party"));
        // the shopping page's list is refilled at once
        List<ShoppingListDish> page = ShoppingListFragment.mAdapter.getData();
        assertEquals("Party", page.get(page.size() - 1).getDishName());

        // editing it: one item removed, one added
        ShoppingListAddActivity e = edit("Party");
        ListView lv = e.findViewById(R.id.lv_prompt_add_shopping_list);
        // The rows arrive after setup, so the test polls until all three saved items show.
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("Party", ((EditText) e.findViewById(R.id.et_prompt_add_shopping_title)).getText().toString());
        // Row 1 is Bread, so after this tap and adding Butter the list reads Milk, Eggs, Butter.
        lv.getChildAt(1).findViewById(R.id.tv_prompt_ingredents_item_removebutton).performClick();
        type(e, "Butter");
        e.onBackPressed();
        assertEquals(List.of("Milk", "Eggs", "Butter"), items("Party"));
    }

    @Test
    public void listFromARecipeKeepsItsTitleAndTakesTypedItems() {
        RecipeDetailsActivity details = RecipeDetailsTest.open();
        details.findViewById(R.id.rv_ingredientlistitem_container).performClick();

        ShoppingListAddActivity e = edit(RecipeDetailsTest.URL);
        EditText title = e.findViewById(R.id.et_prompt_add_shopping_title);
        assertEquals("Buttermilk Pancakes", title.getText().toString());
        // A list made from a recipe keeps the recipe name as its title, and the field is disabled
        // so the title can't be changed.
        assertFalse(title.isEnabled());
        type(e, "Maple syrup");
        e.onBackPressed();
        assertEquals(List.of("Buttermilk", "Maple syrup"), items(RecipeDetailsTest.URL));
        assertEquals("Buttermilk Pancakes", RecipeStatic.getDatabase().getAllIncredents().get(0).getDishName());

        // the edit keeps the ingredient under its part's name; the recipe's row still counts it and a tap takes it out
        RecipeDetailsTest.open().findViewById(R.id.rv_ingredientlistitem_container).performClick();
        assertEquals(List.of("Maple syrup"), items(RecipeDetailsTest.URL));
    }
}
