package com.misator.recipebook.breakfastbook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.vending.billing.util.IabHelper;
import com.misator.recipebook.breakfastbook.RecipeUpload.MyRecipesActivity;
import com.misator.recipebook.breakfastbook.bookmark.BookmarkActivity;
import com.misator.recipebook.breakfastbook.feeds.FeedsActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Common base of the drawer screens. It inflates the layout named by getLayoutResId, binds the
 * optional drawer views, runs the drawer items, the search item of the options menu and the rate-us
 * prompt. On the home screen mViewPager is the home pager, so the page items switch pages there;
 * every other screen opens home on that page.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Home pager page of each page item, in the order of the drawer menus and of HomePageActivity.
     */
    private static final int PAGE_HOME = 1;
    private static final int PAGE_FAVOURITE = 2;
    private static final int PAGE_SHOPPING = 3;
    private static final int PAGE_SHAKE = 4;

    /**
     * Bound by the view binder; both are null on a layout without a drawer.
     */
    protected NavigationView navigationView;
    protected DrawerLayout drawerLayout;

    /**
     * Set by HomePageActivity to its pager; null on every other screen.
     */
    protected ViewPager mViewPager;

    /**
     * This screen, for the helpers that take the current activity as their context.
     */
    protected Activity activity;

    /**
     * In-app billing helper; released by the screen that set it up.
     */
    protected IabHelper mHelper;

    protected abstract int getLayoutResId();

    /**
     * The simple class name of the screen, so the drawer does not open the screen it is already
     * on.
     */
    protected abstract String getActivityName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutResId());
        // Binds navigationView and drawerLayout, and the subclass fields when the subclass has a
        // binder of its own.
        ButterKnife.bind(this);

        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                    return onDrawerItemSelected(item.getItemId());
                }
            });
        }
    }

    /**
     * Runs one drawer item, in the order of the drawer menus; the sign-out item exists only in the
     * signed-in menu.
     */
    private boolean onDrawerItemSelected(int id) {
        switch (id) {
            case R.id.nav_home:
                showHomePage(PAGE_HOME);
                return true;
            case R.id.nav_favourite:
                showHomePage(PAGE_FAVOURITE);
                return true;
            case R.id.nav_shopping:
                showHomePage(PAGE_SHOPPING);
                return true;
            case R.id.nav_shake:
                showHomePage(PAGE_SHAKE);
                return true;
            case R.id.nav_myrecipes:
                openScreen(MyRecipesActivity.class);
                return true;
            case R.id.nav_feeds:
                openScreen(FeedsActivity.class);
                return true;
            case R.id.nav_bookmarks:
                startActivity(BookmarkActivity.getIntent(this));
                return true;
            case R.id.nav_language:
                openScreen(LanguageActivity.class);
                return true;
            case R.id.nav_about:
                openScreen(AboutPageActivity.class);
                return true;
            case R.id.nav_ourapps:
                openScreen(OurAppsActivity.class);
                return true;
            case R.id.nav_signin:
                openScreen(SignInActivity.class);
                return true;
            case R.id.logout_view:
                signOut();
                return true;
            case R.id.nav_rateus:
                RateUs();
                return true;
            default:
                return false;
        }
    }

    /**
     * On the home screen the pager moves to the page. Elsewhere home is opened with the "NAV" type
     * and the page index, which HomePageActivity reads in onCreate; CLEAR_TOP brings back the home
     * screen below this one as a new instance, so its onCreate runs with these extras.
     */
    private void showHomePage(int page) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(page);
        } else {
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra(RecipeStatic.HOME_EXTRA_TYPE, "NAV");
            intent.putExtra(RecipeStatic.HOME_EXTRA_PAGE, page);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Starts the screen unless it is the one already showing.
     */
    private void openScreen(Class<? extends Activity> screen) {
        if (!screen.getSimpleName().equals(getActivityName())) {
            startActivity(new Intent(this, screen));
        }
    }

    /**
     * Forgets the signed-in account by clearing the login preferences, then lets the screens that
     * show the account in their drawer header redraw it.
     */
    private void signOut() {
        getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE).edit().clear().apply();

        if (this instanceof HomePageActivity) {
            ((HomePageActivity) this).checkLoginAndChangeUI();
        } else if (this instanceof RecipeListActivity) {
            ((RecipeListActivity) this).checkLoginAndChangeUI();
        }
    }

    /**
     * Asks for a store rating. Rating opens this app's store page and, like "never", stops the
     * prompt for good; "later" leaves the launch counter running, so it comes again after the next
     * five starts.
     */
    public void RateUs() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecipeApplication.neverRateUs();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_us_later, null)
                .setNegativeButton(R.string.rate_us_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecipeApplication.neverRateUs();
                    }
                })
                .show();
    }

    /**
     * Every screen gets the search item; a submitted search opens the recipe list in text mode,
     * with the typed words as both the query and the title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                String words = query.trim();
                if (words.equals("")) {
                    return true;
                }
                searchItem.collapseActionView();

                Intent intent = new Intent(BaseActivity.this, RecipeListActivity.class);
                intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, words);
                intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, words);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    /**
     * The home button opens the drawer on screens that have one and goes back on the others.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout != null) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes an open drawer; on the last screen of the task it exits only when pressed
     * twice (RecipeStatic.onExit).
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (RecipeStatic.onExit(this)) {
            super.onBackPressed();
        }
    }
}
