/*
 * Static helpers open a page inside SplashActivity by sending its route in the path extra and a
 * ready-made query string in params. Each one also adds the current time as timeStamp and replaces
 * the intent flags with FLAG_ACTIVITY_NEW_TASK before starting from the given activity.
 */
package com.cloud.zhikao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UniAppHelper {

    public static void toCourseDetail(Activity fromActivity, int id) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, SplashActivity.class);
        intent.putExtra("path", "/pages-sub-course/course-detail/index");
        // The id is appended as a number, so id 12 gives params ?courseId=12.
        intent.putExtra("params", "?courseId=" + id);
        // 附加时间戳
        intent.putExtra("timeStamp", System.currentTimeMillis());
        // setFlags overwrites any earlier flags instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    public static void toCourseLive(Activity fromActivity, int id) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, SplashActivity.class);
        intent.putExtra("path", "/pages-sub-course/course-live-detail/index");
        // The live page is keyed by the catalog task id, not by a course id.
        intent.putExtra("params", "?courseCatalogTaskId=" + id);
        // 附加时间戳
        intent.putExtra("timeStamp", System.currentTimeMillis());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    public static void toPreviewPage(Activity fromActivity, String title, String fileKey, int fileType, String fileUrl) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, SplashActivity.class);
        intent.putExtra("path", "/pages-sub-course/preview/index");
        // The values are URL-encoded, so an "&" or "?" in title or fileUrl stays in its value.
        // fileType is added only when positive.
        intent.putExtra("params", "?title=" + Uri.encode(title) + "&fileKey=" + Uri.encode(fileKey) + (fileType > 0 ? ("&fileType=" + fileType) : "") + "&fileUrl=" + Uri.encode(fileUrl));
        // 附加时间戳
        intent.putExtra("timeStamp", System.currentTimeMillis());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }
}
