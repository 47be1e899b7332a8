/*
 * Describes one downloadable resource: its ids, name, teacher, duration, size, local path,
 * download progress and status, plus the handouts attached to it.
 */
package com.cloud.zhikao.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CourseCatagolyItemNode extends BaseNode {
  public long downloadProgress;
  public List<HandoutListBean> handoutBeanList;
  public int topCourseId;
  public int courseId;
  public int downloadStatus;
  public double fileSize;
  public int parentCourseAttributeType;
  public String resourceLocalPath;
  public String videoId;
  public int resourceId;
  public String resourceName;
  public int resourceSelfType;
  public String teacherName;
  public int duration;
  public boolean selectedFlag;

  /**
   * Returning null makes this node a leaf with no children.
   */
  @Override
  public List<BaseNode> getChildNode() {
    return null;
  }

  /**
   * Keeps download state for each handout, separate from the resource's own state.
   */
  public static class HandoutListBean {
    public long downloadProgress;
    public String fileFormat;
    public String fileLocalPath;
    public String fileName;
    public double fileSize;
    public String fileUrl;
    public int handoutId;
    public int downloadStatus;
    public boolean selectedFlag;
  }

}
