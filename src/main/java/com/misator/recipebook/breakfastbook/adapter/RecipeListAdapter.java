/*
 * Shows a page of recipes in a RecyclerView. Each row gets the recipe name, its total time
 * formatted by Utils.timeToString, up to three hashtag labels and a thumbnail loaded by Glide.
 * ViewHolder handles clicks using the item stored at bind time: a tag opens a recipe list filtered
 * by that tag's value, and anywhere else on the row opens the recipe details with a shared-element
 * transition. Every click is reported to analytics and ends with RecipeStatic.showInterstitialAd.
 * A loading flag, set from outside, shows an indicator on the last row.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeDetailsActivity;
import com.misator.recipebook.breakfastbook.RecipeListActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeList;
import com.misator.recipebook.breakfastbook.model.RecipeListItem;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.Utils;

public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.ViewHolder> {
    private RecipeList mData;
    public Activity activity;
    /**
     * Set through setLaoding and read only when a row binds.
     */
    private boolean ifLoading;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.secondpage_listitem, parent, false);
        // Holders get the activity so their clicks can start activities from it.
        return new ViewHolder(activity, itemView);
    }

    public RecipeListAdapter(Activity activity, RecipeList recipeList) {
        this.activity = activity;
        this.mData = recipeList;
        this.ifLoading = false;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item and position are stored on the holder so that onClick knows which recipe the
        // row shows.
        holder.mData = mData.getList().get(position);
        holder.position = position;

        holder.name.setText(mData.getList().get(position).getName());

        holder.time.setText(Utils.timeToString(mData.getList().get(position).getTotaltime()));


        // Tag 1 shows the category with spaces replaced by underscores, so 'Egg Dishes' gives
        // '#Egg_Dishes'. Spaces become underscores before trim, so a one-space category turns into
        // '_'; that is why '_' also counts as blank, and trim only strips other whitespace.
        try {
            if (mData.getList().get(position).getCategory().replace(" ", "_").trim().equals("") ||
                    mData.getList().get(position).getCategory().replace(" ", "_").trim().equals("_")) {
                holder.tag1.setVisibility(View.GONE);
            } else {
                if (!mData.getList().get(position).getCategory().replace(" ", "_").equals("")) {
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setText("#" + (mData.getList().get(position).getCategory()).replace(" ", "_"));
                }
            }
        } catch (Exception e) {
            holder.tag1.setText("");
            holder.tag1.setVisibility(View.GONE);
        }

        holder.tag1.setLinksClickable(true);
        // Tag 2 is hidden whenever the category is blank, whatever the category list holds.
        // Otherwise it shows the category list in the same way, and it is hidden when that list is
        // empty.
        try {
            if (mData.getList().get(position).getCategory().replace(" ", "_").trim().equals("") ||
                    mData.getList().get(position).getCategory().replace(" ", "_").trim().equals("_")) {
                holder.tag2.setVisibility(View.GONE);
            } else {
                if (!mData.getList().get(position).getCategoryList().replace(" ", "_").equals("")) {
                    holder.tag2.setVisibility(View.VISIBLE);
                    holder.tag2.setText("#" + (mData.getList().get(position).getCategoryList()).replace(" ", "_"));
                } else {
                    holder.tag2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            holder.tag2.setText("");
            holder.tag2.setVisibility(View.GONE);
        }
        holder.tag2.setClickable(true);

        // Tag 3 follows the same rule for the ingredients text and is also hidden when the
        // category is blank.
        try {
            if (mData.getList().get(position).getCategory().replace(" ", "_").trim().equals("") ||
                    mData.getList().get(position).getCategory().replace(" ", "_").trim().equals("_")) {
                holder.tag3.setVisibility(View.GONE);
            } else {
                if (!mData.getList().get(position).getAllIngredients().replace(" ", "_").equals("")) {
                    holder.tag3.setVisibility(View.VISIBLE);
                    holder.tag3.setText("#" + (mData.getList().get(position).getAllIngredients()).replace(" ", "_"));
                } else {
                    holder.tag3.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            holder.tag3.setText("");
            holder.tag3.setVisibility(View.GONE);
        }
        holder.tag3.setClickable(true);

        // Loading with the application context ties the request to the application's lifecycle,
        // not the activity's. The source image is cached on disk, and the memory cache is skipped.
        Glide.with(activity.getApplicationContext())
                .load(mData.getList().get(position).getThumb())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .crossFade()
                .into(holder.image);

        // Only the last row shows the loading indicator
        if (ifLoading && position == getItemCount() - 1) {
            holder.loading.setVisibility(View.VISIBLE);
        } else {
            // Every other row, or every row when not loading, hides the indicator, which also
            // resets recycled holders.
            holder.loading.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag; the indicator changes the next time the last row is bound, so callers
     * must trigger a rebind.
     */
    public void setLaoding(boolean loading) {
        ifLoading = loading;
    }

    @Override
    public int getItemCount() {
        return mData.getList().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_recipelistitem_recipeName)
        public TextView name;
        @Bind(R.id.iv_recipelistitem_recipeImage)
        public ImageView image;
        @Bind(R.id.tv_recipelistitem_prepTime)
        public TextView time;
        @Bind(R.id.tv_recipelistitem_tag1)
        TextView tag1;
        @Bind(R.id.tv_recipelistitem_tag2)
        TextView tag2;
        @Bind(R.id.tv_recipelistitem_tag3)
        TextView tag3;

        @Bind(R.id.ll_recipelistitem_loading)
        LinearLayout loading;

        public RecipeListItem mData;
        int position;
        Activity activity;

        public ViewHolder(Activity activity, View view) {
            super(view);
            // ButterKnife must fill the tag fields before they get listeners; the row root and all
            // three tags share this one listener.
            ButterKnife.bind(this, view);
            this.activity = activity;
            view.setOnClickListener(this);
            tag1.setOnClickListener(this);
            tag2.setOnClickListener(this);
            tag3.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Intent myIntent;
            // Clicks are told apart by view id; the row root matches none of the tags and falls
            // through to the details branch.
            if (v.getId() == tag1.getId()) {
                AnalyticsManager.setCATEGORY("#Tag");
                AnalyticsManager.setACTION(R.string.act_viewrecipe);
                AnalyticsManager.setLABEL(R.string.lb_clicked);
                AnalyticsManager.sendEvent();

                // Unlike the other tags, this intent names an action string rather than a class;
                // the category is both the filter and the title.
                myIntent = new Intent("RecipeListActivity");
                myIntent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, mData.getCategory());
                myIntent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, mData.getCategory());
                activity.startActivity(myIntent);
            } else if (v.getId() == tag2.getId()) {
                AnalyticsManager.setCATEGORY("#Tag");
                AnalyticsManager.setACTION(R.string.act_viewrecipe);
                AnalyticsManager.setLABEL(R.string.lb_clicked);
                AnalyticsManager.sendEvent();

                // The category list is passed as both the filter and the title.
                myIntent = new Intent(activity, RecipeListActivity.class);
                myIntent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, mData.getCategoryList());
                myIntent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, mData.getCategoryList());
                activity.startActivity(myIntent);
            } else if (v.getId() == tag3.getId()) {
                AnalyticsManager.setCATEGORY("#Tag");
                AnalyticsManager.setACTION(R.string.act_viewrecipe);
                AnalyticsManager.setLABEL(R.string.lb_clicked);
                AnalyticsManager.sendEvent();

                myIntent = new Intent(activity, RecipeListActivity.class);
                myIntent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, mData.getAllIngredients());
                myIntent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, mData.getAllIngredients());
                activity.startActivity(myIntent);
            } else {
                // The details screen gets the name, thumbnail url, recipe url and total time as
                // extras.
                myIntent = new Intent(activity, RecipeDetailsActivity.class);
                myIntent.putExtra("item_name", mData.getName());
                myIntent.putExtra("item_image", mData.getThumb());
                myIntent.putExtra("item_url", mData.getUrl());
                myIntent.putExtra("item_time", mData.getTotaltime());

                // The image and name views are shared elements under the transition names 'image'
                // and 'name'.
                Pair<View, String> p1 = Pair.create((View) image, "image");
                Pair<View, String> p2 = Pair.create((View) name, "name");

                AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                AnalyticsManager.setACTION(R.string.act_viewrecipe);
                AnalyticsManager.setLABEL(R.string.lb_clicked);
                AnalyticsManager.sendEvent();

                // On API 16 and above the transition options are passed; older versions start
                // without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity,
                                    p1, p2);
                    activity.startActivity(myIntent, options.toBundle());

                } else {
                    activity.startActivity(myIntent);
                }

            }

            // Runs after every branch, whether a tag or the row was tapped.
            RecipeStatic.showInterstitialAd(activity);
        }
    }
}
