/*
 * Holds a view reference between bindView and unBindView; mView is null otherwise.
 */
package com.cloud.zhikao.base;

public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public void bindView(V view) {
        mView = view;
    }

    public void unBindView() {
        if (mView != null) {
            mView = null;
        }
    }

}
