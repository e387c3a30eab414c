// Stands in for Vitamio's native library loader: nothing to load.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    /**
     * Always true here; Vitamio's initialize loads native libraries and can return false.
     */
    public static boolean initialize(Context context, int rawId) {
        return true;
    }
}
