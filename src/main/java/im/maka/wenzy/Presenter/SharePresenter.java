/*
 * Routes share requests for projects, templates, links and plain text to social platforms, the
 * system chooser, a WeChat mini-program or a gallery folder. Most public entry points first
 * request storage read and write permission through PermissionHelper and act only in onGranted.
 * Project shares then branch by category id or type into a link share, an image share or a
 * mini-program share. Image shares download into the image cache dir through DownloadTask, copy or
 * re-encode the file into a gallery folder, and pass the local file to ShareUtil's WeChat call,
 * the QQ SDK or a chooser. Results come back through the OnShareListener callbacks, a RxBus
 * ShareEvent subscription or QQ's IUiListener, and are forwarded to shareView.
 */
package im.maka.wenzy.Presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bilibili.burstlinker.BurstLinker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.common.base.template.bean.MyProjectModel;
import com.common.base.template.bean.TemplateModel;
import com.common.base.utils.KeyValueCache;
import com.common.base.utils.ToastUtil;
import com.common.base.view.ProgressDialog;
import com.garlanex.core.utils.permission.PermissionCallback;
import com.garlanex.core.utils.permission.PermissionHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import im.maka.wenzy.R;
import im.maka.wenzy.base.common.mission.AppletsPathMission;
import im.maka.wenzy.base.share.ShareOrLogin;
import im.maka.wenzy.base.share.ShareOrLoginInterface;
import im.maka.wenzy.base.share.ShareUtil;
import im.maka.wenzy.base.utils.BitmapUtils;
import im.maka.wenzy.base.utils.DownloadTask;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.base.utils.rx.RxBus;
import im.maka.wenzy.base.utils.rx.RxUtils;
import im.maka.wenzy.base.utils.secret.Md5Utils;
import im.maka.wenzy.base.view.IShareBaseView;
import im.maka.wenzy.bean.event.ShareEvent;
import im.maka.wenzy.bean.model.AppletsPathModel;
import im.maka.wenzy.dialog.FiveStarDialog;
import im.maka.wenzy.utils.DialogHelper;

import io.reactivex.disposables.Disposable;

import cache.CacheDirManager;
import com.common.core.Logger;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享presenter
 */
public class SharePresenter implements ShareOrLoginInterface.OnShareListener {
    private static final String TAG = "SharePresenter";
    private static final String SHARE_COUNT_KEY = "SHARE_COUNT";
    /**
     * At most one ShareEvent subscription is kept. subscribeShareEvent disposes the previous one
     * before replacing it, and release disposes the last one.
     */
    private Disposable shareEventSubscription;
    private boolean progressEnabled;

