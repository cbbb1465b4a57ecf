/*
 * Connects the recipe details screen's layout views to the fields of a RecipeDetailsActivity and
 * releases them again. bind looks up each view by resource id in the given source, casts it to the
 * field's declared type and assigns it to the target. unbind later sets each of those fields back
 * to null. The binder is generic over RecipeDetailsActivity and its subclasses, and the two
 * methods must stay in step: each of the 33 fields assigned in bind is cleared in unbind.
 */
package com.misator.recipebook.breakfastbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Writes straight into the activity's package-private fields, which is why it sits in the same
 * package; making any of those fields private would stop this class from compiling.
 */
public class RecipeDetailsActivity$$ViewBinder<T extends RecipeDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The activity calls ButterKnife.bind on itself, so source is that activity and the finder
     * searches its inflated content. Each pair of lines first finds a view, then castView converts
     * it to the field's type. Both steps are required lookups, so one missing id or wrong view
     * class stops the whole bind, and the fields after it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it holds only the most recently found view and is not kept once
        // bind returns.
        View view;
        // Required lookup: if the layout has no view with this id, ButterKnife throws with the
        // quoted field description in the message instead of leaving timeCard null.
        view = finder.findRequiredView(source, R.id.timecard, "field 'timeCard'");
        target.timeCard = finder.castView(view, R.id.timecard, "field 'timeCard'");
        view = finder.findRequiredView(source, R.id.servingscard, "field 'servingsCard'");
        target.servingsCard = finder.castView(view, R.id.servingscard, "field 'servingsCard'");
        view = finder.findRequiredView(source, R.id.fab_recipedetails_favourite, "field 'fab'");
        target.fab = finder.castView(view, R.id.fab_recipedetails_favourite, "field 'fab'");
        view = finder.findRequiredView(source, R.id.backdrop, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.backdrop, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // nutrition_card is filled from the cv_sk_selectedItems id, so the layout's nutrition card
        // must carry exactly that id.
        view = finder.findRequiredView(source, R.id.cv_sk_selectedItems, "field 'nutrition_card'");
        target.nutrition_card = finder.castView(view, R.id.cv_sk_selectedItems, "field 'nutrition_card'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_recipedetails_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_totaltime, "field 'TotalTime'");
        target.TotalTime = finder.castView(view, R.id.tv_recipedetails_totaltime, "field 'TotalTime'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_totaltimevalue, "field 'TotalTimeValue'");
        target.TotalTimeValue = finder.castView(view, R.id.tv_recipedetails_totaltimevalue, "field 'TotalTimeValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_preptime, "field 'PrepTime'");
        target.PrepTime = finder.castView(view, R.id.tv_recipedetails_preptime, "field 'PrepTime'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_preptimevalue, "field 'PrepTimeValue'");
        target.PrepTimeValue = finder.castView(view, R.id.tv_recipedetails_preptimevalue, "field 'PrepTimeValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_cooktime, "field 'CookTime'");
        target.CookTime = finder.castView(view, R.id.tv_recipedetails_cooktime, "field 'CookTime'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_cooktimevalue, "field 'CookTimeValue'");
        target.CookTimeValue = finder.castView(view, R.id.tv_recipedetails_cooktimevalue, "field 'CookTimeValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_servings, "field 'Servings'");
        target.Servings = finder.castView(view, R.id.tv_recipedetails_servings, "field 'Servings'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_servingsvalue, "field 'ServingsValue'");
        target.ServingsValue = finder.castView(view, R.id.tv_recipedetails_servingsvalue, "field 'ServingsValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_ingredients, "field 'ingredientsTitle'");
        target.ingredientsTitle = finder.castView(view, R.id.tv_recipedetails_ingredients, "field 'ingredientsTitle'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_directions, "field 'directionsTitle'");
        target.directionsTitle = finder.castView(view, R.id.tv_recipedetails_directions, "field 'directionsTitle'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_calories, "field 'Calories'");
        target.Calories = finder.castView(view, R.id.tv_recipedetails_calories, "field 'Calories'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_caloriesvalue, "field 'CaloriesValue'");
        target.CaloriesValue = finder.castView(view, R.id.tv_recipedetails_caloriesvalue, "field 'CaloriesValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_protein, "field 'Protein'");
        target.Protein = finder.castView(view, R.id.tv_recipedetails_protein, "field 'Protein'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_proteinvalue, "field 'ProteinValue'");
        target.ProteinValue = finder.castView(view, R.id.tv_recipedetails_proteinvalue, "field 'ProteinValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_carbohydrates, "field 'Carbohydrates'");
        target.Carbohydrates = finder.castView(view, R.id.tv_recipedetails_carbohydrates, "field 'Carbohydrates'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_carbohydratesvalue, "field 'CarbohydratesValue'");
        target.CarbohydratesValue = finder.castView(view, R.id.tv_recipedetails_carbohydratesvalue, "field 'CarbohydratesValue'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_sugar, "field 'Sugar'");
        target.Sugar = finder.castView(view, R.id.tv_recipedetails_sugar, "field 'Sugar'");
        view = finder.findRequiredView(source, R.id.tv_recipedetails_sugarvalue, "field 'SugarValue'");
        target.SugarValue = finder.castView(view, R.id.tv_recipedetails_sugarvalue, "field 'SugarValue'");
        // ingredients and directions are the LinearLayout containers that the list adapters later
        // fill with rows.
        view = finder.findRequiredView(source, R.id.ll_recipedetails_ingredients, "field 'ingredients'");
        target.ingredients = finder.castView(view, R.id.ll_recipedetails_ingredients, "field 'ingredients'");
        view = finder.findRequiredView(source, R.id.ll_recipedetails_directions, "field 'directions'");
        target.directions = finder.castView(view, R.id.ll_recipedetails_directions, "field 'directions'");
        view = finder.findRequiredView(source, R.id.ll_recipedetails_content, "field 'content'");
        target.content = finder.castView(view, R.id.ll_recipedetails_content, "field 'content'");
        // castView must yield a ProgressBarCircularIndeterminate here, so the element with this id
        // in the layout has to be that widget class or a subclass of it.
        view = finder.findRequiredView(source, R.id.pbci_recipedetails_progressbar, "field 'loadingBar'");
        target.loadingBar = finder.castView(view, R.id.pbci_recipedetails_progressbar, "field 'loadingBar'");
        view = finder.findRequiredView(source, R.id.calorieslayout, "field 'calorieslayout'");
        target.calorieslayout = finder.castView(view, R.id.calorieslayout, "field 'calorieslayout'");
        // The id and the field both use the spelling protienlayout; renaming either one means
        // changing the layout id, this line pair and the matching unbind line together.
        view = finder.findRequiredView(source, R.id.protienlayout, "field 'protienlayout'");
        target.protienlayout = finder.castView(view, R.id.protienlayout, "field 'protienlayout'");
        view = finder.findRequiredView(source, R.id.carblayout, "field 'carblayout'");
        target.carblayout = finder.castView(view, R.id.carblayout, "field 'carblayout'");
        view = finder.findRequiredView(source, R.id.sugarlayout, "field 'sugarlayout'");
        target.sugarlayout = finder.castView(view, R.id.sugarlayout, "field 'sugarlayout'");
    }

    /**
     * Drops every view reference that bind set, so the target no longer holds the inflated views.
     * After this, any code that reads these fields gets null, so nothing may touch them on this
     * target until bind runs again.
     */
    @Override public void unbind(T target) {
        target.timeCard = null;
        target.servingsCard = null;
        target.fab = null;
        target.imageView = null;
        target.toolbar = null;
        target.nutrition_card = null;
        target.title = null;
        target.TotalTime = null;
        target.TotalTimeValue = null;
        target.PrepTime = null;
        target.PrepTimeValue = null;
        target.CookTime = null;
        target.CookTimeValue = null;
        target.Servings = null;
        target.ServingsValue = null;
        target.ingredientsTitle = null;
        target.directionsTitle = null;
        target.Calories = null;
        target.CaloriesValue = null;
        target.Protein = null;
        target.ProteinValue = null;
        target.Carbohydrates = null;
        target.CarbohydratesValue = null;
        target.Sugar = null;
        target.SugarValue = null;
        target.ingredients = null;
        target.directions = null;
        target.content = null;
        target.loadingBar = null;
        target.calorieslayout = null;
        target.protienlayout = null;
        target.carblayout = null;
        target.sugarlayout = null;
    }
}
