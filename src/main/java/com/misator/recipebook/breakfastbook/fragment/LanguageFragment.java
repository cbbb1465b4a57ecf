/*
 * Shows a list of languages fetched from a remote endpoint and lets the user confirm or drop a
 * pick. newInstance stores a mode and a background resource in the arguments, and onCreate reads
 * them back. onCreateView binds the views, attaches a LanguageAdapter over the shared mData object
 * and starts netCall. The netCall callback replaces mData's language list in place and refreshes
 * the adapter. In mode 2 a footer with OK and Cancel is shown and the title is hidden.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.adapter.LanguageAdapter;
import com.misator.recipebook.breakfastbook.model.LanguageList;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class LanguageFragment extends Fragment {
    private static final String ARG_TYPE = "param1";
    private static final String ARG_COLOR = "param2";
    /**
     * The adapter is given this same object, so netCall changes its list in place; assigning a new
     * LanguageList here later would leave the adapter showing the old list.
     */
    LanguageList mData = new LanguageList();
    private int mType;
    private int mColor;
    RecyclerView languageList;
    LinearLayout container;
    LinearLayout loading;
    TextView title;
    LinearLayout footer;
    Button ok;
    Button cancel;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    public LanguageFragment() {
        // Required empty public constructor
    }

    /**
     * type 2 selects the footer layout; color is a drawable or color resource id that is later
     * passed to setBackgroundResource, not a color value.
     */
    public static LanguageFragment newInstance(int type, int color)
    {
        LanguageFragment fragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so setBackgroundResource(0) removes the background
        // and the footer stays in its layout default.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mColor = getArguments().getInt(ARG_COLOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_language, container, false);

        ButterKnife.bind(this, v);

        // A span count of 1 lays the grid out as a single column.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        languageList.setLayoutManager(mLayoutManager);
        mAdapter = new LanguageAdapter(getActivity(), mData);
        languageList.setAdapter(mAdapter);

        container.setBackgroundResource(mColor);

        // Any other mType keeps the footer and title as the layout declares them.
        if (mType==2){
            footer.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK applies the language change and closes the host activity; Cancel drops the
                // pick and closes it.
                RecipeApplication.languageChange(getActivity());
                getActivity().finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying LanguageSelected back into LanguageTemp discards the pending pick.
                RecipeStatic.LanguageTemp = RecipeStatic.LanguageSelected;
                getActivity().finish();
            }
        });

        // A fetch starts each time the view is created.
        netCall();
        return v;
    }
    void netCall(){
        loading.setVisibility(View.VISIBLE);

        // The app code string goes in the query parameter r, and Gson parses the response into a
        // LanguageList through the TypeToken.
        Ion.with(getActivity().getApplicationContext())
                .load(getActivity().getResources().getString(R.string.RecipeLanguageAPI))
                .addQuery("r", getActivity().getResources().getString(R.string.AppCode))
                .as(new TypeToken< LanguageList >() {})
                .setCallback(new FutureCallback< LanguageList >() {
                    @Override
                    public void onCompleted( Exception e, LanguageList result)
                    {
                        // The loading view is hidden on both success and failure; on failure the
                        // list keeps its previous content, which is empty on the first load.
                        loading.setVisibility(View.GONE);
                        if (e == null)
                        {
                            // removeAll with the list itself empties it, and addAll then copies in
                            // the fetched entries.
                            mData.getLan().removeAll(mData.getLan());
                            mData.getLan().addAll(result.getLan());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
}
