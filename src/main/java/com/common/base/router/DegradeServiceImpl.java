/*
 * Registered with ARouter as the degrade service at the annotated path; ARouter calls onLost when
 * a navigation target cannot be found and init when it creates the service.
 */
package com.common.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * Degrade service
 *
 * 路由跳转找不到路径时的降级处理
 *
 */
@Route(path = "/abc/xyz")
public class DegradeServiceImpl implements DegradeService {
    private static final String TAG = "DegradeServiceImpl";

    @Override
    public void onLost(Context context, Postcard postcard) {
        String path = postcard.getPath();
        path.equalsIgnoreCase("vipactivity");
    }

    @Override
    public void init(Context context) {

    }
}
