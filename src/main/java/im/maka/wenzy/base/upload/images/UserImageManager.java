/*
 * Uploads a local image and then registers the uploaded key in the current user's image library,
 * returning the server's parsed reply. addImage picks a suffix from the path and derives the
 * object key "image/<md5 of path>.<suffix>". It uploads through UploadService, records a tracking
 * event, then posts the key, plus an optional folder, to the user-images endpoint through
 * sendToList. The AsyncTask and RxJava forms of addImageAsync move that blocking work off the main
 * thread and deliver the result back on it. The other static helpers render a PictureDrawable to a
 * bitmap, write bitmaps to files, and downsample an image file into the cache directory.
 */
package im.maka.wenzy.base.upload.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.annotation.Nullable;

import cache.CacheDirManager;

import com.blankj.utilcode.util.FileUtils;
import com.common.core.gson.GsonProvider;
import com.common.base.utils.SLSUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import im.maka.wenzy.base.upload.oss.UploadParam;
import im.maka.wenzy.base.upload.oss.UploadService;
import im.maka.wenzy.base.utils.IOUtils;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.ValueUtil;
import im.maka.wenzy.base.utils.http.OkHttpUtil;
import im.maka.wenzy.base.utils.secret.Md5Utils;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.common.core.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：用户上传照片
 *
 */

public class UserImageManager {

    /**
     * The base URL and the uid fill the two %s in order, giving "<base>api/v1/users/<uid>/images",
     * so the base must end with '/'.
     */
    public static final String URL_IMAGES = "%sapi/v1/users/%s/images";
    /**
     * Target length for the short side of an image, used by compressImage to choose its sampling
     * factor.
     */
    public static final int MIN_IMAGE_WIDTH = 1080;

    private static UserImageManager sInstance;

    public UserImageManager() {
    }

