/*
 * Lists recipes saved as drafts, showing each one's picture, name and save date, and lets the user
 * open a draft for editing or delete it. The save date serves as the draft's identifier: it is
 * passed to UploadRecipe, and as a string to RecipebookDB.deleteRecipe. The adapter keeps the list
 * it was given, so a deletion here also removes the entry from the caller's list.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.RecipeObject;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;
import com.misator.recipebook.breakfastbook.database.RecipebookDB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DraftedRecipeAdapter extends RecyclerView.Adapter<DraftedRecipeAdapter.DraftedRecipeViewHolder> {

    private final List<RecipeObject> savedRecipeList;
    /**
     * Formats the save date as year-month-day in the device locale; for example, 86400000 ms shows
     * as 1970-01-02 when the default time zone is UTC.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Context context;

    public DraftedRecipeAdapter(Context context, List<RecipeObject> savedRecipeList) {
        this.context = context;
        this.savedRecipeList = savedRecipeList;
    }

    @Override
    public DraftedRecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.drafted_recipe_list_item, parent, false);

        return new DraftedRecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DraftedRecipeViewHolder holder, int position) {
        // Images are loaded only for a non-blank path. A recycled holder with no path goes back to
        // the add-photo picture.
        if (savedRecipeList.get(position).getImagePath() != null && !savedRecipeList.get(position).getImagePath().trim().equals("")) {
            // No disk or memory caching, so each bind reads the image file again and a picture
            // replaced at the same path shows its new content; a failed load shows the add-photo
            // picture.
            Glide.with(context)
                    .load(savedRecipeList.get(position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.img_addphoto)
                    .into(holder.mImageViewRecipeImage);
        } else {
            // Clearing first stops a pending load from an earlier item from landing in this
            // recycled view after the placeholder is set.
            Glide.clear(holder.mImageViewRecipeImage);
            holder.mImageViewRecipeImage.setImageResource(R.drawable.img_addphoto);
        }
        holder.mRecipeName.setText(savedRecipeList.get(position).getRecipeName());
        // getSavedDate is read as epoch milliseconds.
        holder.mRecipeSavedDate.setText(simpleDateFormat.format(new Date(savedRecipeList.get(position).getSavedDate())));
    }

    @Override
    public int getItemCount() {
        return savedRecipeList.size();
    }

    class DraftedRecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView container;
        private AppCompatImageView mImageViewRecipeImage;
        private AppCompatTextView mRecipeName;
        private AppCompatTextView mRecipeSavedDate;
        private AppCompatImageButton mImageButtonDeleteRecipe;

        /**
         * The card and the delete button both route to the same onClick, which tells them apart by
         * view id.
         */
        DraftedRecipeViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            mImageViewRecipeImage = itemView.findViewById(R.id.tile_item_image);
            mRecipeName = itemView.findViewById(R.id.tile_item_title);
            mRecipeSavedDate = itemView.findViewById(R.id.tile_item_date);
            mImageButtonDeleteRecipe = itemView.findViewById(R.id.imageButtonDeleteItem);

            container.setOnClickListener(this);
            mImageButtonDeleteRecipe.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap before the next layout after a removal finds no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            switch (view.getId()) {
                case R.id.container:
                    Intent intent = new Intent(context, UploadRecipe.class);
                    // The editor is given the draft's save date under the "recipeSavedDate" key.
                    intent.putExtra("recipeSavedDate", savedRecipeList.get(getAdapterPosition()).getSavedDate());
                    context.startActivity(intent);
                    break;
                case R.id.imageButtonDeleteItem:
                    // The database row is deleted first, then the list entry; notifyDataSetChanged
                    // redraws every row because the positions after the removed one shift by one.
                    new RecipebookDB(context).deleteRecipe(String.valueOf(savedRecipeList.get(getAdapterPosition()).getSavedDate()));
                    savedRecipeList.remove(getAdapterPosition());
                    notifyDataSetChanged();
                    Toast.makeText(context, R.string.text_recipe_has_been_removed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
