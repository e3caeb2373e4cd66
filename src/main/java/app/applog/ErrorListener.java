/*
 * Reports a failure as a non-null domain string plus an optional throwable.
 */
package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 错误回调
 */
public interface ErrorListener {

    void onError(@NonNull String domain, @Nullable Throwable t);
}
