/*
 * Opens the feedback web page through the ARouter route of the app's web view screen, passing the
 * page address and a localized title as extras.
 */
package feedback;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import im.maka.wenzy.R;

/**
 * Opens the feedback page in the app's web view screen, as the "mine" list's feedback entry does.
 */
public class FeedbackHelper {
    private static final String FEEDBACK_URL = "https://txc.qq.com/products/PRODUCT_ID";

    public static void openFeedback(Activity activity) {
        // A null activity is ignored, since both the string resource and the navigation need it.
        if (activity == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("url", FEEDBACK_URL);
        extras.putString("title", activity.getString(R.string.maka_feedback));
        ARouter.getInstance().build("/activity/webViewActivity").with(extras).navigation(activity);
    }
}
