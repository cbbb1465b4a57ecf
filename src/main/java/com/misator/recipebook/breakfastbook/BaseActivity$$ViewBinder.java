package com.misator.recipebook.breakfastbook;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

/**
 * Binds the drawer views every screen's binder binds first. Both are optional, so a layout
 * without a drawer leaves them null instead of failing at bind time.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.nav_view, null);
    target.navigationView = (NavigationView) finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findOptionalView(source, R.id.drawer_layout, null);
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  /**
   * Clears the drawer fields so the activity no longer holds those views after unbind.
   */
  @Override public void unbind(T target) {
    target.navigationView = null;
    target.drawerLayout = null;
  }
}
