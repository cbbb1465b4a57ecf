// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves. It only keeps the
// kits it is given; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the kits the app starts.
 */
public class Fabric {

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(kits);
    }

    public List<Kit> getKits() {
        return kits;
    }
}