    public static UserImageManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserImageManager();
        }
        return sInstance;
    }

    /**
     * The hash is taken of the path string, not the file contents, so the same path and suffix
     * always yield the same key, e.g. "image/<md5>.png".
     */
    public static String createMD5ImageName(String path, String suffix) {
        String md5 = Md5Utils.md5String(path);
        return String.format("image/%s.%s", md5, suffix);
    }

    /**
     * 异步添加图片，并将图片放入用户素材库
     *
     * @param path     本地图片路径
     * @param folderId 放入文件夹ID
     * @param callback 完成回调
     */
    public AsyncTask<String, Integer, BaseDataModel<UserImage>> addImageAsync(
            final String path, final long folderId, final ResultCallback<UserImage> callback) {

        // onPostExecute runs on the main thread, so the callback is invoked there. A null result
        // is passed on as onResult(null), and the callback itself must not be null. The task is
        // returned so the caller can cancel it.
        AsyncTask<String, Integer, BaseDataModel<UserImage>> task = new AsyncTask<String, Integer,
                BaseDataModel<UserImage>>() {

            @Override
            protected BaseDataModel<UserImage> doInBackground(String... params) {
                // params[0] is the same path handed to execute below.
                String path = params[0];
                BaseDataModel<UserImage> im = addImage(path, folderId);
                return im;
            }

            @Override
            protected void onPostExecute(BaseDataModel<UserImage> result) {
                // A cancelled task never reaches the callback.
                if (isCancelled()) {
                    return;
                }
                if (result == null) {
                    callback.onResult(null);
                } else {
                    callback.onResult(result.getData());
                }
            }
        };
        task.execute(path);
        return task;
    }

    /**
     * RxJava版
     */
    public static Observable<BaseDataModel<UserImage>> addImageAsync(final String path, final long folderId) {
        // The value 1 only starts the chain and is ignored. addImage runs on the io scheduler once
        // subscribed, and its result is observed on the main thread. Because RxJava 2 rejects null
        // items, a null from addImage reaches subscribers as an error rather than a value.
        return Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .map(integer -> {
                      BaseDataModel<UserImage> im = addImage(path, folderId);
                      return im;
                  })
                  .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加图片到用户的图片库中
     *
     * @param path     本地图片路径
     * @param folderId 放入的文件夹ID
     */
    public static BaseDataModel<UserImage> addImage(String path, long folderId) {
        if (path == null) {
            return null;
        }
        ValueUtil.init();

        // Defaults to jpg, and the extension check ignores case: "/a/B.PNG" gives "png", while
        // ".jpeg" or ".webp" stay "jpg".
        String suffix = "jpg";
        if (path.toLowerCase().endsWith(".png")) {
            suffix = "png";
        }
        if (path.toLowerCase().endsWith(".gif")) {
            suffix = "gif";
        }

        String md5 = createMD5ImageName(path, suffix);
        ValueUtil.toFloat("createMD5ImageName");

        if (md5 == null) {
            return null;
        }
        // Overwriting is turned off, and the content type is set from the chosen suffix after the
        // param is built.
        UploadParam param = UploadParam.fromJPGFile(md5, path);
        param.contentType = "image/" + suffix;
        param.overwrite = false;
        boolean ret = UploadService.getInstance().uploadData(param, null);

        // Tracking is recorded for both success and failure, before the failure return below.
        slsTrack(path,ret,suffix,param.key);

        if (!ret){
            Logger.d("UserImageManager", "addImage:上传失败:" + path, new Throwable());
            return null;
        }

        // The folder fields are sent only for a positive folderId, so 0 or a negative id adds the
        // image without a folder. The uploaded key is sent as "url".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (folderId > 0) {
            map.put("folder_id", String.valueOf(folderId));
            map.put("force_folder", "1");
        }
        map.put("url", param.key);
        BaseDataModel<UserImage> im = sendToList(path, map);

        if (im == null) {
            return null;
        }
        return im;
    }

    /**
     * Creates the file if it is missing, and compress writes over any earlier contents. IO errors
     * are swallowed and the File is returned regardless, so callers cannot tell whether writing
     * succeeded.
     */
    public static File bitmapToFile(File file, String fileName, Bitmap shareBitmap, Bitmap.CompressFormat format, int quality) {
        File fileTemp = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            if (!fileTemp.exists()) {
                fileTemp.createNewFile();
            }
            fos = new FileOutputStream(fileTemp);
            shareBitmap.compress(format, quality, fos);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }

        return fileTemp;
    }
    /**
     * Draws the picture at its intrinsic size into an ARGB_8888 bitmap. Bitmap.createBitmap throws
     * when either intrinsic dimension is not positive.
     */
    public static Bitmap pictureDrawableToBitmap(PictureDrawable pictureDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                pictureDrawable.getIntrinsicWidth(),
                pictureDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pictureDrawable.getPicture());
        return  bitmap;
    }
    /**
     * Writes the rendered picture as a quality-100 PNG into a fixed folder on external storage,
     * creating the folder first when it is absent.
     */
    public static File pictureDrawableToFile(PictureDrawable pictureDrawable, String fileName) {
        Bitmap bitmap = pictureDrawableToBitmap(pictureDrawable);

        File root = new File(Environment.getExternalStorageDirectory().getPath()+"/Maka/svgtoPng");
        if (!root.exists()){
            root.mkdirs();
        }
        return bitmapToFile(root, fileName, bitmap, Bitmap.CompressFormat.PNG, 100);

    }
    /**
     * Records an event named "pic_upload" with the success flag and a JSON map of the path,
     * format, file size and upload key.
     */
    private static void slsTrack(String path, boolean b, String suffix,String key) {
        Map<String,Object> map=new HashMap<>();
        map.put("图片名字",path);
        map.put("图片格式",suffix);
        map.put("图片大小",FileUtils.getSize(path));
        map.put("上传途径",key);

        SLSUtil.track("pic_upload",b,0,GsonProvider.getInstance().getGson().toJson(map),"图片上传");

    }

    /**
     * Equality and hashCode depend only on id, and hashCode truncates the long to an int, so ids
     * that differ by 2^32 share a hash but still compare unequal.
     */
    public static class UserImage {
        public long id;
        public String url;
        public String localPath;
        public long folderId;

        @Override
        public String toString() {
            return url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UserImage userImage = (UserImage) o;

            return id == userImage.id;

        }

        @Override
        public int hashCode() {
            return (int) id;
        }
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Decodes the image in two passes and writes it to the cache directory under saveName. Returns
     * the output path, or null when the cache directory, the decode or the compression fails.
     */
    @Nullable
    private static String compressImage(String filePath, String saveName) {
        File cacheDir = CacheDirManager.getInstance().getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        if (cacheDir.isDirectory() && !cacheDir.exists()) {
            cacheDir.mkdir();
        }
        String outPath = cacheDir.getAbsolutePath() + "/" + saveName;

        // 使用BitmapFactory.Options的inSampleSize参数来实现对图片的压缩
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // 源图片的短边
        int wid = Math.min(opts.outWidth, opts.outHeight);
        //先向上取整，防止报错
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // Example: a 3000x4000 image has a short side of 3000, and ceil(3000 / 1080) = 3. The
        // decoder rounds this down to a power of two, 2, so the result is 1500x2000. Images with a
        // short side of 1080 or less get 1, so they are not downsampled.
        opts.inSampleSize = (int) Math.ceil(wid * 1.0 / MIN_IMAGE_WIDTH);
        opts.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);

        if (bmp == null) {
            return null;
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // RGB_565 is only a preference. PNG is chosen only when the decoded bitmap still came back
        // as ARGB_8888, and everything else is written as JPEG at quality 80.
        if (bmp.getConfig() == Bitmap.Config.ARGB_8888) {
            format = Bitmap.CompressFormat.PNG;
        }

        FileOutputStream os = null;
        boolean ret = false;
        try {
            // Failure to pre-create the file is ignored. Opening the stream then either creates
            // the file or throws FileNotFoundException, which leaves ret false.
            if (!new File(outPath).exists()) {
                try {
                    File saveFile = new File(outPath);
                    //创建文件
                    saveFile.createNewFile();
                } catch (IOException e) {
                }
            }
            os = new FileOutputStream(outPath);
            ret = bmp.compress(format, 80, os);
            //压缩好图片写入到文件中
        } catch (FileNotFoundException e) {
        } finally {
            // The stream is closed whether or not compression succeeded.
            IOUtils.closeQuietly(os);
        }

        if (!ret) {
            return null;
        }
        return outPath;
    }

    private static String getUid() {
        UserManager userManager = UserManager.getInstance();
        if (userManager == null) {
            return null;
        }
        return userManager.getUid();
    }

    /**
     * 发送图片到用户图片库
     *
     * @param localPath 本地图片路径
     * @param params    请求参数
     */
    @Nullable
    public static BaseDataModel<UserImage> sendToList(String localPath, Map<String, String> params) {
        // Performs a blocking POST of params and parses the reply into BaseDataModel<UserImage>.
        // When data is present, localPath is attached to it. The model is returned even when its
        // data is null. Null is returned on a JSON syntax error, on any other exception such as a
        // network failure, or when Gson yields null.
        String url = String.format(Locale.ENGLISH, URL_IMAGES, "https://queryservice.example/", getUid());
        Call call = OkHttpUtil.getInstance().request(url, "POST", params);
        try {
            Response response = call.execute();
            String json = response.body().string();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds UserImage
            // for the data field.
            BaseDataModel<UserImage> model = GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<BaseDataModel<UserImage>>() {
            }.getType());
            if (model != null) {
                UserImage image = model.getData();
                if (image != null) {
                    image.localPath = localPath;
                }
                return model;
            }
        } catch (JsonSyntaxException e) {
            Logger.d("UserImageManager", "addImage:添加图片失败：" + params, e);
            return null;
        } catch (Exception e) {
            Logger.d("UserImageManager", "addImage:添加图片接口调用出错：" + params, e);
            return null;
        }
        return null;
    }
}
