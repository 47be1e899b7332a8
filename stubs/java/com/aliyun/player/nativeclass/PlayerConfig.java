// Stand-in for Aliyun player SDK's PlayerConfig: the player's settings, kept and handed back as they are.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
}
