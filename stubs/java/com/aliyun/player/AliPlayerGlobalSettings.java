// Stand-in for Aliyun player SDK's AliPlayerGlobalSettings: keeps the HTTP/2 switch.
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    private static boolean sUseHttp2 = true;

    /**
     * Only stored; nothing here reads it, unlike the SDK, where it switches HTTP/2 use.
     */
    public static void setUseHttp2(boolean use) {
        sUseHttp2 = use;
    }
}
