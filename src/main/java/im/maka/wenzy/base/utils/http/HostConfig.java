/*
 * Holds hosts and full endpoint URLs as mutable statics that other code reads directly. initUrls
 * must run before those fields are read. It decides test mode, sets apiRootUrl, the viewer prefix
 * and apiBaseUrl on its first call, picks webHostUrl once, then rebuilds every endpoint URL from
 * ApiPaths. fetchResConfigs loads host settings from the server, caches them in a preference file
 * and falls back to that copy when the response is empty. applyHostConfig then overwrites the
 * image, font and API hosts, which ApiUrl reads on each call.
 */
package im.maka.wenzy.base.utils.http;

import android.text.TextUtils;

import com.common.core.sharepref.SharePrefs;
import com.garlanex.core.utils.FeatureToggle;
import com.tencent.bugly.crashreport.CrashReport;

import im.maka.wenzy.base.MakaApplicationLike;

import org.json.JSONObject;

public class HostConfig {
    /**
     * Taken from the core HostConfig on the first initUrls call; once set, later calls keep it.
     */
    public static String apiRootUrl;//api根地址
    private static final String defaultWwwUrl = "https://www.studio.example/";
    private static final String blankPrefix = "";
    public static String viewerPathPrefix;

    /**
     * Empty until applyHostConfig runs, so in test mode relative image paths stay unprefixed until
     * then.
     */
    public static String testImageHostUrl = "";

    private static String testApiHostUrl = "";

    private static String apiHostUrl = "https://res.studio.example/";
    /**
     * The base used by ApiUrl.withBaseUrl; it stays null until initUrls or applyHostConfig sets
     * it.
     */
    public static String apiBaseUrl;

    public static String imageHostUrl = "https://img1.studio.example/";
    private static final String viewerUrl = "https://viewer.studio.example/k/";

    public static final String resConfigKey = "key_res_configs";
    public static final String resConfigFileName = "file_res_configs";

    public static String fontHostUrl = "https://font.studio.example";
    public static String testFontHostUrl = "https://test.font.studio.example";

    /**
     * Starts true and is overwritten by initUrls, so ApiUrl helpers called before that use the
     * test hosts.
     */
    public static boolean testMode = true;
    public static final String wwwHostUrl = "https://www.studio.example/";
    public static String webHostUrl;
    public static final String pbEditorHostUrl = "https://pbeditor.studio.example/";
    /**
     * Holds a {0} slot for the leading host label, to be filled before use.
     */
    public static final String pbEditorTemplateHostUrl = "https://{0}.pbeditor.studio.example/";
    public static final String testViewerHostUrl = "https://{0}.testviewer.studio.example/";

    /**
     * The endpoint URLs below stay null until initUrls fills them.
     */
    public static String userPasswordPathUrl;
    public static String commonCategoriesUrl;
    public static String formatsUrl;
    public static String tagCategoriesUrl;
    public static String templateUrl;
    public static String pictureIndexUrl;
    public static String picturesUrl;
    public static String eventUrl;
    public static String events2Url;
    public static String musicCategoriesUrl;
    public static String cloudPicturesUrl;
    public static String configUrl;
    public static String umengNoticeUrl;
    public static String copyEventUrl;
    public static String bingSearchKeyUrl;
    public static String resetPasswordUrl;
    public static String hasNoticeUrl;
    public static String rechargeUrl;
    public static String payConfigsUrl;
    public static String payBuyTemplateUrl;
    public static String updateTemplateUrl;
    public static String buyTemplateDetailsUrl;
    public static String storeTemplatesUrl;
    public static String platStoreUrl;
    public static String buyTemplateUrl;
    public static String ordersUrl;
    public static String rechargeV4Url;
    public static String buyTemplateStatusUrl;
    public static String resourceUrl;
    public static String stsUrl;
    public static String templateDataUrl;
    public static String eventDataUrl;
    public static String eventV4Url;
    public static String resourceConfigUrl;
    public static String verifyCodeUrl;
    public static String bindVerifyUrl;
    public static String bindPhoneUrl;
    public static String userPasswordV4Url;
    public static String registerUrl;

    public static String redListUrl;

    /**
     * Built from ApiPaths templates, these keep their %s slots, so callers format them with ids.
     */
    public static String leaseTemplatesUrl;
    public static String fontOrdersUrl;
    public static String aliPayUrl;
    public static String wechatPaysUrl;

    public static String balanceUrl;
    public static String userUrl;
    public static String orderRechargesUrl;
    public static String buyTemplateFormatsUrl;
    public static String leaseTemplateFormatsUrl;
    public static String imageGroupConfigsUrl;
    public static String materialsUrl;
    public static String userMaterialsUrl;
    public static String leaseMaterialsUrl;
    public static String templateSetsUrl;
    public static String materialCategoriesUrl;

