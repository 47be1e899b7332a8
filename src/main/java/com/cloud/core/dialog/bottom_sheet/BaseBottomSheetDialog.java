/*
 * Dialog with the BaseDialogStyle theme whose window is pinned to the bottom edge as soon as it is
 * constructed.
 */
package com.cloud.core.dialog.bottom_sheet;

import android.content.Context;
import android.view.Gravity;

import com.cloud.core.R;

/**
 * 贴在窗口底部的对话框，内容和高度由 BaseBottomSheetBuilder 设置。
 */
public class BaseBottomSheetDialog extends android.app.Dialog {

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
