/*
 * Reacts to the two-button dialog shown when several images are bound for WeChat moments. Id 0
 * shares only the first cached path through shareImageFile and closes the dialog, id 1 just closes
 * it, and any other id leaves the dialog open.
 */
package im.maka.wenzy.Presenter;

import im.maka.wenzy.fragment.TwoButtonDialogFragment;

import java.io.File;

class ShareChoiceListener implements TwoButtonDialogFragment.ButtonListener {
    final PermissionShareCallback permissionCallback;
    final String localImages;
    final TwoButtonDialogFragment dialog;

    ShareChoiceListener(PermissionShareCallback permissionCallback, String localImages, TwoButtonDialogFragment dialog){
        this.permissionCallback=permissionCallback;
        this.localImages=localImages;
        this.dialog=dialog;
    }
    @Override
    public void onResult(int id) {
        if(id==0){
            permissionCallback.presenter.shareImageFile(permissionCallback.type, permissionCallback.project.getTitle(), new File(localImages.split("#")[0]));
            dialog.dismiss();
        }else if(id==1){
            dialog.dismiss();
        }
    }
}
