// Stand-in for Aliyun player SDK's MediaInfo: what the player knows of the prepared media.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private int duration;
    private final List<Thumbnail> thumbnailList = new ArrayList<>();

    public List<Thumbnail> getThumbnailList() {
        return thumbnailList;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
