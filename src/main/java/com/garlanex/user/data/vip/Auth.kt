/*
 * Holds one account's permissions, as Gson parses them from JSON. Each @SerializedName maps a
 * snake_case key onto a camelCase property. The Boolean properties turn single features on or off.
 * The Int properties hold numeric limits on images, music, templates and folders. The class has no
 * behavior of its own, so callers only read values after parsing. Because it is an immutable data
 * class, a changed set of permissions needs a new instance, made with copy or by parsing again.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM, which Gson can use. A key missing from the JSON therefore leaves its flag false and its
 * limit 0. For example, {"enable_video": true} yields an instance with only enableVideo set and
 * every limit at zero. A JSON null for one of these keys also keeps the default, because Gson does
 * not assign null to primitive fields. An explicit 0 and an absent key end up as the same value,
 * so they cannot be told apart here.
 */
data class Auth(
    @SerializedName("enable_anti_fake_vote")
    val enableAntiFakeVote: Boolean = false,
    @SerializedName("enable_barrage")
    val enableBarrage: Boolean = false,
    @SerializedName("enable_bottom_menu")
    val enableBottomMenu: Boolean = false,
    @SerializedName("enable_danye")
    val enableDanye: Boolean = false,
    @SerializedName("enable_end_page_read_num")
    val enableEndPageReadNum: Boolean = false,
    @SerializedName("enable_end_page_style")
    val enableEndPageStyle: Boolean = false,
    @SerializedName("enable_font")
    val enableFont: Boolean = false,
    @SerializedName("enable_form")
    val enableForm: Boolean = false,
    @SerializedName("enable_form_lamp")
    val enableFormLamp: Boolean = false,
    @SerializedName("enable_logo")
    val enableLogo: Boolean = false,
    @SerializedName("enable_lottery")
    val enableLottery: Boolean = false,
    @SerializedName("enable_maka")
    val enableMaka: Boolean = false,
    @SerializedName("enable_marke_assistant")
    val enableMarkeAssistant: Boolean = false,
    @SerializedName("enable_material")
    val enableMaterial: Boolean = false,
    @SerializedName("enable_open_password")
    val enableOpenPassword: Boolean = false,
    @SerializedName("enable_pages_pvuv_data")
    val enablePagesPvuvData: Boolean = false,
    @SerializedName("enable_pages_read_time")
    val enablePagesReadTime: Boolean = false,
    @SerializedName("enable_poster")
    val enablePoster: Boolean = false,
    @SerializedName("enable_public_ball")
    val enablePublicBall: Boolean = false,
    @SerializedName("enable_pvuv_data")
    val enablePvuvData: Boolean = false,
    @SerializedName("enable_read_page_num")
    val enableReadPageNum: Boolean = false,
    @SerializedName("enable_read_time")
    val enableReadTime: Boolean = false,
    @SerializedName("enable_read_time_per_page")
    val enableReadTimePerPage: Boolean = false,
    @SerializedName("enable_relay")
    val enableRelay: Boolean = false,
    @SerializedName("enable_share_data")
    val enableShareData: Boolean = false,
    @SerializedName("enable_share_level")
    val enableShareLevel: Boolean = false,
    @SerializedName("enable_share_trend")
    val enableShareTrend: Boolean = false,
    @SerializedName("enable_video")
    val enableVideo: Boolean = false,
    @SerializedName("enable_visitor_brand")
    val enableVisitorBrand: Boolean = false,
    @SerializedName("enable_visitor_location")
    val enableVisitorLocation: Boolean = false,
    @SerializedName("enable_visitor_source")
    val enableVisitorSource: Boolean = false,
    @SerializedName("enable_vistior_device")
    val enableVistiorDevice: Boolean = false,
    @SerializedName("enable_vote")
    val enableVote: Boolean = false,
    @SerializedName("loading_page_custom")
    val loadingPageCustom: Boolean = false,
    @SerializedName("max_image_folder_number")
    val maxImageFolderNumber: Int = 0,
    @SerializedName("max_image_number")
    val maxImageNumber: Int = 0,
    @SerializedName("max_music_number")
    val maxMusicNumber: Int = 0,
    @SerializedName("max_template_folder_number")
    val maxTemplateFolderNumber: Int = 0,
    @SerializedName("max_template_number")
    val maxTemplateNumber: Int = 0,
    @SerializedName("max_works_folder_number")
    val maxWorksFolderNumber: Int = 0,
    @SerializedName("show_makalogo")
    val showMakalogo: Boolean = false,
    @SerializedName("viewer_domain_custom")
    val viewerDomainCustom: Boolean = false
)
