/*
 * View contract: loading-dialog control and access to the hosting activity.
 */
package com.cloud.core.base.mvp;

public interface IBaseView<A> {

    void showLoadingDialog(boolean cancelable);
    void dismissLoadingDialog();

    A getCreateActivity();
}
