/*
 * Finds the toolbar and floating action button in the source view by resource id, casts each one
 * and assigns it to the activity's fields. This runs after the parent binder has bound its own
 * fields. Unbind runs the parent first and then clears the same two fields.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VoiceSearchActivity$$ViewBinder<T extends VoiceSearchActivity> extends BaseActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails if the id is absent, so the layout must contain both views.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
		target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.toolbar = null;
		target.fab = null;
	}
}
