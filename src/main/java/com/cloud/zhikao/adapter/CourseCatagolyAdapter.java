/*
 * Shows a course catalog as a three-level tree, with each level bound by its own node provider.
 * getItemType maps a CourseCatagolyBean to the base provider, a SectionItem to the root provider
 * and a TaskItem to the item provider, and these numbers must equal each provider's
 * getItemViewType. Course type is pushed to all three providers, while the current task id and the
 * click listener live only in the item provider.
 */
package com.cloud.zhikao.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;

import java.util.List;

public class CourseCatagolyAdapter  extends BaseNodeAdapter {

  private static final int ITEM_TYPE_BASE = 1;
  private static final int ITEM_TYPE_ROOT = 2;
  private static final int ITEM_TYPE_ITEM = 3;
  private int courseType = 0;
  private CourseCatagolyBaseNodeProvider mBaseNodeProvider;
  private CourseCatagolyRootNodeProvider mRootNodeProvider;
  private CourseCatagolyItemNodeProvider mItemNodeProvider;

  public CourseCatagolyAdapter() {
    super();
    mBaseNodeProvider = new CourseCatagolyBaseNodeProvider();
    addNodeProvider(mBaseNodeProvider);
    mRootNodeProvider = new CourseCatagolyRootNodeProvider();
    addNodeProvider(mRootNodeProvider);
    mItemNodeProvider = new CourseCatagolyItemNodeProvider();
    addNodeProvider(mItemNodeProvider);
  }

  @Override
  protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
    // Any other node class yields -1, a type with no registered provider.
    BaseNode node = data.get(position);
    if (node instanceof CourseCatagolyBean) {
      return ITEM_TYPE_BASE;
    } else if (node instanceof CourseCatagolyBean.SectionItem) {
      return ITEM_TYPE_ROOT;
    } else if (node instanceof CourseCatagolyBean.TaskItem) {
      return ITEM_TYPE_ITEM;
    }
    return -1;
  }

  /**
   * No refresh happens here, so rows already bound keep their old layout until they are rebound.
   */
  public void setCourseType(int courseType) {
    this.courseType = courseType;
    mBaseNodeProvider.setCourseType(courseType);
    mRootNodeProvider.setCourseType(courseType);
    mItemNodeProvider.setCourseType(courseType);
  }

  /**
   * notifyDataSetChanged rebinds every row, so both the old and the new current task change color.
   */
  public void setTaskId(int id) {
    mItemNodeProvider.setTaskId(id);
    notifyDataSetChanged();
  }
  
  public int getTaskId() {
    return mItemNodeProvider.getTaskId();
  }
  
  public OnCustomItemClickListener getOnCustomItemClickListener() {
    return mItemNodeProvider.getOnCustomItemClickListener();
  }
  
  public void setOnCustomItemClickListener(OnCustomItemClickListener
      customItemClickListener) {
    mItemNodeProvider.setOnCustomItemClickListener(customItemClickListener);
  }
}
