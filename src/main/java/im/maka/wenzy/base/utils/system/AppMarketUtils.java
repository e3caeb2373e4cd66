package im.maka.wenzy.base.utils.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.common.base.utils.AppInfoUtils;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import im.maka.wenzy.base.SampleApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转应用市场的各种工具
 */
public class AppMarketUtils {

    /**
     * Zero flags ask getInstalledPackages for basic package info only, which is all
     * isMarketInstalled reads.
     */
    private static final int DEFAULT_FLAGS = 0;

    /**
     * The two private aliases are the store packages that openOppoComment probes, tried in this
     * order.
     */
    private static final String HEYTAP_MARKET_PKG_ALIAS = "com.heytap.market";
    private static final String OPPO_MARKET_PKG_ALIAS = "com.oppo.market";
    public static final String XIAOMI_MARKET_PKG = "com.xiaomi.market";
    public  static final String XIAOMI_DETAIL_ACTIVITY = "com.xiaomi.market.ui.AppDetailActivity";
    public static final String MEIZU_STORE_PKG = "com.meizu.mstore";
    public  static final String MEIZU_DETAIL_ACTIVITY = "com.meizu.flyme.appcenter.activitys.AppMainActivity";
    public static final String BBK_APPSTORE_PKG = "com.bbk.appstore";
    public static final String BBK_TAB_ACTIVITY = "com.bbk.appstore.ui.AppStoreTabActivity";
    public static final String OPPO_MARKET_PKG = "com.oppo.market";
    public static final String HEYTAP_MARKET_PKG = "com.heytap.market";
    public static final String HUAWEI_APPMARKET_PKG = "com.huawei.appmarket";
    public static final String HUAWEI_THIRD_API_ACTIVITY = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";
    public static final String ZTE_MARKET_PKG = "zte.com.market";
    public static final String ZTE_DRAIN_ACTIVITY = "zte.com.market.view.zte.drain.ZtDrainTrafficActivity";
    public static final String QIHOO_APPSTORE_PKG = "com.qihoo.appstore";
    public static final String QIHOO_SEARCH_ACTIVITY = "com.qihoo.appstore.distribute.SearchDistributionActivity";
    public static final String COOLAPK_PKG = "com.coolapk.market";
    public static final String COOLAPK_VIEW_ACTIVITY = "com.coolapk.market.activity.AppViewActivity";
    public  static final String TENCENT_QQ_DOWNLOADER_PKG = "com.tencent.android.qqdownloader";
    public  static final String TENCENT_LINK_PROXY_ACTIVITY = "com.tencent.pangu.link.LinkProxyActivity";
    public static final String WANDOUJIA_PKG = "com.pp.assistant";
    public  static final String WANDOUJIA_MAIN_ACTIVITY = "com.pp.assistant.activity.MainActivity";
    public static final String WANDOUJIA_PHOENIX_PKG = "com.wandoujia.phoenix2";
    public  static final String WANDOUJIA_PP_MAIN_ACTIVITY = "com.pp.assistant.activity.PPMainActivity";
    public static final String UC_BROWSER_PKG = "com.UCMobile";
    public  static final String PP_MAIN_ACTIVITY_ALT = "com.pp.assistant.activity.PPMainActivity";
    /**
     * Prefix of the store's comment deep link; the calling app's package name is appended to it.
     */
    private static final String COMMENT_URI_PREFIX = "oaps://mk/developer/comment?pkg=";

    /**
     * Returns the installed version code of packageName, or -1 when the package is not found, so
     * callers treat any value at or above zero as installed. From API 28 the long version code is
     * read; older releases fall back to the int field.
     */
    private static long getVersionCode(Activity activity, String packageName) {
        long versionCode = -1;

        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_META_DATA);

            if (packageInfo != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    /**
     * 检测手机是否安装了指定的应用市场
     *
     * @param context
     * @param pn1
     *            应用市场包名1
     * @param pn2
     *            应用市场包名2
     * @return 是否安装了其中之一
     */
    public static boolean isMarketInstalled(Context context, String pn1,
            String pn2) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        // Collects every installed package name, then tests both candidates; either one being
        // present makes the result true.
        List<PackageInfo> lpi = pm.getInstalledPackages(DEFAULT_FLAGS);
        List<String> lpn = new ArrayList<String>();
        if (lpi != null) {
            for (int i = 0; i < lpi.size(); i++) {
                String name = lpi.get(i).packageName;
                lpn.add(name);
            }
        }
        if (lpn.contains(pn1) || lpn.contains(pn2)) {
            appInstalled = true;
        }
        return appInstalled;
    }

    /**
     * The lint suppression covers the raw int flag passed to queryIntentActivities; the result is
     * true when at least one activity can handle the intent.
     */
    @SuppressLint("WrongConstant")
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, 1);
        return list.size() > 0;
    }

    /**
     * 用指定的应用市场打开uri
     *
     * @return 是否跳转成功
     */
    private static boolean launchMarketWithPackage(Activity activity,
            Uri uri, String marketPackage) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Setting the package restricts the VIEW intent to that one store, so no chooser
            // appears and the start fails if that store cannot handle the uri.
            intent.setPackage(marketPackage);
            intent.setData(uri);

            // Any exception while starting, such as no matching activity, is reported as false
            // rather than propagated.
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 打开Oppo应用市场进入本应用的评论页
     *
     * @return 是否OPPO应用市场跳转成功
     */
    public static boolean openOppoComment(Activity activity) {
        String uri = COMMENT_URI_PREFIX + activity.getPackageName();
        // The first alias is tried before the second; a version code of -1 means not installed, so
        // with neither present the method returns false without starting anything.
        long newVersionCode = getVersionCode(activity, HEYTAP_MARKET_PKG_ALIAS);
        if (newVersionCode >= 0L) {
            return launchMarketWithPackage(activity, Uri.parse(uri),
                    HEYTAP_MARKET_PKG_ALIAS);
        } else {
            newVersionCode = getVersionCode(activity, OPPO_MARKET_PKG_ALIAS);
            if (newVersionCode >= 0L) {
                return launchMarketWithPackage(activity, Uri.parse(uri),
                        OPPO_MARKET_PKG_ALIAS);
            }
        }

        return false;
    }

    /**
     * 打开应用市场的本应用详情页，OPPO/realme 机型改为打开OPPO应用市场的评论页
     *
     * @param activity
     */
    public static void openMarketDetail(Activity activity) {
        // The channel is read before the manufacturer check but only used on the generic path,
        // where an empty channel ends the method with no navigation at all.
        String channel = AppInfoUtils.getChannel(SampleApplication.getInstance());
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer match ignores case; these devices return after openOppoComment whether
        // or not it succeeded, so they never reach the generic market intent.
        if (manufacturer.equalsIgnoreCase("OPPO") || manufacturer.equalsIgnoreCase("realme")){
            openOppoComment(activity);
            return;
        }
        try {
            if (TextUtils.isEmpty(channel)){
                return;
            }

            Uri uri = Uri.parse("market://details?id="
                    + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is added to the generic intent; any failure to start it, including no
            // installed store, is silently ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
