// Stand-in for Firebase App Indexing (com.google.firebase.appindexing.builders.Indexables), which
// no registry serves. Only the note document builder the app uses is here.
package com.google.firebase.appindexing.builders;

/**
 * Entry points for building index entries.
 */
public final class Indexables {

    private Indexables() {
    }

    public static NoteDigitalDocumentBuilder noteDigitalDocumentBuilder() {
        return new NoteDigitalDocumentBuilder();
    }
}
