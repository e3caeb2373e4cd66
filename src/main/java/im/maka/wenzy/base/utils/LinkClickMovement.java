/*
 * Movement method for TextViews with clickable spans. When the base link handling does not consume
 * a touch release, it calls performClick on the parent view group, so tapping the plain text still
 * clicks the surrounding row. One lazily created instance is shared by all callers.
 */
package im.maka.wenzy.base.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class LinkClickMovement extends LinkMovementMethod {

    private static LinkClickMovement INSTANCE;

    public static LinkClickMovement getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LinkClickMovement();
        }
        return INSTANCE;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).performClick();
            }
        }
        return result;
    }
}
