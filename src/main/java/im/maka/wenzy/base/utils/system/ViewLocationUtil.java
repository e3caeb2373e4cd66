/*
 * Adds up getLeft and getTop of a view and each of its ancestors, which gives the view's offset
 * relative to where the walk stops. The walk stops at the given stopView or at a view whose
 * toString contains "DecorView". The stopping view's own offset is added before the check, so it
 * is included in the total.
 */
package im.maka.wenzy.base.utils.system;

import android.view.View;

public class ViewLocationUtil {
    public static class ViewLocation {
        public int left;
        public int top;
        public View stopView = null;
    }

    /**
     * 获取 childView 的位置信息
     *
     * @param childView view
     * @param stopView  在遇到该view时停止遍历
     * @return {@link ViewLocation}
     */
    public static ViewLocation getAbsoluteLocation(View childView, View stopView) {
        int left = 0;
        int top = 0;
        View currentView = childView;
        while (currentView != null) {
            left += currentView.getLeft();
            top += currentView.getTop();
            if ((stopView != null && currentView == stopView) || currentView.toString().contains("DecorView")) {
                break;
            } else {
                currentView = (View) currentView.getParent();
            }
        }

        ViewLocation result = new ViewLocation();
        result.left = left;
        result.top = top;
        // This holds the view the walk ended on, or null if it ran out of parents before a stop
        // condition matched.
        result.stopView = currentView;

        return result;
    }

}
