// Stand-in for the AppLog SDK's view exposure manager: the views asked to be tracked, and whether
// each is on screen now.
package com.bytedance.applog.exposure;

import android.graphics.Rect;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ViewExposureManager {
    private final Set<View> tracked = Collections.newSetFromMap(new WeakHashMap<>());

    public void observe(View view) {
        tracked.add(view);
    }

    /** Tracked, shown and at least partly inside the window. */
    public boolean isExposed(View view) {
        return tracked.contains(view) && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
