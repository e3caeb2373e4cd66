// Stand-in for the Tencent X5 (TBS) WebResourceError, read from the platform's error.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {

    public abstract int getErrorCode();

    public abstract CharSequence getDescription();

    /** The platform's error under the X5 type. */
    public static final class Platform extends WebResourceError {
        private final android.webkit.WebResourceError error;

        public Platform(android.webkit.WebResourceError error) {
            this.error = error;
        }

        @Override
        public int getErrorCode() {
            return error.getErrorCode();
        }

        @Override
        public CharSequence getDescription() {
            return error.getDescription();
        }
    }
}
