package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.Home;

/**
 * Reads the cached home tiles (table_home) for HomeFragment.
 */
public class HomeLoader extends DatabaseLoader<Home> {

    public HomeLoader(Context context) {
        super(context);
    }

    /**
     * Runs off the main thread. Never gives null: an empty result stands in for a missing one.
     */
    @Override
    public Home loadInBackground() {
        Home data = RecipeStatic.getDatabase().getAllHomeData();
        return data != null ? data : new Home();
    }
}
