/*
 * Binds the Language screen's toolbar after the base binder handles inherited views, and nulls it
 * again in unbind; findRequiredView makes a layout without R.id.toolbar fail during bind.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbar = null;
  }
}
