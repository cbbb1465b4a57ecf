/*
 * Shows saved favourite recipes in a grid whose column count depends on orientation and screen
 * class, with an empty-state panel when there are none. onCreateView binds the views and builds
 * the adapter over the fragment's own RecipeList. onActivityCreated starts loader 3, and each
 * FavouriteLoader result is copied into that list and announced with notifyDataSetChanged. That
 * notification drives an observer that shows or hides the empty-state panel. onResume re-runs the
 * loader while the list is empty, and the host is told 2 when this page becomes visible.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.adapter.FavouriteListAdapter;
import com.misator.recipebook.breakfastbook.loaders.FavouriteLoader;
import com.misator.recipebook.breakfastbook.model.RecipeList;

public class FavouriteFragment extends Fragment implements LoaderManager.LoaderCallbacks<RecipeList> {

    RecyclerView mRecyclerView;
    TextView heading;
    ImageView headingImage;
    TextView errorMessage;
    LinearLayout errorView;
    ImageView errorImage;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The single list passed to the adapter; onLoadFinished refills it in place and never
     * reassigns it.
     */
    private RecipeList Data = new RecipeList();
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int postion);
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks this fragment's own OnFragmentInteractionListener fails
        // at once with a RuntimeException. HomeFragment's listener is a separate type, so a host
        // of both must implement both.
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
    public Loader<RecipeList> onCreateLoader(int id, Bundle args) {
        return new FavouriteLoader(getActivity());
    }

    /**
     * Clears Data and refills it in place, because the adapter was built with this object;
     * removeAll with the list itself empties it. notifyDataSetChanged then triggers the observer
     * registered in onCreateView.
     */
    @Override
    public void onLoadFinished(Loader<RecipeList> loader, RecipeList data) {
        Data.getList().removeAll(Data.getList());
        Data.getList().addAll(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<RecipeList> loader) {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Id 3 lives on the activity's LoaderManager, which HomeFragment also uses with id 1, so
        // the ids must stay distinct. initLoader reconnects to an existing loader with this id
        // instead of creating a new one.
        getActivity().getSupportLoaderManager().initLoader(3, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run, so mAdapter is set. restartLoader discards the old result
        // and queries again whenever the list is still empty.
        if(mAdapter.getItemCount() == 0) {
            getActivity().getSupportLoaderManager().restartLoader(3, null, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        ButterKnife.bind(this, rootView);

        heading.setText(getString(R.string.nav_item_favourite));
        heading.setTextColor(getResources().getColor(R.color.secondColor));
        headingImage.setImageResource(R.drawable.head_favourite);

        mRecyclerView.setHasFixedSize(true);
        // In landscape, either tablet class gets 4 columns and anything else 3. In portrait,
        // either tablet gets 3 and anything else 2. For example, a portrait phone with both
        // isTablet flags false falls to the last else and gets 2 columns.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 4);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 4);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            }
        } else {
            if (getResources().getBoolean(R.bool.isTablet10)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            } else if (getResources().getBoolean(R.bool.isTablet7)) {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            }
        }
        mRecyclerView.setLayoutManager(mLayoutManager);

        // create an Object for Adapter
        mAdapter = new FavouriteListAdapter(getActivity(), Data);

        // set the adapter object to the Recyclerview
        mRecyclerView.setAdapter(mAdapter);

        // onChanged is reached through notifyDataSetChanged, as in onLoadFinished; item-range
        // notifications do not call it. An empty list shows the error panel with the no-favourites
        // text and image, and a non-empty list hides them.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (Data.getList().size() == 0){
                    errorView.setVisibility(View.VISIBLE);
                    errorMessage.setText(getResources().getString(R.string.favourite_error));
                    errorImage.setImageResource(R.drawable.no_fav_bg_icon);
                    errorImage.setVisibility(View.VISIBLE);
                } else {
                    errorView.setVisibility(View.GONE);
                    errorImage.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may be called while the fragment is detached and mListener is null, hence the
        // check. This page reports 2, where HomeFragment reports 3.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mListener != null) {
            mListener.onFragmentInteraction(2);
        }
    }

}
