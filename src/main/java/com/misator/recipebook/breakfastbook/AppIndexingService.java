/*
 * Receives a serialized Home under the "homeData" extra and sends Firebase App Indexing one note
 * document per tile. Each note takes the tile's name as both name and text, and its URL is a fixed
 * prefix plus the tile's url value. The work runs on the IntentService worker thread, one intent
 * at a time.
 */
package com.misator.recipebook.breakfastbook;

import android.app.IntentService;
import android.content.Intent;

import com.misator.recipebook.breakfastbook.model.Home;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;
import com.google.firebase.appindexing.builders.NoteDigitalDocumentBuilder;

import java.util.ArrayList;

public class AppIndexingService extends IntentService {

    /**
     * The initial value is overwritten by each intent's extra and becomes null when the extra is
     * missing.
     */
    private Home Data = new Home();
    public AppIndexingService() {
        super("AppIndexingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<Indexable> recipeToIndex = new ArrayList<>();
        Data = (Home) intent.getSerializableExtra("homeData");
        // With no "homeData" extra nothing is built, and the size check below skips the update.
        if (Data != null) {
            for (int i = 0; i < Data.getTiles().size(); i++) {
                NoteDigitalDocumentBuilder indexable = Indexables.noteDigitalDocumentBuilder().setName(Data.getTiles().get(i).getName())
                        .setText(Data.getTiles().get(i).getName())
                        .setUrl("http://app-site.example/indexing/" + Data.getTiles().get(i).getUrl());
                recipeToIndex.add(indexable.build());
            }
        }
        // update is called only when at least one tile was found. Three tiles, for example, give a
        // three-element array; a Home with no tiles sends nothing.
        if (recipeToIndex.size() > 0) {
            Indexable[] recipes = new Indexable[recipeToIndex.size()];
            // toArray fills the presized array and returns it.
            recipes = recipeToIndex.toArray(recipes);
            FirebaseAppIndex.getInstance().update(recipes);

        }
    }
}
