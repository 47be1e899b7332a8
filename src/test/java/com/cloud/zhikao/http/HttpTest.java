/*
 * Checks how RxHttpListener handles raw answer text, and runs RxHttpConfig.get end to end against
 * the local course server. Every callback appends a line to events, and where() tags any call made
 * off the main looper. The final list therefore checks both the order of callbacks and that each
 * one ran on the main thread.
 */
package com.cloud.zhikao.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cloud.zhikao.Helper;
import com.cloud.zhikao.SplashActivity;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;
import com.cloud.zhikao.bean.response.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private final List<String> events = new ArrayList<>();

    private String where() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "(off main)";
    }

    /**
     * Only success and fail are overridden, so each request through this listener adds exactly one
     * event; await(4) and await(5) rely on that.
     */
    private final RxHttpListener<CourseCatagolyBean.TaskItem> task = new RxHttpListener<CourseCatagolyBean.TaskItem>() {
        @Override
        public void success(CourseCatagolyBean.TaskItem data) {
            events.add("success " + data.courseCatalogTaskId + " " + data.taskName + " " + data.catalogTaskResourceFile.duration);
        }

        @Override
        public void fail(int code, String msg) {
            events.add("fail " + code + " " + msg);
        }
    };

    @Test
    public void listenerTurnsAnswersIntoSuccessOrFail() {
        // Code 1 counts as success, and data is parsed into a TaskItem, nested file included.
        task.onSuccess("{\"code\":1,\"msg\":\"ok\",\"data\":{\"courseCatalogTaskId\":7,\"taskName\":\"第一讲\","
                + "\"catalogTaskResourceFile\":{\"duration\":125}}}");
        // Any other code goes to fail with the answer's own code and msg, even when data is null.
        task.onSuccess("{\"code\":500,\"msg\":\"课程任务不存在\",\"data\":null}");
        // Text that is not JSON reaches fail with code -1.
        task.onSuccess("<html>502</html>");
        // ResultBean.Null reads the answer untyped: any data passes, only code and msg count.
        new RxHttpListener<ResultBean.Null>() {
            @Override
            public void success(ResultBean.Null data) {
                events.add("success null " + data);
            }

            @Override
            public void fail(int code, String msg) {
                events.add("fail " + code + " " + msg);
            }
        }.onSuccess("{\"code\":30007,\"msg\":\"请重新登录\",\"data\":\"expired\"}");
        assertEquals(Arrays.asList("success 7 第一讲 125", "fail 500 课程任务不存在", "fail -1 网络异常",
                "fail 30007 请重新登录"), events);
    }

    @Test
    public void getReachesListenerOnMainThreadAndNeedsToken() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CourseServer server = CourseServer.start(0, new File("target"));
        Helper helper = new Helper();
        try {
            helper.initAndroidSDK();
            helper.setAppDomain(server.baseUrl());
            helper.syncUserData(activity, "{\"token\":\"t\"}");
            RxHttpConfig.get(Urls.URL_COURSE_DETAIL + 101, new RxHttpListener<CourseCatagolyBean>() {
                @Override
                public void onStart() {
                    events.add("start" + where());
                }

                @Override
                public void success(CourseCatagolyBean data) {
                    events.add(data.courseName + " " + data.sectionList.size() + where());
                }

                @Override
                public void onFinish() {
                    events.add("finish" + where());
                }
            });
            // Three events: start, the parsed course, and finish; the section count of 2 comes
            // from the server's data for course 101.
            await(3);
            // With an empty token in the user data, the next request fails with code 1001 instead
            // of reaching the course data.
            helper.syncUserData(activity, "{\"token\":\"\"}");
            RxHttpConfig.get(Urls.URL_COURSE_TASK_DETAIL, task);
            await(4);
            // A network error (nothing listens on port 1) reaches the listener as a failure too.
            RxHttpConfig.get("http://127.0.0.1:1" + Urls.URL_COURSE_TASK_DETAIL, task);
            await(5);
            assertEquals(Arrays.asList("start", "2024一级建造师《建设工程经济》精讲班 " + 2, "finish",
                    "fail 1001 登录已过期，请重新登录", "fail -1 网络异常"), events);
        } finally {
            server.stop();
            // An empty domain restores the default base URL, so later code does not point at the
            // stopped server.
            helper.setAppDomain("");
        }
    }

    /**
     * Waits until events holds count entries or 200 passes of 25 ms have gone by. It asserts
     * nothing, so a timeout shows up as a shorter list in the final assertEquals.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
