/*
 * Hosts the main screen, a five-page pager with a navigation drawer, a floating action button
 * whose action and look follow the current page, a first-run tutorial overlay, an ad banner and a
 * network-status snackbar. onCreate builds all of these and picks the starting page from intent
 * extras. When a login email is stored, it also posts device and app details to a login API, and
 * if the reply marks a first-time login, syncFavorite and syncShopping upload items awaiting
 * backup and mark the ones the server accepted. onResume records the current page in
 * RecipeStatic.HomePageSelected, subscribes to connectivity changes and rebuilds the drawer for
 * the login state. onPause resets that page to -1 and unsubscribes. Fragments call
 * onFragmentInteraction to switch which tutorial hints the overlay shows.
 */
package com.misator.recipebook.breakfastbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.adapter.HomePageAdapter;
import com.misator.recipebook.breakfastbook.fragment.CategoryFragment;
import com.misator.recipebook.breakfastbook.fragment.FavouriteFragment;
import com.misator.recipebook.breakfastbook.fragment.HomeFragment;
import com.misator.recipebook.breakfastbook.fragment.ShakeFragment;
import com.misator.recipebook.breakfastbook.fragment.ShoppingListFragment;
import com.misator.recipebook.breakfastbook.model.LoginDetails;
import com.misator.recipebook.breakfastbook.model.RecipeList;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.parseJSON.AddonResponse;
import com.misator.recipebook.breakfastbook.parseJSON.FavDataItems;
import com.misator.recipebook.breakfastbook.parseJSON.FavoriteJsonModel;
import com.misator.recipebook.breakfastbook.parseJSON.ShopDataItems;
import com.misator.recipebook.breakfastbook.parseJSON.ShoppingJsonModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.PrefManager;
import com.misator.recipebook.breakfastbook.utility.RecipeAlerts;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.misator.recipebook.breakfastbook.widget.CircleImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePageActivity extends BaseActivity implements ShoppingListFragment.OnFragmentInteractionListener, ShakeFragment.OnFragmentInteractionListener, HomeFragment.OnFragmentInteractionListener, CategoryFragment.OnFragmentInteractionListener, FavouriteFragment.OnFragmentInteractionListener {


    /**
     * Package-private so HomePageActivity$$ViewBinder can assign it; the binder also sets it back
     * to null on unbind.
     */
    Toolbar toolbar;
    AdView mAdView;

    NavigationView mNavigationView;

    /**
     * Holds the tutorial-shown, demo-deleted and first-login flags; it is created in onCreate
     * before any listener that reads it can fire.
     */
    PrefManager prefManager;
    private static final String TAG = HomePageActivity.class.getSimpleName();

    /**
     * Intent extra keys written by getIntent; the JSON key carries the push payload as a string,
     * which onCreate's push branch parses back into a JSONObject.
     */
    private static final String KEY_ONESIGNAL_PUSH = "OneSignalPush";
    private static final String KEY_ONESIGNAL_JSON = "OneSignalJSON";

    /**
     * Last action bar background given to changeColor, used as the start layer of the next colour
     * fade; onCreate seeds it with the primary colour so the first change fades rather than only
     * setting the status bar.
     */
    private Drawable oldBackground = null;

    /**
     * Drawer header and tutorial overlay views, looked up in onCreate; onFragmentInteraction
     * toggles the instr_ images to match the page a fragment reports.
     */
    public ImageView arrow, fab_tutorial, instr_search, instr_share_shopping_item, instr_purchase_unpurchase, instr_swipe, instr_tap_and_shake_item;
    public TextView profile_email, profile_name;
    public LinearLayout login_layout, logout_layout;
    public CircleImageView profile_pic;

    HomePageAdapter mAdapter;

    /**
     * Live only between onResume and onPause; each resume replaces it with a fresh subscription
     * and each pause unsubscribes it.
     */
    private Subscription networkConnectivitySubscription;
    /**
     * Created once at the end of onCreate and reused: the connectivity callback changes its text
     * rather than making new snackbars.
     */
    private Snackbar snackbar;
    FloatingActionButton fab;
    RelativeLayout help_view;
    Button skip_tutorial;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected String getActivityName() {
        return RecipeStatic.HOME_PAGE_TAG;
    }

    /**
     * Builds an intent that opens the home screen for a received push. The type extra routes
     * onCreate into its push branch, and the payload travels as its JSON string, so data must not
     * be null. FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
     * one.
     */
    public static Intent getIntent(final Context context, boolean ifOneSignalPusDataAvailable, JSONObject data) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra(RecipeStatic.HOME_EXTRA_TYPE, "ONESIGNAL_PUSH");
        intent.putExtra(KEY_ONESIGNAL_PUSH, ifOneSignalPusDataAvailable);
        intent.putExtra(KEY_ONESIGNAL_JSON, data.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    protected void onResume() {
        // Publishes this activity as the current context for code that reads
        // RecipeStatic.currentActivityContext.
        RecipeStatic.currentActivityContext = this;

        Log.e("ShakeTest", "Home: Resume pagerItem:" + mViewPager.getCurrentItem());
        // Restores the page index that onPause cleared to -1; the pager keeps its position across
        // a pause.
        RecipeStatic.HomePageSelected = mViewPager.getCurrentItem();

        // Page index to analytics screen name: 0 category, 1 home, 2 favourite, 3 shopping list, 4
        // shake; any other index falls back to home.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                AnalyticsManager.setScreenName(this.getString(R.string.sn_category));
                break;
            case 1:
                AnalyticsManager.setScreenName(this.getString(R.string.sn_home));
                break;
            case 2:
                AnalyticsManager.setScreenName(this.getString(R.string.sn_favorite));
                break;
            case 3:
                AnalyticsManager.setScreenName(this.getString(R.string.sn_shoppinglist));
                break;
            case 4:
                AnalyticsManager.setScreenName(this.getString(R.string.sn_shakenmake));
                break;
            default:
                AnalyticsManager.setScreenName(this.getString(R.string.sn_home));
                break;

        }
        super.onResume();
        // Runs after super.onResume, and onCreate has already made the snackbar by then, so the
        // callback normally finds it ready.
        subscribeForNetworkConnectivity();


        // Rebuilt on every resume so a login or logout done on another screen shows up on return.
        checkLoginAndChangeUI();
    }

    /**
     * Watches connectivity on an IO thread and handles each change on the main thread, where the
     * snackbar can be touched. A CONNECTED state hides a shown snackbar; any other state sets its
     * text from RecipeStatic.getNetworkStatus and shows it in alert colours.
     */
    private void subscribeForNetworkConnectivity() {


        networkConnectivitySubscription =
                ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Connectivity>() {
                            @Override
                            public void call(Connectivity connectivity) {
                                Log.d(TAG, connectivity.toString());


                                NetworkInfo.State state = connectivity.getState();

                                // Only CONNECTED counts as online; connecting, disconnecting and
                                // other states all raise the alert.
                                if (state == NetworkInfo.State.CONNECTED) {
                                    if (snackbar != null && snackbar.isShown()) {
                                        snackbar.dismiss();
                                    }
                                } else {
                                    if (snackbar != null) {
                                        // The message depends on the state, so the same snackbar
                                        // can first report one state and then another without
                                        // being dismissed in between.
                                        snackbar.setText(RecipeStatic.getNetworkStatus(HomePageActivity.this, state));

                                        ColoredSnackbar.alert(snackbar).show();
                                    }
                                }
                            }
                        });
    }

    @Override
    protected void onPause() {
        // -1 marks that no home page is in the foreground; onResume or onPageSelected set it
        // again.
        RecipeStatic.HomePageSelected = -1;
        super.onPause();
        // Pairs with subscribeForNetworkConnectivity in onResume so no subscription outlives the
        // visible screen.
        RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the base class runs during creation that reads it
        // already gets this activity.
        RecipeStatic.currentActivityContext = this;
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        AnalyticsManager.initializeAnalyticsTracker(this);


        if (RecipeApplication.ifRateUsShown())
            RateUs();

        Utils.setDeviceDimen(this);

        // Assigned here before the adapter, listeners and onResume read getCurrentItem.
        mViewPager = (ViewPager) findViewById(R.id.pager);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefManager = new PrefManager(this);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer header views live in header 0 rather than in the activity layout, so they are
        // searched under headerLayout; the tutorial images below come from the main layout.
        View headerLayout = navigationView.getHeaderView(0);
        login_layout = (LinearLayout) headerLayout.findViewById(R.id.login_layout);
        logout_layout = (LinearLayout) headerLayout.findViewById(R.id.logout_layout);
        profile_pic = (CircleImageView) headerLayout.findViewById(R.id.profile_pic);
        arrow = (ImageView) headerLayout.findViewById(R.id.arrow);
        fab_tutorial = (ImageView) findViewById(R.id.fab_tutorial);
        instr_search = (ImageView) findViewById(R.id.instr_search);
        instr_share_shopping_item = (ImageView) findViewById(R.id.instr_share_shopping_item);
        instr_purchase_unpurchase = (ImageView) findViewById(R.id.instr_purchase_unpurchase);
        instr_swipe = (ImageView) findViewById(R.id.instr_swipe);
        instr_tap_and_shake_item = (ImageView) findViewById(R.id.instr_tap_and_shake_item);

        profile_email = (TextView) headerLayout.findViewById(R.id.profile_email);
        profile_name = (TextView) headerLayout.findViewById(R.id.profile_name);

        // Tapping the logged-in header opens or closes the drawer's account menu group.
        login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibilityForGroups();
            }
        });

        // Five pages, matching the 0 to 4 indices used by the fab handler, onPageSelected and
        // onResume.
        mAdapter = new HomePageAdapter(getSupportFragmentManager(), 5, this);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 3, the shopping list, opens ShoppingListAddActivity; page 4, the shake
                // page, does nothing; every other page opens VoiceSearchActivity.
                if (mViewPager.getCurrentItem() == 3) {
                    Intent intent = new Intent(HomePageActivity.this, ShoppingListAddActivity.class);
                    startActivity(intent);
                } else if (mViewPager.getCurrentItem() == 4) {
                    // the shake page has no fab action
                } else {
                    Intent intent = new Intent(HomePageActivity.this, VoiceSearchActivity.class);
                    startActivity(intent);
                }
            }
        });

        help_view = (RelativeLayout) findViewById(R.id.help_view);
        skip_tutorial = (Button) findViewById(R.id.skip_tutorial);
        // Skipping deletes the demo shopping rows at most once, guarded by the demo-deleted flag,
        // then hides the overlay and marks the tutorial as shown so onCreate stops inserting the
        // demos.
        if (skip_tutorial != null) {
            skip_tutorial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!prefManager.isDemoDBEntryDeleted()) {
                        RecipeStatic.getDatabase().deleteDemos();
                        prefManager.setDemoDBEntryDeleted(true);
                    }
                    help_view.setVisibility(View.GONE);
                    prefManager.setHomePageTutorialShown(true);
                }
            });
        }

        // Starting colour for changeColor's first fade.
        oldBackground = new ColorDrawable(getResources().getColor(R.color.colorPrimary));

        mViewPager.setAdapter(mAdapter);
        // Keeps the drawer check mark, the analytics screen view and the fab in step with the
        // selected page. Pages 0 to 2 show the microphone icon with a tint per page, page 3 shows
        // a plus icon, and page 4 hides the fab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Updated here as well as in onResume so HomePageSelected tracks swipes while the
                // screen is visible.
                RecipeStatic.HomePageSelected = position;
                switch (position){
                    case 0:
                        navigationView.getMenu().findItem(R.id.nav_home).setChecked(true);
                        AnalyticsManager.sendScreenView(R.string.sn_category);
                        // Each visible case shows the fab again, because leaving page 4 leaves it
                        // GONE.
                        if(fab.getVisibility() == View.GONE || fab.getVisibility() == View.INVISIBLE){
                            fab.setVisibility(View.VISIBLE);
                        }
                        fab.setImageResource(R.drawable.voice_icon);
                        // Pages 0, 1 and 2 share the icon but differ in tint: first colour,
                        // primary colour and second colour.
                        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.firstColor)));
                        break;

                    case 1:
                        navigationView.getMenu().findItem(R.id.nav_home).setChecked(true);
                        AnalyticsManager.sendScreenView(R.string.sn_home);
                        if(fab.getVisibility() == View.GONE || fab.getVisibility() == View.INVISIBLE){
                            fab.setVisibility(View.VISIBLE);
                        }
                        fab.setImageResource(R.drawable.voice_icon);
                        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        break;

                    case 2:
                        navigationView.getMenu().findItem(R.id.nav_favourite).setChecked(true);
                        AnalyticsManager.sendScreenView(R.string.sn_favorite);
                        if(fab.getVisibility() == View.GONE || fab.getVisibility() == View.INVISIBLE){
                            fab.setVisibility(View.VISIBLE);
                        }
                        fab.setImageResource(R.drawable.voice_icon);
                        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.secondColor)));
                        break;

                    case 3:
                        navigationView.getMenu().findItem(R.id.nav_shopping).setChecked(true);
                        AnalyticsManager.sendScreenView(R.string.sn_shoppinglist);
                        if(fab.getVisibility() == View.GONE || fab.getVisibility() == View.INVISIBLE){
                            fab.setVisibility(View.VISIBLE);
                        }
                        fab.setImageResource(R.drawable.ic_plus);
                        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.thirdColor)));
                        break;

                    case 4:
                        navigationView.getMenu().findItem(R.id.nav_shake).setChecked(true);
                        AnalyticsManager.sendScreenView(R.string.sn_shakenmake);
                        // Hidden here, and the fab click handler also ignores page 4, so the shake
                        // page has no fab action either way.
                        fab.setVisibility(View.GONE);
                        break;

                    default:
                        navigationView.getMenu().findItem(R.id.nav_home).setChecked(true);
                        AnalyticsManager.sendScreenView(R.string.sn_home);
                        if(fab.getVisibility() == View.GONE || fab.getVisibility() == View.INVISIBLE){
                            fab.show();
                        }
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // First run: show the overlay and insert two demo lists, with three and two items, so the
        // shopping page has entries to demonstrate; the skip button deletes them. The
        // tutorial-shown flag is set only by that button, so this block runs on each creation
        // until the user skips.
        if (!prefManager.isHomePageTutorialShown()) {
            help_view.setVisibility(View.VISIBLE);

            RecipeStatic.getDatabase().insertShoppingList("Item 1", "Demo Shopping List 1", "DEMO_LIST_001_SHP", "Item 1", "", 0);
            RecipeStatic.getDatabase().insertShoppingList("Item 2", "Demo Shopping List 1", "DEMO_LIST_001_SHP", "Item 2", "", 0);
            RecipeStatic.getDatabase().insertShoppingList("Item 3", "Demo Shopping List 1", "DEMO_LIST_001_SHP", "Item 3", "", 0);
            RecipeStatic.getDatabase().insertShoppingList("Item 1", "Demo Shopping List 2", "DEMO_LIST_002_SHP", "Item 1", "", 0);
            RecipeStatic.getDatabase().insertShoppingList("Item 2", "Demo Shopping List 2", "DEMO_LIST_002_SHP", "Item 2", "", 0);

            // Initial hints match the home page the pager opens on by default, the same set
            // onFragmentInteraction shows for 1.
            instr_search.setVisibility(View.VISIBLE);
            instr_share_shopping_item.setVisibility(View.GONE);
            instr_purchase_unpurchase.setVisibility(View.GONE);
            instr_swipe.setVisibility(View.VISIBLE);
            instr_tap_and_shake_item.setVisibility(View.GONE);
            fab_tutorial.setImageDrawable(getResources().getDrawable(R.drawable.instr_voice));
        }

        // Routes by the type extra. EXIT finishes at once. NAV opens the page in HOME_EXTRA_PAGE
        // and checks the drawer item at that index. The push type opens HOME_EXTRA_PAGE, or page 1
        // when that extra is absent, and shows the payload as an alert. An intent with no extras
        // or no type key starts on page 1, and any other type leaves the pager on its initial
        // page.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(RecipeStatic.HOME_EXTRA_TYPE)) {
            Log.d("LOADCHECK", "extra detected");
            String type = extras.getString(RecipeStatic.HOME_EXTRA_TYPE);


            switch (type) {
                case "EXIT": {
                    finish();
                    break;
                }
                case "NAV": {
                    mViewPager.setCurrentItem(extras.getInt(RecipeStatic.HOME_EXTRA_PAGE));
                    // Drawer menu items are taken by position, so this relies on the menu order
                    // matching the page order.
                    navigationView.getMenu().getItem(extras.getInt(RecipeStatic.HOME_EXTRA_PAGE)).setChecked(true);
                    break;
                }
                case "ONESIGNAL_PUSH":
                    mViewPager.setCurrentItem(extras.getInt(RecipeStatic.HOME_EXTRA_PAGE, 1));
                    navigationView.getMenu().getItem(extras.getInt(RecipeStatic.HOME_EXTRA_PAGE)).setChecked(true);

                    Log.d("HomePageActivity", "OneSignal push Received");
                    // A payload that fails to parse is only logged; the page change above has
                    // already happened.
                    try {
                        JSONObject jsonObject = new JSONObject(extras.getString(KEY_ONESIGNAL_JSON));
                        RecipeAlerts.PushAlertInActive1(this, jsonObject);
                    } catch (JSONException e) {
                        Log.d("jsonexc", "JSONException: " + e.getMessage());
                    }

                    break;

                default:
                    break;
            }
        } else
            mViewPager.setCurrentItem(1);

        // Ads load only when removal has not been bought. The banner becomes visible in
        // onAdLoaded, so a failed load just logs the error code.
        if (!Utils.getRemoveAdsStatus(this)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("ADCHECK", "onAdFailedToLoad_ Home" + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    Log.d("LOADCHECK", "onAdLoaded");
                    mAdView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
        } else {
            // With ads removed, a banner the layout left visible is hidden.
            if (mAdView.getVisibility() == View.VISIBLE) {
                mAdView.setVisibility(View.GONE);
            }
        }

        final SharedPreferences prefs = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);


        // A stored login email means an earlier sign-in. The app then reports the email, app code,
        // SDK level and release, device, model and product, and version name and code to the login
        // API as the json query parameter.
        if (!prefs.getString("LoginEmail", "").equals("")) {


            String json = "{\"emailid\":\"" + prefs.getString("LoginEmail", "") + "\",\"appcode\":\"" + getString(R.string.AppCode) + "\",\"socialmediatype\":\"google\",\"osversion\":\"" + android.os.Build.VERSION.SDK_INT + "(" + android.os.Build.VERSION.RELEASE + ")\",\"devicetype\":\"" + android.os.Build.DEVICE + " - " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")\",\"appversion\":\"" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")\"}";

            Log.e("JSON", json);
            Ion.with(getApplicationContext())
                    .load(getResources().getString(R.string.LoginWithDetApi))
                    .addQuery("json", json)
                    .as(new TypeToken<LoginDetails>() {
                    })
                    .setCallback(new FutureCallback<LoginDetails>() {
                        // On success with non-null data, this sets NetConnection.isNetConnected,
                        // saves the returned userappid through Utils.saveLoginToken and records
                        // the ad-subscription flag in RecipeStatic.adPurchased. The favourite and
                        // shopping syncs start only when isFirstTimeLogin is true. A request error
                        // or a null data block changes nothing.
                        @Override
                        public void onCompleted(Exception e, LoginDetails loginDetails) {
                            if (e == null) {
                                if (loginDetails.getData() != null) {
                                    NetConnection.isNetConnected = true;
                                    Utils.saveLoginToken(HomePageActivity.this, loginDetails.getData().getUserappid());
                                    RecipeStatic.adPurchased = loginDetails.getData().isAdsubscription();
                                    if (prefManager.isFirstTimeLogin()) {
                                        Log.e(TAG, "sync started");
                                        syncFavorite();
                                        syncShopping();
                                    }
                                }
                            }
                        }
                    });
        }

        // Indefinite length, so it stays up until the connectivity callback dismisses it on
        // reconnect.
        snackbar = Snackbar.make(findViewById(R.id.main_content),
                getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        // Disposed and then nulled, so a second pass through this block does nothing.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }

    }

    /**
     * Fades the action bar from oldBackground to the new colour over 150 ms and sets the status
     * bar on API 21 and up, where the second call wins, so the bar ends at statusBarColor. The new
     * background pairs the colour with a transparent layer and becomes oldBackground for the next
     * call. With no oldBackground, only the status bar changes.
     */
    private void changeColor(int newColor, int statusBarColor) {

        ColorDrawable newColorDrawable = new ColorDrawable(newColor);
        ColorDrawable transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable td = new LayerDrawable(new Drawable[]{newColorDrawable, transparentDrawable});

        if (oldBackground == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(newColor);
                getWindow().setStatusBarColor(statusBarColor);
            }

        } else {
            TransitionDrawable td1 = new TransitionDrawable(new Drawable[]{oldBackground, td});

            getSupportActionBar().setBackgroundDrawable(td1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(newColor);
                getWindow().setStatusBarColor(statusBarColor);
            }

            td1.startTransition(150);
        }

        oldBackground = td;

    }


    /**
     * Toggles the account group, using the logout_view item's visibility as the current state. If
     * it is visible, the group is hidden and the arrow points down; otherwise the group is shown
     * and the arrow points up. The current menu must contain logout_view, or findItem returns
     * null.
     */
    public void setVisibilityForGroups() {
        if (navigationView.getMenu().findItem(R.id.logout_view).isVisible()) {
            navigationView.getMenu().setGroupVisible(R.id.account, false);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_down));
        } else {
            navigationView.getMenu().setGroupVisible(R.id.account, true);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_up));
        }
    }

    /**
     * Swaps the drawer header and menu to match the login status. When logged in, it shows
     * login_layout, inflates the login menu, fills the email, name and photo from the login
     * preferences and then toggles the account group. Otherwise it shows logout_layout with the
     * logout menu.
     */
    public void checkLoginAndChangeUI() {
        if (Utils.getLoginStatus(this)) {
            logout_layout.setVisibility(View.GONE);
            login_layout.setVisibility(View.VISIBLE);

            // inflateMenu adds items to the existing menu, so clearing first stops duplicates from
            // building up on each resume.
            navigationView.getMenu().clear(); //clear old inflated items.
            navigationView.inflateMenu(R.menu.drawer_view_login);

            SharedPreferences prefs = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);

            profile_email.setText(prefs.getString("LoginEmail", ""));

            profile_name.setText(prefs.getString("LoginName", ""));

            if (!prefs.getString("LoginPic", "").equals("")) {
                // Disk caching is off so a changed picture at the same URI is fetched again;
                // nothing loads when no picture URI is stored.
                Glide.with(this).load(Uri.parse(prefs.getString("LoginPic", ""))).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(profile_pic);
            }

            setVisibilityForGroups();

        } else {
            login_layout.setVisibility(View.GONE);
            logout_layout.setVisibility(View.VISIBLE);


            navigationView.getMenu().clear(); //clear old inflated items.
            navigationView.inflateMenu(R.menu.drawer_view_logout);
        }
    }

    /**
     * Reads favourites awaiting backup and, when online and logged in, sends each recipe URL as an
     * item id in a favlist insert request with the stored login token. Each id in the response's
     * success array then gets backup status 1; for example, three favourites sent with two
     * reported successful cause two updates. A request error leaves every status unchanged.
     */
    public void syncFavorite() {
        RecipeList fav = RecipeStatic.getDatabase().getFavoritesToBackup();

        if (NetConnection.hasConnection(this) && Utils.getLoginStatus(this)) {

            final SharedPreferences prefs = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);
            // The array is sized to the list, so an empty favourites list still sends a request,
            // with an empty data array.
            FavDataItems[] favDataItems = new FavDataItems[fav.getList().size()];
            for (int i = 0; i < fav.getList().size(); i++) {
                favDataItems[i] = new FavDataItems();
                favDataItems[i].setItemid(fav.getList().get(i).getUrl());
            }
            final FavoriteJsonModel favoriteJsonModel = new FavoriteJsonModel();
            favoriteJsonModel.setType("favlist");
            favoriteJsonModel.setMethod("insert");
            favoriteJsonModel.setUserappid(prefs.getString("LoginToken", ""));
            favoriteJsonModel.setData(favDataItems);
            String json = favoriteJsonModel.toString();


            Log.e("JSON - Fav", json);
            Ion.with(getApplicationContext())
                    .load(getResources().getString(R.string.userAddonApi))
                    .addQuery("json", json)
                    .as(new TypeToken<AddonResponse>() {
                    })
                    .setCallback(new FutureCallback<AddonResponse>() {
                        @Override
                        public void onCompleted(Exception e, AddonResponse addonResponse) {
                            if (e == null) {
                                Log.e(TAG, "Favourite list sync finished");
                                // Ids are marked one at a time, and only those the server listed;
                                // favourites it did not list keep their old status.
                                for (int i = 0; i < addonResponse.getData().getSuccess().length; i++) {

                                    RecipeStatic.getDatabase().updateFavBackupStatus(1, addonResponse.getData().getSuccess()[i]);
                                }


                            }
                        }
                    });


        }

    }

    /**
     * Same flow for shopping lists: each dish becomes one entry whose id is its dish URL and whose
     * items are its ingredient texts. For example, a dish with two ingredients yields an items
     * array of length 2. The success list is passed whole to updateIngBackupStatus.
     */
    public void syncShopping() {
        ArrayList<ShoppingListDish> shop = RecipeStatic.getDatabase().getIngredientsToBackup();


        if (NetConnection.hasConnection(this) && Utils.getLoginStatus(this)) {


            final SharedPreferences prefs = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);

            final ShoppingJsonModel shoppingJsonModel = new ShoppingJsonModel();
            shoppingJsonModel.setUserappid(prefs.getString("LoginToken", ""));
            shoppingJsonModel.setMethod("insert");
            shoppingJsonModel.setType("shoppinglist");

            ShopDataItems[] shopDataItems = new ShopDataItems[shop.size()];


            for (int i = 0; i < shop.size(); i++) {
                shopDataItems[i] = new ShopDataItems();
                shopDataItems[i].setItemid(shop.get(i).getDishUrl());
                // One string per ingredient, in list order, taken from getIngredientsItem.
                String[] items = new String[shop.get(i).getIngredients().size()];

                for (int j = 0; j < shop.get(i).getIngredients().size(); j++) {
                    items[j] = shop.get(i).getIngredients().get(j).getIngredientsItem();

                }
                shopDataItems[i].setItems(items);

            }

            shoppingJsonModel.setData(shopDataItems);
            String json = shoppingJsonModel.toString();


            Log.e("JSON - Shopping", json);
            Ion.with(this)
                    .load(getResources().getString(R.string.userAddonApi))
                    .addQuery("json", json)
                    .as(new TypeToken<AddonResponse>() {
                    })
                    .setCallback(new FutureCallback<AddonResponse>() {
                        @Override
                        public void onCompleted(Exception e, AddonResponse addonResponse) {
                            if (e == null) {
                                Log.e(TAG, "Shopping list sync finished");
                                // Unlike syncFavorite, this also checks the response status and
                                // marks rows only when it is the string "true".
                                if (addonResponse.getStatus().equals("true")) {
                                    RecipeStatic.getDatabase().updateIngBackupStatus(addonResponse.getData().getSuccess());
                                }


                            }
                        }
                    });


        }

    }

    /**
     * Fragments report a number from 1 to 5, and this picks the tutorial hints. For 1 to 3 it
     * shows the search and swipe hints with the voice fab image. For 4 it shows the share and
     * purchase hints with the add-shopping fab image. For 5 it shows only the tap-and-shake hint
     * with the custom-ingredient image. Any other number changes nothing.
     */
    @Override
    public void onFragmentInteraction(int fragmentName) {
        switch (fragmentName){
            case 1:
                fab_tutorial.setImageDrawable(getResources().getDrawable(R.drawable.instr_voice));
                instr_search.setVisibility(View.VISIBLE);
                instr_share_shopping_item.setVisibility(View.GONE);
                instr_purchase_unpurchase.setVisibility(View.GONE);
                instr_swipe.setVisibility(View.VISIBLE);
                instr_tap_and_shake_item.setVisibility(View.GONE);
                break;

            case 2:
                instr_search.setVisibility(View.VISIBLE);
                instr_share_shopping_item.setVisibility(View.GONE);
                instr_purchase_unpurchase.setVisibility(View.GONE);
                instr_swipe.setVisibility(View.VISIBLE);
                instr_tap_and_shake_item.setVisibility(View.GONE);
                fab_tutorial.setImageDrawable(getResources().getDrawable(R.drawable.instr_voice));
                break;

            case 3:
                instr_search.setVisibility(View.VISIBLE);
                instr_share_shopping_item.setVisibility(View.GONE);
                instr_purchase_unpurchase.setVisibility(View.GONE);
                instr_swipe.setVisibility(View.VISIBLE);
                instr_tap_and_shake_item.setVisibility(View.GONE);
                fab_tutorial.setImageDrawable(getResources().getDrawable(R.drawable.instr_voice));
                break;

            case 4:
                instr_search.setVisibility(View.GONE);
                instr_share_shopping_item.setVisibility(View.VISIBLE);
                instr_purchase_unpurchase.setVisibility(View.VISIBLE);
                instr_swipe.setVisibility(View.GONE);
                instr_tap_and_shake_item.setVisibility(View.GONE);
                fab_tutorial.setImageDrawable(getResources().getDrawable(R.drawable.instr_fab_add_shopping));
                break;

            case 5:
                instr_search.setVisibility(View.GONE);
                instr_share_shopping_item.setVisibility(View.GONE);
                instr_purchase_unpurchase.setVisibility(View.GONE);
                instr_swipe.setVisibility(View.GONE);
                instr_tap_and_shake_item.setVisibility(View.VISIBLE);
                fab_tutorial.setImageDrawable(getResources().getDrawable(R.drawable.instr_add_custom_ing));
                break;
        }
    }
}
