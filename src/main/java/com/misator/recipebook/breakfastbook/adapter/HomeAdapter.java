/*
 * Shows the home screen tiles of a Home model as rows with name and thumbnail, and opens
 * RecipeListActivity for a tile's url and name when it is tapped. onBindViewHolder stores the tile
 * on the holder and the click handler reads it, so a tap uses the data last bound to that row.
 * Each bind also submits the tile to Firebase App Indexing as a note document, so scrolling back
 * over a tile sends the same update again.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeListActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.Home;
import com.misator.recipebook.breakfastbook.model.HomeItems;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    Activity context;
    private Home mData;

    public HomeAdapter(Activity activity, Home mData) {
        this.mData = mData;
        context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item, parent, false);
        return new ViewHolder(context, v);

    }

    @Override
    public void onBindViewHolder(HomeAdapter.ViewHolder holder, final int position) {
        // The holder keeps this tile for onClick; without it, a tap would have no url or name to
        // pass on.
        holder.mData = mData.getTiles().get(position);
        holder.position = position;
        holder.mTextView.setText(mData.getTiles().get(position).getName());

        // The indexed document is named after the tile with " Recipes" added, so a tile named
        // "Pancakes" becomes "Pancakes Recipes", and its url ends with the tile's url.
        Indexable recipe =
                Indexables.noteDigitalDocumentBuilder()
                        .setName(mData.getTiles().get(position).getName() + " Recipes")
                        .setText(mData.getTiles().get(position).getName())
                        .setUrl("http://recipebook.example/indexing/" + mData.getTiles().get(position).getUrl())
                        .build();

        Task<Void> task = FirebaseAppIndex.getInstance().update(recipe);
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops; the complete callback fires on both success and failure.
        task.addOnCompleteListener(context,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("AppIndexing -Hs", task.toString());
                    }
                });
        task.addOnFailureListener(context,
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // getMessage can be null, which Log.e refuses, so it goes in as text.
                        Log.e("AppIndexing -Hf", String.valueOf(e.getMessage()));
                    }
                });
        // Thumbnails are kept on disk as downloaded originals but skip the memory cache, and they
        // cross-fade in when they arrive.
        Glide.with(context.getApplicationContext())
                .load(mData.getTiles().get(position).getThumb())
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mImageView);
    }


    @Override
    public int getItemCount() {
        return mData.getTiles().size();
    }

    /**
     * The class is static, so it holds the activity in its own field rather than reaching it
     * through the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextView;
        public ImageView mImageView;
        int position;
        private HomeItems mData;
        Activity context;


        public ViewHolder(Activity c, View v) {
            super(v);
            this.context = c;
            v.setOnClickListener(this);
            ButterKnife.bind(this, v);
        }


        @Override
        public void onClick(View v) {

            Intent rp = new Intent(context, RecipeListActivity.class);
            // The tile's url goes under the same list key that category rows use for a category
            // id, so RecipeListActivity reads one key whichever screen opened it.
            rp.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, mData.getUrl());
            rp.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, mData.getName());
            AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
            AnalyticsManager.setACTION(R.string.act_categoryitem);

            AnalyticsManager.setLABEL(mData.getName());
            AnalyticsManager.sendEvent();
            context.startActivity(rp);

            // The interstitial request comes after the list screen has been started.
            RecipeStatic.showInterstitialAd(context);


        }

    }
}
