/*
 * Builds date strings for the coming days and maps dates to short weekday labels. getUpcomingDates
 * asks getDatesAfterToday for formatted dates and then feeds each back through getWeekdayOfDate
 * with the same pattern, so the two helpers must agree on format. getDaysInMonth and
 * getWeekdayName work from numeric year, month and day instead, with months following Calendar's
 * zero-based constants.
 */
package im.maka.wenzy.base.utils.system;

import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.common.core.Logger;

public class CalendarUtils {

    private static final String TAG = "CalendarUtils";

    /**
     * @return 两个列表：从今天起的日期（yyyy年MM月dd日），以及对应的“MM月dd日 星期”
     */
    public static List<List<String>> getUpcomingDates() {
        String pattern = "yyyy年MM月dd日";
        // 999 extra days plus today gives 1000 entries in each returned list, and the two lists
        // stay index-aligned.
        List<String> upcomingDates = getDatesAfterToday(999, pattern);
        List<String> upcomingWeekdays = new ArrayList<>(upcomingDates.size());

        for (int i = 0; i < upcomingDates.size(); i++) {
            String date = upcomingDates.get(i);
            // substring(5) drops a four-digit year and its 年 character, leaving the MM月dd日 part to
            // which the weekday label is appended.
            upcomingWeekdays.add(date.substring(5) + " " +
                    getWeekdayOfDate(date, pattern));
        }

        List<List<String>> upcomingInfo = new ArrayList<>();
        upcomingInfo.add(upcomingDates);
        upcomingInfo.add(upcomingWeekdays);

        return upcomingInfo;
    }

    /**
     * 获取从今天到未来numDays的每一天的日期
     * @param numDays
     * @return
     */
    public static List<String> getDatesAfterToday(int numDays, String pattern) {
        // Returns numDays + 1 strings: today first, then one per added day; a zero or negative
        // count yields only today.
        List<String> allDates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat simpleData = new SimpleDateFormat(pattern, Locale.CHINESE);
        String currentDate = simpleData.format(calendar.getTime());
        Logger.log(TAG, "current date = " + currentDate);
        allDates.add(currentDate);
        for (int i = 0; i < numDays; i++) {
            calendar.add(Calendar.DATE, 1);
            String data = simpleData.format(calendar.getTime());
            Logger.log(TAG, "data = " + data);
            allDates.add(data);
        }

        return allDates;
    }


    /**
     * 获取一个月的天数
     *
     * @param year  年
     * @param month 月
     * @return 返回这个月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so year
                // 2000 gives 29 and year 1900 gives 28.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                // Anything outside the twelve zero-based Calendar month constants, such as 12,
                // throws.
                throw new IllegalArgumentException("Invalid Month");
        }

    }

    /**
     * 通过年,月,日获得星期
     *
     * @param year
     * @param month
     * @param day
     * @return String
     */
    public static String getWeekdayName(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // month is zero-based; set leaves the current time of day in place, and out-of-range days
        // roll over leniently into adjacent months.
        c.set(year, month, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each branch maps one value to
        // its label.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            return "周日";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            return "周一";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            return "周二";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            return "周三";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            return "周四";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            return "周五";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            return "周六";
        }
        return "";
    }

    /**
     * 通过指定格式的日期字符串获得星期
     *
     * @return String
     */
    public static String getWeekdayOfDate(String date, String pattern) {
        SimpleDateFormat simpleData = new SimpleDateFormat(pattern, Locale.CHINESE);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleData.parse(date));
        } catch (Throwable e) {
            // A parse failure is reported to the crash-report SDK and the calendar keeps the
            // current time, so the label returned is today's weekday rather than an error.
            CrashReport.postCatchedException(e);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            return "周日";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            return "周一";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            return "周二";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            return "周三";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            return "周四";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            return "周五";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            return "周六";
        }
        return "";
    }

}
