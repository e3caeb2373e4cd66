/*
 * Declares the upload operations the app calls. Single uploads by key come in two forms:
 * asynchronous, with an OnUploadListener and a returned Task, or blocking, with a boolean success
 * result. The interface also covers existence checks, copying between keys and a batched upload of
 * UploadParam lists. Progress arrives as a float through ProgressCallback or OnUploadListener,
 * while batches report through OnProgressListener and finish through Callback.
 */
package im.maka.wenzy.base.upload.oss;

import im.maka.wenzy.base.utils.http.ImageTaskManager;

import java.util.List;

public interface OssUpload extends ImageTaskManager {
    Task uploadDataAsync(String key, Object data, OnUploadListener listener);

    Task uploadDataAsync(String key, Object data, boolean overwrite, OnUploadListener listener);

    /**
     * @param key           保存需要上传的key
     * @param data          文件路径，或者二进制数据
     * @param contentType   文件类型
     * @param progressUtil  进度回调
     * @param overWrite     是否覆盖
     * @return 是否上传成功
     */
    @Deprecated
    boolean uploadData(String key, Object data, String contentType, ProgressCallback progressUtil, boolean overWrite);

    /**
     * This boolean-returning form takes every option, including overwrite and contentType, from
     * the UploadParam.
     */
    boolean uploadData(UploadParam param, ProgressCallback callback);

    interface ProgressCallback {
        void onProgress(float progress);
    }

    interface OnUploadListener {
        void onProgress(String key, float progress);

        void onUploadSuccess(String key);

        void onUploadError(String key, String errorCode, Object errorMsg);

    }

    boolean fileExists(String key);

    boolean copy(String source, String dest);

    UploadService.UploadAsyncTask upload(List<UploadParam> params, Callback<List<UploadParam>> callback, OnProgressListener progressListener);

    interface OnProgressListener {
        void onProgress(UploadService.UploadAsyncTask task, UploadService.ProgressData data);
    }
}
