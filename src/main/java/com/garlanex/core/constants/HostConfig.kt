/*
 * Picks one set of service hosts (online, staging or test) for a process-wide instance and turns
 * them into https base URLs. The constructor reads the environment name from a SharedPreferences
 * file, writes 'online' there on first run, and copies the matching HostNames constants into
 * immutable fields. The switch methods only rewrite that preference and drop the cached instance,
 * so the next getInstance call builds a new one. Getters built on fields reflect the environment
 * at construction, while getApiv5Url, getApigUrl, getNwapUrl, contextUrl and xuanbaoUrl re-read
 * the preference on each call.
 */
package com.garlanex.core.constants

import android.text.TextUtils
import com.common.core.sharepref.SharePrefs
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.constants.HostNames.ACTIVITY_MARKETING_HOST
import com.garlanex.core.constants.HostNames.ACTIVITY_MARKETING_STAGING_HOST
import com.garlanex.core.constants.HostNames.ACTIVITY_MARKETING_TESTING_HOST
import com.garlanex.core.constants.HostNames.APIG_HOST
import com.garlanex.core.constants.HostNames.APIG_STAGING_HOST
import com.garlanex.core.constants.HostNames.APIG_TESTING_HOST
import com.garlanex.core.constants.HostNames.APIV8_HOST
import com.garlanex.core.constants.HostNames.APIV8_STAGING_HOST
import com.garlanex.core.constants.HostNames.APIV8_TESTING_HOST
import com.garlanex.core.constants.HostNames.API_V10_HOST
import com.garlanex.core.constants.HostNames.API_V10_STAGING_HOST
import com.garlanex.core.constants.HostNames.API_V10_TESTING_HOST
import com.garlanex.core.constants.HostNames.API_V5_HOST
import com.garlanex.core.constants.HostNames.API_V5_STAGING_HOST
import com.garlanex.core.constants.HostNames.API_V5_TEST_HOST
import com.garlanex.core.constants.HostNames.ASSISTANT_HOST
import com.garlanex.core.constants.HostNames.ASSISTANT_TEST_HOST
import com.garlanex.core.constants.HostNames.COUPON_MARKETING_HOST
import com.garlanex.core.constants.HostNames.COUPON_MARKETING_STAGING_HOST
import com.garlanex.core.constants.HostNames.COUPON_MARKETING_TEST_HOST
import com.garlanex.core.constants.HostNames.ENV_ONLINE
import com.garlanex.core.constants.HostNames.ENV_STAGING
import com.garlanex.core.constants.HostNames.ENV_TEST
import com.garlanex.core.constants.HostNames.GATE_HOST
import com.garlanex.core.constants.HostNames.GATE_STAGING_HOST
import com.garlanex.core.constants.HostNames.GATE_TESTING_HOST
import com.garlanex.core.constants.HostNames.NWAP_HOST
import com.garlanex.core.constants.HostNames.NWAP_STAGING_HOST
import com.garlanex.core.constants.HostNames.NWAP_TEST_HOST
import com.garlanex.core.constants.HostNames.PREF_FILE_NAME
import com.garlanex.core.constants.HostNames.PREF_KEY_HOST
import com.garlanex.core.constants.HostNames.QUERY_SERVICE_HOST
import com.garlanex.core.constants.HostNames.QUERY_SERVICE_STAGING_HOST
import com.garlanex.core.constants.HostNames.QUERY_SERVICE_TEST_HOST
import com.garlanex.core.constants.HostNames.STATISTICS_HOST
import com.garlanex.core.constants.HostNames.STATISTICS_STAGING_HOST
import com.garlanex.core.constants.HostNames.STATISTICS_TEST_HOST
import com.garlanex.core.constants.HostNames.VIEWER_HOST
import com.garlanex.core.constants.HostNames.VIEWER_PAGE_URL
import com.garlanex.core.constants.HostNames.VIEWER_STAGING_HOST
import com.garlanex.core.constants.HostNames.VIEWER_STAGING_PAGE_URL
import com.garlanex.core.constants.HostNames.VIEWER_TEST_HOST
import com.garlanex.core.constants.HostNames.VIEWER_TEST_PAGE_URL
import com.garlanex.core.constants.HostNames.WEB_APP_HOST
import com.garlanex.core.constants.HostNames.WEB_APP_STAGING_HOST
import com.garlanex.core.constants.HostNames.WEB_APP_TEST_HOST
import com.garlanex.core.constants.HostNames.WWW_HOST
import com.garlanex.core.constants.HostNames.WWW_STAGING_HOST
import com.garlanex.core.constants.HostNames.WWW_TEST_HOST

