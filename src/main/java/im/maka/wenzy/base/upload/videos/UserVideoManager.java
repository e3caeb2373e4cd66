/*
 * Static helpers that upload local videos and their cover images through the UploadService
 * singleton and turn the stored key into an absolute http URL. Image keys come from
 * UserImageManager.createMD5ImageName; video keys come from the file's MD5 or from a nick and a
 * version number. Each upload sets overwrite false and waits for uploadData's boolean result.
 * addVideoAsync moves that wait to an io thread and delivers the result on the main thread.
 * Failure is reported as null or "", depending on the method.
 */
package im.maka.wenzy.base.upload.videos;

import android.text.TextUtils;

import im.maka.wenzy.base.upload.images.UserImageManager;
import im.maka.wenzy.base.upload.oss.OssUpload;
import im.maka.wenzy.base.upload.oss.UploadParam;
import im.maka.wenzy.base.upload.oss.UploadService;
import im.maka.wenzy.base.utils.ValueUtil;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.secret.Md5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.common.core.Logger;

import java.io.IOException;

public class UserVideoManager {
    /**
     * Returns null for null and leaves a full http or https URL as is. Otherwise it prefixes the
     * test or production image host chosen by HostConfig.testMode, with no slash inserted, so
     * "videos/a.mp4" becomes imageHostUrl + "videos/a.mp4".
     */
    private static String getHttpAbsolutePath(String path) {
        if (path == null) {
            return null;
        }
        if (path.matches("http[s]?://.*")) {
            return path;
        }
        return (HostConfig.testMode ? HostConfig.testImageHostUrl : HostConfig.imageHostUrl) + path;
    }

    /**
     * Uploads a cover image and returns its absolute URL. Null input gives null, while an empty
     * key, an empty path or a failed upload gives "", which the frame-taking uploadVideoSync then
     * stores as the frame URL.
     */
    public static String addImage(String filePath) {
        if (filePath == null) {
            return null;
        }
        ValueUtil.init();
        // Only a case-insensitive .png suffix selects png, so "a.PNG" gives png, while "a.gif" or
        // "a" gives jpg.
        String mime = filePath.toLowerCase().endsWith(".png") ? "png" : "jpg";
        String fileName = UserImageManager.createMD5ImageName(filePath, mime);
        ValueUtil.toFloat("createMD5ImageName");
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        UploadParam param = UploadParam.fromJPGFile(fileName, filePath);
        // Overrides the image/jpg set by fromJPGFile so that a PNG is labelled image/png.
        param.contentType = "image/" + mime;
        // Setting overwrite false asks uploadData not to force-replace an object already stored at
        // this key.
        param.overwrite = false;
        if (UploadService.getInstance().uploadData(param, null)) {
            return getHttpAbsolutePath(param.key);
        } else {
            Logger.d("UserImageManager", "addImage:\u4e0a\u4f20\u5931\u8d25:" + filePath, new Throwable());
            return "";
        }
    }



    /**
     * 通过md5的值，计算文件的名称和扩展名
     *
     * @param filePath 文件路径
     * @param mime     扩展名
     * @return md5和扩展名
     */
    private static String createMD5VideoName(final String filePath, final String mime) {
        // Example: a file whose MD5 is d gives "videos/d.mp4", and identical content always maps
        // to the same key.
        return String.format("videos/%s.%s", Md5Utils.md5File(filePath), mime);
    }

