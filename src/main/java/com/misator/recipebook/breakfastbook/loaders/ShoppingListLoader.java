package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;

import java.util.ArrayList;

/**
 * Reads every shopping list with its items for ShoppingListFragment.
 */
public class ShoppingListLoader extends DatabaseLoader<ArrayList<ShoppingListDish>> {

    public ShoppingListLoader(Context context) {
        super(context);
    }

    /**
     * Runs off the main thread. Never gives null: an empty result stands in for a missing one.
     */
    @Override
    public ArrayList<ShoppingListDish> loadInBackground() {
        ArrayList<ShoppingListDish> data = RecipeStatic.getDatabase().getAllIncredents();
        return data != null ? data : new ArrayList<ShoppingListDish>();
    }
}
