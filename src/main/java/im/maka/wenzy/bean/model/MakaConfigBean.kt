/*
 * Holds one configuration value: a list of ABGroup entries, a URL string and boolean switches,
 * nine of which share one prefix and differ only by suffix.
 */
package im.maka.wenzy.bean.model

/**
 * No property has a default or is nullable, so every field must be supplied at construction, and
 * instances compare by all fields.
 */
data class MakaConfigBean(
    val abTest: List<ABGroup>,
    val app_open_wx_chat_url: String,
    val protocol_checkbox_auto_selected: Boolean,
    val protocol_privacy_dialog_show: Boolean,
    val template_pay_order_alipay_first: Boolean,
    val protocol_checkbox_select_remember_huawei: Boolean,
    val protocol_checkbox_select_remember_xiaomi: Boolean,
    val protocol_checkbox_select_remember_360: Boolean,
    val protocol_checkbox_select_remember_oppo: Boolean,
    val protocol_checkbox_select_remember_vivo: Boolean,
    val protocol_checkbox_select_remember_tengxunyingyongbao: Boolean,
    val protocol_checkbox_select_remember_baidu: Boolean,
    val protocol_checkbox_select_remember_meizu: Boolean,
    val protocol_checkbox_select_remember_pp: Boolean
)
