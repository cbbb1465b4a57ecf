package com.misator.recipebook.breakfastbook.feeds;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.misator.recipebook.breakfastbook.BaseActivity;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.listeners.EndlessRecyclerViewScrollListener;
import com.misator.recipebook.breakfastbook.model.entity.feeds.Feed;
import com.misator.recipebook.breakfastbook.model.network.Bookmark.BookmarkModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.PrefManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts and videos from the server's feed in a staggered grid, one page at a time: the first page
 * loads when the screen first resumes and the next ones as the user scrolls. The rows are bound
 * by FeedsRecyclerViewAdapter and their actions run through FeedsActivityPresenter.
 */
public class FeedsActivity extends BaseActivity {

    private static final String TAG = FeedsActivity.class.getSimpleName();
    private static final String SCREEN_NAME = "Feeds";

    Toolbar toolbar;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    Button retrybutton;
    TextView emptyText;

    private FeedsActivityPresenter presenter;
    private FeedsRecyclerViewAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private List<Feed> feeds = new ArrayList<>();

    /**
     * Items the server sends per page, as kept by PrefManager.
     */
    private int pageSize;
    private int nextPage = 1;
    /**
     * Set once the server answers with an empty page, so scrolling asks for nothing more.
     */
    private boolean mEndReached = false;
    /**
     * Lets one page request run at a time.
     */
    private boolean mIsDownloadInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RecipeStatic.currentActivityContext = this;
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.feeds_recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.feeds_progressbar);
        retrybutton = (Button) findViewById(R.id.retrybutton);
        emptyText = (TextView) findViewById(R.id.feeds_empty_text);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.nav_item_feeds);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        navigationView.getMenu().findItem(R.id.nav_feeds).setChecked(true);

        AnalyticsManager.setScreenName(SCREEN_NAME);
        AnalyticsManager.sendScreenView(SCREEN_NAME);

        pageSize = Integer.parseInt(new PrefManager(this).getFeedPaginationItemSize());

        presenter = new FeedsActivityPresenter(this, BookmarkModel.getInstance());

        mLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.feed_span), StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FeedsRecyclerViewAdapter(this, feeds, presenter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager, pageSize) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!mEndReached) {
                    networkCall(nextPage);
                }
            }
        });

        retrybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkCall(nextPage);
            }
        });
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feeds;
    }

    @Override
    protected void onResume() {
        RecipeStatic.currentActivityContext = this;
        AnalyticsManager.setScreenName(SCREEN_NAME);
        super.onResume();

        // Bookmarks may have been removed in BookmarkActivity, however the user left it, so the
        // rows redraw their bookmark icons from the stored state each time the screen comes back.
        mAdapter.notifyDataSetChanged();

        if (feeds.size() == 0) {
            networkCall(nextPage);
        }
    }

    /**
     * Loads one page of the feed (pg from 1, size items) in the chosen language and appends it.
     */
    void networkCall(final int pageNumber) {
        if (mIsDownloadInProgress) {
            return;
        }
        mIsDownloadInProgress = true;
        retrybutton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        Ion.with(getApplicationContext())
                .load(getResources().getString(R.string.feedsApi))
                .addQuery("ln", RecipeApplication.getLanguageID())
                .addQuery("pg", String.valueOf(pageNumber))
                .addQuery("size", String.valueOf(pageSize))
                .as(new TypeToken<FeedsResponse>() {
                })
                .setCallback(new FutureCallback<FeedsResponse>() {
                    @Override
                    public void onCompleted(Exception e, FeedsResponse result) {
                        mIsDownloadInProgress = false;
                        progressBar.setVisibility(View.GONE);

                        if (e == null && result != null) {
                            NetConnection.isNetConnected = true;
                            consumeApiData(result);
                        } else {
                            if (e != null) {
                                NetConnection.netConnectionCheckAlertErorr(activity, mRecyclerView);
                            }
                            retrybutton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * A page with items is appended and moves the cursor on; an empty page or a false status ends
     * the feed, with a note if nothing was shown at all.
     */
    private void consumeApiData(FeedsResponse result) {
        if (result.status && result.list != null && result.list.size() != 0) {
            mAdapter.addFeeds(result.list);
            nextPage++;
        } else {
            mEndReached = true;
            if (feeds.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                Snackbar.make(mRecyclerView, R.string.text_end_of_list, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Gson target for the server's reply: {status, list}.
     */
    private static class FeedsResponse {

        private boolean status;
        private List<Feed> list;
    }
}
