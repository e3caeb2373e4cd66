/*
 * Describes one object to upload: its key, its source as either a file path or a byte array, a
 * MIME type and an overwrite flag. Static factories fill in the type for JPG, PNG and WEBP files
 * and for UTF-8 JSON text. Each of the two constructors sets exactly one of file and bytes and
 * leaves the other null. Instances are passed between components through Parcelable.
 */
package im.maka.wenzy.base.upload.oss;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

import orm.Table;

/**
 * 上传文件的主要参数，<br/>
 * 1、文件：key，filePath，contentType <br/>
 * 2、字节数组: key，bytes，contentType<br/>
 * <p>
 * 文件的类型，默认为通配类型<br/>
 */
@Table("t_upload_param")
public class UploadParam implements Parcelable {

    /**
     * Labels the file image/jpg; callers such as addImage may still replace contentType
     * afterwards.
     */
    public static UploadParam fromJPGFile(String key, String filePath) {
        UploadParam param = new UploadParam(key, filePath);
        param.contentType = "image/jpg";
        return param;
    }

    public static UploadParam fromPNGFile(String key, String filePath) {
        UploadParam param = new UploadParam(key, filePath);
        param.contentType = "image/png";
        return param;
    }

    public static UploadParam fromWEBPFile(String key, String filePath) {
        UploadParam param = new UploadParam(key, filePath);
        param.contentType = "image/webp";
        return param;
    }

    /**
     * Encodes the text as UTF-8 bytes, so the byte form rather than a file carries the data; it
     * returns null only if that charset lookup throws.
     */
    public static UploadParam fromJsonString(String key, String jsonString) {
        try {
            UploadParam param = new UploadParam(key, jsonString.getBytes("utf-8"));
            param.contentType = "text/json";
            return param;
        } catch (UnsupportedEncodingException ignored) {

        }
        return null;
    }

    public UploadParam(String key, String filePath) {
        this.key = key;
        this.file = filePath;
        bytes=null;
    }

    public UploadParam(String key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
        file = null;
    }

    /**
     * 对应的文件路径，可为空
     */
    public String file;
    /**
     * 文件的类型
     */
    public String contentType ="*/*";
    /**
     * 上传的key值
     */
    public String key;
    /**
     * 文件的字节数组
     */
    public byte[] bytes;

    /**
     * 是否强制覆盖已经上传了的内容
     */
    public boolean overwrite = true;

    public String id;

    public static final Parcelable.Creator<UploadParam> CREATOR = new Parcelable.Creator<UploadParam>() {
        @Override
        public UploadParam createFromParcel(Parcel source) {
            return new UploadParam(source);
        }

        @Override
        public UploadParam[] newArray(int size) {
            return new UploadParam[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them. overwrite and id are not in
     * the parcel, so a rebuilt instance has overwrite true and id null.
     */
    protected UploadParam(Parcel in) {
        this.key = in.readString();
        this.file = in.readString();
        this.bytes = in.createByteArray();
        this.contentType = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.file);
        dest.writeByteArray(this.bytes);
        dest.writeString(this.contentType);
    }
}
