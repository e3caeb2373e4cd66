/*
 * Gson model for the STS response payload: bucket, host, the StsToken and a set of upload folders.
 * Every folder getter except getUploadPath falls back to uploadPath plus a fixed suffix when its
 * own value is null or empty. It then stores that fallback in the field.
 */
package im.maka.wenzy.base.upload.oss.sts;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StsData {
    @SerializedName("bucket")
    private String bucket;
    /**
     * The JSON key is hostId, although the getter is getHost.
     */
    @SerializedName("hostId")
    private String host;
    @SerializedName("token")
    private StsToken token;
    @SerializedName("uploadEventPath")
    private String uploadEventPath;
    @SerializedName("uploadImagesPath")
    private String uploadImagesPath;
    @SerializedName("uploadMusicPath")
    private String uploadMusicPath;
    /**
     * Base folder from which each derived upload path is built when its own key is absent.
     */
    @SerializedName("uploadPath")
    private String uploadPath;
    @SerializedName("uploadTemplatePath")
    private String uploadTemplatePath;
    @SerializedName("uploadVideoPath")
    private String uploadVideoPath;
    @SerializedName("uploadVideosPath")
    private String uploadVideosPath;

    public String getBucket() {
        return bucket;
    }

    public String getHost() {
        return host;
    }

    public StsToken getToken() {
        return token;
    }

    /**
     * Example: uploadPath "u/1" with no uploadEventPath gives "u/1/event"; if uploadPath is null
     * too, string concatenation yields "null/event".
     */
    public String getUploadEventPath() {
        if (TextUtils.isEmpty(uploadEventPath)) {
            // The fallback is cached, so a later setUploadPath does not change a path already
            // derived here.
            uploadEventPath = uploadPath + "/event";
        }
        return uploadEventPath;
    }

    public String getUploadImagesPath() {
        if (TextUtils.isEmpty(uploadImagesPath)) {
            uploadImagesPath = uploadPath + "/images";
        }
        return uploadImagesPath;
    }

    public String getUploadMusicPath() {
        if (TextUtils.isEmpty(uploadMusicPath)) {
            uploadMusicPath = uploadPath + "/music";
        }
        return uploadMusicPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getUploadTemplatePath() {
        if (TextUtils.isEmpty(uploadTemplatePath)) {
            uploadTemplatePath = uploadPath + "/template";
        }
        return uploadTemplatePath;
    }

    /**
     * The video and videos paths have no setters, so only JSON or this fallback fills them.
     */
    public String getUploadVideoPath() {
        if (TextUtils.isEmpty(uploadVideoPath)) {
            uploadVideoPath = uploadPath + "/video";
        }
        return uploadVideoPath;
    }

    /**
     * The suffix here is "/videos", distinct from getUploadVideoPath's "/video".
     */
    public String getUploadVideosPath() {
        if (TextUtils.isEmpty(uploadVideosPath)) {
            uploadVideosPath = uploadPath + "/videos";
        }
        return uploadVideosPath;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setToken(StsToken token) {
        this.token = token;
    }

    public void setUploadEventPath(String uploadEventPath) {
        this.uploadEventPath = uploadEventPath;
    }

    public void setUploadImagesPath(String uploadImagesPath) {
        this.uploadImagesPath = uploadImagesPath;
    }

    public void setUploadMusicPath(String uploadMusicPath) {
        this.uploadMusicPath = uploadMusicPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setUploadTemplatePath(String uploadTemplatePath) {
        this.uploadTemplatePath = uploadTemplatePath;
    }
}
