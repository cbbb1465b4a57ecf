/*
 * Lists saved draft recipes read from RecipebookDB in a grid. Views are looked up in onCreateView,
 * and the grid layout manager is set in onActivityCreated. On every onResume, getDraftedRecipes
 * rereads the database and either shows the grid with a new adapter or shows the empty layout.
 */
package com.misator.recipebook.breakfastbook.fragment.myrecipes;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.RecipeObject;
import com.misator.recipebook.breakfastbook.adapter.DraftedRecipeAdapter;
import com.misator.recipebook.breakfastbook.database.RecipebookDB;

import java.util.ArrayList;
import java.util.List;

public class DraftedRecipesFragment extends Fragment {

    private static final String TAG = DraftedRecipesFragment.class.getSimpleName();
    private RecyclerView recyclerViewDraftedRecipes;
    private GridLayoutManager mLayoutManager;
    private FrameLayout emptyLayout;
    /**
     * Replaced by the database result on each getDraftedRecipes call.
     */
    private List<RecipeObject> savedRecipeList=new ArrayList<>();

    public static DraftedRecipesFragment newInstance() {
        return new DraftedRecipesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_drafted_recipes, container, false);
        recyclerViewDraftedRecipes=(RecyclerView)rootView.findViewById(R.id.recyclerViewDraftedRecipes);
        emptyLayout=(FrameLayout)rootView.findViewById(R.id.emptyLayoutDraft);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Landscape uses 7, 5 or 3 columns for 10-inch, 7-inch and other screens; portrait uses 5,
        // 4 or 2. isTablet10 is tested first, so it wins if both flags are true.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.isTablet10))
                mLayoutManager = new GridLayoutManager(getActivity(),7);
            else if (getResources().getBoolean(R.bool.isTablet7))
                mLayoutManager = new GridLayoutManager(getActivity(),5);

            else
                mLayoutManager = new GridLayoutManager(getActivity(),3);
        } else {
            if (getResources().getBoolean(R.bool.isTablet10))
                mLayoutManager = new GridLayoutManager(getActivity(),5);
            else if (getResources().getBoolean(R.bool.isTablet7))
                mLayoutManager = new GridLayoutManager(getActivity(),4);
            else
                mLayoutManager = new GridLayoutManager(getActivity(),2);
        }
        recyclerViewDraftedRecipes.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();

        getDraftedRecipes();
    }

    /**
     * Opens a new RecipebookDB and builds a new adapter on each call, so each resume shows a fresh
     * snapshot of the drafts.
     */
    public void getDraftedRecipes(){

        RecipebookDB db = new RecipebookDB(getActivity());
        savedRecipeList = db.getSavedRecipeList();

        for(RecipeObject recipeObject:savedRecipeList){
            Log.i(TAG,"Recipe name : "+recipeObject.getRecipeName());
            Log.i(TAG,"Recipe id : "+recipeObject.getRecipeId());
        }
        // The size test reads the saved list from the database a second time instead of using
        // savedRecipeList, so the visibility choice rests on that second read.
        if (db.getSavedRecipeList().size() > 0) {

            emptyLayout.setVisibility(View.GONE);
            recyclerViewDraftedRecipes.setVisibility(View.VISIBLE);

            DraftedRecipeAdapter draftedRecipeAdapter=new DraftedRecipeAdapter(getActivity(),savedRecipeList);
            recyclerViewDraftedRecipes.setAdapter(draftedRecipeAdapter);
        } else {

            emptyLayout.setVisibility(View.VISIBLE);
            recyclerViewDraftedRecipes.setVisibility(View.GONE);
        }
    }
}
