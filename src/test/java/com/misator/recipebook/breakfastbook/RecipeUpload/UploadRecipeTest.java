/*
 * Robolectric tests of MyRecipesActivity, the paged UploadRecipe wizard and
 * UploadRecipeConfirmActivity, run as a user signed in with a token from the stub server's login.
 * Activities do not start one another under Robolectric. Each test reads the recorded started
 * intent from the shadow, builds the next activity from it with setup(), and hands the finished
 * one's result back with returnTo. idle drains the main looper after each click. Helpers fill the
 * wizard's pages, walk the photo flow through the gallery or camera and the crop screen, and reach
 * the server directly through call to set up or check its records. UploadRecipe.recipeObject is
 * static state, replaced before each test.
 */
package com.misator.recipebook.breakfastbook.RecipeUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.misator.recipebook.breakfastbook.AppTest;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.adapter.DraftedRecipeAdapter;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeDirections;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeIngredients;
import com.misator.recipebook.breakfastbook.squarecamera.CameraActivity;
import com.misator.recipebook.breakfastbook.utility.Utils;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** My recipes and the upload wizard, as a signed-in user uses them. */
@Config(qualifiers = "w360dp-h640dp")
public class UploadRecipeTest extends AppTest {

    /**
     * Set in signIn before each test; static so the static helpers can reach resources,
     * preferences and the content resolver.
     */
    private static Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The wizard keeps its recipe in this static field, so a fresh object keeps one test's
        // entries out of the next.
        UploadRecipe.recipeObject = new RecipeObject();
        // the login prefs as SignInActivity writes them after the server's login
        String email = "j9-" + System.nanoTime() + "@example.com";
        // An email made unique with nanoTime gives each test a new user on the server, so recipes
        // uploaded by one test never show in another's list; the token comes from data.userappid.
        String token = serverLogin(email).getAsJsonObject("data").get("userappid").getAsString();
        // commit() writes synchronously, so the activities built next already see the user as
        // signed in.
        app.getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE).edit().putString(RecipeApplication.LOGIN_USER_EMAIL, email)
                .putString(RecipeApplication.LOGIN_USER_NAME, "Jay Nine").putString(RecipeApplication.LOGIN_TOKEN_ID, token)
                .putBoolean(RecipeApplication.LOGIN_CHECK, true).commit();
        // Granted up front so the pickers open without a permission prompt;
        // theCameraOpensOnceItsPermissionIsGranted denies the camera again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aFilledWizardIsUploadedAndListedAwaitingApproval() throws Exception {
        // My Recipes stays as the caller: the wizard opens from its button and returns to it at
        // the end.
        ActivityController<MyRecipesActivity> my = Robolectric.buildActivity(MyRecipesActivity.class).setup();
        UploadRecipe w = openWizard(my);
        type(w, R.id.editTextRecipeName, "J9 Oat Porridge");
        next(w);
        photoFromTheGallery(w);
        // Once a photo is set, the add-image prompt is hidden.
        assertEquals(View.GONE, w.findViewById(R.id.linearLayoutAddImage).getVisibility());
        next(w);
        // Category 2, preparation 10, cooking 15, servings 2; the confirm screen later shows the
        // category as "Vegan" and the total as 10 + 15 = 25.
        categoryTimesServings(w, 2, "10", "15", 2);
        // ingredients typed and spoken
        add(w, RecipeIngredients.class, "1 cup rolled oats", true);
        // The microphone button starts the speech recognizer for a result.
        page(w, RecipeIngredients.class).findViewById(R.id.imageButtonSpeechIngredient).performClick();
        Intent speech = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Two candidates are handed back; the confirm screen later lists "2 cups milk", so the
        // first one is what Add puts into the list.
        shadowOf(w).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("2 cups milk", "two cups milk"))));
        // Lets work posted up to 300 ms ahead run before Add is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        page(w, RecipeIngredients.class).findViewById(R.id.imageButtonAddIngredient).performClick();
        next(w);
        // directions added, the third dragged up by its handle, the last deleted by a double tap
        for (String step : new String[]{"Boil the milk.", "Serve warm.", "Stir in the oats.", "Whistle."}) add(w, RecipeDirections.class, step, true);
        RecyclerView steps = page(w, RecipeDirections.class).findViewById(R.id.recycler_view);
        // Moves "Stir in the oats." from position 2 to 1, giving Boil, Stir, Serve, Whistle, so
        // "Whistle." is then at position 3.
        drag(steps, 2, 1);
        View delete = steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageButtonDeleteDirection);
        // The delete takes a double tap: two clicks on the same button.
        delete.performClick();
        delete.performClick();
        // The removal is posted, so the looper is drained before the rows are read.
        idle();
        assertEquals(Arrays.asList("Boil the milk.", "Stir in the oats.", "Serve warm."), rows(w, RecipeDirections.class));

        // Submit starts the confirm screen for a result; it is built here from that intent.
        UploadRecipeConfirmActivity confirm = submit(w);
        assertTrue(texts(confirm.findViewById(R.id.main_layout)).containsAll(Arrays.asList("J9 Oat Porridge", "10", "15", "25", "2",
                "Vegan", "1 cup rolled oats", "2 cups milk", "Boil the milk.", "Stir in the oats.", "Serve warm.")));
        confirm.findViewById(R.id.confirm_recipe).performClick();
        // The upload runs in the background; the success dialog appears once the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Recipe is uploaded successfully"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the dialog finishes the confirm screen, whose result is then handed back to the
        // wizard.
        idle();
        returnTo(w, confirm);
        assertTrue(w.isFinishing());

        // Restarting My Recipes reloads the uploaded list from the server.
        my.restart().resume();
        RecyclerView uploaded = my.get().findViewById(R.id.recyclerViewUploadedRecipes);
        waitFor(() -> uploaded.getChildCount() == 1);
        assertTrue(texts(uploaded).containsAll(Arrays.asList("J9 Oat Porridge", "Awaiting approval")));
        // Checked on the server directly, not only on screen.
        assertTrue(myRecipesOnTheServer().contains("/upload/"));
    }

    @Test
    public void submitRefusesTheFirstEmptyPageWithItsMessageAndTurnsBackToIt() {
        UploadRecipe w = Robolectric.buildActivity(UploadRecipe.class).setup().get();
        TextView error = w.findViewById(R.id.errorLayout);
        // messages[i] is expected on page pages[i]: title on page 0, image 1, preparation and
        // cooking 3, servings 4, ingredients 5, directions 6. Page 2, the category wheel, has no
        // message here.
        int[] messages = {R.string.error_upload_recipe_title, R.string.error_upload_recipe_image, R.string.error_upload_recipe_preparation,
                R.string.error_upload_recipe_cooking, R.string.error_upload_recipe_servings, R.string.error_upload_recipe_ingredient,
                R.string.error_upload_recipe_direction};
        int[] pages = {0, 1, 3, 3, 4, 5, 6};
        // Each round fills only the field just reported, so the next Submit reports the next
        // missing one in order.
        for (int i = 0; i < messages.length; i++) {
            // Next turns every page, filled or not; Submit on the last page checks them
            toTheLastPage(w);
            w.findViewById(R.id.buttonSubmit).performClick();
            idle();
            assertEquals(w.getString(messages[i]), error.getText().toString());
            assertEquals(View.VISIBLE, error.getVisibility());
            // After an error the wizard turns back to the page holding the missing field.
            assertEquals(pages[i], ((ViewPager) w.findViewById(R.id.viewPagerUpload)).getCurrentItem());
            // An invalid recipe starts no confirm screen.
            assertNull(shadowOf(w).peekNextStartedActivityForResult());
            if (i == 0) type(w, R.id.editTextRecipeName, "J9 Plain Rice");
            if (i == 1) photoFromTheGallery(w);
            if (i == 2) type(w, R.id.editTextPreparationTime, "1");
            if (i == 3) type(w, R.id.editTextCookingTime, "20");
            if (i == 4) wheel(w, R.id.numberPickerRecipeServings, 1);
            // The ingredient is only typed, not added, yet the next Submit moves on to directions
            // and the confirm screen lists it, so text left in the field counts as a row.
            if (i == 5) add(w, RecipeIngredients.class, "1 cup rice", false);
            if (i == 6) add(w, RecipeDirections.class, "Cook the rice.", false);
        }
        // The total is 1 + 20 = 21; the category wheel was never turned, and its starting value
        // shows as "Vegetarian".
        assertTrue(texts(submit(w).findViewById(R.id.main_layout)).containsAll(Arrays.asList("J9 Plain Rice", "1", "20", "21",
                "Vegetarian", "1 cup rice", "Cook the rice.")));
    }

    @Test
    public void backFromTheWizardSavesADraftThatOpensAgainWithItsFieldsAndCanBeDeleted() throws Exception {
        ActivityController<MyRecipesActivity> my = Robolectric.buildActivity(MyRecipesActivity.class).setup();
        UploadRecipe w = openWizard(my);
        type(w, R.id.editTextRecipeName, "J9 Draft Pancakes");
        next(w);
        // a photo from the camera: the device's camera app writes it where it is told, then answers OK
        w.findViewById(R.id.cardViewAddPhoto).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), w.getString(R.string.snap_open_camera));
        // The wizard starts CameraActivity for a result; it is built from that intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(w).getNextStartedActivityForResult().intent).setup().get();
        // CameraActivity asks the device camera for a picture and names where to write it in
        // EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes a JPEG to that output URI, as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // No data comes back, since the picture is already at the output URI.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        returnTo(w, camera);
        // a file stands where the copy's folder goes, so the copy can't be written: the cropped photo is kept
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).createNewFile());
        crop(w);
        next(w);
        // Category 1, preparation 5, cooking 20, servings 3, all checked again when the draft
        // reopens.
        categoryTimesServings(w, 1, "5", "20", 3);
        add(w, RecipeIngredients.class, "2 eggs", true);
        saveOnBack(w);

        // Restarting My Recipes reloads the drafts.
        my.restart().resume();
        ((ViewPager) my.get().findViewById(R.id.my_recipes_pager)).setCurrentItem(1);
        // Lets the drafts page, just selected, lay out its list.
        idle();
        RecyclerView drafts = my.get().findViewById(R.id.recyclerViewDraftedRecipes);
        // The whole list of texts is the one draft's name and today's date in yyyy-MM-dd, so
        // exactly one draft exists.
        assertEquals(Arrays.asList("J9 Draft Pancakes", new SimpleDateFormat("yyyy-MM-dd").format(new Date())), texts(drafts));
        // Opens the first draft row into a new wizard.
        UploadRecipe again = openDraft(my, drafts);
        assertEquals("J9 Draft Pancakes", shown(again, R.id.editTextRecipeName));
        next(again);
        // The saved photo loads asynchronously; once it is in, the add-image prompt hides.
        waitFor(() -> again.findViewById(R.id.linearLayoutAddImage).getVisibility() == View.GONE);
        next(again);
        // The category wheel comes back at its saved value 1.
        assertEquals("1", shown(again, R.id.numberPickerRecipeCategory));
        next(again);
        assertEquals("5 20", shown(again, R.id.editTextPreparationTime) + " " + shown(again, R.id.editTextCookingTime));
        next(again);
        assertEquals("3", shown(again, R.id.numberPickerRecipeServings));
        next(again);
        assertEquals(Arrays.asList("2 eggs"), rows(again, RecipeIngredients.class));
        // saved again from the directions page with a step: the draft is replaced
        next(again);
        // Added from the directions page, which is why the step is the only row there.
        add(again, RecipeDirections.class, "Whisk and fry.", true);
        saveOnBack(again);
        // Pausing and resuming refreshes the drafts; one item means the save replaced the draft
        // instead of adding a second one.
        my.pause().resume();
        assertEquals(1, drafts.getAdapter().getItemCount());
        UploadRecipe third = openDraft(my, drafts);
        toTheLastPage(third);
        assertEquals(Arrays.asList("Whisk and fry."), rows(third, RecipeDirections.class));

        // a double tap deletes it once
        View delete = drafts.getChildAt(0).findViewById(R.id.imageButtonDeleteItem);
        // Two clicks, the double tap that deletes the draft.
        delete.performClick();
        delete.performClick();
        idle();
        assertEquals(w.getString(R.string.text_recipe_has_been_removed), ShadowToast.getTextOfLatestToast());
        my.pause().resume();
        // With no drafts left, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.emptyLayoutDraft).getVisibility());
        assertEquals(View.GONE, drafts.getVisibility());
    }

    @Test
    public void anUploadedRecipeOpensFromTheServerIsEditedAndDeleted() throws Exception {
        // a recipe this user uploaded, as the confirm screen sends it
        String json = "{\"title\": \"J9 French Toast\",\"tag\": \"veg\",\"prep\": \"5\",\"cook\": \"10\",\"total\": \"15\",\"serves\": \"2\","
                + "\"ingitem\":[\"2 slices bread\",\"1 egg\"],\"direction\":[\"Dip the bread.\",\"Fry it.\"]}";
        // POSTs the recipe as add_recipe with this user's token and the URL-encoded JSON, putting
        // it on the server without the wizard.
        call(app.getString(R.string.recipeUploadContentApi), "action=add_recipe&userid=" + Utils.getLoginToken(app) + "&json=" + URLEncoder.encode(json, "UTF-8"));
        ActivityController<MyRecipesActivity> my = Robolectric.buildActivity(MyRecipesActivity.class).setup();
        RecyclerView uploaded = my.get().findViewById(R.id.recyclerViewUploadedRecipes);
        // The uploaded list loads asynchronously; one row means the recipe arrived.
        waitFor(() -> uploaded.getChildCount() == 1);

        // Tapping a row opens the confirm screen in view mode.
        uploaded.getChildAt(0).findViewById(R.id.container).performClick();
        UploadRecipeConfirmActivity view = Robolectric.buildActivity(UploadRecipeConfirmActivity.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        // The details load asynchronously; "Fry it." is the last direction, so waiting for it lets
        // the other fields be checked.
        waitFor(() -> texts(view.findViewById(R.id.main_layout)).contains("Fry it."));
        assertTrue(texts(view.findViewById(R.id.main_layout)).containsAll(Arrays.asList("J9 French Toast", "5", "10", "15", "2", "2 slices bread", "1 egg", "Dip the bread.")));
        // In view mode the confirm button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.confirm_recipe).getVisibility());

        // edit: the wizard opens with the recipe; the new name goes out with edit_recipe
        shadowOf(view).clickMenuItem(R.id.action_edit);
        // The edit menu item starts the wizard filled with the recipe; it is built from that
        // intent.
        UploadRecipe w = Robolectric.buildActivity(UploadRecipe.class, shadowOf(view).getNextStartedActivity()).setup().get();
        assertEquals("J9 French Toast", shown(w, R.id.editTextRecipeName));
        type(w, R.id.editTextRecipeName, "J9 Eggy Bread");
        toTheLastPage(w);
        assertEquals(Arrays.asList("Dip the bread.", "Fry it."), rows(w, RecipeDirections.class));
        UploadRecipeConfirmActivity confirm = submit(w);
        confirm.findViewById(R.id.confirm_recipe).performClick();
        // After an edit the confirm screen finishes by itself; no success dialog is awaited here.
        waitFor(confirm::isFinishing);
        returnTo(w, confirm);
        assertTrue(w.isFinishing());
        // Pausing and resuming reloads the list, which then shows the new name.
        my.pause().resume();
        waitFor(() -> texts(uploaded).contains("J9 Eggy Bread"));

        // delete, from the card's menu
        uploaded.getChildAt(0).findViewById(R.id.imageButtonMenuMore).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        // The popup's first item deletes the recipe, and the list empties once the server answers.
        waitFor(() -> uploaded.getAdapter().getItemCount() == 0);
        assertEquals(w.getString(R.string.text_recipe_has_been_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.empty_layout).getVisibility());
        // The server's listing for this user now has an empty data array.
        assertTrue(myRecipesOnTheServer().contains("\"data\":[]"));
    }

    @Test
    public void aRecipeRemovedOnTheServerLeavesTheListOnTheNextVisit() throws Exception {
        // The server's answer is JSON carrying the new recipe's itemid.
        String added = call(app.getString(R.string.recipeUploadContentApi), "action=add_recipe&userid=" + Utils.getLoginToken(app)
                + "&json=" + URLEncoder.encode("{\"title\": \"J9 Gone Soon\"}", "UTF-8"));
        ActivityController<MyRecipesActivity> my = Robolectric.buildActivity(MyRecipesActivity.class).setup();
        RecyclerView uploaded = my.get().findViewById(R.id.recyclerViewUploadedRecipes);
        waitFor(() -> uploaded.getChildCount() == 1);
        // Deletes the recipe behind the app's back: a GET to the manage API with the action and
        // itemid in the query.
        call(app.getString(R.string.recipeManageApi) + "action=delete_recipe&itemid=" + new JSONObject(added).getString("itemid"), null);
        // Pausing and resuming makes My Recipes load its list again, and the removed recipe drops
        // out.
        my.pause().resume();
        waitFor(() -> uploaded.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aRecipeWhoseDetailsDoNotLoadSaysSoAndHasNothingToEdit() {
        // From here on no server answers, so the details load fails.
        serverUnreachable();
        // Opens the confirm screen in view mode by its static getIntent.
        UploadRecipeConfirmActivity view = Robolectric.buildActivity(UploadRecipeConfirmActivity.class,
                UploadRecipeConfirmActivity.getIntent(app, "up-none", "")).setup().get();
        waitFor(() -> texts(view.getWindow().getDecorView()).contains("Unable to Load the data. Try Reloading..."));
        shadowOf(view).clickMenuItem(R.id.action_edit);
        // With no recipe loaded, the edit menu item starts nothing.
        assertNull(shadowOf(view).getNextStartedActivity());
    }

    @Test
    public void aPhotoThatFailsToUploadKeepsTheScreenWithoutSayingUploaded() throws Exception {
        // A picture in the cache stands where the crop screen would leave it.
        File picture = new File(app.getCacheDir(), "cropped");
        try (OutputStream out = new FileOutputStream(picture)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The extras the wizard would send, so the confirm screen can upload without a wizard.
        Intent confirm = new Intent(app, UploadRecipeConfirmActivity.class).putExtra(UploadRecipeConfirmActivity.RECIPE_NAME, "J9 Lost Photo")
                .putExtra(UploadRecipeConfirmActivity.IMAGE_PATH, picture.getPath())
                .putExtra(UploadRecipeConfirmActivity.PREPARATION_TIME, "5").putExtra(UploadRecipeConfirmActivity.COOKING_TIME, "5")
                .putExtra(UploadRecipeConfirmActivity.TOTAL_TIME, "10").putExtra(UploadRecipeConfirmActivity.SERVINGS, "1")
                .putExtra(UploadRecipeConfirmActivity.CATEGORY, "Vegan")
                .putStringArrayListExtra(UploadRecipeConfirmActivity.INGREDIENTS, new ArrayList<>(Arrays.asList("1 egg")))
                .putStringArrayListExtra(UploadRecipeConfirmActivity.DIRECTIONS, new ArrayList<>(Arrays.asList("Boil it.")));
        UploadRecipeConfirmActivity c = Robolectric.buildActivity(UploadRecipeConfirmActivity.class, confirm).setup().get();
        // the recipe goes up, but the photo upload finds no server
        serverUnreachable(app.getString(R.string.imageUploadApi));
        c.findViewById(R.id.confirm_recipe).performClick();
        waitFor(() -> "Something went wrong!!!".equals(ShadowToast.getTextOfLatestToast()));
        // No AlertDialog was shown at all, so the success dialog never appeared.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        // The screen stays open, keeping the recipe for another try.
        assertFalse(c.isFinishing());
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGranted() {
        // Without the camera permission, the camera choice asks for it instead of starting the
        // camera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        UploadRecipe w = Robolectric.buildActivity(UploadRecipe.class).setup().get();
        next(w);
        w.findViewById(R.id.cardViewAddPhoto).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), w.getString(R.string.snap_open_camera));
        // Exactly one permission, the camera, is requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(w).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is fed back with the request's own code, and the wizard then starts
        // CameraActivity.
        w.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), shadowOf(w).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aTurnedScreenKeepsTheDraft() {
        ActivityController<UploadRecipe> c = Robolectric.buildActivity(UploadRecipe.class).setup();
        type(c.get(), R.id.editTextRecipeName, "J9 Turned Toast");
        next(c.get());
        photoFromTheGallery(c.get());
        // Recreating the activity, as a turned screen does, must keep the name and the photo.
        UploadRecipe w = c.recreate().get();
        toTheLastPage(w);
        // With name and photo kept, the first missing field Submit reports is the preparation
        // time.
        w.findViewById(R.id.buttonSubmit).performClick();
        idle();
        assertEquals(w.getString(R.string.error_upload_recipe_preparation), ((TextView) w.findViewById(R.id.errorLayout)).getText().toString());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aReusedDraftRowWithoutAPhotoShowsTheAddPhotoPicture() {
        // the row showed another draft's photo
        MyRecipesActivity my = Robolectric.buildActivity(MyRecipesActivity.class).setup().get();
        // A draft with no photo.
        RecyclerView.Adapter drafts = new DraftedRecipeAdapter(my, Arrays.asList(new RecipeObject()));
        // Built with the drafts list as parent, as the list would do.
        RecyclerView.ViewHolder row = drafts.createViewHolder(my.findViewById(R.id.recyclerViewDraftedRecipes), 0);
        ImageView image = row.itemView.findViewById(R.id.tile_item_image);
        // Another picture is left in the view first, as a recycled row would hold one.
        image.setImageBitmap(photo());
        drafts.bindViewHolder(row, 0);
        // After binding, the drawable comes from img_addphoto, not from the picture left there.
        assertEquals(R.drawable.img_addphoto, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecipeWithoutIngredientsOrDirectionsGivesWholeJsonArrays() throws Exception {
        RecipeObject without = new RecipeObject();
        without.setIngredients(new ArrayList<>());
        without.setDirections(new ArrayList<>());
        // getJson's text is left open for a last field: appending an id and the closing brace
        // makes it parseable JSON.
        JSONObject json = new JSONObject(without.getJson() + "\"id\": \"1\"}");
        // Empty lists come out as whole empty arrays, "[] []".
        assertEquals("[] []", json.get("ingitem") + " " + json.get("direction"));
    }

    /** GET, or POST of a form; the server's answer. */
    private static String call(String url, String form) throws Exception {
        // No timeouts are set, so the call waits as long as the connection does.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A form turns the request into a POST, since HttpURLConnection sends POST once output is
        // enabled; a null form keeps it a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // getInputStream throws on an error status, which fails the test with that exception.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static String myRecipesOnTheServer() throws Exception {
        // POSTs read_recipe_status with this user's token; the raw JSON answer is returned for
        // checks on the server's side.
        return call(app.getString(R.string.myRecipesApi), "action=read_recipe_status&userid=" + Utils.getLoginToken(app));
    }

    private static UploadRecipe openWizard(ActivityController<MyRecipesActivity> my) {
        // The floating button starts the wizard.
        my.get().findViewById(R.id.fab).performClick();
        UploadRecipe w = Robolectric.buildActivity(UploadRecipe.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        // My Recipes is paused and stopped as the wizard covers it, so a later restart().resume()
        // mirrors coming back.
        my.pause().stop();
        return w;
    }

    private static UploadRecipe openDraft(ActivityController<MyRecipesActivity> my, RecyclerView drafts) {
        // Lets the list lay out before its first row is read.
        idle();
        drafts.getChildAt(0).findViewById(R.id.container).performClick();
        return Robolectric.buildActivity(UploadRecipe.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed work needs idleFor or
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of a field, or the value of a wheel. */
    private static String shown(Activity a, int id) {
        View v = a.findViewById(id);
        // A wheel shows its value as a string, e.g. 3 gives "3"; any other view must be a
        // TextView.
        return v instanceof NumberPicker ? String.valueOf(((NumberPicker) v).getValue()) : ((TextView) v).getText().toString();
    }

    private static void next(UploadRecipe w) {
        // Next turns the page even when the page is unfilled; idle lets the pager settle before
        // the next step.
        w.findViewById(R.id.buttonNext).performClick();
        idle();
    }

    /**
     * Submit is visible only on the last page, so this turns pages until it shows; it keeps
     * turning if Submit never shows.
     */
    private static void toTheLastPage(UploadRecipe w) {
        while (w.findViewById(R.id.buttonSubmit).getVisibility() != View.VISIBLE) next(w);
    }

    /** Submit on the last page; the confirm screen it opens. */
    private static UploadRecipeConfirmActivity submit(UploadRecipe w) {
        // The wizard starts the confirm screen for a result, so it is read from the for-result
        // record.
        w.findViewById(R.id.buttonSubmit).performClick();
        return Robolectric.buildActivity(UploadRecipeConfirmActivity.class, shadowOf(w).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Back, and Yes to saving the draft. */
    private static void saveOnBack(UploadRecipe w) {
        // Back on the wizard asks whether to save the recipe for later.
        w.onBackPressed();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(save.getWindow().getDecorView()).contains(w.getString(R.string.text_save_this_recipe_for_later)));
        // Yes saves the draft and the wizard finishes.
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(w.isFinishing());
    }

    /** Hands the result of a finished screen back to the one that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        // The result exists only once the finished screen has called finish.
        assertTrue(finished.isFinishing());
        // The finished screen's own intent stands in as the request, and its result code and data
        // are delivered to the caller.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Lets the caller act on the result before the test goes on.
        idle();
    }

    /** The view of the wizard page of this class. */
    private static View page(UploadRecipe w, Class<? extends Fragment> c) {
        // Returns the first fragment of the class among the manager's fragments; the pager may
        // keep several pages alive at once.
        for (Fragment f : w.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView();
        // Fails the test when no such page exists.
        throw new AssertionError(c + " not shown");
    }

    private static void click(View root, String text) {
        // Walks the tree depth-first and clicks every TextView whose text equals the given text,
        // so several matches are all clicked.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    private static Bitmap photo() {
        // A 320 by 240 bitmap filled with one opaque color, small enough to write and crop
        // quickly.
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFE6C878);
        return b;
    }

    /** The photo card's gallery choice: the gallery hands back a picture, which is cropped. */
    private static void photoFromTheGallery(UploadRecipe w) {
        // The photo card opens the chooser dialog; its gallery entry is clicked by text.
        w.findViewById(R.id.cardViewAddPhoto).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), w.getString(R.string.snap_open_gallery));
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        // The gallery is asked for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked picture is a real file in the cache, handed back as a file URI.
        File picture = new File(app.getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The wizard then starts the crop screen, which crop runs.
        crop(w);
    }

    /** The crop screen the wizard opened, run and accepted. */
    private static void crop(UploadRecipe w) {
        // The crop screen is built from the intent the wizard started for a result.
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, shadowOf(w).getNextStartedActivityForResult().intent).setup().get();
        // The crop screen shows a dialog while it loads the picture; Done is pressed only after it
        // closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        c.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        // Saving the crop runs asynchronously, and the screen finishes once it is done.
        waitFor(c::isFinishing);
        // The cropped picture's result reaches the wizard.
        returnTo(w, c);
    }

    /** Drags the row at from by its handle until it stands at to. */
    private static void drag(RecyclerView list, int from, int to) {
        // The touch starts on the handle's horizontal center at the row's vertical center.
        View row = list.findViewHolderForAdapterPosition(from).itemView, handle = row.findViewById(R.id.imageButtonDragDirections);
        // end lies (from - to) rows above the start, e.g. from 2 to 1 with row height h gives end
        // = y - h.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f, end = y - (from - to) * row.getHeight();
        // Every event shares this down time as one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves up in steps of h/4 until half a row past end, e.g. y, y - h/4, ... down to y -
        // 1.5h, seven moves for from 2 to 1, so the row passes its target and the swap happens.
        for (float at = y; at >= end - row.getHeight() / 2f; at -= row.getHeight() / 4f) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            // Draining after each move lets the list react before the next one.
            idle();
        }
        // Lifts the finger at the target position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        idle();
    }

    private static void wheel(Activity a, int id, int value) {
        ((NumberPicker) a.findViewById(id)).setValue(value);
    }

    /** Fills the category, time and servings pages, each followed by next. */
    private static void categoryTimesServings(UploadRecipe w, int category, String preparation, String cooking, int servings) {
        // Each page is filled and then left with next, in the wizard's page order: category,
        // times, servings.
        wheel(w, R.id.numberPickerRecipeCategory, category);
        next(w);
        type(w, R.id.editTextPreparationTime, preparation);
        type(w, R.id.editTextCookingTime, cooking);
        next(w);
        wheel(w, R.id.numberPickerRecipeServings, servings);
        next(w);
    }

    /** Types a row into the ingredients or directions page, and adds it if asked. */
    private static void add(UploadRecipe w, Class<? extends Fragment> page, String text, boolean add) {
        // The ingredients page uses editTextIngredient and imageButtonAddIngredient; any other
        // class gets the directions ids.
        View p = page(w, page);
        ((TextView) p.findViewById(page == RecipeIngredients.class ? R.id.editTextIngredient : R.id.editTextDirection)).setText(text);
        // Without add the text stays in the field, where Submit still takes it as a row.
        if (add) p.findViewById(page == RecipeIngredients.class ? R.id.imageButtonAddIngredient : R.id.imageButtonAddDirection).performClick();
        idle();
    }

    /** The rows of the ingredients or directions page. */
    private static List<String> rows(UploadRecipe w, Class<? extends Fragment> page) {
        // Both pages use the recycler_view id.
        RecyclerView list = page(w, page).findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // Every row must be laid out, as findViewHolderForAdapterPosition returns null for one
        // that is not.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.editTextDirection)).getText().toString());
        return out;
    }
}
