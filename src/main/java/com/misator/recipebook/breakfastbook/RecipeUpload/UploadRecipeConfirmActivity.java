/*
 * Shows one recipe and, in confirm mode, sends it to the server. onCreate picks the mode from the
 * launch extras. View mode, built by the static getIntent, hides the confirm button, fetches the
 * recipe details by id and renders them. Confirm mode reads every field from the extras and
 * renders them. Tapping confirm posts a JSON body (add or edit), then uploads the local image as
 * multipart and finishes with RESULT_CODE_SUCCESS_UPLOAD. The edit menu item reopens UploadRecipe
 * with the values shown on screen.
 */
package com.misator.recipebook.breakfastbook.RecipeUpload;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.database.RecipebookDB;
import com.misator.recipebook.breakfastbook.model.MyRecipesModel;
import com.misator.recipebook.breakfastbook.model.RecipeDetails;
import com.misator.recipebook.breakfastbook.model.UploadPreResponse;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.Connectivity;
import com.misator.recipebook.breakfastbook.utility.reactivenetwork.library.ReactiveNetwork;
import com.misator.recipebook.breakfastbook.views.ColoredSnackbar;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadRecipeConfirmActivity extends AppCompatActivity {
	private static final String TAG = UploadRecipeConfirmActivity.class.getSimpleName();
	public static final String RECIPE_NAME = "recipe_name";
	public static final String PREPARATION_TIME = "prep_time";
	public static final String COOKING_TIME = "cook_time";
	public static final String TOTAL_TIME = "total_time";
	public static final String SERVINGS = "servings";
	public static final String CATEGORY = "category";
	public static final String IMAGE_PATH = "image_path";
	public static final String DIRECTIONS = "directions";
	public static final String INGREDIENTS = "ingredients";
	public static final String KEY_RECIPE_ID = "recipe_id";
	public static final String KEY_RECIPE_SAVED_DATE = "recipeSavedDate";
	private static final String KEY_RECIPE_IMG_URL = "recipe_img_url";
	/**
	 * The key and its expected value are the same string, so onCreate compares this constant
	 * against the extra's value to detect view mode.
	 */
	private static final String KEY_INTENT_TYPE = "view";
	/**
	 * Result code set before finish() after every successful upload path, so the caller can tell a
	 * completed upload from a back press.
	 */
	public static final int RESULT_CODE_SUCCESS_UPLOAD = 1253;

	CollapsingToolbarLayout collapsingToolbarLayout;
	Toolbar toolbar;
	Button confirm_recipe;
	ImageView photo;
	TextView recipe_name;
	TextView preparation_time;
	TextView cooking_time;
	TextView total_time;
	CardView mCardViewCategory;
	TextView total_servings;
	TextView recipe_category;
	LinearLayout directions_layout;
	LinearLayout ingredients_layout;
	/**
	 * Static, so it is shared by every instance of this activity. networkCall writes it and the
	 * edit menu item reads it.
	 */
	public static RecipeDetails mRecipeData;

	private String name;
	private String imageUrl;
	private String prepTime;
	private String cookingTime;
	private String totalTime;
	private String servings;
	private String category;
	private String recipeId;
	/**
	 * Zero means no local draft row. A nonzero value is passed as a string to
	 * recipebookDB.deleteRecipe once an upload succeeds, so the draft is removed.
	 */
	private long savedDate;

	private ArrayList<String> mDirectionsArrayList;
	private ArrayList<String> mIngredientsArrayList;
	private Snackbar mSnackBarNetworkDisconnected;
	private Subscription networkConnectivitySubscription;

    private ProgressDialog  progressDialogImage,progressDialog;

    RecipebookDB recipebookDB;
	/**
	 * Chooses between the add and edit requests in the confirm click handler. It is only set from
	 * confirm-mode extras.
	 */
	private boolean isRecipeEdit = false;

	public static final String KEY_RECIPE_EDIT = "editRecipe";

	/**
	 * A static two-argument overload that builds a view-mode launch. It does not replace
	 * Activity.getIntent(), which onCreate calls to read these extras back.
	 */
	public static Intent getIntent(Context context, String recipeID, String imgUrl) {
		Log.e("DBTTT", "getIntent -- " + recipeID + " -- " + imgUrl);
		Intent intent = new Intent(context, UploadRecipeConfirmActivity.class);
		intent.putExtra(KEY_RECIPE_ID,recipeID);
		intent.putExtra(KEY_RECIPE_IMG_URL,imgUrl);
		intent.putExtra(KEY_INTENT_TYPE,"view");
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_recipe_confirm);
		ButterKnife.bind(this);
        recipebookDB = new RecipebookDB(this);

		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(null);
		}
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

		// getExtras() must be non-null here, so a launch with no extras throws. Any launch whose
		// "view" extra is not "view" (ignoring case) takes the confirm path.
		if(KEY_INTENT_TYPE.equalsIgnoreCase(getIntent().getExtras().getString(KEY_INTENT_TYPE))) {
			Log.e("DBTTT", "view true");
			confirm_recipe.setVisibility(View.GONE);
			imageUrl = getIntent().getExtras().getString(KEY_RECIPE_IMG_URL);
			recipeId = getIntent().getExtras().getString(KEY_RECIPE_ID);

			// An empty id skips the fetch, leaving the screen with only what initializeViews sets
			// from null fields.
			if(!recipeId.equals("")) {
				networkCall(recipeId);
			}
		} else {
			confirm_recipe.setVisibility(View.VISIBLE);
			name = getIntent().getStringExtra(UploadRecipeConfirmActivity.RECIPE_NAME);
			imageUrl = getIntent().getStringExtra(UploadRecipeConfirmActivity.IMAGE_PATH);
			recipeId = getIntent().getStringExtra(UploadRecipeConfirmActivity.KEY_RECIPE_ID);
			prepTime = getIntent().getStringExtra(UploadRecipeConfirmActivity.PREPARATION_TIME);
			totalTime = getIntent().getStringExtra(UploadRecipeConfirmActivity.TOTAL_TIME);
			cookingTime = getIntent().getStringExtra(UploadRecipeConfirmActivity.COOKING_TIME);
			servings = getIntent().getStringExtra(UploadRecipeConfirmActivity.SERVINGS);
			category = getIntent().getStringExtra(UploadRecipeConfirmActivity.CATEGORY);
			savedDate = getIntent().getLongExtra(KEY_RECIPE_SAVED_DATE, 0);
			if (getIntent().hasExtra(KEY_RECIPE_EDIT)) {
				isRecipeEdit = getIntent().getBooleanExtra(KEY_RECIPE_EDIT,false);
			}

			mIngredientsArrayList = getIntent().getStringArrayListExtra(UploadRecipeConfirmActivity.INGREDIENTS);
			mDirectionsArrayList = getIntent().getStringArrayListExtra(UploadRecipeConfirmActivity.DIRECTIONS);
		}

		// Runs in both modes. In view mode the text fields are still null, so views start blank
		// until consumeApiData fills them from the response.
		initializeViews();

		confirm_recipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before showing keeps a single visible instance if the button is
                // tapped again while a request is running.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                progressDialog.show();
				if (!isRecipeEdit) {
					uploadContentAndGetResponse();
				} else {
					uploadEditedRecipeAndGetResponse();
				}
            }
        });
		// Created once and reused by subscribeForNetworkConnectivity, which only changes its text
		// and shows or dismisses it.
		mSnackBarNetworkDisconnected = Snackbar.make(findViewById(R.id.main_layout), getString(R.string.network_disconnected), Snackbar.LENGTH_INDEFINITE);
	}

	/**
	 * Posts the edit_recipe action with the existing recipeId as itemid and the JSON from
	 * constructEditedJson. The login email, token and name come from Utils. On failure it only
	 * dismisses the dialog and shows a toast.
	 */
	private void uploadEditedRecipeAndGetResponse() {
		Ion.with(getApplicationContext())
				.load(getResources().getString(R.string.recipeUploadContentApi))
				.setBodyParameter("action", "edit_recipe")
				.setBodyParameter("email", Utils.getLoginEmail(this))
				.setBodyParameter("itemid", recipeId)
				.setBodyParameter("userid", Utils.getLoginToken(this))
				.setBodyParameter("user_name", Utils.getLoginName(this))
				.setBodyParameter("json", constructEditedJson())
				.as(new TypeToken<UploadPreResponse>() {})
				.setCallback(new FutureCallback<UploadPreResponse>() {
					@Override
					public void onCompleted(Exception e, UploadPreResponse result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (e == null) {
							NetConnection.isNetConnected = true;
							if (progressDialog.isShowing())
								progressDialog.dismiss();

							// An empty path or one starting with "http" means there is no new
							// local image, so the activity finishes at once. A local file path
							// such as "/sdcard/a.jpg" goes to uploadImage under the same recipeId.
							if (imageUrl.equals("") || imageUrl.startsWith("http")) {
								if (savedDate != 0) {
									recipebookDB.deleteRecipe(String.valueOf(savedDate));
								}
								setResult(RESULT_CODE_SUCCESS_UPLOAD);
								finish();
							} else {
								uploadImage(recipeId);
							}

						} else {
							e.printStackTrace();
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							Toast.makeText(UploadRecipeConfirmActivity.this, "Something went wrong!!!", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Builds the body by string concatenation rather than a JSON library. Every value passes
	 * through escapeJson, and description is always an empty string.
	 */
	private String constructEditedJson() {
		// Maps the display label to the server tag by overwriting the field, e.g. "Non-Vegetarian"
		// becomes "non_veg". Any other value, including an already-mapped tag, passes through
		// unchanged.
		switch (category) {
			case "Vegetarian":
				category = "veg";
				break;
			case "Non-Vegetarian":
				category = "non_veg";
				break;
			case "Vegan":
				category = "vegan";
				break;
		}
		String jsonStr = "{"
				+ "\"author\": \"" + escapeJson(Utils.getLoginName(this)) + "\","
				+ "\"title\": \"" + escapeJson(name) + "\","
				+ "\"description\": \"" + "" + "\","
				+ "\"tag\": \"" + escapeJson(category) + "\","
				+ "\"prep\": \"" + escapeJson(prepTime) + "\","
				+ "\"cook\": \"" + escapeJson(cookingTime) + "\","
				+ "\"total\": \"" + escapeJson(totalTime) + "\","
				+ "\"serves\": \"" + escapeJson(servings) + "\",";
		jsonStr = (jsonStr + "\"ingitem\":[");
		int count = mIngredientsArrayList.size();
		for (int i = 0; i < count; i++) {
			// The last element also closes the array, e.g. ["2 eggs","salt"] yields "ingitem":["2
			// eggs","salt"],. The last direction closes both the array and the object with "]}".
			if (i == count - 1) {
				jsonStr = (jsonStr + "\"" + escapeJson(mIngredientsArrayList.get(i)) + "\"],");
			} else {
				jsonStr = (jsonStr + "\"" + escapeJson(mIngredientsArrayList.get(i)) + "\",");
			}
		}
		jsonStr = (jsonStr + "\"direction\":[");
		count = mDirectionsArrayList.size();
		for (int i = 0; i < count; i++) {
			if (i == count - 1) {
				jsonStr += "\"" + escapeJson(mDirectionsArrayList.get(i)) + "\"]}";
			} else {
				jsonStr += "\"" + escapeJson(mDirectionsArrayList.get(i)) + "\",";
			}
		}
		Log.d("JSON", jsonStr);
		return jsonStr;
	}

	// Escapes a value for use inside a JSON string literal; null stays "null".
	private static String escapeJson(String value) {
		String text = String.valueOf(value);
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '"':
					builder.append("\\\"");
					break;
				case '\\':
					builder.append("\\\\");
					break;
				case '\n':
					builder.append("\\n");
					break;
				case '\r':
					builder.append("\\r");
					break;
				case '\t':
					builder.append("\\t");
					break;
				default:
					if (c < 0x20) {
						builder.append(String.format("\\u%04x", (int) c));
					} else {
						builder.append(c);
					}
					break;
			}
		}
		return builder.toString();
	}

	/**
	 * Shows a modal, non-cancelable "Loading" dialog and sends a GET with url=id and ln set to the
	 * app language. The response is parsed into RecipeDetails. On error the dialog is dismissed,
	 * nothing is rendered and the connection message is shown.
	 */
	void networkCall(String id) {
		// Cleared first, so the edit item never takes an earlier recipe's details.
		mRecipeData = null;
		final ProgressDialog mProgressDialog = ProgressDialog.show(this,null,"Loading",false,false);
		Log.e("URL-----", getResources().getString(R.string.RecipeDetailsAPI)+"?url=" + id+ "&ln=" + RecipeApplication.getLanguageID());
		Ion.with(getApplicationContext())
				.load(getResources().getString(R.string.RecipeDetailsAPI))
				.addQuery("url", id)
				.addQuery("ln", RecipeApplication.getLanguageID())
				.as(new TypeToken<RecipeDetails>() {})
				.setCallback(new FutureCallback<RecipeDetails>() {
					@Override
					public void onCompleted(Exception e, RecipeDetails result) {
						mProgressDialog.dismiss();
						if(e == null) {
							NetConnection.isNetConnected = true;
							// Stored statically before rendering, so the edit action can later
							// build its RecipeObject from this same response.
							mRecipeData = result;
							consumeApiData(mRecipeData);
                        } else {
							NetConnection.netConnectionCheckAlertErorr(UploadRecipeConfirmActivity.this, photo);
						}
					}
				});
	}

	/**
	 * Renders a fetched recipe into the same views that initializeViews fills in confirm mode. The
	 * category card is hidden because this data path sets no category. A null result shows a short
	 * snackbar instead.
	 */
	private void consumeApiData(RecipeDetails data) {

		if(data != null) {
			Glide.with( getApplicationContext() )
					.load( data.getImage() )
					 .crossFade()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into( photo );
			getSupportActionBar().setTitle(data.getTitle().getValue());
			recipe_name.setText(data.getTitle().getValue());
			preparation_time.setText(data.getPreptime().getValue());
			cooking_time.setText(data.getCooktime().getValue());
			total_time.setText(data.getTotal().getValue());
			mCardViewCategory.setVisibility(View.GONE);
			total_servings.setText(data.getServingssize().getValue());
			LayoutInflater inflater;
			// Clearing first means a repeated load replaces the rows instead of appending to them.
			ingredients_layout.removeAllViews();
			for (int i = 0; i < data.getIngredients().getValue().size(); i++) {
				inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.ingredients_listitem, null);
				// Odd-indexed rows (1, 3, 5…) get the secondary color, so the rows alternate
				// starting with the second.
				if(i % 2 == 1)
					view.setBackgroundColor(getResources().getColor(R.color.ingredientSecondColor));
				TextView mIngredientsName = view.findViewById(R.id.tv_ingredientlistitem_name);
				View mViewIngredientsAdd = view.findViewById(R.id.iv_ingredientlistitem_add);
				mViewIngredientsAdd.setVisibility(View.GONE);
				mIngredientsName.setText(data.getIngredients().getValue().get(i).getItem());
				ingredients_layout.addView(view);
			}

			directions_layout.removeAllViews();
			for (int j = 0; j < data.getDirections().getValue().size(); j++) {
				inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.directions_listitem, null);
				TextView step_count = view.findViewById(R.id.tv_directionslistitem_count);
				step_count.setText(String.valueOf(j + 1));
				TextView step_content = view.findViewById(R.id.tv_directionslistitem_content);
				step_content.setText(data.getDirections().getValue().get(j));
				directions_layout.addView(view);
			}
		} else {
			Snackbar.make(findViewById(R.id.main_layout),"Unable to load data. Go back and try again...",Snackbar.LENGTH_SHORT).show();
		}
	}

    @Override
    protected void onResume() {
        // The static current-activity reference is set on every resume. The receiver registered
        // here is unregistered in onPause, so upload callbacks arrive only while the activity is
        // in the foreground.
        RecipeStatic.currentActivityContext = this;
        super.onResume();
        uploadReceiver.register(this);
        subscribeForNetworkConnectivity();
    }

	/**
	 * Observes connectivity on the io scheduler and delivers changes on the main thread, so the
	 * snackbar can be touched directly. CONNECTED dismisses a visible snackbar. Any other state
	 * sets the text from RecipeStatic.getNetworkStatus and shows it in alert style.
	 */
	private void subscribeForNetworkConnectivity() {
		networkConnectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Connectivity>() {
					@Override public void call(Connectivity connectivity) {
						NetworkInfo.State state = connectivity.getState();

						if (state == NetworkInfo.State.CONNECTED) {
							//net is connected
							if (mSnackBarNetworkDisconnected != null && mSnackBarNetworkDisconnected.isShown()) {
								mSnackBarNetworkDisconnected.dismiss();
							}
						} else {
							//network is disconnected
							if (mSnackBarNetworkDisconnected != null) {
								mSnackBarNetworkDisconnected.setText(RecipeStatic.getNetworkStatus(UploadRecipeConfirmActivity.this, state));
								ColoredSnackbar.alert(mSnackBarNetworkDisconnected).show();
							}
						}
					}
				});
	}

    @Override
    protected void onPause() {
        super.onPause();
        uploadReceiver.unregister(this);
        RecipeStatic.safelyUnsubscribe(networkConnectivitySubscription);
        networkConnectivitySubscription = null;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_upload_recipe_confirm, menu);
		// The menu is created after onCreate has fixed the button's visibility, so a visible
		// confirm button (confirm mode) hides the edit item.
		if (confirm_recipe.getVisibility() == View.VISIBLE) {
			menu.findItem(R.id.action_edit).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_edit:
				// Nothing to edit until this recipe's details have loaded.
				if (mRecipeData != null)
					editRecipe(mRecipeData);
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The name, image and times come from the fetched details, while ingredients and directions
	 * are read back from the rendered rows. Prep and cook values must be plain integers such as
	 * "15", or parseInt throws. The activity finishes so that back does not return to this screen.
	 */
	private void editRecipe(RecipeDetails data) {
		RecipeObject recipeObject = new RecipeObject();
		recipeObject.setRecipeId(recipeId);
		recipeObject.setRecipeName(data.getTitle().getValue());
		recipeObject.setImagePath(data.getImage());
		recipeObject.setServings(data.getServingssize().getValue());
		recipeObject.setPreparationTime(Integer.parseInt(data.getPreptime().getValue()));
		recipeObject.setCookingTime(Integer.parseInt(data.getCooktime().getValue()));
		recipeObject.setIngredients(getIngredients());
		recipeObject.setDirections(getDirections());
		Intent intent = new Intent(UploadRecipeConfirmActivity.this, UploadRecipe.class);
		intent.putExtra(KEY_RECIPE_EDIT, true);
		intent.putExtra("recipeId", recipeId);
		intent.putExtra("recipeObject", recipeObject);
		startActivity(intent);
		finish();
	}

	/**
	 * Collects the content text of each directions row in display order. The step-number view is
	 * not included.
	 */
	private ArrayList<String> getDirections() {
		ArrayList<String> directions = new ArrayList<>();
		for (int j = 0; j < directions_layout.getChildCount(); j++) {
			View directionView = directions_layout.getChildAt(j);
			directions.add(((TextView) directionView.findViewById(R.id.tv_directionslistitem_content)).getText().toString());
		}
		return directions;
	}

	private ArrayList<String> getIngredients() {
		ArrayList<String> ingredients = new ArrayList<>();
		for (int i = 0; i < ingredients_layout.getChildCount(); i++) {
			View ingredientView = ingredients_layout.getChildAt(i);
			ingredients.add(((TextView) ingredientView.findViewById(R.id.tv_ingredientlistitem_name)).getText().toString());
		}
		return ingredients;
	}


	/**
	 * Fills the views from the fields read in onCreate. Glide writes nothing to the disk cache for
	 * this image. getSupportActionBar() is assumed non-null after setSupportActionBar.
	 */
	private void initializeViews() {
		Glide.with( this )
                .load( imageUrl )
				.diskCacheStrategy(DiskCacheStrategy.NONE)
                .into( photo );
		recipe_name.setText( name );
		getSupportActionBar().setTitle(name);
		preparation_time.setText( prepTime );
		cooking_time.setText( cookingTime );
		total_time.setText( totalTime );
		total_servings.setText( servings );
		recipe_category.setText( category );
		populateIngredientLayout();
		populateDirectionsLayout();
	}

	/**
	 * Posts the add_recipe action without an itemid. The server's reply supplies the new item id,
	 * which is used both for the local database row and for the image upload. Failure only
	 * dismisses the dialog and shows a toast.
	 */
	private void uploadContentAndGetResponse() {
		Ion.with(getApplicationContext())
				.load(getResources().getString(R.string.recipeUploadContentApi))
				.setBodyParameter("action", "add_recipe")
				.setBodyParameter("email", Utils.getLoginEmail(this))
				.setBodyParameter("userid", Utils.getLoginToken(this))
				.setBodyParameter("user_name", Utils.getLoginName(this))
				.setBodyParameter("json", constructJson())
				.as(new TypeToken<UploadPreResponse>() {})
				.setCallback(new FutureCallback<UploadPreResponse>() {
					@Override
					public void onCompleted(Exception e, UploadPreResponse result) {
						if (e == null) {
							NetConnection.isNetConnected = true;
							if (progressDialog.isShowing())
								progressDialog.dismiss();

							// Runs after constructJson has remapped the category, so the stored
							// row holds the server tag, e.g. "veg" rather than "Vegetarian".
							insertRecipeToDb(result.getItemid());
							uploadImage(result.getItemid());
						} else {
							Log.e("Resp", e.toString());
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							Toast.makeText(UploadRecipeConfirmActivity.this, "Something went wrong!!!", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Produces the same body layout as constructEditedJson, including the category remapping; only
	 * the action sent alongside it differs.
	 */
	private String constructJson() {
		switch (category) {
            case "Vegetarian":
                category = "veg";
                break;
            case "Non-Vegetarian":
                    category = "non_veg";
                    break;
            case "Vegan":
                    category = "vegan";
                    break;
		}
		String jsonStr = "{"
				+ "\"author\": \"" + escapeJson(Utils.getLoginName(this)) + "\","
				+ "\"title\": \"" + escapeJson(name) + "\","
				+ "\"description\": \"" + "" + "\","
				+ "\"tag\": \"" + escapeJson(category) + "\","
				+ "\"prep\": \"" + escapeJson(prepTime) + "\","
				+ "\"cook\": \"" + escapeJson(cookingTime) + "\","
				+ "\"total\": \"" + escapeJson(totalTime) + "\","
				+ "\"serves\": \"" + escapeJson(servings) + "\",";
		jsonStr = (jsonStr + "\"ingitem\":[");
		int count = mIngredientsArrayList.size();
		for (int i = 0; i < count; i++) {
			if (i == count - 1) {
				jsonStr = (jsonStr + "\"" + escapeJson(mIngredientsArrayList.get(i)) + "\"],");
			} else {
				jsonStr = (jsonStr + "\"" + escapeJson(mIngredientsArrayList.get(i)) + "\",");
			}
		}
		jsonStr = (jsonStr + "\"direction\":[");
		count = mDirectionsArrayList.size();
		for (int i = 0; i < count; i++) {
			if (i == count - 1) {
				jsonStr += "\"" + escapeJson(mDirectionsArrayList.get(i)) + "\"]}";
			} else {
				jsonStr += "\"" + escapeJson(mDirectionsArrayList.get(i)) + "\",";
			}
		}
		Log.d("JSON", jsonStr);
		return jsonStr;
	}

	/**
	 * Sends itemid, action "add" and the file at imageUrl as the multipart part "fileUpload",
	 * labeled application/zip. A fresh horizontal progress dialog covers the request.
	 */
	private void uploadImage(String id) {

		Log.d("FILEPATH UPLOAD", imageUrl);
		Log.d("FILEPATH UPLOAD",id);
		progressDialogImage = createDialog();
		if (!progressDialogImage.isShowing())
			progressDialogImage.show();

        // When the request completes, the progress dialog closes. A failed upload only shows a
        // toast and keeps the screen and the draft; otherwise a non-cancelable dialog appears. Its
        // OK button removes the local draft (if savedDate is set), sets the success result and
        // finishes.
        Ion.with(this)
                .load(getString(R.string.imageUploadApi))
                .setMultipartParameter("itemid",id)
				.setMultipartParameter("action","add")
                .setMultipartFile("fileUpload","application/zip",new File(imageUrl))
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
				if (progressDialogImage.isShowing())
					progressDialogImage.dismiss();
				if (e != null) {
					Toast.makeText(UploadRecipeConfirmActivity.this, "Something went wrong!!!", Toast.LENGTH_LONG).show();
					return;
				}

				new AlertDialog.Builder(UploadRecipeConfirmActivity.this)
						.setTitle("Recipe is uploaded successfully")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										if (savedDate != 0) {
											recipebookDB.deleteRecipe(String.valueOf(savedDate));
										}
										setResult(RESULT_CODE_SUCCESS_UPLOAD);
										finish();
									}
								}).setCancelable(false).create().show();
            }
        });
	}

	/**
	 * Builds a new, non-cancelable horizontal-style dialog on each call, so the receiver's
	 * onProgress can set a percentage on it.
	 */
	private ProgressDialog createDialog() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait.. Uploading File");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);

		return progress;
	}

	/**
	 * Clears the layout first so repeated calls never duplicate rows. A null or empty list leaves
	 * it empty. The row styling matches consumeApiData.
	 */
	private void populateIngredientLayout() {
		LayoutInflater inflater;
		ingredients_layout.removeAllViews();
		if (mIngredientsArrayList != null && mIngredientsArrayList.size() > 0) {
			for (int i = 0; i < mIngredientsArrayList.size(); i++) {
				inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.ingredients_listitem, null);
				if(i % 2 == 1)
					view.setBackgroundColor(getResources().getColor(R.color.ingredientSecondColor));
				TextView mIngredientsName = view.findViewById(R.id.tv_ingredientlistitem_name);
				View mViewIngredientsAdd = view.findViewById(R.id.iv_ingredientlistitem_add);
				mViewIngredientsAdd.setVisibility(View.GONE);
				mIngredientsName.setText(mIngredientsArrayList.get(i));
				ingredients_layout.addView(view);
			}
		}
	}

	/**
	 * Numbers the steps from 1, so index 0 shows "1". A null or empty list leaves the layout
	 * empty.
	 */
	private void populateDirectionsLayout() {
		LayoutInflater inflater;
		directions_layout.removeAllViews();
		if (mDirectionsArrayList != null && mDirectionsArrayList.size() > 0) {
			for (int j = 0; j < mDirectionsArrayList.size(); j++) {
				inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.directions_listitem, null);
				TextView step_count = view.findViewById(R.id.tv_directionslistitem_count);
				step_count.setText(String.valueOf(j + 1));
				TextView step_content = view.findViewById(R.id.tv_directionslistitem_content);
				step_content.setText(mDirectionsArrayList.get(j));
				directions_layout.addView(view);
			}
		}
	}

	/**
	 * Saves the recipe under the server-assigned id using the fields from the launch extras.
	 */
	private void insertRecipeToDb(String id) {
        RecipeStatic.getDatabase().addMyRecipe(new MyRecipesModel(id, name, category, prepTime, cookingTime, totalTime, servings, mIngredientsArrayList, mDirectionsArrayList));
	}


	/**
	 * Upload-service callbacks reach this activity only between onResume and onPause. They drive
	 * progressDialogImage, so they assume uploadImage has already created it.
	 */
	private final AbstractUploadServiceReceiver uploadReceiver =
			new AbstractUploadServiceReceiver() {

				@Override
				public void onProgress(String uploadId, int progress) {
					if (progressDialogImage.isShowing())
                    progressDialogImage.setProgress(progress);
				}

				@Override
                public void onError(String uploadId, Exception exception) {
                    if (progressDialogImage.isShowing())
                        progressDialogImage.dismiss();
				}

				@Override
                public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
                    if (progressDialogImage.isShowing())
                        progressDialogImage.dismiss();
                    // Shows the same confirmation as uploadImage's callback: OK removes the draft
                    // row when savedDate is nonzero, sets the success result and finishes.
                    new AlertDialog.Builder(UploadRecipeConfirmActivity.this)
                            .setTitle("Recipe is uploaded successfully")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int which) {
											if (savedDate != 0) {
												recipebookDB.deleteRecipe(String.valueOf(savedDate));
											}
										    setResult(RESULT_CODE_SUCCESS_UPLOAD);
											finish();
                                        }
                                    }).setCancelable(false).create().show();
				}
			};

}
