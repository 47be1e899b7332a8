/*
 * Subclasses supply the content view. build makes a new bottom dialog, sets that view and sizes
 * the window to full width with either a fixed or a wrap-content height.
 */
package com.cloud.core.dialog.bottom_sheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部对话框的构建基类：子类在 buildView 里返回内容布局，可用 setHeight 指定高度。
 */
public abstract class BaseBottomSheetBuilder {

    protected Context mContext;
    protected BaseBottomSheetDialog mDialog;

    /**
     * 0 表示按内容高度
     */
    private int mHeight;

    public BaseBottomSheetBuilder(Context context) {
        mContext = context;
    }

    protected abstract View buildView();

    protected void setHeight(int height) {
        mHeight = height;
    }

    public BaseBottomSheetDialog build() {
        // 先创建对话框，buildView 里的点击事件可以直接用 mDialog
        mDialog = new BaseBottomSheetDialog(mContext);
        mDialog.setContentView(buildView());
        // Any height of 0 or less falls back to wrap content; setHeight(600) makes the window 600
        // pixels tall.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }
}
