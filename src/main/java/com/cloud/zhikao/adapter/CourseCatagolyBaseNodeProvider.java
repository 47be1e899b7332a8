/*
 * Binds top-level catalog rows, view type 1, by casting each node to CourseCatagolyBean and
 * showing its courseName; the adapter's getItemType sends only that class here. The click handlers
 * stop early when no adapter is attached and otherwise change nothing, and setCourseType only
 * stores the value.
 */
package com.cloud.zhikao.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cloud.zhikao.R;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;

public class CourseCatagolyBaseNodeProvider extends BaseNodeProvider {

  private static final int ITEM_TYPE_BASE = 1;
  private int courseType = 0;

  @Override
  public int getItemViewType() {
    return ITEM_TYPE_BASE;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_download_base_node_provider;
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
    CourseCatagolyBean entity = (CourseCatagolyBean) item;
    helper.setText(R.id.tv_course_name, entity.courseName);
  }

  @Override
  public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int
      position) {
    // A detached provider has no adapter, so the click is dropped.
    if (getAdapter() == null) {
      return;
    }
    CourseCatagolyBean entity = (CourseCatagolyBean) data;
  }

  @Override
  public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int
      position) {
    if (getAdapter() == null) {
      return;
    }
    CourseCatagolyRootNode entity = (CourseCatagolyRootNode) data;
    if (view.getId() != 0) {

    }
  }

  public void setCourseType(int courseType) {
    this.courseType = courseType;
  }
}
