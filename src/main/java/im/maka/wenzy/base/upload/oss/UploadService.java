/*
 * Uploads local files and byte arrays to Aliyun OSS using temporary STS credentials fetched from
 * the app's API. When the OSS put fails, it retries the upload through MakaUpload. ensureOssClient
 * fetches STS data on demand and builds the OSSClient. parseKey then maps short keys such as
 * "image/…" onto the per-user upload paths carried in that STS data, and getBucket chooses the
 * bucket. The two private upload overloads do the synchronous work, and SingleUploadAsyncTask (one
 * item) and UploadAsyncTask (a list) call them on a background thread. Single tasks are kept in
 * mWorkTasks, keyed by hashCode, so they can be cancelled; clearSts drops the cached STS state so
 * it is fetched again on the next call.
 */
package im.maka.wenzy.base.upload.oss;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.common.base.AppState;
import com.google.gson.Gson;
import com.garlanex.user.data.user.DefaultUserRepo;
import com.tencent.bugly.crashreport.CrashReport;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.upload.MakaUpload;
import im.maka.wenzy.base.upload.oss.sts.CredentialsModel;
import im.maka.wenzy.base.upload.oss.sts.StsData;
import im.maka.wenzy.base.upload.oss.sts.StsResultModel;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.http.ImageTaskManager;
import im.maka.wenzy.base.utils.http.OkHttpUtil;
import im.maka.wenzy.base.utils.IOUtils;
import im.maka.wenzy.base.utils.ValueUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.core.Logger;

/**
 * Upload file to aliyun oss
 *
 */
public class UploadService implements OssUpload {

    /**
     * Older STS endpoint, formatted with the logged-in uid; fetchOldSts uses it only as a fallback
     * when the newer endpoint fails or returns nothing.
     */
    public static final String STS_OLD = "api/v1/stss/%s";
    /**
     * Current STS endpoint, formatted with the logged-in uid and resolved through
     * ApiUrl.formatApiV5Url.
     */
    public static final String STS = "api/plat/v1/users/%s/stss";
    /**
     * Default bucket, used only when no bucket came from STS data and the key does not contain
     * "://test.".
     */
    private static final String BUCKET = "shouzhang";
    private static final String TEST_BUCKET = "maka-test";

    private static UploadService sInstance;

    /**
     * Built by setup and read by ensureOssClient; clearSts nulls it, and onUploadError in
     * addWorkTask checks it for null to pick a callback.
     */
    OSSClient mOSSClient;

    /**
     * Cached STS response data; parseKey returns null while this is null, so keys cannot be
     * resolved until ensureOssClient has run.
     */
    private StsData mStsData;

    /**
     * Bucket reported by the STS data; once set, it overrides the key-based choice in getBucket.
     */
    private String mBucket;

    /**
     * Single-item tasks started by addWorkTask, keyed by hashCode of the image path or JSON
     * string. A second task with the same key replaces the map entry, and the earlier task keeps
     * running untracked.
     */
    private Map<Integer, SingleUploadAsyncTask> mWorkTasks = new HashMap<>();

    private UploadService() {
    }

    /**
     * Produces keys like "image/<uuid>.png"; parseKey later rewrites the "image" prefix to the STS
     * image upload path.
     */
    public static String createRandomImageName(String extName) {
        return String.format("image/%s.%s", UUID.randomUUID(), extName);
    }

    /**
     * Fetches STS and builds the client when either the client or the STS data is missing. Any
     * failure is logged and reported, and the current mOSSClient is returned, which may be null.
     * Synchronization keeps concurrent background uploads from fetching STS at the same time.
     */
    @Nullable
    private synchronized OSSClient ensureOssClient() {
        if (mOSSClient == null || mStsData == null) {
            try {
                mStsData = getStsData();
                if (mStsData == null) {
                    return null;
                }
                setup(mStsData.getHost());
                mBucket = mStsData.getBucket();
            } catch (Throwable throwable) {
                Logger.error("UploadService", "ensureOssClient", throwable);
                CrashReport.postCatchedException(throwable);
            }
        }
        return mOSSClient;
    }

