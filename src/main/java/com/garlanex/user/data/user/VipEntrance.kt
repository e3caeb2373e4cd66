package com.garlanex.user.data.user

import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 会员入口实体
 *
 * @param level 当前 VIP 级别, 请参考 [LEVEL_NO_VIP] [LEVEL_OTHERS] [LEVEL_SENIOR] [LEVEL_TEAM_SENIOR] [LEVEL_SUPER] [LEVEL_TEAM_SUPER] [LEVEL_BUSI]
 * @param alias 当前 VIP 别名, 请参考 [VIP_NO] [VIP_POSTER] [VIP_VIDEO] [VIP_BUSI] [VIP_MERCHANT] [VIP_BUSINESS]
 * @param name VIP 名称
 * @param desc VIP 标语
 * @param linkName VIP 链接文案
 * @param linkType VIP 链接类型, 请参考 [VIP_BUY] [VIP_DETAIL]
 * @param linkViewType VIP 链接视图类型, 请参考 [LINK_IMAGE] [LINK_TEXT]
 * @param itemBg VIP 卡片背景, 请使用 [DrawableRes]
 * @param nameTextColor VIP 名称颜色, 请使用 [ColorInt]
 * @param descTextColor VIP 标语颜色, 请使用 [ColorInt]
 * @param linkTextColor VIP 链接文本颜色, 请使用 [ColorInt]
 * @param linkDrawable VIP 链接背景
 * @param linkBg VIP 链接背景, 请使用 [DrawableRes] [StateListDrawable]
 */
data class VipEntrance(
    @get:JvmName("getLevel")
    val level: Int,
    @get:JvmName("getAlias")
    val alias: String,
    @get:JvmName("getName")
    val name: String,
    @get:JvmName("getDesc")
    val desc: Spanned,
    @get:JvmName("getLinkName")
    val linkName: String,
    @get:JvmName("getLinkType")
    val linkType: String,
    @get:JvmName("getLinkViewType")
    val linkViewType: String,
    @field:DrawableRes
    val itemBg: Int,
    @field:ColorInt
    val nameTextColor: Int,
    @field:ColorInt
    val descTextColor: Int,
    @field:ColorInt
    val linkTextColor: Int,
    @field:DrawableRes
    val linkDrawable: Int,
    @field:DrawableRes
    val linkBg: Int
)
