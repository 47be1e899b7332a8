/*
 * Keeps the host activity, typed as A, from onAttach until onDetach, so getAttachActivity returns
 * null outside that window.
 */
package com.cloud.core.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cloud.core.base.mvp.BasePresenter;

/**
 * Fragment 基类：保存所依附的 Activity（onAttach 到 onDetach 之间不为 null）。
 */
public abstract class BaseLazyFragment<A extends BaseActivity, P extends BasePresenter> extends Fragment {

    private A mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast to A is unchecked, so a host of another type fails only where the result is
        // used as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public A getAttachActivity() {
        return mActivity;
    }
}
