package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;

import java.util.ArrayList;

/**
 * Reads every shopping list with its items for ShoppingListFragment.
 */
public class ShoppingListLoader extends AsyncTaskLoader<ArrayList<ShoppingListDish>> {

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

    /**
     * A result that completes after the loader was stopped is dropped; the next start reads the
     * table again.
     */
    @Override
    public void deliverResult(ArrayList<ShoppingListDish> data) {
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    /**
     * Nothing watches the table, so every start reads it again and shows changes made on other
     * screens.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
    }
}
