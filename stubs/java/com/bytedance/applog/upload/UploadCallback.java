// Stand-in for the AppLog SDK's upload callback.
package com.bytedance.applog.upload;

public interface UploadCallback {
    void onFailure(String message);
}
