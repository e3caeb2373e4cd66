/*
 * Contract for sharing to third-party platforms through the UMShare API and for signing in through
 * qqLoad, sinaLoad or weixinLoad. Share results go to the listener set by setOnShareListener. Each
 * sign-in call takes its own OnLoadListener, which receives the platform's user-info map.
 */
package im.maka.wenzy.base.share;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sharing to and signing in with third-party platforms (ShareOrLogin), with its progress dialog
 * and the listeners for share and sign-in results.
 */
public interface ShareOrLoginInterface {

    void detach();

    UMShareAPI getShareAPI();

    void hideDialog();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void qqLoad(OnLoadListener onOauthVerifyListener);

    void setOnShareListener(OnShareListener onShareListener);

    void setShowDialog(boolean bIsDialog);

    void share(SHARE_MEDIA media, String url, String text, String title, Object imageObj);

    void shareApplets(String url, String miniProgramPath, String title, String text, String imageObj);

    /**
     * When imageObj is a String, Java picks share(media, url, String imageUrl) over this Object
     * overload, since the more specific type wins.
     */
    void share(SHARE_MEDIA media, String url, Object imageObj);

    void shareVideo(SHARE_MEDIA platform, String url, String title, String thumb, String desc);

    void showDialog(DialogInterface.OnCancelListener cancelListener);

    void sinaLoad(OnLoadListener onOauthVerifyListener);

    void weixinLoad(OnLoadListener onOauthVerifyListener);

    void share(SHARE_MEDIA media, String url, String imageUrl);

    /** Result of a share. */
    interface OnShareListener {
        void onShareSuccess();

        void onShareFail(String errorMessage);
    }

    /** Result of a third-party sign-in: the platform's user info, a cancel or a failure. */
    interface OnLoadListener {
        void onLoadWeixinSuccess(Map<String, String> info);

        void onLoadQQSuccess(Map<String, String> info);

        void onLoadSinaSuccess(Map<String, String> info);

        void onCancel();

        void onLoadFail(String errorMessage);
    }
}
