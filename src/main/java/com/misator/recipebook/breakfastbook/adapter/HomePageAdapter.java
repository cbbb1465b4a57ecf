package com.misator.recipebook.breakfastbook.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.misator.recipebook.breakfastbook.fragment.CategoryFragment;
import com.misator.recipebook.breakfastbook.fragment.FavouriteFragment;
import com.misator.recipebook.breakfastbook.fragment.HomeFragment;
import com.misator.recipebook.breakfastbook.fragment.ShakeFragment;
import com.misator.recipebook.breakfastbook.fragment.ShoppingListFragment;

/**
 * Pages of the home screen, in the order the drawer items and HomePageActivity use: 0 category, 1
 * home, 2 favourite, 3 shopping list, 4 shake.
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;
    private Context mContext;

    public HomePageAdapter(FragmentManager fm, int numOfTabs, Context context) {
        super(fm);
        mNumOfTabs = numOfTabs;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only called when the fragment manager holds no page for this position yet, so a pager
        // given a new adapter of this kind keeps the pages it already made.
        switch (position) {
            case 0:
                return new CategoryFragment();
            case 1:
                return new HomeFragment();
            case 2:
                return new FavouriteFragment();
            case 3:
                return new ShoppingListFragment();
            case 4:
                return new ShakeFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
