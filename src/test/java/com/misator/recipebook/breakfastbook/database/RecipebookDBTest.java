/*
 * Tests RecipebookDB through the instance RecipeStatic hands out. It covers favourites and their
 * backup flag, an upgrade from version 9 to 10, shopping lists, the Shake n Make groups and recipe
 * drafts. The helpers at the end build the model objects the screens pass in and turn query
 * results into strings, so a whole table state is checked in one assert. The inherited lists()
 * renders shopping lists as name to item:yes/no.
 */
package com.misator.recipebook.breakfastbook.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misator.recipebook.breakfastbook.AppTest;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.RecipeUpload.RecipeObject;
import com.misator.recipebook.breakfastbook.model.RecipeCategory;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngContent;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngData;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngValue;
import com.misator.recipebook.breakfastbook.model.RecipeListItem;
import com.misator.recipebook.breakfastbook.model.RecipeShake;
import com.misator.recipebook.breakfastbook.model.RecipeShakeData;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The database rules the screens rest on, through the one database the app uses. */
public class RecipebookDBTest extends AppTest {

    private RecipebookDB db;

    @Before
    public void freshInstall() {
        db = RecipeStatic.getDatabase();
    }

    @Test
    public void favouriteOnAndOffWithItsBackupState() {
        db.insertFavourite("Banana Bread", "b.png", "en-banana-bread", "75");
        // Same url again: the assert below expects only the first row (Banana Bread, time 75), so
        // a repeated url neither adds a row nor overwrites one.
        db.insertFavourite("Other", "o.png", "en-banana-bread", "5");
        assertTrue(db.isFavorite("en-banana-bread"));
        assertFalse(db.isFavorite("en-shakshuka"));
        assertEquals("[Banana Bread b.png en-banana-bread 75]", favourites(db.getAllFavourates().getList()));

        assertEquals(1, db.getFavoritesToBackup().getList().size());
        // Status 1 marks the favourite as backed up, which empties the to-backup list.
        db.updateFavBackupStatus(1, "en-banana-bread");
        assertTrue(db.getFavoritesToBackup().getList().isEmpty());

        db.deleteFavourite("en-banana-bread");
        assertFalse(db.isFavorite("en-banana-bread"));
        assertTrue(db.getAllFavourates().getList().isEmpty());
    }

    @Test
    public void anUpdateFromVersion9KeepsFavouritesAndShoppingLists() {
        db.insertFavourite("Banana Bread", "b.png", "en-banana-bread", "75");
        db.insertIncredents("Juice", "Party", 1);
        // onUpgrade is called directly on the open database; the rows inserted before it must
        // survive.
        db.onUpgrade(db.getWritableDatabase(), 9, 10);
        assertTrue(db.isFavorite("en-banana-bread"));
        assertEquals("{Party=[Juice:no]}", lists().toString());
    }

    @Test
    public void shoppingListsPurchaseDeleteBackupAndTheDemoRows() {
        // A recipe ingredient is stored as its content texts joined by " / ", giving "2 eggs / 1
        // yolk"; milk has no content, so its item text is stored instead.
        db.insertIncredents(ingredient("eggs", "2 eggs", "1 yolk"), "Pancakes", "u1", "p.png", 0);
        db.insertIncredents(ingredient("milk"), "Pancakes", "u1", "p.png", 0);
        // Inserting milk again for u1 still leaves one milk row in the assert below.
        db.insertIncredents(ingredient("milk"), "Pancakes", "u1", "p.png", 0);
        db.insertIncredents("Juice", "Party", 1);
        db.insertShoppingList("Item 1", "Demo Shopping List 1", "DEMO_LIST_001_SHP", "Item 1", "", 0);
        assertEquals("{Demo Shopping List 1=[Item 1:no], Pancakes=[2 eggs / 1 yolk:no, milk:no], Party=[Juice:no]}", lists().toString());
        assertEquals("Party", db.getAllIncredents().get(2).getDishName());

        // Purchase is toggled by url and the ingredient's item ("eggs"), not by the shown text "2
        // eggs / 1 yolk".
        db.toggleIncridentsPurchase("u1", "eggs");
        assertEquals("[2 eggs / 1 yolk:yes, milk:no]", lists().get("Pancakes").toString());
        db.toggleIncridentsPurchase("u1", "eggs");
        // Sets every row of u1 at once; the asserts show Party left unchanged.
        db.setIngredientsPurchase("u1", true);
        assertEquals("[2 eggs / 1 yolk:yes, milk:yes]", lists().get("Pancakes").toString());
        db.setIngredientsPurchase("u1", false);
        assertEquals("[2 eggs / 1 yolk:no, milk:no]", lists().get("Pancakes").toString());
        assertEquals("[Juice:no]", lists().get("Party").toString());

        db.updateIngBackupStatus(new String[]{"u1"});
        // Four rows exist; with u1's two marked as backed up, the assert expects two left to back
        // up.
        assertEquals(2, db.getIngredientsToBackup().size());

        db.deleteIncredents("u1", "milk");
        assertEquals("[2 eggs / 1 yolk:no]", lists().get("Pancakes").toString());
        // deleteDemos removes the demo list and the one-argument delete removes Party, leaving
        // only Pancakes.
        db.deleteDemos();
        db.deleteIncredents("Party");
        assertEquals("[Pancakes]", lists().keySet().toString());
    }

