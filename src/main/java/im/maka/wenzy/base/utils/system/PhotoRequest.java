/*
 * Holds the options for one image load, such as source url, target view, sizes, caching and
 * transform flags, and derives a cache file path and cache key from them. getCacheKey calls
 * getFilePath first, which fills fileName from the url when it is blank, so the key and equals
 * both depend on that lazy step and mutate the request. The static clearCache sums and deletes
 * several cache folders on a background task, then clears in-memory image and web view caches on
 * the main thread and reports the freed size.
 */
package im.maka.wenzy.base.utils.system;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.common.imageloader.glide.GlideApp;
import im.maka.wenzy.base.utils.CacheManager;
import im.maka.wenzy.base.utils.FileSizeUtil;
import im.maka.wenzy.base.utils.IOUtils;
import im.maka.wenzy.base.utils.LoggerHolder;

import cache.CacheDirManager;
import com.common.core.Logger;

import java.io.File;

public class PhotoRequest {

    /**
     * onResult receives a formatted size string; onEmpty fires when the task returned no text, as
     * after any Throwable during clearing.
     */
    public interface Callback {
        void onResult(String size);

        void onEmpty();
    }

    /**
     * -2 matches the value of Android's layout WRAP_CONTENT; UNSET (-1) marks a dimension that was
     * not chosen.
     */
    public static final int WRAP_CONTENT = -2;
    public static final int UNSET = -1;

    /**
     * Target view.
     */
    public View view = null;
    /**
     * Resource url or path.
     */
    public String url = null;

    /**
     * Optional override for file path generation, in case you want to create your own names,
     * handy for custom collision detection.
     */
    public String fileName = null;

    /**
     * 是否使用自定义的文件名
     */
    public boolean fixedName = false;

    /**
     * 缓存的key值
     */
    public String cacheKey = "";

    /**
     * Do not load or save file from/to cache.
     */
    public boolean skipCache = false;

    /**
     * Force a fresh download, file will be replaced if already downloaded.
     *
     * 强制刷新缓存
     */
    public boolean forceRefresh = false;

    /**
     * Source width in pixel, only use if you know what you are doing.
     */
    public int sourceWidth = UNSET;

    /**
     * Source height in pixel, only use if you know what you are doing.
     */
    public int sourceHeight = UNSET;

    /**
     * 目标高度
     */
    public int height = UNSET;

    /**
     * 目标宽度
     */
    public int width = UNSET;

    /**
     * 限定最大宽度
     */
    public int maxWidth = Integer.MAX_VALUE;

    /**
     * 限定最大高度
     */
    public int maxHeight = Integer.MAX_VALUE;

    /**
     * 压缩质量,适用于JPEG格式
     */
    public int quality = 0;

    /**
     * 是否裁剪为中心点
     */
    public boolean centerCrop = false;

    /**
     * 是否允许放入Memory缓存，默认允许
     */
    public boolean memoryCache = true;

    /**
     * 是否允许放入Disk缓存，默认允许
     */
    public boolean diskCache = true;

    /**
     * 自定义转换对象
     */
    public BitmapLoader transform = null;

    /**
     * Fallback on image load failure.
     */
    public StatusCallback fallback = null;

    /**
     * Turn the bitmap into true grayscale.
     */
    public boolean grayscale = false;


    /**
     * Radius of edge rounder on final image.
     */
    public boolean rounded = false;

    /**
     * pixel width of the border
     */
    public int border = UNSET;

    /**
     * Crop the bitmap into circle.
     */
    public boolean circleCrop = false;

    PhotoRequest() {
    }

    public static PhotoRequest create() {
        return new PhotoRequest();
    }

    public static PhotoRequest copyOf(PhotoRequest other) {
        return new PhotoRequest(other);
    }

