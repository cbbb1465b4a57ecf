// Stand-in for Google Sign-In's options (play-services-auth), which no registry serves. The local
// chooser always asks for a name and an email, so there is nothing for the options to hold.
package com.google.android.gms.auth.api.signin;

/**
 * What the sign-in asks for.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
