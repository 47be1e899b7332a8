/*
 * Fragment base for the MVP layer: in onCreate it asks the subclass for a presenter through
 * bindPresenter and attaches itself as that presenter's view. The view is attached again on each
 * resume and detached when the fragment's view is destroyed. It also carries the shared loading
 * dialog, which is built lazily, kept for reuse, and cleared on dismiss.
 */
package com.cloud.core.base.mvp;

import android.os.Bundle;

import com.cloud.core.base.BaseActivity;
import com.cloud.core.base.BaseLazyFragment;
import com.cloud.core.dialog.LoadingDialogBuilder;
import com.cloud.core.dialog.base.BaseDialog;

public abstract class BaseFragmentView<P extends BasePresenter, A extends BaseActivity> extends BaseLazyFragment<A,P> implements IBaseView<A> {
    protected P mPresenter;
    protected BaseDialog mLoadingDialog;
    /**
     * Time of the last showLoadingDialog call, whether or not it showed anything; it starts at 0,
     * so the first call always passes the 500 ms check.
     */
    long lastShowTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.bindView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding here restores the link after onDestroyView cleared it, because a fragment
        // whose view is recreated from the back stack does not pass through onCreate again.
        if (mPresenter != null) {
            mPresenter.bindView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unBindView();
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (getCreateActivity().isFinishing()) {
            return;
        }
        if (getCreateActivity().isDestroyed()) {
            return;
        }
        long thisTime = System.currentTimeMillis();
        // Calls closer than 500 ms to the previous call are dropped, and the timestamp still moves
        // forward. With calls at 0, 300 and 600 ms, only the first shows anything.
        if (thisTime - lastShowTime < 500) {
            lastShowTime = thisTime;
            return;
        }
        lastShowTime = thisTime;
        if (mLoadingDialog == null) {
            // Built with the cancelable flag of the first call; later calls reuse it until
            // dismissLoadingDialog clears the field.
            mLoadingDialog = new LoadingDialogBuilder.Builder(getActivity())
                    .setCancelable(cancelable)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            if (!getCreateActivity().isFinishing()) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Nulling the field makes the next show build a fresh dialog that honours its own
                // cancelable flag.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public A getCreateActivity() {
        return getAttachActivity();
    }

    /**
     * Subclasses override this to supply a presenter; with the default null, every presenter call
     * in this class is skipped.
     */
    protected P bindPresenter() {
        return null;
    }
}
