package com.misator.recipebook.breakfastbook.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Common part of the loaders that read one table of RecipeStatic.getDatabase() for a page.
 */
public abstract class DatabaseLoader<D> extends AsyncTaskLoader<D> {

    public DatabaseLoader(Context context) {
        super(context);
    }

    /**
     * A result that completes after the loader was stopped is dropped; the next start reads the
     * table again.
     */
    @Override
    public void deliverResult(D data) {
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    /**
     * Nothing watches the tables, so every start reads them again and shows changes made on other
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
