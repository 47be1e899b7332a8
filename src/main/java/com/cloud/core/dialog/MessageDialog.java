/*
 * Builds a title-and-message dialog on top of BaseDialog.Builder. The constructor inflates
 * dialog_message at once so the four text views can be found, and the setters write straight into
 * those views. Both buttons route through one onClick, which may dismiss first and then reports
 * the pressed button to the listener, passing the dialog the base builder created.
 */
package com.cloud.core.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cloud.core.R;
import com.cloud.core.dialog.base.BaseDialog;

/**
 * 标题 + 消息 + 取消/确定按钮的对话框；按钮只有设置了文字才显示。
 */
public final class MessageDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener {

        private final TextView mTitleView, mMessageView, mCancelView, mConfirmView;

        private boolean mAutoDismiss = true;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // This must run before the findViewById calls below, since the base builder looks them
            // up in the view inflated here.
            setContentView(R.layout.dialog_message);
            //设置默认动画
            setAnimStyle(BaseDialog.AnimStyle.IOS);

            mTitleView = (TextView) findViewById(R.id.tv_message_title);
            mMessageView = (TextView) findViewById(R.id.tv_message_content);
            mCancelView = (TextView) findViewById(R.id.tv_message_cancel);
            mConfirmView = (TextView) findViewById(R.id.tv_message_confirm);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            mMessageView.setText(message);
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            mConfirmView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setCancel(String text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 点击按钮后是否自动关闭，默认 true
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissal happens before the callback, so the listener sees the dialog already
            // closing; with setAutoDismiss(false) it stays open until dismissed elsewhere.
            if (mAutoDismiss) {
                dismiss();
            }
            // With no listener, a click only dismisses, and only when auto dismiss is on.
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                // mDialog is the instance made by create or show in the base builder.
                mListener.onConfirm(mDialog);
            } else if (v == mCancelView) {
                mListener.onCancel(mDialog);
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