/**
 * 当前环境的所有 Host 配置
 * 通过 [getInstance] 获取单例，切换环境后调用 [switchToOnline]/[switchToStaging]/[switchToTest] 重建
 */
class HostConfig {

    // 各服务 host
    val apiHost: String
    val wwwHost: String
    val webAppHost: String
    val apiv5Host: String
    val queryServiceHost: String
    val assistantHost: String
    val viewerPageUrl: String
    val viewerHost: String
    val activityMarketingHost: String
    val couponMarketingHost: String
    val statisticsHost: String
    val gateHost: String
    val nwapHost: String
    val apigHost: String
    val apiv8Host: String

    /**
     * Every val is assigned exactly once in each of the three when branches, which is what lets
     * the fields stay immutable; a new branch must assign all fifteen or the class will not
     * compile.
     */
    init {
        // 从 SharedPreferences 读取当前环境，首次安装默认 online
        var sharePref = SharePrefs.getStringFromFile(
            AppNetworkHelper.getApplicationContext(),
            PREF_FILE_NAME,
            PREF_KEY_HOST,
            ""
        )
        // An empty value means no environment has been chosen yet. Online is used and also
        // persisted, so later reads by isOnline, isStaging and isTest see the same environment.
        if (TextUtils.isEmpty(sharePref)) {
            sharePref = ENV_ONLINE
            SharePrefs.putStringInFile(
                AppNetworkHelper.getApplicationContext(),
                PREF_FILE_NAME,
                PREF_KEY_HOST,
                ENV_ONLINE
            )
        }

        // Any stored value other than 'online' or 'staging', whether 'test' or an unrecognised
        // string, lands in the test branch.
        when (sharePref) {
            ENV_ONLINE -> {
                apiHost = API_V10_HOST
                wwwHost = WWW_HOST
                webAppHost = WEB_APP_HOST
                apiv5Host = API_V5_HOST
                queryServiceHost = QUERY_SERVICE_HOST
                assistantHost = ASSISTANT_HOST
                viewerPageUrl = VIEWER_PAGE_URL
                viewerHost = VIEWER_HOST
                activityMarketingHost = ACTIVITY_MARKETING_HOST
                couponMarketingHost = COUPON_MARKETING_HOST
                statisticsHost = STATISTICS_HOST
                gateHost = GATE_HOST
                nwapHost = NWAP_HOST
                apigHost = APIG_HOST
                apiv8Host = APIV8_HOST
            }
            ENV_STAGING -> {
                apiHost = API_V10_STAGING_HOST
                wwwHost = WWW_STAGING_HOST
                webAppHost = WEB_APP_STAGING_HOST
                apiv5Host = API_V5_STAGING_HOST
                queryServiceHost = QUERY_SERVICE_STAGING_HOST
                // Staging reuses the online assistant host; only the test branch has its own
                // assistant host.
                assistantHost = ASSISTANT_HOST
                viewerPageUrl = VIEWER_STAGING_PAGE_URL
                viewerHost = VIEWER_STAGING_HOST
                activityMarketingHost = ACTIVITY_MARKETING_STAGING_HOST
                couponMarketingHost = COUPON_MARKETING_STAGING_HOST
                statisticsHost = STATISTICS_STAGING_HOST
                gateHost = GATE_STAGING_HOST
                nwapHost = NWAP_STAGING_HOST
                apigHost = APIG_STAGING_HOST
                apiv8Host = APIV8_STAGING_HOST
            }
            else -> {
                apiHost = API_V10_TESTING_HOST
                wwwHost = WWW_TEST_HOST
                webAppHost = WEB_APP_TEST_HOST
                apiv5Host = API_V5_TEST_HOST
                queryServiceHost = QUERY_SERVICE_TEST_HOST
                assistantHost = ASSISTANT_TEST_HOST
                viewerPageUrl = VIEWER_TEST_PAGE_URL
                viewerHost = VIEWER_TEST_HOST
                activityMarketingHost = ACTIVITY_MARKETING_TESTING_HOST
                couponMarketingHost = COUPON_MARKETING_TEST_HOST
                statisticsHost = STATISTICS_TEST_HOST
                gateHost = GATE_TESTING_HOST
                nwapHost = NWAP_TEST_HOST
                apigHost = APIG_TESTING_HOST
                apiv8Host = APIV8_TESTING_HOST
            }
        }
    }

