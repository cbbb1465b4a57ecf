// Stand-in for the AdMob SDK (com.google.android.gms.ads.AdRequest), which no registry serves.
// It only carries what the app's Builder calls put into it; no request is ever sent.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ad request as built by AdRequest.Builder.
 */
public class AdRequest {

    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
    }

    public List<String> getTestDevices() {
        return testDevices;
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
