// Stand-in for Aliyun player SDK's AliPlayerFactory: makes the stand-in player.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }

    /**
     * Fixed text here; the SDK returns its real version string.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }
}
