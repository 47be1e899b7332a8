// Stand-in for Aliyun player SDK's VidSts: a video id reached with temporary (STS) credentials, and its title.
package com.aliyun.player.source;

public class VidSts {
    private String title;
    private boolean forceQuality;

    public String getTitle() {
        return title;
    }

    public boolean isForceQuality() {
        return forceQuality;
    }
}
