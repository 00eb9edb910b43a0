// Stand-in for Fabric (a crash-reporting service that is not rebuilt here): a kit it starts.
package io.fabric.sdk.android;

/**
 * Empty and not generic, unlike Fabric's Kit, which declares identifier, version and background
 * work.
 */
public abstract class Kit {
}
