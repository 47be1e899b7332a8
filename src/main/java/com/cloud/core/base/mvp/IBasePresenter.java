/*
 * Contract for attaching a view to a presenter and releasing it.
 */
package com.cloud.core.base.mvp;

public interface IBasePresenter<V extends IBaseView> {
    void bindView(V view);
    void unBindView();
}
