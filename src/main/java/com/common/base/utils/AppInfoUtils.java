/*
 * Collects version, package, channel, device and install facts, plus helpers for units, screen
 * size, the clipboard and the market page. Most version and install reads go through packageInfo,
 * which turns a package the system does not know into null. Each caller maps that null to a fixed
 * fallback. getGuestId holds the only state: an id kept in the app_info preferences file.
 */
package com.common.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.common.base.TeamVipDaoImpl;
import com.garlanex.core.utils.ChannelHelper;

import java.util.UUID;

/**
 * The app's own package, version, device and install facts. The forms without a Context read the
 * context kept by TeamVipDaoImpl.
 */
public final class AppInfoUtils {
    private static final String PREF_FILE = "app_info";
    private static final String KEY_GUEST_ID = "guest_id";

    private AppInfoUtils() {
    }

    /**
     * Flags 0 asks only for the basic fields used here. It returns null when the package manager
     * does not know the package.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns empty text rather than null, so callers can concatenate or send it without
        // checks.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName() {
        return getVersionName(TeamVipDaoImpl.getContext());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package is not found.
        return info == null ? 0 : info.versionCode;
    }

    public static int getVersionCode() {
        return getVersionCode(TeamVipDaoImpl.getContext());
    }

    public static int getBuildNumber(Context context) {
        return getVersionCode(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }

    public static String bundleId(Context context) {
        return getBundleId(context);
    }

    public static String getChannel(Context context) {
        return ChannelHelper.INSTANCE.getChannelName(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same until
     * the app data is cleared.
     */
    public static synchronized String getGuestId() {
        SharedPreferences sp = TeamVipDaoImpl.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_GUEST_ID, null);
        // synchronized keeps two first calls from making and storing two different ids. apply
        // writes to disk later but updates the in-memory value at once, so the next call reads the
        // same id.
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_GUEST_ID, id).apply();
        }
        return id;
    }

    /**
     * True while the app has not been updated since it was installed.
     */
    public static boolean isFirstInstall(Context context) {
        PackageInfo info = packageInfo(context);
        // Missing package info counts as a first install. Any update moves lastUpdateTime past
        // firstInstallTime, so this turns false after the first update.
        return info == null || info.firstInstallTime == info.lastUpdateTime;
    }

    /**
     * The first install time in epoch milliseconds, as text; "" when the package is not found.
     */
    public static String getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    /**
     * "true" on the calendar day the app was installed, else "false".
     */
    public static String getIsFirstDay(Context context) {
        PackageInfo info = packageInfo(context);
        // isToday compares with the device's current date in its own time zone. Missing package
        // info counts as the first day.
        return String.valueOf(info == null || DateUtils.isToday(info.firstInstallTime));
    }

    /**
     * "1" on the calendar day the app was installed, else "0".
     */
    public static String isFirstDayVisit(Context context) {
        // Reads the text back as a boolean: "true" maps to "1" and "false" to "0".
        return Boolean.parseBoolean(getIsFirstDay(context)) ? "1" : "0";
    }

    public static int dp2px(float dp) {
        // Uses the system display density, not a context's. Adding 0.5 before truncating rounds to
        // the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Does nothing when the clipboard service is unavailable; the clip carries no label.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Opens the app's page in a market app; returns false when no market app takes it.
     */
    public static boolean goToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Starting an activity from a non-Activity context needs a new task, or the platform
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openStoreComment(Context context) {
        return goToMarket(context);
    }
}
