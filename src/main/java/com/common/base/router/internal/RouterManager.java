package com.common.base.router.internal;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.common.base.utils.CheckUtils;

/**
 * The router adapter wrapper
 *
 * Using the adapter pattern
 *
 *
 */
public class RouterManager {

    /**
     * Singleton
     */
    private volatile static RouterManager instance;

    /**
     * The router implementation
     */
    private Router router;

    /**
     * Constructor
     */
    private RouterManager() {
    }

    /**
     * Fetch singleton
     * @return singleton
     */
    public static RouterManager getInstance() {
        // Double-checked locking, where volatile makes the second check see a fully built
        // instance.
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }

        return instance;
    }

    /**
     * Set a custom routing implementation
     * @param router custom router
     */
    public static void setRouter(@NonNull Router router) {
        // setRouter must run before any other static call here, because they all go through
        // getRouter.
        getInstance().router = CheckUtils.checkNotNull(router, "router can not be null.");
    }

    /**
     * Get the router instance
     * @return custom implementation
     */
    Router getRouter() {
        // This is package-private, so outside code reaches the router only through these static
        // calls and RouterOptions.navigate.
        return CheckUtils.checkNotNull(router, "router can not be null.");
    }

    /**
     * Initialize the nucleus router
     * @param application application instance
     */
    public static void initRouter(Application application) {
        getInstance().getRouter().init(application);
    }

    /**
     * Open the debug nucleus router
     */
    public static void openDebug() {
        getInstance().getRouter().openDebug();
    }

    /**
     * Open nucleus router logs
     */
    public static void openLog() {
        getInstance().getRouter().openLog();
    }

    /**
     * Print stack traces in router logs
     */
    public static void printStackTrace() {
        getInstance().getRouter().printStackTrace();
    }

    /**
     * Destroy the nucleus router
     */
    public static void destroyRouter() {
        getInstance().getRouter().destroy();
    }

    /**
     * Auto-inject objects
     * @param thiz object to be auto-injected
     */
    public static void injectRouter(Object thiz) {
        getInstance().getRouter().inject(thiz);
    }

    /**
     * Build router options for the provided URI. This is a convenience method.
     *
     * @param uri URI object
     * @return router options wrapper
     */
    public RouterOptions buildOptions(@NonNull Uri uri) {
        // These options carry only the URI, and DefaultRouter builds from the URI and ignores any
        // path.
        return RouterOptions.fromUri(CheckUtils.checkNotNull(uri, "url can not be null."));
    }

    /**
     * Build router options for the provided path
     *
     * @param path provided path
     * @return router options wrapper
     */
    public RouterOptions buildOptionsForPath(@NonNull String path) {
        // The path must start with '/' and contain a second '/', or navigation fails when the
        // postcard is built.
        return RouterOptions.fromPath(CheckUtils.checkNotEmpty(path, "path can not be empty."));
    }
}
