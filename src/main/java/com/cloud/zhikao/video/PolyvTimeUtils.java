/*
 * Formats millisecond durations as mm:ss or hh:mm:ss text, and converts hour, minute and second
 * parts into total seconds.
 */
package com.cloud.zhikao.video;

import java.util.Locale;

public class PolyvTimeUtils {
    public static String generateTime(long time) {
        return generateTime(time, false);
    }

    /**
     * Hours do not wrap at 24 and sub-second parts are truncated; 3725000 ms gives 01:02:05, and
     * 65000 ms gives 01:05 unless forceHours is set.
     */
    public static String generateTime(long time, boolean forceHours) {
        int totalSeconds = (int)(time / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return !forceHours && hours <= 0 ? String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static int formatToSecond(int hours, int minutes, int seconds) {
        return hours * 3600 + minutes * 60 + seconds;
    }
}