    /**
     * 异步上传一个视频到服务器<br/>
     *
     * @param filePath 视频的绝对本地路径
     * @return 在主线程发出上传结果
     */
    public static Observable<UserVideo> addVideoAsync(final String filePath,
                                                  final String frameUrl,
                                                  final long folderId) {
        // uploadVideoSync returns null for an empty path or a failed upload, which subscribers get
        // as an error.
        return Observable.just(1).subscribeOn(Schedulers.io())
                .map(in->{
                            // Runs on an io thread once subscribed; nothing uploads until then.
                            UserVideo video = uploadVideoSync(filePath, frameUrl, folderId);
                            if (video == null) {
                                throw new IOException("addVideo:\u4e0a\u4f20\u5931\u8d25:" + filePath);
                            }
                            return video;
                        }
                )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 给服务上传一个视频，并返回访问后的地址<br/>
     *
     * @param filePath 视频的绝对本地路径
     * @return 上传失败时，返回null，服务器返回视频的URL
     */
    public static String uploadVideoSync(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        ValueUtil.init();
        String mime = "mp4";
        // Both branches leave mime as "mp4", so "clip.mov" is also stored under a .mp4 key.
        if (filePath.toLowerCase().endsWith(".mp4")) {
            mime = "mp4";
        }
        String fileName = createMD5VideoName(filePath, mime);
        ValueUtil.toFloat("createMD5VideoName");
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        UploadParam param = new UploadParam(fileName, filePath);
        param.contentType = "video/*";
        param.overwrite = false;
        // The progress callback is null, so this overload reports only the final result.
        if (UploadService.getInstance().uploadData(param, null)) {
            return getHttpAbsolutePath(param.key);
        } else {
            Logger.d("UserVideoManager", "addVideo:\u4e0a\u4f20\u5931\u8d25:" + filePath, new Throwable());
            return null;
        }

    }

    /**
     * 给服务上传一个视频及其封面图<br/>
     *
     * @param filePath 视频的绝对本地路径
     * @return 上传失败时，返回null，否则返回视频对象
     */
    public static UserVideo uploadVideoSync(final String filePath, final String frameUrl,final long folderId) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        ValueUtil.init();
        String mime = "mp4";
        if (filePath.toLowerCase().endsWith(".mp4")) {
            mime = "mp4";
        }
        String fileName = createMD5VideoName(filePath, mime);
        ValueUtil.toFloat("createMD5VideoName");
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        UploadParam param = new UploadParam(fileName, filePath);
        param.contentType = "video/*";
        param.overwrite = false;
        // The video is uploaded before the cover, and a failed video returns null without touching
        // the cover.
        if (UploadService.getInstance().uploadData(param, null)) {

            UserVideo video = new UserVideo();
            video.folderId = folderId;
            video.localPath = filePath;
            video.url = getHttpAbsolutePath(param.key);
            // A cover failure does not fail the call: addImage gives "" for a failed upload and
            // null for a null frameUrl, and getFrameUrl turns both into "".
            String url = addImage(frameUrl);
            // fileName was already checked non-empty above, so url is always assigned here; id
            // stays 0 because nothing sets it.
            if (!TextUtils.isEmpty(fileName)){
                video.frameUrl =url;
            }
            return video;
        } else {
            Logger.d("UserVideoManager", "addVideo:\u4e0a\u4f20\u5931\u8d25:" + filePath, new Throwable());
            return null;
        }

    }

    /**
     * 同步更新视频,同名的，后面再加v1 v2 v3
     *
     * @param filePath 视频的绝对本地路径
     * @param nick name
     * @param callback 进度回调
     * @return 上传失败时，返回null，服务器返回视频的URL
     */
    public static String uploadVideoSync(final String filePath,final String nick,final int current, final OssUpload.ProgressCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        ValueUtil.init();
        String mime = "mp4";
        if (filePath.toLowerCase().endsWith(".mp4")) {
            mime = "mp4";
        }
        // Example: nick "tom" and current 3 give "video/tom/tom_v3.mp4". The folder is "video/",
        // not the "videos/" used by MD5 keys, and the formatted name is never empty.
        String fileName = String.format("video/%s/%s_v%s.%s", nick,nick,current,mime);
        ValueUtil.toFloat("createMD5VideoName");
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        UploadParam param = new UploadParam(fileName, filePath);
        param.contentType = "video/*";
        param.overwrite = false;
        // Forwards the caller's ProgressCallback so that progress is reported during this upload.
        if (UploadService.getInstance().uploadData(param, callback)) {
            return getHttpAbsolutePath(param.key);
        } else {
            Logger.d("UserVideoManager", "addVideo:\u4e0a\u4f20\u5931\u8d25:" + filePath, new Throwable());
            return null;
        }

    }

}
