/*
 * Fills each row with 课程目录： followed by the row's layout position, so the bound item's contents
 * are not shown; the first row reads 课程目录：0.
 */
package com.cloud.zhikao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cloud.zhikao.R;

import org.jetbrains.annotations.NotNull;

public class CourseCatagolyListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

  public CourseCatagolyListAdapter() {
    super(R.layout.item_course_catagoly);
  }

  @Override
  protected void convert(@NotNull BaseViewHolder holder, Object s) {
    holder.setText(R.id.tv_item_name,"课程目录："+holder.getLayoutPosition());
  }
}
