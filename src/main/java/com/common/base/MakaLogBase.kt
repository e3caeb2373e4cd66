/*
 * Holds a flat set of mutable string fields describing the user, session, app, device, network and
 * location that accompany a log record, with most fields defaulting to empty text.
 */
package com.common.base

import java.io.Serializable

/**
 * The flags is_login, is_first_day and wifi are stored as the text "false" rather than Booleans;
 * equals and copy() cover every field, and Serializable allows Java serialization.
 */
data class MakaLogBase(
    var uid: String = "",
    var trace_id: String = "",
    var sessionid: String = "",
    var distinct_id: String = "",
    var is_login: String = "false",
    var is_first_day: String = "false",
    var platform: String = "",
    var app_version: String = "",
    var channel_id: String = "",
    var device_id: String = "",
    var imei: String = "",
    var mac: String = "",
    var oaid: String = "",
    var user_agent: String = "",
    var manufacturer: String = "",
    var model: String = "",
    var os: String = "",
    var os_version: String = "",
    var network_type: String = "",
    var wifi: String = "false",
    var ip: String = "",
    var city: String = "",
    var province: String = "",
    var country: String = "",
) : Serializable
