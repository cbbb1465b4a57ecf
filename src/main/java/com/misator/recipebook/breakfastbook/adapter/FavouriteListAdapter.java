/*
 * Shows the user's favourite recipes as rows with name, total time and thumbnail. Tapping a row
 * opens RecipeDetailsActivity with the recipe's name, image, url and time. A long-press opens a
 * context menu whose first item removes the favourite. The adapter and every ViewHolder share the
 * same RecipeList object, so a removal done inside a holder changes the list the adapter counts
 * and binds from. A removal updates the local database and, when the device is online and the user
 * is logged in, also tells the server through updateFav.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeDetailsActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeList;
import com.misator.recipebook.breakfastbook.model.RecipeListItem;
import com.misator.recipebook.breakfastbook.parseJSON.AddonResponse;
import com.misator.recipebook.breakfastbook.parseJSON.FavDataItems;
import com.misator.recipebook.breakfastbook.parseJSON.FavoriteJsonModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.ViewHolder> {

    public Activity activity;

    private RecipeList mData;

    public FavouriteListAdapter(Activity activity, RecipeList mData) {
        this.activity = activity;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourite_listitem, parent, false);
        // Passing mData lets the holder read and remove entries without going back through the
        // adapter.
        return new ViewHolder(activity, v, mData);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.name.setText(mData.getList().get(position).getName());
        // Total time is shown through Utils.timeToString rather than as the raw value.
        holder.time.setText(Utils.timeToString(mData.getList().get(position).getTotaltime()));
        // The application context ties the load to the app rather than to this activity; SOURCE
        // keeps the downloaded original on disk, while nothing is kept in memory.
        Glide.with(activity.getApplicationContext())
                .load(mData.getList().get(position).getThumb())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
    }


    @Override
    public int getItemCount() {
        return mData.getList().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        public TextView name;
        public ImageView image;
        public TextView time;

        private RecipeList mData;
        Activity activity;

        public ViewHolder(Activity activity, View v, RecipeList mData) {
            super(v);
            this.mData = mData;
            this.activity = activity;
            v.setOnClickListener(this);
            // Binding fills name, image and time from the row view, and both onClick and
            // onBindViewHolder rely on them being set.
            ButterKnife.bind(this, v);

            v.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {

            Intent p = new Intent(activity, RecipeDetailsActivity.class);
            // Each extra reads getAdapterPosition afresh; all four refer to the same entry as long
            // as the list does not change during the click.
            p.putExtra("item_name", mData.getList().get(getAdapterPosition()).getName());
            p.putExtra("item_image", mData.getList().get(getAdapterPosition()).getThumb());
            p.putExtra("item_url", mData.getList().get(getAdapterPosition()).getUrl());
            p.putExtra("item_time", mData.getList().get(getAdapterPosition()).getTotaltime());
            // The names "image" and "name" pair these views with views of the same transition
            // names on the detail screen for the shared-element animation.
            Pair<View, String> imagePair = Pair.create((View) image, "image");
            Pair<View, String> namePair = Pair.create((View) name, "name");
            AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
            AnalyticsManager.setACTION(R.string.act_viewrecipe);
            AnalyticsManager.setLABEL(R.string.lb_clicked);
            AnalyticsManager.sendEvent();

            // Scene transitions are requested only on API 16 and above; older versions start the
            // activity without them.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(activity, imagePair, namePair);
                activity.startActivity(p, options.toBundle());
            } else {
                activity.startActivity(p);
            }

            RecipeStatic.showInterstitialAd(activity);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            activity.getMenuInflater().inflate(R.menu.favorite_context_menu, contextMenu);
            // Only the menu's first item gets a listener, so it is the only item that triggers
            // removal.
            contextMenu.getItem(0).setOnMenuItemClickListener(this);

        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {


            // Removal runs only if the url is still a stored favourite; otherwise the click is
            // consumed and nothing changes.
            if (RecipeStatic.getDatabase().isFavorite(mData.getList().get(getAdapterPosition()).getUrl())) {
                // The server request is sent before the local row is deleted, with the same url as
                // its key.
                updateFav("delete", mData.getList().get(getAdapterPosition()).getUrl());
                RecipeStatic.getDatabase().deleteFavourite(mData.getList().get(getAdapterPosition()).getUrl());
                // the adapter position is no longer available once the removal has been notified
                int position = getAdapterPosition();
                mData.getList().remove(position);
                notifyItemRemoved(position);
                // Rows from the removed position onward are rebound, since each now sits one
                // position earlier; for example, removing index 2 of 5 leaves indexes 2 and 3 to
                // refresh.
                notifyItemRangeChanged(position, mData.getList().size());

            }


            // Returning true marks the menu click as handled.
            return true;
        }

        /**
         * Sends a one-item favlist request for the url with the given method ("delete" from
         * onMenuItemClick), using the stored LoginToken; nothing is sent without a connection or
         * when the user is not logged in.
         */
        void updateFav(final String method, final String url) {
            if (NetConnection.hasConnection(activity) && Utils.getLoginStatus(activity)) {
                SharedPreferences preferences = activity.getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);
                FavoriteJsonModel favoriteJsonModel = new FavoriteJsonModel();
                FavDataItems[] dataItems = new FavDataItems[1];
                dataItems[0] = new FavDataItems();
                dataItems[0].setItemid(url);
                favoriteJsonModel.
                        setType("favlist");
                favoriteJsonModel.setMethod(method);
                favoriteJsonModel.setUserappid(preferences.getString("LoginToken", ""));
                favoriteJsonModel.setData(dataItems);
                // The model's toString output is the JSON text sent as the json query parameter.
                String json = favoriteJsonModel.toString();
                Log.e("JSON", json);
                Ion.with(RecipeStatic.currentActivityContext)
                        .load(activity.getResources().getString(R.string.userAddonApi))
                        .addQuery("json", json)
                        .as(new TypeToken<AddonResponse>() {
                        })
                        .setCallback(new FutureCallback<AddonResponse>() {
                            @Override
                            public void onCompleted(Exception e, AddonResponse result) {
                                // A successful request that is not a delete marks the favourite as
                                // backed up (status 1); a failed request leaves the local status
                                // unchanged.
                                if (e == null && !method.equals("delete"))
                                    RecipeStatic.getDatabase().updateFavBackupStatus(1, url);
                            }
                        });
            }
        }
    }
}
