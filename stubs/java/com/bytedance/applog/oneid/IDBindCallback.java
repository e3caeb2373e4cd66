// Stand-in for the AppLog SDK's id-binding callback.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
    void onFail(int code, String message);
}
