// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubeInitializationResult), which no registry serves.
// The stand-in player never fails to initialise, so these results are only passed by callers.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a player could not be set up.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR;

    /**
     * There is no YouTube service here that the user could install or update, so no result can
     * be fixed by the user.
     */
    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * A dialog that names this result; the request code is unused because nothing is started.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
