package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeList;

/**
 * Reads the stored favourites for FavouriteFragment.
 */
public class FavouriteLoader extends AsyncTaskLoader<RecipeList> {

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

    /**
     * A result that completes after the loader was stopped is dropped; the next start reads the
     * table again.
     */
    @Override
    public void deliverResult(RecipeList data) {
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
