/*
 * Two-button message dialog. The Builder inflates dialog_default_message with the IOS animation,
 * lets callers set the message and both button labels, and reports taps through a single boolean
 * callback. A tap on either button closes the dialog; the callback then gets true for the confirm
 * button and false for the cancel button.
 */
package com.cloud.core.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cloud.core.R;
import com.cloud.core.dialog.base.BaseDialog;
import com.ruffian.library.RTextView;

public final class DefaultMessageDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener {

        private final TextView tvContent;
        private final RTextView tvCancel, tvConfirm;

        /**
         * Optional; it stays null unless setOnClickListener is called.
         */
        private OnClickListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_default_message);
            //设置默认动画
            setAnimStyle(BaseDialog.AnimStyle.IOS);

            // Looked up right after setContentView, so the fields refer to views of
            // dialog_default_message.
            tvContent = (TextView) findViewById(R.id.tv_content);
            tvCancel = (RTextView) findViewById(R.id.tv_cancel);
            tvConfirm = (RTextView) findViewById(R.id.tv_confirm);

            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
        }

        public Builder setMessage(String msg) {
            tvContent.setText(msg);
            return this;
        }

        public Builder setRightButtonText(String text) {
            tvConfirm.setText(text);
            return this;
        }

        public Builder setLeftButtonText(String text) {
            tvCancel.setText(text);
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissed before the callback so the callback may open another dialog; with no
            // listener set, a tap only closes the dialog.
            dismiss();
            if (mListener != null) {
                // Compared by reference against the two fields this builder registered itself on.
                if (v == tvConfirm) {
                    mListener.onClick(true);
                } else if(v == tvCancel) {
                    mListener.onClick(false);
                }
            }
        }
    }

    public interface OnClickListener {
        /**
         * @param confirmed 确定 true, 取消 false
         */
        void onClick(boolean confirmed);
    }

}
