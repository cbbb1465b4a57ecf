// Stand-in for the AdMob SDK (com.google.android.gms.ads.AdRequest), which no registry serves.
// No request is ever sent, so the request carries nothing.
package com.google.android.gms.ads;

/**
 * An ad request as built by AdRequest.Builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Test devices matter only to an ad network; the id is not kept.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
