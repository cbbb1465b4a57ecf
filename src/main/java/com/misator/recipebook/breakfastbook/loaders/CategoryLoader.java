package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeCategory;

/**
 * Reads the cached categories and home hacks for CategoryFragment.
 */
public class CategoryLoader extends DatabaseLoader<RecipeCategory> {

    public CategoryLoader(Context context) {
        super(context);
    }

    /**
     * Runs off the main thread. Never gives null: an empty result stands in for a missing one.
     */
    @Override
    public RecipeCategory loadInBackground() {
        RecipeCategory data = RecipeStatic.getDatabase().getCategoryList();
        return data != null ? data : new RecipeCategory();
    }
}
