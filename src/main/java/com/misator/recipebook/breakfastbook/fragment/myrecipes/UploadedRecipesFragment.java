/*
 * Fetches the logged-in user's uploaded recipes from a web API with Ion and shows them in a grid.
 * Gson parses the JSON reply into Response, and consumeApiData copies its data into
 * myRecipesResponses, the list shared with MyRecipesAdapter. An adapter observer then switches
 * between the empty and content layouts. A request starts on every resume and on each retry click,
 * and mIsDownloadInProgress prevents overlapping requests. The upload link opens UploadRecipe and
 * finishes the host activity.
 */
package com.misator.recipebook.breakfastbook.fragment.myrecipes;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.MyRecipesAdapter;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;
import com.misator.recipebook.breakfastbook.model.MyRecipesResponse;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class UploadedRecipesFragment extends Fragment implements View.OnClickListener{

    private RecyclerView recyclerViewUploadedRecipes;
    private GridLayoutManager mLayoutManager;
    private AppCompatTextView textViewUploadNewRecipe;
    private FrameLayout emptyLayout;
    private FrameLayout contentLayout;
    private AppCompatButton mRetryButton;
    private LinearLayout progressLayout;
    private MyRecipesAdapter mAdapter;
    /**
     * Created in onCreateView and handed to the adapter in onActivityCreated; consumeApiData
     * replaces its contents in place.
     */
    private ArrayList<MyRecipesResponse> myRecipesResponses;
    /**
     * Read from a string resource in onCreateView.
     */
    private String URL = "";
    /**
     * Set when a request starts and cleared on a null response or after consumeApiData; while it
     * is true, networkCall only re-shows the progress layout.
     */
    private boolean mIsDownloadInProgress = false;

    public static UploadedRecipesFragment newInstance() {
        return new UploadedRecipesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_uploaded_recipes, container, false);

        mRetryButton = (AppCompatButton) rootView.findViewById(R.id.retrybutton);
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.empty_layout);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.content_layout);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.headerProgressLayout);
        recyclerViewUploadedRecipes=(RecyclerView)rootView.findViewById(R.id.recyclerViewUploadedRecipes);
        textViewUploadNewRecipe = (AppCompatTextView) rootView.findViewById(R.id.uploadNewRecipe);
        myRecipesResponses = new ArrayList<>();
        URL = getResources().getString(R.string.myRecipesApi);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        textViewUploadNewRecipe.setOnClickListener(this);
        mRetryButton.setOnClickListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.isTablet10))
                mLayoutManager = new GridLayoutManager(getActivity(),7);
            else if (getResources().getBoolean(R.bool.isTablet7))
                mLayoutManager = new GridLayoutManager(getActivity(),5);

            else
                mLayoutManager = new GridLayoutManager(getActivity(),3);
        } else {
            if (getResources().getBoolean(R.bool.isTablet10))
                mLayoutManager = new GridLayoutManager(getActivity(),5);
            else if (getResources().getBoolean(R.bool.isTablet7))
                mLayoutManager = new GridLayoutManager(getActivity(),4);
            else
                mLayoutManager = new GridLayoutManager(getActivity(),2);
        }

        recyclerViewUploadedRecipes.setLayoutManager(mLayoutManager);
        // The adapter shares myRecipesResponses, so notifyDataSetChanged alone is enough to
        // refresh it.
        mAdapter = new MyRecipesAdapter(getActivity(),myRecipesResponses);
        recyclerViewUploadedRecipes.setAdapter(mAdapter);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // An empty list hides the content and shows the empty layout; any entries reverse
                // this.
                if (myRecipesResponses.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        networkCall();
    }

    void networkCall() {
        // The progress layout is shown and retry is hidden before the guard, so a call made during
        // a download only re-shows the progress indicator.
        progressLayout.setVisibility(View.VISIBLE);
        mRetryButton.setVisibility(View.GONE);
        if (!mIsDownloadInProgress) {
            mIsDownloadInProgress = true;
            // Sends action and userid (the stored login token) as body parameters, and Gson turns
            // the JSON reply into Response through the TypeToken.
            Ion.with(getActivity())
                    .load(URL)
                    .setBodyParameter("action", "read_recipe_status")
                    .setBodyParameter("userid", Utils.getLoginToken(getActivity()))
                    .as(new TypeToken<Response>() {
                    })
                    .setCallback(new FutureCallback<Response>() {
                        @Override
                        public void onCompleted(Exception e, Response response) {
                            // The progress layout is hidden on every outcome before the result is
                            // checked.
                            progressLayout.setVisibility(View.GONE);
                            if (response != null) {
                                // Data is consumed only when there is both a response and no
                                // exception.
                                if (e == null) {
                                    NetConnection.isNetConnected = true;
                                    consumeApiData(response.getData());
                                }
                            } else {
                                // A null response clears the flag so retry can send again, shows
                                // the retry button and hides the empty layout.
                                mIsDownloadInProgress = false;
                                mRetryButton.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Gson target for the reply: a JSON object whose data field holds the recipe list.
     */
    private class Response {

        private ArrayList<MyRecipesResponse> data;

        public ArrayList<MyRecipesResponse> getData() {
            return data;
        }

        public void setData(ArrayList<MyRecipesResponse> data) {
            this.data = data;
        }
    }

    private void consumeApiData(ArrayList<MyRecipesResponse> data) {
        // Null data leaves the current list untouched, but the in-progress flag below is still
        // cleared.
        if (data != null) {

            // An empty result clears the list, which shows the empty layout.
            if (data.size() == 0) {
                myRecipesResponses.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                // Clearing and then adding keeps the same list object that the adapter holds.
                myRecipesResponses.clear();
                myRecipesResponses.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Clearing the flag here re-enables requests after a successful reply.
        mIsDownloadInProgress = false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id between the two listeners registered in onActivityCreated.
        switch (v.getId()){
            case R.id.retrybutton:

                // Retry sends the same request; it is ignored while a download is still marked in
                // progress.
                networkCall();
                break;

            case R.id.uploadNewRecipe:

                startActivity(new Intent(getActivity(),UploadRecipe.class));
                // Finishing the host activity removes it from the back stack, so leaving the
                // upload screen does not return here.
                getActivity().finish();
                break;
        }

    }
}
