/*
 * Logs users in through QQ, Sina or WeChat and shares web pages, images, videos and WeChat
 * mini-program cards from one Activity, using the Umeng social SDK and the Tencent QQ SDK. The
 * qqLoad, sinaLoad and weixinLoad methods check that the client app is installed and then call
 * load. For QQ, load runs a Tencent login, then a user-info request, then a background union-id
 * fetch. For the other platforms it runs Umeng OAuth and then a platform-info request, passing a
 * merged field map to the OnLoadListener. The share methods build Umeng media objects through
 * getUMImage and report to the listener set by setOnShareListener, and every flow shares one
 * lazily created ProgressDialog. The host must forward onActivityResult for the Umeng flows and
 * call detach when finished.
 */
package im.maka.wenzy.base.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.base.utils.ToastUtil;
import com.common.base.view.ProgressDialog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import im.maka.wenzy.R;
import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.base.utils.http.HttpUtils;
import im.maka.wenzy.base.utils.IOUtils;
import im.maka.wenzy.base.utils.rx.RxBus;
import im.maka.wenzy.base.utils.rx.RxUtils;
import im.maka.wenzy.bean.event.QQLoginEvent;
import im.maka.wenzy.dialog.FiveStarDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.common.core.Logger;
import io.reactivex.functions.Consumer;

/**
 * 分享或者登录
 */

public class ShareOrLogin implements ShareOrLoginInterface {
    private static final String TAG = "ShareOrLogin";

    /**
     * Host Activity passed to every SDK call; detach sets it to null, and share callbacks cast it
     * to AppCompatActivity to show the rating dialog.
     */
    private Activity mActivity = null;
    private UMShareAPI mShareAPI;
    /**
     * Receives share results only; it may stay null, and every share callback checks it before
     * use.
     */
    private OnShareListener mOnShareListener = null;
    /**
     * Created on the first showDialog call and reused by every later login and share flow.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Read only by the onStart callback of the web-page share; other flows show the dialog
     * whenever mShowProgress allows.
     */
    private boolean mIsShow = true;
    /**
     * Replaced with a new Tencent instance on each QQ load; the listener chain reads this field
     * when login completes.
     */
    private Tencent mTencent = null;
    /** 是否显示进度条 */
    private boolean mShowProgress = true;
    /**
     * Subscription that forwards QQ activity results to the current QQ listener; it is replaced on
     * each QQ load and disposed by detach.
     */
    private Disposable mQQLoginDisposable;

    /**
     * Gets the Umeng UMShareAPI for this Activity up front, so the install checks and OAuth calls
     * can use it without a null check.
     */
    public ShareOrLogin(Activity activity) {
        mActivity = activity;
        mShareAPI = UMShareAPI.get(mActivity);
    }