    /**
     * Request code used when the system chooser is started with startActivityForResult.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * The TYPE_ values 0 to 4 double as indexes into shareMedias. TYPE_SYSTEM, TYPE_APPLETS and
     * TYPE_SAVE_LOCAL have no entry there, so they must not reach a shareMedias lookup.
     */
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_WECHAT_CIRCLE = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_QZONE = 3;
    public static final int TYPE_SINA = 4;
    public static final int TYPE_SYSTEM = 5;
    public static final int TYPE_APPLETS = 6;
    public static final int TYPE_SAVE_LOCAL = 7;
    /**
     * Null until initShareLogin runs, and most share paths dereference it directly, so
     * initShareLogin must come first.
     */
    ShareOrLoginInterface shareOrLogin = null;
    /**
     * Created by loadAppletsAndShare; closed by AppletsLoadCallback.onLoadError or by
     * shareApplets.
     */
    ProgressDialog progressDialog;
    /**
     * Some paths cast this to AppCompatActivity or FragmentActivity, so the activity passed in
     * must be a subclass of both.
     */
    Activity activity;
    /**
     * Holds the most recent download so the view's cancel listener can stop it; each new download
     * replaces it.
     */
    private DownloadTask downloadTask;
    /**
     * The pending mini-program path request; cancelMission cancels it and clears the field.
     */
    private AppletsPathMission appletsMission;
    /**
     * Set to null by release. The asynchronous callbacks in this package check it and drop results
     * that arrive after release.
     */
    IShareBaseView shareView;
    /**
     * Order matches TYPE_WECHAT through TYPE_SINA, so shareMedias[type] maps a type constant to
     * its media.
     */
    SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA,
    };
    /**
     * Created in initShareLogin and used only by the QQ image-share branches.
     */
    private Tencent tencent = null;

    public SharePresenter(Activity activity, IShareBaseView shareView) {
        this.activity = activity;
        this.shareView = shareView;
    }

    /**
     * The progress dialog's cancel also cancels the request. Any earlier request is cancelled
     * before the new one starts, so at most one reply can arrive. AppletsLoadCallback then carries
     * the flow on to the thumbnail load and shareApplets.
     */
    private void loadAppletsAndShare(MyProjectModel project) {
        progressDialog = DialogHelper.showProgressDialog(activity, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelMission();
            }
        });
        cancelMission();
        appletsMission = new AppletsPathMission(project.getWorkId());
        appletsMission.load(new AppletsLoadCallback(this, project));
    }

    /**
     * Shares one local image file directly: WeChat chat or moments through ShareUtil, the system
     * chooser with a one-item multi-send intent, or QQ through the Tencent SDK. Any other type
     * only hides the dialog and subscribes. The subscription is made before launching, so a
     * ShareEvent posted afterwards reaches onShareSuccess or onShareFail.
     */
    void shareImageFile(int type, String text, File imageFile) {
        shareOrLogin.hideDialog();
        subscribeShareEvent();
        if (type == TYPE_WECHAT) {
            Logger.d(TAG, "share to weChat use sdk result : " + ShareUtil.shareToWXUseSdk(activity, imageFile, "", false));
        } else if (type == TYPE_WECHAT_CIRCLE) {
            Logger.d(TAG, "share to friend circle use sdk result : " + ShareUtil.shareToWXUseSdk(activity, imageFile, "", true));
        } else if (type == TYPE_SYSTEM) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
            ArrayList<Uri> imageUris = new ArrayList<>();
            // getImageContentUri gives the receiving app a content URI for the file rather than a
            // raw path.
            imageUris.add(getImageContentUri(activity, imageFile));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.text_share_to)), REQUEST_CODE);
        } else if (type == TYPE_QQ) {

            Bundle params = new Bundle();
            params.putString("imageLocalUrl", imageFile.getAbsolutePath());
            params.putInt("req_type", 5);
            // QQ reports its outcome through this listener. Completion shows FiveStarDialog and
            // reports success, an error passes the SDK's message (or an empty string when the
            // error is null), and cancel reports failure with a cancel text.
            tencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    FiveStarDialog.showFiveStarDialog((AppCompatActivity) activity);
                    onShareSuccess();
                    o.toString();
                }

                @Override
                public void onError(UiError uiError) {
                    onShareFail(uiError == null ? "" : uiError.errorMessage);
                }

                @Override
                public void onCancel() {
                    onShareFail("取消分享");
                }

                @Override
                public void onWarning(int param1Int) {

                }
            });
        }
    }

    /**
     * Packs the file path, its file name, and the project's title and description joined by a
     * newline into a JSON object for ShareUtil.shareBySystem. That call returns an error text to
     * show as a toast, or null; a JSONException drops the share with no message.
     */
    private void shareVideo(MyProjectModel projectModel, String uri, String title, String content) {

        JSONObject shareJsonObject = new JSONObject();

        try {
            shareJsonObject.put("file", uri);
            File file = new File(uri);
            shareJsonObject.put("filename", file.getName());
            shareJsonObject.put("content", projectModel.getTitle()+"\n"+projectModel.getDescription());
            String error = ShareUtil.shareBySystem(activity, title, content, "video/mp4", shareJsonObject);
            if (error != null) {
                ToastUtil.showSafely(error);
            }
        } catch (JSONException ignore) {
        }
    }

    /**
     * Disposing the earlier subscription first means a single ShareEvent is handled by one
     * subscriber only. A successful event goes to onShareSuccess and any other goes to onShareFail
     * with a generic failure text.
     */
    private void subscribeShareEvent() {
        RxUtils.disposeIfActive(shareEventSubscription);
        shareEventSubscription = RxBus.getInstance().subscribe(ShareEvent.class, new Consumer<ShareEvent>() {
            @Override
            public void accept(ShareEvent shareEvent) throws Exception {
                if (shareEvent.success) {
                    onShareSuccess();
                } else {
                    onShareFail("分享失败");
                }
            }
        });
    }

    /**
     * With no pending request this does nothing, so it can be called before every new request and
     * from release.
     */
    private void cancelMission() {
        if (appletsMission != null) {
            appletsMission.cancel();
            appletsMission = null;
        }
    }

    /**
     * Returns false with a toast when the app needed for the type is missing: QQ for QQ and QZone,
     * WeChat for both WeChat types, and the Sina app for Sina. The WeChat and Sina branches also
     * call onShareFail. Types 5 to 7 always pass. If the Sina install query throws, the error goes
     * to the crash reporter and the app counts as not installed.
     */
    private boolean checkShareAppInstalled(int type) {
        if (type == TYPE_QQ || type == TYPE_QZONE) {
            if (!shareOrLogin.getShareAPI().isInstall(activity, SHARE_MEDIA.QQ)) {

                ToastUtil.showToast(activity.getString(R.string.text_no_install_qq));
                return false;
            }
        }
        if (type == TYPE_WECHAT || type == TYPE_WECHAT_CIRCLE) {
            if (!shareOrLogin.getShareAPI().isInstall(activity, SHARE_MEDIA.WEIXIN)) {

                ToastUtil.showToast(activity.getString(R.string.text_no_install_we_chat));
                onShareFail(activity.getString(R.string.text_no_install_qq));
                return false;
            }
        }
        if (type == TYPE_SINA) {
            try {
                if (!shareOrLogin.getShareAPI().isInstall(activity, SHARE_MEDIA.SINA)) {

                    ToastUtil.showToast(activity.getString(R.string.text_no_install_sina));
                    onShareFail(activity.getString(R.string.text_no_install_qq));
                    return false;
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(new RuntimeException("check sina is install error"));

                onShareFail(activity.getString(R.string.text_no_install_qq));
                return false;
            }
        }
        return true;
    }

    /**
     * Does the same checks keyed by media instead of type. Every missing-app case shows a toast
     * and calls onShareFail, and media other than QQ, QZONE, WEIXIN, WEIXIN_CIRCLE and SINA always
     * pass.
     */
    private boolean checkMediaInstalled(SHARE_MEDIA share_media) {

        if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
            if (!shareOrLogin.getShareAPI().isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtil.showToast(activity.getString(R.string.text_no_install_qq));
                onShareFail(activity.getString(R.string.text_no_install_qq));
                return false;
            }
        }
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!shareOrLogin.getShareAPI().isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showToast(activity.getString(R.string.text_no_install_we_chat));
                onShareFail(activity.getString(R.string.text_no_install_qq));
                return false;
            }
        }
        if (share_media == SHARE_MEDIA.SINA) {
            if (!shareOrLogin.getShareAPI().isInstall(activity, SHARE_MEDIA.SINA)) {
                ToastUtil.showToast(activity.getString(R.string.text_no_install_sina));
                onShareFail(activity.getString(R.string.text_no_install_qq));
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves a shareable URI for an image file in three steps. It first looks up the absolute
     * path among MediaStore's external images and builds a media content URI from the row id,
     * falling back to column 0 if the _ID index is missing. From API 24 (N) on, the FileProvider
     * URI for the fixed authority replaces that result. Only when both steps leave it null is a
     * new MediaStore row inserted with the file's path, so before N an unknown file gets
     * registered; the insert itself may still return null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri contentUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = -1;
                int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                if (idIndex >= 0) {
                    id = cursor.getInt(idIndex);
                } else {
                    id = cursor.getInt(0);
                }
                Uri baseUri = Uri.parse("content://media/external/images/media");
                contentUri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context, "im.maka.xuanbao.fileprovider", imageFile);
        }

        if (contentUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return contentUri;

    }

    /**
     * Sends the mini-program share with the model's URL and page path, the project's title and
     * description, and the thumbnail, which is null when the thumbnail failed to load. The
     * progress dialog is closed whatever the outcome. A true result from ShareUtil subscribes for
     * a later ShareEvent; a false one logs the model and shows a failure toast at once.
     */
    void shareApplets(AppletsPathModel model, Bitmap thumbBitmap, MyProjectModel project) {
        //微信分享
        boolean invalid = ShareUtil.shareAppletsToWX(activity, model.getUrl(), model.getPagePath(),
                project.getTitle(), project.getDescription(), thumbBitmap);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!invalid) {
            Logger.e(TAG, "获取的小程序path数据：" + model.toString());
            ToastUtil.showResourceNow(R.string.text_share_failed);
        } else {
            subscribeShareEvent();
        }
    }

    /**
     * 将较大的GIF按比例缩小后重新编码，尺寸未超过1000时返回null
     */
    private File compressGifToLongImage(File file, String url) {
        // The decoder borrows Glide's bitmap and array pools. read is given -1 as the content
        // length; status 0 is the decoder's OK status, and any other status ends in null.
        StandardGifDecoder gifHeaderParser = new StandardGifDecoder(
                new GifBitmapProvider(Glide.get(activity).getBitmapPool(), Glide.get(activity).getArrayPool()));
        try {
            FileInputStream inputStream = new FileInputStream(file);
            int status = gifHeaderParser.read(inputStream, -1);
            if (status == 0) {
                // Worked example: a 1500×800 GIF gives a target of 1500. At 5 MB or less the ratio
                // is 1000/1500 ≈ 0.667, giving about 1000×533; above 5 MB it is 600/1500 = 0.4,
                // giving 600×320. The longer side always ends at 1000 or 600.
                boolean greaterThan5M = file.length() > 1024 * 1024 * 5;
                int width = gifHeaderParser.getWidth();
                int height = gifHeaderParser.getHeight();
                int target = Math.max(width, height);
                if (target > 1000) {
                    //创建目录
                    File tarDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    tarDir = new File(tarDir, "Lumo");
                    // If the subfolder of the public DCIM directory can't be made, DCIM itself is
                    // used. The exception thrown when neither exists is caught below, so the
                    // method returns null.
                    if (!tarDir.exists()) {
                        if (!tarDir.mkdirs()) {
                            tarDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        }
                    }
                    //是否能创建目录
                    if (!tarDir.exists()) {
                        throw new RuntimeException(activity.getString(R.string.msg_error_save_to_gallery));
                    }
                    // The MD5 of the url names both outputs, so the same url always maps to the
                    // same .gif and .jpg names.
                    String tarName = Md5Utils.md5String(url);
                    String tarFileName = tarDir.getAbsolutePath() + "/" + tarName + ".gif";
                    //压缩GIF
                    gifHeaderParser.advance();
                    Bitmap bitmap = gifHeaderParser.getNextFrame();
                    Matrix matrix = new Matrix();
                    float ratio = 0;
                    if (greaterThan5M) {
                        ratio = 600f / target;
                    } else {
                        ratio = 1000f / target;
                    }
                    matrix.setScale(ratio, ratio);
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    //保存第一帧为图片 (JPG)
                    BitmapUtils.saveBitmapToGalleryWithName(activity, scaledBitmap, "Lumo", tarName + ".jpg");

                    //逐帧编码为新的GIF，文件名为url的MD5，后缀为.gif
                    BurstLinker encoder = new BurstLinker();
                    // The encoder is sized from the scaled first frame, and every later frame is
                    // scaled with the same matrix so the sizes match. All frames reuse the first
                    // frame's delay.
                    encoder.init(scaledBitmap.getWidth(), scaledBitmap.getHeight(), tarFileName, 3);
                    int delay = gifHeaderParser.getDelay(0);
                    encoder.connect(scaledBitmap, 4, 0, 0, 0, delay);
                    if (bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Frames 1 to frameCount-1 are decoded in order, each after an advance, and
                    // appended to the encoder.
                    for (int i = 1; i < gifHeaderParser.getFrameCount(); i++) {
                        gifHeaderParser.advance();
                        bitmap = Bitmap.createBitmap(gifHeaderParser.getNextFrame(), 0, 0, width, height, matrix, true);
                        encoder.connect(bitmap, 4, 0, 0, 0, delay);
                    }
                    // release finishes the encoding. Any exception here or earlier is swallowed
                    // and gives null, which callers treat as a signal to use the original file.
                    encoder.release();
                    return new File(tarFileName);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void setProgressEnabled(boolean enabled) {
        this.progressEnabled = enabled;
    }
    /**
     * Forwards only after initShareLogin has run; before that the call has no effect.
     */
    public void setDialogVisible(boolean visible){
        if(shareOrLogin!=null) shareOrLogin.setShowDialog(visible);
    }

    /**
     * When non-empty, this URL replaces the project or template thumbnail in shareProjectByUrl,
     * shareTemplateWithPermission and the category-316 link share.
     */
    private String thumbUrl;


    public void setThumbUrl(String thumb) {
        this.thumbUrl=thumb;
    }

    /**
     * Does nothing without an activity; otherwise it opens a chooser with the title as subject and
     * the content as text.
     */
    public void shareTextBySystem(String title,String content) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("image/*");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share_to)));
    }

    /**
     * Uses the thumbUrl parameter, not the field: after permission it is resized and shared to the
     * media as an image. Denial only shows a failure toast.
     */
    public void shareUrlToMedia(SHARE_MEDIA media_type, String title, String thumbUrl) {
        PermissionHelper.getInstance().requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void onDenied(String message) {
                        ToastUtil.showToast("分享失败");
                    }

                    @Override
                    public void onGranted() {
                            String image = ApiUrl.withResize(thumbUrl, -1);
                            shareOrLogin.share(media_type, title, image);
                    }
                }
        );
    }

    /**
     * Shares the project as a link. The project supplies its own share URL for the media, along
     * with its description and title, plus the thumbUrl field when set or the project thumb
     * otherwise. Any exception, including a type outside 0 to 4, goes to the crash reporter and
     * shows nothing to the user.
     */
    public void shareProjectByUrl(final int type, final MyProjectModel project) {
        PermissionHelper.getInstance().requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void onDenied(String message) {
                        ToastUtil.showToast("分享失败");
                    }

                    @Override
                    public void onGranted() {
                        try {
                            if (TextUtils.isEmpty(thumbUrl)) {
                                shareOrLogin.share(shareMedias[type],
                                        project.getShareLinkUrl(shareMedias[type]),
                                        project.getDescription(), project.getTitle(), project.getThumb());
                            } else {
                                shareOrLogin.share(shareMedias[type],
                                        project.getShareLinkUrl(shareMedias[type]),
                                        project.getDescription(), project.getTitle(), thumbUrl);
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new RuntimeException("share lumo error"));
                        }
                    }
                }
        );
    }

    /**
     * Projects with editor version "7" take their images from the local cache through
     * PermissionShareCallback, after another permission request. Other projects use the resized
     * first image: WeChat, moments and QQ download it first and share a local file, while the
     * remaining types pass the URL to the media.
     */
    public void shareProjectImage(final int type, final MyProjectModel project) {
        if ("7".equals(project.getEditorVersion())) {
            PermissionHelper.getInstance().requestPermissions(
                    activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    new PermissionShareCallback(this,project,type)
            );
        } else {
            final String image = ApiUrl.withResize(project.getFirstImage(), -1);
            if (type == TYPE_WECHAT || type == TYPE_WECHAT_CIRCLE || type == TYPE_QQ) {
                downloadAndShare(type, project.getTitle(), image);
            } else {
                shareOrLogin.share(shareMedias[type], project.getTitle(), image);
            }
        }
    }

    /**
     * Dispatches on project type with no permission request. Maka sends the viewer URL as plain
     * text, video sends the project's link for SHARE_MEDIA.MORE, poster sends every cached local
     * image in one multi-send chooser, and other types do nothing. The poster branch needs the
     * "_local_urls" cache entry to exist.
     */
    public void shareProject(String text, MyProjectModel projectModel) {
        if ("maka".equals(projectModel.getType())) {
            shareTextPlain(text, projectModel.getViewerUrl());
        } else if ("poster".equals(projectModel.getType())) {
            String localImages = (String) KeyValueCache.getInstance().get(projectModel.getWorkId() + "_local_urls");
            String[] paths = localImages.split("#");
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String path : paths) {
                path = path.replace("#", "");
                Uri uri = getImageContentUri(activity, new File(path));
                uriList.add(uri);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            for (Uri uri : uriList) {
                activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            shareIntent.setType("image/*");
            activity.startActivity(Intent.createChooser(shareIntent, "分享到："));
        } else if ("video".equals(projectModel.getType())) {
            shareTextPlain(text, projectModel.getShareLinkUrl(SHARE_MEDIA.MORE));
        }
    }

    /**
     * Link share to shareMedias[type] after permission, so type must be 0 to 4.
     */
    public void shareWebLink(final int type, final String shareUrl, final String description,
                             final String title, final String thumbUrl) {
        PermissionHelper.getInstance().requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void onDenied(String message) {
                        ToastUtil.showToast("分享失败");
                    }

                    @Override
                    public void onGranted() {
                        shareOrLogin.share(shareMedias[type], shareUrl, description, title, thumbUrl);
                    }
                }
        );
    }

    /**
     * Template version of shareProject. Maka and video send the viewer URL as text, poster
     * downloads the resized first image and shares it through the system chooser, and other types
     * do nothing.
     */
    public void shareTemplate(String text, TemplateModel model) {
        if ("maka".equals(model.getType())) {
            shareTextPlain(text, model.getViewerUrl());
        } else if ("poster".equals(model.getType())) {
            downloadAndShare(TYPE_SYSTEM, text, ApiUrl.withResize(model.getFirstImg(), -1));
        } else if ("video".equals(model.getType())) {
            shareTextPlain(text, model.getViewerUrl());
        }
    }

    public void shareTextPlain(String text, String content) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, text);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share_to)));
    }


    /**
     * @param shareUrl 分享的URL
     * @param title    标题
     * @param thumb    分享缩略图
     */
    public void shareToMedia(SHARE_MEDIA media_type, String shareUrl, String title, String content, String thumb) {
        PermissionHelper.getInstance().requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void onDenied(String message) {
                        ToastUtil.showToast("分享失败");
                    }

                    @Override
                    public void onGranted() {
                        // The content argument becomes the share's description.
                        shareOrLogin.share(media_type, shareUrl, content, title, thumb);
                    }
                }
        );
    }

    /**
     * After permission, picks the share path from the secondary category id first and the project
     * type second. Category 269 or type maka, and category 271 or type video, share as a link;
     * categories 4, 6, 7 or type poster share as an image; TYPE_APPLETS in any of these three
     * groups uses the mini-program share instead. Category 316 builds a single-page viewer link.
     * Anything else follows getShareType: "img" shares as an image, "video" does nothing, and
     * "url" or an unknown value shares as a link.
     */
    public void shareProjectWithPermission(final int type, final MyProjectModel project) {
        PermissionHelper.getInstance().requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void onDenied(String message) {
                        ToastUtil.showSafely("分享失败！因为没有读写SD卡权限\n" +
                                "请在系统权限设置中找到Lumo开启存储权限");
                    }

                    @Override
                    public void onGranted() {
                        if (project == null) {
                            Logger.w(TAG, "分享时作品数据为空");
                            return;
                        }
                        String categoryId = project.getSecondaryCategoryId();
                        String projectType = project.getType();
                        // Category checks come before type checks, so a category match wins. For
                        // example, category "269" with type "poster" shares as a link, and
                        // category "6" with TYPE_QQ ends in shareProjectImage.
                        if ("269".equals(categoryId) || "maka".equals(projectType)) {
                            if (type == TYPE_APPLETS) {
                                loadAppletsAndShare(project);
                            } else {
                                shareProjectByUrl(type, project);
                            }
                        } else if ("4".equals(categoryId)
                                || "6".equals(categoryId)
                                || "7".equals(categoryId)
                                || "poster".equals(projectType)) {
                            if (type == TYPE_APPLETS) {
                                loadAppletsAndShare(project);
                            } else {
                                shareProjectImage(type, project);
                            }
                        } else if ("271".equals(categoryId) || "video".equals(projectType)) {
                            //Video 走分享URL
                            if (type == TYPE_APPLETS) {
                                loadAppletsAndShare(project);
                            } else {
                                shareProjectByUrl(type, project);
                            }
                        } else if ("316".equals(categoryId)) {

                            StringBuilder shareUrl=new StringBuilder();
                            String prefix="https://{0}.pbeditor.example/";
                            // The login uid fills both the host placeholder (through
                            // MessageFormat) and the first path segment after the fixed path; the
                            // work id is the last segment.
                            shareUrl.append(MessageFormat.format(prefix,UserManager.getInstance().getLoginUid2()));
                            shareUrl.append("viewer/singlepage/");
                            shareUrl.append(UserManager.getInstance().getLoginUid2());
                            shareUrl.append("/");
                            shareUrl.append(project.getWorkId());
                            if (TextUtils.isEmpty(thumbUrl)) {
                                shareWebLink(type,shareUrl.toString(), project.getDescription(), project.getTitle(), project.getThumb());
                            } else {
                                shareWebLink(type,shareUrl.toString(), project.getDescription(), project.getTitle(), thumbUrl);
                            }
                        }
                        else {
                            String shareType = project.getShareType();
                            if ("url".equals(shareType)) {
                                shareProjectByUrl(type, project);
                            } else if ("img".equals(shareType)) {
                                shareProjectImage(type, project);
                            } else if ("video".equals(shareType)) {

                            } else { //默认走URL
                                shareProjectByUrl(type, project);
                            }
                        }
                    }
                }
        );
    }


    /**
     * Template link share after permission: viewer URL, description, title and thumbnail, with the
     * thumbUrl field winning when set. Errors, including a type outside 0 to 4, go only to the
     * crash reporter.
     */
    public void shareTemplateWithPermission(final int type, final TemplateModel template) {

        PermissionHelper.getInstance().requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void onDenied(String message) {
                        ToastUtil.showSafely("分享失败！因为没有读写SD卡权限\n" +
                                "请在系统权限设置中找到Lumo开启存储权限");
                    }

                    @Override
                    public void onGranted() {
                        if (template == null) {
                            Logger.w(TAG, "分享时作品数据为空");
                            return;
                        }
                        template.getType();
                        try {
                            if (TextUtils.isEmpty(thumbUrl)) {
                                shareOrLogin.share(shareMedias[type],
                                        template.getViewerUrl(),
                                        template.getDescription(), template.getTitle(), template.getThumb());
                            } else {
                                shareOrLogin.share(shareMedias[type],
                                        template.getViewerUrl(),
                                        template.getDescription(), template.getTitle(), thumbUrl);
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new RuntimeException("share lumo error"));
                        }
                    }
                }
        );
    }


    @Override
    public void onShareFail(String errorMessage) {
        Logger.d(TAG, "Share Fail");
        if (shareOrLogin != null) {
            shareOrLogin.hideDialog();
        }
        if (shareView != null) {
            shareView.onShareFail(errorMessage);
        }
    }

    @Override
    public void onShareSuccess() {
        Logger.d(TAG, "Share Success");
        if (shareOrLogin != null) {
            shareOrLogin.hideDialog();
        }
        if (shareView != null) {
            shareView.onShareSuccess();
        }
    }

    /**
     * Hides the dialog and drops the view so asynchronous callbacks stop forwarding. It also
     * cancels any mini-program request and disposes the ShareEvent subscription.
     */
    public void release() {
        if (shareOrLogin != null) {
            shareOrLogin.hideDialog();
        }
        shareView = null;
        cancelMission();
        RxUtils.disposeIfActive(shareEventSubscription);
    }

    /**
     * Downloads one image and stores it in the gallery folder, ending with a saved or failed
     * toast; it launches no share. Large GIFs are re-encoded by compressGifToLongImage, and other
     * files are copied with the url's MD5 as name and a .gif or .jpg extension. An empty url shows
     * an error toast instead.
     */
    public void downloadAndShareImage(String title, final String url) {
        if (!TextUtils.isEmpty(url)) {
            shareOrLogin.showDialog(null);

            downloadTask = new DownloadTask<File>(url) {
                @Override
                protected File getLocalFile(String imageUrl, int index) {
                    CacheDirManager cacheManager = CacheDirManager.getInstance();
                    File file = new File(cacheManager.getDir("image"), Md5Utils.md5String(imageUrl));
                    return file;
                }

                @Override
                protected File loadResult(File localFile, int index) {
                    try {
                        // For a GIF the re-encoded file is returned. A null from the compressor,
                        // e.g. for a GIF whose longer side is 1000 pixels or less, falls through
                        // to a plain copy.
                        if (url.toLowerCase().endsWith(".gif")) {
                            File composedFile = compressGifToLongImage(localFile, url);
                            if (composedFile != null) {
                                return composedFile;
                            }
                        }
                        String fileName = Md5Utils.md5String(url);
                        String extend = ".jpg";
                        if (url.toLowerCase().endsWith(".gif")) {
                            extend = ".gif";
                        }
                        return BitmapUtils.copyFileToGallery(activity, localFile, "Lumo", fileName + extend);
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void releaseResources(HashMap<String, ? extends File> result) {
                    // Runs when the download ends. A null or empty result skips both the view
                    // dialog hide and the toast; otherwise the file is looked up under this task's
                    // url.
                    super.releaseResources(result);
                    shareOrLogin.hideDialog();
                    if (result != null && result.size() > 0) {
                        File localFile = result.get(getUrl());
                        if (shareView != null)
                            shareView.hideDialog();
                        if (localFile != null) {
                            ToastUtil.showToast("保存成功");
                        } else {
                            ToastUtil.showToast("保存失败");
                        }
                    }
                }
            };
            // Cancelling the view's dialog stops the download. The listener reads downloadTask
            // when the cancel happens, so it stops whichever task was started last.
            if (shareView != null)
                shareView.showDialog(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (downloadTask != null)
                            downloadTask.cancel(true);
                    }
                });
            downloadTask.start();
        } else {
            Logger.d(TAG, "share image url is empty");
            ToastUtil.showToast(activity.getString(R.string.text_get_share_image_error));
        }

    }

    /**
     * Downloads like downloadAndShareImage, then shares the file. Only a WeChat chat share
     * re-encodes large GIFs. The file then goes to ShareUtil's WeChat call for chat or moments, to
     * a system chooser with a FileProvider URI, or to the QQ SDK; other types only subscribe. A
     * null file shows a failure toast.
     */
    public void downloadAndShare(final int type, final String text, final String url) {
        if (!TextUtils.isEmpty(url)) {
            shareOrLogin.showDialog(null);

            downloadTask = new DownloadTask<File>(url) {
                @Override
                protected File getLocalFile(String imageUrl, int index) {
                    CacheDirManager cacheManager = CacheDirManager.getInstance();
                    File file = new File(cacheManager.getDir("image"), Md5Utils.md5String(imageUrl));
                    return file;
                }

                @Override
                protected File loadResult(File localFile, int index) {
                    try {
                        if (url.toLowerCase().endsWith(".gif") && type == TYPE_WECHAT) {
                            File composedFile = compressGifToLongImage(localFile, url);
                            if (composedFile != null) {
                                //采用SDK分享图片
                                return composedFile;
                            }
                        }
                        String fileName = Md5Utils.md5String(url);
                        String extend = ".jpg";
                        if (url.toLowerCase().endsWith(".gif")) {
                            extend = ".gif";
                        }
                        return BitmapUtils.copyFileToGallery(activity, localFile, "Lumo", fileName + extend);
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void releaseResources(HashMap<String, ? extends File> result) {
                    super.releaseResources(result);
                    shareOrLogin.hideDialog();
                    if (result != null && result.size() > 0) {
                        File localFile = result.get(getUrl());
                        if (shareView != null)
                            shareView.hideDialog();
                        if (localFile != null) {
                            // Subscribing before launching lets a later ShareEvent reach
                            // onShareSuccess or onShareFail.
                            subscribeShareEvent();
                            if (type == TYPE_WECHAT) {
                                Logger.d("DownloadAsyncTask", "share to weChat use sdk result : " + ShareUtil.shareToWXUseSdk(activity, localFile, "", false));
                            } else if (type == TYPE_WECHAT_CIRCLE) {
                                Logger.d("DownloadAsyncTask", "share to friend circle use sdk result : " + ShareUtil.shareToWXUseSdk(activity, localFile, "", true));
                            } else if (type == TYPE_SYSTEM) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, text);
                                // This authority is the package name plus ".fileprovider", while
                                // getImageContentUri uses a fixed authority.
                                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", localFile);
                                activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.text_share_to)), REQUEST_CODE);
                            } else if (type == TYPE_QQ) {
                                Bundle params = new Bundle();
                                params.putString("imageLocalUrl", localFile.getAbsolutePath());
                                params.putInt("req_type", 5);
                                // The outcome arrives through this listener, the same way as in
                                // shareImageFile.
                                tencent.shareToQQ(activity, params, new IUiListener() {
                                    @Override
                                    public void onComplete(Object o) {
                                        FiveStarDialog.showFiveStarDialog((AppCompatActivity) activity);
                                        onShareSuccess();
                                        o.toString();
                                    }

                                    @Override
                                    public void onError(UiError uiError) {
                                        onShareFail(uiError == null ? "" : uiError.errorMessage);
                                    }

                                    @Override
                                    public void onCancel() {
                                        onShareFail("取消分享");
                                    }

                                    @Override
                                    public void onWarning(int param1Int) {

                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast("分享失败");
                        }
                    }
                }
            };
            if (shareView != null)
                shareView.showDialog(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (downloadTask != null)
                            downloadTask.cancel(true);
                    }
                });
            downloadTask.start();
        } else {
            Logger.d(TAG, "share image url is empty");
            ToastUtil.showToast(activity.getString(R.string.text_get_share_image_error));
        }
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void hideShareDialog() {
        if (shareOrLogin != null) shareOrLogin.hideDialog();
    }

    /**
     * Must run before any share call. It creates the ShareOrLogin helper with its own progress
     * display off and routes the helper's results to this presenter. It also creates the QQ SDK
     * instance used by the QQ image paths. Calling it again replaces both.
     */
    public void initShareLogin() {
        ShareOrLogin shareOrLoginTemp = new ShareOrLogin(activity);
        shareOrLoginTemp.setShowProgress(false);
        shareOrLoginTemp.setOnShareListener(this);
        shareOrLogin = shareOrLoginTemp;
        tencent=Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }
}
