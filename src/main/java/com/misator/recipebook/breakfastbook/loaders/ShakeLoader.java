package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeShake;

import java.util.ArrayList;

/**
 * Reads the Shake n Make groups, with the "All" group first, for ShakeFragment.
 */
public class ShakeLoader extends DatabaseLoader<ArrayList<RecipeShake>> {

    public ShakeLoader(Context context) {
        super(context);
    }

    /**
     * Runs off the main thread. Never gives null: an empty result stands in for a missing one.
     */
    @Override
    public ArrayList<RecipeShake> loadInBackground() {
        ArrayList<RecipeShake> data = RecipeStatic.getDatabase().getShakeList();
        return data != null ? data : new ArrayList<RecipeShake>();
    }
}
