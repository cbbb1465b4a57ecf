/*
 * Binds ShakePagerFragment's one RecyclerView field by resource id, throwing when the id is not
 * found, and nulls it again on unbind.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class ShakePagerFragment$$ViewBinder<T extends com.misator.recipebook.breakfastbook.fragment.ShakePagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_shake_pager_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_shake_pager_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
