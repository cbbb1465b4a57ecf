/*
 * Shows recipe categories in a one-column RecyclerView whose adapter is given the fragment's own
 * RecipeCategory object. Data reaches that object through loader 2, a CategoryLoader, and
 * onLoadFinished copies the loader's lists into CategoryData in place. When the adapter has at
 * most one item, onResume starts an Ion request; a successful response is written to
 * RecipeStatic's database and the loader is restarted, so the result comes back through
 * onLoadFinished. Views are bound in onCreateView, the loader starts in onActivityCreated, and the
 * host activity must implement OnFragmentInteractionListener.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.adapter.CategoryListAdapter;
import com.misator.recipebook.breakfastbook.loaders.CategoryLoader;
import com.misator.recipebook.breakfastbook.model.RecipeCategory;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class CategoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<RecipeCategory> {
    private final String TAG = "CategoryFragment";

    @Bind(R.id.tv_home_heading)
    TextView heading;

    @Bind(R.id.rv_home_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.pbci_home_progressbar)
    ProgressBarCircularIndeterminate loadingProgress;

    @Bind(R.id.iv_home_heading)
    ImageView headingImage;

    @Bind(R.id.tv_home_error)
    TextView errorMessage;

    @Bind(R.id.ll_home_error)
    LinearLayout errorView;

    /**
     * Created once and passed to CategoryListAdapter; onLoadFinished refills its lists in place,
     * so the object the adapter received stays the one that holds the data.
     */
    private RecipeCategory CategoryData = new RecipeCategory();

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private Context context;
    private boolean mIsDownloadInProgress = false;

    private OnFragmentInteractionListener mListener;

    public CategoryFragment() {
    }

    /**
     * Throws a RuntimeException when the host does not implement the listener; mListener stays set
     * until onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public Loader<RecipeCategory> onCreateLoader(int id, Bundle args) {
        return new CategoryLoader(context);
    }

    /**
     * A null RecipeCategory leaves the screen untouched. Each non-null list replaces the contents
     * of the matching list, so 3 old categories and 5 loaded ones leave 5; the home hacks list is
     * refreshed the same way.
     */
    @Override
    public void onLoadFinished(Loader<RecipeCategory> loader, RecipeCategory recipeCategory) {
        if (recipeCategory != null) {
            if (recipeCategory.getRecipecat() != null) {
                CategoryData.getRecipecat().removeAll(CategoryData.getRecipecat());
                CategoryData.getRecipecat().addAll(recipeCategory.getRecipecat());
            }
            if (recipeCategory.getHomehacks() != null) {
                CategoryData.getHomehacks().removeAll(CategoryData.getHomehacks());
                CategoryData.getHomehacks().addAll(recipeCategory.getHomehacks());
            }


            // The error view shows when no categories are shown; a null list from the loader
            // keeps the shown ones.
            errorView.setVisibility(CategoryData.getRecipecat().size() > 0 ? View.GONE : View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is released here, so CategoryData keeps the last loaded lists after a reset.
     */
    @Override
    public void onLoaderReset(Loader<RecipeCategory> loader) {

    }

    /**
     * context is set before initLoader because onCreateLoader builds the CategoryLoader from it.
     * The id 2 must match the restartLoader call in consumeApiData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        getActivity().getSupportLoaderManager().initLoader(2, null, this);
    }

    /**
     * Binds the annotated views first, because every later line uses them; the adapter is also
     * created here, and onResume and networkCall depend on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);

        heading.setText(getString(R.string.nav_item_category));
        heading.setTextColor(getResources().getColor(R.color.firstColor));

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CategoryListAdapter(getActivity(), CategoryData);

        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when the adapter reports 0 or 1 items; with 2 or more it relies on what the
        // loader has already delivered.
        if (mAdapter.getItemCount() <= 1) {
            networkCall();
        }
    }

    void networkCall() {
        // The flag blocks overlapping requests while one is running. It is cleared in
        // consumeApiData and after a failed request, so a later call fetches again.
        if (mIsDownloadInProgress) {
            return;
        }
        mIsDownloadInProgress = true;
        // The loading text and spinner appear only over an empty list; with items already shown
        // the refresh runs without them.
        if (mAdapter.getItemCount() == 0) {
            errorView.setVisibility(View.VISIBLE);
            errorMessage.setText(getResources().getString(R.string.home_loading));
            loadingProgress.setVisibility(View.VISIBLE);
        }

        // Requests the category API with the app code as r and the language id as ln, and parses
        // the JSON into a RecipeCategory through the TypeToken.
        Ion.with(getActivity().getApplicationContext())
                .load(getActivity().getResources().getString(R.string.RecipeCategoryAPI))
                .addQuery("r", getActivity().getResources().getString(R.string.AppCode))
                .addQuery("ln", RecipeApplication.getLanguageID())
                .as(new TypeToken<RecipeCategory>() {
                })
                .setCallback(new FutureCallback<RecipeCategory>() {
                    @Override
                    public void onCompleted(Exception e, RecipeCategory recipeCategory) {
                        // The spinner is hidden on both outcomes. On failure the error view keeps
                        // its visibility, so an empty list shows Error in place of the loading
                        // text.
                        loadingProgress.setVisibility(View.GONE);
                        if (e == null) {
                            consumeApiData(recipeCategory);
                            errorView.setVisibility(View.GONE);
                        } else {
                            mIsDownloadInProgress = false;
                            Log.e(TAG, e.toString());
                            if (NetConnection.isNetConnected) {
                                NetConnection.netConnectionCheckAlertErorr(getActivity(), mRecyclerView);
                            }
                            errorMessage.setText("Error");
                        }
                    }
                });
    }

    private void consumeApiData(RecipeCategory recipeCategory) {
        if (recipeCategory != null) {
            // Stores the response in the database first, then restarts loader 2, which delivers
            // its result to onLoadFinished again; the activity checks skip the restart once the
            // fragment has no activity.
            RecipeStatic.getDatabase().setAllCategoryList(recipeCategory);
            FragmentActivity act = getActivity();
            if (act != null && act.getSupportLoaderManager() != null) {
                act.getSupportLoaderManager().restartLoader(2, null, this);
            }

        } else {
            // The view's resources still answer after the fragment is detached.
            Snackbar.make(mRecyclerView, R.string.ErrorLoading, Snackbar.LENGTH_SHORT).show();
        }

        // Cleared on both branches, so a null body still lets the next networkCall run.
        mIsDownloadInProgress = false;
    }

    /**
     * Reports id 1 to the host each time the fragment becomes visible, but only while attached,
     * since mListener is null before onAttach and after onDetach.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mListener != null) {
            mListener.onFragmentInteraction(1);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int id);
    }

}
