/*
 * Collects each backend service's bare hostnames in online, staging and test form, the three
 * environment names, and the SharedPreferences file and key that store the chosen environment.
 * HostConfig reads that file and key, compares the stored value with the environment names, and
 * takes one host from each triple. Test and staging naming differs per service (prefixes like
 * test5- or staging-, subdomains like .testing. or .staging., suffixes like -testing), so a new
 * service's variants cannot be derived from its online host.
 */
package com.garlanex.core.constants

/**
 * 主机名、环境标识与偏好设置常量
 */
object HostNames {

    // ─── activity-marketing ───────────────────────────────────────
    /** activity-marketing 线上 */
    const val ACTIVITY_MARKETING_HOST = "activity-marketing.app.example"
    /** activity-marketing 测试 */
    const val ACTIVITY_MARKETING_TESTING_HOST = "activity-marketing.testing.app.example"
    /** activity-marketing Staging */
    const val ACTIVITY_MARKETING_STAGING_HOST = "activity-marketing.staging.app.example"

    // ─── coupon-marketing ─────────────────────────────────────────
    /** coupon-marketing 线上 */
    const val COUPON_MARKETING_HOST = "coupon-marketing.app.example"
    /** coupon-marketing 测试 */
    const val COUPON_MARKETING_TEST_HOST = "coupon-marketing.test.app.example"
    /** coupon-marketing Staging */
    const val COUPON_MARKETING_STAGING_HOST = "coupon-marketing.staging.app.example"

    // ─── Statistics (统计服务) ────────────────────────────────────
    /** 统计服务生产环境 */
    const val STATISTICS_HOST = "statistics.app.example"
    /** 统计服务测试环境 */
    const val STATISTICS_TEST_HOST = "statistics.test.app.example"
    /** 统计服务预发环境 */
    const val STATISTICS_STAGING_HOST = "statistics.staging.app.example"

    // ─── Gate ─────────────────────────────────────────────────────
    /** Gate 生产环境 */
    const val GATE_HOST = "gate.app.example"
    /** Gate 测试环境 */
    const val GATE_TESTING_HOST = "gate.testing.app.example"
    /** Gate staging */
    const val GATE_STAGING_HOST = "gate.staging.app.example"

    // ─── NWAP ─────────────────────────────────────────────────────
    /** NWAP 线上 */
    const val NWAP_HOST = "nwap.app.example"
    /** NWAP 测试环境 */
    const val NWAP_TEST_HOST = "test5-nwap.app.example"
    /** NWAP Staging */
    const val NWAP_STAGING_HOST = "staging-nwap.app.example"

    // ─── 网关 APIG ────────────────────────────────────────────────
    /** 网关 APIG 线上 */
    const val APIG_HOST = "apig.app.example"
    /** 网关 APIG 测试 */
    const val APIG_TESTING_HOST = "apig.testing.app.example"
    /** 网关 APIG Staging */
    const val APIG_STAGING_HOST = "apig.staging.app.example"

    // ─── apiv8 ────────────────────────────────────────────────────
    /** apiv8 测试环境 */
    const val APIV8_TESTING_HOST = "apiv8-testing.app.example"
    /** apiv8 Staging */
    const val APIV8_STAGING_HOST = "apiv8-staging.app.example"
    /** apiv8 线上 */
    const val APIV8_HOST = "apiv8.app.example"

    // ─── 环境标识 ─────────────────────────────────────────────────
    const val ENV_TEST = "test"
    /**
     * These exact strings are written to and compared against the preference; when choosing hosts,
     * HostConfig treats anything other than 'online' or 'staging' as test.
     */
    const val ENV_STAGING = "staging"
    const val ENV_ONLINE = "online"

    // ─── API v10 ──────────────────────────────────────────────────
    const val API_V10_TESTING_HOST = "apiv10-gateway.testing.app.example"
    const val API_V10_STAGING_HOST = "staging-apiv10.app.example"
    const val API_V10_HOST = "apiv10.app.example"

    // ─── www ──────────────────────────────────────────────────────
    const val WWW_TEST_HOST = "test5.app.example"
    const val WWW_STAGING_HOST = "staging.app.example"
    const val WWW_HOST = "www.app.example"

    // ─── web app ──────────────────────────────────────────────────
    const val WEB_APP_TEST_HOST = "test-web.webapp.example"
    const val WEB_APP_STAGING_HOST = "staging-web.webapp.example"
    const val WEB_APP_HOST = "webapp.example"

    // ─── api v5 ───────────────────────────────────────────────────
    const val API_V5_TEST_HOST = "test5-apiv5.app.example"
    const val API_V5_STAGING_HOST = "staging-apiv5.app.example"
    const val API_V5_HOST = "apiv5.app.example"

    // ─── 查询服务 ─────────────────────────────────────────────────
    const val QUERY_SERVICE_TEST_HOST = "test5-queryservice.app.example"
    const val QUERY_SERVICE_STAGING_HOST = "staging-queryservice.app.example"
    const val QUERY_SERVICE_HOST = "queryservice.app.example"

    // ─── 助手 ─────────────────────────────────────────────────────
    const val ASSISTANT_TEST_HOST = "test5-assistant.app.example"

    /** 助手默认 host（非 TEST 环境） */
    const val ASSISTANT_HOST = "assistant.app.example"
    /** 助手服务默认 host */
    const val ASSISTANT_DEFAULT_HOST = "assistant.app.example"

    // ─── 偏好设置 ─────────────────────────────────────────────────
    const val PREF_FILE_NAME = "mk_host"
    /**
     * Together with PREF_FILE_NAME this addresses the single stored environment value. Renaming
     * either makes existing installs find nothing, so they fall back to online on the next
     * HostConfig construction.
     */
    const val PREF_KEY_HOST = "key_host"

    // ─── H5 页面 ──────────────────────────────────────────────────
    const val VIEWER_TEST_PAGE_URL = "https://test5-viewer.app.example/k/APPLOCALS"
    /**
     * Unlike the other constants, the three page URLs carry the scheme and a path, while the
     * VIEWER hosts below are bare hostnames.
     */
    const val VIEWER_STAGING_PAGE_URL = "https://staging-viewer.app.example/k/APPLOCALS"
    const val VIEWER_PAGE_URL = "https://viewer.app.example/k/APPLOCALS"
    const val VIEWER_HOST = "viewer.app.example"
    const val VIEWER_TEST_HOST = "test5viewer.app.example"
    /**
     * The viewer staging and test hosts have no hyphen after the prefix, unlike the matching page
     * URLs above.
     */
    const val VIEWER_STAGING_HOST = "stagingviewer.app.example"
}
