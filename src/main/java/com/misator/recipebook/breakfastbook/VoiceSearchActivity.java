/*
 * Screen that takes spoken input and turns it into a recipe search. onCreate binds the views,
 * colours the status bar, toolbar and button, and opens the speech prompt at once. A tap on the
 * button opens the prompt again. While the screen is in the foreground, a network subscription
 * shows or hides an indefinite snackbar. onResume starts that subscription and onPause ends it.
 * onActivityResult passes the first recognised phrase to RecipeListActivity, and it finishes this
 * screen when that activity reports VOICE_SEARCH_FINISH.
 */
package com.misator.recipebook.breakfastbook;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoiceSearchActivity extends BaseActivity {
	/**
	 * Extra key that tells RecipeListActivity which screen launched it.
	 */
	public static final String KEY_SCREEN_NAME = "keyScreenName";

    /**
     * Request code for the speech prompt, checked in onActivityResult.
     */
    public static final int REQ_CODE_SPEECH_INPUT = 10001;

    private static String TAG = VoiceSearchActivity.class.getSimpleName();
    public static final String SCREEN_NAME_VOICE_SEARCH = "voiceSearch";

    /**
     * Used both as the request code for the recipe list and as the result code that closes this
     * screen.
     */
    public static final int VOICE_SEARCH_FINISH = 10002;

    Toolbar toolbar;
    FloatingActionButton fab;

    private Subscription networkConnectivitySubscription;
    Snackbar snackbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so getActivityName returns this class's simple name.
        RecipeStatic.VOICE_SEARCH_TAG = getClass().getSimpleName();
        // Fills toolbar and fab through the view binder; it must run before setSupportActionBar,
        // or the toolbar would still be null.
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);

        Log.i(TAG, "onCreate: ");


        AnalyticsManager.sendScreenView(R.string.sn_voicesearch);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.promptSpeechInput(VoiceSearchActivity.this);
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Voice Search");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Setting status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.voiceSearchPrimaryDark));
        }

        //Setting Toolbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.voiceSearchPrimary)));

        //Setting Fab Button
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.voiceSearchPrimary)));

        // Opens the speech prompt as soon as the screen is created, without waiting for a tap.
        Utils.promptSpeechInput(this);

        // Created once and kept for the whole activity. LENGTH_INDEFINITE keeps it visible until
        // the connectivity callback dismisses it.
        snackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the connectivity updates whenever the screen leaves the foreground; onResume
        // subscribes again.
        RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
        networkConnectivitySubscription = null;
    }

    @Override
    protected void onResume() {
        // Registers this activity as the current one before the base class resumes.
        RecipeStatic.currentActivityContext = this;
        AnalyticsManager.setScreenName(getString(R.string.sn_voicesearch));
        super.onResume();
        subscribeForNetworkConnectivity();
    }

    private void subscribeForNetworkConnectivity() {
        // Connectivity is observed on the io scheduler but delivered on the main thread, because
        // the callback changes the snackbar.
        networkConnectivitySubscription = ReactiveNetwork
                .observeNetworkConnectivity(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Connectivity>() {
                    @Override
                    public void call(Connectivity connectivity) {
                        NetworkInfo.State state = connectivity.getState();
                        // CONNECTED hides the snackbar only if it is showing. Every other state
                        // rewrites its text for that state and shows it as an alert.
                        if (state == NetworkInfo.State.CONNECTED) {
                            if (snackbar != null && snackbar.isShown())
                                snackbar.dismiss();
                        } else {
                            if (snackbar != null) {
                                snackbar.setText(RecipeStatic.getNetworkStatus(VoiceSearchActivity.this, state));
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected String getActivityName() {
        return RecipeStatic.VOICE_SEARCH_TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "Result Code :: " + resultCode);
        Log.e(TAG, "Request Code Code :: " + requestCode);

        // A cancelled result returns here, so neither the speech branch nor the finish check below
        // runs for it.
        switch (resultCode) {
            case RESULT_CANCELED:
                return;

        }

        switch (requestCode) {
            case VoiceSearchActivity.REQ_CODE_SPEECH_INPUT: {

                // Only a successful prompt that returned data is handled; otherwise nothing is
                // launched.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Takes the first phrase from the recogniser's result list.
                    final String ingResult = (result.get(0));
                    Log.e(TAG, "ing result : " + ingResult);
                    // The Handler is created on the main thread, so the launch runs there 300 ms
                    // later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(VoiceSearchActivity.this, RecipeListActivity.class);
                            intent.putExtra(KEY_SCREEN_NAME, SCREEN_NAME_VOICE_SEARCH);
                            intent.putExtra(RecipeStatic.RECIPE_LIST_SEARCH_MODE_VOICE, true);
                            // The same phrase is sent as the search term and as the list title.
                            intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, ingResult);
                            intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, ingResult);
                            // Launched for a result so that its answer comes back to the default
                            // branch below.
                            startActivityForResult(intent, VOICE_SEARCH_FINISH);
                        }
                    },300);
                }
                break;
            }
            default: {
                // For example, request 10002 with result 10002 finishes this screen, while
                // RESULT_OK (-1) leaves it open.
                if (resultCode == VoiceSearchActivity.VOICE_SEARCH_FINISH) {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_search;
    }
}
