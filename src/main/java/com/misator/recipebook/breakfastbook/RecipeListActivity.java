/*
 * Shows a paged, staggered grid of recipes fetched from a server for a query passed in the
 * starting Intent, with ad, connectivity and login-drawer handling around it. onCreate binds
 * views, picks the endpoint and column count, and wires the scroll listener that asks networkCall
 * for more pages; onResume requests page 1 whenever nextPage is still 1. networkCall runs one Ion
 * request at a time, guarded by mIsDownloadInProgress, and passes successful results to
 * consumeApiData, which appends to the list in mState and advances nextPage. An adapter observer
 * toggles the empty-state views whenever the list changes, and checkLoginAndChangeUI swaps the
 * drawer header and menu by login status.
 */
package com.misator.recipebook.breakfastbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.adapter.RecipeListAdapter;
import com.misator.recipebook.breakfastbook.listeners.EndlessRecyclerViewScrollListener;
import com.misator.recipebook.breakfastbook.model.RecipeList;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.misator.recipebook.breakfastbook.widget.CircleImageView;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecipeListActivity extends com.misator.recipebook.breakfastbook.BaseActivity {

    private final static String TAG = RecipeListActivity.class.getSimpleName();

    Button retrybutton;
    RecyclerView mRecyclerView;
    ProgressBarCircularIndeterminate progressBar;
    ImageView errorImage;
    TextView errorText;
    LinearLayout errorLayout;
    Toolbar toolbar;
    Bundle extras;
    FloatingActionButton fab;
    AdView mAdView;

    /**
     * A single instance shared by the scroll listener, the retry button, the network callback and
     * the adapter observer; its Data list is the same object handed to the adapter, so appending
     * to it is what the grid displays.
     */
    private ActivityState mState = new ActivityState();      /* Current activity state */
    private RecipeListAdapter mAdapter;                           /* RecyclerView adapter for the recipes */
    private StaggeredGridLayoutManager mLayoutManager;            /* Layout manager for recyclerView */
    /**
     * Set before each request and cleared in consumeApiData or when the callback gets no result;
     * while it is true, networkCall does nothing, so scroll events and retry taps cannot start
     * overlapping loads.
     */
    private boolean mIsDownloadInProgress = false;         /* For keeping track of single call */
    private Snackbar snackbar;                                /* Snackbar to alert about network connectivity */
    /**
     * Created in onResume and unsubscribed in onPause, so connectivity changes reach the snackbar
     * only while the activity is in the foreground.
     */
    private Subscription networkConnectivitySubscription;

    private String URL;
    NavigationView mNavigationView;

    private LinearLayout login_layout, logout_layout;
    public CircleImageView profile_pic;
    public TextView profile_email, profile_name;

    /**
     * Read from the keyScreenName extra; onBackPressed compares it with "voiceSearch" to decide
     * how to leave the screen.
     */
    private String screenName;
    /**
     * Search term from the list extra, sent as both the qn and the q query parameter.
     */
    private String Query;
    public ImageView arrow;

    /**
     * This method returns an Intent for starting {@link RecipeListActivity}
     *
     * @param context           context of the activity calling this method
     * @param recyclerViewType  {@link RecipeStatic}
     * @param data              object with data to be passed
     * @return                  Intent to start this activity
     */
    public static Intent getIntent(Context context, String recyclerViewType, JSONObject data) {
        Intent i = new Intent(context, RecipeListActivity.class);
        try {
            i.putExtra(RecipeStatic.HOME_EXTRA_TYPE, recyclerViewType);
            // getString("param") throws JSONException when the key is absent, which skips this
            // extra and the title after the type has already been put; the title falls back to
            // param through optString, e.g. {"param":"eggs"} gives the title eggs.
            i.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, data.getString("param"));
            i.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, data.optString("title", data.getString("param")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set here and again in onResume, so RecipeStatic.currentActivityContext refers to this
        // activity whenever it is created or comes back to the foreground.
        RecipeStatic.currentActivityContext = this;
        super.onCreate(savedInstanceState);
        // Fills the view fields through the generated binder; every later use of retrybutton,
        // mRecyclerView, errorLayout, toolbar and mAdView in this method depends on this call.
        ButterKnife.bind(this);
        AnalyticsManager.sendScreenView(R.string.sn_recipelist);
        // Paging starts at page 1 with status true; status only turns false in consumeApiData,
        // after which no further pages are appended.
        mState.Data = new RecipeList();                                                    // Initialize
        mState.nextPage = 1;
        mState.status = true;

        // An ad is requested only when RecipeStatic records no purchase and the stored remove-ads
        // flag is off; in both other cases a visible AdView is hidden.
        if (RecipeStatic.adPurchased == 0) {
            if (!Utils.getRemoveAdsStatus(RecipeListActivity.this)) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.d("ADCHECK", "onAdFailedToLoad" + i);
                    }

                    @Override
                    public void onAdLoaded() {
                        // The banner becomes visible only after an ad has loaded; a failed load is
                        // just logged with its error code.
                        mAdView.setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }
                });
            } else {
                if (mAdView.getVisibility() == View.VISIBLE)
                    mAdView.setVisibility(View.GONE);
            }
        } else {
            if (mAdView.getVisibility() == View.VISIBLE)
                mAdView.setVisibility(View.GONE);
        }

        retrybutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Retries the page that failed, because nextPage only advances after a successful
                // append.
                networkCall(mState.nextPage);
            }
        });
        setSupportActionBar(toolbar);
        // Endpoint choice: the default list API, replaced by the shake API when the title extra is
        // exactly "Shake n Make"; a missing title throws NullPointerException here, which the
        // catch absorbs, keeping the default.
        URL = getResources().getString(R.string.RecipeListAPI);
        try {
            if (getIntent().getStringExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE).equals("Shake n Make")) {
                URL = getResources().getString(R.string.RecipeListAPIshake);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // Kept in a field because the networkCall callback later reads the SNAPRESULT and title
        // extras from it.
        extras = getIntent().getExtras();

        if (extras != null) {
            Query = extras.getString(RecipeStatic.RECIPE_LIST_ITEM_LIST);
            // Defaults to an empty string when the key is absent, which onBackPressed treats as
            // ordinary back navigation.
            screenName = extras.getString("keyScreenName", "");
            Log.e("Received : ", "Query : " + Query);
            getSupportActionBar().setTitle(extras.getString(RecipeStatic.RECIPE_LIST_ITEM_TITLE));

            // Checked after the shake override, so voice-search mode wins whenever both apply.
            if (extras.containsKey(RecipeStatic.RECIPE_LIST_SEARCH_MODE_VOICE)) {                   // Override value for URL
                URL = getResources().getString(R.string.RecipeListVoiceAPI);
            }
        }

        mRecyclerView.setHasFixedSize(true);

        // Column count: three in landscape on devices flagged as 7- or 10-inch tablets, two in
        // landscape otherwise, and two in every portrait case.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            } else {
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }

        } else {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            } else {
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives the same RecipeList that mState holds, so later addAll calls on
        // mState.Data change what it shows without handing it a new list.
        mAdapter = new RecipeListAdapter(this, mState.Data);

        // onLoadMore requests more only when page exceeds totalItemsCount / 15 - 1 in integer
        // division; with 30 items the bound is 1, so page 2 triggers a load and page 1 does not.
        // The page fetched is always mState.nextPage, not the listener's page argument.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager, 15) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                if (page > (totalItemsCount / 15) - 1)
                    networkCall(mState.nextPage);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        /* Show the error view while the list is empty */
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // notifyDataSetChanged calls reach this observer, so after every append or
                // loading-state toggle the empty-state image and text show exactly when the shared
                // list is empty.
                if (mState.Data.getList().size() == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.drawable.no_shopping_list);
                    errorImage.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.shoppingList_error));
                } else {
                    errorImage.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }

            }
        });


        // The floating button opens VoiceSearchActivity; onBackPressed has a matching branch that
        // returns VOICE_SEARCH_FINISH when this screen was opened from voice search.
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent a = new Intent(RecipeListActivity.this, VoiceSearchActivity.class);
                startActivity(a);
            }
        });

        // Built once with indefinite length and reused by the connectivity subscriber, which only
        // changes its text and shows or dismisses it.
        snackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.network_disconnected),
                Snackbar.LENGTH_INDEFINITE);

        mNavigationView = findViewById(R.id.nav_view);

        // The drawer header's first view contains both the logged-in and logged-out layouts that
        // checkLoginAndChangeUI switches between, plus the profile views it fills.
        View view = navigationView.getHeaderView(0);
        login_layout = (LinearLayout) view.findViewById(R.id.login_layout);
        logout_layout = (LinearLayout) view.findViewById(R.id.logout_layout);
        profile_pic = (CircleImageView) view.findViewById(R.id.profile_pic);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        profile_email = (TextView) view.findViewById(R.id.profile_email);
        profile_name = (TextView) view.findViewById(R.id.profile_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getActivityName() {
        return RecipeStatic.RECIPE_LIST_TAG;
    }

    @Override
    public void onResume() {
        // Restored on every resume, so the static context and the analytics screen name refer to
        // this screen again after returning from another activity.
        RecipeStatic.currentActivityContext = this;
        AnalyticsManager.setScreenName(getString(R.string.sn_recipelist));
        super.onResume();
        subscribeForNetworkConnectivity();
        NetConnection.netConnectionCheckAlert(this);

        // Check for empty and network call in case of fresh start or finish
        if (mState.nextPage == 1) {
            // nextPage stays 1 until the first page is appended, so each resume before that clears
            // the list and requests page 1 again; once data has arrived, resuming keeps the list
            // as it is.
            mState.Data.getList().removeAll(mState.Data.getList());
            networkCall(mState.nextPage);
        }

        // Both ad conditions are checked again on each resume, and the banner is hidden if either
        // now rules ads out.
        if (Utils.getRemoveAdsStatus(RecipeListActivity.this)) {
            mAdView.setVisibility(View.GONE);
        }

        if (RecipeStatic.adPurchased == 1) {
            if (mAdView.getVisibility() == View.VISIBLE) {
                mAdView.setVisibility(View.GONE);
            }
        }

        // The drawer header and menu are refreshed on each resume from the stored login status.
        checkLoginAndChangeUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
    }

    private void subscribeForNetworkConnectivity() {
        // The connectivity stream is subscribed on the io scheduler and observed on the main
        // thread, because the callback updates the snackbar.
        networkConnectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Connectivity>() {
                    @Override
                    public void call(Connectivity connectivity) {
                        NetworkInfo.State state = connectivity.getState();

                        // CONNECTED dismisses a showing snackbar; any other state sets its text
                        // from RecipeStatic.getNetworkStatus and shows it in the alert colours.
                        if (state == NetworkInfo.State.CONNECTED) {
                            if (snackbar != null && snackbar.isShown()) {
                                snackbar.dismiss();
                            }
                        } else {
                            if (snackbar != null) {
                                snackbar.setText(RecipeStatic.getNetworkStatus(RecipeListActivity.this, state));
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the given page of recipes from the server and appends it to the list
     * @param pageNumber page to load
     */
    void networkCall(final int pageNumber) {
        // The retry button is hidden on every call, even when a request is already running and the
        // call does nothing else.
        retrybutton.setVisibility(View.GONE);
        if (!mIsDownloadInProgress) {
            // Page 1 makes errorLayout and the central progress bar visible; later pages instead
            // turn on the adapter's loading state and redraw the list.
            if (pageNumber == 1) {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                mAdapter.setLaoding(true);
                mAdapter.notifyDataSetChanged();
            }
            mIsDownloadInProgress = true;

            Log.d("countss",URL+"?qn=" + Query + "&q=" + Query + "&ln=" + RecipeApplication.getLanguageID() + "&pg=" + pageNumber);
            // Ion sends qn and q both set to Query, the app language id as ln and the page number
            // as pg, e.g. URL?qn=eggs&q=eggs&ln=<id>&pg=2, and parses the JSON body into a
            // RecipeList through the TypeToken.
            Ion.with(getApplicationContext())
                    .load(URL)
                    .addQuery("qn", Query)
                    .addQuery("q", Query)
                    .addQuery("ln", RecipeApplication.getLanguageID())
                    .addQuery("pg", String.valueOf(pageNumber))
                    .as(new TypeToken<RecipeList>() {
                    })
                    .setCallback(new FutureCallback<RecipeList>() {
                        @Override
                        public void onCompleted(Exception e, RecipeList result) {

                            // The loading indicators are undone first, for every outcome, matching
                            // what was turned on for the same page number before the request.
                            if (pageNumber == 1) {
                                RecipeListActivity.this.errorLayout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                mAdapter.setLaoding(false);
                                mAdapter.notifyDataSetChanged();
                            }

                            // Outcomes: a result without error goes on to the server status check;
                            // a result with an error only shows the connection alert; no result
                            // clears mIsDownloadInProgress, alerts if there was an exception and
                            // shows the retry button.
                            if (result != null) {
                                if (e == null) {
                                    /*Handle status from Server*/
                                    if (result.getStatus()) {
                                        // A true server status marks the shared NetConnection flag
                                        // as connected before the data is consumed.
                                        NetConnection.isNetConnected = true;
                                        consumeApiData(result);

                                        /*SnapResult Analytics*/
                                        if (extras.getBoolean("SNAPRESULT", false)) {
                                            // Success events go out for snap results, flagged by
                                            // the SNAPRESULT extra, and separately for the Shake n
                                            // Make title; both can fire for one response.
                                            AnalyticsManager.setCATEGORY(R.string.sn_snapresult);
                                            AnalyticsManager.setACTION(R.string.act_shake);
                                            AnalyticsManager.setLABEL(R.string.lb_success);
                                            AnalyticsManager.sendEvent();
                                        }

                                        /*Shake n Make Analytics*/
                                        if (extras.getString(RecipeStatic.RECIPE_LIST_ITEM_TITLE) != null && extras.getString(RecipeStatic.RECIPE_LIST_ITEM_TITLE).equals("Shake n Make")) {
                                            AnalyticsManager.setCATEGORY(R.string.sn_shakenmake);
                                            AnalyticsManager.setACTION(R.string.act_shake);
                                            AnalyticsManager.setLABEL(R.string.lb_success);
                                            AnalyticsManager.sendEvent();
                                        }

                                    } else {
                                        // A false server status is reported as the end of the list
                                        // when items are already shown, and otherwise as no
                                        // recipes matching the keyword.
                                        if ((mState.Data != null) && (mState.Data.getList().size() != 0))
                                            Snackbar.make(mRecyclerView, R.string.text_end_of_list, Snackbar.LENGTH_LONG).show();
                                        else
                                            Snackbar.make(mRecyclerView, R.string.text_no_recipes_match_the_keyword_try_another_one, Snackbar.LENGTH_LONG).show();

                                        // Failure analytics follow the same two checks as the
                                        // success branch, with the failed label for snap results
                                        // and a label that includes the query for Shake n Make.
                                        if (extras.getBoolean("SNAPRESULT", false)) {
                                            AnalyticsManager.setCATEGORY(R.string.sn_snapresult);
                                            AnalyticsManager.setACTION(R.string.act_shake);
                                            AnalyticsManager.setLABEL(R.string.lb_failed);
                                            AnalyticsManager.sendEvent();
                                        }

                                        if (extras.getString(RecipeStatic.RECIPE_LIST_ITEM_TITLE) != null && extras.getString(RecipeStatic.RECIPE_LIST_ITEM_TITLE).equals("Shake n Make")) {
                                            AnalyticsManager.setCATEGORY(R.string.sn_shakenmake);
                                            AnalyticsManager.setACTION(R.string.act_shake);
                                            AnalyticsManager.setLABEL("2131755181 - " + extras.getString(RecipeStatic.RECIPE_LIST_ITEM_LIST));
                                            AnalyticsManager.sendEvent();
                                        }
                                    }
                                } else
                                    NetConnection.netConnectionCheckAlertErorr(activity, mRecyclerView);
                            } else {
                                // Only in this no-result branch does the callback clear the
                                // in-progress flag itself; the success path leaves that to
                                // consumeApiData.
                                mIsDownloadInProgress = false;
                                if (e != null)
                                    NetConnection.netConnectionCheckAlertErorr(activity, mRecyclerView);
                                retrybutton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }


    /**
     * Consume network data and append/ update UI
     * @param data
     */
    private void consumeApiData(RecipeList data) {
        // Within non-null data, a null or empty list shows a no-matches message and sets status
        // false for good, so this and every later response are no longer appended.
        if (data != null) {                                      /* Network data exists, consume it */
            if (data.getList() == null || data.getList().size() == 0) {
                Snackbar.make(mRecyclerView, "No matches found! Try another keyword...", Snackbar.LENGTH_SHORT).show();
                mState.status = false;
            }


            if (mState.status) {
                // Reached only with status true, which means this response's list passed the empty
                // check above, so get(0) has an element to log.
                Log.e("IMAGE_TEST -- ", "" + data.getList().get(0).getThumb());
                // Appends to the shared list, redraws, then advances nextPage; e.g. after page 1
                // arrives nextPage becomes 2, which the scroll listener and the retry button
                // request next.
                mState.Data.getList().addAll(data.getList());
                mAdapter.notifyDataSetChanged();
                mState.nextPage++;
            }

        } else {
            // Null data picks its message by search mode: voice searches get a prompt to speak
            // again, others the no-matches text.
            if (extras != null && extras.containsKey(RecipeStatic.RECIPE_LIST_SEARCH_MODE_VOICE))
                Snackbar.make(mRecyclerView, "No results for 'search term'! Try speaking again or search for less specific items.", Snackbar.LENGTH_SHORT).show();
            else
                Snackbar.make(mRecyclerView, "No matches found! Try another keyword...", Snackbar.LENGTH_SHORT).show();
        }

        // Cleared on every path through this method, which re-enables networkCall for the next
        // page or a retry.
        mIsDownloadInProgress = false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recipe_list;
    }

    /**
     * Holds the paging state of the list
     */
    private class ActivityState{

        /**
         * Next page to request: starts at 1 in onCreate and advances only after a successful
         * append.
         */
        private int nextPage;

        /**
         * Becomes false after the first empty response and then blocks every later append; as a
         * boxed Boolean it is set in onCreate before consumeApiData unboxes it.
         */
        private Boolean status;
        /**
         * The list the adapter shows: created once in onCreate, then only appended to or emptied
         * in onResume, never replaced.
         */
        private RecipeList Data;

    }

    @Override
    public void onBackPressed() {

        Log.e(TAG, "Received Screen name : " + screenName);

        // When opened from voice search, VOICE_SEARCH_FINISH is returned to the caller before
        // finishing. Otherwise the default back behaviour applies.
        if (screenName.equals("voiceSearch")) {
            setResult(VoiceSearchActivity.VOICE_SEARCH_FINISH);
            finish();
        }
        else
            super.onBackPressed();
    }

    public void checkLoginAndChangeUI() {
        // Logged in: the logged-in header and login menu are shown, name, email and picture come
        // from the LOGIN_SHARED preferences, and the account group is set up. Logged out: the
        // other header and the logout menu are shown. The menu is cleared before each inflate so
        // items are not added twice.
        if (Utils.getLoginStatus(this)) {
            logout_layout.setVisibility(View.GONE);
            login_layout.setVisibility(View.VISIBLE);
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.drawer_view_login);
            SharedPreferences sp = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);
            profile_email.setText(sp.getString("LoginEmail",""));
            profile_name.setText(sp.getString("LoginName",""));
            // The picture loads only when a stored URI exists; DiskCacheStrategy.NONE skips
            // Glide's disk cache, so the image is fetched again each time.
            if(!sp.getString("LoginPic","").equals("")){
                Glide.with(this).load(Uri.parse(sp.getString("LoginPic",""))).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(profile_pic);
            }
            setVisibilityForGroups();

        } else {
            login_layout.setVisibility(View.GONE);
            logout_layout.setVisibility(View.VISIBLE);
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.drawer_view_logout);
        }
    }
    public void setVisibilityForGroups(){

        // When the menu's logout_view item is visible, the account group is hidden and the arrow
        // gets the down icon; otherwise the group is shown and it gets the up icon.
        if(navigationView.getMenu().findItem(R.id.logout_view).isVisible()){
            navigationView.getMenu().setGroupVisible(R.id.account, false);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_down));
        }
        else{
            navigationView.getMenu().setGroupVisible(R.id.account, true);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_up));
        }
    }
}
