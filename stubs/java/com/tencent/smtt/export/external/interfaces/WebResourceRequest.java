// Stand-in for the Tencent X5 (TBS) WebResourceRequest, read from the platform's request.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    /** The platform's request under the X5 type. */
    final class Platform implements WebResourceRequest {
        private final android.webkit.WebResourceRequest request;

        public Platform(android.webkit.WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }
    }
}
