/*
 * Integer codes for the kinds of course resource, each mapped to a Chinese display label.
 */
package com.cloud.zhikao.bean;

public class CourseResourceTypeEnumConst {
    /**
     * 资源类型：直播回放类（type=1）
     */
    public static final int ResourceTypeLive = 1;

    /**
     * 资源类型：视频（type=2）
     */
    public static final int ResourceTypeVideo = 2;

    /**
     * 资源类型：资料（type=3）
     */
    public static final int ResourceTypeMaterial = 3;

    /**
     * 资源类型：试卷（type=4）
     */
    public static final int ResourceTypePaper = 4;

    public static String getCourseResourceType(int type) {
        String typeName;
        switch (type) {
            case ResourceTypeLive:
                typeName = "直播";
                break;
            case ResourceTypeVideo:
                typeName = "视频";
                break;
            case ResourceTypeMaterial:
                typeName = "资料";
                break;
            case ResourceTypePaper:
                typeName = "试卷";
                break;
            // Codes 1 to 4 map to live, video, material and paper; any other value, including 0,
            // yields an empty string rather than null, so the result can be shown as is.
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
