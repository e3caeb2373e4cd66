/*
 * Keeps the Java facade class name VipEntranceKt for these top-level declarations. It defines the
 * alias, link and level constants that VipEntrance fields hold, plus factories that build one
 * entrance per membership tier. Each factory fixes the name, link text, level, colours and
 * resource ids, and wraps the caller's description as a Spanned. Only the no-VIP factories read a
 * string resource, through AppNetworkHelper's application context, and parse it as HTML. Colours
 * come from Color.parseColor. In an eight-digit value such as #CC764114, CC is the alpha (204 of
 * 255, about 80%), so the description is a translucent shade of the name colour.
 */
@file:JvmName("VipEntranceKt")

package com.garlanex.user.data.user

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableString
import com.garlanex.core.AppNetworkHelper
import com.garlanex.user.R

/**
 * Values stored in VipEntrance.alias. VIP_BUY and VIP_DETAIL sit in this list but are linkType
 * values.
 */
const val VIP_NO = ""
const val VIP_POSTER = "poster"
const val VIP_VIDEO = "video"
const val VIP_BUY = "buy"
const val VIP_DETAIL = "detail"
const val VIP_BUSI = "busi"
const val VIP_MERCHANT = "merchant"
const val VIP_BUSINESS = "business"
const val VIP_H5 = "maka"
const val VIP_PERSON = "person"
const val VIP_SENIOR = "senior"
const val VIP_SUPER = "super"
const val VIP_TEAM_SENIOR = "multi_senior"
const val VIP_TEAM_SUPER = "multi_super"

/**
 * Values for linkViewType. In these factories, LINK_IMAGE entries pass an empty linkName and reuse
 * one mipmap for both link resources. LINK_TEXT entries give text such as 查看详情 and pair a mipmap
 * drawable with an R.drawable background.
 */
const val LINK_IMAGE = "image"
const val LINK_TEXT = "text"

/**
 * Values for VipEntrance.level. Levels are shared across aliases: createPerson uses LEVEL_SENIOR
 * and createBusiness uses LEVEL_TEAM_SUPER, so a level alone does not identify the alias.
 */
const val LEVEL_NO_VIP = 0
const val LEVEL_OTHERS = 1
const val LEVEL_SENIOR = 2
const val LEVEL_TEAM_SENIOR = 3
const val LEVEL_SUPER = 4
const val LEVEL_TEAM_SUPER = 5
const val LEVEL_BUSI = 17

/**
 * 获取无VIP入口实体对象
 *
 * @param newVip 为 true 时使用新版样式
 */
fun createNoVip(trial: Boolean, newVip: Boolean): VipEntrance {
    // newVip picks the visual style, and trial is forwarded unchanged.
    return if (newVip) createNoVipNew(trial)
    else createNoVipOld(trial)
}

/**
 * Old style: brown text on vip_others_bg under the name 高级VIP特权.
 */
fun createNoVipOld(trial: Boolean): VipEntrance {
    val vipDescStr = AppNetworkHelper.getApplicationContext().resources.getString(R.string.vip_desc_no_vip_trial)
    // API 24 (N) and later use fromHtml with FROM_HTML_MODE_LEGACY. Older releases fall back to
    // the deprecated one-argument overload, with its warning suppressed.
    val vipDescSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(vipDescStr, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(vipDescStr)
    }
    return VipEntrance(
        LEVEL_NO_VIP,
        VIP_NO,
        "高级VIP特权",
        vipDescSpanned,
        "",
        VIP_BUY,
        LINK_IMAGE,
        R.mipmap.vip_others_bg,
        Color.parseColor("#764114"),
        Color.parseColor("#CC764114"),
        Color.parseColor("#26243F"),
        R.mipmap.vip_no_link_bg_buy,
        R.mipmap.vip_no_link_bg_buy
    )
}

/**
 * Same description and link as the old style, but with the vip_super_bg background, the gold
 * #FAC67B colour scheme and the name 商家版会员特权.
 */
fun createNoVipNew(trial: Boolean): VipEntrance {
    val vipDescStr = AppNetworkHelper.getApplicationContext().resources.getString(R.string.vip_desc_no_vip_trial)
    val vipDescSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(vipDescStr, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(vipDescStr)
    }
    return VipEntrance(
        LEVEL_NO_VIP,
        VIP_NO,
        "商家版会员特权",
        vipDescSpanned,
        "",
        VIP_BUY,
        LINK_IMAGE,
        R.mipmap.vip_super_bg,
        Color.parseColor("#FAC67B"),
        Color.parseColor("#CCFAC67B"),
        Color.parseColor("#26243F"),
        R.mipmap.vip_no_link_bg_buy,
        R.mipmap.vip_no_link_bg_buy
    )
}

/**
 * 设置其它VIP入口实体对象
 *
 */
