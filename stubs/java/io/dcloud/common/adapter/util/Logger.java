// Stand-in for the DCloud runtime's Logger: writes to Android's log.
package io.dcloud.common.adapter.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
