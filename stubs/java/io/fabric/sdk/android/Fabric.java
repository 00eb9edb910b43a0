// Stand-in for Fabric (a crash-reporting service that is not rebuilt here): starting it does nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Returns nothing here, unlike Fabric, whose with gives back the Fabric instance.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
