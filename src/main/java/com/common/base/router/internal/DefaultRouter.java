package com.common.base.router.internal;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.common.base.utils.CheckUtils;

/**
 * Implementation of the arouter library
 * Used to navigate to other pages
 *
 *
 */
public class DefaultRouter implements Router {

    /**
     * Extract the default group.
     *
     * @param path the router path
     * @return default group, or null if it can not be extracted
     */
    private String extractDefaultGroup(String path) {
        // The path must start with '/' or this throws. After that, the text up to the second '/'
        // is the group, so "/vip/vipActivity" gives "vip".
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            throw new HandlerException("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!");
        }

        // A path with no second '/', such as "/vip", or with an empty group, as in "//x", ends in
        // the catch and returns null. The HandlerException thrown below is caught there too.
        try {
            String defaultGroup = path.substring(1, path.indexOf("/", 1));
            if (TextUtils.isEmpty(defaultGroup)) {
                throw new HandlerException("ARouter::Extract the default group failed! There's nothing between 2 '/'!");
            } else {
                return defaultGroup;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Build the nucleus Postcard wrapper
     * @param request router wrapper
     * @return official router object
     */
    private Postcard buildPostcard(RouterOptions request) {
        // A null request gives a null postcard, which navigate passes on unchanged.
        if (request == null) {
            return null;
        }

        Postcard postcard;
        // A URI wins over a path when both are set.
        if (request.getUri() != null) {
            postcard = buildPostcardForUri(request.getUri());
        } else {
            postcard = buildPostcardForPath(request.getPath());
        }

        // Timeout and tag are always copied, so unset values (0 and null) replace whatever the
        // postcard held.
        postcard.setTimeout(request.getTimeout());
        postcard.setTag(request.getTag());

        // Green channel bypasses the interceptors for this navigation only.
        if (request.isGreenChannel()) {
            postcard.greenChannel();
        }

        postcard.withFlags(request.getFlags());
        postcard.withTransition(request.getEnterAnim(), request.getExitAnim());
        postcard.with(request.getExtras());
        postcard.withOptionsCompat(request.getOptionsCompat());

        // A null or empty action is left off the postcard.
        if (!CheckUtils.isEmptyString(request.getAction())) {
            postcard.withAction(request.getAction());
        }

        return postcard;
    }

    /**
     * Convert the postcard into a RouterOptions object
     *
     * @param postcard postcard
     * @return router options
     */
    private RouterOptions toRouterOptions(Postcard postcard) {
        // This is the reverse of buildPostcard. It uses the URI first, then a non-empty path, and
        // otherwise gives options with neither.
        if (postcard == null) {
            return null;
        }

        RouterOptions options;
        if (postcard.getUri() != null) {
            options = RouterOptions.fromUri(postcard.getUri());
        } else if (!CheckUtils.isEmptyString(postcard.getPath())) {
            options = RouterOptions.fromPath(postcard.getPath());
        } else {
            options = new RouterOptions();
        }

        options.withTag(postcard.getTag());
        options.withTimeout(postcard.getTimeout());

        if (postcard.isGreenChannel()) {
            options.enableGreenChannel();
        }

        options.withExtras(postcard.getExtras());

        if (!CheckUtils.isEmptyString(postcard.getAction())) {
            options.withAction(postcard.getAction());
        }

        options.withFlags(postcard.getFlags());
        options.withTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        // Only the options bundle comes back, and the ActivityOptionsCompat object itself is not
        // restored.
        options.withOptionsBundle(postcard.getOptionsBundle());

        return options;
    }

    /**
     * Build router navigation callback
     *
     * @param request request wrapper
     * @param callback callback listener
     * @return arouter navigation implementation
     */
    private NavigationCallback buildCallback(RouterOptions request, RouterCallback callback) {
        // With no callback, ARouter receives null and no bridge is created.
        if (callback == null) {
            return null;
        }

        return new NavigationBridge(request, callback);
    }

    /**
     * Open debug mode
     */
    @Override
    public synchronized void openDebug() {
        // ARouter expects openDebug and openLog before init, and these setup calls share this
        // router's lock.
        ARouter.openDebug();
    }

    /**
     * Initialize the arouter
     * @param application application
     */
    @Override
    public synchronized void init(Application application) {
        ARouter.init(application);
    }

    /**
     * Print stack traces in router logs
     */
    @Override
    public synchronized void printStackTrace() {
        ARouter.printStackTrace();
    }

    /**
     * Open log
     */
    @Override
    public synchronized void openLog() {
        ARouter.openLog();
    }

    /**
     * Destroy the arouter
     */
    @Override
    public synchronized void destroy() {
        ARouter.getInstance().destroy();
    }

    /**
     * Navigate to the corresponding interface
     * @param mContext activity
     * @param request router wrapper
     * @param requestCode  request code
     * @param callback call listener
     */
    @Override
    public Object navigate(Context mContext, RouterOptions request, int requestCode, RouterCallback callback) {
        Postcard postcard = buildPostcard(request);
        // The bridge is built from the original request, so listeners get the RouterOptions they
        // passed, not the postcard.
        return ARouter.getInstance().navigation(mContext, postcard, requestCode, buildCallback(request, callback));
    }


    /**
     * Build postcard by uri
     * @param uri link
     * @return postcard
     */
    protected Postcard buildPostcardForUri(Uri uri) {
        if (null == uri || TextUtils.isEmpty(uri.toString())) {
            throw new HandlerException("ARouter::Parameter invalid!");
        } else {
            // The replace service is looked up on each build and may rewrite the URI before the
            // group is taken from it.
            PathReplaceService pService = ARouter.getInstance().navigation(PathReplaceService.class);
            if (null != pService) {
                uri = pService.forUri(uri);
            }
            // An opaque URI has a null path, which makes extractDefaultGroup throw.
            return new Postcard(uri.getPath(), extractDefaultGroup(uri.getPath()), uri, null);
        }
    }

    /**
     * Build postcard by path
     * @param path path
     * @return postcard
     */
    protected Postcard buildPostcardForPath(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new HandlerException("ARouter::Parameter is invalid!");
        } else {
            PathReplaceService pService = ARouter.getInstance().navigation(PathReplaceService.class);
            if (null != pService) {
                // createPostcard applies forString again, so a path route is replaced twice. The
                // group comes from the first replacement.
                path = pService.forString(path);
            }
            return createPostcard(path, extractDefaultGroup(path));
        }
    }

    /**
     * Build postcard by path and default group
     * @param path path
     * @param group group
     * @return postcard
     */
    protected Postcard createPostcard(String path, String group) {
        // A null group from extractDefaultGroup is rejected here.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(group)) {
            throw new HandlerException("ARouter::Parameter is invalid!");
        } else {
            PathReplaceService pService = ARouter.getInstance().navigation(PathReplaceService.class);
            if (null != pService) {
                path = pService.forString(path);
            }
            return new Postcard(path, group);
        }
    }

    /**
     * Auto-inject objects
     * @param thiz object to be auto-injected
     */
    @Override
    public void inject(Object thiz) {
        ARouter.getInstance().inject(thiz);
    }

    /**
     * App navigation event
     *
     *
     */
    private static class NavigationBridge implements NavigationCallback {
        /**
         * Forwards each ARouter event to the app callback with the stored request.
         */
        private RouterCallback callback;
        private RouterOptions request;

        NavigationBridge(RouterOptions request, RouterCallback callback) {
            this.callback = callback;
            this.request = request;
        }

        @Override
        public void onArrival(Postcard postcard) {
            callback.onArrival(request);
        }

        @Override
        public void onFound(Postcard postcard) {
            callback.onFound(request);
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            callback.onInterrupt(request);
        }

        @Override
        public void onLost(Postcard postcard) {
            callback.onLost(request);
        }
    }
}
