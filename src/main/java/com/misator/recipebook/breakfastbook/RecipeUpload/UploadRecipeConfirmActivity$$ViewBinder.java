/*
 * Connects the activity's view fields to the views in its inflated layout and clears them again.
 * bind looks up each view by its R.id through the finder, which is given the field's name for its
 * message if the view is absent. It then casts the view to the field's type and assigns it. unbind
 * sets the same thirteen fields back to null. ButterKnife.bind(this) in onCreate reaches this
 * code, so it must run after setContentView.
 */
package com.misator.recipebook.breakfastbook.RecipeUpload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class UploadRecipeConfirmActivity$$ViewBinder<T extends UploadRecipeConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in layout-id order. Every lookup is required, so a layout lacking any of
   * these ids fails during bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.confirm_recipe, "field 'confirm_recipe'");
    target.confirm_recipe = (Button) finder.castView(view, R.id.confirm_recipe, "field 'confirm_recipe'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.recipe_name, "field 'recipe_name'");
    target.recipe_name = (TextView) finder.castView(view, R.id.recipe_name, "field 'recipe_name'");
    view = finder.findRequiredView(source, R.id.preparation_time, "field 'preparation_time'");
    target.preparation_time = (TextView) finder.castView(view, R.id.preparation_time, "field 'preparation_time'");
    view = finder.findRequiredView(source, R.id.cooking_time, "field 'cooking_time'");
    target.cooking_time = (TextView) finder.castView(view, R.id.cooking_time, "field 'cooking_time'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'total_time'");
    target.total_time = (TextView) finder.castView(view, R.id.total_time, "field 'total_time'");
    // The layout id cardViewCategory maps to the field mCardViewCategory. The id and field names
    // differ here, unlike the other pairs.
    view = finder.findRequiredView(source, R.id.cardViewCategory, "field 'mCardViewCategory'");
    target.mCardViewCategory = (CardView) finder.castView(view, R.id.cardViewCategory, "field 'mCardViewCategory'");
    view = finder.findRequiredView(source, R.id.total_servings, "field 'total_servings'");
    target.total_servings = (TextView) finder.castView(view, R.id.total_servings, "field 'total_servings'");
    view = finder.findRequiredView(source, R.id.recipe_category, "field 'recipe_category'");
    target.recipe_category = (TextView) finder.castView(view, R.id.recipe_category, "field 'recipe_category'");
    view = finder.findRequiredView(source, R.id.directions_layout, "field 'directions_layout'");
    target.directions_layout = (LinearLayout) finder.castView(view, R.id.directions_layout, "field 'directions_layout'");
    view = finder.findRequiredView(source, R.id.ingredients_layout, "field 'ingredients_layout'");
    target.ingredients_layout = (LinearLayout) finder.castView(view, R.id.ingredients_layout, "field 'ingredients_layout'");
  }

  /**
   * Clears exactly the fields bind set, so code that touches them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.confirm_recipe = null;
    target.photo = null;
    target.recipe_name = null;
    target.preparation_time = null;
    target.cooking_time = null;
    target.total_time = null;
    target.mCardViewCategory = null;
    target.total_servings = null;
    target.recipe_category = null;
    target.directions_layout = null;
    target.ingredients_layout = null;
  }
}
