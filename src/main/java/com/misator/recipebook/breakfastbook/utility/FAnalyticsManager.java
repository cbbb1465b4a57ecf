/*
 * Keeps the given context in a final field; sendScreenName accepts a name but sends or stores
 * nothing.
 */
package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;

@SuppressWarnings("unused")
public class FAnalyticsManager {

    private final Context context;

    public FAnalyticsManager(Context context) {
        this.context = context;
    }

    public void sendScreenName(String mActivityName) {
        // Screen name tracking is currently a no-op.
    }
}
