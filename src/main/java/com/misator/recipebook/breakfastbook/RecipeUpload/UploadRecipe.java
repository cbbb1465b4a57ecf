/*
 * Runs a seven-page wizard for entering a recipe, where each page is a fragment in a ViewPager and
 * all pages share the static draft recipeObject. onCreate fills the draft from the intent: an edit
 * passes a serialized recipe, and a stored draft is loaded from RecipebookDB by its saved date. It
 * then builds the pages, the progress dots and the button handlers. Submit checks the draft field
 * by field and jumps to the first page with a gap; otherwise it hands the values to
 * UploadRecipeConfirmActivity and finishes when that screen returns a success code. Back offers to
 * store the draft in the database before leaving.
 */
package com.misator.recipebook.breakfastbook.RecipeUpload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.database.RecipebookDB;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeCategory;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeDirections;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeImage;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeIngredients;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeName;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeServings;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeTime;

import java.util.ArrayList;
import java.util.Calendar;

public class UploadRecipe extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to send a speech-recognition result to the
     * ingredient or direction page.
     */
    public static final int REQ_CODE_SPEECH_INPUT = 10001;
    public static final String KEY_RECIPE_ID = "recipeId";
    /**
     * Extra key for the draft's saved time in milliseconds. A non-zero value means the draft is
     * already a database row, and its string form is the key used to load and delete that row.
     */
    public static final String KEY_RECIPE_SAVED_DATE = "recipeSavedDate";
    public static final String VEG = "veg";
    public static final String VEGAN = "vegan";
    public static final String NON_VEG = "non_veg";
    /**
     * Result codes the confirm screen may send back; either one makes this screen finish.
     * RESULT_CODE_SUCCESS_UPLOAD is also passed as the request code in doSubmit.
     */
    public static final int RESULT_CODE_SUCCESS_EDIT_UPLOAD = 1254;
    public static final int RESULT_CODE_SUCCESS_UPLOAD = 1253;
    public static final String KEY_RECIPE_OBJECT = "recipeObject";
    public static final String KEY_RECIPE_EDIT = "editRecipe";


    private static final String TAG = UploadRecipe.class.getSimpleName();
    /**
     * Held in a static so the step fragments can read and write the same draft; onDestroy replaces
     * it with a fresh object, so nothing carries over to the next time this screen opens. A
     * recreation for a configuration change, such as a rotation, keeps it.
     */
    public static RecipeObject recipeObject = new RecipeObject();

    /**
     * Pages in display order. The indices jumped to in validateCards (0 name, 1 image, 3 time, 4
     * servings, 5 ingredients, 6 directions) rely on this order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private LinearLayout uploadProgressLayout;
    private AppCompatButton nextPage, previousPage, submit;

    /**
     * The page fragments are created with the activity and kept as fields, so validation, submit
     * and the back dialog can query them directly.
     */
    private RecipeName recipeNameFragment = RecipeName.newInstance();
    private RecipeImage recipeImageFragment = RecipeImage.newInstance();
    private RecipeCategory recipeCategoryFragment = RecipeCategory.newInstance();
    private RecipeTime recipeTimeFragment = RecipeTime.newInstance();
    private RecipeServings recipeServingsFragment = RecipeServings.newInstance();
    private RecipeIngredients recipeIngredientsFragment = RecipeIngredients.newInstance();
    private RecipeDirections recipeDirectionsFragment = RecipeDirections.newInstance();

    private AppCompatTextView errorLayout;
    /**
     * The most recently posted hide task, kept so a new error can cancel it before posting its
     * own.
     */
    private Runnable hideError;

    /**
     * Sent to the confirm screen as KEY_RECIPE_EDIT.
     */
    private boolean canEditRecipe = false;
    /**
     * Stays 0 unless the intent supplies a saved date. In onBackPressed it chooses between
     * inserting a new row and replacing the old one.
     */
    private long savedDate = 0l;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout extend behind the system bars; the flags only exist from API 16, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_upload_recipe);

        // Without extras the draft is left as it stands, canEditRecipe stays false and savedDate
        // stays 0, so a later save inserts a new row.
        if (this.getIntent().getExtras() != null) {
            canEditRecipe = this.getIntent().getExtras().getBoolean(KEY_RECIPE_EDIT, false);
            Log.i(TAG, "onCreate: " + (canEditRecipe ? "Edit" : "First Upload"));
            // A missing id becomes the empty string.
            recipeObject.setRecipeId(this.getIntent().getExtras().getString(KEY_RECIPE_ID, ""));
            Log.e(TAG, "Recipe ID :: " + recipeObject.getRecipeId());

            savedDate = this.getIntent().getExtras().getLong(KEY_RECIPE_SAVED_DATE, 0);
            if (canEditRecipe) {
                // In edit mode the whole draft is replaced by the serialized object from the
                // intent, which also overwrites the recipe id set just above; a recreation keeps
                // the draft as it stands.
                if (savedInstanceState == null)
                    recipeObject = (RecipeObject) this.getIntent().getExtras().getSerializable(KEY_RECIPE_OBJECT);
            } else if (savedDate != 0) {
                //SavedDate is not 0 which means it is being loaded from the db
                Log.d(TAG, "Loading Recipe from db");
                RecipebookDB recipebookDB = new RecipebookDB(this);
                if (savedInstanceState == null)
                    recipeObject = recipebookDB.getSavedRecipe(String.valueOf(savedDate));
                try {
                    // A draft loaded from the database counts as an edit only when its id is
                    // non-blank. For example, an id of "  " gives false. A null draft or id throws
                    // the caught NullPointerException and also gives false.
                    canEditRecipe = !recipeObject.getRecipeId().trim().equals("");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    canEditRecipe = false;
                }
            }
        }

        // The order of these adds is the page order and the order of the progress dots.
        fragmentList.add(recipeNameFragment);
        fragmentList.add(recipeImageFragment);
        fragmentList.add(recipeCategoryFragment);
        fragmentList.add(recipeTimeFragment);
        fragmentList.add(recipeServingsFragment);
        fragmentList.add(recipeIngredientsFragment);
        fragmentList.add(recipeDirectionsFragment);


        uploadProgressLayout = findViewById(R.id.linearLayoutUploadProgress);
        mViewPager = findViewById(R.id.viewPagerUpload);
        nextPage = findViewById(R.id.buttonNext);
        previousPage = findViewById(R.id.buttonPrevious);
        errorLayout = findViewById(R.id.errorLayout);
        submit = findViewById(R.id.buttonSubmit);
        // Runs after the layout lookup and after fragmentList is filled, because it sizes the dots
        // from the list.
        setUpProgress();

        UploadRecipeViewPagerAdapter adapter = new UploadRecipeViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);

        nextPage.setOnClickListener(this);
        previousPage.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Keeps the progress dots and buttons in step with the page. Previous is hidden on page 0,
        // and on the last page (index 6 of 7) Next gives way to Submit.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setProgressStatus(position);
                hideKeyBoard();
                if (position == 0) {
                    previousPage.setVisibility(View.GONE);
                } else {
                    previousPage.setVisibility(View.VISIBLE);
                }

                if (position == fragmentList.size() - 1) {
                    nextPage.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                } else {
                    nextPage.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates one dot more than there are pages, 8 for the 7 pages, then marks only the first as
     * reached.
     */
    private void setUpProgress() {
        for (int i = 0; i < fragmentList.size() + 1; i++) {
            View progressView = LayoutInflater.from(UploadRecipe.this).inflate(R.layout.progress_layout, null);
            uploadProgressLayout.addView(progressView);
        }
        setProgressStatus(0);
    }

    /**
     * Marks every dot up to and including currentProgress as selected and the rest as unselected.
     * For example, page 2 gives dots 0 to 2 selected and dots 3 to 7 unselected. It relies on
     * setUpProgress having added fragmentList.size() + 1 children; otherwise getChildAt would
     * return null.
     */
    private void setProgressStatus(int currentProgress) {
        for (int count = 0; count < fragmentList.size() + 1; count++) {
            View view = uploadProgressLayout.getChildAt(count);
            AppCompatImageView imageViewProgress = view.findViewById(R.id.imageViewProgressImage);
            if (count <= currentProgress) {
                imageViewProgress.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.layout_selected));
            } else {
                imageViewProgress.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.layout_unselected));
            }
        }
    }

    /**
     * Called on each page change and before validation.
     */
    private void hideKeyBoard() {
        // Only when a view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // Next and Previous are bounds-checked against the first and last page, so extra taps at
        // either end do nothing.
        switch (v.getId()) {
            case R.id.buttonNext:
                if (mViewPager.getCurrentItem() < (fragmentList.size() - 1)) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                break;
            case R.id.buttonPrevious:
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.buttonSubmit:
                validateCards();
                break;
        }
    }

    /**
     * Checks the draft in page order and stops at the first gap, showing its message and scrolling
     * to that page. Only when every check passes does it call doSubmit. Ingredients and directions
     * are read from their fragments rather than from the draft.
     */
    private void validateCards() {
        hideKeyBoard();
        if (recipeObject.getRecipeName() == null || recipeObject.getRecipeName().trim().equals("")) {
            showError(getString(R.string.error_upload_recipe_title));
            mViewPager.setCurrentItem(0, true);
        } else if (recipeObject.getImagePath() == null || recipeObject.getImagePath().equals("")) {
            showError(getString(R.string.error_upload_recipe_image));
            mViewPager.setCurrentItem(1, true);
        } else if (recipeObject.getPreparationTime() == 0) {
            showError(getString(R.string.error_upload_recipe_preparation));
            mViewPager.setCurrentItem(3, true);
        } else if (recipeObject.getCookingTime() == 0) {
            showError(getString(R.string.error_upload_recipe_cooking));
            mViewPager.setCurrentItem(3, true);
        } else if (recipeObject.getServings() == null || recipeObject.getServings().equals("0")) {
            showError(getString(R.string.error_upload_recipe_servings));
            mViewPager.setCurrentItem(4, true);
        } else if (recipeIngredientsFragment.getIngredients().size() == 0) {
            showError(getString(R.string.error_upload_recipe_ingredient));
            mViewPager.setCurrentItem(5, true);
        } else if (recipeDirectionsFragment.getDirections().size() == 0) {
            showError(getString(R.string.error_upload_recipe_direction));
            mViewPager.setCurrentItem(6, true);
        } else {
            doSubmit();
        }
    }

    /**
     * Passes the draft to the confirm screen as separate extras, with times turned into strings.
     * The id, edit flag and saved date let that screen tell a new recipe from an edit.
     */
    private void doSubmit() {

        String prepTime = String.valueOf(recipeObject.getPreparationTime());
        String cookTime = String.valueOf(recipeObject.getCookingTime());
        // The total is the sum of the two times. For example, preparation 10 and cooking 25 give
        // "35".
        String totalTime = Integer.toString(recipeObject.getPreparationTime() + recipeObject.getCookingTime());

        final Intent intent = new Intent(UploadRecipe.this, UploadRecipeConfirmActivity.class);
        intent.putExtra("recipe_id", recipeObject.getRecipeId());
        intent.putExtra("recipe_name", recipeObject.getRecipeName());
        intent.putExtra("prep_time", prepTime);
        intent.putExtra("cook_time", cookTime);
        intent.putExtra("total_time", totalTime);
        intent.putExtra("servings", String.valueOf(recipeObject.getServings()));
        intent.putExtra("category", recipeObject.getRecipeCategory());
        intent.putExtra("image_path", recipeObject.getImagePath());
        intent.putExtra(KEY_RECIPE_EDIT, canEditRecipe);
        intent.putExtra(KEY_RECIPE_SAVED_DATE, savedDate);
        intent.putStringArrayListExtra("ingredients", recipeIngredientsFragment.getIngredients());
        intent.putStringArrayListExtra("directions", recipeDirectionsFragment.getDirections());
        Log.e(TAG, "Can edit : " + canEditRecipe);
        Log.e(TAG, "Recipe id : " + recipeObject.getRecipeId());
        // The confirm screen's result arrives in onActivityResult, which finishes this screen on
        // either success code.
        startActivityForResult(intent, RESULT_CODE_SUCCESS_UPLOAD);
    }

    /**
     * Sets the message and reveals the error view with a bounds animation on the container, then
     * schedules its removal.
     */
    private void showError(String errorMessage) {
        final LinearLayout recipeUploadContainer = findViewById(R.id.recipeUploadContainer);
        errorLayout.setText(errorMessage);
        // The transition starts before the visibility change so the container animates the error
        // view's appearance.
        TransitionManager.beginDelayedTransition(recipeUploadContainer, new ChangeBounds());
        if (errorLayout.getVisibility() == View.GONE)
            errorLayout.setVisibility(View.VISIBLE);

        // The message hides itself after 5000 ms; a newer error replaces the queued hide.
        errorLayout.removeCallbacks(hideError);
        errorLayout.postDelayed(hideError = new Runnable() {
            @Override
            public void run() {
                TransitionManager.beginDelayedTransition(recipeUploadContainer);
                errorLayout.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request.
        if (resultCode != RESULT_CANCELED)
            if (requestCode == REQ_CODE_SPEECH_INPUT) {
                // Only the first recognition result is used.
                if (resultCode == RESULT_OK && null != data) {
                    final ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    final String speechResult = result.get(0);
                    Log.i(TAG, "onActivityResult: Speech Result : " + speechResult);
                    // The text goes, after a 300 ms delay, to the ingredients page if it is
                    // visible, otherwise to the directions page if that one is visible. If neither
                    // is visible, it is dropped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recipeIngredientsFragment.getUserVisibleHint())
                                recipeIngredientsFragment.setSpeechResult(speechResult);
                            else if (recipeDirectionsFragment.getUserVisibleHint())
                                recipeDirectionsFragment.setSpeechResult(speechResult);
                        }
                    }, 300);

                }
            } else if (resultCode == RESULT_CODE_SUCCESS_UPLOAD || resultCode == RESULT_CODE_SUCCESS_EDIT_UPLOAD) {
                // Either success code from the confirm screen ends the wizard, which returns to
                // the screen below.
                UploadRecipe.this.finish();

            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations())
            recipeObject = new RecipeObject();
    }

    @Override
    public void onBackPressed() {
        // Name and image are read from their fragments before the dialog opens, and the yes
        // handler uses these captured values.
        final String rcpName = recipeNameFragment.getRecipeName();
        final String rcpImage = recipeImageFragment.getRecipeImage();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_save_this_recipe_for_later))
                .setMessage(R.string.text_drafts_will_be_in_my_recipes)
                .setPositiveButton(getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank or null name blocks saving: the title error is shown and the
                        // pager goes back to page 0.
                        if (rcpName != null && !rcpName.trim().equals("")) {
                            // A savedDate of 0 means the draft has no database row yet, so it is
                            // inserted as new.
                            if (savedDate == 0) {
                                Log.e(TAG, "Saving as new recipe");
                                // A null id becomes the empty string; an existing id is kept.
                                UploadRecipe.recipeObject.setRecipeId(UploadRecipe.recipeObject.getRecipeId() != null ? UploadRecipe.recipeObject.getRecipeId() : "");
                                // The current time becomes the new saved date and the row's key.
                                UploadRecipe.recipeObject.setSavedDate(Calendar.getInstance().getTimeInMillis());
                                UploadRecipe.recipeObject.setRecipeName(recipeNameFragment.getRecipeName());
                                UploadRecipe.recipeObject.setImagePath(rcpImage);
                                // The category and servings from the fragments replace the draft's
                                // values only when present, and servings also only when not "0".
                                // On a NullPointerException the draft keeps its value.
                                try {
                                    String category = recipeCategoryFragment.getRecipeCategory();
                                    if (category != null)
                                        UploadRecipe.recipeObject.setRecipeCategory(category);
                                } catch (NullPointerException exception) {
                                    UploadRecipe.recipeObject.setRecipeCategory(UploadRecipe.recipeObject.getRecipeCategory());
                                }
                                // The total time is recomputed from the draft's cooking and
                                // preparation times, for example 25 + 10 = 35.
                                UploadRecipe.recipeObject.setTotalTime(UploadRecipe.recipeObject.getCookingTime() + UploadRecipe.recipeObject.getPreparationTime());
                                try {
                                    String servings = recipeServingsFragment.getServings();
                                    if (servings != null && !servings.equals("0"))
                                        UploadRecipe.recipeObject.setServings(servings);
                                } catch (NullPointerException exception) {
                                    UploadRecipe.recipeObject.setServings(UploadRecipe.recipeObject.getServings());
                                }
                                RecipebookDB db = new RecipebookDB(UploadRecipe.this);
                                db.insertRecipe(UploadRecipe.recipeObject);
                                UploadRecipe.this.finish();
                            } else {
                                // The edit branch fills the draft like the new branch. The
                                // exception is the image path, which stays as the draft holds it
                                // instead of being taken from the image page.
                                Log.e(TAG, "Edited Recipe");
                                RecipebookDB db = new RecipebookDB(UploadRecipe.this);
                                UploadRecipe.recipeObject.setRecipeId(UploadRecipe.recipeObject.getRecipeId() != null ? UploadRecipe.recipeObject.getRecipeId() : "");
                                UploadRecipe.recipeObject.setSavedDate(Calendar.getInstance().getTimeInMillis());
                                UploadRecipe.recipeObject.setRecipeName(recipeNameFragment.getRecipeName());
                                UploadRecipe.recipeObject.setImagePath(UploadRecipe.recipeObject.getImagePath());
                                try {
                                    String category = recipeCategoryFragment.getRecipeCategory();
                                    if (category != null)
                                        UploadRecipe.recipeObject.setRecipeCategory(category);
                                } catch (NullPointerException exception) {
                                    UploadRecipe.recipeObject.setRecipeCategory(UploadRecipe.recipeObject.getRecipeCategory());
                                }
                                UploadRecipe.recipeObject.setTotalTime(UploadRecipe.recipeObject.getCookingTime() + UploadRecipe.recipeObject.getPreparationTime());
                                try {
                                    String servings = recipeServingsFragment.getServings();
                                    if (servings != null && !servings.equals("0"))
                                        UploadRecipe.recipeObject.setServings(servings);
                                } catch (NullPointerException exception) {
                                    UploadRecipe.recipeObject.setServings(UploadRecipe.recipeObject.getServings());
                                }
                                // The old row, keyed by the saved date this screen opened with, is
                                // deleted before the draft is inserted under its new saved date.
                                db.deleteRecipe(String.valueOf(savedDate));
                                db.insertRecipe(UploadRecipe.recipeObject);
                                UploadRecipe.this.finish();
                            }
                        } else {
                            showError(getString(R.string.error_upload_recipe_title));
                            mViewPager.setCurrentItem(0, true);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.action_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No skips saving and runs the default back behaviour.
                        UploadRecipe.super.onBackPressed();
                    }
                })
                .create()
                .show();
    }

    /**
     * Serves the prebuilt page fragments from the shared list by position, so the page count
     * always equals fragmentList.size().
     */
    private class UploadRecipeViewPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<Fragment> fragmentList;

        UploadRecipeViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
