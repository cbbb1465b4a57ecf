/*
 * Connects LanguageAdapter.ViewHolder to its layout through ButterKnife: bind finds the radio
 * button by id in the source view and stores it on the holder, and unbind clears it again.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class LanguageAdapter$ViewHolder$$ViewBinder<T extends LanguageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_language_item, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.rb_language_item, "field 'radioButton'");
  }

  @Override public void unbind(T target) {
    target.radioButton = null;
  }
}
