/*
 * Checks the text the app derives from raw codes and durations: the label lookups, the time
 * formatter, and the catalog adapter's play-time and study-progress cells. For the adapter part,
 * file() and live() build TaskItem objects by hand. They go to a real RecyclerView on an activity,
 * a layout pass is forced, and the test reads the two cells of every row in order.
 */
package com.cloud.zhikao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.cloud.zhikao.adapter.CourseCatagolyAdapter;
import com.cloud.zhikao.bean.CourseResourceTypeEnumConst;
import com.cloud.zhikao.bean.CourseTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackStatusTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackTypeEnumConst;
import com.cloud.zhikao.bean.LiveStatusTypeEnumConst;
import com.cloud.zhikao.bean.ResourceTypeEnumConst;
import com.cloud.zhikao.bean.response.CourseCatagolyBean.StudyRecord;
import com.cloud.zhikao.bean.response.CourseCatagolyBean.TaskItem;
import com.cloud.zhikao.bean.response.CourseCatagolyBean.TaskLiveFile;
import com.cloud.zhikao.bean.response.CourseCatagolyBean.TaskResourceFile;
import com.cloud.zhikao.video.PolyvTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LabelsTest {

    @Test
    public void labelsAndPlayTimes() {
        // Calls come in pairs: in each pair the first code has a label and the second, unknown
        // code gives the empty string.
        assertEquals(Arrays.asList("资料", "", "套餐班", "", "生成中", "", "直播回放", "", "已结束", "", "课程讲义", ""),
                Arrays.asList(CourseResourceTypeEnumConst.getCourseResourceType(3), CourseResourceTypeEnumConst.getCourseResourceType(5),
                        CourseTypeEnumConst.getCourseType(2), CourseTypeEnumConst.getCourseType(-1),
                        LivePlaybackStatusTypeEnumConst.getLivePlaybackStatusType(2), LivePlaybackStatusTypeEnumConst.getLivePlaybackStatusType(4),
                        LivePlaybackTypeEnumConst.getLivePlaybackType(1), LivePlaybackTypeEnumConst.getLivePlaybackType(0),
                        LiveStatusTypeEnumConst.getLiveStatusType(2), LiveStatusTypeEnumConst.getLiveStatusType(3),
                        ResourceTypeEnumConst.getResourceType(20), ResourceTypeEnumConst.getResourceType(6)));
        // Milliseconds are cut to whole seconds. 65 999 ms is 65 s, 1 min 5 s, shown as 01:05, and
        // passing true forces the hour field, 00:01:05. 3 725 000 ms is 3725 s, 1 h 2 min 5 s, and
        // 999 ms drops to 00:00.
        assertEquals(Arrays.asList("01:05", "00:01:05", "01:02:05", "00:00"),
                Arrays.asList(PolyvTimeUtils.generateTime(65_999), PolyvTimeUtils.generateTime(65_000, true),
                        PolyvTimeUtils.generateTime(3_725_000), PolyvTimeUtils.generateTime(999)));
    }

    /**
     * A resource-file task of taskType 2, with a type code, a duration in seconds and a size in
     * bytes; the expected rows show which of the two each type code displays.
     */
    private static TaskItem file(int fileType, long duration, long size) {
        TaskItem task = new TaskItem();
        task.taskType = 2;
        task.catalogTaskResourceFile = new TaskResourceFile();
        task.catalogTaskResourceFile.fileType = fileType;
        task.catalogTaskResourceFile.duration = duration;
        task.catalogTaskResourceFile.fileSize = size;
        return task;
    }

    /**
     * A live task of taskType 1, with a playback type that may be null, a duration in seconds, and
     * start and end times as raw strings that may be null or not dates.
     */
    private static TaskItem live(Integer playbackType, long duration, String start, String end) {
        TaskItem task = new TaskItem();
        task.taskType = 1;
        task.catalogTaskLive = new TaskLiveFile();
        task.catalogTaskLive.playbackType = playbackType;
        task.catalogTaskLive.liveDuration = duration;
        task.catalogTaskLive.liveStartTime = start;
        task.catalogTaskLive.liveEndTime = end;
        return task;
    }

    @Test
    public void catalogRowsShowTimesAndSizes() {
        // 61 s of video shows as 2 minutes, so part minutes round up; the same rule turns the
        // replay's 3601 s into 61 minutes.
        TaskItem video = file(5, 61, 0);
        video.catalogTaskResourceFile.studyRecordLast = new StudyRecord();
        video.catalogTaskResourceFile.studyRecordLast.studyProgress = 40;
        TaskItem replay = live(2, 3601, null, null);
        replay.catalogTaskLive.studyRecordLast = new StudyRecord();
        replay.catalogTaskLive.studyRecordLast.studyProgress = 100;
        // 1536 bytes is 1536 / 1024 = 1.5 KB, and 3 × 1024 × 1024 + 512 × 1024 bytes is 3.5 MB.
        // file(10, 120, 0) shows its 120 s as exactly 2 minutes, and the bare TaskItem at the end
        // gives two empty cells.
        List<BaseNode> tasks = new ArrayList<>(Arrays.asList(video, file(10, 120, 0), file(4, 0, 1536),
                file(3, 0, 3 * 1024 * 1024 + 512 * 1024), replay,
                live(1, 3600, "2024-05-08 14:00:00", "2024-05-08 15:30:00"),
                live(null, 0, "2024/05/08 19:00:00", "soon"), live(1, 0, "2024-05-08 14:00:00", null), new TaskItem()));

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CourseCatagolyAdapter adapter = new CourseCatagolyAdapter();
        list.setAdapter(adapter);
        adapter.setList(tasks);
        activity.setContentView(list);
        // Exact specs of 1080 × 5000 px and a manual layout make the RecyclerView bind a view for
        // all nine items, so getChildCount covers every task.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_play_time)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_study_progress)).getText());
        }
        // Live rows show a start–end span: dash dates come out as month, day and time, and the
        // slash-dated start takes a shorter form. An end that is null or not a date leaves nothing
        // after the dash, and progress text appears only where studyRecordLast is set.
        assertEquals(Arrays.asList("2分钟|（已学40%)", "2分钟|", "1.5KB|", "3.5MB|", "【回放】61分钟|（已学100%)",
                "05月08日 14:00 - 05月08日 15:30|", "05/08 19:00 - |", "05月08日 14:00 - |", "|"), rows);
    }
}
