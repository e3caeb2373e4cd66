/*
 * Argument checks that throw NullPointerException with the given message on failure and otherwise
 * return the value unchanged.
 */
package com.common.track;

import androidx.annotation.Nullable;

import java.util.Objects;

final class Preconditions {

    static <T> T checkNotNull(T reference, @Nullable String msg) {
        Objects.requireNonNull(reference, msg);
        return reference;
    }

    static String checkNotEmpty(String reference, @Nullable String msg) {
        // A string of only spaces, such as "   ", counts as empty through the trim check.
        boolean isEmpty = (reference == null || reference.isEmpty() || reference.trim().isEmpty());
        if (isEmpty) {
            throw new NullPointerException(msg);
        }
        return reference;
    }
}
