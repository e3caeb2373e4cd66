/*
 * Holds one flat record of user, session, device, network and location values as mutable strings,
 * each with a default so an instance can be built empty and filled in field by field. As a
 * Serializable data class, it also gets value equality, copy and toString over all these fields.
 */
package com.common.base

import java.io.Serializable

/**
 * Flags such as is_login, is_first_day and wifi are stored as the string "false" rather than
 * Boolean, while project is the only field with a non-empty fixed default.
 */
data class MakaLogBaseNew(
    var uid: String = "",                   //用户id
    var trace_id: String = "",              // 全局跟踪id（同一链路）
    var sessionid: String = "",             // 会话ID
    var distinct_id: String = "",
    var is_login: String = "false",         // 是否登录
    var is_first_day: String = "false",     // 首日安装
    var platform: String = "",              // 平台
    var app_version: String = "",           // app版本号
    var channel_id: String = "",            // 渠道说明
    var device_id: String = "",             // 客户端唯一标识
    var imei: String = "",                  // IMEI
    var mac: String = "",                   // MAC
    var oaid: String = "",                  // OAID
    var user_agent: String = "",            // UA信息
    var manufacturer: String = "",          // 制造厂商
    var model: String = "",                 // 型号
    var os: String = "",                    // 操作系统
    var os_version: String = "",            // 操作系统版本号
    var network_type: String = "",          // 手机信号类型（4G/5G/WiFi/...）
    var wifi: String = "false",                   // 是否 wi-fi 网络
    var ip: String = "",                    // ip地址
    var city: String = "",                  // 解析IP城市
    var province: String = "",              // 解析IP省份
    var country: String = "",               // 解析IP所在国家
    var logger_version: String = "",
    var project: String = "MAKA_Android",
    var ab_test: String = ""
) : Serializable
