/*
 * Wraps android.app.Dialog with a fluent Builder. setContentView inflates the layout at once, and
 * the other setters only record options. create turns those options into a dialog with the given
 * animation, gravity, cancel rules and dim flag. The Builder keeps the last created dialog so show
 * and dismiss act on it, and subclasses pass their own type as B so chained calls keep returning
 * the subclass.
 */
package com.cloud.core.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cloud.core.R;

/**
 * 对话框基类，由 Builder 配置内容布局、动画、位置和取消方式后创建。
 */
public class BaseDialog extends android.app.Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 窗口动画样式
     */
    public interface AnimStyle {
        // 淡入淡出
        int IOS = R.style.IOSAnimStyle;
    }

    /**
     * B is the concrete builder type; each setter casts this to B, which holds as long as a
     * subclass declares itself as B.
     */
    public static class Builder<B extends Builder<?>> {

        protected final Context mContext;
        protected BaseDialog mDialog;

        /**
         * This is null until setContentView runs, and findViewById and create both dereference it,
         * so setContentView has to come first.
         */
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder(Activity activity) {
            this((Context) activity);
        }

        /**
         * 立即加载布局，之后即可 findViewById
         */
        public B setContentView(int layoutId) {
            // 借一个父布局加载，保留根布局的宽高参数
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public View findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        /**
         * Each call builds a new dialog and replaces mDialog; options set after this call affect
         * only the next create.
         */
        public BaseDialog create() {
            mDialog = new BaseDialog(mContext, R.style.BaseDialogStyle);
            mDialog.setContentView(mContentView, mContentView.getLayoutParams());
            // setCanceledOnTouchOutside(true) 会顺带打开 cancelable，所以 setCancelable 放在后面
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            mDialog.setCancelable(mCancelable);
            Window window = mDialog.getWindow();
            // An animation style of 0 leaves the window animation from the dialog theme unchanged.
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            window.setGravity(mGravity);
            if (mBackgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return mDialog;
        }

        /**
         * The dialog is created only on the first call; later calls reshow the same instance, so
         * builder changes made after the first show are not applied.
         */
        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        /**
         * Does nothing before the dialog has been created.
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
