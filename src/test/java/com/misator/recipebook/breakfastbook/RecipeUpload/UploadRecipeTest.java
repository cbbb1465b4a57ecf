package com.misator.recipebook.breakfastbook.RecipeUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.misator.recipebook.breakfastbook.AppTest;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeDirections;
import com.misator.recipebook.breakfastbook.fragment.recipeUpload.RecipeIngredients;
import com.misator.recipebook.breakfastbook.squarecamera.CameraActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My recipes and the upload wizard, as a signed-in user uses them. */
@Config(qualifiers = "w360dp-h640dp")
public class UploadRecipeTest extends AppTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RecipeStatic.closeDb();
        UploadRecipe.recipeObject = new RecipeObject();
        // what SignInActivity keeps after the server's login
        String email = "j9-" + System.nanoTime() + "@example.com";
        URL login = new URL(app.getString(R.string.LoginWithDetApi) + "?json=" + URLEncoder.encode("{\"emailid\":\"" + email + "\"}", "UTF-8"));
        String token;
        try (InputStreamReader in = new InputStreamReader(login.openStream(), "UTF-8")) {
            token = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("userappid").getAsString();
        }
        app.getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE).edit().putString(RecipeApplication.LOGIN_USER_EMAIL, email)
                .putString(RecipeApplication.LOGIN_USER_NAME, "Jay Nine").putString(RecipeApplication.LOGIN_USER_PIC, "")
                .putString(RecipeApplication.LOGIN_TOKEN_ID, token).putBoolean(RecipeApplication.LOGIN_CHECK, true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aFilledWizardIsUploadedAndListedAwaitingApproval() throws Exception {
        ActivityController<MyRecipesActivity> my = Robolectric.buildActivity(MyRecipesActivity.class).setup();
        my.get().findViewById(R.id.fab).performClick();
        UploadRecipe w = Robolectric.buildActivity(UploadRecipe.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        my.pause().stop();

        ((EditText) w.findViewById(R.id.editTextRecipeName)).setText("J9 Oat Porridge");
        next(w);
        // a photo from the gallery, cropped
        w.findViewById(R.id.cardViewAddPhoto).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), w.getString(R.string.snap_open_gallery));
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            photo(Color.rgb(200, 160, 90)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(w);
        assertEquals(View.GONE, w.findViewById(R.id.linearLayoutAddImage).getVisibility());
        next(w);
        ((NumberPicker) w.findViewById(R.id.numberPickerRecipeCategory)).setValue(2);
        next(w);
        ((EditText) w.findViewById(R.id.editTextPreparationTime)).setText("10");
        ((EditText) w.findViewById(R.id.editTextCookingTime)).setText("15");
        next(w);
        ((NumberPicker) w.findViewById(R.id.numberPickerRecipeServings)).setValue(2);
        next(w);
        // ingredients typed and spoken
        View ingredients = page(w, RecipeIngredients.class);
        ((EditText) ingredients.findViewById(R.id.editTextIngredient)).setText("1 cup rolled oats");
        ingredients.findViewById(R.id.imageButtonAddIngredient).performClick();
        ingredients.findViewById(R.id.imageButtonSpeechIngredient).performClick();
        Intent speech = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(w).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("2 cups milk", "two cups milk"))));
        SystemClock.sleep(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        ingredients.findViewById(R.id.imageButtonAddIngredient).performClick();
        next(w);
        // directions added, the last moved up by its handle, one deleted
        View directions = page(w, RecipeDirections.class);
        for (String step : new String[]{"Boil the milk.", "Serve warm.", "Stir in the oats.", "Whistle."}) {
            ((EditText) directions.findViewById(R.id.editTextDirection)).setText(step);
            directions.findViewById(R.id.imageButtonAddDirection).performClick();
            idle();
        }
        RecyclerView steps = directions.findViewById(R.id.recycler_view);
        drag(steps, 2, 1);
        steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageButtonDeleteDirection).performClick();
        idle();
        assertEquals(Arrays.asList("Boil the milk.", "Stir in the oats.", "Serve warm."), rows(steps));

        w.findViewById(R.id.buttonSubmit).performClick();
        Intent confirmIntent = shadowOf(w).getNextStartedActivityForResult().intent;
        UploadRecipeConfirmActivity confirm = Robolectric.buildActivity(UploadRecipeConfirmActivity.class, confirmIntent).setup().get();
        List<String> shown = texts(confirm.findViewById(R.id.main_layout));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("J9 Oat Porridge", "10", "15", "25", "2", "Vegan",
                "1 cup rolled oats", "2 cups milk", "Boil the milk.", "Stir in the oats.", "Serve warm.")));
        confirm.findViewById(R.id.confirm_recipe).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Recipe is uploaded successfully"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(confirm.isFinishing());
        shadowOf(w).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
        assertTrue(w.isFinishing());

        my.restart().resume();
        RecyclerView uploaded = my.get().findViewById(R.id.recyclerViewUploadedRecipes);
        waitFor(() -> uploaded.getAdapter().getItemCount() == 1 && uploaded.getChildCount() == 1);
        assertTrue(texts(uploaded).toString(), texts(uploaded).containsAll(Arrays.asList("J9 Oat Porridge", "Awaiting approval")));
        assertTrue(server("action=read_recipe_status").contains("/upload/"));
    }

    @Test
    public void backFromTheWizardSavesADraftThatOpensAgainWithItsFieldsAndCanBeDeleted() throws Exception {
        ActivityController<MyRecipesActivity> my = Robolectric.buildActivity(MyRecipesActivity.class).setup();
        my.get().findViewById(R.id.fab).performClick();
        UploadRecipe w = Robolectric.buildActivity(UploadRecipe.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        my.pause().stop();

        ((EditText) w.findViewById(R.id.editTextRecipeName)).setText("J9 Draft Pancakes");
        next(w);
        // a photo from the camera: the device's camera app writes it where it is told
        w.findViewById(R.id.cardViewAddPhoto).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), w.getString(R.string.snap_open_camera));
        Intent cameraIntent = shadowOf(w).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(Color.rgb(230, 200, 120)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(w).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        crop(w);
        next(w);
        ((NumberPicker) w.findViewById(R.id.numberPickerRecipeCategory)).setValue(1);
        next(w);
        ((EditText) w.findViewById(R.id.editTextPreparationTime)).setText("5");
        ((EditText) w.findViewById(R.id.editTextCookingTime)).setText("20");
        next(w);
        ((NumberPicker) w.findViewById(R.id.numberPickerRecipeServings)).setValue(3);
        next(w);
        View ingredients = page(w, RecipeIngredients.class);
        ((EditText) ingredients.findViewById(R.id.editTextIngredient)).setText("2 eggs");
        ingredients.findViewById(R.id.imageButtonAddIngredient).performClick();
        next(w);
        View directions = page(w, RecipeDirections.class);
        ((EditText) directions.findViewById(R.id.editTextDirection)).setText("Whisk and fry.");
        directions.findViewById(R.id.imageButtonAddDirection).performClick();
        w.onBackPressed();
        androidx.appcompat.app.AlertDialog save = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(save.getWindow().getDecorView()).contains(w.getString(R.string.text_save_this_recipe_for_later)));
        save.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(w.isFinishing());

        my.restart().resume();
        ((ViewPager) my.get().findViewById(R.id.my_recipes_pager)).setCurrentItem(1);
        idle();
        RecyclerView drafts = my.get().findViewById(R.id.recyclerViewDraftedRecipes);
        assertEquals(Arrays.asList("J9 Draft Pancakes", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())), texts(drafts));
        drafts.getChildAt(0).findViewById(R.id.container).performClick();
        UploadRecipe again = Robolectric.buildActivity(UploadRecipe.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        assertEquals("J9 Draft Pancakes", ((EditText) again.findViewById(R.id.editTextRecipeName)).getText().toString());
        next(again);
        waitFor(() -> again.findViewById(R.id.linearLayoutAddImage).getVisibility() == View.GONE);
        next(again);
        assertEquals("Non-Vegetarian", w.getResources().getStringArray(R.array.categoryName)[((NumberPicker) again.findViewById(R.id.numberPickerRecipeCategory)).getValue()]);
        next(again);
        assertEquals("5", ((EditText) again.findViewById(R.id.editTextPreparationTime)).getText().toString());
        assertEquals("20", ((EditText) again.findViewById(R.id.editTextCookingTime)).getText().toString());
        next(again);
        assertEquals(3, ((NumberPicker) again.findViewById(R.id.numberPickerRecipeServings)).getValue());
        next(again);
        assertEquals(Arrays.asList("2 eggs"), rows(page(again, RecipeIngredients.class).findViewById(R.id.recycler_view)));
        next(again);
        assertEquals(Arrays.asList("Whisk and fry."), rows(page(again, RecipeDirections.class).findViewById(R.id.recycler_view)));

        drafts.getChildAt(0).findViewById(R.id.imageButtonDeleteItem).performClick();
        idle();
        assertEquals(0, drafts.getAdapter().getItemCount());
        my.pause().resume();
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.emptyLayoutDraft).getVisibility());
    }

    /** What the server answers for the signed-in user. */
    private String server(String query) throws Exception {
        URL url = new URL(app.getString(R.string.recipeManageApi) + query + "&userid=" + com.misator.recipebook.breakfastbook.utility.Utils.getLoginToken(app));
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void next(UploadRecipe w) {
        w.findViewById(R.id.buttonNext).performClick();
        idle();
    }

    /** The view of the wizard page of this class. */
    static View page(UploadRecipe w, Class<? extends Fragment> c) {
        for (Fragment f : w.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView();
        throw new AssertionError(c + " not shown");
    }

    static void click(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) click(((android.view.ViewGroup) root).getChildAt(i), text);
    }

    static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** The crop screen the wizard opened, run and accepted; its result goes back to the wizard. */
    static void crop(UploadRecipe w) {
        Intent cropIntent = shadowOf(w).getNextStartedActivityForResult().intent;
        ActivityController<CropImageActivity> c = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        c.get().findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(() -> c.get().isFinishing());
        shadowOf(w).receiveResult(cropIntent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        idle();
    }

    /** Drags the row at from by its handle until it stands at to. */
    static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View handle = row.findViewById(R.id.imageButtonDragDirections);
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        float step = row.getHeight() / 4f, target = y - (from - to) * row.getHeight();
        for (float yy = y; yy >= target - step; yy -= step) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, yy, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, target, 0));
        idle();
    }

    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.editTextDirection)).getText().toString());
        return out;
    }
}
