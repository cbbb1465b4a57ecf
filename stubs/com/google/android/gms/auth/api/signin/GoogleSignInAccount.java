// Stand-in for Google Sign-In's account (play-services-auth), which no registry serves. It holds
// what the local chooser returned; no Google server has seen it.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * A signed-in account: email, display name and, when one was given, the photo address.
 */
public class GoogleSignInAccount {

    private final String email;
    private final String displayName;
    private final String photoUrl;

    GoogleSignInAccount(String email, String displayName, String photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null when the account has no photo.
     */
    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.length() == 0 ? null : Uri.parse(photoUrl);
    }
}
