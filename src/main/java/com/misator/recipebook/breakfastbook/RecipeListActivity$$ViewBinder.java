/*
 * Generated ButterKnife binder that finds the list screen's views in a source and assigns them to
 * the activity's package-visible fields, then clears them on unbind. Both bind and unbind call the
 * parent binder first, so the base activity's views are handled before these eight.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.gms.ads.AdView;

public class RecipeListActivity$$ViewBinder<T extends RecipeListActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so views declared for the base activity are bound before this
    // class's own fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the source,
    // and castView checks the view against the field's declared type; the field strings only feed
    // those messages.
    view = finder.findRequiredView(source, R.id.retrybutton, "field 'retrybutton'");
    target.retrybutton = (Button) finder.castView(view, R.id.retrybutton, "field 'retrybutton'");
    view = finder.findRequiredView(source, R.id.rv_recipe_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_recipe_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pbci_recipelist_progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) finder.castView(view, R.id.pbci_recipelist_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_recipelist_error, "field 'errorImage'");
    target.errorImage = (ImageView) finder.castView(view, R.id.iv_recipelist_error, "field 'errorImage'");
    view = finder.findRequiredView(source, R.id.tv_recipelist_error, "field 'errorText'");
    target.errorText = (TextView) finder.castView(view, R.id.tv_recipelist_error, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.ll_recipelist_error, "field 'errorLayout'");
    target.errorLayout = (LinearLayout) finder.castView(view, R.id.ll_recipelist_error, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = (AdView) finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Each reference is nulled after the parent unbind, so the activity stops holding these views
    // once unbinding is done.
    target.retrybutton = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.errorImage = null;
    target.errorText = null;
    target.errorLayout = null;
    target.toolbar = null;
    target.mAdView = null;
  }
}
