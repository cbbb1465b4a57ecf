/*
 * Shows the user's saved bookmarks in a staggered grid, or an empty-state panel when there are
 * none. onCreate finds the views and builds the presenter on the BookmarkModel singleton. It then
 * calls presenter.onCreate, which pushes the stored items straight back into showList. Between
 * onResume and onPause the activity listens for connectivity changes and shows or hides an
 * indefinite alert snackbar. The toolbar's up button writes a flag into the "refresh" preferences
 * before finishing.
 */
package com.misator.recipebook.breakfastbook.bookmark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;
import com.misator.recipebook.breakfastbook.model.network.Bookmark.BookmarkModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.PrefManager;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BookmarkActivity extends AppCompatActivity implements BookmarkViews{


    private static final String TAG = "BookmarkActivity";

    /**
     * Plain explicit intent, so callers need no extras to open the bookmark screen.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, BookmarkActivity.class);
    }

    private BookmarkPresenter presenter;
    private PrefManager prefManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private MaterialProgressBar progressBar;
    Toolbar toolbar;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    private BookmarkRecyclerViewAdapter bookmarkRecyclerViewAdapter;
    private LinearLayout bookmark_empty_layout;
    private TextView add_layout;

    private Subscription networkConnectivitySubscription;
    private Snackbar snackbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        bookmark_empty_layout = (LinearLayout) findViewById(R.id.B_feed_intro_layout);
        add_layout = (TextView)findViewById(R.id.B_addFeed);


        // The activity is both the context and the view, so presenter calls such as startActivity
        // and showList land back here.
        presenter = new BookmarkPresenter(this, this, BookmarkModel.getInstance());


        // This runs before the toolbar is installed below, so it only touches whatever action bar
        // the theme supplies, if any; the toolbar gets the same setting again afterwards.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AnalyticsManager.setScreenName("Bookmark");
        AnalyticsManager.sendScreenView("Bookmark");
        recyclerView = (RecyclerView) findViewById(R.id.B_recycler_view);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.B_refresh_view);
        progressBar = (MaterialProgressBar) findViewById(R.id.B_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Bookmarks");
        }

        // prefManager is only created lazily here.
        if (prefManager == null) prefManager = new PrefManager(this);

        // Clearing the adapter makes the first showList call build and attach a fresh one.
        bookmarkRecyclerViewAdapter = null;

        progressBar.setVisibility(View.INVISIBLE);

        // Pull-to-refresh is switched off completely; the list is loaded once, through
        // presenter.onCreate.
        refreshView.setRefreshing(false);
        refreshView.setEnabled(false);

        // Span count comes from an integer resource, so the column count can differ per screen
        // configuration.
        staggeredGridLayoutManager=new StaggeredGridLayoutManager(getResources().getInteger(R.integer.feed_span),StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Must come after the findViewById calls above, because showList runs synchronously inside
        // it and uses the recycler and empty-layout views.
        presenter.onCreate();
        // Created once with LENGTH_INDEFINITE, so it stays up until the connectivity callback
        // dismisses it.
        snackbar = Snackbar.make(findViewById(R.id.B_layout), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    protected void onResume() {
        // The static current-activity reference is updated on every resume, before the superclass
        // call.
        RecipeStatic.currentActivityContext = this;
        super.onResume();
        presenter.onResume();
        // A new subscription is made on each resume and released in onPause, so at most one is
        // live while the screen is in front.
        subscribeForNetworkConnectivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
    }

    private void subscribeForNetworkConnectivity() {
        // Connectivity is watched on the io scheduler, but results are delivered on the main
        // thread because the callback touches the snackbar.
        networkConnectivitySubscription = ReactiveNetwork
                .observeNetworkConnectivity(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Connectivity>() {
                    @Override public void call(Connectivity connectivity) {
                        NetworkInfo.State state = connectivity.getState();
                        // Only CONNECTED hides the alert; every other state replaces the snackbar
                        // text with the status string for that state and shows it again.
                        if (state == NetworkInfo.State.CONNECTED) {
                            if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
                        } else {
                            if (snackbar != null) {
                                snackbar.setText(RecipeStatic.getNetworkStatus(BookmarkActivity.this, state));
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        }
                    }
                });
    }



    @Override
    public void showList(List<BookmarkItem> items) {
        Log.e("CHKFEED", items.size()+"");
        // For a non-empty list the adapter is built only on the first call; later calls with an
        // adapter already attached change nothing. The adapter keeps this same list object, so its
        // removals edit this list.
        if (items.size()!=0)
        {
            bookmark_empty_layout.setVisibility(View.GONE);
            if(bookmarkRecyclerViewAdapter ==null)
            {
                Log.e("CHKFEED","null adapter");
                bookmarkRecyclerViewAdapter = new BookmarkRecyclerViewAdapter(this,items,presenter);
                // The layout manager is rebuilt with the same span resource only if it was lost.
                if (staggeredGridLayoutManager==null) staggeredGridLayoutManager=new StaggeredGridLayoutManager(getResources().getInteger(R.integer.feed_span),StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                recyclerView.setAdapter(bookmarkRecyclerViewAdapter);
            }
        }
        else
        {
            // For an empty list the intro panel is shown, and tapping its add text just finishes
            // this activity, returning to the previous screen.
            bookmark_empty_layout.setVisibility(View.VISIBLE);
            add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Up navigation stores back=1 in the private "refresh" preferences with apply(), then
        // finishes; any other menu item is left to the superclass.
        if (id==android.R.id.home) {

            SharedPreferences.Editor sharedpreferences = getSharedPreferences("refresh",MODE_PRIVATE).edit();
            sharedpreferences.putInt("back", 1);
            sharedpreferences.apply();
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
