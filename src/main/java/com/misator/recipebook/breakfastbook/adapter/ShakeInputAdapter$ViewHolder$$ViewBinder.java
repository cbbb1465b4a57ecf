/*
 * Finds the title text view and the remove button inside a shake input row and stores them in the
 * holder's mTextView and removeButton fields. unbind sets both back to null so the holder no
 * longer keeps the row's views.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;

public class ShakeInputAdapter$ViewHolder$$ViewBinder<T extends ShakeInputAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_shake_item_input_title, "field 'mTextView'");
		target.mTextView = finder.castView(view, R.id.tv_shake_item_input_title, "field 'mTextView'");
		view = finder.findRequiredView(source, R.id.tv_shake_item_removebutton, "field 'removeButton'");
		target.removeButton = finder.castView(view, R.id.tv_shake_item_removebutton, "field 'removeButton'");
	}

	@Override
	public void unbind(T target) {
		target.mTextView = null;
		target.removeButton = null;
	}
}
