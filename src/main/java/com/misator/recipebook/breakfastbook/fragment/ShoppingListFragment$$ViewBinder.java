/*
 * Binds the six view fields of a ShoppingListFragment to views looked up by id in the given
 * source, and sets them back to null on unbind. ButterKnife.bind(this, view) in the fragment's
 * onCreateView runs bind, so those fields are usable only after that call.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class ShoppingListFragment$$ViewBinder<T extends ShoppingListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view comes from findRequiredView, so a layout missing any of these ids makes binding fail
   * rather than leave a null field. The quoted field name is used in that failure message.
   * castView then casts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.iv_home_error, "field 'errorImage'");
    target.errorImage = finder.castView(view, R.id.iv_home_error, "field 'errorImage'");
  }

  /**
   * Clears every bound field so the fragment keeps no references to views from a discarded layout.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.heading = null;
    target.headingImage = null;
    target.errorMessage = null;
    target.errorView = null;
    target.errorImage = null;
  }
}
