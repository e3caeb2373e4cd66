/*
 * Wraps one lazily created ProgressDialog that is reused across show calls. A show with a cancel
 * listener is cancelable at once. Without one, the dialog starts non-cancelable, and a main-looper
 * callback makes it cancelable after DEFAULT_TIMEOUT (10,000 ms) if it is still showing, so the
 * user is never stuck behind it.
 */
package com.common.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载中弹窗；不可取消时，超时后变为可取消
 */
public class LoadingDialog {
    public static final int DEFAULT_TIMEOUT = 10 * 1000;
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Runs from the delayed callback, so it changes nothing if the dialog was dismissed in the
     * meantime.
     */
    private void makeCancelable() {
        if (dialog.isShowing()) {
            dialog.setCancelable(true);
        }
    }

    public void dismiss() {
        // Safe before the first show, while dialog is still null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show(DialogInterface.OnCancelListener cancelListener) {
        if (dialog == null) {
            dialog = new ProgressDialog(this.context);
        }

        // A null listener selects the non-cancelable mode with the timed release.
        boolean isCancelable = cancelListener != null;
        dialog.setCancelable(isCancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        if (!isCancelable) {
            new Handler(Looper.getMainLooper()).postDelayed(this::makeCancelable, DEFAULT_TIMEOUT);
        }
    }
}
