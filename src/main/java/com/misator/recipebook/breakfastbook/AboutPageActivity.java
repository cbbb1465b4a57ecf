/*
 * Shows the About screen: the app version, a logo and name that link to the app's store page,
 * social icons that link to web pages, and a privacy policy button that opens an in-app web page.
 * Each link view carries its target URI as its tag, and one shared listener reads that tag and
 * fires a browsable VIEW intent. While the screen is resumed it watches connectivity and shows or
 * hides a persistent snackbar. The subscription is dropped in onPause, so each onResume opens a
 * fresh one.
 */
package com.misator.recipebook.breakfastbook;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AboutPageActivity extends BaseActivity {
	/**
	 * Static and not final: onCreate overwrites it with the runtime class name, and
	 * getActivityName returns it.
	 */
	public static String TAG = AboutPageActivity.class.getSimpleName();
	public static String PAGE_NAME = "About Page";

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	Snackbar snackbar;
	@Bind(R.id.tv_about_recipe)
	TextView recipeName;
	@Bind(R.id.tv_about_version)
	TextView recipeVersion;
	@Bind(R.id.iv_about_recipe)
	ImageView recipeLogo;
	@Bind(R.id.iv_about_facebook)
	ImageView facebook;
	@Bind(R.id.iv_about_pinterest)
	ImageView pinterest;
	@Bind(R.id.iv_about_twitter)
	ImageView twitter;
	@Bind(R.id.iv_about_google)
	ImageView google;
	@Bind(R.id.iv_about_tumblr)
	ImageView tumblr;
	@Bind(R.id.iv_about_instagram)
	ImageView instagram;
	@Bind(R.id.privacy_policy)
	AppCompatButton privacy_policy;

	/**
	 * Replaced in every onResume and released in onPause, so at most one subscription is live
	 * while the screen is in front.
	 */
	private Subscription networkConnectivitySubscription;

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For a subclass this makes TAG the subclass's name, and because the field is static the
		// new value is shared by all instances.
		TAG = this.getClass().getSimpleName();
		// Binding needs the views to already exist; this class never sets a content view, so they
		// must be present once super.onCreate returns.
		ButterKnife.bind(this);
		AnalyticsManager.sendScreenView(R.string.sn_aboutus);
		setSupportActionBar(toolbar);

		View.OnClickListener OnletLinksClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every view given this listener below has a String tag set first; a view with no
				// tag would throw NullPointerException here.
				String url = v.getTag().toString();
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				// CATEGORY_BROWSABLE limits the match to activities that accept links opened from
				// a browser.
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.setData(Uri.parse(url));
				// No app handles the URI, for example a market: link on a device without a store.
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Snackbar.make(v, R.string.no_app_for_link, Snackbar.LENGTH_SHORT).show();
				}
			}
		};

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle("About");
			ab.setDisplayHomeAsUpEnabled(true);
		}

		privacy_policy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "privacy_policy" key is handed to WebViewActivity, which builds the intent
				// for the page to show.
				Intent intent_privacy_policy = WebViewActivity.getPrivacyIntent(AboutPageActivity.this,"privacy_policy");
				startActivity(intent_privacy_policy);
			}
		});
		// With VERSION_NAME "5.5.4" the label reads "Version 5.5.4".
		recipeVersion.setText("Version " + BuildConfig.VERSION_NAME);

		navigationView.getMenu().findItem(R.id.nav_about).setEnabled(true);

		// The logo and the name share one market: URI built from the running package name; on a
		// device with no app for market: links, the catch above shows no_app_for_link.
		recipeLogo.setTag("market://details?id="+getBaseContext().getPackageName());
		recipeLogo.setOnClickListener(OnletLinksClickListener);
		recipeLogo.setImageResource(R.drawable.icon);
		recipeName.setTag("market://details?id="+getBaseContext().getPackageName());
		recipeName.setOnClickListener(OnletLinksClickListener);
		facebook.setImageResource(R.drawable.facebook);
		facebook.setTag("http://facebook.com/sampleapp");
		facebook.setOnClickListener(OnletLinksClickListener);
		pinterest.setImageResource(R.drawable.pinterest);
		pinterest.setTag("http://www.pinterest.com/sampleapp");
		pinterest.setOnClickListener(OnletLinksClickListener);
		twitter.setImageResource(R.drawable.twitter);
		twitter.setTag("http://twitter.com/sampleapp");
		twitter.setOnClickListener(OnletLinksClickListener);
		tumblr.setImageResource(R.drawable.tumblr);
		tumblr.setTag("http://blog.sampleapp.example");
		tumblr.setOnClickListener(OnletLinksClickListener);
		google.setImageResource(R.drawable.google);
		google.setTag("http://google.com/+sampleapp");
		google.setOnClickListener(OnletLinksClickListener);
		instagram.setImageResource(R.drawable.instagram);
		instagram.setTag("http://instagram.com/sampleapp");
		instagram.setOnClickListener(OnletLinksClickListener);

		// Created once with LENGTH_INDEFINITE, so it stays up until dismissed; the connectivity
		// callback reuses this one instance, changing its text and showing it again.
		snackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);



	}

	@Override
	protected int getLayoutResId() {
		return R.layout.aboutpage;
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		// The static current context is set before super.onResume, so it already points to this
		// screen while the base class resumes.
		RecipeStatic.currentActivityContext = this;
		AnalyticsManager.setScreenName(getString(R.string.sn_aboutus));
		super.onResume();
		// Subscribing after super.onResume pairs with the unsubscribe in onPause.
		subscribeForNetworkConnectivity();
	}

	private void subscribeForNetworkConnectivity() {

		// Connectivity is observed on the io scheduler, but results are delivered on the main
		// thread because the callback changes the snackbar.
		networkConnectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Connectivity>() {
					           @Override
					           public void call(Connectivity connectivity) {

						           NetworkInfo.State state = connectivity.getState();
						           // Only CONNECTED hides the message; every other state,
						           // CONNECTING included, shows the text that getNetworkStatus
						           // gives for that state.
						           if (state == NetworkInfo.State.CONNECTED) {
							           if (snackbar != null) {
								           if (snackbar.isShown()) {
									           snackbar.dismiss();
								           }
							           }
						           } else {
							           // Show No Network
							           if (snackbar != null) {
								           snackbar.setText(RecipeStatic.getNetworkStatus(AboutPageActivity.this, state));
								           ColoredSnackbar.alert(snackbar).show();
							           }
						           }

					           }
				           }
				);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops connectivity callbacks while the screen is not in front; onResume subscribes
		// again.
		RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
	}

}
