package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;
import com.misator.recipebook.breakfastbook.listeners.TextErrorListener;

/**
 * Page where the user types the recipe name.
 */
public class RecipeName extends Fragment {
    private AppCompatEditText recipeName;
    private TextInputLayout recipeNameLayout;

    public static RecipeName newInstance() {
        return new RecipeName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_name, container, false);
        recipeName = (AppCompatEditText) view.findViewById(R.id.editTextRecipeName);
        recipeNameLayout = (TextInputLayout) view.findViewById(R.id.textInputLayoutRecipeName);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The error shown on the field goes away as soon as something is typed.
        recipeName.addTextChangedListener(new TextErrorListener(recipeName, recipeNameLayout));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UploadRecipe.recipeObject.getRecipeName() != null) {
            recipeName.setText(UploadRecipe.recipeObject.getRecipeName());
            recipeName.setSelection(recipeName.getText().length());
            // A name that is null was never asked for; an empty one means the page was left
            // without a name, so the field says what is missing.
            if (UploadRecipe.recipeObject.getRecipeName().trim().equals("")) {
                recipeNameLayout.setError(getString(R.string.error_upload_recipe_title));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UploadRecipe.recipeObject.setRecipeName(getRecipeName());
    }

    public String getRecipeName() {
        // Before this page has made its view, the name last saved on the recipe object is given.
        if (recipeName != null) {
            return recipeName.getText().toString();
        } else {
            return UploadRecipe.recipeObject.getRecipeName();
        }
    }
}