    /**
     * Clears the stored Umeng authorization for a platform after its profile has been read, so the
     * next load authorizes again. The listener ignores every outcome.
     */
    private void deleteAuth(SHARE_MEDIA share_media) {
        mShareAPI.deleteOauth(mActivity, share_media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
    }

    /**
     * Requests the QQ profile with the token that qqLogin set, copies each top-level profile field
     * into the login response JSON (same-named keys are overwritten), and then hands that object
     * to loadQQUnionId. On error or cancel it only closes the dialog.
     */
    private void getQQUserInfo(final Tencent tencent, final JSONObject data, final OnLoadListener onLoadListener) {
        final UserInfo userInfo = new UserInfo(mActivity, tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                try {
                    if (data != null && jsonObject != null) {
                        // An empty profile object makes names() return null; the exception that
                        // follows is caught below, and the chain still continues.
                        JSONArray names = jsonObject.names();
                        for (int i = 0; i < names.length(); i++) {
                            String key = names.optString(i);
                            data.put(key, jsonObject.opt(key));
                        }
                    }
                } catch (Throwable e) {
                    Logger.e(ShareOrLogin.TAG, "登录获取信息失败", e);
                }

                // Sits outside the try block, so the union-id lookup runs even when copying the
                // profile fields failed.
                loadQQUnionId(tencent, data, onLoadListener);
            }

            @Override
            public void onError(UiError uiError) {
                ShareOrLogin.this.hideDialog();
            }

            @Override
            public void onCancel() {
                ShareOrLogin.this.hideDialog();
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * Converts a thumbnail source into a UMImage. Null gives null, a Bitmap is wrapped directly,
     * and a File or a String both get SCALE compression. Any other type throws
     * IllegalArgumentException, so callers must pass only these types.
     */
    private UMImage getUMImage(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof Bitmap) {
            return new UMImage(mActivity, (Bitmap) obj);
        } else if (obj instanceof String) {
            UMImage image;
            String url = (String) obj;
            if (url.contains("http")) {
                image = new UMImage(mActivity, url);
            } else {
                image = new UMImage(mActivity, new File(url));
            }
            image.compressStyle = UMImage.CompressStyle.SCALE;
            return image;

        } else if (obj instanceof File) {

            UMImage image = new UMImage(mActivity, (File) obj);

            image.compressStyle = UMImage.CompressStyle.SCALE;
            return image;
        }
        throw new IllegalArgumentException("传入的share对象里面的ImageView 只是能是bitmap、网址和本地的图片地址");
    }

    /**
     * Common login path. The result always reaches the caller through callbacks on onLoadListener,
     * never through a return value.
     */
    private void load(final SHARE_MEDIA shareMedia, final OnLoadListener onLoadListener) {
        Objects.requireNonNull(onLoadListener, "OnLoadListener cannot be null");

        // QQ skips Umeng's OAuth and uses the Tencent SDK directly, so everything up to the return
        // below is the QQ-only chain.
        if (shareMedia == SHARE_MEDIA.QQ) {
            // qq登录特殊处理
            showDialog(null);

            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);

            Logger.i(TAG, "登录");
            // One listener serves both the direct login call and the results forwarded from RxBus.
            // On success it passes the token response to qqLogin, which continues the chain.
            IUiListener QQListener = new IUiListener() {

                @Override
                public void onComplete(Object response) {
                    Logger.i(TAG, "QQ成功");

                    qqLogin(response, mTencent, onLoadListener);

                }

                @Override
                public void onError(UiError uiError) {
                    // The error message appears twice in the logged text; only errorMessage
                    // reaches onLoadFail.
                    String s = uiError.errorCode + "\n" + uiError.errorMessage + "\n" + uiError.errorMessage;
                    Logger.i(TAG, s);
                    ToastUtil.showResourceNow(R.string.text_login_fail);
                    hideDialog();

                    onLoadListener.onLoadFail(uiError.errorMessage);

                }

                @Override
                public void onCancel() {
                    Logger.i(TAG, "onCancel");
                    hideDialog();

                    onLoadListener.onCancel();
                }

                @Override
                public void onWarning(int i) {
                    Logger.i(TAG, "错误：" + i);
                }
            };

            // Disposing the previous subscription keeps repeated QQ loads from forwarding one
            // activity result to several stale listeners.
            RxUtils.disposeIfActive(mQQLoginDisposable);
            // QQ login results arrive as QQLoginEvent on RxBus. Tencent.onActivityResultData
            // decodes them and calls QQListener. This subscription has to exist before login
            // starts below.
            mQQLoginDisposable = RxBus.getInstance().subscribe(QQLoginEvent.class, new Consumer<QQLoginEvent>() {
                @Override
                public void accept(QQLoginEvent qqLoginEvent) throws Exception {
                    Tencent.onActivityResultData(qqLoginEvent.getRequestCode(), qqLoginEvent.getResultCode(),
                            qqLoginEvent.getData(), QQListener);

                }
            });

            mTencent.login(mActivity, "all", QQListener);

            // Returns here so the Umeng OAuth path below never runs for QQ.
            return;
        }

        // Reset at the start of every non-QQ load, so the flag only reflects a WeChat
        // authorization that succeeded in this flow.
        mWeixinLoginComplete = false;

        mShareAPI.doOauthVerify(mActivity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.d(TAG, "Do Auth on start");

                showDialog(null);
            }

            @Override
            public void onComplete(final SHARE_MEDIA share, int i, final Map<String, String> data) {
                Logger.d(TAG, "doOauthVerify data=" + (data == null ? null : data.keySet()));
                // The OAuth result counts as success only when data exists and carries no
                // "errcode" key. The platform-info request then merges its fields into this same
                // map.
                if (data != null && data.get("errcode") == null) {
                    // Records a successful WeChat authorization, so a later onComplete without
                    // usable data in the same flow does not report failure through the else
                    // branch.
                    mWeixinLoginComplete = share == SHARE_MEDIA.WEIXIN;

                    // Closes the OAuth dialog; the onStart of the platform-info request shows it
                    // again.
                    hideDialog();
                    mShareAPI.getPlatformInfo(mActivity, share, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Logger.d(TAG, "get platform info on start");
                            showDialog(null);
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            Logger.d(TAG, "get platform info on complete");
                            Logger.d(TAG, "getPlatformInfo=" + (map == null ? null : map.keySet()) + ",data=" + data.keySet());
                            if (map != null) {
                                // Profile fields overwrite OAuth fields that have the same key
                                // before the map reaches the listener.
                                data.putAll(map);
                                // Switches on the platform passed to load, not the one in the
                                // callback.
                                switch (shareMedia) {
                                    case QQ: {
                                        onLoadListener.onLoadQQSuccess(data);
                                        break;
                                    }
                                    case SINA: {
                                        // Takes the Sina user id from "id" and falls back to
                                        // "uid". When both are missing or empty, it shows a toast
                                        // and returns without calling the listener.
                                        String key = map.get("id");
                                        if (key == null) {
                                            key = map.get("uid");
                                        }
                                        if (TextUtils.isEmpty(key)) {
                                            ToastUtil.showResource(R.string.text_login_sina_fail);
                                            return;
                                        }
                                        onLoadListener.onLoadSinaSuccess(data);
                                        break;
                                    }
                                    case WEIXIN: {
                                        // Both this check and the next one treat a response with
                                        // errcode 40029, or any other non-empty errcode, as a
                                        // failed WeChat login.
                                        if ("40029".equals(map.get("errcode"))) {
                                            ToastUtil.showResourceAsync(R.string.maka_weixin_load_fail_try);
                                            onLoadListener.onLoadFail("微信登录失败errcode");
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(map.get("errcode"))) {
                                            ToastUtil.showResourceAsync(R.string.maka_weixin_load_fail_try);
                                            onLoadListener.onLoadFail("微信登录失败errcode");
                                            return;
                                        }

                                        onLoadListener.onLoadWeixinSuccess(data);
                                        break;
                                    }
                                }

                                hideDialog();

                            } else {
                                // A null profile map is reported as a failure, whichever platform
                                // was used.
                                onLoadListener.onLoadFail("微信登录失败");
                                hideDialog();

                            }
                            // Reached after success or after a null map. The early returns in the
                            // switch skip it.
                            deleteAuth(shareMedia);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            Logger.d(TAG, "get platform info on error");
                            ToastUtil.showResourceNow(R.string.text_login_fail);
                            onLoadListener.onLoadFail(throwable == null ? "微信登录失败" : throwable.getMessage());

                            hideDialog();

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            Logger.d(TAG, "get platform info on cancel");

                            hideDialog();
                        }
                    });
                } else {
                    // Reports failure only when the platform is not authorized and no WeChat
                    // authorization has already completed in this flow.
                    if (!mShareAPI.isAuthorize(mActivity, share) && !mWeixinLoginComplete) {
                        onLoadListener.onLoadFail("打开微信失败");
                    }
                }
            }

