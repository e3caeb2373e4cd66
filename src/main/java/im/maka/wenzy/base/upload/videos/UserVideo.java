/*
 * Plain holder for an uploaded video: local path, server URL, ids and cover image URL.
 */
package im.maka.wenzy.base.upload.videos;

import android.text.TextUtils;

/**
 * 服务器的视频对象
 */
public class UserVideo {

    /**
     * 本地路径
     */
    public String localPath;
    /**
     * 曾经上传的视频的地址
     */
    public String url;

    public long id;
    public long folderId;
    /**
     * 封面图的地址
     */
    public String frameUrl;

    /**
     * Never returns null; an absent cover gives "".
     */
    public String getFrameUrl() {
        return TextUtils.isEmpty(frameUrl)?"":frameUrl;
    }
}
