// Stand-in for Aliyun player SDK's CacheConfig: the cache settings handed to the player.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