    public static void initUrls() {
        // Test mode is possible only with the feature toggle on; otherwise it is forced off
        // whatever the core config says.
        if (FeatureToggle.INSTANCE.isFeatureEnabled()) {
            testMode = com.garlanex.core.constants.HostConfig.getInstance().isTest();
        } else {
            testMode = false;
        }
        // Only the first call chooses the root and base. That call sets apiRootUrl, so each repeat
        // call takes the else branch and just clears the viewer prefix.
        if (apiRootUrl == null) {
            apiRootUrl = com.garlanex.core.constants.HostConfig.getInstance().getWwwUrl();
            // Test mode uses an empty viewer prefix; live mode uses the viewer host.
            viewerPathPrefix = testMode ? blankPrefix : viewerUrl;

            apiBaseUrl = testMode ? testApiHostUrl : apiHostUrl;
        }else {
            viewerPathPrefix = blankPrefix;
        }
        // Chosen once, straight from the core config's test and staging flags, so the feature
        // toggle does not affect it.
        if (TextUtils.isEmpty(webHostUrl)) {
            if (com.garlanex.core.constants.HostConfig.getInstance().isTest()) {
                webHostUrl = "https://test.studio.example/";
            } else if (com.garlanex.core.constants.HostConfig.getInstance().isStaging()) {
                webHostUrl = "https://staging.studio.example/";
            } else {
                webHostUrl = wwwHostUrl;
            }
        }
        // Rebuilt on every call. Most join apiRootUrl with a path, as commonCategoriesUrl =
        // apiRootUrl + "app/commonCategories/". Others use a fixed query-service or v5 host that
        // neither apiRootUrl nor test mode changes.
        userPasswordPathUrl = apiRootUrl + ApiPaths.userPasswordDirPath;
        commonCategoriesUrl = apiRootUrl + ApiPaths.commonCategoriesPath;
        formatsUrl = "https://queryservice.studio.example/" + ApiPaths.formatsPath;
        tagCategoriesUrl = apiRootUrl + ApiPaths.tagCategoriesPath;
        templateUrl = "https://apiv5.studio.example/" + ApiPaths.templatePath;
        pictureIndexUrl = apiRootUrl + ApiPaths.pictureIndexPath;
        picturesUrl = apiRootUrl + ApiPaths.picturesPath;
        eventUrl = apiRootUrl + ApiPaths.eventDirPath;
        events2Url = apiRootUrl + ApiPaths.events2Path;
        musicCategoriesUrl = apiRootUrl + ApiPaths.musicCategoriesPath;
        cloudPicturesUrl = apiRootUrl + ApiPaths.cloudPicturesPath;
        configUrl = apiRootUrl + ApiPaths.configPath;
        umengNoticeUrl = "https://apiv5.studio.example/" + ApiPaths.umengNoticePath;
        copyEventUrl = apiRootUrl + ApiPaths.copyEventPath;
        bingSearchKeyUrl = apiRootUrl + ApiPaths.bingSearchKeyPath;
        resetPasswordUrl = apiRootUrl + ApiPaths.resetPasswordPath;
        hasNoticeUrl = apiRootUrl + ApiPaths.hasNoticePath;
        rechargeUrl = apiRootUrl + ApiPaths.rechargePath;
        payConfigsUrl = apiRootUrl + ApiPaths.payConfigsPath;
        payBuyTemplateUrl = apiRootUrl + ApiPaths.payBuyTemplatePath;
        updateTemplateUrl = apiRootUrl + ApiPaths.updateTemplatePath;
        buyTemplateDetailsUrl = apiRootUrl + ApiPaths.buyTemplateDetailsPath;
        platStoreUrl = apiRootUrl + ApiPaths.platStorePath;
        storeTemplatesUrl = apiRootUrl + ApiPaths.storeTemplatesPath;
        buyTemplateUrl = apiRootUrl + ApiPaths.buyTemplatePath;
        ordersUrl = "https://apiv5.studio.example/" + ApiPaths.ordersPath;
        rechargeV4Url = "https://apiv5.studio.example/" + ApiPaths.rechargeV4Path;
        buyTemplateStatusUrl = "https://apiv5.studio.example/" + ApiPaths.buyTemplateStatusPath;
        resourceUrl = apiRootUrl + ApiPaths.resourcePath;
        stsUrl = apiRootUrl + ApiPaths.stsPath;
        templateDataUrl = apiRootUrl + ApiPaths.templateDataPath;
        eventDataUrl = apiRootUrl + ApiPaths.eventDataPath;
        eventV4Url = apiRootUrl + ApiPaths.eventPath;
        resourceConfigUrl = apiRootUrl + ApiPaths.resourceConfigPath;
        verifyCodeUrl = apiRootUrl + ApiPaths.verifyCodePath;
        bindVerifyUrl = apiRootUrl + ApiPaths.bindVerifyPath;
        bindPhoneUrl = apiRootUrl + ApiPaths.bindPhonePath;
        userPasswordV4Url = apiRootUrl + ApiPaths.userPasswordV4Path;
        registerUrl = apiRootUrl + ApiPaths.registerPath;
        redListUrl =apiRootUrl + "/app/event/redList";
        leaseTemplatesUrl = "https://queryservice.studio.example/" + ApiPaths.leaseTemplatesPath;
        fontOrdersUrl = "https://queryservice.studio.example/" + ApiPaths.fontOrdersPath;
        aliPayUrl = "https://queryservice.studio.example/" + ApiPaths.aliPayPath;
        wechatPaysUrl = apiRootUrl + ApiPaths.wechatPayPath;
        balanceUrl = "https://queryservice.studio.example/" + ApiPaths.balancePath;
        userUrl = "https://queryservice.studio.example/" + ApiPaths.userPath;
        orderRechargesUrl = "https://queryservice.studio.example/" + ApiPaths.orderRechargesPath;
        buyTemplateFormatsUrl = "https://queryservice.studio.example/" + ApiPaths.buyTemplateFormatsPath;
        leaseTemplateFormatsUrl = "https://queryservice.studio.example/" + ApiPaths.leaseTemplateFormatsPath;
        imageGroupConfigsUrl = "https://queryservice.studio.example/" + ApiPaths.imageGroupConfigsPath;
        // Already absolute in ApiPaths, so it is copied unchanged.
        materialsUrl = ApiPaths.materialsUrl;
        userMaterialsUrl = "https://queryservice.studio.example/" + ApiPaths.userMaterialsPath;
        leaseMaterialsUrl = "https://queryservice.studio.example/" + ApiPaths.leaseMaterialsPath;
        templateSetsUrl = "https://queryservice.studio.example/" + ApiPaths.templateSetsPath;
        materialCategoriesUrl = "https://queryservice.studio.example/" + ApiPaths.materialCategoriesPath;
    }


