package com.common.webview;

/**
 * Wrapper class for modeling a resource directory.
 */
public final class R {
    private R() {
        // empty
    }

    /**
     * Wrapper class for modeling a string directory.
     */
    public static final class string {
        public static final int app_name = 2131689506;
        public static final int hello_blank_fragment = 2131689584;

        private string() {
            // empty
        }
    }
}
