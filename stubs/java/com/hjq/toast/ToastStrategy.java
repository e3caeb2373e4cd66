// Stand-in for hjq toast's ToastStrategy: how long a toast stays.
package com.hjq.toast;

import android.widget.Toast;

public class ToastStrategy {

    /** Texts longer than 20 characters stay long, others short. */
    public int getToastDuration(CharSequence text) {
        return text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
