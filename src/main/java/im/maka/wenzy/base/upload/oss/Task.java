/*
 * Handle for a started operation that lets callers cancel it and check whether it was cancelled or
 * has finished.
 */
package im.maka.wenzy.base.upload.oss;

public interface Task {
    void cancel();

    boolean isCancelled();

    boolean isFinish();
}
