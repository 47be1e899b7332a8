/*
 * Base for fragments with an optional presenter and status bar styling. onCreateView inflates the
 * layout and hands it to initView, onViewCreated then binds the presenter, the first onResume runs
 * initData once, and onDestroyView unbinds the presenter. Visibility and lifecycle events are
 * forwarded to a SimpleImmersionProxy so the immersion library can work with this owner. The
 * loading dialog uses the same 500 ms throttle as the activity base, but checks the host
 * activity's state.
 */
package com.cloud.zhikao.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cloud.core.dialog.LoadingDialogBuilder;
import com.cloud.core.dialog.base.BaseDialog;
import com.cloud.zhikao.R;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

public abstract class BaseFragment<A extends Activity, P extends BasePresenter> extends Fragment implements IBaseView, SimpleImmersionOwner {

    protected P mPresenter;

    /**********************Loading*********************/
    protected BaseDialog mLoadingDialog;
    protected long lastShowTime;

    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    /**
     * Host captured in onAttach; it is null before attach, so showLoadingDialog needs an attached
     * fragment.
     */
    private A mActivity;
    /**
     * True until the first onResume, which clears it and runs initData.
     */
    private boolean mFirstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is bound only after onCreateView, so initView runs while mPresenter is
        // still null.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.bindView(this);
        }
        if (immersionBarEnabled())
            initImmersionBar();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws when there is no host, so mActivity is non-null once this
        // returns.
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = null;
        if (getLayoutId() != 0) {
            // Inflated with attachToRoot false because the fragment manager attaches the view
            // itself; when getLayoutId returns 0, initView receives null and the fragment has no
            // view.
            v = inflater.inflate(getLayoutId(), container, false);
        }
        initView(v);
        return v;
    }

    /**
     * Fragment 与 Presenter 绑定
     *
     * @return
     */
    protected P bindPresenter() {
        return null;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化界面
     *
     * @param view 根布局，未设置布局时为 null
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public Activity getAttachActivity() {
        return mActivity;
    }

    public boolean isResumeFirst() {
        return mFirstResume;
    }

    /**********************加载中对话框******************/
    public void showLoadingDialog(boolean cancelable) {
        // 当前Activity已经被销毁了，取消显示对话框
        if (mActivity.isFinishing()) {
            return;
        }
        if (mActivity.isDestroyed()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Same throttle as the activity: a call within 500 ms of the previous one is skipped and
        // still moves lastShowTime forward.
        if (nowTime - lastShowTime < 500) {
            lastShowTime = nowTime;
            return;
        }
        lastShowTime = nowTime;

        if (mLoadingDialog == null) {
            // getActivity() is the fragment's host, the same object as mActivity while attached.
            mLoadingDialog = new LoadingDialogBuilder.Builder(getActivity()).setCancelable(cancelable).create();
        }
        if (!mLoadingDialog.isShowing() && !mActivity.isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Rebinding on each resume has no further effect when the presenter is already bound,
            // since bindView only stores the reference.
            mPresenter.bindView(this);
        }

        if (mFirstResume) {
            mFirstResume = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unBindView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // These forwards give the proxy the visibility and lifecycle events it relies on to decide
        // when this owner's bar settings apply.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // keyboardEnable(true) has the library adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Off by default, unlike the activity base; a subclass returning true gets
        // initImmersionBar called from onViewCreated.
        return false;
    }
}
