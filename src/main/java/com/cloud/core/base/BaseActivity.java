/*
 * Base AppCompat activity whose getActivity simply returns this instance, typed as Activity.
 */
package com.cloud.core.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

/**
 * 页面基类；D 为页面布局的 DataBinding 类型。
 */
public abstract class BaseActivity<D extends ViewDataBinding> extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }
}
