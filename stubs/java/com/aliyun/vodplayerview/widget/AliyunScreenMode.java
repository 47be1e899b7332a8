// Stand-in for Aliyun player UI kit's AliyunScreenMode: the player's screen modes.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
