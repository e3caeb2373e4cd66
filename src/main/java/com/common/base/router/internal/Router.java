package com.common.base.router.internal;

import android.app.Application;
import android.content.Context;

/**
 * Interface that all routers should implement
 *
 *
 */
public interface Router {

    /**
     * Open the debug router
     */
    void openDebug();

    /**
     * Init the router
     * @param application application
     */
    void init(Application application);

    /**
     * Print stack traces in router logs
     */
    void printStackTrace();

    /**
     * Open log
     */
    void openLog();

    /**
     * Destroy the router
     */
    void destroy();

    /**
     * Route to a specific page
     * @param context activity
     * @param request router wrapper
     * @param requestCode request code
     * @param callback listening interface
     */
    Object navigate(Context context, RouterOptions request, int requestCode, RouterCallback callback);

    /**
     * Auto-inject objects
     * @param thiz object to be auto-injected
     */
    void inject(Object thiz);
}
