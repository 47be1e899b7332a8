/*
 * Receives the result of the storage permission request started by Helper.requestPermissions. A
 * grant is ignored, a denial shows a toast, and a permanent denial also opens the app's permission
 * settings page.
 */
package com.cloud.zhikao;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;

class HelperClosure implements OnPermissionCallback {

    final Activity activity;
    final Helper helper;

    HelperClosure(Helper helper,Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    /**
     * Partial grants, where all is false, are ignored too.
     */
    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            ToastUtils.show("被永久拒绝授权，请手动授予位置权限");
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions);
        } else {
            ToastUtils.show("授权失败");
        }
    }
}
