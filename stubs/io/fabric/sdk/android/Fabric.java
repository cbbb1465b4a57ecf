// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves. The kits it is
// given are not started; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Entry point the app starts its kits through.
 */
public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