    /**
     * 清理图片、网页等缓存，完成后通过callback返回清理掉的大小
     */
    public static AsyncTask<String, String, String> clearCache(final Callback callback){
        // If the folder is not a directory, the callback gets 0KB synchronously and no task
        // starts; both branches return null.
        final File cacheDirectory = new File(PhotoRequest.getCacheDirectory());
        Logger.log("NetworkPhotoTask", "---is Dir" + cacheDirectory.isDirectory());
        if (cacheDirectory.isDirectory()){
            return new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {
                    long fileSize;
                    try {
                        // Sizes of the three folders are summed before any deletion, so the total
                        // reflects what existed beforehand.
                        fileSize = FileSizeUtil.getFileSize(cacheDirectory);
                        File uCropDir = CacheDirManager.getInstance().getCacheDir();
                        fileSize += FileSizeUtil.getFileSize(uCropDir);
                        File imageCacheDir = new File(CacheManager.getInstance().getImageCacheFolder());
                        fileSize += FileSizeUtil.getFileSize(imageCacheDir);
                        // Cancellation is checked only here; once deletion starts the task runs to
                        // the end.
                        if (isCancelled()){
                            return null;
                        }
                        IOUtils.deleteFileOrDir(cacheDirectory);
                        File uCropDeleteDir = new File(uCropDir + "_del");
                        // The crop folder is renamed with a _del suffix and the renamed path is
                        // what gets deleted, leaving the original path free.
                        uCropDir.renameTo(uCropDeleteDir);
                        IOUtils.deleteFileOrDir(uCropDeleteDir);
                        // Glide's disk cache clear must run off the main thread, which
                        // doInBackground satisfies.
                        GlideApp.get(MakaApplicationLike.getAppContext()).clearDiskCache();
                        uCropDeleteDir.delete();
                        cacheDirectory.delete();
                        imageCacheDir.delete();
                        try {
                            // The app cache size is added just before clearAppCache; a failure to
                            // measure it is ignored, while any other Throwable makes the task
                            // return null.
                            fileSize += CacheManager.getInstance().getTotalCacheSize(MakaApplicationLike.getAppContext());
                        } catch (Exception e) {}
                        CacheManager.getInstance().clearAppCache(MakaApplicationLike.getAppContext());
                    } catch (Throwable e){
                        return null;
                    }
                    return FileSizeUtil.formatSize(fileSize);
                }

                @Override
                protected void onPostExecute(String s) {
                    if (isCancelled()) {
                        return;
                    }
                    // Memory and web view caches are cleared here on the main thread, which
                    // Glide's clearMemory requires.
                    GlideApp.get(MakaApplicationLike.getAppContext()).clearMemory();
                    QbSdk.clearAllWebViewCache(MakaApplicationLike.getAppContext(), false);
                    if (callback != null) {
                        if (!TextUtils.isEmpty(s)) {
                            callback.onResult(s);
                        } else {
                            callback.onEmpty();
                        }
                    }
                }
            }.execute();
        } else {
            if (callback != null) {
                callback.onResult("0KB");
            }
        }
        return null;
    }

    public static String getCacheDirectory(){
        return CacheManager.getInstance().getCacheFolder();
    }

    public String getCacheKey() {
        // Computed once and then cached: later changes to size fields do not change the key until
        // cacheKey is reset to empty or null.
        if (cacheKey == null || cacheKey.length() == 0) {
            getFilePath();
            // For fileName abc, width 100 and the rest at defaults, the key is
            // abcw100h-1border-1roundedfalsewm2147483647wh2147483647.
            return cacheKey = fileName + "w" + width + "h" + height + "border" + border + "rounded" + rounded
                    + "wm" + maxWidth + "wh" + maxHeight;
        }

        return cacheKey;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the urls match (both may be null) and the cache keys match; computing either
        // key may fill in fileName.
        if (obj instanceof PhotoRequest) {
            PhotoRequest photoRequest = (PhotoRequest) obj;
            String url = photoRequest.url;
            String cacheKey = photoRequest.getCacheKey();
            if (TextUtils.equals(url, this.url) && getCacheKey().equals(cacheKey)) {
                return true;
            }
        }

        return false;
    }

    public String getFilePath() {
        // A fixed name is returned as is, without the cache directory prefix.
        if (fixedName){
            return fileName;
        }
        String name = (fileName == null || fileName.trim().length() == 0) ? LoggerHolder.toFileName(url) : fileName;
        fileName = name;
        // getCacheDirectory is joined directly, so the image subfolder only lands inside it when
        // that path ends with a separator.
        return getCacheDirectory() + "image/" + fileName;
    }

    /**
     * 复制另一个请求的部分参数
     */
    PhotoRequest(PhotoRequest other) {
        // Fields not copied, such as view, cacheKey and the crop, border and grayscale flags, keep
        // their defaults, so the copy recomputes its own key; a null source gives a default
        // request.
        if (other == null) {
            return;
        }

        fileName = other.fileName;
        url = other.url;
        sourceWidth = other.sourceWidth;
        sourceHeight = other.sourceHeight;
        height = other.height;
        width = other.width;
        quality = other.quality;
        transform = other.transform;

        memoryCache = other.memoryCache;
        diskCache = other.diskCache;
        fileName = other.fileName;
    }

}
