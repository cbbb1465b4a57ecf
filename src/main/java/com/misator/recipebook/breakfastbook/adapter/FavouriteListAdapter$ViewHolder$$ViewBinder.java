/*
 * Binds the name, image and time views of a FavouriteListAdapter.ViewHolder by their ids from a
 * row view. Each lookup is required, so a row layout that lacks any of the three ids fails at bind
 * time, with the quoted field name in the message. unbind sets all three fields back to null.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class FavouriteListAdapter$ViewHolder$$ViewBinder<T extends FavouriteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fav_recipeName, "field 'name'");
    target.name = finder.castView(view, R.id.tv_fav_recipeName, "field 'name'");
    view = finder.findRequiredView(source, R.id.iv_fav_itemImage, "field 'image'");
    target.image = finder.castView(view, R.id.iv_fav_itemImage, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_fav_recipeTime, "field 'time'");
    target.time = finder.castView(view, R.id.tv_fav_recipeTime, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.image = null;
    target.time = null;
  }
}