@Suppress("unused")
fun createOthers(name: String, alias: String, desc: String): VipEntrance = VipEntrance(
    LEVEL_OTHERS,
    alias,
    name,
    SpannableString(desc),
    "",
    VIP_BUY, LINK_IMAGE,
    R.mipmap.vip_others_bg,
    Color.parseColor("#764114"),
    Color.parseColor("#CC764114"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_others_link_bg,
    R.mipmap.vip_others_link_bg
)

/**
 * 设置个人版VIP入口实体对象
 *
 */
fun createPerson(desc: String): VipEntrance = VipEntrance(
    LEVEL_SENIOR,
    VIP_PERSON,
    "我的个人版会员",
    SpannableString(desc),
    "查看详情",
    VIP_DETAIL, LINK_TEXT,
    R.mipmap.vip_others_bg,
    Color.parseColor("#764114"),
    Color.parseColor("#CC764114"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_team_super_link_drawable,
    R.drawable.vip_team_super_link_bg
)

/**
 * 设置高级版VIP入口实体对象
 *
 */
fun createSenior(desc: String): VipEntrance = VipEntrance(
    LEVEL_SENIOR,
    VIP_SENIOR,
    "我的高级会员",
    SpannableString(desc),
    "",
    VIP_DETAIL, LINK_IMAGE,
    R.mipmap.vip_others_bg,
    Color.parseColor("#764114"),
    Color.parseColor("#CC764114"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_others_link_bg,
    R.mipmap.vip_others_link_bg
)

/**
 * 设置团队高级版VIP入口实体对象
 *
 */
fun createTeamSenior(desc: String): VipEntrance = VipEntrance(
    LEVEL_TEAM_SENIOR,
    VIP_TEAM_SENIOR,
    "我的企业高级版会员",
    SpannableString(desc),
    "查看详情",
    VIP_DETAIL, LINK_TEXT,
    R.mipmap.vip_team_senior_bg,
    Color.parseColor("#5B4C3F"),
    Color.parseColor("#5B4C3F"),
    Color.parseColor("#FCE9CF"),
    R.mipmap.vip_team_senior_link_drawable,
    R.drawable.vip_team_senior_link_bg
)

/**
 * 设置团队无VIP入口实体对象
 *
 */
fun createTeamNoVip(): VipEntrance = VipEntrance(
    LEVEL_NO_VIP,
    VIP_TEAM_SUPER,
    "企业旗舰版会员",
    SpannableString("企业级团队协作及高级营销管理工具"),
    "立即升级",
    VIP_BUY, LINK_TEXT,
    R.mipmap.vip_team_super_bg,
    Color.parseColor("#F4D9B3"),
    Color.parseColor("#F4D9B3"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_team_super_link_drawable,
    R.drawable.vip_team_super_link_bg
)

/**
 * 设置团队VIP入口实体对象
 *
 */
fun createTeamSuper(desc: String): VipEntrance = VipEntrance(
    LEVEL_TEAM_SUPER,
    VIP_TEAM_SUPER,
    "我的企业旗舰版会员",
    SpannableString(desc),
    "查看详情",
    VIP_DETAIL, LINK_TEXT,
    R.mipmap.vip_team_super_bg,
    Color.parseColor("#F4D9B3"),
    Color.parseColor("#F4D9B3"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_team_super_link_drawable,
    R.drawable.vip_team_super_link_bg
)

/**
 * 设置超级版VIP入口实体对象
 *
 */
fun createSuper(desc: String): VipEntrance = VipEntrance(
    LEVEL_SUPER,
    VIP_SUPER,
    "我的超级会员",
    SpannableString(desc),
    "",
    VIP_DETAIL, LINK_IMAGE,
    R.mipmap.vip_super_bg,
    Color.parseColor("#FAC67B"),
    Color.parseColor("#CCFAC67B"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_others_link_bg,
    R.mipmap.vip_others_link_bg
)

/**
 * Uses the gold scheme of createSuper with a text link, at LEVEL_BUSI (17), which stands apart
 * from the 0 to 5 range.
 */
fun createBusi(desc: String): VipEntrance = VipEntrance(
    LEVEL_BUSI,
    VIP_BUSI,
    "我的商户版会员",
    SpannableString(desc),
    "查看详情",
    VIP_DETAIL, LINK_TEXT,
    R.mipmap.vip_super_bg,
    Color.parseColor("#FAC67B"),
    Color.parseColor("#CCFAC67B"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_team_super_link_drawable,
    R.drawable.vip_team_super_link_bg
)

/**
 * 设置商家版VIP入口实体对象
 *
 */
fun createMerchant(desc: String): VipEntrance = VipEntrance(
    4,
    VIP_MERCHANT,
    "我的商家版会员",
    SpannableString(desc),
    "查看详情",
    VIP_DETAIL, LINK_TEXT,
    R.mipmap.vip_super_bg,
    Color.parseColor("#FAC67B"),
    Color.parseColor("#CCFAC67B"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_team_super_link_drawable,
    R.drawable.vip_team_super_link_bg
)

/**
 * Aliased VIP_BUSINESS but built at LEVEL_TEAM_SUPER, with the same visuals as createTeamSuper;
 * only the name and alias differ.
 */
fun createBusiness(desc: String): VipEntrance = VipEntrance(
    LEVEL_TEAM_SUPER,
    VIP_BUSINESS,
    "我的企业版会员",
    SpannableString(desc),
    "查看详情",
    VIP_DETAIL, LINK_TEXT,
    R.mipmap.vip_team_super_bg,
    Color.parseColor("#F4D9B3"),
    Color.parseColor("#F4D9B3"),
    Color.parseColor("#26243F"),
    R.mipmap.vip_team_super_link_drawable,
    R.drawable.vip_team_super_link_bg
)