    // ─── URL getters ──────────────────────────────────────────────

    fun getApiv5Url(): String =
        when {
            // Branches on the stored preference, not on apiv5Host, so the result follows a switch
            // even before the instance is rebuilt. Calling getInstance here also creates a new
            // instance if a switch has just cleared the old one.
            getInstance().isStaging() -> {
                // For this one package name, every '.im' in the host is replaced by '.work' before
                // the scheme and trailing slash are added; other packages get the host unchanged.
                if ("com.example.app01" == AppNetworkHelper.getApplicationContext().packageName) {
                    "https://" + API_V5_STAGING_HOST.replace(".im", ".work") + "/"
                } else "https://$API_V5_STAGING_HOST/"
            }
            getInstance().isOnline() -> {
                if ("com.example.app01" == AppNetworkHelper.getApplicationContext().packageName) {
                    "https://" + API_V5_HOST.replace(".im", ".work") + "/"
                } else "https://$API_V5_HOST/"
            }
            else -> "https://$API_V5_TEST_HOST/"
        }

    val apiUrl: String get() = "https://$apiHost/"

    val wwwUrl: String get() = "https://$wwwHost/"

    fun getWebAppUrl(): String = "https://$webAppHost/"

    fun getQueryServiceUrl(): String = "https://$queryServiceHost/"

    val apiv8Url: String get() = "https://$apiv8Host/"

    fun getActivityMarketingUrl(): String = "https://$activityMarketingHost/"

    fun getApigUrl(): String =
        when {
            // Checks test first and staging next. Any other stored value, including an
            // unrecognised one, yields the online APIG host, whereas the constructor maps such a
            // value to the test hosts.
            getInstance().isTest() -> "https://" + HostNames.APIG_TESTING_HOST + "/"
            getInstance().isStaging() -> "https://" + HostNames.APIG_STAGING_HOST + "/"
            else -> "https://" + HostNames.APIG_HOST + "/"
        }

    fun getCouponMarketingUrl(): String = "https://$couponMarketingHost/"

    fun getStatisticsUrl(): String = "https://$statisticsHost/"

    fun getGateUrl(): String = "https://$gateHost/"

    fun getNwapUrl(): String =
        when {
            // Uses the same environment order as getApigUrl. The package-name '.im' to '.work'
            // substitution applies in staging and in the online fallback, but not in test.
            getInstance().isTest() -> "https://" + HostNames.NWAP_TEST_HOST + "/"
            getInstance().isStaging() -> {
                if ("com.example.app01" == AppNetworkHelper.getApplicationContext().packageName) {
                    "https://" + HostNames.NWAP_STAGING_HOST.replace(".im", ".work") + "/"
                } else "https://" + HostNames.NWAP_STAGING_HOST + "/"
            }
            else -> {
                if ("com.example.app01" == AppNetworkHelper.getApplicationContext().packageName) {
                    "https://" + HostNames.NWAP_HOST.replace(".im", ".work") + "/"
                } else "https://" + HostNames.NWAP_HOST + "/"
            }
        }

