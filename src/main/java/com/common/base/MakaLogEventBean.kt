/*
 * Carries the attributes of one logged event as a plain data holder, and being Serializable it can
 * be used wherever Java serialization is needed.
 */
package com.common.base

import java.io.Serializable

/**
 * Every field is a nullable String that defaults to empty, so an instance can be built with only
 * the relevant named arguments; the rest stay empty rather than null.
 */
data class MakaLogEventBean(
    var event_type:String?="",          //事件类型
    var object_type:String?="",         //对象类型
    var object_id:String?="",           //对象id
    var object_order:String?="",           //对象排序
    var parent_type: String?="",
    var parent_id:String?="",
    var toward_type:String?="",
    var toward_val:String?="",
    var searchword:String?="",
    var filter_id:String?="",           //筛选的id
    var floor_tag_type:String?="",
    var share_type:String?="",          //分享类型
    var resource_id:String?="",
    var event_time:String?="",           //发生时间
    var category:String?="",
    var selection:String?="",
    var mode:String?="",
    var works_type:String?="",  //工程的类型
    var work_specs:String?="",  //工程的规格
    var template_id:String?="",
    var url:String?="",
):Serializable
