/*
 * Codes for the two sources of a course resource, live replay and video file, with their labels.
 */
package com.cloud.zhikao.bean;

public class LivePlaybackTypeEnumConst {

    /**
     * 课程资源类型：直播回放（type=1）
     */
    public static final int TypeLivePlayback = 1;

    /**
     * 课程资源类型：视频（type=2）
     */
    public static final int TypeVideo = 2;

    public static String getLivePlaybackType(int type) {
        String typeName;
        switch (type) {
            case TypeLivePlayback:
                typeName = "直播回放";
                break;
            case TypeVideo:
                typeName = "视频文件";
                break;
            // Any code other than 1 or 2 returns an empty label.
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
