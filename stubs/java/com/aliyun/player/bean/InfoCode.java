// Stand-in for Aliyun player SDK's InfoCode: the kinds of info the player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart, NetworkRetry, BufferedPosition, CurrentPosition
}
