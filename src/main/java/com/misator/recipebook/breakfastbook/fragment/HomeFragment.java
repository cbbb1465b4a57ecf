/*
 * Shows home-page tiles in a grid, loading them through a local loader and refreshing them from a
 * web API. onCreateView binds the views and builds the adapter over the fragment's Home object,
 * and onActivityCreated starts loader 1, whose results are copied into that object. When the grid
 * is empty, onResume calls the network. A response with tiles is stored through
 * RecipeStatic.getDatabase(), then loader 1 is restarted and an indexing service is started. The
 * isLoading and mIsDownloadInProgress flags drive the loading message and keep to one request at a
 * time, and onResume also sets up the shared interstitial ad unless ads are removed.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.AppIndexingService;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.adapter.HomeAdapter;
import com.misator.recipebook.breakfastbook.loaders.HomeLoader;
import com.misator.recipebook.breakfastbook.model.Home;
import com.misator.recipebook.breakfastbook.utility.GPSTracker;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class HomeFragment extends Fragment implements LoaderManager.LoaderCallbacks<Home> {

    RecyclerView mRecyclerView;
    TextView errorMessage;
    LinearLayout errorView;
    ProgressBarCircularIndeterminate loadingProgress;

    private RecyclerView.Adapter mAdapter;
    /**
     * Declared as LinearLayoutManager, but onCreateView always assigns a GridLayoutManager, which
     * is its subclass.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Passed once to HomeAdapter and refilled in place by onLoadFinished; it is never reassigned.
     */
    private Home Data = new Home();
    private final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Guards networkCall so only one request runs at a time; consumeApiData clears it on every
     * completed call that returns no exception, and a failed call clears it as well.
     */
    private boolean mIsDownloadInProgress = false;
    /**
     * The first empty loader delivery sets this. While it is true, an empty grid shows the loading
     * message and spinner, and the network callback clears it after hiding the panel.
     */
    private boolean isLoading = false;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int postion);
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a RuntimeException unless the host implements this class's own listener
        // interface.
        if(context instanceof OnFragmentInteractionListener){
            mListener = (OnFragmentInteractionListener) context;
        }else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public Loader<Home> onCreateLoader(int id, Bundle args) {
        return new HomeLoader(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops loader 1, the loader started in onActivityCreated under that id, whenever the
        // fragment stops.
        getActivity().getSupportLoaderManager().getLoader(1).stopLoading();
    }

    @Override
    public void onLoadFinished(Loader<Home> loader, Home data) {
        // A null delivery leaves the tiles untouched. A Home with null tiles keeps the old tiles
        // but still notifies the adapter.
        if (data != null) {
            if (data.getTiles() != null) {
                Data.getTiles().removeAll(Data.getTiles());
                Data.getTiles().addAll(data.getTiles());
            }
            mAdapter.notifyDataSetChanged();
        }
        // With an empty grid, the first such delivery only sets isLoading, and each later one
        // shows the loading message and spinner. For example, an empty first result sets isLoading
        // to true, and the next networkCall then shows the panel.
        if(mAdapter.getItemCount() == 0) {
            if(isLoading){
                errorView.setVisibility(View.VISIBLE);
                errorMessage.setText(getResources().getString(R.string.home_loading));
                loadingProgress.setVisibility(View.VISIBLE);
            }else {
                isLoading = true;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Home> loader) {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Id 1 sits on the activity's LoaderManager beside FavouriteFragment's id 3. onStop and
        // consumeApiData address the loader by this same id.
        getActivity().getSupportLoaderManager().initLoader(1, null, this);
    }

    /**
     * Loads an ad into the shared RecipeStatic.mInterstitialAd, which onResume must have created
     * first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("IndianBook")
                .build();
        RecipeStatic.mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setHasFixedSize(true);
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, either tablet class gets 3 columns and anything else 2. In portrait,
        // either tablet gets 2 and anything else 1, so a portrait phone shows a single column.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            }
        } else {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 1);
            }
        }
        mRecyclerView.setLayoutManager(mLayoutManager);

        // create an Object for Adapter
        mAdapter = new HomeAdapter(getActivity(), Data);

        // set the adapter object to the Recyclerview
        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has set mAdapter before this point, and the fetch runs only while the grid
        // is empty.
        if(mAdapter.getItemCount() == 0) {
            networkCall();
        }
        // Each resume replaces the shared InterstitialAd with a new one. An ad is requested only
        // while RecipeStatic.ifInterstitialAdShow is set, and the listener marks
        // IfInterstitialAdLoaded only if that flag is still set when loading completes.
        if (!Utils.getRemoveAdsStatus(getActivity())) {
            RecipeStatic.mInterstitialAd = new InterstitialAd(getActivity());
            RecipeStatic.mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            if (RecipeStatic.ifInterstitialAdShow) {
                requestNewInterstitial();
            }
            RecipeStatic.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (RecipeStatic.ifInterstitialAdShow) {
                        RecipeStatic.IfInterstitialAdLoaded = true;
                    }
                }
            });
        }
    }

    void networkCall() {
        // Returns at once while a request is in flight.
        if (!mIsDownloadInProgress) {
            mIsDownloadInProgress = true;
            if (mAdapter.getItemCount() == 0) {
                if (isLoading) {
                    errorView.setVisibility(View.VISIBLE);
                    errorMessage.setText(getResources().getString(R.string.home_loading));
                    loadingProgress.setVisibility(View.VISIBLE);
                } else {
                    isLoading = false;
                }
            }
            String lat = "", lon = "";
            // A location cached in RecipeApplication.location is reused. Otherwise GPSTracker is
            // asked once, any fix is cached for later calls, and the tracker is stopped either
            // way. Without a fix, lat and lon keep their initial values and are still sent.
            if (RecipeApplication.location == null) {
                GPSTracker gpsTracker = new GPSTracker(getActivity());
                if (gpsTracker.canGetLocation()) {
                    RecipeApplication.location = gpsTracker.getLocation();
                    if (RecipeApplication.location != null) {
                        Log.d(TAG, "latitude : " + RecipeApplication.location.getLatitude() + "longitude : " + RecipeApplication.location.getLongitude());
                        lat = RecipeApplication.location.getLatitude() + "";
                        lon = RecipeApplication.location.getLongitude() + "";
                    }
                }
                gpsTracker.stopUsingGPS();
            } else {
                lat = RecipeApplication.location.getLatitude() + "";
                lon = RecipeApplication.location.getLongitude() + "";
            }

            // Queries the home API with the app code, language id and coordinates as the r, ln,
            // lat and log parameters, and parses the response into Home through a Gson TypeToken.
            Ion.with(getActivity().getApplicationContext())
                    .load(getActivity().getResources().getString(R.string.HomePageAPI))
                    .addQuery("r", getActivity().getResources().getString(R.string.AppCode))
                    .addQuery("ln", RecipeApplication.getLanguageID())
                    .addQuery("lat", lat)
                    .addQuery("log", lon)
                    .as(new TypeToken<Home>() {
                    })
                    .setCallback(new FutureCallback<Home>() {
                        @Override
                        public void onCompleted(Exception e, Home result) {
                            // Runs on success and failure alike, so the loading panel is hidden
                            // whenever isLoading was set.
                            if (isLoading) {
                                errorView.setVisibility(View.GONE);
                                isLoading = false;
                            }
                            if (e == null) {
                                consumeApiData(result);
                            } else {
                                Log.e(TAG, e.toString());
                                // Cleared on failure too, so a later networkCall fetches again.
                                mIsDownloadInProgress = false;
                                // The connection alert is shown only while NetConnection reports
                                // the network as connected.
                                if (NetConnection.isNetConnected) {
                                    NetConnection.netConnectionCheckAlertErorr(getActivity(), mRecyclerView);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * A result with at least one tile is stored through setAllHomeData. Loader 1 is then restarted
     * so onLoadFinished delivers a fresh Home, and the result goes to AppIndexingService under the
     * homeData extra. A null or tile-less result only shows a Snackbar. The activity null check
     * covers a response that arrives after detach.
     */
    private void consumeApiData(Home result) {
        if (result != null){
            if (result.getTiles() != null && result.getTiles().size() > 0){
                RecipeStatic.getDatabase().setAllHomeData(result);
                FragmentActivity fragmentActivity = getActivity();
                if(fragmentActivity != null && fragmentActivity.getSupportLoaderManager() != null){
                    fragmentActivity.getSupportLoaderManager().restartLoader(1, null, this);
                    // putExtra accepts a Home here only because Home is Serializable or
                    // Parcelable.
                    fragmentActivity.startService(new Intent(fragmentActivity, AppIndexingService.class).putExtra("homeData", result));
                }
            }else{
                Snackbar.make(mRecyclerView, "Unable to Load the data. Try Reloading...", Snackbar.LENGTH_SHORT).show();
            }
        }else{
            Snackbar.make(mRecyclerView, "Unable to Load the data. Try Reloading...", Snackbar.LENGTH_SHORT).show();
        }
        mIsDownloadInProgress = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may be called while the fragment is detached and mListener is null, hence the
        // check. This page reports 3 to the host.
        if (isVisibleToUser && mListener != null) {
            mListener.onFragmentInteraction(3);
        }
    }
}
