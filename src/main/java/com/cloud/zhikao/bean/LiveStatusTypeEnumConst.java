/*
 * Live session states (not started, live and ended), coded 0 to 2 and mapped to their labels.
 */
package com.cloud.zhikao.bean;

public class LiveStatusTypeEnumConst {
    /**
     * 课程类型：直播状态(0-未开始，1-直播中、2-已结束)）
     */
    public static final int TypePlaybackStatusNotStart = 0;
    public static final int TypePlaybackStatusLiving = 1;
    public static final int TypePlaybackStatusComplete = 2;

    public static String getLiveStatusType(int type) {
        String typeName;
        switch (type) {
            case TypePlaybackStatusNotStart:
                typeName = "未开始";
                break;
            case TypePlaybackStatusLiving:
                typeName = "直播中";
                break;
            case TypePlaybackStatusComplete:
                typeName = "已结束";
                break;
            // Values outside 0 to 2, such as -1 or 3, return an empty string.
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
