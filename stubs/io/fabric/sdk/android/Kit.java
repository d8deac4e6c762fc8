/* Stand-in for the Fabric SDK (io.fabric.sdk.android.Kit): a kit that Fabric.with registers. */
package io.fabric.sdk.android;

public abstract class Kit {
}
