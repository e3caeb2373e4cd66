package com.common.base.router.internal;

/**
 * Router listen callback interface
 *
 *
 */
public interface RouterCallback {

    /**
     * Router found
     * @param options router request
     */
    void onFound(RouterOptions options);

    /**
     * Router interrupted
     * @param options router request
     */
    void onInterrupt(RouterOptions options);

    /**
     * Router not found
     * @param options router request
     */
    void onLost(RouterOptions options);

    /**
     * Router arrival
     * @param options router request
     */
    void onArrival(RouterOptions options);
}
