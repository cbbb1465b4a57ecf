/*
 * Runs the shake page: the user adds items through a dialog into the shared
 * RecipeStatic.ShakeInputData list, shown as a horizontal row. Shaking the device while home page
 * 4 is selected and the list has items opens RecipeListActivity with a search string built from
 * those items. A loader with id 5 fills RecipeStatic.shake with RecipeShake categories, which a
 * ShakePagerAdapter shows as tabbed pages. The shake detector starts in onCreate, restarts in
 * onResume and stops in onPause. The host activity must implement OnFragmentInteractionListener
 * and is sent 5 whenever the page becomes visible.
 */
package com.misator.recipebook.breakfastbook.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeListActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.adapter.ShakeInputAdapter;
import com.misator.recipebook.breakfastbook.adapter.ShakePagerAdapter;
import com.misator.recipebook.breakfastbook.loaders.ShakeLoader;
import com.misator.recipebook.breakfastbook.model.RecipeShake;
import com.misator.recipebook.breakfastbook.model.RecipeShakeData;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.RecipeAlerts;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;

public class ShakeFragment extends Fragment implements ShakeDetector.Listener,LoaderManager.LoaderCallbacks<ArrayList<RecipeShake>> {

    private final String TAG=ShakeFragment.class.getSimpleName();
    FloatingActionButton fab;
    RecyclerView mRecyclerViewMain;
    TextView heading;
    ImageView headingImage;
    TextView errorMessage;
    LinearLayout errorView;
    TextView listMainMessage;
    ViewPager mViewPager;
    PagerSlidingTabStrip tabsStrip;
    /**
     * Reports shakes to hearShake, because this fragment is its listener.
     */
    ShakeDetector sd;
    /**
     * A new dialog is built and stored here on every showDialog call.
     */
    public AlertDialog shakeDialog;
    private RecyclerView.LayoutManager mLayoutManagerMain;
    ShakePagerAdapter shakePagerAdapter;
    private boolean mIsDownloadInProgress = false;
    private OnFragmentInteractionListener mListener;
    /**
     * Set to the host activity in onCreate; the loader and the shake alert use it.
     */
    private Context context;

    /**
     * Shakes do nothing unless home page 4 is selected and at least one item has been entered.
     */
    @Override
    public void hearShake() {
        if (RecipeStatic.HomePageSelected == 4) {
            if (RecipeStatic.ShakeInputData.size() > 0) {
                try {
                    // A failure to vibrate is swallowed so the search below still runs.
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(200);
                } catch (Exception e) {

                }
                try {
                    Intent intent = new Intent(getActivity(), RecipeListActivity.class);
                    // After launching the list, the pager goes back to its first tab and the input
                    // is cleared; notifyDataSetChanged then makes the observer show the empty
                    // message.
                    intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, RecipeStatic.ShakeInputData.getShakeSearchString());
                    intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, "Shake n Make");
                    getActivity().startActivity(intent);
                    mViewPager.setCurrentItem(0);
                    RecipeStatic.ShakeInputData.clear();
                    RecipeStatic.mAdapterMain.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        }
    }

