// Stand-in for the Aliyun player's (Cicada) Logger: writes to android.util.Log.
package com.cicada.player.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
