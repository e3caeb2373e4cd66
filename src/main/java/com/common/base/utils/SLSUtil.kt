package com.common.base.utils

import com.common.base.TeamVipDaoImpl
import com.common.base.log.LogManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Service log entries, kept in the app's log store (com.common.base.log.LogManager) and sent with
 * its next upload.
 */
object SLSUtil {

    /**
     * Stores an event for [action] whose extra holds the entries of the JSON object [detail] (or
     * [detail] itself under "detail" when it is no object), with [success], [code] and [message].
     */
    @JvmStatic
    fun track(action: String, success: Boolean, code: Int, detail: String, message: String) {
        val extra = HashMap<String, Any>()
        try {
            val json = JSONObject(detail)
            json.keys().forEach { key -> extra[key] = json.opt(key) }
        } catch (e: JSONException) {
            extra["detail"] = detail
        }
        extra["success"] = success
        extra["code"] = code
        extra["message"] = message
        LogManager.getInstance(TeamVipDaoImpl.getContext()).saveEventObject(action, extra)
    }
}
