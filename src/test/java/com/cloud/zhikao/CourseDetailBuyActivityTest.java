/*
 * Drives the course screen against a local course server under Robolectric. Each test starts the
 * server, opens the screen the way a uni-app page would through Helper, and checks what the screen
 * shows, plays, posts and launches. start() builds the activity from the intent Helper fires, and
 * open() adds a wait until the title and catalog have loaded. The plug-in tests reuse the static
 * await, row and studied helpers. Time in the player moves only when the main looper's clock is
 * advanced with idleFor, so every study-time figure below comes from those explicit advances.
 */
package com.cloud.zhikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cloud.zhikao.fragment.CourseDetailBuyFragment;
import com.cloud.zhikao.video.AliVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailBuyActivityTest {
    /**
     * Created anew before each test and stopped after it; start() points Helper's domain at its
     * baseUrl.
     */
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
    private CourseDetailBuyActivity start(SplashActivity page, int courseId) {
        // The order follows the page: SDK init, then the domain and the token, all in place before
        // toCourseDetailBuy sends the screen's first request.
        Helper helper = new Helper();
        helper.initAndroidSDK();
        helper.setAppDomain(server.baseUrl());
        helper.syncUserData(page, "{\"token\":\"t\"}");
        helper.toCourseDetailBuy(page, courseId, 0);
        // Idling runs anything the call posted to the main looper, so the launch is recorded
        // before it is read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The recorded intent is replayed into an activity built by Robolectric; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(CourseDetailBuyActivity.class, intent).setup().get();
    }

    private CourseDetailBuyActivity open(int courseId) throws Exception {
        CourseDetailBuyActivity screen = start(Robolectric.buildActivity(SplashActivity.class).setup().get(), courseId);
        TextView title = screen.findViewById(R.id.tv_course_title);
        // Waits on both the title and at least one catalog row, since callers read rows right
        // after open returns.
        await(() -> title.length() > 0 && ((ViewGroup) screen.findViewById(R.id.rv_content)).getChildCount() > 0);
        return screen;
    }

    /**
     * Polls up to 250 times, each pass running due main-looper tasks and then sleeping 20 ms of
     * real time so network threads can post their answers: 250 × 20 ms is the 5 s in the message.
     * The condition is checked before every pass and once more for the assertion, so it should be
     * cheap and free of side effects.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }

    /** The catalog row showing the task name. */
    public static View row(ViewGroup list, String taskName) {
        // Searches only the children the list has laid out, so a row scrolled away or inside a
        // collapsed section is not found; children without a tv_resource_name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_resource_name);
            if (name != null && taskName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + taskName);
    }

    /** The row's "studied" label. */
    public static String studied(ViewGroup rows, String taskName) {
        // Fails through row() when no such row is shown; otherwise returns the label text as it
        // stands, which is empty when the task has no study record.
        return ((TextView) row(rows, taskName).findViewById(R.id.tv_study_progress)).getText().toString();
    }

    @Test
    public void courseScreenPlaysRecordsAndNavigates() throws Exception {
        CourseDetailBuyActivity screen = open(101);
        assertEquals("2024一级建造师《建设工程经济》精讲班", ((TextView) screen.findViewById(R.id.tv_course_title)).getText().toString());
        TextView progress = screen.findViewById(R.id.tv_study_progress);
        assertEquals("0%", progress.getText().toString());
        ViewGroup rows = screen.findViewById(R.id.rv_content);
        // 1.1 lasts 1520 s: 1520 / 60 = 25.3 minutes, shown rounded up as 26.
        assertEquals("26分钟", ((TextView) row(rows, "1.1 资金时间价值").findViewById(R.id.tv_play_time)).getText().toString());

        // Tapping the video row plays it: the player reaches started and its position follows the clock.
        row(rows, "1.1 资金时间价值").performClick();
        View video = screen.findViewById(R.id.fl_video);
        AliVideoView player = screen.findViewById(R.id.video_view);
        TextView playState = player.mAliVodPlayerView.getmControlView().findViewById(com.cloud.video.base.R.id.video_play_state);
        // The play-state text only changes to the label checked here once the player has started,
        // so this waits for real playback, not just the tap.
        await(() -> video.getVisibility() == View.VISIBLE && "暂停".equals(playState.getText().toString()));
        assertTrue(player.isPlaying());
        // idleFor moves Robolectric's clock forward 120 s without real waiting; the delta of 1 on
        // the next line allows a second of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(120, player.getCurrentSeekPosition(), 1);

        // Pausing with the control bar posts 120 s watched; the refreshed detail shows it
        // (120 / 1520 s = 7% of the task, 7 / 4 video tasks = 1% of the course).
        playState.performClick();
        await(() -> "1%".equals(progress.getText().toString()));
        assertEquals("（已学7%)", studied(rows, "1.1 资金时间价值"));

        // Paused time is no study time: ten minutes later a tap on the handout posts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        row(rows, "第一章 课程讲义").performClick();
        // Each getNextStartedActivity call consumes the intent it returns, so later checks see
        // only launches made after this one.
        assertEquals("/pages-sub-course/preview/index", shadowOf(screen).getNextStartedActivity().getStringExtra("path"));
        // A minute more on 1.1, then a tap on a live task: the minute is posted (180 s = 11%) and
        // the hidden video pauses, and stays paused when the screen comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(rows, "1.1 资金时间价值").performClick();
        await(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        row(rows, "2.3 考前冲刺直播").performClick();
        // 180 / 1520 s = 11.8%, shown truncated as 11%.
        await(() -> "（已学11%)".equals(studied(rows, "1.1 资金时间价值")) && !player.isPlaying());
        assertEquals("/pages-sub-course/course-live-detail/index", shadowOf(screen).getNextStartedActivity().getStringExtra("path"));
        // Calls onResume directly, as when the screen shows again after the live page; the second
        // of idling lets whatever onResume posts run before the check.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());

        screen.findViewById(R.id.ll_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/pages-sub-course/course-detail/index", detail.getStringExtra("path"));
        // The course id travels as a query string in the params extra, while path names the
        // uni-app page to open.
        assertEquals("?courseId=101", detail.getStringExtra("params"));

        // Course 103 has no video task: the learn button only says so.
        CourseDetailBuyActivity noVideo = open(103);
        noVideo.findViewById(R.id.tv_learn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前课程没有视频课，敬请期待~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noVideo.findViewById(R.id.fl_video).getVisibility());
    }

    @Test
    public void failedLoadClosesTheLoadingDialog() throws Exception {
        // The backend knows no course 999: the screen and the plug-in's fragment say so and drop
        // their spinners.
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
        start(page, 999);
        // Read right after start and before any wait, so this is the dialog shown while the
        // request for course 999 is under way.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        CourseDetailBuyFragment fragment = new CourseDetailBuyFragment();
        // commitNow attaches the fragment synchronously, so its view exists before setCourseId and
        // onPageStart are called.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Clears the screen's earlier toast, so the wait below can only pass on the fragment's own
        // message.
        ShadowToast.reset();
        fragment.setCourseId(999);
        fragment.onPageStart();
        Dialog fragmentLoading = ShadowDialog.getLatestDialog();
        // onPageStart shows its dialog at once, before the failed answer arrives.
        assertTrue(fragmentLoading.isShowing());
        await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragmentLoading.isShowing());
    }
}
