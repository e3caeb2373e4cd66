/*
 * Detects repeated taps with one process-wide record of the last accepted click (time and button
 * id), shared by every caller. Each public entry point funnels into checkRapidClick with either a
 * button id or -1 and a window in milliseconds.
 */
package com.common.base.utils;

/**
 * 1.首先需要保存上一次点击的id，
 * 2.点击时，若与上次id相同且两次点击时差小于间隔时间，则判定为快速点击
 * 3.注意第一次点击上次id默认为-1
 */
public class DoubleClickUtils {
    private static long minInterval = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isRapidClick() {
        return checkRapidClick(-1, minInterval);
    }

    public static boolean isRapidClickById(int buttonId) {
        return checkRapidClick(buttonId, minInterval);
    }

    /**
     * @param buttonId 此次的buttonId
     * @param diff  判断的间隔时间
     */
    public static  boolean checkRapidClick(int buttonId, long diff) {
        boolean isClickFast = true;

        long currentTime = System.currentTimeMillis();
        // Math.abs makes a backwards clock jump larger than diff count as a fresh click.
        long at = currentTime - lastClickTime;

        // A click is rapid only when it has the same id, a previous click exists and the gap is
        // under diff. Rapid clicks don't update the record, so the window runs from the last
        // accepted click: with diff 1000 and clicks at 0, 600 and 1200, only 600 is rapid.
        if (lastButtonId != buttonId || lastClickTime <= 0 || Math.abs(at) >= diff) {
            isClickFast = false;
            lastClickTime = currentTime;
            lastButtonId = buttonId;
        }
        return isClickFast;
    }

    public static boolean isRapidClickWithin(long within) {
        return checkRapidClick(-1, within);
    }
}
