/*
 * Reads density from the system resources, so it needs no Context; at density 3, 10 dp is 30 px.
 */
package im.maka.wenzy.base.utils.system;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Pixels per dp of the device screen.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
