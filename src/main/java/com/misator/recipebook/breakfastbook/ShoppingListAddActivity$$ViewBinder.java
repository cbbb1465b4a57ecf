/*
 * Binds the activity's toolbar field to the view with id toolbar, failing if that view is missing,
 * and clears the field on unbind; ButterKnife.bind(this) in onCreate drives it.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class ShoppingListAddActivity$$ViewBinder<T extends ShoppingListAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
