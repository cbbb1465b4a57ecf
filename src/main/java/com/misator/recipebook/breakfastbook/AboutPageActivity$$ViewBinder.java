/*
 * Binds the About page's views into the activity's fields for ButterKnife. bind lets the base
 * binder run first, then looks up each view by its layout id, casts it to the field's type and
 * stores it. unbind clears the base class's fields first, then nulls every field set here. Each
 * lookup uses findRequiredView, so a layout missing any of these ids makes bind fail, and the
 * quoted field name is what its error message reports.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class AboutPageActivity$$ViewBinder<T extends AboutPageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited bound fields are set before this class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView returns the view as the declared type of the receiving field, here Toolbar; a view
    // of another type fails at this point rather than later.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_about_recipe, "field 'recipeName'");
    target.recipeName = finder.castView(view, R.id.tv_about_recipe, "field 'recipeName'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'recipeVersion'");
    target.recipeVersion = finder.castView(view, R.id.tv_about_version, "field 'recipeVersion'");
    view = finder.findRequiredView(source, R.id.iv_about_recipe, "field 'recipeLogo'");
    target.recipeLogo = finder.castView(view, R.id.iv_about_recipe, "field 'recipeLogo'");
    view = finder.findRequiredView(source, R.id.iv_about_facebook, "field 'facebook'");
    target.facebook = finder.castView(view, R.id.iv_about_facebook, "field 'facebook'");
    view = finder.findRequiredView(source, R.id.iv_about_pinterest, "field 'pinterest'");
    target.pinterest = finder.castView(view, R.id.iv_about_pinterest, "field 'pinterest'");
    view = finder.findRequiredView(source, R.id.iv_about_twitter, "field 'twitter'");
    target.twitter = finder.castView(view, R.id.iv_about_twitter, "field 'twitter'");
    view = finder.findRequiredView(source, R.id.iv_about_google, "field 'google'");
    target.google = finder.castView(view, R.id.iv_about_google, "field 'google'");
    view = finder.findRequiredView(source, R.id.iv_about_tumblr, "field 'tumblr'");
    target.tumblr = finder.castView(view, R.id.iv_about_tumblr, "field 'tumblr'");
    view = finder.findRequiredView(source, R.id.iv_about_instagram, "field 'instagram'");
    target.instagram = finder.castView(view, R.id.iv_about_instagram, "field 'instagram'");
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacy_policy'");
    // privacy_policy is the only button here; every other field is a TextView or ImageView.
    target.privacy_policy = finder.castView(view, R.id.privacy_policy, "field 'privacy_policy'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the references means the activity no longer holds the destroyed layout's views; the
    // fields must not be used after unbind.
    target.toolbar = null;
    target.recipeName = null;
    target.recipeVersion = null;
    target.recipeLogo = null;
    target.facebook = null;
    target.pinterest = null;
    target.twitter = null;
    target.google = null;
    target.tumblr = null;
    target.instagram = null;
    target.privacy_policy = null;
  }
}
