/*
 * Fills a dish card's LinearLayout with one inflated row per ingredient, without RecyclerView
 * recycling, and toggles an ingredient's purchased state when its row is tapped. Each row carries
 * its ingredient index as its view tag, and the single click handler uses that tag to find the
 * ingredient in the dish model. Tapping an unpurchased row saves the change and restyles the row
 * in place. Tapping a purchased row opens a dialog to delete the ingredient, which reloads the
 * outer ShoppingListAdapter, or to unpurchase it in place.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.model.ShoppingListIngredient;

public class ShoppingSubListAdapter implements View.OnClickListener {

    private ShoppingListDish mData;
    public Activity activity;
    private ShoppingListAdapter adapter;
    private LinearLayout mView;

    public ShoppingSubListAdapter(Activity context, ShoppingListDish data, LinearLayout view, ShoppingListAdapter shoppingListAdapter) {

        activity = context;
        mData = data;
        mView = view;
        adapter = shoppingListAdapter;
        // The layout belongs to a recycled card holder, so the old rows are cleared first. Without
        // this, each rebind would append another set of rows.
        mView.removeAllViews();

        for (int i = 0; i < mData.getIngredients().size(); i++) {
            mView.addView(getView(i));
        }
    }

    public View getView(int position) {

        View mView;
        TextView pText;
        ImageView pImage;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.shop_subitemlist, null);

        pText = (TextView) mView.findViewById(R.id.tv_shopingsublist_items);
        pImage = (ImageView) mView.findViewById(R.id.iv_shopingsublist_image);

        pText.setText(mData.getIngredients().get(position).getIngredients());

        // Purchased rows get the shon image, struck-through text and the purchased colour. Other
        // rows get shoff, the normal colour and the strike flag cleared. OR-ing sets only the
        // strike bit and AND-ing with its complement clears only that bit, so every other paint
        // flag is kept.
        if (mData.getIngredients().get(position).isPurchased()) {

            pImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shon));

            pText.setPaintFlags(pText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            pText.setTextColor(activity.getResources().getColor(R.color.ShoppingListTextPurchasedColor));
        } else {

            pImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shoff));

            pText.setPaintFlags(pText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            pText.setTextColor(activity.getResources().getColor(R.color.ShoppingListTextColor));
        }

        // The index matches the ingredient list only as it was when the rows were built. A reload
        // of the outer adapter rebuilds the rows with fresh indexes.
        mView.setTag(position);

        mView.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onClick(View v) {


        ImageView mImage = (ImageView) v.findViewById(R.id.iv_shopingsublist_image);
        TextView mText = (TextView) v.findViewById(R.id.tv_shopingsublist_items);

        // The cast unboxes the Integer tag that getView set.
        final int position = (int) v.getTag();

        if (mData.getIngredients().get(position).isPurchased()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("Are you sure you want to delete this Ingredient?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes this single ingredient in the database by dish url and ingredient
                    // item. It then refills the outer adapter's shared list in place and refreshes
                    // every card, which rebuilds these rows.
                    RecipeStatic.getDatabase().deleteIncredents(mData.getDishUrl(), mData.getIngredients().get(position).getIngredientsItem());
                    adapter.getData().removeAll(adapter.getData());
                    adapter.getData().addAll(RecipeStatic.getDatabase().getAllIncredents());
                    adapter.notifyDataSetChanged();
                }
            });
            builder.setNeutralButton("Un Purchase", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The database is toggled first, then the model flag is flipped to match. This
                    // branch only runs for a purchased row, so the row is restyled straight to the
                    // unpurchased look.
                    RecipeStatic.getDatabase().toggleIncridentsPurchase(mData.getDishUrl(), mData.getIngredients().get(position).getIngredientsItem());

                    if (mData.getIngredients().get(position).isPurchased()) {
                        mData.getIngredients().get(position).setIsPurchased(false);
                    } else {
                        mData.getIngredients().get(position).setIsPurchased(true);
                    }

                    mImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shoff));

                    mText.setTextColor(activity.getResources().getColor(R.color.ShoppingListTextColor));
                    mText.setPaintFlags(mText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {

            // Applies the same toggle to an unpurchased row and restyles it to the purchased look.
            // The outer adapter is not notified, so the card keeps its existing row views.
            RecipeStatic.getDatabase().toggleIncridentsPurchase(mData.getDishUrl(), mData.getIngredients().get(position).getIngredientsItem());

            if (mData.getIngredients().get(position).isPurchased()) {
                mData.getIngredients().get(position).setIsPurchased(false);
            } else {
                mData.getIngredients().get(position).setIsPurchased(true);
            }

            mImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shon));

            mText.setPaintFlags(mText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mText.setTextColor(activity.getResources().getColor(R.color.ShoppingListTextPurchasedColor));
        }
    }
}
