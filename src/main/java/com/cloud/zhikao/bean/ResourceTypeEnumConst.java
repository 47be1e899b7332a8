/*
 * Media resource codes spaced in steps of five, mapped to labels for video, audio, picture and
 * course handout.
 */
package com.cloud.zhikao.bean;

public class ResourceTypeEnumConst {
    /**
     * 资源类型:
     * 5-视频
     * 10-音频
     * 15-图片
     * 20-课程讲义
     */
    public static final int TypeVideo = 5;  // 视频
    public static final int TypeAudio = 10; // 音频
    public static final int TypePic = 15;   // 图片
    public static final int TypeElse = 20;  // 课程讲义

    public static String getResourceType(int type) {
        String typeName;
        switch (type) {
            case TypeVideo:
                typeName = "视频";
                break;
            case TypeAudio:
                typeName = "音频";
                break;
            case TypePic:
                typeName = "图片";
                break;
            case TypeElse:
                typeName = "课程讲义";
                break;
            // Values between the steps, such as 7 or 12, match no case and return an empty string.
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
