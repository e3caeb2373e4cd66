/*
 * Holds fixed base URLs and relative path templates for the app's HTTP services. Base URLs end in
 * '/' and most paths have no leading slash, so a path joins a base by plain concatenation.
 * Placeholders in braces such as {uid} must be filled in by the caller before use. Because these
 * are compile-time constants, the base URLs stay on the same hosts whichever environment
 * HostConfig has stored.
 */
package com.garlanex.core.constants

/**
 * API 基础地址与端点路径模板常量
 */
object ApiEndpoints {

    // ─── 基础地址（生产） ─────────────────────────────────────────

    /** www 基础地址（生产） */
    const val WWW_BASE_URL = "https://www.app.example/"

    /** 网关 APIG 基础地址（生产） */
    const val APIG_BASE_URL = "https://apig.app.example/"

    /** apiv5 基础地址（生产） */
    const val API_V5_BASE_URL = "https://apiv5.app.example/"

    /** apiv6 基础地址（测试） */
    const val API_V6_TEST_BASE_URL = "https://test5-apiv6.app.example/"

    /** 查询服务基础地址（生产） */
    const val QUERY_SERVICE_BASE_URL = "https://queryservice.app.example/"

    /** 助手服务基础地址（生产） */
    const val ASSISTANT_BASE_URL = "https://assistant.app.example/"

    /** NWAP 基础地址（生产） */
    const val NWAP_BASE_URL = "https://nwap.app.example/"

    /** 根地址（生产） */
    const val ROOT_BASE_URL = "https://app.example/"

    /** activity-marketing 基础地址（生产） */
    const val ACTIVITY_MARKETING_BASE_URL = "https://activity-marketing.app.example/"

    /** coupon-marketing 基础地址（生产） */
    const val COUPON_MARKETING_BASE_URL = "https://coupon-marketing.app.example/"

    /** 统计服务基础地址（生产） */
    const val STATISTICS_BASE_URL = "https://statistics.app.example/"

    /** Gate 基础地址（生产） */
    const val GATE_BASE_URL = "https://gate.app.example/"

    // ─── auth / 用户 / 作品 ───────────────────────────────────────

    /** 验证码 */
    const val VERIFY_CODES_PATH = "api/v1/verifycodes"

    /** 发送验证码 */
    const val VERIFY_CODE_SEND_PATH = "verify-code/v2/send"

    // ─── 会话 ─────────────────────────────────────────────────────
    const val AUTH_SESSIONS_PATH = "auths/sessions"

    /**
     * Unlike the other paths this one starts with '/', so under standard URL resolution it is
     * taken from the host root rather than under any base path.
     */
    const val PROMOTION_CONVERSION_PATH = "/promotion/v1/conversion/active"

    // ─── 作品活动 / 文章 ──────────────────────────────────────────

    const val WORKS_ACTIVITY_LIST_PATH = "mk-fe-node/works-activity/v1/list/{uid}"

    /**
     * Base path with no placeholder; the list and item templates around it extend the same prefix
     * with {uid} and with {uid}/{worksId}.
     */
    const val WORKS_ACTIVITY_PATH = "mk-fe-node/works-activity/v1"

    const val WORKS_ACTIVITY_ITEM_PATH = "mk-fe-node/works-activity/v1/{uid}/{worksId}"

    const val ARTICLE_PROMPT_PATH = "mk-store-7/articlePrompt"

    /**
     * Carries its query string inline, so extra parameters must be appended with '&' rather than a
     * second '?'; only {uid} is substituted.
     */
    const val USER_AUTH_VIP_PATH = "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true"

    // ─── 作品详情 / 用户 / 订单 ───────────────────────────────────

    /** 作品详情（路径中 deteil 为原样拼写） */
    const val WORKS_STORE_DETAIL_LEGACY_PATH = "mk-fe-node/works-store/v7/deteil/{uid}/{worksId}"

    /** 获取用户信息 */
    const val USER_PATH = "mk-api-services-v7/user/v1/{uid}"

    const val USER_TOKEN_STATUS_PATH = "users/{uid}/tokens/{token}/status"

    /** 作品详情：/mk-fe-node/works-store/v7/detail/{uid}/{works_id} */
    const val WORKS_STORE_DETAIL_PATH = "mk-fe-node/works-store/v7/detail/{uid}/{works_id}"

    const val WORDS_NUM_PATH = "wenzy/user-properties/v1/wordsNum/{uid}"

    /**
     * Takes two placeholders, {uid} and {order_id}, in snake case, unlike the camel-case {worksId}
     * used by the works-activity templates.
     */
    const val ORDER_PATH = "api/v1/users/{uid}/orders/{order_id}"

    const val CUSTOMER_VIP_ORDER_PATH = "api/v1/users/{uid}/orders/customer_vips/{id}"

    /** VIP 展示信息 */
    const val VIP_DISPLAY_INFO_PATH = "wenzy/user-profile/v1/getVipDisplayInfo/{uid}"

    const val USER_AUTH_PATH = "mk-api-services-v7/user/v1/{uid}/auth"

    /** VIP 套餐 Search EndPoint */
    const val VIP_PACKAGES_SEARCH_PATH = "vips/-/packages:search?modulo=186"
}
