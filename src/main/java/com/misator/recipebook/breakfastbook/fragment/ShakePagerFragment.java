/*
 * Shows one category page of the shake pager as a grid of items. onCreateView reads the page index
 * from the "position" argument and, when RecipeStatic.shake holds categories, builds a
 * ShakeAdapter over that category's data. The column count depends on orientation and on the
 * isTablet10 and isTablet7 resource flags. The lifecycle overrides only log with the page index.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.adapter.ShakeAdapter;

public class ShakePagerFragment extends Fragment {
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Page index into RecipeStatic.shake, read from the arguments in onCreateView.
     */
    int position;
    public ShakePagerFragment() {
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.w("activity_traker", "onResume - shake_pager_fragment:"+position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.w("activity_traker", "onStart - shake_pager_fragment:"+position);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.w("activity_traker", "onStop - shake_pager_fragment:"+position);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("activity_traker", "onPause - shake_pager_fragment:"+position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shake_pager_item, container, false);
        ButterKnife.bind(this, v);

        // Arguments with a "position" entry must be set before the view is created; without a
        // Bundle getArguments() returns null and this line throws.
        position = getArguments().getInt("position");

        Log.e("Image","Pos : "+position+" "+RecipeStatic.shake.size());


        mRecyclerView.setHasFixedSize(true);
        // isTablet10 is checked before isTablet7, so the larger layout wins. Landscape uses 11, 8
        // or 6 columns and portrait 7, 6 or 4; for example, a phone in portrait gets 4 columns.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 11);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 8);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 6);
            }
        }
        else {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 7);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 6);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 4);
            }
        }
        Log.e("ShakeTest","11111");
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no categories loaded yet, no adapter is set and the grid stays empty. Otherwise
        // position must be below shake.size(), or get throws.
        if (RecipeStatic.shake.size() > 0) {
            Log.e("ShakeTest","2222222 "+RecipeStatic.shake.size());
            mAdapter = new ShakeAdapter(getActivity(), RecipeStatic.shake.get(position).getData());
            Log.e("ShakeTest","3333333 "+RecipeStatic.shake.size());
            mRecyclerView.setAdapter(mAdapter);
            Log.e("ShakeTest","4444444 "+RecipeStatic.shake.size());
        }
        return v;
    }
}
