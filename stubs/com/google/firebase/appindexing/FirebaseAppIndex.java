// Stand-in for Firebase App Indexing (com.google.firebase.appindexing.FirebaseAppIndex), which no
// registry serves. There is no on-device index here: updated entries are kept in memory, one per
// URL, and can be read back with getIndexables().
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's index. An entry with a URL already in the index replaces the older one.
 */
public class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final Map<String, Indexable> indexables = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /**
     * Adds or replaces the given entries; the returned task has already succeeded.
     */
    public Task<Void> update(Indexable... toUpdate) {
        synchronized (indexables) {
            for (Indexable indexable : toUpdate) {
                indexables.put(indexable.getUrl(), indexable);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * The entries in the index, in the order their URLs were first added.
     */
    public List<Indexable> getIndexables() {
        synchronized (indexables) {
            return new ArrayList<>(indexables.values());
        }
    }
}
