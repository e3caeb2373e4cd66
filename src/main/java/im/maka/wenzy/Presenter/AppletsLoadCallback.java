/*
 * Handles the reply to the mini-program path request that SharePresenter.loadAppletsAndShare
 * starts. On success it picks a thumbnail URL from the project, resizes it and starts an image
 * load, and its AppletsImageListener finishes the share. On error it closes the presenter's
 * progress dialog and shows a failure toast. Both paths do nothing once the presenter's view has
 * been released.
 */
package im.maka.wenzy.Presenter;

import android.app.Activity;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.utils.ToastUtil;

import im.maka.wenzy.R;
import im.maka.wenzy.base.common.imageloader.ImageLoader;
import im.maka.wenzy.base.common.imageloader.ImageLoaderManager;
import im.maka.wenzy.base.common.mission.BaseDataMission;
import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.bean.model.AppletsPathModel;

class AppletsLoadCallback implements BaseDataMission.Callback<AppletsPathModel> {
    final SharePresenter presenter;
    final MyProjectModel project;

    AppletsLoadCallback(SharePresenter presenter, MyProjectModel project) {
        this.presenter = presenter;
        this.project = project;
    }

    @Override
    public void onLoadSuccess(AppletsPathModel result) {
        if (presenter.shareView == null)
            return;
        if (result == null) {
            ToastUtil.showToast(presenter.activity.getString(R.string.text_get_data_fail));
            return;
        }
        // Poster projects use their first image as the thumbnail; every other type, including a
        // null type, uses the project thumb.
        String type = project.getType();
        String url;
        if ("poster".equals(type)) {
            url = project.getFirstImage();
        } else {
            url = project.getThumb();
        }
        url = ApiUrl.withResize(url, 0);
        ImageLoader.Params params = new ImageLoader.Params();
        params.url = url;
        ImageLoaderManager.getImageLoader((Activity) presenter.activity).loadImage(params, new AppletsImageListener(this, url, result));
    }

    @Override
    public void onLoadError(int code, String msg) {
        if (presenter.shareView == null)
            return;
        if (presenter.progressDialog != null && presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
        ToastUtil.showToast(presenter.activity.getString(R.string.text_get_data_fail));
    }
}
