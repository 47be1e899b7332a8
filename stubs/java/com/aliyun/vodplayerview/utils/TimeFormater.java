// Stand-in for Aliyun player UI kit's TimeFormater: milliseconds as mm:ss, or HH:mm:ss from one hour on.
package com.aliyun.vodplayerview.utils;

import java.util.Locale;

public class TimeFormater {

    public static String formatMs(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
