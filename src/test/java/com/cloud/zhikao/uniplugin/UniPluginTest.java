/*
 * Exercises the two uni-app components, CourseDetailBuyUni and AliVideoViewUni, the way a page
 * does. Each is built on a UniSDKInstance over a SplashActivity, shown with show(), fed properties
 * through updateProperty, and judged by its views and by the events it fires to the instance's
 * listener. The course tests reuse CourseDetailBuyActivityTest's helpers to wait for rows and read
 * labels, while a local course server answers the catalog requests. Study time again advances only
 * with idleFor, so each percentage follows from the seconds idled while the video plays.
 */
package com.cloud.zhikao.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.zhikao.CourseDetailBuyActivityTest;
import com.cloud.zhikao.Helper;
import com.cloud.zhikao.R;
import com.cloud.zhikao.SplashActivity;
import com.cloud.zhikao.fragment.CourseDetailBuyFragment;
import com.cloud.zhikao.video.AliVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.CourseServer;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

/** The two plug-ins as a uni-app page uses them: on the runtime's activity, props in, events out. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the RecyclerView lays out every catalog row.
@Config(qualifiers = "w411dp-h1200dp")
public class UniPluginTest {
    /**
     * Each entry is the event name followed by its detail map's toString, such as videoPlay{} for
     * an empty detail.
     */
    private final List<String> events = new ArrayList<>();

    /** Shows the component on the page, as the runtime does, and records the events it fires. */
    private void show(UniSDKInstance instance, UniComponent<?> component, SplashActivity page) {
        instance.setEventListener((c, name, params) -> events.add(name + params.get("detail")));
        component.createView();
        // -1 is MATCH_PARENT on both sides, so the host view fills the page.
        page.addContentView(component.getHostView(), new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void courseComponentLoadsCatalogAndSendsLiveTaskToPage() throws Exception {
        CourseServer server = CourseServer.start(0, new File("target"));
        try {
            SplashActivity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Helper helper = new Helper();
            helper.initAndroidSDK();
            helper.setAppDomain(server.baseUrl());
            helper.syncUserData(page, "{\"token\":\"t\"}");
            UniSDKInstance instance = new UniSDKInstance(page);
            CourseDetailBuyUni component = new CourseDetailBuyUni(instance, new AbsVContainer(), new AbsComponentData());
            show(instance, component, page);

            // The wait needs the title and more than three rows before the chapters are opened.
            component.updateProperty("courseId", 101);
            TextView title = page.findViewById(R.id.tv_course_title);
            ViewGroup rows = page.findViewById(R.id.rv_content);
            CourseDetailBuyActivityTest.await(() -> title.length() > 0 && rows.getChildCount() > 3);
            assertEquals("2024一级建造师《建设工程经济》精讲班", title.getText().toString());

            // Sections come collapsed: open both chapters.
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView section = rows.getChildAt(i).findViewById(R.id.tv_course_name);
                // Only rows whose tv_course_name starts with that character are clicked, so task
                // rows are left alone.
                if (section != null && section.getText().toString().startsWith("第")) {
                    rows.getChildAt(i).performClick();
                }
            }
            // Passes once any task-name view is found, that is, once a chapter has expanded.
            CourseDetailBuyActivityTest.await(() -> rows.findViewById(R.id.tv_resource_name) != null);
            // A minute of 1.1, paused with the control bar: the minute is posted (3%).
            AliVideoView player = page.findViewById(R.id.video_view);
            CourseDetailBuyActivityTest.row(rows, "1.1 资金时间价值").performClick();
            CourseDetailBuyActivityTest.await(player::isPlaying);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            player.mAliVodPlayerView.getmControlView().findViewById(com.cloud.video.base.R.id.video_play_state).performClick();
            // 60 / 1520 s = 3.9%, shown as 3%.
            CourseDetailBuyActivityTest.await(() -> "（已学3%)".equals(CourseDetailBuyActivityTest.studied(rows, "1.1 资金时间价值")));
            // Ten paused minutes are no study time: a tap on the live task that has not started
            // posts nothing and asks the page to open the live.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            CourseDetailBuyActivityTest.row(rows, "2.3 考前冲刺直播").performClick();
            // The live task fires toCourseLive to the page instead of starting an activity; the
            // wait ends once any such event arrives.
            CourseDetailBuyActivityTest.await(() -> events.stream().anyMatch(e -> e.startsWith("toCourseLive")));
            // Another minute of 1.1, then the live task again: 120 s in all (7%), and the hidden
            // video pauses, also when the page shows again.
            CourseDetailBuyActivityTest.row(rows, "1.1 资金时间价值").performClick();
            CourseDetailBuyActivityTest.await(player::isPlaying);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            CourseDetailBuyActivityTest.row(rows, "2.3 考前冲刺直播").performClick();
            // With the first minute already posted, 60 + 60 = 120 s, and 120 / 1520 = 7.9%, shown
            // as 7%.
            CourseDetailBuyActivityTest.await(() -> "（已学7%)".equals(CourseDetailBuyActivityTest.studied(rows, "1.1 资金时间价值")) && !player.isPlaying());
            // onPageResume plays the part of the page showing again; a second of idling lets it
            // act before the check.
            component.onPageResume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(player.isPlaying());
            // Only the live events are compared: one per tap on 2.3, both with task id 1006.
            events.removeIf(e -> !e.startsWith("toCourseLive"));
            assertEquals(List.of("toCourseLive{courseCatalogTaskId=1006}", "toCourseLive{courseCatalogTaskId=1006}"), events);
        } finally {
            server.stop();
        }
    }

    @Test
    public void recreatedPageHoldsOneCourseFragment() {
        // Calling setup() and then recreate() on one controller destroys the first activity and
        // gives a new one, whose fragment manager restores the fragments saved from the first, as
        // on a rotation.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        UniSDKInstance instance = new UniSDKInstance(controller.get());
        show(instance, new CourseDetailBuyUni(instance, new AbsVContainer(), new AbsComponentData()), controller.get());
        // The activity is recreated (a rotation, say) and the runtime builds the page again.
        SplashActivity page = controller.recreate().get();
        UniSDKInstance again = new UniSDKInstance(page);
        show(again, new CourseDetailBuyUni(again, new AbsVContainer(), new AbsComponentData()), page);
        // Exactly one CourseDetailBuyFragment may be on the recreated page, whether it was
        // restored from the first activity or added by the new component.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CourseDetailBuyFragment).count());
    }

    @Test
    public void videoComponentPlaysPausesAndReportsPosition() {
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(page);
        AliVideoViewUni component = new AliVideoViewUni(instance, new AbsVContainer(), new AbsComponentData());
        show(instance, component, page);

        // Setting videoUrl alone starts playback, reported as one videoPlay event with an empty
        // detail.
        component.updateProperty("videoUrl", "http://127.0.0.1/v.mp4#t=0,600");
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs only tasks due now and does not move the clock, so no position update has
        // fired yet.
        assertEquals(List.of("videoPlay{}"), events);

        // The JS method returns whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of clock give a position of about 5 s and five position events, one per
        // second.
        assertEquals(5, component.getCurrentSeekPosition(), 1);
        assertEquals(5, events.stream().filter(e -> e.startsWith("videoPositionUpdate")).count());

        events.clear();
        // The pause is reported as a single onPause event with an empty detail.
        component.videoPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onPause{}"), events);
    }
}
