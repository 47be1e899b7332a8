/*
 * Shows a purchased course's catalog and plays its video tasks in an embedded player, reporting
 * watched seconds back through the presenter. initData reads the course and task ids from the
 * intent and asks the presenter for the course detail. The loaded course and task beans arrive in
 * configCatagolyData and configCatagolyTaskItemData. The first fills the header and catalog and
 * may request a task's detail; the second plays video tasks inline and hands live and material
 * tasks to UniAppHelper pages. Study time is timed from play start in comeInTime and sent by
 * addStudyRecord on pause, on completion and before another catalog task is chosen.
 */
package com.cloud.zhikao;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.core.util.GlideUtil;
import com.cloud.zhikao.adapter.CourseCatagolyAdapter;
import com.cloud.zhikao.adapter.OnCustomItemClickListener;
import com.cloud.zhikao.base.BaseActivity;
import com.cloud.zhikao.bean.CourseResourceTypeEnumConst;
import com.cloud.zhikao.bean.CourseTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackStatusTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackTypeEnumConst;
import com.cloud.zhikao.bean.LiveStatusTypeEnumConst;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;
import com.cloud.zhikao.presenter.CourseDetailBuyPresenter;
import com.cloud.zhikao.video.AliVideoView;
import com.cloud.zhikao.video.VideoOperate;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.ruffian.library.RTextView;

import java.util.concurrent.TimeUnit;

/**
 * The player's VideoOperate callbacks, the catalog adapter's click listener and this class's own
 * onClick all funnel into the same shared fields: courseTaskId, courseTaskItem, fullScreenStatus
 * and the time stamps.
 */
public class CourseDetailBuyActivity extends BaseActivity<CourseDetailBuyPresenter> implements View.OnClickListener {

    /**
     * courseId comes only from the intent. courseTaskId is the currently selected catalog task,
     * with 0 meaning none. It is set from the intent, the last study record, catalog taps and
     * findFirstCourseTask, and addStudyRecord reports against whatever value it holds at that
     * moment.
     */
    private int courseId, courseTaskId;
    private TextView tv_course_title, tv_study_progress, tv_study_record;
    private ProgressBar pb_study_progress;
    private RTextView tv_learn;
    private ImageView iv_back, iv_course_cover;
    private RelativeLayout full_screen;
    private FrameLayout fl_video;  //视频展示布局
    private AliVideoView video_view; //视频播放组件
    private NestedScrollView nsv_content;
    private RecyclerView rv_content;
    private CourseCatagolyAdapter mAdapter;
    /**
     * Holds the last course tree given to configCatagolyData; findFirstCourseTask and the video
     * watermark setup read it.
     */
    private CourseCatagolyBean courseCatagolyBean;
    /**
     * Holds the last task given to configCatagolyTaskItemData; addStudyRecord reports only while
     * this is a video task.
     */
    private CourseCatagolyBean.TaskItem courseTaskItem;
    private LinearLayout ll_bottom, ll_resource, ll_detail;