            // An OAuth error shows a toast and closes the dialog, but does not notify
            // onLoadListener.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.d(TAG, "Do Auth on error");
                ToastUtil.showResourceNow(R.string.text_login_fail);

                hideDialog();

            }

            // Cancelling OAuth is the one Umeng path that calls onLoadListener.onCancel.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Logger.d(TAG, "Do Auth on cancel");
                ToastUtil.showResourceNow(R.string.maka_authorization_cancel);
                onLoadListener.onCancel();

                hideDialog();

            }
        });
    }

    /**
     * Set in the OAuth onComplete and read in its else branch; see load.
     */
    private boolean mWeixinLoginComplete;

    /**
     * Fetches the union id on a new thread because the request blocks. The text comes wrapped as
     * callback( {...} );, and the two replace calls strip the wrapper so that only the JSON object
     * is parsed. The result is posted to the main looper, because onQQLoginSuccess touches the
     * dialog and the listener.
     */
    private void loadQQUnionId(final Tencent tencent, final JSONObject jsonObject, final OnLoadListener onLoadListener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // the response is wrapped as "callback( {...} );"
                    String json = IOUtils.readStream(HttpUtils.openStream(String.format("https://graph.qq.com/oauth2.0/me?access_token=%s&unionid=1", tencent.getAccessToken()), 30))
                            .replace("callback(", "")
                            .replace(");", "");

                    JSONObject jsonObjectUnionId = new JSONObject(json);

                    // optString returns an empty string when the response has no unionid, so the
                    // key is always added.
                    jsonObject.put("unionid", jsonObjectUnionId.optString("unionid"));

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onQQLoginSuccess(jsonObject, onLoadListener);

                        }
                    });
                } catch (Throwable e) {
                    // Any failure in the request, stripping or parsing ends here; the chain stops
                    // and the listener gets no result.
                    Logger.e(TAG, "load qq union id error", e);
                    hideDialog();

                }

            }
        }.start();
    }

    /**
     * After this call mActivity is null, and QQ results are no longer forwarded. The share methods
     * still use mActivity, so they should not be called afterwards.
     */
    @Override
    public void detach() {
        mActivity = null;
        RxUtils.disposeIfActive(mQQLoginDisposable);
    }

    @Override
    public UMShareAPI getShareAPI() {
        return mShareAPI;
    }

    /**
     * Does nothing when the dialog was never created or is already closed, so every callback can
     * call it without checks.
     */
    @Override
    public void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Umeng needs this forwarding to complete Sina and WeChat OAuth and shares; QQ login results
     * reach this class through RxBus instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Flattens the QQ JSON into a string map. Each top-level value goes through optString, so a
     * nested object or array arrives as its JSON text. The dialog is closed before the listener
     * runs.
     */
    protected void onQQLoginSuccess(JSONObject jsonObject, OnLoadListener onLoadListener) {
        Map<String, String> data = new HashMap<>();

        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                data.put(key, value);
            }
        }

        hideDialog();

        onLoadListener.onLoadQQSuccess(data);
    }

    /**
     * When the QQ client is missing, it shows a toast and returns without calling the listener.
     */
    @Override
    public void qqLoad(OnLoadListener onOauthVerifyListener) {
        if (!mShareAPI.isInstall(mActivity, SHARE_MEDIA.QQ)) {
            ToastUtil.showResource(R.string.text_no_install_qq);
            return;
        }
        load(SHARE_MEDIA.QQ, onOauthVerifyListener);

    }

    /**
     * Puts the token and openid on the Tencent instance only when all three fields are non-empty.
     * Otherwise it still requests the profile with whatever token the instance already has.
     */
    protected void qqLogin(Object response, Tencent tencent, OnLoadListener onLoadListener) {
        JSONObject jsonObject = (JSONObject) response;
        String access_token = jsonObject.optString("access_token");
        String expires_in = jsonObject.optString("expires_in");
        String openid = jsonObject.optString("openid");
        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
            tencent.setAccessToken(access_token, expires_in);
            tencent.setOpenId(openid);
        }

        getQQUserInfo(tencent, jsonObject, onLoadListener);
    }

    @Override
    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    /**
     * Affects only the web-page share; see mIsShow.
     */
    @Override
    public void setShowDialog(boolean bIsDialog) {
        mIsShow = bIsDialog;
    }

    /**
     * When false, showDialog never displays the dialog, in any flow.
     */
    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
    }

    /**
     * Shares a web page card with a thumbnail. A string image is rewritten first: "http…" and "/…"
     * go through withResizeAndCrop at 200 by 200, "user…" goes through withResize with 0, and any
     * other string is replaced with a fixed icon URL. Bitmap and File images pass through
     * unchanged.
     */
    @Override
    public void share(final SHARE_MEDIA media, String url, String text, String title, Object imageObj) {
        if (imageObj instanceof String) {
            String imgUrl = (String) imageObj;

            if (imgUrl.startsWith("http")) {
                imgUrl = ApiUrl.withResizeAndCrop(imgUrl, 200, 200);
            } else if (imgUrl.startsWith("/")) {
                imgUrl = ApiUrl.withResizeAndCrop(imgUrl, 200, 200);
            } else if (imgUrl.startsWith("user")) {
                imgUrl = ApiUrl.withResize(imgUrl, 0);
            } else {
                imgUrl = "https://img1.cdn.example/assets/usual/icon_statistics/app_icon.jpg";
            }
            imageObj = imgUrl;
        }

        String newUrl;

        if (url.contains("?")) {
            newUrl = url.concat("&time=" + System.currentTimeMillis());
        } else {
            newUrl = url.concat("?time=" + System.currentTimeMillis());
        }

        UMWeb web = new UMWeb(newUrl);

        web.setTitle(title);

        web.setThumb(getUMImage(imageObj));

        web.setDescription(text);

        new ShareAction(mActivity)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share on start");
                        if (mIsShow)
                            showDialog(null);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share on complete");

                        // Checks for null because detach may have run before the callback arrives.
                        // Any exception, including a failed cast when the host is not an
                        // AppCompatActivity, is ignored so that the success listener still runs.
                        if (mActivity != null) {
                            try {
                                FiveStarDialog.showFiveStarDialog((AppCompatActivity) mActivity);
                            } catch (Exception ignored) {
                            }
                        }

                        if (mOnShareListener != null) {
                            mOnShareListener.onShareSuccess();
                        }

                        hideDialog();

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.d(TAG, "share on error");
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareFail(throwable == null ? "" : throwable.getMessage());
                        }
                        hideDialog();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share on cancel");
                        hideDialog();

                    }
                })
                .share();

        // Closes whatever dialog is open when share() returns; the callbacks above still close
        // their own dialog.
        hideDialog();
    }

    /**
     * Shares a WeChat mini-program card. The platform is fixed to SHARE_MEDIA.WEIXIN, and imageObj
     * goes through getUMImage, so a string containing "http" is treated as a URL and any other
     * string as a local file.
     */
    @Override
    public void shareApplets(String url, String miniProgramPath, String title, String text, String imageObj) {
        UMMin umMin = new UMMin(url);
        umMin.setTitle(title);
        umMin.setDescription(text);
        umMin.setThumb(getUMImage(imageObj));
        umMin.setPath(miniProgramPath);

        // Identifies the target mini program; miniProgramPath selects the page inside it.
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");

        new ShareAction(mActivity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share on start");
                        showDialog(null);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        FiveStarDialog.showFiveStarDialog((AppCompatActivity) mActivity);

                        if (mOnShareListener != null) {
                            mOnShareListener.onShareSuccess();
                        }

                        hideDialog();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.d(TAG, "share fail");
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareFail(throwable == null ? "share fail" : throwable.getMessage());
                        }
                        hideDialog();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share cancel");
                        hideDialog();

                    }
                })
                .share();
    }

    /**
     * Shares the image alone. getUMImage accepts a Bitmap, File or String here, and any other type
     * throws before the share starts.
     */
    @Override
    public void share(final SHARE_MEDIA media, String url, Object imageObj) {
        new ShareAction(mActivity)
                .withMedia(getUMImage(imageObj))
                .setPlatform(media)//传入平台
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share on start");
                        showDialog(null);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        FiveStarDialog.showFiveStarDialog((AppCompatActivity) mActivity);

                        if (mOnShareListener != null) {
                            mOnShareListener.onShareSuccess();
                        }

                        hideDialog();

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.d(TAG, "share fail");
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareFail(throwable == null ? "share fail" : throwable.getMessage());
                        }
                        hideDialog();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share cancel");
                        hideDialog();

                    }
                })
                .share();
    }

    /**
     * 普通图片分享
     *
     * @param media
     * @param url
     * @param imageUrl
     */
    public void shareNormalPic(final SHARE_MEDIA media, String url, String imageUrl) {
        // Same callback handling as the image share above, but only a string image is accepted.
        new ShareAction(mActivity)
                .withMedia(getUMImage(imageUrl))
                .setPlatform(media)//传入平台
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share on start");
                        showDialog(null);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        FiveStarDialog.showFiveStarDialog((AppCompatActivity) mActivity);
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareSuccess();
                        }
                        hideDialog();

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.d(TAG, "share fail");
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareFail(throwable == null ? "share fail" : throwable.getMessage());
                        }
                        hideDialog();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d(TAG, "share cancel");
                        hideDialog();

                    }
                })
                .share();
    }

    /**
     * Shares a video link as a card. The thumbnail string is converted by getUMImage, so a null
     * thumb gives a card with no thumbnail.
     */
    @Override
    public void shareVideo(final SHARE_MEDIA platform, String url, String title, String thumb, String desc) {
        Logger.v("ShareOrLogin", "shareVideo: plat=" + platform + ", url=" + url + ", title=" + title + ", thumb=" + thumb + ", desc=" + desc);

        UMVideo video = new UMVideo(url);
        video.setTitle(title);
        //视频的缩略图
        video.setThumb(getUMImage(thumb));
        //视频的描述
        video.setDescription(desc);

        new ShareAction(mActivity)
                .withMedia(video)
                .setPlatform(platform)//传入平台
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.v("ShareOrLogin", "share video on start");
                        showDialog(null);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.v("ShareOrLogin", "shareVideo=>onResult:" + share_media);
                        FiveStarDialog.showFiveStarDialog((AppCompatActivity) mActivity);
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareSuccess();
                        }
                        hideDialog();

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.v("ShareOrLogin", "shareVideo fail");
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareFail(throwable == null ? "share fail" : throwable.getMessage());
                        }
                        hideDialog();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.v("ShareOrLogin", "shareVideo cancel");
                        hideDialog();

                    }
                })
                .share();
    }

    /**
     * Creates the dialog on first use. Each call replaces the cancel listener, and passing null,
     * as every caller here does, removes any earlier one. The dialog is shown only when it is not
     * already showing and mShowProgress is true.
     */
    @Override
    public void showDialog(DialogInterface.OnCancelListener cancelListener) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(cancelListener);
        if (!mProgressDialog.isShowing() && mShowProgress) {
            mProgressDialog.show();
        }
    }

    /**
     * When the Sina client is missing, it shows a toast and returns without calling the listener.
     */
    @Override
    public void sinaLoad(OnLoadListener onOauthVerifyListener) {
        if (!mShareAPI.isInstall(mActivity, SHARE_MEDIA.SINA)) {
            ToastUtil.showResource(R.string.text_no_install_sina);
            return;
        }
        load(SHARE_MEDIA.SINA, onOauthVerifyListener);
    }

    /**
     * When the WeChat client is missing, it shows a toast and returns without calling the
     * listener.
     */
    @Override
    public void weixinLoad(OnLoadListener onOauthVerifyListener) {
        if (!mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showResource(R.string.text_no_install_we_chat);
            return;
        }
        load(SHARE_MEDIA.WEIXIN, onOauthVerifyListener);
    }

    /**
     * Routes by file extension, comparing in lower case so ".GIF" also matches. A GIF is first
     * decoded to a Bitmap and shared as a static image, and anything else goes to shareNormalPic.
     * imageUrl must not be null.
     */
    @Override
    public void share(final SHARE_MEDIA media, String url, String imageUrl) {
        String tempUrl = imageUrl.toLowerCase();

        if (tempUrl.endsWith(".gif")) {
            // Glide loads with the application context, so the decode is not cancelled by the
            // Activity's lifecycle. mActivity is read only when the bitmap is ready.
            Glide.with(MakaApplicationLike.getAppContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    new ShareAction(mActivity)
                            .withMedia(getUMImage(resource))
                            .setPlatform(media)//传入平台
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    Logger.d(TAG, "share on start");
                                    showDialog(null);
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                    FiveStarDialog.showFiveStarDialog((AppCompatActivity) mActivity);
                                    if (mOnShareListener != null) {
                                        mOnShareListener.onShareSuccess();
                                    }
                                    hideDialog();

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Logger.d(TAG, "share fail");
                                    if (mOnShareListener != null) {
                                        mOnShareListener.onShareFail(throwable == null ? "share fail" : throwable.getMessage());
                                    }
                                    hideDialog();

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Logger.d(TAG, "share cancel");
                                    hideDialog();

                                }
                            })
                            .share();
                }

                // Nothing here holds on to the bitmap after the share is handed to Umeng, so there
                // is nothing to release.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });


        } else {
            shareNormalPic(media, url, imageUrl);
        }

    }
}
