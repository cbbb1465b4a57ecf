/*
 * Shows a list of submitted recipes as cards in a RecyclerView, each with image, name, update date
 * and approval status. The adapter keeps the list it was given and reads from it by position both
 * when binding and when handling taps. Tapping a card opens UploadRecipeConfirmActivity with that
 * recipe's id and image. The overflow button opens a popup whose delete action sends a request to
 * the recipe-management endpoint and, once the reply arrives, drops the row from the shared list.
 */
package com.misator.recipebook.breakfastbook.RecipeUpload;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.model.MyRecipesResponse;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * Binds MyRecipesResponse entries to card views; the list passed in is the adapter's only source
 * of rows, so removing from it in deleteItem also changes what getItemCount reports.
 */
public class MyRecipesAdapter extends RecyclerView.Adapter<MyRecipesAdapter.RecipeListViewHolder> {

    private static final String TAG = "ShakeNMakeListAdapter";
    /**
     * Base address read once from a string resource at construction; deleteItem appends query
     * parameters to it directly with no separator, so the resource value must already end where a
     * parameter can follow.
     */
    private final String URL;
    private Context context;
    private ArrayList<MyRecipesResponse> myRecipesResponses;

    public MyRecipesAdapter(Context context,ArrayList<MyRecipesResponse> myRecipesResponses) {
        this.context = context;
        this.URL = context.getString(R.string.recipeManageApi);
        this.myRecipesResponses = myRecipesResponses;
    }

    @Override
    public RecipeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_recipes_list_item, parent, false);
        return new RecipeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecipeListViewHolder holder, final int position) {
        // Disk and memory caching are both turned off, so each bind loads the image again rather
        // than reusing a cached copy.
        Glide.with(context).load(myRecipesResponses.get(position).getImage()).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(holder.tile_item_image);

        holder.tile_item_title.setText(myRecipesResponses.get(position).getName());

        String dateText = "Updated on:\n" + myRecipesResponses.get(position).getDate();

        holder.tile_item_date.setText(dateText);

        // Both branches set the text and the colour because holders are recycled; setting only one
        // case would leave a reused row showing the previous recipe's status.
        if (!myRecipesResponses.get(position).getApproved()) {
            holder.tile_item_approval.setText("Awaiting approval");
            holder.tile_item_approval.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.tile_item_approval.setText("Approved");
            holder.tile_item_approval.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    @Override
    public int getItemCount() {
        return myRecipesResponses.size();
    }

    /**
     * Holds the views of one card and handles clicks on both the card and its overflow button
     * through a single listener that switches on the view id.
     */
    class RecipeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView container;
        ImageView tile_item_image;
        TextView tile_item_title;
        TextView tile_item_date, tile_item_approval;
        AppCompatImageButton imageButtonMoreMenu;

        RecipeListViewHolder(View itemView) {
            super(itemView);
            container = (CardView) itemView.findViewById(R.id.container);
            tile_item_image = (ImageView) itemView.findViewById(R.id.tile_item_image);
            tile_item_title = (TextView) itemView.findViewById(R.id.tile_item_title);
            tile_item_date = (TextView) itemView.findViewById(R.id.tile_item_date);
            tile_item_approval = (TextView) itemView.findViewById(R.id.tile_item_approval);
            imageButtonMoreMenu = (AppCompatImageButton) itemView.findViewById(R.id.imageButtonMenuMore);
            container.setOnClickListener(this);
            imageButtonMoreMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // getAdapterPosition gives the row's position at click time, which stays
                    // correct after earlier rows are removed, unlike the position passed when
                    // binding.
                    context.startActivity(UploadRecipeConfirmActivity.getIntent(
                            context,
                            myRecipesResponses.get(getAdapterPosition()).getRecipeId(),
                            myRecipesResponses.get(getAdapterPosition()).getImage()));
                    break;
                case R.id.imageButtonMenuMore:
                    PopupMenu popup = new PopupMenu(context, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_uploaded, popup.getMenu());
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_delete_recipe:
                                    deleteItem(getAdapterPosition());
                                    break;
                            }
                            return false;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Shows a blocking progress dialog, sends the delete request asynchronously with Ion, and
     * changes the list only from the callback once the server replies.
     */
    private void deleteItem(int position) {
        final ProgressDialog deleteDialog = ProgressDialog.show(context, null, context
                .getString(R.string.text_please_wait));

        final int pos = position;

        String recipeId = myRecipesResponses.get(pos)
                .getRecipeId();

        // For example, a recipe id of 42 gives the base address followed by
        // action=delete_recipe&ln=en&itemid=42.
        String url = URL + "action=delete_recipe&ln=en&itemid=" + recipeId;

        Log.e(TAG, "Recipe ID :: " + recipeId);
        Log.e(TAG, "Request URL :: " + url);

        Ion.with(context)
                .load(url)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A non-null exception means the request or the JSON parsing failed; the
                        // dialog is closed and the list is left unchanged.
                        if (e != null) {
                            deleteDialog.dismiss();
                            Toast.makeText(context, context.getString(R.string.ErrorLoading),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            e.printStackTrace();
                            Log.e(TAG, "Error : " + e.getMessage());
                        } else {
                            // Any reply that parses as a JSON object counts as success; its
                            // contents are not read.
                            Toast.makeText(context, context.getString(R.string
                                    .text_recipe_has_been_removed), Toast.LENGTH_SHORT)
                                    .show();
                            deleteDialog.dismiss();
                            // Removes the row at the position captured when the delete started,
                            // then redraws every row, since notifyDataSetChanged does not say
                            // which row went.
                            myRecipesResponses.remove(pos);
                            notifyDataSetChanged();
                        }

                    }
                });
    }

}
