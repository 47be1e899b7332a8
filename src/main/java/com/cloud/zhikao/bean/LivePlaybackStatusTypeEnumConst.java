/*
 * Replay generation states coded 0 to 3, each mapped to its display label.
 */
package com.cloud.zhikao.bean;

public class LivePlaybackStatusTypeEnumConst {
    /**
     * 课程类型：直播回放状态(0-无回放文件，1-待生成、2-生成中、3-已生成)）
     */
    public static final int TypePlaybackStatusNone = 0;
    public static final int TypePlaybackStatusWaitSave = 1;
    public static final int TypePlaybackStatusSaving = 2;
    public static final int TypePlaybackStatusSaved = 3;

    public static String getLivePlaybackStatusType(int type) {
        String typeName;
        switch (type) {
            // 0 is a real state, no replay file, so only values outside 0 to 3 reach the empty
            // default: 3 gives the generated label, while 4 gives an empty string.
            case TypePlaybackStatusNone:
                typeName = "无回放文件";
                break;
            case TypePlaybackStatusWaitSave:
                typeName = "待生成";
                break;
            case TypePlaybackStatusSaving:
                typeName = "生成中";
                break;
            case TypePlaybackStatusSaved:
                typeName = "已生成";
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
