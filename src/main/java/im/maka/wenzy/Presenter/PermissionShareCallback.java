/*
 * Runs after storage permission is granted for sharing an image project. It reads a '#'-separated
 * list of local image paths cached under the work id plus "_local_urls". When that key is missing
 * it starts a download, and its ShareDownloadCallback later calls SharePresenter.shareProjectImage
 * again. One path is shared as a single image through the chosen platform. With several paths, the
 * WeChat moments target gets a two-button dialog handled by ShareChoiceListener, and every other
 * type opens the system chooser with all the images.
 */
package im.maka.wenzy.Presenter;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.utils.KeyValueCache;
import com.common.base.utils.ToastUtil;
import com.garlanex.core.utils.permission.PermissionCallback;

import im.maka.wenzy.base.utils.MakaDownloadUtil;
import im.maka.wenzy.fragment.TwoButtonDialogFragment;

import java.io.File;
import java.util.ArrayList;

class PermissionShareCallback extends PermissionCallback{
    final SharePresenter presenter;
    final MyProjectModel project;
    /**
     * One of the SharePresenter TYPE_ constants. The single-image branch also uses it as an index
     * into shareMedias, so a value that reaches that lookup must be 0 to 4.
     */
    final int type;

    PermissionShareCallback(SharePresenter presenter, MyProjectModel project,int type){
        this.presenter=presenter;
        this.project=project;
        this.type=type;
    }

    @Override
    public void onDenied(String message) {
        ToastUtil.showToast("分享失败");
    }

    @Override
    public void onGranted() {
        String localImages = (String) KeyValueCache.getInstance().get(project.getWorkId() + "_local_urls");

        if(localImages==null){
            MakaDownloadUtil.INSTANCE.downloadWithPermission(
                    (AppCompatActivity) presenter.activity, project.getUid(), project.getWorkId(), "png", new ShareDownloadCallback(this));
        }else{
            // split drops trailing empty strings, so "/a.png#" gives one path and "/a.png#/b.png"
            // gives two. The number of URIs built here picks the branch below.
            String[] paths = localImages.split("#");
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String path : paths) {
                path = path.replace("#", "");
                Uri uri = SharePresenter.getImageContentUri(presenter.activity, new File(path));
                uriList.add(uri);
            }
            if(uriList.size()==1){
                if (type == SharePresenter.TYPE_WECHAT || type == SharePresenter.TYPE_WECHAT_CIRCLE || type == SharePresenter.TYPE_QQ) {
                    // With a single path, removing every '#' from the cached string gives that
                    // path back, e.g. "/a.png#" becomes "/a.png".
                    presenter.shareImageFile(type, project.getTitle(), new File(localImages.replace("#","")));
                }else{
                        presenter.shareOrLogin.share(presenter.shareMedias[type], project.getTitle(), localImages.replace("#",""));
                }
            }else if(uriList.size()>1){
                if(type == SharePresenter.TYPE_WECHAT_CIRCLE){
                    final TwoButtonDialogFragment fragment=TwoButtonDialogFragment.newInstance();
                    fragment.setTitleAndContent("朋友圈分享限制","因微信限制，只能直接分享1张图片到朋友圈。建议您可以通过相册直接分享多张图片至朋友圈");
                    fragment.setButtonTexts("直接分享1张","去相册分享");
                    fragment.show(((FragmentActivity)presenter.activity).getSupportFragmentManager(),"weixinDialog");
                    fragment.setListener(new ShareChoiceListener(this, localImages, fragment));
                }else{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                    shareIntent.setType("image/*");
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    presenter.activity.startActivity(Intent.createChooser(shareIntent, "分享到："));
                }
            }
        }

    }
}
