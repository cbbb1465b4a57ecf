package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;

/**
 * Page where the user picks how many people the recipe serves from a wheel of numbers.
 */
public class RecipeServings extends Fragment {
    private NumberPicker recipeServings;

    public static RecipeServings newInstance() {
        return new RecipeServings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_servings, container, false);
        recipeServings = (NumberPicker) view.findViewById(R.id.numberPickerRecipeServings);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The wheel starts at 0, which stands for "not chosen" and is refused when the recipe is
        // submitted.
        recipeServings.setMinValue(0);
        recipeServings.setMaxValue(getResources().getInteger(R.integer.upload_servings_max));
        recipeServings.setWrapSelectorWheel(false);
        recipeServings.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        recipeServings.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                UploadRecipe.recipeObject.setServings(String.valueOf(newVal));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Servings are kept as text; text that is not a whole number leaves the wheel where it is.
        if (UploadRecipe.recipeObject.getServings() != null) {
            try {
                recipeServings.setValue(Integer.parseInt(UploadRecipe.recipeObject.getServings().trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UploadRecipe.recipeObject.setServings(getServings());
    }

    public String getServings() {
        return String.valueOf(recipeServings.getValue());
    }
}
