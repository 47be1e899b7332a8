// Stand-in for Aliyun player SDK's Thumbnail: where a media's preview pictures are.
package com.aliyun.player.nativeclass;

public class Thumbnail {
    public String mURL;
}
