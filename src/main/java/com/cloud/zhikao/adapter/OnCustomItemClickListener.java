package com.cloud.zhikao.adapter;

import android.view.View;

public interface OnCustomItemClickListener {
    /**
     * item点击
     *
     * @param model
     */
    void onItemClick(Object model);

    /**
     * item子控件点击
     *
     * @param view
     */
    void onItemChildClick(View view,Object model);
}
