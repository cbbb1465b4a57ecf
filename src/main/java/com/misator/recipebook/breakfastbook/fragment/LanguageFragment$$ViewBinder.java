/*
 * Binds the seven view fields of LanguageFragment to views in an inflated layout by resource id,
 * and clears them again. bind looks up each id with findRequiredView, which throws when the id is
 * not found, then casts the view to the field's declared type. unbind nulls the same fields so the
 * fragment no longer holds the views.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class LanguageFragment$$ViewBinder<T extends com.misator.recipebook.breakfastbook.fragment.LanguageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated root passed to ButterKnife.bind; fields are filled in this fixed
   * order, so a missing id stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the error message when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.rv_language_list, "field 'languageList'");
    target.languageList = finder.castView(view, R.id.rv_language_list, "field 'languageList'");
    view = finder.findRequiredView(source, R.id.ll_laguage_fragment_main, "field 'container'");
    target.container = finder.castView(view, R.id.ll_laguage_fragment_main, "field 'container'");
    view = finder.findRequiredView(source, R.id.ll_language_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.ll_language_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.tv_language_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_language_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_language_buttons, "field 'footer'");
    target.footer = finder.castView(view, R.id.ll_language_buttons, "field 'footer'");
    view = finder.findRequiredView(source, R.id.btn_language_ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.btn_language_ok, "field 'ok'");
    view = finder.findRequiredView(source, R.id.btn_language_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.btn_language_cancel, "field 'cancel'");
  }

  /**
   * Sets every field that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.languageList = null;
    target.container = null;
    target.loading = null;
    target.title = null;
    target.footer = null;
    target.ok = null;
    target.cancel = null;
  }
}
