/*
 * Finds the sub-item container and the card toolbar inside a shopping list row and stores them in
 * the holder's subList and toolbar fields, reporting the quoted field name if an id is missing.
 * unbind nulls both so the holder drops those views.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class ShoppingListAdapter$ViewHolder$$ViewBinder<T extends ShoppingListAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_shopeitem_subitemlist, "field 'subList'");
		target.subList = finder.castView(view, R.id.ll_shopeitem_subitemlist, "field 'subList'");
		view = finder.findRequiredView(source, R.id.card_toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.card_toolbar, "field 'toolbar'");
	}

	@Override
	public void unbind(T target) {
		target.subList = null;
		target.toolbar = null;
	}
}
