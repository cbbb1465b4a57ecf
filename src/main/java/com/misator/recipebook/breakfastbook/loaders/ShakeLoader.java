package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeShake;

import java.util.ArrayList;

/**
 * Reads the Shake n Make groups, with the "All" group first, for ShakeFragment.
 */
public class ShakeLoader extends AsyncTaskLoader<ArrayList<RecipeShake>> {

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

    /**
     * A result that completes after the loader was stopped is dropped; the next start reads the
     * table again.
     */
    @Override
    public void deliverResult(ArrayList<RecipeShake> data) {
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