    @Override
    public Loader<ArrayList<RecipeShake>> onCreateLoader(int id, Bundle args) {
        // Built with the context saved in onCreate.
        return new ShakeLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<RecipeShake>> loader, ArrayList<RecipeShake> data) {
        // A null result leaves the previous categories and pager untouched.
        if (data != null) {
            // The shared list is refilled in place because ShakePagerFragment reads categories
            // from RecipeStatic.shake by position.
            RecipeStatic.shake.clear();
            RecipeStatic.shake.addAll(data);
            try {
                // A new pager adapter is built on each load so the pages are created from the
                // refreshed list; setup exceptions are swallowed.
                shakePagerAdapter = new ShakePagerAdapter(getFragmentManager(),getActivity());
                mViewPager.setAdapter(shakePagerAdapter);
                tabsStrip.setViewPager(mViewPager);
            } catch (Exception e) {}
            shakePagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<RecipeShake>> loader) {

    }

    /**
     * Receives the page number this fragment reports when it becomes visible.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int number);
    }

    public ShakeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before initLoader because onCreateLoader builds the ShakeLoader with it.
        context = getActivity();
        // loader id 5: shake recipe list
        getActivity().getSupportLoaderManager().initLoader(5, null, this);
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The same sensitivity is set again in onResume.
        sd = new ShakeDetector(this);
        sd.setSensitivity(ShakeDetector.SENSITIVITY_LIGHT);
        // The detector listens from creation on; hearShake filters by the selected home page.
        sd.start(sensorManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_shake, container, false);
        ButterKnife.bind(this, v);
        // The button is looked up directly rather than through the generated binder.
        fab = (FloatingActionButton)v.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_plus);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.fourthColor_dark)));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View effect) {
                showDialog();

            }
        });
        heading.setText("Shake n Make");
        heading.setTextColor(getResources().getColor(R.color.fourthColor));
        headingImage.setImageResource(R.drawable.head_shake);
        RecipeStatic.ShakeInputData.setView(v);
        Log.e("ShakeTest", "shakeFragment - onCreate:" + RecipeStatic.ShakeInputData.size());
        // A new adapter over the shared input list is stored in RecipeStatic on each view
        // creation; hearShake and showDialog reach the list through it.
        RecipeStatic.mAdapterMain = new ShakeInputAdapter(getActivity(), RecipeStatic.ShakeInputData);
        mRecyclerViewMain.setHasFixedSize(true);
        // Horizontal with no reverse layout, so entered items line up left to right.
        mLayoutManagerMain = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewMain.setLayoutManager(mLayoutManagerMain);
        mRecyclerViewMain.setAdapter(RecipeStatic.mAdapterMain);
        // Only onChanged is overridden, so the empty message follows notifyDataSetChanged calls
        // and ignores range notifications; hearShake and showDialog both use notifyDataSetChanged.
        RecipeStatic.mAdapterMain.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (RecipeStatic.mAdapterMain.getItemCount() == 0 /* list is empty */) {
                    listMainMessage.setVisibility(View.VISIBLE);
                    // show your no data message
                } else {

                    listMainMessage.setVisibility(View.GONE);

                    // hide your no data message
                }
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface makes attaching throw, so mListener is set whenever the
        // fragment is attached.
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
    public void onStart() {
        super.onStart();
        Log.w("activity_traker", "onStart - shake_fragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.w("activity_traker", "onStop - shake_fragment");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Stopping first means each resume starts the detector from a stopped state, including the
        // first resume right after onCreate.
        sd.stop();
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sd.setSensitivity(ShakeDetector.SENSITIVITY_LIGHT);
        sd.start(sensorManager);
        // Reloads the categories on every resume with the same loader id 5 used in onCreate.
        getActivity().getSupportLoaderManager().restartLoader(5, null, this);
        try {
            // Rebuilds the pager on resume as onLoadFinished does; failures are ignored.
            shakePagerAdapter = new ShakePagerAdapter(getFragmentManager(),getActivity());
            mViewPager.setAdapter(shakePagerAdapter);
            tabsStrip.setViewPager(mViewPager);
            mViewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {

        }
        Log.w("activity_traker", "onResume - shake_fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the detector again.
        sd.stop();
        Log.w("activity_traker", "onPause - shake_fragment");
    }

    /**
     * A non-blank entry becomes a RecipeShakeData whose title and id are both the entered text, is
     * logged as an analytics event and is appended to the shared list. A blank entry shows a toast
     * and leaves the dialog open.
     */
    public void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.shake_dialog, null);
        final EditText textView = (EditText) subView.findViewById(R.id.shakedialogtext);
        shakeDialog = new AlertDialog.Builder(getActivity()).create();
        shakeDialog.setView(subView);
        textView.setFocusable(true);
        subView.findViewById(R.id.shakedialogbutton).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Trimming is used only for the blank check; the stored text keeps its
                        // spaces, so "  egg " is stored unchanged.
                        if (!textView.getText().toString().trim().equals("")) {
                            RecipeShakeData temp = new RecipeShakeData();
                            temp.setTitle(textView.getText().toString());
                            temp.setId(textView.getText().toString());
                            AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                            AnalyticsManager.setACTION(R.string.act_addshakeitem);
                            AnalyticsManager.setLABEL(textView.getText().toString());
                            AnalyticsManager.sendEvent();
                            RecipeStatic.mAdapterMain.getData().add(temp);
                            RecipeStatic.mAdapterMain.notifyDataSetChanged();
                            // Equality with 2 matches only when the second item is added; with
                            // ifShakeNotify true the shake hint is shown and then marked as shown.
                            if (RecipeStatic.mAdapterMain.getItemCount()==2){
                                if (RecipeApplication.ifShakeNotify()) {
                                    RecipeAlerts.shakeYourPhone(context);
                                    RecipeApplication.shakeNotified();
                                }
                            }
                            shakeDialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Enter an item to proceed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        shakeDialog.show();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mListener != null) {
                mListener.onFragmentInteraction(5);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared input list is emptied so entered items do not carry over to a later instance.
        RecipeStatic.ShakeInputData.clear();
    }
}
