/*
 * Shows one recipe: the screen starts from intent extras that carry at least the recipe key,
 * fetches the full details from the recipe API and fills the time, servings, nutrition, ingredient
 * and direction views bound by the ViewBinder. onCreate reads the extras, registers the recipe
 * with Firebase App Indexing and sets up the favourite button, tutorial overlay and toolbar.
 * onResume then starts the network fetch while mState.status is true, and its callback passes the
 * parsed RecipeDetails to consumeApiData. Favourites are stored in the local database through
 * RecipeStatic and mirrored to the user add-on API by updateFav when a logged-in user is online,
 * while a connectivity subscription opened in onResume and closed in onPause shows or hides a
 * network snackbar.
 */
package com.misator.recipebook.breakfastbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.adapter.DirectionsListAdapter;
import com.misator.recipebook.breakfastbook.adapter.IngredientsListAdapter;
import com.misator.recipebook.breakfastbook.model.RecipeDetails;
import com.misator.recipebook.breakfastbook.parseJSON.AddonResponse;
import com.misator.recipebook.breakfastbook.parseJSON.FavDataItems;
import com.misator.recipebook.breakfastbook.parseJSON.FavoriteJsonModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.PrefManager;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.misator.recipebook.breakfastbook.widget.ProgressBarCircularIndeterminate;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Its view fields are package-private so the generated ViewBinder can assign them; they are only
 * valid after ButterKnife.bind in onCreate.
 */
public class RecipeDetailsActivity extends AppCompatActivity
{

	CardView timeCard;
	CardView servingsCard;

	TextView Calories, CaloriesValue, Protein, ProteinValue, Carbohydrates, CarbohydratesValue, Sugar, SugarValue;
	FloatingActionButton fab;
	LinearLayout calorieslayout, protienlayout, carblayout, sugarlayout;
	ImageView imageView;
	LinearLayout ingredients, directions;
	CardView nutrition_card;

	// The current state of activity
	private ActivityState mState = new ActivityState();
	/**
	 * url is the recipe key used for the API query, favourites and indexing; name, image and time
	 * come from the extras and are back-filled from the API response when absent.
	 */
	private String name, image, url, time;
	RelativeLayout help_view;
	ImageView skip_tutorial;
	PrefManager prefManager;
	Toolbar toolbar;

	/**
	 * Set by networkCall before the request starts and not cleared anywhere in this class, so once
	 * set, further networkCall calls do nothing.
	 */
	private boolean mIsDownloadInProgress = false;
	private CollapsingToolbarLayout collapsingToolbar;
	private Snackbar snackbar;
	/**
	 * Opened in each onResume and released in onPause, so a subscription is active only while the
	 * activity is in the foreground.
	 */
	private Subscription networkConnectivitySubscription;
	LinearLayout content;
	TextView TotalTime, TotalTimeValue, PrepTime, PrepTimeValue, CookTime, CookTimeValue, Servings, ServingsValue, title;
	TextView ingredientsTitle, directionsTitle;

	ProgressBarCircularIndeterminate loadingBar;

	/**
	 * Default back handling runs only when RecipeStatic.onExit returns true for this activity;
	 * otherwise the press is swallowed.
	 */
	@Override
	public void onBackPressed() {

		if(RecipeStatic.onExit(RecipeDetailsActivity.this))
			super.onBackPressed();
	}

	/**
	 * status starts true and becomes false when the details request completes, whether it succeeds
	 * or fails; onResume uses it to decide whether to load.
	 */
	private class ActivityState {
		private RecipeDetails Data; 
		private Boolean status = true;
		ActivityState(){ }
	}

