/*
 * A single-method interface, so lambdas can implement it.
 */
package im.maka.wenzy.base.utils.system;

/**
 * A callback without arguments, run once when the event it was registered for happens.
 */
public interface EmptyCallback {
    void onDone();
}
