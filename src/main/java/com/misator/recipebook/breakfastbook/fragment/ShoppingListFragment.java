/*
 * Shows the shopping list dishes produced by ShoppingListLoader in a staggered grid. The loader
 * callbacks refill mState.Data, which is the same list the adapter was built with. Calling
 * notifyDataSetChanged then triggers an observer that shows an error view when the list is empty
 * and hides it otherwise. Loader id 4 is initialised in onActivityCreated and restarted on each
 * onResume. The host activity must implement OnFragmentInteractionListener, and it is told 4
 * whenever the fragment becomes visible to the user.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.adapter.ShoppingListAdapter;
import com.misator.recipebook.breakfastbook.loaders.ShoppingListLoader;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;

import java.util.ArrayList;

public class ShoppingListFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<ShoppingListDish>> {

    /**
     * Host activity, set in onAttach and cleared in onDetach; setUserVisibleHint reads it only
     * when it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    // Bound by ShoppingListFragment$$ViewBinder
    RecyclerView mRecyclerView;
    TextView heading;
    ImageView headingImage;
    TextView errorMessage;
    LinearLayout errorView;
    ImageView errorImage;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Owns the one list handed to the adapter; it is refilled in place so the adapter keeps seeing
     * current data.
     */
    private ActivityState mState = new ActivityState();
    /**
     * Static, so all instances share one reference; each onCreateView replaces it with a new
     * adapter over that instance's list.
     */
    public static ShoppingListAdapter mAdapter;

    private class ActivityState {
        public ArrayList<ShoppingListDish> Data = new ArrayList<ShoppingListDish>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails immediately instead of failing later
        // in setUserVisibleHint.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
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
    public Loader<ArrayList<ShoppingListDish>> onCreateLoader(int i, Bundle bundle) {
        // The id and bundle are ignored; each call builds a fresh loader on the activity.
        return new ShoppingListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ShoppingListDish>> loader, ArrayList<ShoppingListDish> shoppingListDishes) {
        // Removing all of the list's own elements empties it, and the new dishes are then copied
        // in, so the list object shared with the adapter is never replaced.
        mState.Data.removeAll(mState.Data);
        mState.Data.addAll(shoppingListDishes);
        // This fires the onChanged observer registered in onCreateView, which toggles the error
        // view.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ShoppingListDish>> loader) {
    }

    /**
     * Receives 4 from this fragment when it becomes visible.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(int i);
    }

    public ShoppingListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the lines below, since the bound fields stay null until then.
        ButterKnife.bind(this, view);

        heading.setText(getString(R.string.nav_item_shopping_list));
        heading.setTextColor(getResources().getColor(R.color.thirdColor));
        headingImage.setImageResource(R.drawable.head_shopping);

        mRecyclerView.setHasFixedSize(true);
        // Column counts: landscape uses 3 on either tablet size and 2 otherwise; portrait uses 2
        // on either tablet size and 1 otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.isTablet10))
                mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            else if (getResources().getBoolean(R.bool.isTablet7))
                mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            else
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            if (getResources().getBoolean(R.bool.isTablet10))
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            else if (getResources().getBoolean(R.bool.isTablet7))
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            else
                mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives mState.Data itself, the list that onLoadFinished later refills.
        mAdapter = new ShoppingListAdapter(getActivity(), mState.Data);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Loader results can arrive while the fragment is not attached, and getResources
                // would then throw, so the update is skipped.
                if (isAdded()) {
                    // An empty list shows the error image and the shopping list message; a
                    // non-empty list hides the whole error view.
                    if (mState.Data.size() == 0) {
                        errorView.setVisibility(View.VISIBLE);
                        errorImage.setImageResource(R.drawable.no_shopping_list);
                        errorImage.setVisibility(View.VISIBLE);
                        errorMessage.setText(getResources().getString(R.string.shoppingList_error));
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting discards the previous load, so the list is reloaded on every return to the
        // screen.
        getActivity().getSupportLoaderManager().restartLoader(4, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the activity's LoaderManager with id 4; onActivityCreated runs before onResume, so
        // this happens before the first restart.
        getActivity().getSupportLoaderManager().initLoader(4, null, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called when the user-visible hint changes, which can happen before attach, so the
        // listener is null-checked.
        if (isVisibleToUser)
        {
            if (mListener != null) {
                mListener.onFragmentInteraction(4);
            }
        }
    }
}
