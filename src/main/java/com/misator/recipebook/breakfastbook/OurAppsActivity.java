/*
 * Lists the developer's other apps, fetched as JSON from the URL in the RecipeOurAppsAPI string
 * and shown in a one-column grid. The same Data object handed to the adapter is filled in place
 * when a reply arrives, then notifyDataSetChanged is called. onResume starts a fetch only while
 * the adapter reports no items, and mIsDownloadInProgress stops a second request from starting
 * before the first finishes. As on the About page, a connectivity subscription opened in onResume
 * and closed in onPause shows or hides a persistent disconnected snackbar.
 */
package com.misator.recipebook.breakfastbook;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.adapter.OurAppsAdapter;
import com.misator.recipebook.breakfastbook.model.OurApps;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OurAppsActivity extends BaseActivity {
	public static String TAG = OurAppsActivity.class.getSimpleName();
	public static String PAGE_NAME = "Other Apps Page";

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.rv_recipe_list)
	RecyclerView mRecyclerView;
	@Bind(R.id.pbci_recipelist_progressbar)
	ProgressBarCircularIndeterminate progressBar;
	Snackbar snackbar;

	private RecyclerView.Adapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;

	/**
	 * Set true just before a request starts; cleared on an error and at the end of consumeApiData,
	 * so exactly one request can be pending at a time.
	 */
	private boolean  mIsDownloadInProgress = false;

	/**
	 * Created empty in onCreate and given to the adapter; consumeApiData appends to its list,
	 * which must therefore not be null.
	 */
	private OurApps Data;

	private Subscription networkConnectivitySubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		Data = new OurApps();
		AnalyticsManager.sendScreenView(R.string.sn_ourapps);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle("Our Apps");
			ab.setDisplayHomeAsUpEnabled(true);
		}

		// Marks this screen's entry as checked in the navigation drawer.
		navigationView.getMenu().findItem(R.id.nav_ourapps).setChecked(true);
		mRecyclerView.setHasFixedSize(true);
		// With one column the grid lays its items out as a plain vertical list.
		int mcolCount = 1;

		mLayoutManager = new GridLayoutManager(this, mcolCount);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new OurAppsAdapter(this, Data);
		mRecyclerView.setAdapter(mAdapter);

		snackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The search action is hidden on this screen.
		menu.findItem(R.id.action_search).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
	}

	@Override
	public void onResume() {
		RecipeStatic.currentActivityContext = this;
		AnalyticsManager.setScreenName(getString(R.string.sn_ourapps));
		super.onResume();
		subscribeForNetworkConnectivity();

		// Runs on every resume, whether or not a fetch follows.
		NetConnection.netConnectionCheckAlert(this);
		// Load the app list only once
		if(mAdapter.getItemCount() == 0) {
			// A failed fetch, or one that returns an empty list, leaves Data unchanged, so a later
			// onResume tries again.
			networkCall();
		}

	}

	private void subscribeForNetworkConnectivity() {

		networkConnectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Connectivity>() {
					           @Override
					           public void call(Connectivity connectivity) {

						           NetworkInfo.State state = connectivity.getState();
						           // CONNECTED dismisses the snackbar if it is visible; any other
						           // state shows the message for that state.
						           if (state == NetworkInfo.State.CONNECTED) {
							           if (snackbar != null) {
								           if (snackbar.isShown()) {
									           snackbar.dismiss();
								           }
							           }
						           } else {
							           // Show No Network
							           if (snackbar != null) {
								           snackbar.setText(RecipeStatic.getNetworkStatus(OurAppsActivity.this, state));
								           ColoredSnackbar.alert(snackbar).show();
							           }
						           }

					           }
				           }
				);
	}

	void networkCall(){
		// If a request is already pending, for example after two quick resumes, this call does
		// nothing.
		if(!mIsDownloadInProgress){
			progressBar.setVisibility(View.VISIBLE);
			mIsDownloadInProgress = true;
			// The request holds only the application context. The callback updates views, which
			// relies on Ion delivering it on the main thread, as it does by default.
			Ion.with(getApplicationContext())
					.load(getResources().getString(R.string.RecipeOurAppsAPI))
					.as(new TypeToken<OurApps>(){})
					.setCallback(new FutureCallback<OurApps>() {
						@Override
						public void onCompleted(Exception e, OurApps result) {
							if (e == null) {
								// A successful reply sets the shared NetConnection flag before the
								// data is used.
								NetConnection.isNetConnected = true;
								progressBar.setVisibility(View.GONE);
								consumeApiData(result);
							} else {
								// The flag is cleared and the progress bar hidden, so the next
								// onResume fetches again.
								progressBar.setVisibility(View.GONE);
								mIsDownloadInProgress = false;
								// The error path passes the base class's activity field and the
								// list view, which anchors the alert.
								NetConnection.netConnectionCheckAlertErorr(activity, mRecyclerView);
							}
						}
					});
		}
	}

	private void consumeApiData(OurApps result) {
		if (result != null) {

			// A null or empty list shows ErrorLoading and leaves Data as it was.
			if(result.getList() != null && result.getList().size() != 0){
				// Appending is safe from duplicates only because a fetch starts only while the
				// adapter is empty.
				Data.getList().addAll(result.getList());
				mAdapter.notifyDataSetChanged();
			}else{
				Snackbar.make(mRecyclerView,getResources().getString(R.string.ErrorLoading),Snackbar.LENGTH_SHORT).show();
			}
		} else {
			Snackbar.make(mRecyclerView,getResources().getString(R.string.ErrorLoading),Snackbar.LENGTH_SHORT).show();
		}
		// Cleared after a reply without error, as on an error, which allows another fetch.
		mIsDownloadInProgress = false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_our_apps;
	}
}
