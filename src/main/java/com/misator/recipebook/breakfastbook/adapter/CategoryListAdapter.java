/*
 * Shows the items of a RecipeCategory as a list of names; tapping one logs an analytics event and
 * opens RecipeListActivity for that item's category id and title. onBindViewHolder gives each
 * holder its RecipeCategoryItem, and the holder's click handler reads it later, so a click acts on
 * the item last bound to that row. Both the item count and the bound data come from
 * category.getRecipecat(), so that list must not change without the adapter being told.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeListActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeCategory;
import com.misator.recipebook.breakfastbook.model.RecipeCategoryItem;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type this adapter produces; onCreateViewHolder throws for any other value.
     */
    private static final int TYPE_ITEM = 1;
    RecipeCategory category;
    Context context;

    public CategoryListAdapter(Context context, RecipeCategory category){
        this.category = category;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_item, parent, false);
            holder = new VHItem(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            // The row text and the stored item come from the same list entry, so the label shown
            // and the data sent on click match.
            RecipeCategoryItem currentItem = category.getRecipecat().get(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.txtName.setText(currentItem.getCategory());
            vhItem.item = currentItem;
        }
    }

    @Override
    public int getItemCount() {
        return category.getRecipecat().size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Both branches return TYPE_ITEM, so position 0 gets the same row layout as every other
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_ITEM;
        return TYPE_ITEM;
    }

    private class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtName;
        RecipeCategoryItem item;

        public VHItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtName = (TextView) itemView.findViewById(R.id.tv_category_item);

        }

        @Override
        public void onClick(View view) {
            Intent rp = new Intent(context, RecipeListActivity.class);

            // The event is filed under the current screen name, with the category name as its
            // label, before the next screen is started.
            AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
            AnalyticsManager.setACTION(R.string.act_categoryitem);
            AnalyticsManager.setLABEL(item.getCategory());
            AnalyticsManager.sendEvent();

            rp.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, item.getCategoryid());
            rp.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, item.getCategory());
            context.startActivity(rp);
            // The interstitial request follows startActivity, so it runs after the list screen has
            // already been asked to open.
            RecipeStatic.showInterstitialAd(context);
        }
    }
}
