/*
 * Shows a NumberPicker over the categoryName string array and keeps the category of the shared
 * UploadRecipe.recipeObject in step with it. The picker's value is an index into that array. Each
 * scroll stores the chosen name, onPause stores the current one, and onResume looks up the stored
 * name and selects it again. Views come from onCreateView and are configured in onActivityCreated,
 * so the picker exists before onResume runs.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;

public class RecipeCategory extends Fragment {
    private NumberPicker recipeCategory;
    private String[] recipeCategories = null;

    public static RecipeCategory newInstance() {
        return new RecipeCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recipeCategories = new String[getActivity().getResources().getStringArray(R.array.categoryName).length + 1];
        // Loaded once per fragment instance; every picker value is an index into this array.
        recipeCategories = getActivity().getResources().getStringArray(R.array.categoryName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_category, container, false);
        recipeCategory = (NumberPicker) view.findViewById(R.id.numberPickerRecipeCategory);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recipeCategory.setMinValue(0);
        // Values run from 0 to length - 1 so each one indexes the array; five names give 0..4.
        recipeCategory.setMaxValue(getActivity().getResources().getStringArray(R.array.categoryName).length - 1);
        recipeCategory.setDisplayedValues(getActivity().getResources().getStringArray(R.array.categoryName));
        // Blocks focus on the picker's inner text field, so the value changes only by scrolling
        // and never by typing.
        recipeCategory.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        recipeCategory.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //Store the newly selected category from picker
                UploadRecipe.recipeObject.setRecipeCategory(recipeCategories[newVal]);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores a value even when the user never scrolled; an untouched picker sits at 0, so the
        // first name is saved.
        UploadRecipe.recipeObject.setRecipeCategory(recipeCategories[recipeCategory.getValue()]);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UploadRecipe.recipeObject.getRecipeCategory() != null) {
            // Linear search by exact string; if no name matches, the picker keeps its current
            // value.
            for (int i = 0; i < recipeCategories.length; i++) {
                if (recipeCategories[i].equals(UploadRecipe.recipeObject.getRecipeCategory())) {
                    recipeCategory.setValue(i);
                    break;
                }
            }
        }
    }

    public String getRecipeCategory() {
        // Reads the picker, so it works only after onCreateView has run.
        return recipeCategories[recipeCategory.getValue()];
    }
}
