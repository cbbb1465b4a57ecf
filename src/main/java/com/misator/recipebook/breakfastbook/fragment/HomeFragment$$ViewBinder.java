/*
 * Fills HomeFragment's list, error text, error panel and progress-spinner fields from a layout
 * through ButterKnife's Finder, and clears them on unbind.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each id is looked up with findRequiredView, which fails when the id is missing. It is then
     * cast with castView, which fails on a type mismatch. The quoted field name labels either
     * failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_home_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_home_list, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_home_error, "field 'errorMessage'");
        target.errorMessage = (TextView) finder.castView(view, R.id.tv_home_error, "field 'errorMessage'");
        view = (View) finder.findRequiredView(source, R.id.ll_home_error, "field 'errorView'");
        target.errorView = (LinearLayout) finder.castView(view, R.id.ll_home_error, "field 'errorView'");
        view = (View) finder.findRequiredView(source, R.id.pbci_home_progressbar, "field 'loadingProgress'");
        target.loadingProgress = (ProgressBarCircularIndeterminate) finder.castView(view, R.id.pbci_home_progressbar, "field 'loadingProgress'");
    }

    /**
     * Nulls the same four fields that bind set, dropping the fragment's hold on those views.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.errorMessage = null;
        target.errorView = null;
        target.loadingProgress = null;
    }
}
