/*
 * Turns one operation's outcome into a flat map of text values and hands it to LogManager under
 * the action name.
 */
package com.common.base.utils;

import com.common.base.TeamVipDaoImpl;
import com.common.base.log.LogManager;

import java.util.HashMap;

/**
 * Records the outcome of an operation as an event of the app's log, which LogManager stores and
 * uploads in batches.
 */
public final class SLSUtil {

    private SLSUtil() {
    }

    /**
     * @param action  event name
     * @param success whether the operation succeeded
     * @param code    result or error code
     * @param data    details, usually JSON
     * @param desc    what the operation was
     */
    public static void track(String action, boolean success, int code, String data, String desc) {
        // success and code become text such as "true" and "0"; data and desc go in unchanged, null
        // included.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("success", String.valueOf(success));
        extra.put("code", String.valueOf(code));
        extra.put("data", data);
        extra.put("desc", desc);
        // LogManager is reached through the context from TeamVipDaoImpl, so callers need not pass
        // one.
        LogManager.getInstance(TeamVipDaoImpl.getContext()).saveEvent(action, extra);
    }
}
