/*
 * Process-wide store of device and app identity values, all empty (buildCode 0) until code assigns
 * them.
 */
package com.common.base

/**
 * 设备信息与应用配置存储
 */
object DeviceInfo {
    var brand: String = ""

    var osVersion: String = ""

    var imei: String = ""

    var buildCode: Int = 0

    var appName: String = ""

    var packageName: String = ""

    var channel: String = ""

    var carrier: String = ""

    var networkType: String = ""

    var serverUrl: String = ""

    var userAgent: String = ""
}