    @Test
    public void shakeListStartsWithAllThenOneGroupPerCategory() {
        // With no categories set, the list still holds one All group with no items.
        assertEquals("[All: ]", shake());

        RecipeCategory categories = new RecipeCategory();
        categories.getShakenmake().add(group("Fruit", "banana Banana", "apple Apple"));
        categories.getShakenmake().add(group("Dairy", "milk Milk"));
        db.setAllCategoryList(categories);
        String shown = shake();
        // Group order is not fixed, so both orders pass; items come out by title, with Apple
        // before Banana even though banana was added first.
        assertTrue(shown, shown.equals("[All: Apple Banana Milk, Fruit: Apple Banana, Dairy: Milk]")
                || shown.equals("[All: Apple Banana Milk, Dairy: Milk, Fruit: Apple Banana]"));

        categories.getShakenmake().remove(0);
        // Setting the categories again replaces the old ones: Fruit is gone from both its own
        // group and All.
        db.setAllCategoryList(categories);
        assertEquals("[All: Milk, Dairy: Milk]", shake());
    }

    @Test
    public void draftsAreSavedReadAndDeleted() {
        RecipeObject draft = new RecipeObject();
        draft.setRecipeName("Porridge");
        draft.setServings("2");
        draft.setPreparationTime(5);
        draft.setCookingTime(10);
        draft.setTotalTime(15);
        // The saved time doubles as the draft's key; getSavedRecipe and deleteRecipe take it as a
        // string.
        draft.setSavedDate(1700000000000L);
        draft.setIngredients(new ArrayList<>(Arrays.asList("oats", "milk")));
        draft.setDirections(new ArrayList<>(Arrays.asList("Boil.")));
        db.insertRecipe(draft);

        assertEquals("Porridge", db.getSavedRecipeList().get(0).getRecipeName());
        RecipeObject read = db.getSavedRecipe("1700000000000");
        assertEquals("Porridge 2 5 10 15 [oats, milk] [Boil.]", read.getRecipeName() + " " + read.getServings() + " " + read.getPreparationTime()
                + " " + read.getCookingTime() + " " + read.getTotalTime() + " " + read.getIngredients() + " " + read.getDirections());

        db.deleteRecipe("1700000000000");
        assertTrue(db.getSavedRecipeList().isEmpty());
        // Reading a deleted draft gives an empty object rather than null: no name and no
        // ingredients.
        read = db.getSavedRecipe("1700000000000");
        assertNull(read.getRecipeName());
        assertTrue(read.getIngredients().isEmpty());
    }

    // ---- helpers ----

    /** A recipe's ingredient as the details screen passes it: its item and the texts of its content. */
    private static RecipeDetailsIngValue ingredient(String item, String... content) {
        List<RecipeDetailsIngContent> contents = new ArrayList<>();
        // Each text becomes one content entry; with no texts, the data holds an empty list, as for
        // milk.
        for (String text : content) {
            RecipeDetailsIngContent c = new RecipeDetailsIngContent();
            c.setItem(text);
            contents.add(c);
        }
        RecipeDetailsIngData data = new RecipeDetailsIngData();
        data.setContent(contents);
        RecipeDetailsIngValue value = new RecipeDetailsIngValue();
        value.setItem(item);
        value.setData(data);
        return value;
    }

    /** "id Title" items of one Shake n Make group. */
    private static RecipeShake group(String cat, String... items) {
        RecipeShake group = new RecipeShake();
        group.setCat(cat);
        for (String item : items) {
            RecipeShakeData data = new RecipeShakeData();
            // Splits "banana Banana" into id banana and title Banana; only the first two words are
            // read.
            data.setId(item.split(" ")[0]);
            data.setTitle(item.split(" ")[1]);
            data.setCat(cat);
            group.getData().add(data);
        }
        return group;
    }

    private String shake() {
        List<String> out = new ArrayList<>();
        for (RecipeShake group : db.getShakeList()) {
            StringBuilder titles = new StringBuilder(group.getCat() + ":");
            for (RecipeShakeData item : group.getData()) titles.append(' ').append(item.getTitle());
            // Trimming leaves an empty group as "All:", and the regex turns it back into "All: "
            // to match the asserts.
            out.add(titles.toString().trim().replaceAll(":$", ": "));
        }
        return out.toString();
    }

    private static String favourites(List<RecipeListItem> list) {
        List<String> out = new ArrayList<>();
        // Name, thumb, url and total time are joined with spaces, in the form the favourite assert
        // expects.
        for (RecipeListItem f : list) out.add(f.getName() + " " + f.getThumb() + " " + f.getUrl() + " " + f.getTotaltime());
        return out.toString();
    }
}
