/*
 * Robolectric tests drive RecipeListActivity and VoiceSearchActivity against a local stub
 * RecipeServer listening at the address in the app's RecipeListAPI string, and check titles and
 * counts against the data it serves. Each test builds an activity from an intent made by listOf.
 * It then polls with waitFor until the RecyclerView's adapter reaches an expected count, reading
 * cards through recipes and card. The server is state shared between tests and between concurrent
 * runs. serverUpAgain runs before each test and after withServerDown. answers probes the port with
 * a socket connect, so a server another run started counts as up.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.misator.recipebook.breakfastbook.adapter.RecipeListAdapter;
import com.misator.recipebook.breakfastbook.model.RecipeList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import recipeserver.RecipeServer;

/**
 * Extends AppTest for waitFor, texts and the other shared helpers used below.
 */
public class RecipeListTest extends AppTest {

    /** Another run whose server this one shares may have ended meanwhile. */
    @Before
    public void serverUp() {
        // Starts a server only when nothing answers at the port, so a server left running by an
        // earlier test or another run is reused.
        serverUpAgain();
    }

    /** The list a home tile or a category opens. */
    static Intent listOf(String query, String title) {
        // An explicit intent for RecipeListActivity: the query goes under RECIPE_LIST_ITEM_LIST
        // and the action bar title under RECIPE_LIST_ITEM_TITLE.
        return new Intent(RuntimeEnvironment.getApplication(), RecipeListActivity.class)
                .putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, query).putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, title);
    }

    static RecyclerView recipes(Activity a) {
        return a.findViewById(R.id.rv_recipe_list);
    }

    static RecipeListAdapter.ViewHolder card(Activity a, int position) {
        // Returns null while the position is not laid out, which is why the tests poll for
        // card(...) != null before reading a card.
        return (RecipeListAdapter.ViewHolder) recipes(a).findViewHolderForAdapterPosition(position);
    }

    static boolean shows(Activity a, String text) {
        // Searches every text under the window's decor view, so it also finds footer or message
        // views outside the list; the text must equal a whole entry.
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void tileListPagesOnScrollAndOpensDetailsAndTagLists() {
        // setup() runs create, start and resume, but the recipes load asynchronously, so the list
        // is empty until the waitFor below sees the first page.
        RecipeListActivity a = Robolectric.buildActivity(RecipeListActivity.class, listOf("everyday", "Everyday Favourites")).setup().get();
        RecyclerView rv = recipes(a);
        // The stub's first page holds 15 recipes, and card 0 must also be bound before its views
        // are read.
        waitFor(() -> rv.getAdapter().getItemCount() == 15 && card(a, 0) != null);
        assertEquals("Everyday Favourites", a.getSupportActionBar().getTitle());
        assertEquals("Buttermilk Pancakes", card(a, 0).name.getText().toString());
        assertEquals("25 mins", card(a, 0).time.getText().toString());

        // the next pages come as the user scrolls down: 18 recipes, then the end of the list
        waitFor(() -> { rv.scrollBy(0, 2000); return rv.getAdapter().getItemCount() == 18; });
        // Each poll scrolls again so the list keeps reaching its bottom; the end-of-list text
        // appears once a further load brings nothing.
        waitFor(() -> { rv.scrollBy(0, 2000); return shows(a, a.getString(R.string.text_end_of_list)); });
        // Reaching the end adds no items: the count stays at 18.
        assertEquals(18, rv.getAdapter().getItemCount());

        // Card 0 may have been recycled during the scrolling, so it is scrolled back and waited
        // for before it is clicked.
        rv.scrollToPosition(0);
        waitFor(() -> card(a, 0) != null);
        // The shadow records each started intent, and getNextStartedActivity hands them out oldest
        // first, so each click's intent is read right after that click.
        ShadowActivity shadow = shadowOf(a);
        card(a, 0).itemView.performClick();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(RecipeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the recipe's id and name under the literal keys "item_url" and
        // "item_name".
        assertEquals("en-buttermilk-pancakes", details.getStringExtra("item_url"));
        assertEquals("Buttermilk Pancakes", details.getStringExtra("item_name"));

        // each tag opens the list of its own word: category (by the action the manifest declares), category list, ingredient
        View card = card(a, 0).itemView;
        int[] tags = {R.id.tv_recipelistitem_tag1, R.id.tv_recipelistitem_tag2, R.id.tv_recipelistitem_tag3};
        String[] words = {"Pancakes & Waffles", "Sweet", "Buttermilk"};
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            TextView tag = card.findViewById(tags[i]);
            // A tag shows "#" plus its word with spaces turned to underscores, e.g. "Pancakes &
            // Waffles" becomes "#Pancakes_&_Waffles".
            assertEquals("#" + words[i].replace(' ', '_'), tag.getText().toString());
            tag.performClick();
            opened[i] = shadow.getNextStartedActivity();
            assertEquals(words[i], opened[i].getStringExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST));
            // Resolving through the package manager with MATCH_DEFAULT_ONLY checks that each
            // intent, explicit or implicit, lands on RecipeListActivity as the manifest declares.
            ActivityInfo target = a.getPackageManager().resolveActivity(opened[i], PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
            assertEquals(RecipeListActivity.class.getName(), target.name);
            // from Android 14 on, an implicit intent (the category tag's) reaches only an exported activity
            assertTrue(opened[i].getComponent() != null || target.exported);
        }
        // Robolectric builds activities only from explicit intents, so the category intent is
        // given the class name; its extras stay as the tag set them.
        RecipeListActivity category = Robolectric.buildActivity(RecipeListActivity.class,
                opened[0].setClassName(a, RecipeListActivity.class.getName())).setup().get();
        // The category list holds 3 recipes; the third card must be laid out before its tag is
        // read.
        waitFor(() -> recipes(category).getAdapter().getItemCount() == 3 && card(category, 2) != null);
        assertEquals("#Pancakes_&_Waffles", card(category, 2).itemView.<TextView>findViewById(R.id.tv_recipelistitem_tag1).getText().toString());
    }

    @Test
    public void aReusedCardHidesTheTagsItsNextRecipeLacks() {
        RecipeListActivity a = Robolectric.buildActivity(RecipeListActivity.class, listOf("everyday", "Everyday Favourites")).setup().get();
        // Gson's fromJson reads leniently, so unquoted names and single quotes parse. Recipe A has
        // all three tag words; B has an empty category list and no ingredients.
        RecipeList list = new Gson().fromJson("{list:[{name:'A',category:'Cakes',categoryList:'Sweet',allIngredients:'Sugar'},"
                + "{name:'B',category:'Cakes',categoryList:'',allIngredients:''}]}", RecipeList.class);
        RecipeListAdapter adapter = new RecipeListAdapter(a, list);
        // One holder is bound to A and then to B, so the second bind must hide the tags the first
        // one showed.
        RecipeListAdapter.ViewHolder card = adapter.onCreateViewHolder(recipes(a), 0);
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.tv_recipelistitem_tag2).getVisibility());
        assertEquals(View.GONE, card.itemView.findViewById(R.id.tv_recipelistitem_tag3).getVisibility());
    }

    @Test
    public void noResultSaysSoAndFailedLoadOffersRetry() {
        // A query nothing in the stub data matches.
        RecipeListActivity none = Robolectric.buildActivity(RecipeListActivity.class, listOf("zzzqqq", "zzzqqq")).setup().get();
        waitFor(() -> shows(none, none.getString(R.string.text_no_recipes_match_the_keyword_try_another_one)));
        assertEquals(0, recipes(none).getAdapter().getItemCount());

        // Nothing answers during this block, so the first load fails.
        withServerDown(() -> {
            RecipeListActivity a = Robolectric.buildActivity(RecipeListActivity.class, listOf("everyday", "Everyday Favourites")).setup().get();
            View retry = a.findViewById(R.id.retrybutton);
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            // When the retry button shows, the progress bar is gone.
            assertEquals(View.GONE, a.findViewById(R.id.pbci_recipelist_progressbar).getVisibility());
            // The server comes back before the click, so the reload can succeed.
            serverUpAgain();
            retry.performClick();
            waitFor(() -> recipes(a).getAdapter().getItemCount() == 15);
            assertEquals(View.GONE, retry.getVisibility());
        });
    }

    @Test
    public void spokenWordsOpenTheVoiceListAndBackClosesVoiceSearch() {
        VoiceSearchActivity voice = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
        // On setup the voice screen starts the speech recognizer for a result.
        ShadowActivity.IntentForResult prompt = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.intent.getAction());
        // Hands back a single recognized phrase as the recognizer's result.
        shadowOf(voice).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("show me blueberry waffles please"))));
        // Advances the main looper's clock by 300 ms so work posted that far ahead runs before the
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult started = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(RecipeListActivity.class.getName(), started.intent.getComponent().getClassName());

        // voice mode matches any spoken word (a typed search would need them all), best match first
        RecipeListActivity list = Robolectric.buildActivity(RecipeListActivity.class, started.intent).setup().get();
        waitFor(() -> card(list, 0) != null);
        // Only some of the spoken words name a recipe, yet the list finds "Blueberry Waffles" and
        // shows it first.
        assertEquals("Blueberry Waffles", card(list, 0).name.getText().toString());
        assertEquals("show me blueberry waffles please", list.getSupportActionBar().getTitle());

        // Back finishes the list, and its result code is handed to the voice screen, which then
        // finishes as well.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        shadowOf(voice).receiveResult(started.intent, shadowOf(list).getResultCode(), null);
        assertTrue(voice.isFinishing());
    }

    /** Runs the check with nothing answering at the server's address; the stub server is up again afterwards. */
    static void withServerDown(Runnable check) {
        // Stopping this run's server may not free the port if another run's server holds it.
        RecipeServer.stop();
        try {
            // another test run may hold the port: wait until it is free
            long end = System.currentTimeMillis() + 300000;
            while (answers() && System.currentTimeMillis() < end)
                Thread.sleep(200);
            check.run();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of running the check.
            throw new AssertionError(e);
        } finally {
            // Runs even when the check throws, so later tests find a server.
            serverUpAgain();
        }
    }

    static void serverUpAgain() {
        try {
            // The port comes from the app's own setting, so the app reaches whatever server
            // answers there.
            if (!answers())
                RecipeServer.start(server().getPort());
        } catch (java.io.IOException takenMeanwhile) {
            // another run's server answers with the same data
        }
    }

    /** The server address of the app's setting. */
    private static Uri server() {
        // Only the host and port of this address are used here.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.RecipeListAPI));
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            // A 500 ms connect timeout; success only shows that something listens at the address,
            // not that it is a RecipeServer.
            s.connect(new InetSocketAddress(server().getHost(), server().getPort()), 500);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
