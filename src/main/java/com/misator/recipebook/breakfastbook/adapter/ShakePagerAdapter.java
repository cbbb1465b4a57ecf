/*
 * Builds one pager page per entry of the shared RecipeStatic.shake list. Each page is a new
 * ShakePagerFragment that is told its index through the "position" argument, and the entry's
 * getCat value becomes the tab title. Count and titles read the shared list on every call, so it
 * must be filled before the pager is shown.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.fragment.ShakePagerFragment;

public class ShakePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public ShakePagerAdapter(FragmentManager mgr, Context context) {
        super(mgr);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = new ShakePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public int getCount() {
        return RecipeStatic.shake.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return RecipeStatic.shake.get(position).getCat();
    }
}
