/*
 * Lets the user build or edit a shopping list by typing items into data, which the adapter shows
 * in a ListView. If the intent carries a ShoppingListDishUrl that matches a stored list, that list
 * is loaded first. Back or Up writes data to the database. A list whose name equals its url is
 * saved as a titled list, and other loaded lists are rewritten under their stored name, url and
 * image. With no loaded list, the first dereference in onBackPressed throws, and the catch block
 * saves a new list. Between onResume and onPause a network subscription shows or hides an
 * indefinite snackbar.
 */
package com.misator.recipebook.breakfastbook;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.adapter.PromptShopingListAdapter;
import com.misator.recipebook.breakfastbook.fragment.ShoppingListFragment;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngContent;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngData;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngValue;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.model.ShoppingListIngredient;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShoppingListAddActivity extends AppCompatActivity {
    private static final String TAG = "ShoppingListAddActivity";

    /**
     * The items on screen; kept across recreation and written to the database in onBackPressed.
     */
    ArrayList<String> data;
    PromptShopingListAdapter adapter;
    ListView lv_prompt_add_shopping_list;
    EditText et_title, input;
    Button add;
    /**
     * The stored list whose url matched the intent extra; it stays null for a new list, which
     * sends onBackPressed into its NullPointerException branch.
     */
    private ShoppingListDish mCurrentShoppingList;
    private String mShoppingListUrl;
    private Subscription networkConnectivitySubscription;
    private static final String STATE_ID = "id";
    private static final String STATE_ITEMS = "data";
    /**
     * Created once in onCreate with indefinite length and reused for every state other than
     * connected.
     */
    Snackbar snackbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the item list goes into the bundle; mCurrentShoppingList is not saved.
        outState.putSerializable(STATE_ITEMS, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the subscription made in onResume, so no callback touches the snackbar while
        // the screen is paused.
        RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
    }

    @Override
    protected void onResume() {
        RecipeStatic.currentActivityContext = this;
        AnalyticsManager.setScreenName(getString(R.string.sn_shoppinglistmanualentry));
        super.onResume();
        subscribeForNetworkConnectivity();
    }

    private void subscribeForNetworkConnectivity() {
        // The observable runs on the io scheduler and results arrive on the main thread, where the
        // snackbar may be changed. CONNECTED dismisses a visible snackbar; any other state sets
        // its text from RecipeStatic.getNetworkStatus and shows it styled by
        // ColoredSnackbar.alert.
        networkConnectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Connectivity>() {
                    @Override
                    public void call(Connectivity connectivity) {
                        NetworkInfo.State state = connectivity.getState();
                        if (state == NetworkInfo.State.CONNECTED) {
                            if (snackbar != null && snackbar.isShown()) {
                                snackbar.dismiss();
                            }
                        } else if (snackbar != null) {
                            snackbar.setText(RecipeStatic.getNetworkStatus(ShoppingListAddActivity.this, state));
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // This runs after onCreate, so the restored list replaces the empty one built there,
            // and a new adapter is attached over it.
            data = (ArrayList<String>) savedInstanceState.getSerializable(STATE_ITEMS);
            adapter = new PromptShopingListAdapter(this, data);
            lv_prompt_add_shopping_list.setAdapter(adapter);
        } else {
            data = new ArrayList<>();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_add_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        AnalyticsManager.sendScreenView(R.string.sn_shoppinglistmanualentry);
        if (savedInstanceState != null) {
            savedInstanceState.getLong(STATE_ID, 0);
        }

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // The default title used on save when the title field is left empty.
        Utils.ShoppingListTitle ="Personalized List";

        data = new ArrayList<>();

        lv_prompt_add_shopping_list = (ListView) findViewById(R.id.lv_prompt_add_shopping_list);
        // The adapter wraps data itself, so adding to data and calling notifyDataSetChanged
        // updates the rows.
        adapter = new PromptShopingListAdapter(this, data);
        et_title = (EditText) findViewById(R.id.et_prompt_add_shopping_title);
        input = (EditText) findViewById(R.id.ed_prompt_add_shopping_item);
        add = (Button) findViewById(R.id.btn_prompt_add_shopping_add);
        lv_prompt_add_shopping_list.setAdapter(adapter);

        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is not trimmed here, so input made only of spaces is accepted as an
                // item, while onBackPressed trims before flushing. An exact duplicate is refused
                // with a snackbar and left in the field.
                String item = input.getText().toString();

                if (!item.equals("")) {
                    if (!data.contains(item)) {
                        data.add(item);
                        input.setText("");
                        adapter.notifyDataSetChanged();
                    } else {
                        Snackbar.make(v, "Item already in list", Snackbar.LENGTH_LONG).show();
                    }

                    // Runs for both new and duplicate items and brings the last row into view.
                    scrollMyListViewToBottom();
                } else {
                    Snackbar.make(v, "Type the ingredient", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // With this extra, an existing stored list is loaded for editing; without it the screen
        // starts empty and saving takes the new-list path.
        mShoppingListUrl = getIntent().getStringExtra("ShoppingListDishUrl");
        if (mShoppingListUrl !=null) {
            populateShoppingList(mShoppingListUrl);
        }
        // Created after the content view exists and before onResume subscribes, so the network
        // callback finds it non-null.
        snackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);

    }
    /**
     * Scans every stored list for the url. If several match, the last one becomes
     * mCurrentShoppingList, but the ingredients of all of them are appended to data.
     */
    private void populateShoppingList(String mShoppingListUrl) {
        List<ShoppingListDish> dishes = RecipeStatic.getDatabase().getAllIncredents();
        for (ShoppingListDish dish : dishes) {
            if (dish.getDishUrl().equals(mShoppingListUrl)) {
                mCurrentShoppingList = dish;
                et_title.setText(dish.getDishName());
                // The title stays editable only when the stored name equals the url; onBackPressed
                // saves such lists under the title text, while other lists keep their stored name.
                if(!mCurrentShoppingList.getDishName().equals(mCurrentShoppingList.getDishUrl()))
                {
                    et_title.setEnabled(false);

                }
                for (ShoppingListIngredient ing : dish.getIngredients()) {
                    data.add(ing.getIngredients());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shopping_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // This item calls finish without going through onBackPressed, so nothing typed is saved;
        // the analytics event records a cancel.
        if (id == R.id.shoplist_ok) {

            AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
            AnalyticsManager.setACTION(R.string.act_cancelbutton);
            AnalyticsManager.setLABEL(R.string.lb_cancelled);
            AnalyticsManager.sendEvent();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        try {
            if(mCurrentShoppingList.getDishUrl().equals(mCurrentShoppingList.getDishName()))
            {
                String str = et_title.getText().toString();
                // Removing everything under the url first makes the inserts below replace the list
                // instead of adding to it.
                RecipeStatic.getDatabase().deleteIncredents(mCurrentShoppingList.getDishUrl());
                if (!str.equals("")) {
                    Utils.ShoppingListTitle = str;

                }

                // Text still in the input field is added through the same click handler, so the
                // duplicate check applies to it.
                if (!input.getText().toString().trim().equals("")) {
                    add.performClick();
                }

                // After each insert, the fragment's shared adapter is emptied and refilled from
                // all stored lists, so that screen shows the new rows.
                for (String val : data) {
                    RecipeStatic.getDatabase().insertIncredents(val, Utils.ShoppingListTitle, 1);
                    ShoppingListFragment.mAdapter.getData().removeAll(ShoppingListFragment.mAdapter.getData());
                    ShoppingListFragment.mAdapter.getData().addAll(RecipeStatic.getDatabase().getAllIncredents());
                    ShoppingListFragment.mAdapter.notifyDataSetChanged();
                }
                // The add event is sent only when at least one item was saved.
                if(data.size() >0)
                {AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                AnalyticsManager.setACTION(R.string.act_addbutton);
                AnalyticsManager.setLABEL(R.string.lb_added);
                AnalyticsManager.sendEvent();}
            }
            else
            {
                Log.e(TAG, "Url : " + mCurrentShoppingList.getDishUrl());
                Log.e(TAG, "Name : " + mCurrentShoppingList.getDishName());
                Log.e(TAG, "Type : " + mCurrentShoppingList.getType());
                Log.e(TAG, "***************************************");

                Log.e(TAG, "Ingredients : ");

                // Each ingredient row is deleted, then the url entry itself, before the current
                // items are inserted again.
                for(ShoppingListIngredient ingredient : mCurrentShoppingList.getIngredients())
                {
                    Log.e(TAG, "Deleting " + ingredient.getIngredients());
                    RecipeStatic.getDatabase().deleteIncredents(mCurrentShoppingList.getDishUrl(), ingredient.getIngredients());
                }
                RecipeStatic.getDatabase().deleteIncredents(mCurrentShoppingList.getDishUrl());

                Log.e(TAG, "Current List");
                Log.e(TAG, "***************************************");
                for(String s : data)
                {
                    Log.e(TAG, "Adding "+ s );
                    // Each item is wrapped as a RecipeDetailsIngValue with one content entry
                    // holding its text and an empty quantity list. It is saved with the list's
                    // stored name, url and image and type 0. On this path, text left in the input
                    // field is not added.
                    RecipeDetailsIngValue ing = new RecipeDetailsIngValue();
                    ing.setItem(s);

                    List<RecipeDetailsIngContent> recipeDetailsIngContents = new ArrayList<>();
                    RecipeDetailsIngContent recipeDetailsIngContent = new RecipeDetailsIngContent();
                    recipeDetailsIngContent.setItem(s);
                    recipeDetailsIngContents.add(recipeDetailsIngContent);

                    List<RecipeDetailsIngContent> data = new ArrayList<>();
                    RecipeDetailsIngContent rDIngContent = new RecipeDetailsIngContent();
                    rDIngContent.setItem(s);
                    data.add(rDIngContent);

                    RecipeDetailsIngData recipeDetailsIngData = new RecipeDetailsIngData();
                    recipeDetailsIngData.setContent(data);
                    recipeDetailsIngData.setQuantity(new ArrayList<String>());

                    ing.setData(recipeDetailsIngData);

                    RecipeStatic.getDatabase().insertIncredents(ing, mCurrentShoppingList.getDishName(), mCurrentShoppingList.getDishUrl(), mCurrentShoppingList.getDishImage(),0);
                }
            }
        } catch (NullPointerException e) {
            // Same saving steps as the first branch, but nothing is deleted first, because there
            // is no stored list to replace.
            String str = et_title.getText().toString();
            if (!str.equals("")) {
                Utils.ShoppingListTitle = str;

            }

            if (!input.getText().toString().trim().equals("")) {
                add.performClick();
            }

            for (String val : data) {
                RecipeStatic.getDatabase().insertIncredents(val, Utils.ShoppingListTitle, 1);
                ShoppingListFragment.mAdapter.getData().removeAll(ShoppingListFragment.mAdapter.getData());
                ShoppingListFragment.mAdapter.getData().addAll(RecipeStatic.getDatabase().getAllIncredents());
                ShoppingListFragment.mAdapter.notifyDataSetChanged();
            }
            if(data.size() >0)
            {AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
            AnalyticsManager.setACTION(R.string.act_addbutton);
            AnalyticsManager.setLABEL(R.string.lb_added);
            AnalyticsManager.sendEvent();}
        }

        // Runs after saving on every path and closes the screen.
        super.onBackPressed();

    }

    private void scrollMyListViewToBottom() {
        // Posted so it runs after the list view has handled the data change; it selects the last
        // row, at index count minus one.
        lv_prompt_add_shopping_list.post(new Runnable() {
            @Override
            public void run() {
                lv_prompt_add_shopping_list.setSelection(adapter.getCount() - 1);
            }
        });
    }
}