	/**
	 * Static overload with a different parameter list, so the no-argument getIntent() called in
	 * onCreate still returns the launch intent. The source is stored before recipe_id is read; if
	 * jObj has no recipe_id, the JSONException is caught and the intent is returned without
	 * item_url, so onCreate would see a null url.
	 */
	public static Intent getIntent(Context context, String source, JSONObject jObj) {
		Intent intent = new Intent(context, RecipeDetailsActivity.class);
		try {
			intent.putExtra(RecipeStatic.HOME_EXTRA_TYPE, source);
			intent.putExtra("item_url", jObj.getString("recipe_id"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so RecipeStatic points at this screen as early as possible;
		// onResume sets it again when the user returns.
		RecipeStatic.currentActivityContext = RecipeDetailsActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe_details);
		// Must follow setContentView, because the binder finds views in the inflated layout and
		// throws for any that are missing.
		ButterKnife.bind(RecipeDetailsActivity.this);

		AnalyticsManager.sendScreenView(R.string.sn_recipedetail);

		mState.status = true;
		mState.Data = new RecipeDetails();

		Intent i = getIntent();

		// Only a launch built with getIntent(...) sets this extra, and here it is just logged.
		if (i.hasExtra(RecipeStatic.HOME_EXTRA_TYPE)) {
			Log.e("From push", "Recipe Id : " + i.getStringExtra("item_url"));
		}

		// A launch through getIntent(...) leaves name, image and time null; consumeApiData then
		// fills them from the API response.
		name = i.getStringExtra("item_name");
		image = i.getStringExtra("item_image");
		url = i.getStringExtra("item_url");
		time = i.getStringExtra("item_time");

		// On a launch through getIntent(...), name is still null at this point, so the indexed
		// document carries no name or text.
		Indexable indexableRecipe = Indexables.noteDigitalDocumentBuilder()
				.setName(name)
				.setText(name)
				.setUrl("http://index-site.example/indexing/" + url)
				.build();

		// Both listeners are registered with this activity, so the Tasks API removes them when the
		// activity stops; the results are only logged.
		final Task<Void> update = FirebaseAppIndex.getInstance().update(indexableRecipe);
		update.addOnCompleteListener(RecipeDetailsActivity.this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> result) {
				Log.e("AppIndexing -Ds", result.toString());
			}
		});
		update.addOnFailureListener(RecipeDetailsActivity.this, new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.e("AppIndexing -Df", String.valueOf(e.getMessage()));
			}
		});

		// The button tint reflects whether the local database already lists url as a favourite,
		// and the click handler below flips it.
		if (RecipeStatic.getDatabase().isFavorite(url))
			fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.favouriteFabColorFav)));
		else
			fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.favoriteFabColor)));

		prefManager = new PrefManager(RecipeDetailsActivity.this);
		help_view = (RelativeLayout)findViewById(R.id.help_view);
		// The overlay stays visible on each visit until skip is pressed, which also saves the
		// flag; the null checks allow layouts without these views.
		if(!prefManager.isDetailsPageTutorialShown()){
			if(help_view!=null)
				help_view.setVisibility(View.VISIBLE);
		}
		skip_tutorial = (ImageView)findViewById(R.id.skip_tutorial);
		if(skip_tutorial!=null) {
			skip_tutorial.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (help_view != null)
						help_view.setVisibility(View.GONE);
					prefManager.setDetailsPageTutorialShown(true);
				}
			});
		}
		// Toggles the favourite. On removal the server is told before the local row is deleted. On
		// adding, the row is written first and then updateFav("insert") runs, so its asynchronous
		// success callback finds the row whose backup status it marks.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("FAV_CHK", "Name:" + name + "--Image:" + image + "--Url:" + url + "--Time:" + time);
				if (RecipeStatic.getDatabase().isFavorite(url)) {
					fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.favoriteFabColor)));
					updateFav("delete",url);
					RecipeStatic.getDatabase().deleteFavourite(url);
					Snackbar.make(fab,"Removed From Favorites",Snackbar.LENGTH_LONG).show();
				} else {
					AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
					AnalyticsManager.setACTION(R.string.act_favorite);
					AnalyticsManager.setLABEL(url+" - "+name);
					AnalyticsManager.sendEvent();

					fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.favouriteFabColorFav)));
					RecipeStatic.getDatabase().insertFavourite(name,image, url,time);
					updateFav("insert",url);
					// The snackbar action opens the home screen with page index 2 requested
					// through the HOME_EXTRA_PAGE extra.
					Snackbar.make(fab,getResources().getString(R.string.snackbar_add_favourite),Snackbar.LENGTH_LONG)
							.setAction(getResources().getString(R.string.snackbar_add_favourite_action), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(RecipeDetailsActivity.this, HomePageActivity.class);
									intent.putExtra(RecipeStatic.HOME_EXTRA_TYPE, "NAV");
									intent.putExtra(RecipeStatic.HOME_EXTRA_PAGE, 2);
									startActivity(intent);
								}
							}).setActionTextColor(ColorStateList.valueOf(getResources().getColor(R.color.favouriteFabColorFav))).show();

				}
			}

		});

		// image may be null here on a launch through getIntent(...); consumeApiData loads the
		// image from the response again in either case.
		Glide.with(getApplicationContext()).load(image).crossFade().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

		setSupportActionBar(toolbar);

		// Safe to dereference because setSupportActionBar on the line above installs the bound
		// toolbar as the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(name);

		title.setText(name);

		// Created once with indefinite length; the connectivity subscriber changes its text and
		// shows or dismisses it as the network state changes.
		snackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);
	}

	/**
	 * Builds a share link from the last segment of url and the name, then opens the system
	 * chooser. Any exception, including a null url reaching getLastBitFromUrl, is caught and its
	 * message shown as a toast.
	 */
	public void do_share(String url, String name) {
		try {
			String myRecipeURL = "http://share-site.example/Share.html#url="+getLastBitFromUrl(url)+"&name="+name;
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, myRecipeURL);
			sendIntent.setType("text/plain");

			AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
			AnalyticsManager.setACTION(R.string.act_share);
			AnalyticsManager.setLABEL(R.string.lb_clicked);
			AnalyticsManager.sendEvent();

			startActivity(Intent.createChooser(sendIntent, "Share Recipe"));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Extracts the last path segment of a URL.
	 *
	 * @param content the string to be processed
	 * @return the last path segment, without any query part
	 */
	public String getLastBitFromUrl(final String content) {
		return content.replaceFirst(".*/([^/?]+).*", "$1");
	}

	/**
	 * Because status goes false only when the request completes, a pause and resume during loading
	 * calls networkCall again, and mIsDownloadInProgress stops a second request.
	 */
	@Override
	public void onResume() {
		RecipeStatic.currentActivityContext = RecipeDetailsActivity.this;
		AnalyticsManager.setScreenName(getString(R.string.sn_recipedetail));
		super.onResume();
		subscribeForNetworkConnectivity();
		NetConnection.netConnectionCheckAlert(RecipeDetailsActivity.this);

		if (mState.status) {
			content.setVisibility(View.INVISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			networkCall();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with subscribeForNetworkConnectivity in onResume, so each resume's subscription is
		// released before the next one is made.
		RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
	}

	/**
	 * Connectivity is observed on the IO scheduler, but events are delivered on the main thread
	 * because the handler changes the snackbar. CONNECTED dismisses a visible snackbar; any other
	 * state updates its text and shows it.
	 */
	private void subscribeForNetworkConnectivity() {
		networkConnectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Connectivity>() {
					@Override
					public void call(Connectivity connectivity) {
						NetworkInfo.State state = connectivity.getState();

						if (state == NetworkInfo.State.CONNECTED) {
							if (snackbar != null && snackbar.isShown())
								snackbar.dismiss();
						} else {
							if (snackbar != null) {
								snackbar.setText(RecipeStatic.getNetworkStatus(RecipeDetailsActivity.this, state));
								ColoredSnackbar.alert(snackbar).show();
							}
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.details, menu);
		return true;
	}

	/**
	 * Both branches and the default return true, so every menu item is reported as handled,
	 * including ones that are not acted on.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				this.finish();
				return true;
			case R.id.action_share:
				do_share(url, name);
				return true;
			default:
				break;
		}

		return true;
	}

	/**
	 * Sends a GET request to the RecipeDetailsAPI resource with the url and language id as query
	 * parameters and parses the JSON into RecipeDetails. Ion delivers the callback on the main
	 * thread, so it may touch views directly.
	 */
	void networkCall() {

		if(!mIsDownloadInProgress)
		{
			mIsDownloadInProgress = true;
			Log.e("URL-----", getResources().getString(R.string.RecipeDetailsAPI)+"?url="+url+"&ln="+RecipeApplication.getLanguageID());
			Ion.with(getApplicationContext())
					.load(getResources().getString(R.string.RecipeDetailsAPI))
					.addQuery("url",url)
					.addQuery("ln", RecipeApplication.getLanguageID())
					.as(new TypeToken<RecipeDetails>(){})
					.setCallback(new FutureCallback<RecipeDetails>() {
						@Override
						public void onCompleted(Exception e, RecipeDetails recipeDetails) {
							// The spinner is hidden and status cleared on success and failure
							// alike, so a failed load is not retried by later onResume calls; the
							// failure path only raises the connection alert.
							loadingBar.setVisibility(View.GONE);
							mState.status = false;
							if (e == null) {
								NetConnection.isNetConnected = true;
								consumeApiData(recipeDetails);
							} else {
								NetConnection.netConnectionCheckAlertErorr(RecipeDetailsActivity.this, imageView);
							}
						}
					});
		}
	}

	/**
	 * A null response shows a short snackbar and leaves the content hidden. Otherwise it
	 * back-fills name, image and time so a later favourite insert has values, then fills and shows
	 * each section.
	 */
	private void consumeApiData(RecipeDetails recipeDetails){

		if(recipeDetails!=null){

			Glide.with(getApplicationContext()).load(recipeDetails.getImage()).crossFade().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

			if (name == null) name = recipeDetails.getTitle().getValue();
			if (image == null) image = recipeDetails.getImage();
			if (time == null) time = recipeDetails.getTotal().getValue();

			content.setVisibility(View.VISIBLE);

			collapsingToolbar.setTitle(recipeDetails.getTitle().getValue());

			TotalTime.setText(recipeDetails.getTotal().getName());
			TotalTimeValue.setText(Utils.timeToString(recipeDetails.getTotal().getValue()));

			PrepTime.setText(recipeDetails.getPreptime().getName());
			PrepTimeValue.setText(Utils.timeToString(recipeDetails.getPreptime().getValue()));

			CookTime.setText(recipeDetails.getCooktime().getName());
			CookTimeValue.setText(Utils.timeToString(recipeDetails.getCooktime().getValue()));

			if(timeCard!=null) {
				// The time card is shown when at least one of total, prep or cook time formats to
				// something other than "" or "-". For example, total "-", prep "" and cook "10
				// min" keep it visible, while all three being "-" hide it.
				if (!(Utils.timeToString(recipeDetails.getTotal().getValue()).trim().equals("")||Utils.timeToString(recipeDetails.getTotal().getValue()).trim().equals("-"))||!(Utils.timeToString(recipeDetails.getPreptime().getValue()).trim().equals("")||Utils.timeToString(recipeDetails.getPreptime().getValue()).trim().equals("-"))||!(Utils.timeToString(recipeDetails.getCooktime().getValue()).trim().equals("")||Utils.timeToString(recipeDetails.getCooktime().getValue()).trim().equals("-")))
					timeCard.setVisibility(View.VISIBLE);
				else
					timeCard.setVisibility(View.GONE);
			}

			Servings.setText(recipeDetails.getServingssize().getName());
			ServingsValue.setText(recipeDetails.getServingssize().getValue());

			if(servingsCard!=null){
				// Unlike the times, the servings value is checked as raw text, without
				// timeToString, against "" and "-".
				if(!recipeDetails.getServingssize().getValue().trim().equals("")&&!recipeDetails.getServingssize().getValue().trim().equals("-"))
					servingsCard.setVisibility(View.VISIBLE);
				else
					servingsCard.setVisibility(View.GONE);
			}

			ingredientsTitle.setText(recipeDetails.getIngredients().getName());
			directionsTitle.setText(recipeDetails.getDirections().getName());

			// Made visible first and hidden again below only when all four nutrition rows turn out
			// empty.
			nutrition_card.setVisibility(View.VISIBLE);

			Calories.setText(recipeDetails.getCalories().getName());
			CaloriesValue.setText(recipeDetails.getCalories().getValue());

			Protein.setText(recipeDetails.getProtein().getName());
			ProteinValue.setText(recipeDetails.getProtein().getValue());

			Carbohydrates.setText(recipeDetails.getCarbohydrates().getName());
			CarbohydratesValue.setText(recipeDetails.getCarbohydrates().getValue());

			Sugar.setText(recipeDetails.getSugarcontent().getName());
			SugarValue.setText(recipeDetails.getSugarcontent().getValue());

			// counts the hidden nutrition rows; the card is hidden when all four are empty
			int val = 0;
			// Each row is set visible before its test, so its visibility follows this response
			// alone. A value of "", "0", "-" or "0.0" after trimming hides the row; for example,
			// calories "250" with the other three empty gives val 3, and the card shows only
			// calories.
			calorieslayout.setVisibility(View.VISIBLE);
			if (CaloriesValue.getText().toString().trim().equals("") || CaloriesValue.getText().toString().trim().equals("0") || CaloriesValue.getText().toString().trim().equals("-") || CaloriesValue.getText().toString().trim().equals("0.0")) {
				calorieslayout.setVisibility(View.GONE);
				val++;
			}
			protienlayout.setVisibility(View.VISIBLE);
			if (ProteinValue.getText().toString().trim().equals("") || ProteinValue.getText().toString().trim().equals("0") || ProteinValue.getText().toString().trim().equals("-") || ProteinValue.getText().toString().trim().equals("0.0")) {
				protienlayout.setVisibility(View.GONE);
				val++;
			}
			carblayout.setVisibility(View.VISIBLE);
			if (CarbohydratesValue.getText().toString().trim().equals("") || CarbohydratesValue.getText().toString().trim().equals("0") || CarbohydratesValue.getText().toString().trim().equals("-") || CarbohydratesValue.getText().toString().trim().equals("0.0")) {
				carblayout.setVisibility(View.GONE);
				val++;
			}
			sugarlayout.setVisibility(View.VISIBLE);
			if (SugarValue.getText().toString().trim().equals("") || SugarValue.getText().toString().trim().equals("0") || SugarValue.getText().toString().trim().equals("-") || SugarValue.getText().toString().trim().equals("0.0")) {
				sugarlayout.setVisibility(View.GONE);
				val++;
			}

			if (val == 4)
				nutrition_card.setVisibility(View.GONE);

			// Neither adapter instance is kept, so whatever they render into ingredients and
			// directions happens in their constructors.
			new IngredientsListAdapter(RecipeDetailsActivity.this,recipeDetails,ingredients, url, image);
			new DirectionsListAdapter(RecipeDetailsActivity.this,recipeDetails, directions);

		}else
			Snackbar.make(imageView, "Unable to load data. Go back and try again...", Snackbar.LENGTH_SHORT).show();

	}


	/**
	 * Does nothing unless the device has a connection and the user is logged in, so a change made
	 * offline reaches only the local database. It sends a single-item favlist request with method
	 * "insert" or "delete" and the stored login token (empty if none), passed as the json query
	 * parameter.
	 */
	public void updateFav(final String method, final String url) {
		if(NetConnection.hasConnection(RecipeDetailsActivity.this) && Utils.getLoginStatus(RecipeDetailsActivity.this)){
			SharedPreferences prefs = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE);
			FavDataItems[] favDataItems = new FavDataItems[1];
			favDataItems[0] = new FavDataItems();
			favDataItems[0].setItemid(url);

			FavoriteJsonModel favoriteJsonModel = new FavoriteJsonModel();
			favoriteJsonModel.setType("favlist");
			favoriteJsonModel.setMethod(method);
			favoriteJsonModel.setUserappid(prefs.getString("LoginToken",""));
			favoriteJsonModel.setData(favDataItems);

			final String json = favoriteJsonModel.toString();
			Ion.with(getApplicationContext())
					.load(getResources().getString(R.string.userAddonApi))
					.addQuery("json",json)
					.as(new TypeToken<AddonResponse>(){})
					.setCallback(new FutureCallback<AddonResponse>() {
						@Override
						public void onCompleted(Exception e, AddonResponse addonResponse) {
							// Failures are ignored, and only a successful non-delete call marks
							// the local favourite's backup status as 1.
							if (e == null) {
								if(!method.equals("delete")){
									RecipeStatic.getDatabase().updateFavBackupStatus(1,url);
								}
							}
						}
					});
		}
	}
}
