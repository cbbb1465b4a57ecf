/*
 * Binds the eight view fields of ShakeFragment to views in its inflated layout by resource id, and
 * clears them again. bind looks up each id with findRequiredView, which throws when the id is not
 * found, and casts the view to the field's type. The floating action button is not bound here;
 * ShakeFragment looks it up with findViewById. unbind nulls the same eight fields.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class ShakeFragment$$ViewBinder<T extends com.misator.recipebook.breakfastbook.fragment.ShakeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in this fixed order, so a missing id stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_shake_listmain, "field 'mRecyclerViewMain'");
    target.mRecyclerViewMain = finder.castView(view, R.id.rv_shake_listmain, "field 'mRecyclerViewMain'");
    view = finder.findRequiredView(source, R.id.tv_home_heading, "field 'heading'");
    target.heading = finder.castView(view, R.id.tv_home_heading, "field 'heading'");
    view = finder.findRequiredView(source, R.id.iv_home_heading, "field 'headingImage'");
    target.headingImage = finder.castView(view, R.id.iv_home_heading, "field 'headingImage'");
    view = finder.findRequiredView(source, R.id.tv_home_error, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.tv_home_error, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.ll_home_error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.ll_home_error, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.tv_shake_listmain_message, "field 'listMainMessage'");
    target.listMainMessage = finder.castView(view, R.id.tv_shake_listmain_message, "field 'listMainMessage'");
    // The pager and its tab strip are bound here; ShakeFragment later links them with
    // tabsStrip.setViewPager.
    view = finder.findRequiredView(source, R.id.vp_shake_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_shake_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pts_shake_pager_title, "field 'tabsStrip'");
    target.tabsStrip = finder.castView(view, R.id.pts_shake_pager_title, "field 'tabsStrip'");
  }

  /**
   * Sets every field that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.mRecyclerViewMain = null;
    target.heading = null;
    target.headingImage = null;
    target.errorMessage = null;
    target.errorView = null;
    target.listMainMessage = null;
    target.mViewPager = null;
    target.tabsStrip = null;
  }
}
