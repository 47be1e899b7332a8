/*
 * Shows a bought course's catalogue under an inline player, and plays or opens the lesson the user
 * picks. Catalogue and task-detail requests go to the presenter, and the public configCatagolyData
 * and configCatagolyTaskItemData take in the results. Those methods fill the header, expand and
 * scroll the list, and either load the player or hand off to live, detail or preview pages through
 * the listener or UniAppHelper. Player events are relayed to an optional VideoOperate listener.
 * comeInTime marks the start of play, and addStudyRecord reads it to report watched seconds on
 * pause, completion, task switch and destroy. fullScreenStatus tracks moving the player between
 * fl_video and full_screen.
 */
package com.cloud.zhikao.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.cloud.core.util.GlideUtil;
import com.cloud.zhikao.R;
import com.cloud.zhikao.UniAppHelper;
import com.cloud.zhikao.adapter.CourseCatagolyAdapter;
import com.cloud.zhikao.adapter.OnCustomItemClickListener;
import com.cloud.zhikao.base.BaseFragment;
import com.cloud.zhikao.bean.CourseResourceTypeEnumConst;
import com.cloud.zhikao.bean.CourseTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackStatusTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackTypeEnumConst;
import com.cloud.zhikao.bean.LiveStatusTypeEnumConst;
import com.cloud.zhikao.bean.ResourceTypeEnumConst;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;
import com.cloud.zhikao.presenter.CourseDetailBuyForFragmentPresenter;
import com.cloud.zhikao.video.AliVideoView;
import com.cloud.zhikao.video.VideoOperate;
import com.cloud.zhikao.widget.CourseDetailBuyContainer;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.littlejie.circleprogress.CircleProgress;
import com.orhanobut.logger.Logger;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles clicks for the back icon, the learn button and both course-detail areas; the presenter
 * type parameter is the one bindPresenter creates.
 */
public class CourseDetailBuyFragment extends BaseFragment<FragmentActivity, CourseDetailBuyForFragmentPresenter> implements View.OnClickListener {

    /**
     * Last catalogue passed to configCatagolyData; null until then, and findFirstCourseTask and
     * the watermark lookups read it.
     */
    private CourseCatagolyBean courseCatagolyBean;
    private int courseId;
    /**
     * Selected task id, where 0 means none. It is set from arguments, the last study record, item
     * clicks or findFirstCourseTask, and matched against TaskItem ids for expansion, highlight,
     * scroll and study reports.
     */
    private int courseTaskId;
    /**
     * Task whose details were last applied; addStudyRecord does nothing while it is null.
     */
    private CourseCatagolyBean.TaskItem courseTaskItem;
    /**
     * Uptime in milliseconds when the current watched span began; 0 means no span is open.
     */
    private long comeInTime;
    /**
     * Uptime of the last study report; each report measures back from here to comeInTime.
     */
    private long submitTime;
    /**
     * Mirrors the player's last onScreenChange; read by back handling and the system bar setup.
     */
    private boolean fullScreenStatus = false;
    /**
     * Optional outer listener; every relayed player event checks it for null first.
     */
    private VideoOperate mVideoOperateListener;
    private CourseCatagolyAdapter mAdapter;
    private CircleProgress cp_study_progress;
    private TextView tv_course_title;
    private TextView tv_study_record;
    private RTextView tv_learn;
    private ImageView iv_course_cover;
    private FrameLayout fl_video; // 视频区域
    private FrameLayout fl_detail; // 视频底部,目录标题区域
    private RTextView rtv_detail;
    private RelativeLayout full_screen; // 全屏时,最外层容器布局
    private AliVideoView video_view; // 播放器容器
    private ImageView iv_back;
    private RecyclerView rv_content;
    /**
     * When null, UniAppHelper is called with the host activity instead.
     */
    private CourseDetailBuyContainer.OnUniappOperateListener onUniappOperateListener; // 跳转小程序事件监听

