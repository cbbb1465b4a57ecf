// Stand-in for Google Sign-In's client (play-services-auth), which no registry serves. Its sign-in
// intent opens the local chooser (internal.SignInHubActivity) instead of Google's account picker.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/**
 * Made by GoogleSignIn.getClient.
 */
public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * For startActivityForResult; the result goes to GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }
}
