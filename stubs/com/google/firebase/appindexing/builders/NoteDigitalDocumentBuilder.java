// Stand-in for Firebase App Indexing
// (com.google.firebase.appindexing.builders.NoteDigitalDocumentBuilder), which no registry
// serves. It collects name, text and URL into an Indexable.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

/**
 * Builds a note document entry.
 */
public class NoteDigitalDocumentBuilder {

    /**
     * The library's builder also takes fields such as a description or keywords; this stub keeps
     * only name, text and URL.
     */
    private String name;
    private String text;
    private String url;

    NoteDigitalDocumentBuilder() {
    }

    public NoteDigitalDocumentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public NoteDigitalDocumentBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public NoteDigitalDocumentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Indexable build() {
        final String name = this.name;
        final String text = this.text;
        final String url = this.url;
        return new Indexable() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getText() {
                return text;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public String toString() {
                return "NoteDigitalDocument{name=" + name + ", text=" + text + ", url=" + url + "}";
            }
        };
    }
}
