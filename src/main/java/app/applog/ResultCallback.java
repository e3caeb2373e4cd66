/*
 * Receives one result, possibly on any thread, wrapped in an immutable Payload whose string value
 * may be null.
 */
package app.applog;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback {

    @AnyThread
    void onResult(@NonNull Payload result);

    final class Payload {

        @Nullable
        public final String value;

        public Payload(@Nullable String value) {
            this.value = value;
        }
    }
}
