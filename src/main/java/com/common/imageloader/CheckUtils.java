/*
 * Argument checks that return the checked value so they can be used inline, throwing
 * NullPointerException with the given message on failure.
 */
package com.common.imageloader;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 预校验
 */
final class CheckUtils {

    static <T> T checkNotNull(T reference, @Nullable String message) {
        return Objects.requireNonNull(reference, message);
    }

    static String checkNullOrEmpty(String reference, @Nullable String message) {
        // Whitespace-only input such as "  " also fails, but a passing value is returned
        // untrimmed.
        if (reference == null || reference.isEmpty() || reference.trim().isEmpty()) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
