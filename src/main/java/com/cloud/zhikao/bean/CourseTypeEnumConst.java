/*
 * Two course type codes, basic class and package class, with their display labels.
 */
package com.cloud.zhikao.bean;

public class CourseTypeEnumConst {
    /**
     * 课程类型：基础课/基础班/普通课/单课（type=1）
     */
    public static final int TypeCourse = 1;

    /**
     * 课程类型：套餐课（课程系列）/套餐班/大套餐/套系课（type=2）
     */
    public static final int TypeCourseSeries = 2;

    public static String getCourseType(int type) {
        String typeName;
        switch (type) {
            case TypeCourse:
                typeName = "基础班";
                break;
            case TypeCourseSeries:
                typeName = "套餐班";
                break;
            // Codes other than 1 and 2 give an empty label instead of null.
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
