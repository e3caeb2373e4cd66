/*
 * Turns the result of a thumbnail load into a mini-program share. On success or failure it first
 * checks that the presenter still has a view (release sets it to null, so late results are
 * dropped). It then schedules the cancel of the load and calls shareApplets with the bitmap, or
 * with null on failure, so the share still goes ahead without a thumbnail.
 */
package im.maka.wenzy.Presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import im.maka.wenzy.base.common.imageloader.ImageLoaderManager;
import im.maka.wenzy.base.common.imageloader.glide.GlideProgressListener;
import im.maka.wenzy.bean.model.AppletsPathModel;

import com.common.core.Logger;

class AppletsImageListener implements GlideProgressListener {
    final AppletsLoadCallback loadCallback;
    final String imageUrl;
    final AppletsPathModel model;

    AppletsImageListener(AppletsLoadCallback loadCallback, String imageUrl, AppletsPathModel model) {
        this.loadCallback = loadCallback;
        this.imageUrl = imageUrl;
        this.model = model;
    }

    @Override
    public void onCompleted(Bitmap bitmap) {
        if (loadCallback.presenter.shareView == null)
            return;
        cancelLoad();
        loadCallback.presenter.shareApplets(model, bitmap, loadCallback.project);
    }

    @Override
    public void onFailed() {
        if (loadCallback.presenter.shareView == null)
            return;
        cancelLoad();
        loadCallback.presenter.shareApplets(model, null, loadCallback.project);
    }

    /** Glide refuses a clear from inside its own callbacks: the load is cleared once the callback is over. */
    private void cancelLoad() {
        // Posting to a new main-looper Handler delays the cancel until this callback has returned.
        // imageUrl must be the same url the load was started with.
        new Handler(Looper.getMainLooper()).post(() ->
                ImageLoaderManager.getImageLoader((Activity) loadCallback.presenter.activity).cancel(imageUrl));
    }

    @Override
    public void onProgress(int progress) {
        Logger.d("SharePresenter","download image progress = "+progress);
    }
}
