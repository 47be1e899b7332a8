package com.cloud.zhikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.zhikao.video.AliVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailBuyActivityTest {
    private CourseServer server;

    @Before
    public void startServer() throws Exception {
        server = CourseServer.start(0, new File("target"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The uni-app page's part: init, domain, token, then Helper opens the course screen. */
    private CourseDetailBuyActivity open(int courseId) throws Exception {
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Helper helper = new Helper();
        helper.initAndroidSDK();
        helper.setAppDomain(server.baseUrl());
        helper.syncUserData(page, "{\"token\":\"t\"}");
        helper.toCourseDetailBuy(page, courseId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        CourseDetailBuyActivity screen = Robolectric.buildActivity(CourseDetailBuyActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_course_title);
        await(() -> title.length() > 0 && ((ViewGroup) screen.findViewById(R.id.rv_content)).getChildCount() > 0);
        return screen;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }

    /** The catalog row showing the task name. */
    public static View row(ViewGroup list, String taskName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_resource_name);
            if (name != null && taskName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + taskName);
    }

    @Test
    public void courseScreenPlaysRecordsAndNavigates() throws Exception {
        CourseDetailBuyActivity screen = open(101);
        assertEquals("2024一级建造师《建设工程经济》精讲班", ((TextView) screen.findViewById(R.id.tv_course_title)).getText().toString());
        TextView progress = screen.findViewById(R.id.tv_study_progress);
        assertEquals("0%", progress.getText().toString());
        ViewGroup rows = screen.findViewById(R.id.rv_content);
        assertEquals("26分钟", ((TextView) row(rows, "1.1 资金时间价值").findViewById(R.id.tv_play_time)).getText().toString());

        // Tapping the video row plays it: the player reaches started and its position follows the clock.
        row(rows, "1.1 资金时间价值").performClick();
        View video = screen.findViewById(R.id.fl_video);
        AliVideoView player = screen.findViewById(R.id.video_view);
        TextView playState = player.mAliVodPlayerView.getmControlView().findViewById(com.cloud.video.base.R.id.video_play_state);
        await(() -> video.getVisibility() == View.VISIBLE && "暂停".equals(playState.getText().toString()));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(120, player.getCurrentSeekPosition(), 1);

        // Pausing with the control bar posts 120 s watched; the refreshed detail shows it
        // (120 / 1520 s = 7% of the task, 7 / 4 video tasks = 1% of the course).
        playState.performClick();
        await(() -> "1%".equals(progress.getText().toString()));
        assertEquals("（已学7%)", ((TextView) row(rows, "1.1 资金时间价值").findViewById(R.id.tv_study_progress)).getText().toString());

        screen.findViewById(R.id.ll_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/pages-sub-course/course-detail/index", detail.getStringExtra("path"));
        assertEquals("?courseId=101", detail.getStringExtra("params"));

        // Course 103 has no video task: the learn button only says so.
        CourseDetailBuyActivity noVideo = open(103);
        noVideo.findViewById(R.id.tv_learn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前课程没有视频课，敬请期待~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noVideo.findViewById(R.id.fl_video).getVisibility());
    }
}
