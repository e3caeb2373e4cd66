/*
 * Declares how image work is queued under a string id, from a URL or an in-memory Bitmap,
 * cancelled by id or all at once, and reported through a listener's start, load, success and
 * failure calls.
 */
package im.maka.wenzy.base.utils.http;

import android.graphics.Bitmap;

public interface ImageTaskManager {
    @Deprecated
    void addWorkTask(String id, String url, ImageTaskListener listener);

    @Deprecated
    void addWorkTask(String id, Bitmap bitmap, ImageTaskListener listener);

    void cancelTask(String id);

    void cancelAll();


    /**
     * Listener
     */
    interface ImageTaskListener {
        void onStart();

        void onLoaded(String id, int width, int height, int type);

        void onSuccess();

        void onFailure();
    }
}
