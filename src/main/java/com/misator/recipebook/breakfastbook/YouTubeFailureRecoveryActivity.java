package com.misator.recipebook.breakfastbook;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the player screens: the subclass starts its player and handles success, and this class
 * handles a player that could not be set up. An error the user can fix (such as an outdated
 * YouTube service) gets the player library's own dialog and the player is set up again after it;
 * any other error is shown as a toast.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = getString(R.string.youtube_player_error, errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Coming back from the recovery dialog's action, the player is set up again with the same
     * key the subclass uses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(getString(R.string.gcpApiKey), this);
        }
    }

    /**
     * The view or fragment that holds this screen's player.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
