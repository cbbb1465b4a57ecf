package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;
import com.misator.recipebook.breakfastbook.listeners.OnStartDragListener;
import com.misator.recipebook.breakfastbook.utility.Utils;

import java.util.ArrayList;

/**
 * Page where recipe ingredients are typed or spoken and shown as a list that can be edited,
 * reordered by dragging and cleared row by row.
 */
public class RecipeIngredients extends Fragment implements OnStartDragListener, View.OnClickListener {
    private ItemTouchHelper mItemTouchHelper;
    // The ingredient rows are edited the same way as the direction rows, so the directions adapter
    // serves both pages.
    private DirectionsAdapter mAdapter;
    private AppCompatEditText ingredient;
    private AppCompatImageButton addIngredient;
    private AppCompatImageButton startSpeechInput;

    public static RecipeIngredients newInstance() {
        return new RecipeIngredients();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_ingredients, container, false);
        ingredient = (AppCompatEditText) view.findViewById(R.id.editTextIngredient);
        addIngredient = (AppCompatImageButton) view.findViewById(R.id.imageButtonAddIngredient);
        startSpeechInput = (AppCompatImageButton) view.findViewById(R.id.imageButtonSpeechIngredient);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The adapter starts with an empty list; onResume fills it again from the shared recipe
        // object.
        mAdapter = new DirectionsAdapter(new ArrayList<String>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addIngredient.setOnClickListener(this);
        startSpeechInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonAddIngredient:
                addIngredientsToLayout(ingredient.getText().toString());
                break;
            case R.id.imageButtonSpeechIngredient:
                // The recogniser answers the activity, which hands the text back through
                // setSpeechResult while this page is the one shown.
                Utils.promptSpeechInput(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UploadRecipe.recipeObject.getIngredients() != null && UploadRecipe.recipeObject.getIngredients().size() != 0) {
            // The saved list is copied first, because it may be the adapter's own list that
            // clearItem empties.
            ArrayList<String> list = new ArrayList<>(UploadRecipe.recipeObject.getIngredients());
            mAdapter.clearItem();
            for (String item : list) {
                addIngredientsToLayout(item);
            }
        }
        // The recipe object shares the adapter's list from here on, so a draft saved while this
        // page is still open holds the rows shown.
        UploadRecipe.recipeObject.setIngredients(mAdapter.getmDirectionList());
    }

    @Override
    public void onPause() {
        super.onPause();
        // getIngredients also adds any unsubmitted text in the input box before the list is saved.
        UploadRecipe.recipeObject.setIngredients(getIngredients());
    }

    private void addIngredientsToLayout(String ingredientText) {
        // Blank or whitespace-only text is ignored, so empty rows are never added to the list.
        if (!ingredientText.trim().equals("")) {
            if (mAdapter != null) {
                mAdapter.addItem(ingredientText);
                ingredient.setText(null);
                ingredient.requestFocus();
            }
        }
    }

    public ArrayList<String> getIngredients() {
        if (mAdapter != null) {
            if (!ingredient.getText().toString().trim().equals("")) {
                mAdapter.addItem(ingredient.getText().toString());
                ingredient.setText("");
            }
            return mAdapter.getmDirectionList();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The recognised text is put in the input box, where the user can correct it before pressing
     * add.
     */
    public void setSpeechResult(String result) {
        ingredient.setText(result);
        ingredient.setSelection(ingredient.getText().length());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
