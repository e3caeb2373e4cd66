/*
 * Keeps an ordered list of live activities so any code can find the foreground one or close them
 * all. Every method locks on the class object.
 */
package im.maka.wenzy.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. Activities add themselves when created and remove
 * themselves when destroyed.
 */
public final class ActivityStack {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        // Removing first moves a re-added activity to the end, so it becomes the top and is never
        // listed twice.
        ACTIVITIES.remove(activity);
        ACTIVITIES.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * The most recently added activity still open, or null.
     */
    public static synchronized Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static synchronized boolean hasMainActivity() {
        for (Activity activity : ACTIVITIES) {
            // Matches by simple class name, so a class named MainActivity in any package counts;
            // one already finishing does not.
            if ("MainActivity".equals(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void finishAll() {
        // Iterates a copy, so a remove made while finishing cannot disturb the loop.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list empties at once, not as each activity is destroyed.
        ACTIVITIES.clear();
    }
}
