/*
 * Fills the seven view fields of RecipeListAdapter.ViewHolder from its layout and clears them
 * again. bind looks up each id in the source view, casts it to the field's type and assigns it. It
 * passes the field's name for the error message of a failed lookup, and unbind sets the same seven
 * fields back to null.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class RecipeListAdapter$ViewHolder$$ViewBinder<T extends RecipeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Name, image, time, the three tags and the loading row are looked up in this order, and a
    // missing id makes findRequiredView fail before any later field is set.
    view = finder.findRequiredView(source, R.id.tv_recipelistitem_recipeName, "field 'name'");
    target.name = finder.castView(view, R.id.tv_recipelistitem_recipeName, "field 'name'");
    view = finder.findRequiredView(source, R.id.iv_recipelistitem_recipeImage, "field 'image'");
    target.image = finder.castView(view, R.id.iv_recipelistitem_recipeImage, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_recipelistitem_prepTime, "field 'time'");
    target.time = finder.castView(view, R.id.tv_recipelistitem_prepTime, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_recipelistitem_tag1, "field 'tag1'");
    target.tag1 = finder.castView(view, R.id.tv_recipelistitem_tag1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tv_recipelistitem_tag2, "field 'tag2'");
    target.tag2 = finder.castView(view, R.id.tv_recipelistitem_tag2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.tv_recipelistitem_tag3, "field 'tag3'");
    target.tag3 = finder.castView(view, R.id.tv_recipelistitem_tag3, "field 'tag3'");
    view = finder.findRequiredView(source, R.id.ll_recipelistitem_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.ll_recipelistitem_loading, "field 'loading'");
  }

  /**
   * Clears the references so the holder stops holding the views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.image = null;
    target.time = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.loading = null;
  }
}