    /**
     * Returns null when no user is logged in. On a non-2xx response it closes the response,
     * reports the error and throws, which getStsData catches.
     */
    private String fetchOldSts() throws IOException {
        if (!DefaultUserRepo.getInstance().isLogin()) {
            return null;
        }
        Response response = OkHttpUtil.getInstance()
                .request(ApiUrl.formatApiUrl(STS_OLD, UserManager.getInstance().getLoginUid2()), "GET", null).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        }
        response.close();
        IOException exception = new IOException("fetch old Sts failed");
        CrashReport.postCatchedException(exception);
        throw exception;
    }

    /**
     * Behaves like fetchOldSts but calls the newer STS endpoint. It returns null when logged out,
     * so getStsData falls back to the old endpoint.
     */
    private String fetchSts2() throws IOException {
        if (!DefaultUserRepo.getInstance().isLogin()) {
            return null;
        }
        Response response = OkHttpUtil.getInstance()
                .request(ApiUrl.formatApiV5Url(STS, UserManager.getInstance().getLoginUid2()), "GET", null).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        }
        response.close();
        IOException exception = new IOException("fetch Sts failed");
        CrashReport.postCatchedException(exception);
        throw exception;
    }

    /**
     * Example: with mBucket unset, a key containing "://test." gives TEST_BUCKET and a plain key
     * gives BUCKET; with mBucket set, that value always wins.
     */
    private String getBucket(String key) {
        if (mBucket != null) {
            return mBucket;
        }
        if (key != null && key.contains("://test.")) {
            return TEST_BUCKET;
        } else {
            return BUCKET;
        }
    }

    /**
     * Lazy singleton, created on first call; the nested task classes reach the service through
     * this method or through the outer instance.
     */
    public static UploadService getInstance() {
        if (sInstance == null) {
            sInstance = new UploadService();
        }
        return sInstance;
    }

    /**
     * Each time the OSS SDK asks for a token, this fetches fresh STS data instead of reusing
     * mStsData. Any failure yields a null token.
     */
    @NonNull
    private OSSFederationCredentialProvider getOSSFederationCredentialProvider() {
        return new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    StsData stsData = getStsData();
                    if (stsData == null) {
                        return null;
                    }
                    CredentialsModel credentials = stsData.getToken().getCredentials();
                    String accessKeyId = credentials.getAccessKeyId();
                    String secretKeyId = credentials.getAccessKeySecret();
                    String token = credentials.getSecurityToken();
                    String expiration = credentials.getExpiration();
                    Logger.info("Upload", "ak=" + accessKeyId
                            + ", exp=" + expiration);
                    return new OSSFederationToken(accessKeyId, secretKeyId, token, expiration);
                } catch (Throwable throwable) {
                    Logger.error("UploadService", "getFederationToken", throwable);
                    CrashReport.postCatchedException(throwable);
                }
                return null;
            }
        };
    }

    /**
     * Cache-Control max-age of 31536000 seconds is 31536000 / 86400 = 365 days of caching for the
     * uploaded object.
     */
    @NonNull
    private ObjectMetadata getObjectMetadata(String contentType) {
        ObjectMetadata metadata = new ObjectMetadata();
        if (contentType != null) {
            metadata.setContentType(contentType);
        }
        metadata.setCacheControl("max-age=31536000");
        return metadata;
    }

    /**
     * Tries the newer STS endpoint first and falls back to the old one when it returns null or
     * throws. If both give nothing, this returns null, so callers treat the STS as unavailable.
     */
    @Nullable
    private StsData getStsData() throws IOException, JSONException {
        String data = null;
        try {
            data = fetchSts2();
            if (data == null) {
                CrashReport.postCatchedException(new RuntimeException("use new sts failed"));
                data = fetchOldSts();
            }
        } catch (Exception e) {
            // An exception from the new endpoint, such as a non-2xx response, also leads to the
            // old endpoint.
            CrashReport.postCatchedException(new RuntimeException("use new sts failed", e));
            try {
                data = fetchOldSts();
            } catch (Exception e2) {
                CrashReport.postCatchedException(new RuntimeException("use old sts failed", e));
            }
        }
        if (data == null) {
            CrashReport.postCatchedException(new RuntimeException("use old sts failed"));
            return null;
        }
        // Building a JSONObject first makes malformed JSON throw JSONException before Gson parses
        // the same text into StsResultModel.
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        StsResultModel sts = new Gson().fromJson(data, StsResultModel.class);
        if (sts == null) {
            CrashReport.postCatchedException(new RuntimeException("parseTemp sts failed"));
            return null;
        }
        return sts.getData();
    }

    /**
     * Every failure is reported to the crash reporter. A ServiceException with HTTP 403 also calls
     * clearSts, which cancels tracked tasks and forces new credentials on the next ensureOssClient
     * call.
     */
    private void onUploadException(String remoteUrl, Exception e) {
        CrashReport.postCatchedException(new RuntimeException("上传失败：" + remoteUrl, e));
        if (e instanceof ServiceException) {
            int statusCode = ((ServiceException) e).getStatusCode();
            if (statusCode == 403) {
                clearSts();
            }
        }
    }

    /**
     * Maps a caller key to an object key using the STS upload paths, and returns null while no STS
     * data is cached.
     */
    private String parseKey(String origKey) {
        if (mStsData == null) {
            return null;
        }
        String key = origKey;
        if (origKey.matches("http[s]?://.*")) {
            key = Uri.parse(origKey).getPath().substring(1);
        } else if (key.startsWith("/")) {
            String uploadPath = mStsData.getUploadPath();
            if (uploadPath.endsWith("/")) {
                key = uploadPath + key.substring(1);
            } else {
                key = uploadPath + key;
            }
        } else {
            // The substring keeps the slash after the prefix: "image/abc.jpg" becomes the image
            // path followed by "/abc.jpg". "template/" maps to the event path, and keys matching
            // no prefix are returned unchanged.
            if (key.startsWith("image/")) {
                key = mStsData.getUploadImagesPath() + key.substring(5);
            } else if (key.startsWith("music/")) {
                key = mStsData.getUploadMusicPath() + key.substring(5);
            } else if (key.startsWith("event/")) {
                key = mStsData.getUploadEventPath() + key.substring(5);
            } else if (key.startsWith("template/")) {
                key = mStsData.getUploadEventPath() + key.substring(8);
            } else if (key.startsWith("video/")) {
                key = mStsData.getUploadVideoPath() + key.substring(5);
            } else if (key.startsWith("videos/")) {
                key = mStsData.getUploadVideosPath() + key.substring(6);
            }
        }
        Logger.info("UploadService", "parseKey:origKey=" + origKey + ", key=" + key);
        return key;
    }

    /**
     * Picks the OSS endpoint from the STS host: an empty host or the Beijing endpoint selects the
     * accelerate endpoint, and any other host selects the Beijing endpoint.
     */
    private void setup(String endPoint) {
        if (TextUtils.isEmpty(endPoint) || "https://oss-cn-beijing.aliyuncs.com".equals(endPoint)) {
            endPoint = "https://oss-accelerate.aliyuncs.com";
        } else {
            endPoint = "https://oss-cn-beijing.aliyuncs.com";
        }
        mOSSClient = new OSSClient(MakaApplicationLike.getAppContext(), endPoint, getOSSFederationCredentialProvider());
    }

    /**
     * Fallback upload of a local file through MakaUpload using the logged-in uid and token. It
     * returns false when logged out or when MakaUpload throws, and the exception then goes to
     * onUploadException.
     */
    private boolean tryMakaUpload(String key, String dataPath, String contentType) {
        UserManager userManager = UserManager.getInstance();
        if (!DefaultUserRepo.getInstance().isLogin() || userManager == null) {
            CrashReport.postCatchedException(new RuntimeException("尝试上传服务，但用户未登录"));
            return false;
        }
        try {
            String uid = UserManager.getInstance().getLoginUid2();
            String token = userManager.getToken2();
            return MakaUpload.getInstance().upload(dataPath, contentType, key, uid, token);
        } catch (Exception e) {
            onUploadException(key, e);
        }
        return false;
    }

    /**
     * Uploads a local file path. Unlike the byte-array overload, a missing client or STS returns
     * false here without trying MakaUpload.
     */
    private boolean upload(String key, String dataPath, String contentType, ProgressCallback progressCallback, boolean overwrite) {
        OSSClient client = ensureOssClient();
        if (client == null || mStsData == null) {
            new Throwable();
            CrashReport.postCatchedException(new RuntimeException("get sts failed"));
            return false;
        }
        String remoteUrl = parseKey(key);
        String bucket = getBucket(remoteUrl);
        // Without overwrite, an object that already answers a HEAD request counts as uploaded and
        // nothing is sent.
        if (!overwrite && fileExists(remoteUrl)) {
            return true;
        }
        PutObjectRequest request = new PutObjectRequest(bucket, remoteUrl, dataPath);
        // Content-MD5 and cache headers are set only when a content type is given. If the MD5 of
        // the file cannot be read, the upload fails before any request is made.
        if (contentType != null) {
            ObjectMetadata objectMetadata = getObjectMetadata(contentType);
            String checksum;
            try {
                checksum = BinaryUtil.calculateBase64Md5(dataPath);
            } catch (IOException e) {
                onUploadException(remoteUrl, e);
                return false;
            }
            objectMetadata.setContentMD5(checksum);
            request.setMetadata(objectMetadata);
        }

        // Progress is passed on as a fraction between 0 and 1; for example 512 of 1024 bytes gives
        // 0.5.
        if (progressCallback != null) {
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    progressCallback.onProgress((float) currentSize / totalSize);
                }
            });
        }

        Logger.debug("UploadService", "uploadFile:" + remoteUrl + ", file=" + dataPath + ", bucket=" + bucket);
        // putObject blocks, so this method must run off the main thread. On any failure the same
        // file is retried through MakaUpload with the already parsed key.
        try {
            client.putObject(request);
            return true;
        } catch (Exception e) {
            //上传出错，降级使用maka账号上传服务
            CrashReport.postCatchedException(new RuntimeException("oss上传失败,尝试maka服务器上传：" + remoteUrl, e));
            return tryMakaUpload(remoteUrl, dataPath, contentType);
        }
    }

    /**
     * Uploads an in-memory byte array. When the OSS client or STS data is missing, it goes
     * straight to the MakaUpload fallback with the unparsed key.
     */
    private boolean upload(String key, byte[] data, String contentType, ProgressCallback progressCallback, boolean overwrite) {
        OSSClient client = ensureOssClient();
        if (client == null || mStsData == null) {
            new Throwable();
            return tryMakaUpload(key, data, contentType);
        }
        String remoteUrl = parseKey(key);
        String bucket = getBucket(remoteUrl);

        Logger.debug("UploadService", "uploadFile:" + remoteUrl);

        // Same existence shortcut as the file overload. The MD5 below is computed from memory, so
        // no IOException can occur here.
        if (!overwrite && fileExists(remoteUrl)) {
            return true;
        }
        PutObjectRequest request = new PutObjectRequest(bucket, remoteUrl, data);
        if (contentType != null) {
            ObjectMetadata objectMetadata = getObjectMetadata(contentType);
            objectMetadata.setContentMD5(BinaryUtil.calculateBase64Md5(data));
            request.setMetadata(objectMetadata);
        }

        if (progressCallback != null) {
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    progressCallback.onProgress((float) currentSize / totalSize);
                }
            });
        }

        try {
            client.putObject(request);
            Logger.debug("UploadService", "UploadSuccess");
            return true;
        } catch (Exception e) {
            //上传出错，降级使用maka账号上传服务
            CrashReport.postCatchedException(new RuntimeException("oss上传失败,尝试maka服务器上传：" + remoteUrl, e));
            return tryMakaUpload(remoteUrl, data, contentType);
        }

    }

    /**
     * Byte-array counterpart of the file fallback, with the same login check and error reporting.
     */
    private boolean tryMakaUpload(String key, byte[] data, String contentType) {

        UserManager userManager = UserManager.getInstance();
        if (!DefaultUserRepo.getInstance().isLogin() || userManager == null) {
            CrashReport.postCatchedException(new RuntimeException("尝试上传服务，但用户未登录"));
            return false;
        }
        try {
            String uid = UserManager.getInstance().getLoginUid2();
            String token = userManager.getToken2();
            return MakaUpload.getInstance().upload(data, contentType, key, uid, token);
        } catch (Exception e) {
            onUploadException(key, e);
        }
        return false;
    }

    /**
     * Copies one object to another inside OSS. Both URLs go through parseKey for the object keys,
     * while buckets are chosen from the raw URLs. Any client or service error returns false.
     */
    @Override
    public boolean copy(String srcUrl, String destUrl) {
        OSSClient client = ensureOssClient();
        if (client == null) {
            Logger.warn("UploadService", "upload(String,String,String,OSSProgressCallback): ensureOssClient failed");
            return false;
        }

        String srcBucket = getBucket(srcUrl);
        String destBucket = getBucket(destUrl);
        CopyObjectRequest request = new CopyObjectRequest(srcBucket, parseKey(srcUrl),
                destBucket, parseKey(destUrl));
        try {
            client.copyObject(request);
            return true;
        } catch (ClientException | ServiceException e) {
            return false;
        }

    }

    /**
     * Sends an HTTP HEAD to the full URL of the parsed key; a 2xx answer means the object exists.
     * Any exception, including no STS, reads as missing.
     */
    @Override
    public boolean fileExists(String key) {
        try {
            String url = ValueUtil.toFullUrl(parseKey(key));
            Response response = OkHttpUtil.getInstance().request(url, "HEAD", null).execute();
            return response.isSuccessful();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Dispatches on the type of data: a String naming an existing file uploads that file, any
     * other String uploads its bytes in the platform default charset, a File uploads its absolute
     * path, and byte[] uploads directly. Other types return false.
     */
    @Override
    public boolean uploadData(String key, Object data, String contentType, OssUpload.ProgressCallback callback, boolean overwrite) {
        AppState.INSTANCE.setSource("from_submit");
        if (data instanceof String) {
            if (IOUtils.fileExists((String) data)) {
                return upload(key, (String) data, contentType, callback, overwrite);
            } else {
                return upload(key, ((String) data).getBytes(), contentType, callback, overwrite);
            }
        } else if (data instanceof File) {
            return upload(key, ((File) data).getAbsolutePath(), contentType, callback, overwrite);
        } else if (data instanceof byte[]) {
            return upload(key, (byte[]) data, contentType, callback, overwrite);
        }
        return false;
    }

    /**
     * Starts an untracked SingleUploadAsyncTask with overwrite off. The task is not put in
     * mWorkTasks, so cancelAll does not reach it.
     */
    @Override
    public Task uploadDataAsync(String key, Object data, OssUpload.OnUploadListener listener) {
        SingleUploadAsyncTask task = new SingleUploadAsyncTask(key, data, listener, false);
        task.execute();
        return task;
    }

    @Override
    public Task uploadDataAsync(String key, Object data, boolean overwrite, OnUploadListener listener) {
        SingleUploadAsyncTask task = new SingleUploadAsyncTask(key, data, listener, overwrite);
        task.execute();
        return task;
    }

    /**
     * Blocking upload of one UploadParam. The file path wins over bytes when both are set, and on
     * success param.key is rewritten to the resolved object key.
     */
    @Override
    public boolean uploadData(UploadParam param, OssUpload.ProgressCallback callback) {
        String key = parseKey(param.key);
        boolean result = false;
        if (param.file != null) {
            result = upload(param.key, param.file, param.contentType, callback, param.overwrite);
        } else if (param.bytes != null) {
            result = upload(param.key, param.bytes, param.contentType, callback, param.overwrite);
        } else {
            Logger.warn("UploadTask", "doInBackground: bad upload param");
        }
        if (result) {
            param.key = parseKey(param.key);
        }
        return result;
    }

    /**
     * Compresses the bitmap and uploads it under a random image key, reporting through the
     * ImageTaskListener. ARGB_8888 bitmaps become PNG so transparency survives, and every other
     * config becomes JPEG at quality 50.
     */
    @Override
    public void addWorkTask(String path, Bitmap bitmap, ImageTaskManager.ImageTaskListener upLoadOver) {
        if (bitmap == null || path == null) {
            upLoadOver.onFailure();
            return;
        }
        // Same hash that cancelTask computes, so cancelling requires the identical path string.
        final int taskKey = path.hashCode();

        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        String extName = "jpg";

        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            compressFormat = Bitmap.CompressFormat.PNG;
            extName = "png";
        }

        String remoteUrl = createRandomImageName(extName);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //注意：quality对于png为无效参数
        bitmap.compress(compressFormat, 50, stream);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        byte[] data = stream.toByteArray();
        int length = data.length;
        // On success the listener gets the resolved object key, the byte length, and the bitmap
        // width and height. Either outcome removes the task from mWorkTasks.
        SingleUploadAsyncTask uploadTask = new SingleUploadAsyncTask(remoteUrl, data, new OnUploadListener() {
            @Override
            public void onUploadSuccess(String remoteUrl) {
                String result = parseKey(remoteUrl);
                upLoadOver.onLoaded(result, length, w, h);
                mWorkTasks.remove(taskKey);
            }

            @Override
            public void onUploadError(String remoteUrl, String msg, Object data) {
                mWorkTasks.remove(taskKey);
                // When the OSS client or STS is missing, onSuccess is called before onStart;
                // otherwise only onStart follows an error.
                if (mOSSClient == null || mStsData == null) {
                    upLoadOver.onSuccess();
                }
                upLoadOver.onStart();
            }

            @Override
            public void onProgress(String remoteUrl, float currentSize) {

            }
        }, false);
        mWorkTasks.put(taskKey, uploadTask);
        uploadTask.execute();
    }

    /**
     * Uploads a JSON string as "event/<eventId>" with content type text/json. The key resolves to
     * the STS event path, and the reported URL is HostConfig.apiBaseUrl plus that key, with width
     * and height of 0.
     */
    @Override
    public void addWorkTask(String jsonStr, String eventId, ImageTaskManager.ImageTaskListener upLoadOver) {
        if (jsonStr == null) {
            upLoadOver.onFailure();
            return;
        }
        final int taskKey = jsonStr.hashCode();
        String remoteUrl = "event/" + eventId;
        byte[] data = jsonStr.getBytes();
        int length = data.length;
        SingleUploadAsyncTask uploadTask = new SingleUploadAsyncTask(remoteUrl, data, new OnUploadListener() {
            @Override
            public void onUploadSuccess(String remoteUrl) {
                mWorkTasks.remove(taskKey);
                String key = parseKey(remoteUrl);
                upLoadOver.onLoaded(HostConfig.apiBaseUrl + key, length, 0, 0);
            }

            @Override
            public void onUploadError(String remoteUrl, String msg, Object data) {
                mWorkTasks.remove(taskKey);
                // A failure with a ready client and STS calls onStart; a failure without them
                // calls onSuccess.
                if (mOSSClient != null && mStsData != null) {
                    upLoadOver.onStart();
                } else {
                    upLoadOver.onSuccess();
                }
            }

            @Override
            public void onProgress(String remoteUrl, float currentSize) {

            }
        }, false);
        uploadTask.setContentType("text/json");
        uploadTask.execute();
        mWorkTasks.put(taskKey, uploadTask);
    }

    /**
     * Works on a copy of the values because task.cancel() calls onUploadError, whose listeners
     * remove entries from mWorkTasks while the loop is running.
     */
    @Override
    public void cancelAll() {
        Collection<SingleUploadAsyncTask> tasks = new ArrayList<>(mWorkTasks.values());
        for (SingleUploadAsyncTask task : tasks) {
            task.cancel();
        }
        mWorkTasks.clear();
    }

    /**
     * Looks up by path.hashCode(), so only tasks from addWorkTask with an equal path or JSON
     * string are found. An unknown path is ignored.
     */
    @Override
    public void cancelTask(String path) {
        SingleUploadAsyncTask task = mWorkTasks.get(path.hashCode());
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Runs the list in one background task. onPostExecute passes the callback only the params that
     * failed, and cancellation reports an error with code 0.
     */
    @Override
    public UploadAsyncTask upload(List<UploadParam> list, Callback<List<UploadParam>> callback, OssUpload.OnProgressListener progressListener) {
        UploadAsyncTask task = new UploadAsyncTask() {

            @Override
            protected void onCancelled() {
                if (callback != null) {
                    callback.onError("上传已取消", 0);
                }
            }

            @Override
            protected void onProgressUpdate(ProgressData... values) {
                if (progressListener != null) {
                    progressListener.onProgress(this, values[0]);
                }
            }

            protected void onPostExecute(List<UploadParam> list) {
                if (callback != null) {
                    callback.onResponse(list);
                }
            }
        };
        task.start(list);
        return task;
    }

    /**
     * Cancels tracked tasks and drops the cached client and STS data, so the next ensureOssClient
     * call fetches credentials and builds a new client.
     */
    public void clearSts() {
        cancelAll();
        mStsData = null;
        mOSSClient = null;
    }

    /**
     * Copies each source-to-destination entry of the first map one at a time on a background
     * thread. It returns the failed pairs in their original order.
     */
    public static class CopyAsyncTask extends AsyncTask<Map<String, String>, Integer, Map<String, String>> implements Task {

        private boolean mFinished;

        @Override
        public void cancel() {
            super.cancel(true);
        }

        @Override
        public boolean isFinish() {
            return mFinished;
        }

        @Override
        protected Map<String, String> doInBackground(Map<String, String>... param) {
            //不支持并发复制
            Map<String, String> copies = param[0];
            int index = 0;
            Map<String, String> fails = new LinkedHashMap();
            for (Map.Entry<String, String> entry : copies.entrySet()) {
                boolean res = UploadService.getInstance().copy(entry.getKey(), entry.getValue());
                if (!res) {
                    fails.put(entry.getKey(), entry.getValue());
                }
                // Progress values are the zero-based entry index and 1 for success or 0 for
                // failure.
                publishProgress(index, res ? 1 : 0);
                index++;
            }
            mFinished = true;
            return fails;
        }

        @Override
        protected void onPostExecute(Map<String, String> unCopies) {
            super.onPostExecute(unCopies);
        }
    }

    /**
     * Uploads an array of UploadParam in order on one background thread. It publishes a
     * ProgressData at the start, throttled progress while each item uploads, and a final update
     * with progress -1 after each item.
     */
    public class UploadAsyncTask extends AsyncTask<UploadParam, ProgressData, List<UploadParam>> implements Task {

        /**
         * Turns the 0..1 fraction into a percent clamped at 0: 0.537 gives 53. It publishes at
         * most once every 500 ms, so the last small change before an item ends may be skipped.
         */
        private final ProgressCallback mProgressCallback = new ProgressCallback() {

            @Override
            public void onProgress(float progress) {
                int p = (int) (progress * 100);
                if (p < 0) {
                    p = 0;
                }
                mProgressData.progress = p;
                // mProgressPubTime starts at 0, so the first callback always publishes.
                long now = System.currentTimeMillis();
                //这个进度500毫秒更新一次吧
                if (now - mProgressPubTime > 500) {
                    publishProgress(mProgressData);
                    mProgressPubTime = now;
                }
            }
        };

        private long mProgressPubTime;

        /**
         * Checked by cancel and isFinish.
         */
        private Task mNextTask;

        private int mIndex;

        private ProgressData mProgressData = new ProgressData();

        /**
         * Guarded by its own lock because doInBackground removes from it on the worker thread
         * while getUnUploads can hand it to other threads.
         */
        private final List<UploadParam> mUnUploads = new ArrayList<>();

        /**
         * Cancels the chained task first, then interrupts this one; AsyncTask then calls
         * onCancelled instead of onPostExecute.
         */
        @Override
        public void cancel() {
            if (mNextTask != null) {
                mNextTask.cancel();
            }
            cancel(true);
        }

        public List<UploadParam> getUnUploads() {
            return mUnUploads;
        }

        /**
         * Finished only when this task has reached FINISHED and mNextTask is absent or finished as
         * well.
         */
        @Override
        public boolean isFinish() {
            boolean isOk = getStatus() == Status.FINISHED;
            if (isOk) {
                if (mNextTask == null || mNextTask.isFinish()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A failed item does not stop the loop; it is added to the returned list and the remaining
         * items are still tried.
         */
        @Override
        protected List<UploadParam> doInBackground(UploadParam... params) {
            List<UploadParam> unUploads = new ArrayList<>();

            mProgressData.total = params.length;
            mProgressData.current = null;
            mProgressData.index = 0;
            mProgressData.progress = 0;
            // Initial update with index 0 and no current item, before the first upload starts.
            publishProgress(mProgressData);

            for (int i = 0; i < params.length; i++) {
                UploadParam param = params[i];
                // index is one-based, so the first of 3 items reports index 1 of total 3.
                mIndex = i + 1;
                mProgressData.index = mIndex;
                mProgressData.current = param;

                boolean result = false;
                if (param.file != null) {
                    result = UploadService.this.upload(param.key, param.file, param.contentType, mProgressCallback, param.overwrite);
                } else if (param.bytes != null) {
                    result = UploadService.this.upload(param.key, param.bytes, param.contentType, mProgressCallback, param.overwrite);
                } else {
                    Logger.warn("UploadTask", "doInBackground: bad upload param");
                }
                Logger.info("UploadTask", (result ? "上传成功" : "上传失败") + ":" + param.key);

                if (!result) {
                    unUploads.add(param);
                } else {
                    synchronized (mUnUploads) {
                        mUnUploads.remove(param);
                    }
                }

                //重置并写入参数
                ProgressData data = new ProgressData();
                // A fresh object is published so that the next item's changes to the shared
                // mProgressData cannot alter the update the UI thread receives. Progress -1 marks
                // the item as done.
                data.total = mProgressData.total;
                data.index = mProgressData.index;
                data.progress = -1;
                data.current = mProgressData.current;
                publishProgress(data);
            }
            return unUploads;
        }

        /**
         * Copies the list into an array because AsyncTask.execute takes varargs. The task can only
         * be started once.
         */
        public void start(List<UploadParam> param) {
            UploadParam[] array = new UploadParam[param.size()];
            for (int i = 0; i < param.size(); i++) {
                array[i] = param.get(i);
            }
            execute(array);
        }

    }

    /**
     * Progress payload for UploadAsyncTask listeners.
     */
    public class ProgressData {

        /**
         * Item being uploaded, or null in the initial update.
         */
        public UploadParam current;

        /**
         * One-based position of current; 0 before the first item.
         */
        public int index;

        public int total;

        /**
         * Percent 0..100 while an item uploads, and -1 once that item has finished.
         */
        public float progress;
    }

    /**
     * Runs one uploadData call in the background and reports the result to an OnUploadListener on
     * the main thread.
     */
    private class SingleUploadAsyncTask extends AsyncTask<String, Float, Boolean> implements Task {
        private String remoteUrl;
        private OnUploadListener listener;
        private Object data;
        private boolean overwrite;
        private boolean mFinished;
        private String mContentType;

        SingleUploadAsyncTask(String remoteUrl, Object data, OnUploadListener listener, boolean overwrite) {
            this.remoteUrl = remoteUrl;
            this.listener = listener;
            this.data = data;
            this.overwrite = overwrite;
        }

        /**
         * Reports the cancel as an error to the listener right away, then clears the listener so
         * later progress or result callbacks are dropped.
         */
        @Override
        public void cancel() {
            if (this.listener != null) {
                this.listener.onUploadError(remoteUrl, "", data);
            }
            this.listener = null;
            super.cancel(true);
        }

        @Override
        public boolean isFinish() {
            return mFinished;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        public void setContentType(String contentType) {
            this.mContentType = contentType;
        }

        /**
         * Throttles progress to one update per 500 ms; mProgressChangeTime starts at 0, so the
         * first callback publishes.
         */
        private long mProgressChangeTime;
        private final ProgressCallback mProgressCallback = new ProgressCallback() {
            @Override
            public void onProgress(float progress) {
                long now = System.currentTimeMillis();
                if (mProgressChangeTime + 500 < now) {
                    publishProgress(progress);
                    mProgressChangeTime = now;
                }
            }
        };

        /**
         * The params argument is unused; the key, data, content type and overwrite flag all come
         * from the constructor.
         */
        protected Boolean doInBackground(String... params) {
            AppState.INSTANCE.setSource("form_submit");
            return uploadData(remoteUrl, data, mContentType, mProgressCallback, overwrite);
        }

        /**
         * A null result counts as failure. When the listener was cleared by cancel, this returns
         * early.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (listener == null) {
                return;
            }
            if (result != null && result) {
                listener.onUploadSuccess(remoteUrl);
            } else {
                listener.onUploadError(remoteUrl, "", data);
            }
            mFinished = true;
        }

        /**
         * Forwards the fraction between 0 and 1 given to publishProgress to the listener with this
         * task's key.
         */
        @Override
        protected void onProgressUpdate(Float... values) {
            if (listener == null) {
                return;
            }
            if (values.length > 0) {
                listener.onProgress(remoteUrl, values[0]);
            }
        }

    }

}
