/*
 * Defines one log record that Room stores as a table row and Gson converts to JSON under
 * snake_case keys such as anonymous_id.
 */
package com.common.base.log

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Every constructor field has a default, so Room and Gson can build an instance with no arguments.
 */
@Entity
data class MlsLog(
    @SerializedName("action")
    var action: String = "",
    @SerializedName("anonymous_id")
    var anonymousId: String = "",
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("context")
    var context: String = "",
    @SerializedName("create_time")
    var createTime: Long = 0,
    @SerializedName("extra")
    var extra: String = "",
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("platform")
    var platform: String = "",
    @SerializedName("service")
    var service: String = "",
    @SerializedName("session_id")
    var sessionId: String = "",
    @SerializedName("trace_id")
    var traceId: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("version")
    var version: String = ""
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; null lets Room assign an id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId: Int? = null
}
