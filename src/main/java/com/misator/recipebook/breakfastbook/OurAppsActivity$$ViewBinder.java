/*
 * Binds the Our Apps screen's list, progress bar and toolbar into the activity after the base
 * binder runs, and nulls these three fields in unbind after the base class has cleared its own.
 * Each lookup is required, so a layout missing one of these ids makes bind fail.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;

public class OurAppsActivity$$ViewBinder<T extends OurAppsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_recipe_list, "field 'mRecyclerView'");
    // castView returns the view as the declared type of the field, here a RecyclerView.
    target.mRecyclerView = finder.castView(view, R.id.rv_recipe_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pbci_recipelist_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pbci_recipelist_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}
