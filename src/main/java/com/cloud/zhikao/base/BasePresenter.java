package com.cloud.zhikao.base;

/**
 * Holds a weak-lifecycle view reference. mView is null before bindView and after unBindView.
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public BasePresenter() {
    }

    public void bindView(V mView) {
        this.mView = mView;
    }

    public void unBindView() {
        if (mView != null) {
            mView = null;
        }
    }

}
