// Stand-in for Fabric (io.fabric.sdk.android.Kit), which no registry serves: the type of the
// kits handed to Fabric.with.
package io.fabric.sdk.android;

/**
 * A library that Fabric starts.
 */
public abstract class Kit {
}
