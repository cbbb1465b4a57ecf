package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.Home;

/**
 * Reads the cached home tiles (table_home) for HomeFragment.
 */
public class HomeLoader extends AsyncTaskLoader<Home> {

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

    /**
     * A result that completes after the loader was stopped is dropped; the next start reads the
     * table again.
     */
    @Override
    public void deliverResult(Home data) {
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
