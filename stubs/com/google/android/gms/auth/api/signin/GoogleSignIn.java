// Stand-in for Google Sign-In (play-services-auth, com.google.android.gms.auth.api.signin), which
// no registry serves. There is no Google account service and no network here: the "account" is
// the name and email the user types into the local chooser (internal.SignInHubActivity), or the
// one a test puts into the result intent under the chooser's extras.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Entry point: makes the client and reads the chooser's result back.
 */
public final class GoogleSignIn {

    /**
     * The status code the real library reports when the user backs out of the chooser.
     */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * Turns the data of the sign-in result into the account. Without an email (the chooser was
     * cancelled) the task fails with an ApiException, as the real library's does.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
        if (email == null || email.trim().length() == 0) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String photo = data.getStringExtra(SignInHubActivity.EXTRA_PHOTO_URL);
        return Tasks.forResult(new GoogleSignInAccount(email.trim(),
                data.getStringExtra(SignInHubActivity.EXTRA_DISPLAY_NAME), photo));
    }
}
