/*
 * Callbacks for one image download: progress in percent as it grows, then the bitmap or a failure.
 */
package im.maka.wenzy.base.common.imageloader.glide;

import android.graphics.Bitmap;

/**
 * Hears how a download through Glide goes: its progress in percent, then the image or the failure.
 */
public interface GlideProgressListener {

    void onProgress(int progress);

    void onCompleted(Bitmap bitmap);

    void onFailed();
}
