/*
 * Robolectric tests of catalog rules shared by CourseDetailBuyActivity and
 * CourseDetailBuyFragment, plus a seek calculation in AliVideoPlayerView. Small builders make
 * tasks, sections, single courses (courseType 1) and bundles (courseType 2), so tests can empty or
 * null any list. The tests check finding the first task of type 2, how expanded sections carry
 * over a refresh, the seek target's step and limits, and which children getChildNode returns for
 * each course type.
 */
package com.cloud.zhikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cloud.zhikao.bean.response.CourseCatagolyBean;
import com.cloud.zhikao.bean.response.CourseCatagolyBean.SectionItem;
import com.cloud.zhikao.bean.response.CourseCatagolyBean.TaskItem;
import com.cloud.zhikao.fragment.CourseDetailBuyFragment;
import com.cloud.zhikao.video.aliyun.AliVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the course screen, the course plug-in and the player. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {

    private static TaskItem task(int id, int type) {
        TaskItem task = new TaskItem();
        task.courseCatalogTaskId = id;
        task.taskType = type;
        return task;
    }

    private static SectionItem section(int id, TaskItem... tasks) {
        SectionItem section = new SectionItem();
        section.courseCatalogSectionId = id;
        // Copied into an ArrayList so tests can change the list; Arrays.asList alone is
        // fixed-size.
        section.taskList = new ArrayList<>(Arrays.asList(tasks));
        return section;
    }

    private static CourseCatagolyBean course(SectionItem... sections) {
        CourseCatagolyBean course = new CourseCatagolyBean();
        course.courseType = 1;
        course.sectionList = new ArrayList<>(Arrays.asList(sections));
        return course;
    }

    private static CourseCatagolyBean bundle(CourseCatagolyBean... courses) {
        CourseCatagolyBean bundle = new CourseCatagolyBean();
        bundle.courseType = 2;
        bundle.relationCourseList = new ArrayList<>(Arrays.asList(courses));
        return bundle;
    }

    private static SplashActivity page() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static CourseDetailBuyFragment fragment() {
        CourseDetailBuyFragment fragment = new CourseDetailBuyFragment();
        // commitNow attaches the fragment before this method returns, so callers can use it
        // straight away.
        page().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void firstVideoTaskIsFoundPastEmptySectionsAndSubCourses() {
        SectionItem noTasks = section(1);
        SectionItem nullTasks = section(2);
        nullTasks.taskList = null;
        // Sections 1 and 2 have empty and null task lists. In section 3 the first type-2 task is
        // 13, ahead of 14, so 13 is expected.
        CourseCatagolyBean single = course(noTasks, nullTasks, section(3, task(11, 1), task(12, 3), task(13, 2), task(14, 2)));
        CourseCatagolyBean noSections = course();
        noSections.sectionList = null;
        // The bundle holds a sub-course with null sections, one with an empty section, then one
        // whose first type-2 task is 22.
        CourseCatagolyBean bundle = bundle(noSections, course(section(4)), course(section(5, task(21, 3), task(22, 2))));
        CourseCatagolyBean noVideo = course(section(6, task(31, 1), task(32, 3)));

        // The activity needs a token for the detail request its start sends (to a closed port).
        Helper helper = new Helper();
        helper.initAndroidSDK();
        helper.syncUserData(page(), "{\"token\":\"t\"}");
        helper.setAppDomain("http://127.0.0.1:1");
        CourseDetailBuyActivity activity = Robolectric.buildActivity(CourseDetailBuyActivity.class).setup().get();
        CourseDetailBuyFragment fragment = fragment();

        activity.configCatagolyData(single, false);
        fragment.configCatagolyData(single, false);
        assertEquals(13, activity.findFirstCourseTask());
        assertEquals(13, fragment.findFirstCourseTask());
        activity.configCatagolyData(bundle, false);
        fragment.configCatagolyData(bundle, false);
        assertEquals(22, activity.findFirstCourseTask());
        assertEquals(22, fragment.findFirstCourseTask());
        activity.configCatagolyData(noVideo, false);
        fragment.configCatagolyData(noVideo, false);
        // A catalog with no type-2 task gives 0, and the fragment's current task id is then 0 as
        // well.
        assertEquals(0, activity.findFirstCourseTask());
        assertEquals(0, fragment.findFirstCourseTask());
        assertEquals(0, fragment.getCourseTaskId());
    }

    @Test
    public void refreshKeepsOpenedSectionsAndOpensTheCurrentTasksSection() {
        CourseDetailBuyFragment fragment = fragment();
        CourseCatagolyBean first = course(section(1, task(100, 2)), section(2, task(200, 2)));
        fragment.configCatagolyData(first, false);
        assertFalse(first.sectionList.get(0).isExpanded());
        assertFalse(first.sectionList.get(1).isExpanded());

        // The user opens section 2; the refreshed catalog (new nodes) keeps it open, and only it.
        first.sectionList.get(1).setExpanded(true);
        // Records which sections are open before new data arrives. The refreshed catalog is made
        // of new objects, so open state must be carried over from this record.
        fragment.saveListExpendHistory();
        CourseCatagolyBean refreshed = course(section(1, task(100, 2)), section(2, task(200, 2)));
        fragment.configCatagolyData(refreshed, false);
        assertFalse(refreshed.sectionList.get(0).isExpanded());
        assertTrue(refreshed.sectionList.get(1).isExpanded());

        // Going to play opens the section of the current task, also inside a bundle's sub-course.
        CourseCatagolyBean bundle = bundle(course(section(1, task(100, 2))), course(section(3, task(300, 2)), section(2)));
        fragment.setCourseTaskId(300);
        // With current task 300 in the second sub-course, both of that sub-course's sections end
        // up open, and the first sub-course's section stays closed.
        fragment.setNodeListExpend(null, bundle.getChildNode(), true);
        assertFalse(bundle.relationCourseList.get(0).sectionList.get(0).isExpanded());
        assertTrue(bundle.relationCourseList.get(1).sectionList.get(0).isExpanded());
        assertTrue(bundle.relationCourseList.get(1).sectionList.get(1).isExpanded());
    }

    @Test
    public void dragOffsetShrinksWithVideoLengthAndStaysInsideTheVideo() {
        AliVideoPlayerView player = new AliVideoPlayerView(page());
        long minute = 60_000;
        // With start 0 and offset 60 000, the result falls in steps as the video gets longer. It
        // is the full offset at 3 minutes, half from 4 to 10 minutes, a third from 11 to 30, a
        // fifth at 31, and a tenth at 60 and 150 minutes.
        assertEquals(60_000, player.getTargetPosition(3 * minute, 0, 60_000));
        assertEquals(30_000, player.getTargetPosition(4 * minute, 0, 60_000));
        assertEquals(30_000, player.getTargetPosition(10 * minute, 0, 60_000));
        assertEquals(20_000, player.getTargetPosition(11 * minute, 0, 60_000));
        assertEquals(20_000, player.getTargetPosition(30 * minute, 0, 60_000));
        assertEquals(12_000, player.getTargetPosition(31 * minute, 0, 60_000));
        assertEquals(6_000, player.getTargetPosition(60 * minute, 0, 60_000));
        assertEquals(6_000, player.getTargetPosition(150 * minute, 0, 60_000));
        // In a 10-minute video the offset is halved. 590 000 + 20 000 would pass the 600 000 end,
        // so the result is clamped to it; 5 000 − 20 000 is clamped to 0; and 75 000 − 20 000
        // gives 55 000.
        assertEquals(10 * minute, player.getTargetPosition(10 * minute, 590_000, 40_000));
        assertEquals(0, player.getTargetPosition(10 * minute, 5_000, -40_000));
        assertEquals(55_000, player.getTargetPosition(10 * minute, 75_000, -40_000));
    }

    @Test
    public void courseChildrenFollowItsType() {
        SectionItem section = section(1, task(100, 2));
        CourseCatagolyBean sub = course();
        CourseCatagolyBean bean = course(section);
        bean.relationCourseList = new ArrayList<>(List.of(sub));
        // courseType 1 gives the sections, 2 the sub-courses, and any other type an empty list. A
        // null list of the chosen kind also gives an empty list, not null.
        assertEquals(List.of(section), bean.getChildNode());
        bean.courseType = 2;
        assertEquals(List.of(sub), bean.getChildNode());
        bean.courseType = -1;
        assertTrue(bean.getChildNode().isEmpty());
        bean.courseType = 1;
        bean.sectionList = null;
        assertTrue(bean.getChildNode().isEmpty());
        bean.courseType = 2;
        bean.relationCourseList = null;
        assertTrue(bean.getChildNode().isEmpty());
        assertEquals(List.of(section.taskList.get(0)), section.getChildNode());
        // A task has no children, and its getChildNode returns null, unlike the empty lists above.
        assertNull(section.taskList.get(0).getChildNode());
    }
}
