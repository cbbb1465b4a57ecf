/*
 * Fills the six view fields of a CategoryFragment from an inflated layout and clears them again.
 * bind looks up each view by id through the Finder, which fails with the quoted field description
 * when the view is missing, then casts it to the field's type. unbind sets every one of those
 * fields back to null, so the fragment must not use these views until bind runs again.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair uses one id and one description, and both must match the field
    // being assigned.
    view = finder.findRequiredView(source, R.id.rv_home_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_home_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_home_heading, "field 'heading'");
    target.heading = finder.castView(view, R.id.tv_home_heading, "field 'heading'");
    view = finder.findRequiredView(source, R.id.iv_home_heading, "field 'headingImage'");
    target.headingImage = finder.castView(view, R.id.iv_home_heading, "field 'headingImage'");
    view = finder.findRequiredView(source, R.id.tv_home_error, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.tv_home_error, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.ll_home_error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.ll_home_error, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.pbci_home_progressbar, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.pbci_home_progressbar, "field 'loadingProgress'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.heading = null;
    target.headingImage = null;
    target.errorMessage = null;
    target.errorView = null;
    target.loadingProgress = null;
  }
}
