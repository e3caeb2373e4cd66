/*
 * When the project download finishes, onCompleted calls SharePresenter.shareProjectImage again
 * with the same type and project. That call asks for permission again and re-reads the cached
 * paths. onFileReady ignores individual files.
 */
package im.maka.wenzy.Presenter;

import androidx.annotation.NonNull;

import im.maka.wenzy.base.utils.MakaDownloadUtil;

import java.io.File;

class ShareDownloadCallback implements MakaDownloadUtil.DownloadFileListener {
    final PermissionShareCallback permissionCallback;

    ShareDownloadCallback(PermissionShareCallback permissionCallback){
        this.permissionCallback=permissionCallback;
    }
    @Override
    public void onCompleted() {
        permissionCallback.presenter.shareProjectImage(permissionCallback.type, permissionCallback.project);
    }

    @Override
    public void onFileReady(@NonNull File file) {
    }
}
