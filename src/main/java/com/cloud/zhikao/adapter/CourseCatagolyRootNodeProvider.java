/*
 * Binds section header rows, view type 2, with the section name, an arrow whose angle reflects
 * expansion, and spacing set by course type. A click expands or collapses the section through the
 * adapter and animates the arrow to the new state.
 */
package com.cloud.zhikao.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cloud.zhikao.R;
import com.cloud.zhikao.bean.CourseTypeEnumConst;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;

public class CourseCatagolyRootNodeProvider extends BaseNodeProvider {

  private static final int ITEM_TYPE_ROOT = 2;
  private int courseType = 0;

  @Override
  public int getItemViewType() {
    return ITEM_TYPE_ROOT;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_download_root_node_provider;
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
    CourseCatagolyBean.SectionItem entity = (CourseCatagolyBean.SectionItem) item;
    ConstraintLayout containerRoot = helper.getView(R.id.cl_container_root);
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) containerRoot.getLayoutParams();
    // Series courses get no top margin and other types get the dp_10 gap; the params are set back
    // so the change takes effect.
    layoutParams.topMargin = courseType == CourseTypeEnumConst.TypeCourseSeries ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
    containerRoot.setLayoutParams(layoutParams);
    ImageView iv_arrow = helper.getView(R.id.iv_arrow);
    // The divider is shown only for series courses.
    helper.setGone(R.id.v_divider, courseType != CourseTypeEnumConst.TypeCourseSeries);
    // Setting the angle here without animation keeps recycled rows correct: 0 when open, -90 when
    // closed.
    if (entity.isExpanded()) {
      iv_arrow.setRotation(0);
    } else {
      iv_arrow.setRotation(-90);
    }
    helper.setText(R.id.tv_course_name, entity.sectionName);


  }

  @Override
  public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int
      position) {
    // Without an attached adapter there is nothing to expand.
    if (getAdapter() == null) {
      return;
    }
    CourseCatagolyBean.SectionItem entity = (CourseCatagolyBean.SectionItem) data;
    ImageView iv_arrow = helper.getView(R.id.iv_arrow);
    // The toggle runs first so that isExpanded below reads the new state, and the arrow then turns
    // to it over 200 ms.
    getAdapter().expandOrCollapse(position);
    if (entity.isExpanded()) {
      iv_arrow.animate().rotation(0).setDuration(200L).start();
    } else {
      iv_arrow.animate().rotation(-90).setDuration(200L).start();
    }
  }

  @Override
  public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int
      position) {
    if (getAdapter() == null) {
      return;
    }
    CourseCatagolyBean.SectionItem entity = (CourseCatagolyBean.SectionItem) data;
    if (view.getId() != 0) {

    }
  }

  public void setCourseType(int courseType) {
    this.courseType = courseType;
  }
}
