/*
 * Static helpers that turn millisecond timestamps and durations into display strings, shift
 * timestamps by hours or months on the default Calendar, parse ISO-style date strings through Joda
 * DateTime, and compare two timestamps by calendar day or week. The only shared state is the TAG
 * used for logging. Each formatter builds a fresh SimpleDateFormat per call, in the default time
 * zone. Several methods catch any Throwable and return an empty string instead of throwing.
 */
package im.maka.wenzy.base.utils.system;

import android.text.TextUtils;
import android.text.format.Time;

import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

import com.common.core.Logger;

public class TimeUtils {

    private static final String TAG = "TimeUtil";

    /**
     * 将毫秒切割成天时分秒，并转换成字符串
     *
     * @param elapsedTime
     * @return String
     */
    public static String formatDuration(long elapsedTime) {
        long tmpTime = elapsedTime;
        // Zero and negative durations, such as an end time already passed, all give the all-zero
        // string.
        if (tmpTime <= 0) return "00天00时00分00秒";
        // Worked example: 90061000 ms is 1 day (86400000) with 3661000 left, which is 1 hour, then
        // 61000 left, which is 1 minute and 1 second, giving "01天01时01分01秒". Day counts of 100 or
        // more print in full.
        long day = tmpTime / (24 * 60 * 60 * 1000);
        tmpTime = tmpTime % (24 * 60 * 60 * 1000);
        long hour = tmpTime / (60 * 60 * 1000);
        tmpTime = tmpTime % (60 * 60 * 1000);
        long minute = tmpTime / (60 * 1000);
        long second = tmpTime % (60 * 1000) / 1000;
        return (day < 10 ? "0" + day : day) + "天" + (hour < 10 ? "0" + hour : hour)
                + "时" + (minute < 10 ? "0" + minute : minute) + "分"
                + (second < 10 ? "0" + second : second) + "秒";
    }

    public static long addHours(long time, int hours) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // A negative hour count moves the time back.
        cal.add(Calendar.HOUR,hours);
        return cal.getTimeInMillis();
    }

    public static long addMonths(long time, int months) {
        // Non-positive timestamps are returned unchanged, with no shift applied.
        if (time<=0){
            return time;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar clamps the day of month, so the 31st plus one month lands on the last day of a
        // shorter month.
        cal.add(Calendar.MONTH,months);
        return cal.getTimeInMillis();
    }

    public static String formatAddMonths(long time, int months,String format) {
        if (time<=0){
            return "";
        }
        SimpleDateFormat sdf =new SimpleDateFormat(format, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.MONTH,months);
        return sdf.format(cal.getTime());
    }

    public static Date parseDate(String strTime) {
        // Joda parses the string as ISO 8601. A string it can't parse throws here, and nothing in
        // this class catches it.
        final DateTime jodaTime = new DateTime(strTime);
        Calendar cal = jodaTime.toCalendar(Locale.getDefault());
        return new Date(cal.getTimeInMillis());
    }

    public static String formatDateTime(String strTime) {
        final DateTime jodaTime = new DateTime(strTime);
        Calendar cal = jodaTime.toCalendar(Locale.getDefault());
        Date date = new Date(cal.getTimeInMillis());
        // With no locale given, the formatter uses the default locale and the default time zone,
        // so the output is local wall-clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatDateWithPattern(String strTime, String pattern) {
        final DateTime jodaTime = new DateTime(strTime);
        Calendar cal = jodaTime.toCalendar(Locale.getDefault());
        Date date = new Date(cal.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String currentDateString() {
        Date d = new Date();
        // getYear gives years since 1900 and getDate gives the day of the month. The fields are
        // joined with colons and have no zero padding.
        return d.getYear() + ":" + d.getDate() + ":" + d.getHours() + ":" + d.getMinutes();
    }

    public static boolean isSameDay(long thisTime, long oldTime) {
        // Time.set with millis uses the current time zone, so "same day" means the same local
        // year, month and day of month.
        Time time = new Time();
        time.set(thisTime);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(oldTime);
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);
    }

    public static boolean isSameWeek(long today, long lastDay) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(today);
        c2.setTimeInMillis(lastDay);
        // Week numbers come from the default Calendar, so the first day of the week and week 1
        // follow the default locale.
        return c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     *  根据结束时间获取剩余时间
     * @param endTime  毫秒时间戳字符串
     * @return 剩余时间字符串，解析失败时返回空串
     */
    public static String formatRemainingTime(String endTime) {
        try {
            // A non-numeric or null end time is caught and gives an empty string. An end time in
            // the past gives the all-zero string from formatDuration.
            return formatDuration(Long.parseLong(endTime) - System.currentTimeMillis());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String formatClock(long timeLong) {
        try {
            // Hours do not wrap at 24. For example, 125000 ms gives "02:05" because the hour part
            // is dropped when it is 0, and 3725000 ms gives "01:02:05".
            long hour = timeLong / (3600 * 1000);
            long minute = (timeLong % (3600 * 1000)) / (60 * 1000);
            long second = (timeLong % (3600 * 1000)) % (60 * 1000) / 1000;
            String secondStr = second < 10 ? "0" + second : "" + second;
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            if (hour == 0) {
                return minuteStr + ":" + secondStr;
            }
            return (hour < 10 ? "0" + hour : hour) + ":" + minuteStr + ":" + secondStr;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String formatMinuteSecond(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            // The value is formatted as an instant, not a duration, so hours are dropped. In time
            // zones whose offset is not a whole number of hours, the minutes shift by that offset.
            return format.format(new Date(Long.parseLong(time)));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String formatTimestamp(long timeStamp, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            return simpleDateFormat.format(new Date(timeStamp));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String formatHourMinuteSecond(long timeLong) {
        try {
            // Unlike formatClock, the hour field is always shown, so 125000 ms gives "00:02:05".
            long hour = timeLong / (3600 * 1000);
            long minute = (timeLong % (3600 * 1000)) / (60 * 1000);
            long second = (timeLong % (3600 * 1000)) % (60 * 1000) / 1000;
            return (hour < 10 ? "0" + hour : hour) + ":"
                    + (minute < 10 ? "0" + minute : minute) + ":"
                    + (second < 10 ? "0" + second : second);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String parseToTimestamp(String strTime,String pattern) {
        // A null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(strTime)) return strTime;
        String timeStamp = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = format.parse(strTime);
            timeStamp = String.valueOf(date.getTime());
            Logger.log(TAG, "time stamp = " + timeStamp);
        } catch (Throwable e) {
            // A parse failure is reported to Bugly, and the method still returns an empty
            // timestamp.
            CrashReport.postCatchedException(e);
        }
        return timeStamp;
    }
}
