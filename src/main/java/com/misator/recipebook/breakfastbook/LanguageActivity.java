/*
 * Shows the language screen. It makes the toolbar the action bar with a "Language" title and an up
 * arrow, then places a LanguageFragment in the frg_language_main container. It records itself as
 * the current activity context on both create and resume.
 */
package com.misator.recipebook.breakfastbook;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.fragment.LanguageFragment;

public class LanguageActivity extends BaseActivity {
	public static String TAG = LanguageActivity.class.getSimpleName();
	public static String PAGE_NAME = "Language Page";

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the static context already points to this activity
		// while the base class runs its onCreate.
		RecipeStatic.currentActivityContext = this;
		super.onCreate(savedInstanceState);

		TAG = this.getClass().getSimpleName();
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle("Language");
			ab.setDisplayHomeAsUpEnabled(true);
		}

		// replace removes whatever fragment the container holds. Because savedInstanceState is not
		// checked, a recreated activity swaps any restored fragment for a new instance.
		LanguageFragment  fragmentReplace = LanguageFragment.newInstance(2, R.color.white);
		getSupportFragmentManager().beginTransaction().replace(R.id.frg_language_main, fragmentReplace).commit();

	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_language;
	}

	@Override
	protected void onResume() {
		// Set again on resume, because another screen may have taken the static context while this
		// one was in the background.
		RecipeStatic.currentActivityContext = this;
		super.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
}
