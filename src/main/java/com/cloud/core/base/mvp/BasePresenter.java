/*
 * Holds the attached view in mView between bindView and unBindView; afterwards mView is null, so
 * presenter code must check it.
 */
package com.cloud.core.base.mvp;

public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;

    @Override
    public void bindView(V view) {
        mView = view;
    }

    @Override
    public void unBindView() {
        if (mView != null) {
            mView = null;
        }
    }
}
