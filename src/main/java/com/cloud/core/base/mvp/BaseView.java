/*
 * Activity counterpart of the fragment base. It binds the presenter from bindPresenter before the
 * superclass onCreate runs and unbinds it in onDestroy. It offers the same loading dialog: built
 * lazily, throttled to one show per 500 ms, and discarded on dismiss.
 */
package com.cloud.core.base.mvp;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.cloud.core.base.BaseActivity;
import com.cloud.core.dialog.LoadingDialogBuilder;
import com.cloud.core.dialog.base.BaseDialog;

/**
 * desc:封装了loadingDialog的定义
 *
 */

public abstract class BaseView<P extends BasePresenter, A extends BaseActivity, D extends ViewDataBinding> extends BaseActivity<D> implements IBaseView<A> {

    protected A mActivity;

    protected P mPresenter;
    protected BaseDialog mLoadingDialog;
    long lastShowTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bound before super.onCreate, so mPresenter is already set and attached while the base
        // activity's creation code runs.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.bindView(this);
        }
        super.onCreate(savedInstanceState);
        mActivity = getCreateActivity();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unBindView();
        }
    }


    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        long thisTime = System.currentTimeMillis();
        // A call within 500 ms of the previous call is ignored but still moves lastShowTime, so a
        // steady stream of calls keeps being ignored.
        if (thisTime - lastShowTime < 500) {
            lastShowTime = thisTime;
            return;
        }
        lastShowTime = thisTime;
        // The cancelable flag is fixed when the dialog is built; a different flag applies only
        // after dismissLoadingDialog has cleared the field.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialogBuilder.Builder(getActivity())
                    .setCancelable(cancelable)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            if (!isFinishing()) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Clearing the field forces the next showLoadingDialog to build a new dialog.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public A getCreateActivity() {
        return (A) getActivity();
    }

    /**
     * Override to return the presenter; null means this activity runs without one.
     */
    protected P bindPresenter() {
        return null;
    }
}
