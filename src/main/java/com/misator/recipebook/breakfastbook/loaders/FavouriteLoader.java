package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeList;

/**
 * Reads the stored favourites for FavouriteFragment.
 */
public class FavouriteLoader extends DatabaseLoader<RecipeList> {

    public FavouriteLoader(Context context) {
        super(context);
    }

    /**
     * Runs off the main thread. Never gives null: an empty result stands in for a missing one.
     */
    @Override
    public RecipeList loadInBackground() {
        RecipeList data = RecipeStatic.getDatabase().getAllFavourates();
        return data != null ? data : new RecipeList();
    }
}
