/*
 * Route paths and bundle keys shared across modules for ARouter navigation. Each path starts with
 * "/" and its first segment is the group that DefaultRouter extracts, so "/search/hotSearch" falls
 * in group "search". The strings must match the target's @Route path exactly, including case. The
 * BUNDLE_ keys are extra names, not routes.
 */
package com.common.base.router;

/**
 * 路由
 */
public final class RouterPaths {
    /**
     * VIP_PAGE and VIP_ACTIVITY are different strings in different groups ("vip" and "activity"),
     * so each reaches only the page registered under that exact path.
     */
    public static final String VIP_PAGE = "/vip/vipActivity";//vip页面
    public static final String WALLET_ACTIVITY = "/user/walletActivity";//钱包页面
    /**
     * Shares its last segment with PROJECT_SETTING_ACTIVITY, but the groups "mine" and "project"
     * keep the two routes apart.
     */
    public static final String MINE_SETTING_ACTIVITY = "/mine/settingActivity";

    //分享
    public static final String SHARE_DIALOG = "/dialog/shareDialog";//分享dialog

    public static final String SAVE_LOCAL_DIALOG = "/dialog/saveLocalDialog";//保存到本地dialog

    public static final String NEED_ORG_DIALOG_FRAGMENT = "/preview/needOrgDialogFragment";//需要完成机构信息

    // provider path
    public static final String COMMON_WEBVIEW = "/webview/commonwebview";
    /**
     * The provider paths name services fetched through the router rather than pages that are
     * opened.
     */
    public static final String JUMP_PROVIDER = "/provider/jumpProvider";
    public static final String URL_PROVIDER = "/provider/urlProvider";
    public static final String EDITOR_SAVE_PROVIDER = "/provider/editorSave";

    //来源参数key
    public static final String BUNDLE_FROM = "bundle_from";
    //是否主动搜索参数key
    public static final String BUNDLE_IS_ACTIVE_SEARCH = "bundle_is_active_search";

    // 404路由
    public static final String NOT_FOUND_PAGE = "/notfound/notfound";
    //webView 管理页
    public static final String WEB_VIEW_ACTIVITY = "/activity/webViewActivity";
    //启动页面
    public static final String SPLASH_ACTIVITY = "/activity/splashActivity";
    //主页面
    public static final String MAIN_ACTIVITY = "/activity/mainActivity";
    //vip页面
    public static final String VIP_ACTIVITY = "/activity/vipActivity";
    //登录页面
    public static final String LOGIN_ACTIVITY = "/login/loginActivity";
    //模板分栏管理页
    public static final String TEMPLATES_FRAGMENT = "/templates/templatesFragment";
    //模板页面
    public static final String TEMPLATE_ACTIVITY = "/template/templateActivity";
    //日报页面
    public static final String REPORT_ACTIVITY = "/template/reportActivity";
    //搜索页面
    public static final String NEW_SEARCH = "/search/newSearch";
    //行业调研页面
    public static final String INDUSTRY_SEARCH = "/search/IndustrySearch";
    //热搜页面
    public static final String HOT_SEARCH = "/search/hotSearch";
    //市场调研分栏管理页
    public static final String MARKET_FRAGMENT = "/market/marketFragment";
    //市场调研页面
    public static final String MARKET_ACTIVITY = "/market/marketActivity";
    //设计人员页面
    public static final String DESIGNER_ACTIVITY = "/designer/designerActivity";
    //橱窗搜索列表
    public static final String WORKS_SEARCH_ACTIVITY = "/works/searchActivity";
    //橱窗列表
    public static final String WORKS_ACTIVITY = "/works/worksActivity";
    //橱窗列表
    public static final String WORKS_FRAGMENT = "/works/worksFragment";
    //作品页面
    public static final String WORK_ACTIVITY = "/work/workActivity";
    //项目设置页面
    public static final String PROJECT_SETTING_ACTIVITY = "/project/settingActivity";
    //海报页面
    public static final String PROJECT_POSTER_SETTING_ACTIVITY = "/project/posterSettingActivity";
    /**
     * The old and new poster routes coexist; callers pick a page by which constant they use.
     */
    public static final String PROJECT_POSTER_SETTING_ACTIVITY_NEW = "/project/posterSettingActivityNew";//新版

    public static final String POSTER_IMAGE_PREVIEW_SAVED_ACTIVITY = "/project/posterImagePreviewSavedActivity";//海报图片预览（已保存）页面
    //webview fragment
    public static final String WEBVIEW_FRAGMENT = "/webview/webviewFragment";
    public static final String WEBVIEW_FRAGMENT_NEW = "/webview/webviewFragmentNew";

    //预览入口
    public static final String PREVIEW_FRAGMENT = "/preview/previewFragment";



}