    /**
     * Mirrors the player's last onScreenChange value. The back icon, the player's own back and
     * onBackPressed all shrink the player first while it is true, instead of closing the activity.
     */
    private boolean fullScreenStatus = false;
    /**
     * comeInTime marks the start of the current unreported span, 0 while no video plays; submitTime
     * is the end of the last one sent.
     */
    private long comeInTime, submitTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_buy;
    }

    @Override
    protected void initView() {
        full_screen = findViewById(R.id.full_screen);
        iv_course_cover = findViewById(R.id.iv_course_cover);
        tv_study_record = findViewById(R.id.tv_study_record);
        tv_learn = findViewById(R.id.tv_learn);
        fl_video = findViewById(R.id.fl_video);
        video_view = findViewById(R.id.video_view);
        iv_back = findViewById(R.id.iv_back);
        nsv_content = findViewById(R.id.nsv_content);
        tv_course_title = findViewById(R.id.tv_course_title);
        pb_study_progress = findViewById(R.id.pb_study_progress);
        tv_study_progress = findViewById(R.id.tv_study_progress);
        rv_content = findViewById(R.id.rv_content);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_resource = findViewById(R.id.ll_resource);
        ll_detail = findViewById(R.id.ll_detail);
        // Only screen changes, play start, pause, completion, back and errors are acted on; the
        // other callbacks are left empty.
        video_view.setVideoOperate(new VideoOperate() {
            @Override
            public void requestVideoPlayAuth() {
            }

            @Override
            public void onScreenChange(boolean isFull) {
                fullScreenStatus = isFull;
                changeScreen(getActivity(), isFull);
                // Full screen hides the navigation bar; returning to the small player restores
                // fitsSystemWindows with a black status bar, close to the setup in
                // initImmersionBar.
                if (isFull) {
                    ImmersionBar.with(getActivity()).reset().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();  //隐藏导航栏
                } else {
                    ImmersionBar.with(getActivity()).reset().fitsSystemWindows(true).statusBarColor(R.color.black).init();  //显示状态栏
                }
                // The back icon shows only when the video is neither playing nor full screen. It
                // is posted to the view so it runs on a later pass of the UI loop.
                iv_back.post(() -> {
                    iv_back.setVisibility(video_view.isPlaying() || isFull ? View.GONE : View.VISIBLE);
                });
            }

            @Override
            public void onVideoTimeUpdate(long currentPosition) {
            }

            @Override
            public void startPlay() {
                // Starts a new span; until play starts, addStudyRecord has nothing to send.
                comeInTime = SystemClock.uptimeMillis();
                iv_back.setVisibility(View.GONE);  //隐藏头部返回按钮
            }

            @Override
            public void pausePlay() {
                // Each pause reports the seconds since the last start or report, and ends the span.
                addStudyRecord();  //暂停播放提交学习时长
            }

            @Override
            public void playComplete() {
                addStudyRecord();  //播放完成提交学习时长
                // After completion the back icon comes back, unless the player is still full
                // screen.
                iv_back.post(() -> {
                    iv_back.setVisibility(fullScreenStatus ? View.GONE : View.VISIBLE);  //显示头部返回按钮
                });
            }

            @Override
            public void onClickBack() {
                if (fullScreenStatus) { //全屏状态, 改成小屏
                    video_view.changeScreenModeSmall();
                    return;
                }
                finish();
            }

            @Override
            public void isPlayerNext(boolean isOldVideo) {
            }

            @Override
            public void share() {
            }

            @Override
            public void onCatalog() {
            }

            @Override
            public void onChangeMajor() {
            }

            @Override
            public void onError(String message) {
                // Player errors are only logged; the user sees no message here.
                Logger.e(message);
            }
        });
        iv_back.setOnClickListener(this);
        tv_learn.setOnClickListener(this);
        ll_resource.setOnClickListener(this);
        ll_detail.setOnClickListener(this);

        // The catalog list sits inside nsv_content. Turning off its focus and nested scrolling
        // leaves all scrolling to the outer NestedScrollView and stops the list from taking focus.
        rv_content.setFocusable(false);
        rv_content.setNestedScrollingEnabled(false);
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseCatagolyAdapter();
        rv_content.setAdapter(mAdapter);
        mAdapter.setOnCustomItemClickListener(new OnCustomItemClickListener() {
            @Override
            public void onItemChildClick(View view, Object item) {
            }

            @Override
            public void onItemClick(Object item) {
                // This must run before courseTaskId changes, because addStudyRecord sends the
                // current id. For example, 42 s played on the old video are recorded against the
                // old task, not the tapped one.
                addStudyRecord();  //提交之前的视频学习
                CourseCatagolyBean.TaskItem itemInfo = (CourseCatagolyBean.TaskItem) item;
                courseTaskId = itemInfo.courseCatalogTaskId;
                mAdapter.setTaskId(courseTaskId);
                // Live and video taps load the task with isLoadTaskDetail false, so
                // configCatagolyTaskItemData acts at once. Material opens the preview directly,
                // falling back to an empty key and url and type 0 when the task has no file. Any
                // other task type only updates the selection.
                switch (itemInfo.taskType) {
                    case CourseResourceTypeEnumConst.ResourceTypeLive:   //直播
                        courseTaskId = itemInfo.courseCatalogTaskId;
                        mPresenter.getCourseTaskDetail(courseTaskId, false);
                        break;
                    case CourseResourceTypeEnumConst.ResourceTypeVideo: {  //视频
                        courseTaskId = itemInfo.courseCatalogTaskId;
                        mPresenter.getCourseTaskDetail(courseTaskId, false);
                        break;
                    }
                    case CourseResourceTypeEnumConst.ResourceTypeMaterial: { //资料文件
                        UniAppHelper.toPreviewPage(getActivity(), itemInfo.taskName,
                                itemInfo.catalogTaskResourceFile != null ? itemInfo.catalogTaskResourceFile.fileKey : "",
                                itemInfo.catalogTaskResourceFile != null ? itemInfo.catalogTaskResourceFile.fileType : 0,
                                itemInfo.catalogTaskResourceFile != null ? itemInfo.catalogTaskResourceFile.fileUrl : "");
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Missing extras give 0. A task id of 0 lets configCatagolyData fall back to the last
        // study record.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseTaskId = getIntent().getIntExtra("taskId", 0);
        // This first load passes true, while updateWatchTime refreshes with false.
        mPresenter.getCourseDetail(courseId, true);
    }

    @Override
    protected CourseDetailBuyPresenter bindPresenter() {
        return new CourseDetailBuyPresenter();
    }


    /**
     * Fills the title, progress bar, cover and catalog list from a loaded course, ignoring null.
     * Only when isLoadTaskDetail is true does it also choose a task and request its detail.
     */
    public void configCatagolyData(CourseCatagolyBean item, boolean isLoadTaskDetail) {
        if (item == null) { //数据容错处理
            return;
        }
        courseCatagolyBean = item;

        //组装大纲数据
        tv_course_title.setText(courseCatagolyBean.courseName);
        pb_study_progress.setProgress(courseCatagolyBean.studyProgress);
        // For example, a studyProgress of 35 sets the bar to 35 and shows "35%".
        tv_study_progress.setText(courseCatagolyBean.studyProgress + "%");

        GlideUtil.loadImage(getActivity(), iv_course_cover, courseCatagolyBean.coverImg);

        if (courseCatagolyBean.courseType == CourseTypeEnumConst.TypeCourse) { //单课程结构
            courseCatagolyBean.getChildNode();
        } else if (courseCatagolyBean.courseType == CourseTypeEnumConst.TypeCourseSeries) { //多课程结构
            courseCatagolyBean.getChildNode();
        }

        mAdapter.setList(courseCatagolyBean.getChildNode());
        // A refresh with false only updates progress and the list; the selected task and the
        // button texts stay as they were.
        if (!isLoadTaskDetail) {
            return;
        }

        // An explicit task id, from the intent or an earlier tap, wins over the last study record.
        // For example, with taskId extra 0 and a last record on task 17, courseTaskId becomes 17,
        // the last-studied label is shown, the button reads continue learning, and task 17 is
        // requested.
        if (courseTaskId == 0 && courseCatagolyBean.studyRecordLast != null) {
            courseTaskId = courseCatagolyBean.studyRecordLast.courseCatalogTaskId;
            tv_study_record.setText("上次学到：" + courseCatagolyBean.studyRecordLast.taskName);
            tv_study_record.setVisibility(View.VISIBLE);
            tv_learn.setText("继续学习");
        }

        // Still 0 means there is no intent task and no record, so the label is cleared and hidden
        // and the button reads start learning.
        if (courseTaskId == 0) {
            tv_study_record.setText("");
            tv_study_record.setVisibility(View.GONE);
            tv_learn.setText("开始学习");
        }

        if (courseTaskId > 0) {
            mAdapter.setTaskId(courseTaskId);
            // Passes true on, so on this first load only a video task is opened, by playing it;
            // live and material tasks return early without leaving the page.
            mPresenter.getCourseTaskDetail(courseTaskId, isLoadTaskDetail);
        }
    }

    /**
     * Applies a loaded task, ignoring null. The player container is hidden first and only a video
     * task shows it again.
     */
    public void configCatagolyTaskItemData(CourseCatagolyBean.TaskItem taskItem, boolean isLoadTaskDetail) {
        if (taskItem == null) { //数据容错处理
            return;
        }
        courseTaskItem = taskItem;
        // onResume checks this visibility to decide whether to resume the player, so a non-video
        // task keeps it paused.
        fl_video.setVisibility(View.GONE);
        switch (taskItem.taskType) {
            case CourseResourceTypeEnumConst.ResourceTypeLive: { //直播
                // On the first load a live task does not send the user away; the activity stays on
                // the catalog.
                if (isLoadTaskDetail) {
                    return;
                }
                // The player is hidden, so its video pauses; its time went to it on the tap.
                video_view.onPause();
                // A live task not in the complete status opens the live page. A finished one with
                // a null playbackType opens the course detail page instead. A cloud-live playback
                // that is not yet saved shows a toast saying the replay is being generated.
                if (taskItem.catalogTaskLive.liveStatus != LiveStatusTypeEnumConst.TypePlaybackStatusComplete) {  //未开播跳转直播页面
                    UniAppHelper.toCourseLive(getActivity(), taskItem.courseCatalogTaskId);
                    return;
                }

                if (taskItem.catalogTaskLive.playbackType == null) {
                    UniAppHelper.toCourseDetail(getActivity(), courseId);
                    return;
                }

                if (taskItem.catalogTaskLive.playbackType == LivePlaybackTypeEnumConst.TypeLivePlayback) { //云直播

                    if (taskItem.catalogTaskLive.playbackStatus != LivePlaybackStatusTypeEnumConst.TypePlaybackStatusSaved) {
                        ToastUtils.show("回放生成中");
                        return;
                    }

                    return;
                }

                if (taskItem.catalogTaskLive.playbackType == LivePlaybackTypeEnumConst.TypeVideo) { //视频云

                    return;
                }

                break;
            }
            case CourseResourceTypeEnumConst.ResourceTypeVideo: { //视频
                // The player has its own back action through onClickBack, so the header icon is
                // hidden while a video is shown.
                iv_back.setVisibility(View.GONE);
                fl_video.setVisibility(View.VISIBLE);
                video_view.isOldVideo(false);
                video_view.setResName(taskItem.catalogTaskResourceFile.fileName);
                video_view.setVideoPicUrl(taskItem.catalogTaskResourceFile.coverImg);
                video_view.setVideoPlayUrl(taskItem.catalogTaskResourceFile.playUrl);
                // Playback resumes from the file's last recorded position, or from 0 when there is
                // no record.
                video_view.setVideoPlayPosition(taskItem.catalogTaskResourceFile.studyRecordLast != null ? taskItem.catalogTaskResourceFile.studyRecordLast.playedPosition : 0);
                // The watermark text comes from siteName. The icon prefers companyVideoLogo, then
                // companyLogo, and is empty when both are missing or blank. With no company map
                // these setters are not called at all.
                if (courseCatagolyBean.company != null) { //配置水印
                    if (courseCatagolyBean.company.get("siteName") != null) {
                        video_view.setVideoFlagName(courseCatagolyBean.company.get("siteName").toString()); //设置水印名称
                    } else {
                        video_view.setVideoFlagName("");
                    }

                    if (courseCatagolyBean.company.get("companyVideoLogo") != null && courseCatagolyBean.company.get("companyVideoLogo").toString().length() > 0) {
                        video_view.setVideoFlagIcon(courseCatagolyBean.company.get("companyVideoLogo").toString());  //设置视频水印
                    } else if (courseCatagolyBean.company.get("companyLogo") != null && courseCatagolyBean.company.get("companyLogo").toString().length() > 0) {
                        video_view.setVideoFlagIcon(courseCatagolyBean.company.get("companyLogo").toString());  //设置公司logo
                    } else {
                        video_view.setVideoFlagIcon("");
                    }
                }
                // Called after the name, cover, url, start position and watermark are set, so the
                // source is built from all of them.
                video_view.setPlaySource();
                break;
            }
            case CourseResourceTypeEnumConst.ResourceTypeMaterial: { //学习资料数据
                // As with live tasks, the first load does not open the preview page.
                if (isLoadTaskDetail) {
                    return;
                }
                UniAppHelper.toPreviewPage(getActivity(), taskItem.taskName,
                        taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileKey : "",
                        taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileType : 0,
                        taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileUrl : "");
                break;
            }
        }
    }

    /**
     * 提交视频学习记录
     */
    public void addStudyRecord() {
        // Sends the whole seconds since comeInTime. It does nothing unless the current task is a
        // video and a span is open.
        if (courseTaskItem == null) {
            return;
        }
        if (courseTaskItem.taskType != CourseResourceTypeEnumConst.ResourceTypeVideo) { //目前只支持视频
            return;
        }
        if (comeInTime == 0) { //未在播放, 暂停或未开始的时间不计
            return;
        }
        submitTime = SystemClock.uptimeMillis();
        // toSeconds truncates: 2,900 ms gives 2 s, and 999 ms gives 0. The leftover milliseconds
        // are dropped, because comeInTime moves on to submitTime either way.
        int countPlayTime = (int) TimeUnit.MILLISECONDS.toSeconds(submitTime - comeInTime);
        // The span goes on from here only while the video still plays; a pause or the end closes
        // it.
        comeInTime = video_view.isPlaying() ? submitTime : 0;
        // A span shorter than one second is not sent, but it has already been advanced or closed
        // above.
        if (countPlayTime == 0) {
            return;
        }

        // Sends the selected task id, the counted seconds and the player's current position.
        mPresenter.addStudyRecord(courseTaskId, countPlayTime, video_view.getCurrentSeekPosition());
    }

    /**
     * 更新播放时长
     */
    public void updateWatchTime() {
        // Reloads the course with false, so progress and the list refresh without reopening or
        // replaying a task.
        mPresenter.getCourseDetail(courseId, false);
    }

    /**
     * Moves the player view between the small container fl_video and the full_screen layout;
     * fullScreen true means go full screen.
     */
    public void changeScreen(Activity activity, boolean fullScreen) {
        // Moves the player by removing it now and re-adding it on a later UI pass. The posted code
        // checks for null again because onDestroy may clear video_view in between. A player with
        // no parent is left untouched.
        if (video_view == null) {
            return;
        }
        if (fullScreen) { //小屏切全屏
            ViewGroup parentLayout = (ViewGroup) video_view.getParent();
            if (parentLayout == null) {
                return;
            }
            parentLayout.removeView(video_view); //移除视频view
            parentLayout.post(() -> {
                if (full_screen != null && video_view != null) {
                    full_screen.addView(video_view);  //添加视频view
                }
            });
        } else { //全屏切小屏
            ViewGroup parentLayout = (ViewGroup) video_view.getParent();
            if (parentLayout == null) {
                return;
            }
            parentLayout.removeView(video_view); //移除视频view
            parentLayout.post(() -> {
                if (fl_video != null && video_view != null) {
                    fl_video.addView(video_view);  //添加视频view
                }
            });
        }

    }

    /**
     * Resets courseTaskId, then finds the first video task depth-first: sections then tasks for a
     * single course, or related courses then sections then tasks for a series. The result is both
     * stored in the field and returned, and stays 0 when no video exists or the course type is
     * neither value. onClick reads the field afterwards.
     */
    public int findFirstCourseTask() {
        courseTaskId = 0;
        if (courseCatagolyBean == null) {
            return 0;
        }

        //课程结构,1单课程,2多课程,目前只支持视频学习
        if (courseCatagolyBean.courseType == CourseTypeEnumConst.TypeCourse) { //单课程结构
            if (courseCatagolyBean.sectionList == null || courseCatagolyBean.sectionList.size() == 0) {
                return courseTaskId;
            }

            for (CourseCatagolyBean.SectionItem sectionItem : courseCatagolyBean.sectionList) {
                if (sectionItem.taskList == null || sectionItem.taskList.size() == 0) {
                    continue;
                }

                for (CourseCatagolyBean.TaskItem taskItem : sectionItem.taskList) {
                    if (taskItem.taskType == CourseResourceTypeEnumConst.ResourceTypeVideo) { //视频
                        courseTaskId = taskItem.courseCatalogTaskId;
                        return courseTaskId;
                    }
                }
            }
        } else if (courseCatagolyBean.courseType == CourseTypeEnumConst.TypeCourseSeries) { //多课程结构
            if (courseCatagolyBean.relationCourseList == null || courseCatagolyBean.relationCourseList.size() == 0) {
                return courseTaskId;
            }
            for (CourseCatagolyBean courseItem : courseCatagolyBean.relationCourseList) {
                if (courseItem.sectionList == null || courseItem.sectionList.size() == 0) {
                    continue;
                }

                for (CourseCatagolyBean.SectionItem sectionItem : courseItem.sectionList) {
                    if (sectionItem.taskList == null || sectionItem.taskList.size() == 0) {
                        continue;
                    }

                    for (CourseCatagolyBean.TaskItem taskItem : sectionItem.taskList) {
                        if (taskItem.taskType == CourseResourceTypeEnumConst.ResourceTypeVideo) { //视频
                            courseTaskId = taskItem.courseCatalogTaskId;
                            return courseTaskId;
                        }
                    }
                }
            }
        }
        return courseTaskId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (fullScreenStatus) { //全屏状态, 改成小屏
                    video_view.changeScreenModeSmall();
                    return;
                }
                finish();
                break;

            case R.id.ll_detail:
                UniAppHelper.toCourseDetail(getActivity(), courseId);
                break;

            case R.id.tv_learn:
                // The start button uses the selected task. If none is selected it searches for the
                // first video, and shows a toast when there is none.
                if (courseTaskId == 0) {
                    findFirstCourseTask();
                    if (courseTaskId == 0) {
                        ToastUtils.show("当前课程没有视频课，敬请期待~");
                        return;
                    }
                }
                mAdapter.setTaskId(courseTaskId);
                // Passes false, so configCatagolyTaskItemData acts immediately: it plays a video
                // or opens the live or preview page.
                mPresenter.getCourseTaskDetail(courseTaskId, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Sets black system bars with fitsSystemWindows for the small-screen layout;
        // onScreenChange switches between this and full screen.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .barColor(R.color.black)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the back icon: shrink from full screen first, and leave only
        // from the small player.
        if (fullScreenStatus) {
            video_view.changeScreenModeSmall();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player hidden for a live task stays paused; the first resume still starts its watchers.
        if (video_view != null && (courseTaskItem == null || fl_video.getVisibility() == View.VISIBLE)) {
            video_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the activity leaves the foreground; onStop repeats the
        // call.
        if (video_view != null) {
            video_view.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (video_view != null) {
            video_view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is paused, stopped and destroyed in that order. The field is then nulled, so
        // the null checks here and in changeScreen's posted code skip the released player.
        if (video_view != null) {
            video_view.onPause();
            video_view.onStop();
            video_view.onDestroy();
            video_view = null;
        }
    }
}
