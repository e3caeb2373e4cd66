/*
 * Installs itself as the process-wide default handler for uncaught exceptions, runs registered
 * callbacks once when one occurs, and then passes the exception on to whichever handler was
 * installed before it.
 */
package im.maka.wenzy.base.utils.system;

import java.util.HashSet;
import java.util.Set;

import com.common.core.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * A set, so registering the same callback twice runs it once; iteration order is unspecified.
     */
    private Set<EmptyCallback> exceptionCallbacks = new HashSet<>();
    private String TAG = "MakaUn...onHandler";
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashHandler install() {
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        return crashHandler;
    }


    public void register(EmptyCallback cb) {
        if (cb == null) {
            return;
        }

        exceptionCallbacks.add(cb);
    }

    public void notifyCallbacks() {
        if (exceptionCallbacks == null) {
            return;
        }

        for (EmptyCallback cb: exceptionCallbacks) {
            if (cb == null){
                continue;
            }

            try {
                cb.onDone();
            }catch (Exception e){

            }
        }

        // Clearing after the pass means each registration fires at most once, even if another
        // uncaught exception follows.
        exceptionCallbacks.clear();
    }

    public void unregister(EmptyCallback cb) {
        exceptionCallbacks.remove(cb);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.error(TAG, "uncaughtException", e);
        notifyCallbacks();
        if (previousHandler != null) {
            // Chaining after the callbacks lets the earlier handler still act on the exception.
            previousHandler.uncaughtException(t, e);
        }
    }
}