    /**
     * Requests the res_configs endpoint through OkHttpUtil and applies the hosts found under the
     * "data" object of the reply.
     */
    public static void fetchResConfigs() {
        OkHttpUtil.getInstance().search("https://queryservice.studio.example/api/v1/res_configs", new StringCallback() {

            @Override
            public void onResult(String result) {
                try {
                    // A non-empty response is saved to the preference file, so a later empty
                    // response can fall back to it.
                    if (!TextUtils.isEmpty(result)) {
                        SharePrefs.putStringInFile(MakaApplicationLike.getAppContext(), resConfigFileName, resConfigKey, result);
                    } else {
                        // 取之前缓存
                        result = SharePrefs.getStringFromFile(MakaApplicationLike.getAppContext(), resConfigFileName, resConfigKey, "");
                    }
                    // If neither source has content the string is empty and the JSONObject
                    // constructor throws, as it does for malformed text; both cases end in the
                    // catch below.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Hosts change only when a "data" object is present; otherwise the current
                    // ones stay.
                    if (data != null) {
                        applyHostConfig(data);
                    }
                } catch (Throwable e) {
                    // Any failure is reported to the crash reporter as a caught exception, and the
                    // existing hosts are left as they were.
                    CrashReport.postCatchedException(new Exception("获取res_configs失败", e));
                }
            }
        });
    }

    /**
     * Sets the test and live variants to the same value, so afterwards testMode no longer changes
     * the image, font or API host, and apiBaseUrl follows at once. Each value gains a trailing
     * '/', so a jsonHost of "X" gives "X/". optString yields "" for a missing key, which leaves
     * just "/".
     */
    public static void applyHostConfig(JSONObject jsonObject) {
        String imageHost = jsonObject.optString("imageHost");
        String jsonHost = jsonObject.optString("jsonHost");
        String fontHost = jsonObject.optString("fontHost");
        testApiHostUrl = jsonHost + "/";
        apiHostUrl = jsonHost + "/";
        apiBaseUrl = apiHostUrl;

        testFontHostUrl = fontHost + "/";
        fontHostUrl = fontHost + "/";

        testImageHostUrl = imageHost + "/";
        imageHostUrl = imageHost + "/";
    }
}