    /**
     * Section ids filled by saveListExpendHistory and read by setNodeListExpend, so a refreshed
     * catalogue reopens the same sections.
     */
    private List<Integer> expandNodeHistoryList = new ArrayList<>(); // 保持点击课节目录列表的展开状态

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_buy;
    }

    @Override
    protected void initView(View v) {
        full_screen = v.findViewById(R.id.full_screen);
        iv_course_cover = v.findViewById(R.id.iv_course_cover);
        tv_study_record = v.findViewById(R.id.tv_study_record);
        tv_learn = v.findViewById(R.id.tv_learn);
        fl_video = v.findViewById(R.id.fl_video);
        video_view = v.findViewById(R.id.video_view);
        iv_back = v.findViewById(R.id.iv_back);
        rv_content = v.findViewById(R.id.rv_content);
        fl_detail = v.findViewById(R.id.fl_detail);
        fl_detail.setOnClickListener(this);

        // Each callback does this fragment's own bookkeeping first and then forwards the event to
        // mVideoOperateListener when one is set.
        video_view.setVideoOperate(new VideoOperate() {
            @Override
            public void isPlayerNext(boolean isOldVideo) {
                if (mVideoOperateListener != null) mVideoOperateListener.isPlayerNext(isOldVideo);
            }

            @Override
            public void requestVideoPlayAuth() {
                if (mVideoOperateListener != null) mVideoOperateListener.requestVideoPlayAuth();
            }

            @Override
            public void onCatalog() {
                if (mVideoOperateListener != null) mVideoOperateListener.onCatalog();
            }

            @Override
            public void onScreenChange(boolean isFullScreen) {
                // The state is stored before changeScreen and forwarding, so onBackPressed and
                // initImmersionBar already see the new mode.
                fullScreenStatus = isFullScreen;
                changeScreen(getActivity(), isFullScreen);
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.onScreenChange(isFullScreen);
                }
                // Posted so the check runs after the current message. The icon stays hidden while
                // playing or in full screen; for example, leaving full screen while paused shows
                // it again.
                iv_back.post(() -> {
                    iv_back.setVisibility(video_view.isPlaying() || isFullScreen ? View.GONE : View.VISIBLE);
                });
            }

            @Override
            public void onVideoTimeUpdate(long currentPosition) {
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.onVideoTimeUpdate(currentPosition);
                }
            }

            @Override
            public void startPlay() {
                // Opens a watched span; addStudyRecord measures from this moment.
                comeInTime = SystemClock.uptimeMillis();
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.startPlay();
                }
                iv_back.setVisibility(View.GONE);
            }

            @Override
            public void pausePlay() {
                // Reports the span up to the pause before the outer listener hears of it.
                addStudyRecord();
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.pausePlay();
                }
            }

            @Override
            public void playComplete() {
                // Closes the span on completion; the back icon then returns unless the player is
                // still full screen.
                addStudyRecord();
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.playComplete();
                }
                iv_back.post(() -> iv_back.setVisibility(fullScreenStatus ? View.GONE : View.VISIBLE));
            }

            @Override
            public void share() {
                if (mVideoOperateListener != null) mVideoOperateListener.share();
            }

            @Override
            public void onClickBack() {
                // In full screen, back only shrinks the player; otherwise the outer listener
                // handles it, or the activity finishes when there is none.
                if (fullScreenStatus) video_view.changeScreenModeSmall();
                else {
                    if (mVideoOperateListener != null) {
                        mVideoOperateListener.onClickBack();
                    } else {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onChangeMajor() {
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.onChangeMajor();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mVideoOperateListener != null) {
                    mVideoOperateListener.onError(errorMsg);
                }
                // The error is logged whether or not a listener exists.
                Logger.e(errorMsg);
            }
        });

        iv_back.setOnClickListener(this);
        tv_learn.setOnClickListener(this);
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseCatagolyAdapter();
        rv_content.setAdapter(mAdapter);
        mAdapter.setOnCustomItemClickListener(new OnCustomItemClickListener() {
            @Override
            public void onItemClick(Object itemData) {
                // Reports time for the task being left before courseTaskId changes, since
                // addStudyRecord sends courseTaskId; switching the order would credit the old span
                // to the new task.
                if (video_view == null) return;
                addStudyRecord();
                CourseCatagolyBean.TaskItem taskItem = (CourseCatagolyBean.TaskItem) itemData;
                courseTaskId = taskItem.courseCatalogTaskId;
                // Highlights the tapped task in the list at once, before its details arrive.
                mAdapter.setTaskId(courseTaskId);
                // Only live, video and material tasks request details; other task types just move
                // the highlight.
                switch (taskItem.taskType) {
                    case CourseResourceTypeEnumConst.ResourceTypeLive: // 直播
                    case CourseResourceTypeEnumConst.ResourceTypeVideo: // 视频
                    case CourseResourceTypeEnumConst.ResourceTypeMaterial: // 文件
                        courseTaskId = taskItem.courseCatalogTaskId;
                        // The second argument is false here, whereas the automatic load on first
                        // entry in configCatagolyData passes true.
                        mPresenter.getCourseTaskDetail(courseTaskId, false);
                        break;
                }
            }

            @Override
            public void onItemChildClick(View view, Object childData) {}
        });
        // Inflated without a parent and added as the adapter header, so list positions are offset
        // by the header count, which scrollToLastWatchItem accounts for.
        View header_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_detail_header, null);
        mAdapter.addHeaderView(header_view);
        tv_course_title = header_view.findViewById(R.id.tv_course_title);
        cp_study_progress = header_view.findViewById(R.id.cp_study_progress);
        rtv_detail = header_view.findViewById(R.id.rtv_detail);
        // Three equal stops make the progress ring a single solid colour.
        int[] gradientColors = {Color.parseColor("#ff9900"), Color.parseColor("#ff9900"), Color.parseColor("#ff9900")};
        cp_study_progress.setGradientColors(gradientColors);
        cp_study_progress.setUnitEndValue(true);
        rtv_detail.setOnClickListener(this);

        // An empty footer view whose minimum height gives the list bottom padding.
        View footer_view = new View(getActivity());
        footer_view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
        mAdapter.addFooterView(footer_view);
    }

    @Override
    protected void initData() {
        // 接收参数设置当前课程信息
        if (getArguments() != null) {
            courseId = getArguments().getInt("courseId", 0);
            courseTaskId = getArguments().getInt("taskId", 0);
        }
        if (courseId == 0) return;
        // true is the same first-entry flag that onPageStart passes.
        mPresenter.getCourseDetail(courseId, true);
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseTaskId() {
        return courseTaskId;
    }

    public void setCourseTaskId(int courseTaskId) {
        this.courseTaskId = courseTaskId;
    }

    public void setVideoOperate(VideoOperate videoOperate) {
        mVideoOperateListener = videoOperate;
    }

    public void setOnUniappOperateListener(CourseDetailBuyContainer.OnUniappOperateListener onUniappOperateListener) {
        this.onUniappOperateListener = onUniappOperateListener;
    }

    @Override
    protected CourseDetailBuyForFragmentPresenter bindPresenter() {
        return new CourseDetailBuyForFragmentPresenter();
    }

    /**
     * Requests the catalogue again only when a course id is known and the presenter is bound.
     */
    public void onPageStart() {
        if (courseId > 0 && mPresenter != null) {
            mPresenter.getCourseDetail(courseId, true);
        }
    }

    /**
     * 设置课程目录结构数据
     * @param catagolyBean 课程目录数据结构
     */
    public void configCatagolyData(CourseCatagolyBean catagolyBean, boolean isFirstInto) {
        // A null catalogue is ignored and the previous one stays in place.
        if (catagolyBean == null) return;
        courseCatagolyBean = catagolyBean;
        tv_course_title.setText(courseCatagolyBean.courseName);
        cp_study_progress.setValue(courseCatagolyBean.studyProgress);
        GlideUtil.loadImage(getActivity(), iv_course_cover, courseCatagolyBean.coverImg);
        if (courseCatagolyBean.studyRecordLast != null) {
            tv_study_record.setText("上次学到：" + courseCatagolyBean.studyRecordLast.taskName);
            tv_study_record.setVisibility(View.VISIBLE);
            tv_learn.setText("继续学习");
            // The last study record only fills in a task when none was chosen, so a taskId
            // argument or an earlier click wins over it.
            if (courseTaskId == 0) {
                courseTaskId = courseCatagolyBean.studyRecordLast.courseCatalogTaskId;
            }
        } else {
            tv_study_record.setText("");
            tv_study_record.setVisibility(View.GONE);
            tv_learn.setText("开始学习");
        }
        // Expansion is set on the nodes before setList, so the adapter receives them already
        // expanded. Saved sections reopen, and on first entry with a target task the section
        // holding that task opens too.
        setNodeListExpend(null, courseCatagolyBean.getChildNode(), isFirstInto && courseTaskId > 0);
        mAdapter.setCourseType(courseCatagolyBean.courseType);
        mAdapter.setList(courseCatagolyBean.getChildNode());
        // On first entry with a target, it highlights and scrolls to the task and requests its
        // details with true. For example, taskId 0 with a last record at task 42 plays task 42;
        // with neither, only the list is shown.
        if (isFirstInto && courseTaskId > 0) {
            mAdapter.setTaskId(courseTaskId);
            scrollToLastWatchItem();
            mPresenter.getCourseTaskDetail(courseTaskId, true);
        }
    }

    /**
     * 刷新课程目录时保持展开状态
     */
    public void saveListExpendHistory() {
        // Cleared first, so sections collapsed since the last save are not reopened.
        expandNodeHistoryList.clear();
        // Only sections present in the adapter's current data are seen; calling it before a
        // catalogue refresh lets setNodeListExpend restore them.
        if (mAdapter == null || mAdapter.getData().size() == 0) return;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            BaseNode baseNode = mAdapter.getData().get(i);
            if (baseNode instanceof CourseCatagolyBean.SectionItem) {
                CourseCatagolyBean.SectionItem sectionItem = (CourseCatagolyBean.SectionItem) baseNode;
                if (sectionItem.isExpanded()) {
                    expandNodeHistoryList.add(sectionItem.courseCatalogSectionId);
                }
            }
        }
    }

    /**
     * 设置目录节点的展开状态
     * @param parentNode 父节点
     * @param nodeList 子节点列表
     * @param isGoToPlay 是否展开当前课节所在的章节
     */
    public void setNodeListExpend(BaseNode parentNode, List<BaseNode> nodeList, boolean isGoToPlay) {
        // Recursive walk: course nodes always recurse, sections take their expanded state from the
        // saved ids and are descended only when isGoToPlay, and a task matching courseTaskId
        // expands its parent. For example, with saved ids [3] and task 42 in section 5, section 3
        // opens, and section 5 is reset to closed, then opened when task 42 is reached.
        for (BaseNode entity : nodeList) {
            if (entity instanceof CourseCatagolyBean) {
                setNodeListExpend(entity, entity.getChildNode(), isGoToPlay);
            } else if (entity instanceof CourseCatagolyBean.SectionItem) {
                CourseCatagolyBean.SectionItem item = ((CourseCatagolyBean.SectionItem) entity);
                // Every section is reset here, so any expansion not in the saved list is dropped.
                item.setExpanded(expandNodeHistoryList.size() > 0 && expandNodeHistoryList.contains(item.courseCatalogSectionId));
                if (isGoToPlay) setNodeListExpend(entity, entity.getChildNode(), isGoToPlay);
            } else if (entity instanceof CourseCatagolyBean.TaskItem) {
                CourseCatagolyBean.TaskItem taskItem = (CourseCatagolyBean.TaskItem) entity;
                // A match only ever expands its parent, and a task with no parent node changes
                // nothing.
                if (taskItem.courseCatalogTaskId == courseTaskId && parentNode != null) {
                    ((BaseExpandNode) parentNode).setExpanded(true);
                }
            }
        }
    }

    /**
     * 设置目录点击数据,然后针对不同的课节显示视频或预览文件
     * @param taskItem 课节数据结构
     * @param isLoadTaskDetail 为true时不跳转直播页或文件预览页
     */
    public void configCatagolyTaskItemData(CourseCatagolyBean.TaskItem taskItem, boolean isLoadTaskDetail) {
        if (taskItem == null) return;
        courseTaskItem = taskItem;
        // The player is hidden first, and only the playable branches show it again, so a task that
        // opens another page leaves it hidden.
        fl_video.setVisibility(View.GONE);
        switch (taskItem.taskType) {
            case CourseResourceTypeEnumConst.ResourceTypeLive: // 直播
                // A live task with video-type playback plays inline like a video file, resuming
                // from its live study record or from 0.
                if (taskItem.catalogTaskLive.playbackType != null && taskItem.catalogTaskLive.playbackType == LivePlaybackTypeEnumConst.TypeVideo) {
                    iv_back.setVisibility(View.GONE);
                    fl_video.setVisibility(View.VISIBLE);
                    video_view.isOldVideo(false);
                    video_view.setResName(taskItem.taskName);
                    // Live playback has no cover image, so an empty one is set.
                    video_view.setVideoPicUrl("");
                    video_view.setVideoPlayUrl(taskItem.catalogTaskLive.playUrl);
                    video_view.setVideoPlayPosition(taskItem.catalogTaskLive.studyRecordLast == null ? 0 : taskItem.catalogTaskLive.studyRecordLast.playedPosition);
                    // Watermark: the site name, then the video logo preferred over the company
                    // logo, with empty strings when a value is missing; the block is skipped when
                    // company is null.
                    if (courseCatagolyBean.company != null) {
                        if (courseCatagolyBean.company.get("siteName") != null) {
                            video_view.setVideoFlagName(courseCatagolyBean.company.get("siteName").toString());
                        } else {
                            video_view.setVideoFlagName("");
                        }
                        if (courseCatagolyBean.company.get("companyVideoLogo") != null && courseCatagolyBean.company.get("companyVideoLogo").toString().length() > 0) {
                            video_view.setVideoFlagIcon(courseCatagolyBean.company.get("companyVideoLogo").toString());
                        } else if (courseCatagolyBean.company.get("companyLogo") != null && courseCatagolyBean.company.get("companyLogo").toString().length() > 0) {
                            video_view.setVideoFlagIcon(courseCatagolyBean.company.get("companyLogo").toString());
                        } else {
                            video_view.setVideoFlagIcon("");
                        }
                    }
                    // Called after every setter, so the source starts with the name, position and
                    // watermark already set.
                    video_view.setPlaySource();
                } else {
                    // When isLoadTaskDetail is true, no page navigation happens. Only inline playback
                    // is allowed.
                    if (isLoadTaskDetail) {
                        return;
                    }
                    // The player is hidden, so its video pauses; its time went to it on the tap.
                    video_view.onPause();
                    // A live not yet complete opens the live page. A complete one opens the course
                    // detail when it has no playback type, opens the live page when its playback
                    // is saved, and otherwise shows a toast; other playback types do nothing.
                    if (taskItem.catalogTaskLive.liveStatus != LiveStatusTypeEnumConst.TypePlaybackStatusComplete) { // 直播中
                        if (onUniappOperateListener != null) {
                            onUniappOperateListener.toCourseLive(taskItem.courseCatalogTaskId);
                        } else {
                            UniAppHelper.toCourseLive(getActivity(), taskItem.courseCatalogTaskId);
                        }
                    } else { // 直播结束
                        if (taskItem.catalogTaskLive.playbackType == null) {
                            if (onUniappOperateListener != null) {
                                onUniappOperateListener.toCourseDetail(courseId);
                            } else {
                                UniAppHelper.toCourseDetail(getActivity(), courseId);
                            }
                        } else if (taskItem.catalogTaskLive.playbackType == LivePlaybackTypeEnumConst.TypeLivePlayback) { // 回放中
                            if (taskItem.catalogTaskLive.playbackStatus != LivePlaybackStatusTypeEnumConst.TypePlaybackStatusSaved) {
                                ToastUtils.show("回放生成中");
                            } else {
                                if (onUniappOperateListener != null) {
                                    onUniappOperateListener.toCourseLive(taskItem.courseCatalogTaskId);
                                } else {
                                    UniAppHelper.toCourseLive(getActivity(), taskItem.courseCatalogTaskId);
                                }
                            }
                        }
                    }
                }
                break;
            case CourseResourceTypeEnumConst.ResourceTypeVideo: // 视频
            case CourseResourceTypeEnumConst.ResourceTypeMaterial: // 文件
                // Video and material tasks are handled by file type: video and audio play inline,
                // while pictures and other files open the preview page unless isLoadTaskDetail is
                // true.
                if (taskItem.catalogTaskResourceFile != null) {
                    if (taskItem.catalogTaskResourceFile.fileType == ResourceTypeEnumConst.TypeVideo || taskItem.catalogTaskResourceFile.fileType == ResourceTypeEnumConst.TypeAudio) {
                        iv_back.setVisibility(View.GONE);
                        fl_video.setVisibility(View.VISIBLE);
                        video_view.isOldVideo(false);
                        video_view.setResName(taskItem.catalogTaskResourceFile.fileName);
                        video_view.setVideoPicUrl(taskItem.catalogTaskResourceFile.coverImg);
                        video_view.setVideoPlayUrl(taskItem.catalogTaskResourceFile.playUrl);
                        video_view.setVideoPlayPosition(taskItem.catalogTaskResourceFile.studyRecordLast == null ? 0 : taskItem.catalogTaskResourceFile.studyRecordLast.playedPosition);
                        if (courseCatagolyBean.company != null) {
                            if (courseCatagolyBean.company.get("siteName") != null) {
                                video_view.setVideoFlagName(courseCatagolyBean.company.get("siteName").toString());
                            } else {
                                video_view.setVideoFlagName("");
                            }
                            if (courseCatagolyBean.company.get("companyVideoLogo") != null && courseCatagolyBean.company.get("companyVideoLogo").toString().length() > 0) {
                                video_view.setVideoFlagIcon(courseCatagolyBean.company.get("companyVideoLogo").toString());
                            } else if (courseCatagolyBean.company.get("companyLogo") != null && courseCatagolyBean.company.get("companyLogo").toString().length() > 0) {
                                video_view.setVideoFlagIcon(courseCatagolyBean.company.get("companyLogo").toString());
                            } else {
                                video_view.setVideoFlagIcon("");
                            }
                        }
                        video_view.setPlaySource();
                    }
                    // This check is separate from the inline-play branch above, and file types
                    // matching neither leave the screen with the player hidden.
                    if (!isLoadTaskDetail && (taskItem.catalogTaskResourceFile.fileType == ResourceTypeEnumConst.TypePic || taskItem.catalogTaskResourceFile.fileType == ResourceTypeEnumConst.TypeElse)) {
                        if (onUniappOperateListener != null) {
                            onUniappOperateListener.toPreviewPage(taskItem.taskName, taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileKey : "", taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileType : 0, taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileUrl : "");
                        } else {
                            UniAppHelper.toPreviewPage(getActivity(), taskItem.taskName, taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileKey : "", taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileType : 0, taskItem.catalogTaskResourceFile != null ? taskItem.catalogTaskResourceFile.fileUrl : "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 滚动到观看位置
     */
    public void scrollToLastWatchItem() {
        // Searches the adapter's data for courseTaskId and adds the header count, because data
        // indexes exclude the header. For example, one header and a match at index 4 scroll to
        // position 5, placed 30 px from the top; a task missing from the data causes no scroll.
        int position = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            BaseNode baseNode = mAdapter.getData().get(i);
            if (baseNode instanceof CourseCatagolyBean.TaskItem) {
                if (((CourseCatagolyBean.TaskItem) baseNode).courseCatalogTaskId == courseTaskId) {
                    position = i + mAdapter.getHeaderLayoutCount();
                    break;
                }
            }
        }
        if (position == -1) return;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) rv_content.getLayoutManager());
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 30);
        }
    }

    /**
     * 提交观看记录
     */
    public void addStudyRecord() {
        // Only video tasks, or live tasks with video playback, are reported; other types return
        // without touching comeInTime. The id sent is courseTaskId, not the item's own id, so
        // callers report before changing it.
        if (courseTaskItem == null) return;
        // 0: no video plays, so a pause or a wait before play is not watched time.
        if (comeInTime == 0) return;
        if (courseTaskItem.taskType == CourseResourceTypeEnumConst.ResourceTypeVideo || (courseTaskItem.taskType == CourseResourceTypeEnumConst.ResourceTypeLive && courseTaskItem.catalogTaskLive.playbackType != null && courseTaskItem.catalogTaskLive.playbackType == LivePlaybackTypeEnumConst.TypeVideo)) {
            int studyTaskId = courseTaskId;
            // The playhead position is sent along with the watched seconds.
            int studyCurrentPosition = video_view.getCurrentSeekPosition();
            submitTime = SystemClock.uptimeMillis();
            // Watch time is the uptime elapsed since the last startPlay or report, in whole
            // seconds. For example, comeInTime 10000 and submitTime 75500 give 65500 ms, which
            // truncates to 65 s.
            int studyWatchTime = (int) TimeUnit.MILLISECONDS.toSeconds(submitTime - comeInTime);
            // The span goes on from here only while the video still plays; a pause or the end
            // closes it, so time already reported is not sent again.
            comeInTime = video_view.isPlaying() ? submitTime : 0;
            mPresenter.addStudyRecord(studyTaskId, studyWatchTime, studyCurrentPosition);
        }
    }

    /**
     * 更新本地学习时间
     */
    public void updateWatchTime() {
        // 重新获取课程目录信息
        mPresenter.getCourseDetail(courseId, false);
    }

    /**
     * 切换全屏播放状态
     * @param activity Activity
     * @param fullScreen 是否全屏切换
     */
    public void changeScreen(Activity activity, boolean fullScreen) {
        // Detaches the player from its current parent and re-adds it to the target container in a
        // posted runnable. With no parent, for example while an earlier move is still pending, it
        // returns. The runnable checks for null because onDestroy clears video_view before it may
        // run.
        if (video_view == null) return;
        if (fullScreen) {
            ViewGroup videoParentView = (ViewGroup) video_view.getParent();
            if (videoParentView == null) {
                return;
            }
            videoParentView.removeView(video_view);
            videoParentView.post(() -> {
                if (full_screen != null && video_view != null) {
                    full_screen.addView(video_view);
                }
            });
        } else {
            ViewGroup videoParentView = (ViewGroup) video_view.getParent();
            if (videoParentView == null) {
                return;
            }
            videoParentView.removeView(video_view);
            videoParentView.post(() -> {
                if (fl_video != null && video_view != null) {
                    fl_video.addView(video_view);
                }
            });
        }
    }

    /**
     * 查找第一个视频课节
     */
    public int findFirstCourseTask() {
        // Resets courseTaskId to 0, then takes the first video task in section order, walking
        // through each related course for a series; it returns 0 when none exists. Live tasks with
        // video playback are not counted.
        courseTaskId = 0;
        if (courseCatagolyBean == null) return courseTaskId;
        if (courseCatagolyBean.courseType == CourseTypeEnumConst.TypeCourse) { // 单课程
            if (courseCatagolyBean.sectionList == null || courseCatagolyBean.sectionList.size() == 0) return courseTaskId;
            for (CourseCatagolyBean.SectionItem sectionItem : courseCatagolyBean.sectionList) {
                if (sectionItem.taskList == null || sectionItem.taskList.size() == 0) continue;
                for (CourseCatagolyBean.TaskItem taskItem : sectionItem.taskList) {
                    if (taskItem.taskType == CourseResourceTypeEnumConst.ResourceTypeVideo) {
                        courseTaskId = taskItem.courseCatalogTaskId;
                        return courseTaskId;
                    }
                }
            }
        } else if (courseCatagolyBean.courseType == CourseTypeEnumConst.TypeCourseSeries) { // 联报班
            if (courseCatagolyBean.relationCourseList == null || courseCatagolyBean.relationCourseList.size() == 0) return courseTaskId;
            for (CourseCatagolyBean catagolyBean : courseCatagolyBean.relationCourseList) {
                if (catagolyBean.sectionList == null || catagolyBean.sectionList.size() == 0) continue;
                for (CourseCatagolyBean.SectionItem sectionItem : catagolyBean.sectionList) {
                    if (sectionItem.taskList == null || sectionItem.taskList.size() == 0) continue;
                    for (CourseCatagolyBean.TaskItem taskItem : sectionItem.taskList) {
                        if (taskItem.taskType == CourseResourceTypeEnumConst.ResourceTypeVideo) {
                            courseTaskId = taskItem.courseCatalogTaskId;
                            return courseTaskId;
                        }
                    }
                }
            }
        }
        return courseTaskId;
    }

    /**
     * 视频退出全屏
     * @return 是否处理
     */
    public boolean onBackPressed() {
        if (fullScreenStatus) {
            video_view.changeScreenModeSmall();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Back here behaves like the player's own onClickBack. Learn falls back to the first video
        // task, with a toast when there is none. Both detail areas open the course detail.
        switch (v.getId()) {
            case R.id.iv_back:
                if (fullScreenStatus) video_view.changeScreenModeSmall();
                else {
                    if (mVideoOperateListener != null) {
                        mVideoOperateListener.onClickBack();
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.tv_learn:
                // Only when no task is chosen; otherwise the learn button replays the current or
                // last-studied task.
                if (courseTaskId == 0) {
                    findFirstCourseTask();
                    if (courseTaskId == 0) {
                        ToastUtils.show("当前课程没有视频课，敬请期待~");
                        return;
                    }
                }
                mAdapter.setTaskId(courseTaskId);
                mPresenter.getCourseTaskDetail(courseTaskId, false);
                break;
            case R.id.fl_detail:
            case R.id.rtv_detail:
                if (onUniappOperateListener != null) {
                    onUniappOperateListener.toCourseDetail(courseId);
                } else {
                    UniAppHelper.toCourseDetail(getActivity(), courseId);
                }
                break;
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Full screen adds a black navigation bar; both modes reset the bars first so no earlier
        // style remains.
        if (fullScreenStatus) {
            ImmersionBar.with(getActivity())
                    .reset()
                    .transparentBar()
                    .navigationBarColor(R.color.black, 1.0f)
                    .init();
        } else {
            ImmersionBar.with(getActivity())
                    .reset()
                    .transparentBar()
                    .init();
        }
    }

    @Override
    public void onResume() {
        // A player hidden for a live task stays paused; the first resume still starts its watchers.
        if (video_view != null && (courseTaskItem == null || fl_video.getVisibility() == View.VISIBLE))
            video_view.onResume();
        // Reapplied on each resume, since fullScreenStatus may have changed while the page was
        // away.
        initImmersionBar();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (video_view != null)
            video_view.onPause();
        ImmersionBar.with(getActivity())
                .reset()
                .init();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Pauses again on stop, covering a stop reached without the page's own onPause.
        if (video_view != null)
            video_view.onPause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ImmersionBar.with(getActivity())
                .reset()
                .init();
        addStudyRecord();
        if (video_view != null) {
            video_view.onPause();
            video_view.onStop();
            video_view.onDestroy();
            video_view = null;
        }
        super.onDestroy();
    }
}
