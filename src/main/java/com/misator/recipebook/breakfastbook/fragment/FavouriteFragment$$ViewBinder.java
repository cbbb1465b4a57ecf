/*
 * Fills FavouriteFragment's six view fields from a layout through ButterKnife's Finder, and clears
 * them again on unbind. ButterKnife.bind(this, rootView) in FavouriteFragment.onCreateView leads
 * here, with the fragment as target and the inflated view as source.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class FavouriteFragment$$ViewBinder<T extends FavouriteFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is a look-up followed by a cast. findRequiredView fails if the id is absent from
     * source, and castView fails if the view is not of the field's type. The quoted field name
     * labels either error. The ids carry a home prefix, so fragment_favourite must declare those
     * same ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_home_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_home_list, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_home_heading, "field 'heading'");
        target.heading = (TextView) finder.castView(view, R.id.tv_home_heading, "field 'heading'");
        view = (View) finder.findRequiredView(source, R.id.iv_home_heading, "field 'headingImage'");
        target.headingImage = (ImageView) finder.castView(view, R.id.iv_home_heading, "field 'headingImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_home_error, "field 'errorMessage'");
        target.errorMessage = (TextView) finder.castView(view, R.id.tv_home_error, "field 'errorMessage'");
        view = (View) finder.findRequiredView(source, R.id.ll_home_error, "field 'errorView'");
        target.errorView = (LinearLayout) finder.castView(view, R.id.ll_home_error, "field 'errorView'");
        view = (View) finder.findRequiredView(source, R.id.iv_home_error, "field 'errorImage'");
        target.errorImage = (ImageView) finder.castView(view, R.id.iv_home_error, "field 'errorImage'");
    }

    /**
     * Nulls every field that bind set, so afterwards the fragment holds no reference to those
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.heading = null;
        target.headingImage = null;
        target.errorMessage = null;
        target.errorView = null;
        target.errorImage = null;
    }
}
