package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;

/**
 * Page where the user types the preparation time and the cooking time, both in minutes.
 */
public class RecipeTime extends Fragment {
    private AppCompatEditText preparationTime;
    private AppCompatEditText cookingTime;

    public static RecipeTime newInstance() {
        return new RecipeTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_time, container, false);
        preparationTime = (AppCompatEditText) view.findViewById(R.id.editTextPreparationTime);
        cookingTime = (AppCompatEditText) view.findViewById(R.id.editTextCookingTime);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each change is stored at once, so a draft saved from this page holds the times typed.
        preparationTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                UploadRecipe.recipeObject.setPreparationTime(getMinutes(preparationTime));
            }
        });
        cookingTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                UploadRecipe.recipeObject.setCookingTime(getMinutes(cookingTime));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A time of 0 is not set yet, so its field is left empty to show the hint.
        if (UploadRecipe.recipeObject.getPreparationTime() != 0) {
            preparationTime.setText(String.valueOf(UploadRecipe.recipeObject.getPreparationTime()));
        }
        if (UploadRecipe.recipeObject.getCookingTime() != 0) {
            cookingTime.setText(String.valueOf(UploadRecipe.recipeObject.getCookingTime()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UploadRecipe.recipeObject.setPreparationTime(getMinutes(preparationTime));
        UploadRecipe.recipeObject.setCookingTime(getMinutes(cookingTime));
    }

    /**
     * An empty field counts as 0 minutes; the fields take digits only, at most four of them.
     */
    private int getMinutes(AppCompatEditText time) {
        String minutes = time.getText().toString().trim();
        if (minutes.equals("")) {
            return 0;
        }
        return Integer.parseInt(minutes);
    }
}
