/*
 * Carries one public boolean result, set by the constructor and writable directly.
 */
package im.maka.wenzy.bean.event;

public class ShareEvent {

    public boolean success;

    public ShareEvent(boolean successs) {
        success = successs;
    }
}
