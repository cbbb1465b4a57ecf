/*
 * Shows the saved shopping list as one card per dish. The card toolbar carries the dish name and a
 * menu, and a ShoppingSubListAdapter fills the card body with that dish's ingredient rows. The
 * adapter and every ViewHolder hold the same ArrayList. Dish deletes and purchase-all changes go
 * to the local database first; the list is then emptied and refilled from getAllIncredents in
 * place. Deleting a dish also asks the remote addon API to delete it, but only when online and
 * logged in.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeDetailsActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.ShoppingListAddActivity;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.model.ShoppingListIngredient;
import com.misator.recipebook.breakfastbook.parseJSON.AddonResponse;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;

import java.util.ArrayList;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ViewHolder> {


    public Activity activity;
    /**
     * This list is shared by reference with every ViewHolder. The handlers in this file refresh it
     * in place with removeAll then addAll rather than replacing it, which keeps those shared
     * references pointing at current data.
     */
    private ArrayList<ShoppingListDish> mData;

    public ShoppingListAdapter(Activity context, ArrayList<ShoppingListDish> data) {
        activity = context;
        mData = data;
    }

    public ArrayList<ShoppingListDish> getData() {
        return mData;
    }

    @Override
    public ShoppingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_listitem, parent, false);

        return new ViewHolder(activity, view, mData, this);
    }

    @Override
    public void onBindViewHolder(final ShoppingListAdapter.ViewHolder holder, int position) {

        holder.toolbar.setTitle(mData.get(position).getDishName());
        // A new ShoppingSubListAdapter is made on every bind and is not stored here. It clears
        // holder.subList and inflates one row per ingredient, and its rows' click listeners point
        // back to it.
        new ShoppingSubListAdapter(activity, mData.get(position), holder.subList, this);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Asks the remote addon API to delete the dish identified by Recipeurl. Nothing is sent when
     * there is no connection or the user is not logged in. The callers delete the local rows
     * themselves right after calling this.
     */
    private static void deleteShoppingItem(Activity activity, String Recipeurl) {


        if (NetConnection.hasConnection(activity) && Utils.getLoginStatus(activity)) {

            SharedPreferences mSharePref = activity.getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);

            String loginToken = mSharePref.getString("LoginToken", "");

            // JSONObject.quote wraps each value in double quotes and escapes quotes and
            // backslashes inside it, so the body stays valid JSON. With token t1 and url u1 the
            // body is {"userappid": "t1","type": "shoppinglist","method":"delete","data":
            // [{"itemid": "u1","items": []}]}.
            String json = "{" +
                    "\"userappid\": " + JSONObject.quote(loginToken) + "," +
                    "\"type\": \"shoppinglist\"," +
                    "\"method\":\"delete\"," +
                    "\"data\": [{" +
                    "\"itemid\": " + JSONObject.quote(Recipeurl) + "," +
                    "\"items\": []" +
                    "}]" +
                    "}";

            // Sends the JSON as the "json" query parameter to the URL in the userAddonApi string
            // resource, and Gson parses the reply into an AddonResponse. The callback runs
            // asynchronously, after the caller has already gone on to the local delete.
            Ion.with(activity.getApplicationContext()).load(activity.getResources().getString(R.string.userAddonApi)).addQuery("json", json).as(new TypeToken<AddonResponse>() {
            }).setCallback(new FutureCallback<AddonResponse>() {

                @Override
                public void onCompleted(Exception e, AddonResponse result) {

                    // A failed request is dropped without any message. Only a reply whose status
                    // string equals "true" passes its success data to updateIngBackupStatus.
                    if (e == null) {

                        if (result.getStatus().equals("true")) {
                            RecipeStatic.getDatabase().updateIngBackupStatus(result.getData().getSuccess());
                        }
                    }
                }
            });
        }
    }

    /**
     * One dish card. A toolbar click opens the dish, a long click offers delete or purchase-all,
     * and the toolbar menu offers more actions. Every action looks the dish up again by
     * getAdapterPosition in the shared list at the moment it runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        Activity activity;
        ShoppingListAdapter adapter;
        /**
         * Set in onLongClick and passed to setIngredientsPurchase when the neutral button is
         * tapped. It is true only when no ingredient of the dish is marked purchased.
         */
        boolean ifPurchase;
        LinearLayout subList;
        Toolbar toolbar;

        private ArrayList<ShoppingListDish> mData;

        public ViewHolder(Activity context, View v, ArrayList<ShoppingListDish> data, ShoppingListAdapter shoppingListAdapter) {
            super(v);
            mData = data;
            activity = context;
            adapter = shoppingListAdapter;
            ButterKnife.bind(this, v);

            toolbar.setOnClickListener(this);
            toolbar.setLongClickable(true);
            toolbar.setOnLongClickListener(this);
            if (toolbar != null) {
                // Each card's toolbar gets its own copy of shopping_list_menu. The handler acts on
                // action_delete, action_edit and action_share, and returns true for any item,
                // including unmatched ones.
                toolbar.inflateMenu(R.menu.shopping_list_menu);

                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setMessage("Are you sure you want to delete this Recipe?");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int position = getAdapterPosition();
                                        // The server delete, the local delete and the reload each
                                        // look the dish up by getAdapterPosition. The position is
                                        // still valid at this point because the full refresh comes
                                        // last.
                                        deleteShoppingItem(activity, mData.get(getAdapterPosition()).getDishUrl());
                                        RecipeStatic.getDatabase().deleteIncredents(mData.get(getAdapterPosition()).getDishUrl());
                                        // removeAll called with the list itself empties it in
                                        // place, and addAll refills it from the database. The
                                        // adapter and every holder that holds this list therefore
                                        // see the new contents.
                                        mData.removeAll(mData);
                                        mData.addAll(RecipeStatic.getDatabase().getAllIncredents());
                                        adapter.notifyDataSetChanged();
                                        // The position is read before the full refresh, which
                                        // leaves getAdapterPosition at NO_POSITION (-1).
                                        adapter.notifyItemRangeChanged(position, mData.size());
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                                break;
                            case R.id.action_edit:

                                // The edit is logged as a view-recipe click under the current
                                // screen's category, and then the edit screen opens with the dish
                                // url.
                                AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                                AnalyticsManager.setACTION(R.string.act_viewrecipe);
                                AnalyticsManager.setLABEL(R.string.lb_clicked);
                                AnalyticsManager.sendEvent();

                                Intent intent1 = new Intent(activity, ShoppingListAddActivity.class);
                                intent1.putExtra("ShoppingListDishUrl", mData.get(getAdapterPosition()).getDishUrl());
                                activity.startActivity(intent1);
                                break;
                            case R.id.action_share:

                                AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                                AnalyticsManager.setACTION(R.string.act_share);
                                AnalyticsManager.setLABEL(R.string.lb_clicked);
                                AnalyticsManager.sendEvent();

                                // The share text is the dish name, a dashed rule, one line per
                                // ingredient, then a sent-via line with the app name and an
                                // install line built from this package name. A dish Toast with
                                // bread and butter gives Toast, the rule, bread, butter, and then
                                // the two closing lines.
                                String subject = "";
                                subject = subject + mData.get(getAdapterPosition()).getDishName() + "\n------------------------------------";

                                for (ShoppingListIngredient shoppingListIngredient : mData.get(getAdapterPosition()).getIngredients()) {

                                    subject += "\n" + shoppingListIngredient.getIngredients();
                                }
                                subject += "\n\n Shopping List Send via " + activity.getString(R.string.app_name);

                                subject += "\n Install >> https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, subject);
                                sharingIntent.setType("text/plain");
                                activity.startActivity(Intent.createChooser(sharingIntent, "Share Recipe"));

                                break;
                        }

                        return true;
                    }
                });
            }
        }


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.card_toolbar:

                    // The details screen opens only for a dish of type 0 whose url differs from
                    // its name. Any other dish, for example one whose url and name are both
                    // "Eggs", opens the shopping list edit screen keyed by its url.
                    if (mData.get(getAdapterPosition()).getType() == 0 && !mData.get(getAdapterPosition()).getDishUrl().equals(mData.get(getAdapterPosition()).getDishName())) {
                        Intent intent = new Intent(activity, RecipeDetailsActivity.class);
                        intent.putExtra("item_name", mData.get(getAdapterPosition()).getDishName());
                        intent.putExtra("item_image", mData.get(getAdapterPosition()).getDishImage());
                        intent.putExtra("item_url", mData.get(getAdapterPosition()).getDishUrl());

                        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                        AnalyticsManager.setACTION(R.string.act_viewrecipe);
                        AnalyticsManager.setLABEL(R.string.lb_clicked);
                        AnalyticsManager.sendEvent();

                        activity.startActivity(intent);
                        RecipeStatic.showInterstitialAd(activity);
                    } else {
                        Intent intent1 = new Intent(activity, ShoppingListAddActivity.class);
                        intent1.putExtra("ShoppingListDishUrl", mData.get(getAdapterPosition()).getDishUrl());
                        activity.startActivity(intent1);
                    }
                    break;
            }
        }


        @Override
        public boolean onLongClick(View v) {

            // ifPurchase starts true and is cleared by any purchased ingredient, which also
            // relabels the neutral button. Purchased flags false, true, false give false and "Un
            // Purchase All". No purchased ingredients, or no ingredients at all, give true and
            // "Purchase All".
            ifPurchase = true;

            String purchaseAll = "Purchase All";
            for (int i = 0; i < mData.get(getAdapterPosition()).getIngredients().size(); i++) {

                if (mData.get(getAdapterPosition()).getIngredients().get(i).isPurchased()) {
                    ifPurchase = false;
                    purchaseAll = "Un Purchase All";
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("Are you sure you want to delete this Recipe?");
            // Yes deletes the whole dish the same way the menu delete does: the server, then the
            // local database, then an in-place reload and a full refresh.
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteShoppingItem(activity, mData.get(getAdapterPosition()).getDishUrl());
                    RecipeStatic.getDatabase().deleteIncredents(mData.get(getAdapterPosition()).getDishUrl());
                    mData.removeAll(mData);
                    mData.addAll(RecipeStatic.getDatabase().getAllIncredents());
                    adapter.notifyDataSetChanged();
                }
            });
            builder.setNeutralButton(purchaseAll, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes the dish url and ifPurchase to setIngredientsPurchase, then reloads
                    // the shared list and refreshes every card. The refresh rebuilds the
                    // ingredient rows with their stored states.
                    RecipeStatic.getDatabase().setIngredientsPurchase(mData.get(getAdapterPosition()).getDishUrl(), ifPurchase);
                    mData.removeAll(mData);
                    mData.addAll(RecipeStatic.getDatabase().getAllIncredents());
                    adapter.notifyDataSetChanged();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();


            // Returning true consumes the long press, so the toolbar's click listener does not
            // also open the dish.
            return true;
        }

    }
}
