/*
 * Binds the title text and image views of a HomeAdapter.ViewHolder by their ids from a row view.
 * Both lookups are required, so a missing id fails binding with the quoted field name, and unbind
 * sets both fields back to null.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_item_title, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_home_item_title, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.iv_home_item_title, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_home_item_title, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImageView = null;
  }
}
