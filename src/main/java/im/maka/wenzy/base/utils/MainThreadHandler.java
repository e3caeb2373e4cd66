/*
 * Handler bound to the main looper, created once through a holder class on first use.
 * runOnMainThread runs an action immediately when already on the main thread, and otherwise posts
 * it to run there later.
 */
package im.maka.wenzy.base.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {

    private MainThreadHandler(Looper mainLooper) {
        super(mainLooper);
    }

    public static MainThreadHandler getInstance() {
        return MainThreadHandlerHolder.INSTANCE;
    }

    public static void runOnMainThread(Runnable action) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            action.run();
        } else {
            getInstance().post(action);
        }
    }

    private static class MainThreadHandlerHolder {
        private static final MainThreadHandler INSTANCE = new MainThreadHandler(Looper.getMainLooper());
    }
}
