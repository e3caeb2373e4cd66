package im.maka.wenzy.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    /**
     *
     * @param mContext   上下文
     * @param milliseconds  long类型的，震动的时长，单位是毫秒
     */
    public static void vibrate(Activity mContext, long milliseconds) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     *
     * @param mContext  上下文
     * @param pattern   震动模式，依次为：开始前的停留时长 -> 震动时长 -> 停留时长 ...，单位毫秒，例如 {0, 100, 100, 100}
     * @param isRepeat  是否重复，为true时从pattern下标1处开始循环
     */
    public static void vibratePattern(Activity mContext, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from pattern[1], skipping the initial delay. -1 plays the pattern
        // once.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
