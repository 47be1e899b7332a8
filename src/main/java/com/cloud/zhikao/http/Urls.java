/*
 * Holds the server base address and the endpoint paths. BaseUrl is read once at class load from
 * the stored domain key, with a fallback to the default address.
 */
package com.cloud.zhikao.http;

import com.cloud.core.util.SPHelper;

public class Urls {
    public static String BaseUrl = SPHelper.getString(Constants.KEY_APP_DOMAIN, "https://app.example/api/manage-app");

    public static final String URL_COURSE_DETAIL = "/app/course/detail/";

    public static final String URL_COURSE_TASK_DETAIL = "/app/course/task/detail/query";
    
    public static final String URL_ADD_STUDY_RECORD = "/app/user/study/record/add";

}
