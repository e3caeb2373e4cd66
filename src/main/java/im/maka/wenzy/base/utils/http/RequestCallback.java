/*
 * Callback for one request's outcomes: a TabEntry result, an error code, failure or cancellation,
 * the last two also with a caller tag.
 */
package im.maka.wenzy.base.utils.http;

import im.maka.wenzy.base.utils.TabEntry;

public interface RequestCallback {
    void onResult(TabEntry result);

    void onErrorCode(int code);

    void onFailure(TabEntry error);

    void onFailureWithTag(Object tag, TabEntry error);

    void onCancel(TabEntry error);

    void onCancelWithTag(Object tag, TabEntry error);
}
