// Stand-in for Firebase App Indexing (com.google.firebase.appindexing.Indexable), which no
// registry serves. Built by the builders in ...appindexing.builders.
package com.google.firebase.appindexing;

/**
 * One entry for the on-device index.
 */
public interface Indexable {

    String getName();

    String getText();

    String getUrl();
}
