/*
 * Builder for a centred loading dialog with no background dim, not cancelable and ignoring outside
 * touches by default. The MVP bases override cancelable per call before create.
 */
package com.cloud.core.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.cloud.core.R;
import com.cloud.core.dialog.base.BaseDialog;

public class LoadingDialogBuilder {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.dialog_loading);
            //设置默认动画
            setAnimStyle(BaseDialog.AnimStyle.IOS);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            setBackgroundDimEnabled(false);
        }
    }
}
