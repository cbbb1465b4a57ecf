package com.misator.recipebook.breakfastbook.RecipeUpload;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.misator.recipebook.breakfastbook.BaseActivity;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.fragment.myrecipes.DraftedRecipesFragment;
import com.misator.recipebook.breakfastbook.fragment.myrecipes.UploadedRecipesFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's own recipes in two tabs: those uploaded to the server and the drafts saved on the
 * device. Each tab reloads its list whenever it resumes, so a recipe uploaded or a draft saved
 * from the upload screen started by the fab shows up on return.
 */
public class MyRecipesActivity extends BaseActivity {

    private static final int TAB_UPLOADED = 0;
    private static final int TAB_DRAFTS = 1;

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RecipeStatic.currentActivityContext = this;
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.my_recipes_tabs);
        viewPager = (ViewPager) findViewById(R.id.my_recipes_pager);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.nav_item_myrecipes);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        navigationView.getMenu().findItem(R.id.nav_myrecipes).setChecked(true);

        viewPager.setAdapter(new MyRecipesPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyRecipesActivity.this, UploadRecipe.class));
            }
        });
    }

    @Override
    protected String getActivityName() {
        return RecipeStatic.MY_RECIPES_TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_recipes;
    }

    @Override
    protected void onResume() {
        RecipeStatic.currentActivityContext = this;
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Search does not belong on this screen.
        menu.findItem(R.id.action_search).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Tab 0 holds the uploaded recipes and tab 1 the drafts.
     */
    private class MyRecipesPagerAdapter extends FragmentPagerAdapter {

        MyRecipesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == TAB_DRAFTS) {
                return DraftedRecipesFragment.newInstance();
            }
            return UploadedRecipesFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_UPLOADED ? R.string.my_recipes_tab_uploaded : R.string.my_recipes_tab_drafts);
        }
    }
}
