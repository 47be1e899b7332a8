package com.cloud.core.base.mvp;

public interface IBaseView<A> {

    /**
     * The flag is the dialog's cancelable setting.
     */
    void showLoadingDialog(boolean flag);
    void dismissLoadingDialog();

    A getCreateActivity();
}