    fun getViewerHostUrl(): String = "https://$viewerHost/"

    fun getViewerPageBaseUrl(): String = "https://$viewerPageUrl/"

    /**
     * Builds the www base URL from the preference rather than from wwwHost; the package
     * substitution applies to every environment except test.
     */
    val contextUrl: String get() =
        when {
            getInstance().isTest() -> "https://" + HostNames.WWW_TEST_HOST + "/"
            getInstance().isStaging() -> {
                if ("com.example.app01" == AppNetworkHelper.getApplicationContext().packageName) {
                    "https://" + HostNames.WWW_STAGING_HOST.replace(".im", ".work") + "/"
                } else "https://" + HostNames.WWW_STAGING_HOST + "/"
            }
            else -> {
                if ("com.example.app01" == AppNetworkHelper.getApplicationContext().packageName) {
                    "https://" + HostNames.WWW_HOST.replace(".im", ".work") + "/"
                } else "https://" + HostNames.WWW_HOST + "/"
            }
        }

    val xuanbaoUrl: String get() =
        when {
            // These three writer addresses are literals here rather than taken from HostNames, and
            // any environment that is neither test nor staging gets the online one.
            getInstance().isTest() -> "https://test-writer.app.example/"
            getInstance().isStaging() -> "https://staging.writer.example/"
            else -> "https://www.writer.example/"
        }

    // ─── 环境判断 ─────────────────────────────────────────────────

    fun isOnline(): Boolean {
        // Reads the preference on every call, so it reports the stored environment even when the
        // cached instance was built for another. A missing value defaults to online, and a null
        // return is also treated as online.
        val pref = SharePrefs.getStringFromFile(
            AppNetworkHelper.getApplicationContext(), PREF_FILE_NAME, PREF_KEY_HOST, ENV_ONLINE
        )
        return (pref ?: ENV_ONLINE) == ENV_ONLINE
    }

    fun isStaging(): Boolean {
        val pref = SharePrefs.getStringFromFile(
            AppNetworkHelper.getApplicationContext(), PREF_FILE_NAME, PREF_KEY_HOST, ENV_ONLINE
        )
        // Uses the same read as isOnline and is true only for the exact string 'staging'.
        return (pref ?: ENV_ONLINE) == ENV_STAGING
    }

    fun isTest(): Boolean {
        val pref = SharePrefs.getStringFromFile(
            AppNetworkHelper.getApplicationContext(), PREF_FILE_NAME, PREF_KEY_HOST, ENV_ONLINE
        )
        // True only for the exact 'test' value, so an unrecognised stored string makes all three
        // checks false.
        return (pref ?: ENV_ONLINE) == ENV_TEST
    }

    // ─── 环境切换 ─────────────────────────────────────────────────

    fun switchToOnline() {
        // Persisting before clearing INSTANCE means the next getInstance builds from the new
        // value; a HostConfig reference a caller already holds keeps its old hosts.
        SharePrefs.putStringInFile(
            AppNetworkHelper.getApplicationContext(), PREF_FILE_NAME, PREF_KEY_HOST, ENV_ONLINE
        )
        INSTANCE = null
    }

    fun switchToStaging() {
        SharePrefs.putStringInFile(
            AppNetworkHelper.getApplicationContext(), PREF_FILE_NAME, PREF_KEY_HOST, ENV_STAGING
        )
        INSTANCE = null
    }

    fun switchToTest() {
        SharePrefs.putStringInFile(
            AppNetworkHelper.getApplicationContext(), PREF_FILE_NAME, PREF_KEY_HOST, ENV_TEST
        )
        INSTANCE = null
    }

    companion object InstanceHolder {
        @Volatile
        private var INSTANCE: HostConfig? = null

        @JvmStatic
        fun getInstance(): HostConfig {
            if (INSTANCE == null) {
                synchronized(HostConfig::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = HostConfig()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
