/*
 * Lets the user build an ordered list of recipe steps by typing or speaking a step and adding it
 * to a RecyclerView that supports drag reordering. The DirectionsAdapter's list is handed to the
 * shared UploadRecipe.recipeObject on every resume, so edits, deletes and moves in the rows reach
 * the shared recipe directly. onResume rebuilds the rows from any stored steps. onPause stores
 * them again after moving any text still in the input field into the list. Speech recognition is
 * started on the hosting activity, and setSpeechResult is the way to put the recognised text into
 * the field.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.Locale;

public class RecipeDirections extends Fragment implements OnStartDragListener, View.OnClickListener {
    private ItemTouchHelper mItemTouchHelper;
    private DirectionsAdapter mAdapter;
    private AppCompatEditText direction;
    private AppCompatImageButton addDirection;
    private AppCompatImageButton startSpeechInput;

    public static RecipeDirections newInstance() {
        return new RecipeDirections();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_directions, container, false);
        direction = (AppCompatEditText) view.findViewById(R.id.editTextDirection);
        addDirection = (AppCompatImageButton) view.findViewById(R.id.imageButtonAddDirection);
        startSpeechInput = (AppCompatImageButton) view.findViewById(R.id.imageButtonSpeechDirection);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Starts from an empty list; this fragment is the drag listener, so a touch on a row's
        // handle ends up in onStartDrag.
        mAdapter = new DirectionsAdapter(new ArrayList<String>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The callback is built around the adapter, which receives moves and dismissals through
        // ItemTouchHelperAdapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has found the buttons.
        addDirection.setOnClickListener(this);
        startSpeechInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonAddDirection:
                addDirectionsToLayout(direction.getText().toString());
                break;
            case R.id.imageButtonSpeechDirection:
                promptSpeechInput();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UploadRecipe.recipeObject.getDirections() != null && UploadRecipe.recipeObject.getDirections() != null && UploadRecipe.recipeObject.getDirections().size() != 0) {
            // Copies the stored steps before clearItem, because after an earlier resume the stored
            // list may be the adapter's own list, and clearing it first would empty the source.
            ArrayList<String> list = new ArrayList<>(UploadRecipe.recipeObject.getDirections());
            mAdapter.clearItem();
            for (String item : list) {
                // Each entry passes through the blank check and clears the input field, so stored
                // blank steps are dropped.
                addDirectionsToLayout(item);
            }
        }
        // Shared from here on, so a draft saved while this page is open holds the steps shown.
        UploadRecipe.recipeObject.setDirections(mAdapter.getmDirectionList());
    }

    @Override
    public void onPause() {
        super.onPause();
        // getDirections first moves any unsent field text into the list, so a step typed but not
        // added is kept.
        UploadRecipe.recipeObject.setDirections(getDirections());
    }

    private void addDirectionsToLayout(String directionText) {
        // Whitespace-only text is ignored; "   " adds nothing and leaves the field as is.
        if (!directionText.trim().equals("")) {
            if (mAdapter != null) {
                mAdapter.addItem(directionText);
                // Clears the field and keeps focus there, ready for the next step.
                direction.setText(null);
                direction.requestFocus();
            }
        }
    }

    public ArrayList<String> getDirections() {
        if (mAdapter != null) {
            // Calling this has a side effect: pending text is appended and the field is cleared,
            // so a second call does not add it again.
            if (!direction.getText().toString().trim().equals("")) {
                mAdapter.addItem(direction.getText().toString());
                direction.setText("");
            }
            // Returns the adapter's live list, not a copy.
            return mAdapter.getmDirectionList();
        } else {
            return new ArrayList<>();
        }
    }

    private void promptSpeechInput() {
        // Asks for free-form recognition in the device's default locale, with a prompt string
        // shown to the user.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Started on the activity, so the result goes to the activity's onActivityResult under
            // UploadRecipe.REQ_CODE_SPEECH_INPUT; if no recogniser is installed, a toast is shown
            // instead.
            getActivity().startActivityForResult(intent, UploadRecipe.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    public void setSpeechResult(String result) {
        // Replaces the field's text; the step joins the list only when added or when getDirections
        // runs.
        direction.setText(result);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the touched row to ItemTouchHelper so it can be dragged at once.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
