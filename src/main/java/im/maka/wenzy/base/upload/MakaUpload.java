/*
 * Sends a local file or a byte array to a server as a multipart form POST and reports whether the
 * server's JSON reply carried resultCode 0. Both public upload overloads build the shared
 * OkHttpClient on first use, wrap their input in a RequestBody and pass it to the private upload.
 * That method builds the form and runs the call synchronously on the calling thread. The single
 * client belongs to the lazily created singleton, keeps cookies in memory with every cookie
 * accepted, and caches responses on disk under the "store" cache path.
 */
package im.maka.wenzy.base.upload;

import im.maka.wenzy.base.utils.CacheManager;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MakaUpload {

    private OkHttpClient mOkHttpClient;

    private static MakaUpload sInstance;

    public static MakaUpload getInstance() {
        if (sInstance == null) {
            sInstance = new MakaUpload();
        }
        return sInstance;
    }

    /**
     * Builds the client with 30-second connect, write and read timeouts, and a disk cache capped
     * at 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private void init() {
        File dir = new File(CacheManager.getInstance().getCacheFilePath("store"));
        Cache cache = new Cache(dir, 20 * 1024 * 1024);

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .cache(cache)
                .build();
    }

    /**
     * 请先确保带上用户的uid和token
     * 同步执行上传流程
     *
     * @param filePath     本地文件途径
     * @param mediaType    上传类型
     * @param objectPath   请注意文件路径名的书写方式，例如：服务器需要image/文件名这样的类型，在最前面加image/
     */
    public boolean upload(String filePath, String mediaType, final String objectPath,
                          String uid, String token) throws Exception {
        // The client is created here on first use rather than in a constructor, so CacheManager is
        // only consulted once an upload is attempted.
        if (mOkHttpClient == null) {
            init();
        }
        final File file = new File(filePath);
        // A missing file returns false before any network work.
        if (!file.exists()) {
            return false;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                mediaType == null ? "*/*" : mediaType
        ), file);
        return upload(objectPath, uid, token, requestBody);
    }

    /**
     * 请先确保带上用户的uid和token
     * 同步执行上传流程
     *
     * @param data       上传的二进制流
     * @param mediaType  上传类型
     */
    public boolean upload(byte[] data, String mediaType, final String objectPath,
                          String uid, String token) throws Exception {
        if (mOkHttpClient == null) {
            init();
        }
        // A null or zero-length array returns false without sending anything.
        if (data == null || data.length == 0) {
            return false;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                mediaType == null ? "*/*" : mediaType
        ), data);
        return upload(objectPath, uid, token, requestBody);
    }

    /**
     * Returns true only when the HTTP status is successful and the JSON resultCode is 0. A
     * non-zero code throws UploadException carrying the raw body. A body that is not JSON, or
     * lacks resultCode, makes getInt throw JSONException, which is caught and leads to false.
     * IOExceptions from execute propagate to the caller.
     */
    private boolean upload(String objectPath, String uid, String token, RequestBody requestBody) throws Exception {
        //--------------------multipart/form-data---------------------
        //必須參數uploadFileContentType
        if (objectPath == null || objectPath.length() == 0) {
            return false;
        }

        // Takes the part after the last '/' as the form file name: "image/abc.jpg" gives index 5
        // and "abc.jpg", while a path with no slash gives index -1 and the whole string.
        int index = objectPath.lastIndexOf('/');
        String pictureName = objectPath.substring(index + 1);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFileContentType", "application/json")
                .addFormDataPart("uid", uid)
                .addFormDataPart("token", token)
                .addFormDataPart("object", objectPath)
                .addFormDataPart("uploadFile", pictureName, requestBody)
                .build();
        String url = "https://apiv5.example/" + "works/works/works_upload_oss";

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        // execute blocks the calling thread until the response arrives or a timeout fires.
        Response response = mOkHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            String body = response.body().string();
            try {
                //{"resultCode":0}
                JSONObject jsonObject = new JSONObject(body);
                int resultCode = jsonObject.getInt("resultCode");
                if (resultCode == 0) {
                    return true;
                } else {
                    // UploadException is an IOException, not a JSONException, so it escapes the
                    // catch below and reaches the caller.
                    throw new UploadException(body);
                }
            } catch (JSONException e) {
            }
        }
        response.close();
        return false;
    }

    /**
     * Extending IOException lets callers that already handle IOException from the network call
     * handle a server rejection the same way.
     */
    public static class UploadException extends IOException {
        public UploadException() {
            super();
        }

        public UploadException(String message) {
            super(message);
        }

        public UploadException(String message, Throwable cause) {
            super(message, cause);
        }

        public UploadException(Throwable cause) {
            super(cause);
        }
    }
}
