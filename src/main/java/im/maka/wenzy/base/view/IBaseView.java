package im.maka.wenzy.base.view;

import android.content.DialogInterface;

/**
 * Contract for a view that can show a cancellable dialog and hide it.
 */
public interface IBaseView {

    void showDialog(DialogInterface.OnCancelListener listener);

    void hideDialog();
}
