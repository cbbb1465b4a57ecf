/*
 * Builds one row per ingredient of a recipe straight into a given LinearLayout and lets the user
 * put each ingredient on or take it off a shopping list kept in the database. The constructor
 * inflates all rows at once through getView. getView reads the row's ingredient, looks it up with
 * the recipe url as key and shows the added or add icon. The ingredient object rides on the row
 * container's tag, so onClick can recover it, flip its stored state and swap the icon. On adding,
 * onClick also reports an analytics event and shows a snackbar that links to the home page, and
 * getView and onClick each end with RecipeStatic.closeDb().
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misator.recipebook.breakfastbook.HomePageActivity;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeDetails;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngContent;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngValue;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.google.android.material.snackbar.Snackbar;

public class IngredientsListAdapter implements View.OnClickListener {

    /**
     * Recipe whose ingredient list is shown; its title is stored with each ingredient that is
     * added.
     */
    private RecipeDetails mData;
    /**
     * url is the recipe key passed with every database lookup, insert and delete; image is only
     * passed on to the insert.
     */
    private String url, image;
    public Activity activity;
    /**
     * Holds the application context, not the activity; inflation and resource lookups below go
     * through activity instead.
     */
    Context context;


    public IngredientsListAdapter(Activity activity, RecipeDetails recipeList, LinearLayout ll, String url, String image) {
        this.activity = activity;
        this.mData = recipeList;
        this.context = RecipeApplication.getInstance().getApplicationContext();
        this.url = url;
        this.image = image;

        // A null ingredient list adds no rows; otherwise every row is built here, eagerly, in list
        // order.
        if (mData.getIngredients().getValue() != null) {
            for (int i = 0; i < mData.getIngredients().getValue().size(); i++) {
                ll.addView(getView(i));
            }
        }
    }

    public View getView(int position) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.ingredients_listitem, null);
        // Odd positions (1, 3, 5, ...) get the secondary colour, giving alternating stripes; even
        // rows keep the layout's own background.
        if (position % 2 == 1) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.ingredientSecondColor));
        }
        LinearLayout rowContainer = convertView.findViewById(R.id.rv_ingredientlistitem_container);
        TextView nameheading = convertView.findViewById(R.id.tv_ingredientlistitem_name);
        ImageView addicon = convertView.findViewById(R.id.iv_ingredientlistitem_add);

        nameheading.setText(mData.getIngredients().getValue().get(position).getItem());
        // Both logs write at error level for every row that is built.
        Log.e("ShoppingLis*********", mData.getIngredients().getValue().get(position).getItem());
        Log.e("ShoppingLis$$$$$$$$$", mData.getIngredients().getName());
        // Presence is keyed by the recipe url plus the ingredient's item text.
        boolean checkFound = RecipeStatic.getDatabase().isIngredientsPresent(url, mData.getIngredients().getValue().get(position).getItem());
        // The first sub-item, if there is one, is only looked up when the item itself is not in
        // the list
        boolean checkFound2 = !checkFound && !mData.getIngredients().getValue().get(position).getData().getContent().isEmpty() && RecipeStatic.getDatabase().isIngredientsPresent(url,
                mData.getIngredients().getValue().get(position).getData().getContent().get(0).getItem());
        if (checkFound || checkFound2) {
            addicon.setImageDrawable(activity.getResources().getDrawable(R.drawable.added));
        } else {
            addicon.setImageDrawable(activity.getResources().getDrawable(R.drawable.addto));
        }
        // The database is closed after each row's lookups.
        RecipeStatic.closeDb();

        // The tag carries the ingredient to onClick; the listener sits on this container, so the
        // view onClick receives is the container.
        rowContainer.setTag(mData.getIngredients().getValue().get(position));
        rowContainer.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Get the image view
        ImageView addicon = v.findViewById(R.id.iv_ingredientlistitem_add);

        // Get the RecipeDetailsIngValue from tag
        RecipeDetailsIngValue ingValue = (RecipeDetailsIngValue) v.getTag();
        // As in getView, the first sub-item counts when the item name itself is not stored.
        String stored = ingValue.getItem();
        if (!RecipeStatic.getDatabase().isIngredientsPresent(url, stored) && !ingValue.getData().getContent().isEmpty())
            stored = ingValue.getData().getContent().get(0).getItem();
        // Example: item 'milk' is absent and its first sub-item 'skim milk' is present, so stored
        // becomes 'skim milk', checkFound is true and that entry is deleted.
        boolean checkFound = RecipeStatic.getDatabase().isIngredientsPresent(url, stored);
        if (checkFound) {
            addicon.setImageDrawable(activity.getResources().getDrawable(R.drawable.addto));
            // Removal uses the same resolved name that the lookup matched.
            RecipeStatic.getDatabase().deleteIncredents(url, stored);
        } else {
            // Adding is reported under the current screen name with the recipe url as label;
            // removals are not reported.
            AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
            AnalyticsManager.setACTION(R.string.act_addingredient);
            AnalyticsManager.setLABEL(url);
            AnalyticsManager.sendEvent();

            addicon.setImageDrawable(activity.getResources().getDrawable(R.drawable.added));
            // The whole ingredient object is stored with the recipe title, url and image; the
            // final 0 is passed as it is.
            RecipeStatic.getDatabase().insertIncredents(ingValue, mData.getTitle().getValue(), url, image, 0);

            // Get the subcontent
            String str = "";
            for (RecipeDetailsIngContent subContent : ingValue.getData().getContent()) {
                if (!str.equals("")) {
                    str += " / ";
                }
                str += subContent.getItem();
            }
            str = str.equals("") ? ingValue.getItem() : str;

            Snackbar.make(v, str + " " + activity.getResources().getString(R.string.snackbar_add_shoppinglist), Snackbar.LENGTH_SHORT)
                    .setAction(activity.getResources().getString(R.string.snackbar_add_shoppinglist_action), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The snackbar action opens the home page with type 'NAV' and page 3.
                            Intent myIntent = new Intent(activity, HomePageActivity.class);
                            myIntent.putExtra(RecipeStatic.HOME_EXTRA_TYPE, "NAV");
                            myIntent.putExtra(RecipeStatic.HOME_EXTRA_PAGE, 3);
                            activity.startActivity(myIntent);

                        }
                    })
                    .setActionTextColor(ColorStateList.valueOf(Color.RED))
                    .show();
        }
        // Runs after both the remove branch and the add branch.
        RecipeStatic.closeDb();
    }
}
