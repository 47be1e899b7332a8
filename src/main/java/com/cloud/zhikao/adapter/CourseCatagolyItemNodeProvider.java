/*
 * Binds the leaf task rows of the catalog tree, view type 3, showing the task name, a time text,
 * the study progress and an icon chosen by task type. The row whose courseCatalogTaskId equals
 * taskId is drawn in the main color with the active icon, and the adapter keeps taskId current.
 * Row and child clicks hand the TaskItem to the registered OnCustomItemClickListener.
 * formatDateStr and getFileSize build the time text for live and file tasks.
 */
package com.cloud.zhikao.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cloud.zhikao.R;
import com.cloud.zhikao.bean.CourseResourceTypeEnumConst;
import com.cloud.zhikao.bean.LivePlaybackTypeEnumConst;
import com.cloud.zhikao.bean.ResourceTypeEnumConst;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseCatagolyItemNodeProvider extends BaseNodeProvider {

  private static final int ITEM_TYPE_ITEM = 3;
  private int courseType = 0;
  /**
   * Starts at -1, so no row is highlighted until a task id is set, unless a task itself has id -1.
   */
  private int taskId = -1;
  private OnCustomItemClickListener customItemClickListener;
  /**
   * One formatter serves both parsing and display, and formatDateStr switches its pattern on each
   * call.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat();

  @Override
  public int getItemViewType() {
    return ITEM_TYPE_ITEM;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_download_item_node_provider;
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
    CourseCatagolyBean.TaskItem entity = (CourseCatagolyBean.TaskItem) item;

    helper.setText(R.id.tv_resource_name, entity.taskName);
    // A task with neither a resource file nor a live session shows an empty time text.
    String timeStr = "";
    if (entity.catalogTaskResourceFile != null) {
      // Video and audio show the duration divided by 60 and rounded up, so 61 gives 2分钟 and 120
      // also gives 2分钟; other file types show their size.
      if (entity.catalogTaskResourceFile.fileType == ResourceTypeEnumConst.TypeVideo
          || entity.catalogTaskResourceFile.fileType == ResourceTypeEnumConst.TypeAudio) {
        //时长
        timeStr = (int) Math.ceil(entity.catalogTaskResourceFile.duration / 60.00) + "分钟";
      } else {
        timeStr = getFileSize(entity.catalogTaskResourceFile.fileSize);
      }
    } else if (entity.catalogTaskLive != null) {
      // Only a live task with a non-null playbackType equal to the video type shows a replay
      // length; every other live session shows its start and end times.
      if (entity.taskType == CourseResourceTypeEnumConst.ResourceTypeLive && entity.catalogTaskLive.playbackType != null&&entity.catalogTaskLive.playbackType==LivePlaybackTypeEnumConst.TypeVideo) {
        //直播回放
        timeStr = "【回放】" + (int) Math.ceil(entity.catalogTaskLive.liveDuration / 60.00) + "分钟";
      } else {
        timeStr = formatDateStr(entity.catalogTaskLive.liveStartTime) + " - " + formatDateStr(entity.catalogTaskLive.liveEndTime);
      }
    }
    helper.setText(R.id.tv_play_time, timeStr);
    String studyProgress = "";
    // When both a file record and a live record exist, the file's progress is shown.
    if (entity.catalogTaskResourceFile != null && entity.catalogTaskResourceFile.studyRecordLast != null) {
      studyProgress = "（已学" + entity.catalogTaskResourceFile.studyRecordLast.studyProgress + "%)";
    } else if (entity.catalogTaskLive != null && entity.catalogTaskLive.studyRecordLast != null) {
      studyProgress = "（已学" + entity.catalogTaskLive.studyRecordLast.studyProgress + "%)";
    }
    helper.setText(R.id.tv_study_progress, studyProgress);
    //颜色
    helper.setTextColor(R.id.tv_resource_name, getContext().getResources().getColor(entity.courseCatalogTaskId!=taskId? R.color.text_color_6a6f6e: R.color.main_color));
    helper.setTextColor(R.id.tv_play_time, getContext().getResources().getColor(entity.courseCatalogTaskId!=taskId? R.color.text_color_999: R.color.main_color));
    helper.setTextColor(R.id.tv_study_progress, getContext().getResources().getColor(entity.courseCatalogTaskId!=taskId? R.color.text_color_999: R.color.main_color));
    // 按任务类型显示图标
    switch (entity.taskType) {
      // Known task types show the flag icon and use its active drawable for the current task; any
      // other type hides the icon.
      case CourseResourceTypeEnumConst.ResourceTypeLive: {
        //直播
        helper.setGone(R.id.iv_flag, false);
        helper.setImageResource(R.id.iv_flag,entity.courseCatalogTaskId!=taskId?R.drawable.icon_live:R.drawable.icon_live_active);
      }
      break;
      case CourseResourceTypeEnumConst.ResourceTypeVideo: {
        //视频
        helper.setGone(R.id.iv_flag, false);
        helper.setImageResource(R.id.iv_flag,entity.courseCatalogTaskId!=taskId?R.drawable.icon_video:R.drawable.icon_video_active);
      }
      break;
      case CourseResourceTypeEnumConst.ResourceTypeMaterial: {
        helper.setGone(R.id.iv_flag, false);
        helper.setImageResource(R.id.iv_flag,entity.courseCatalogTaskId!=taskId?R.drawable.icon_finder:R.drawable.icon_finder_active);
      }
      break;
      case CourseResourceTypeEnumConst.ResourceTypePaper: {
        helper.setGone(R.id.iv_flag, false);
        helper.setImageResource(R.id.iv_flag,entity.courseCatalogTaskId!=taskId?R.drawable.icon_paper:R.drawable.icon_paper_active);
      }
      break;
      default: {
        helper.setGone(R.id.iv_flag, true);
      }
      break;
    }
  }

  @Override
  public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int
      position) {
    if (getAdapter() == null) {
      return;
    }
    // With no listener set, the click is ignored.
    CourseCatagolyBean.TaskItem item = (CourseCatagolyBean.TaskItem) data;
    if(customItemClickListener!=null)
    {
      customItemClickListener.onItemClick(item);
    }
  }

  @Override
  public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int
      position) {
    if (getAdapter() == null) {
      return;
    }
    // The clicked child view is passed along so the listener can tell which control was tapped.
    CourseCatagolyBean.TaskItem taskBean = (CourseCatagolyBean.TaskItem) data;
    if (customItemClickListener != null) {
      customItemClickListener.onItemChildClick(view, taskBean);
    }
  }


  /**
   * Parses yyyy-MM-dd HH:mm:ss text and reformats it as MM月dd日 HH:mm. Because both steps share
   * sdf, the parse pattern must be applied before parse and the display pattern after it. On null
   * or unparsable input it returns characters 5 to 15 (the month-to-minute part of such text) when
   * the string is longer than 16 characters, and an empty string otherwise.
   */
  public String formatDateStr(String  dateStr)
  {
    try {
      sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
      Date date=sdf.parse(dateStr);
      sdf.applyPattern("MM月dd日 HH:mm");
      return sdf.format(date);
    } catch (ParseException | NullPointerException e) {
      e.printStackTrace();
      return  dateStr != null && dateStr.length()>16? dateStr.substring(5,16):"";
    }

  }

  /**
   * Values under 1024 KB print as KB and larger ones as MB, each with at most two decimals and no
   * trailing zeros: 1024 bytes gives 1KB and 1572864 bytes gives 1.5MB.
   */
  public String getFileSize(long size) {
    // For example, 1536 bytes gives 1.5 KB.
    double kb = size / 1024.0;// size单位是字节
    if (kb < 1024) {
      DecimalFormat df = new DecimalFormat("0.##");// 生成的格式化类型
      String result = df.format(kb);// 进行格式化
      return result +"KB";
    } else {
      DecimalFormat df = new DecimalFormat("0.##");// 生成的格式化类型
      String result = df.format(kb / 1024);// 进行格式化
      return result+"MB";

    }
  }

  /**
   * Lists handouts, showing each one's fileFormat followed by two spaces and M.
   */
  private class HandoutAdapter extends BaseQuickAdapter<CourseCatagolyItemNode.HandoutListBean,BaseViewHolder>
  {
      public HandoutAdapter(int layoutResId, @Nullable List<CourseCatagolyItemNode.HandoutListBean> data) {
        super(layoutResId, data);
      }

      @Override
      protected void convert(@NonNull BaseViewHolder helper, CourseCatagolyItemNode.HandoutListBean entity) {

        helper.setText(R.id.tv_type_and_size,entity.fileFormat+"  M");
      }
  }



  /**
   * Only stores the id; CourseCatagolyAdapter.setTaskId also refreshes the list.
   */
  public void setTaskId(int id) {
    this.taskId = id;
  }

  public int getTaskId() {
    return taskId;
  }

  public void setCourseType(int courseType) {
    this.courseType = courseType;
  }



  public OnCustomItemClickListener getOnCustomItemClickListener() {
    return customItemClickListener;
  }


  public void setOnCustomItemClickListener(OnCustomItemClickListener
                                               customItemClickListener) {
    this.customItemClickListener = customItemClickListener;
  }
}
