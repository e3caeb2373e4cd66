package com.common.base.log

import androidx.room.Entity
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 文件说明：Log
 **/
@Entity
data class LogPara(
    @SerializedName("action")
    var action: String = "",
    @SerializedName("anonymous_id")
    var anonymousId: String = "",
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("context")
    var context: JsonObject = JsonObject(),
    @SerializedName("create_time")
    var createTime: Long = 0,
    @SerializedName("extra")
    var extra: JsonObject = JsonObject(),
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
    var version: String = "",
    @SerializedName("log_type")
    var log_type: String = "info",
    @SerializedName("module")
    var module: String = "",
    @SerializedName("user_info")
    var userInfo: JsonObject = JsonObject(),
    @SerializedName("channel_id")
    var channelId: String = "0",
    @SerializedName("channel_name")
    var channelName: String = "",
    @SerializedName("phone_model")
    var phoneModel: String = "",
    @SerializedName("device_id")
    var deviceId: String = "",
    @SerializedName("ip_addr")
    var ipAddr: String = "",
    @SerializedName("network_type")
    var networkType: String = ""
)
