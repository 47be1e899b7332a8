/*
 * Runs one-time app setup against CustomApp.instance: it initializes the toast and data-save
 * helpers, sets scoped storage mode for permission requests, starts the player's private service
 * with the encrypted file path, turns HTTP/2 off for the player, and registers a Logger adapter
 * that logs nothing.
 */
package com.cloud.zhikao.util;

import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.private_service.PrivateService;
import com.cloud.core.util.Storage;
import com.cloud.zhikao.CustomApp;
import com.cloud.zhikao.helper.DataSaveUtil;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

public class AppInitUtil {
    /**
     * Every initializer here receives CustomApp.instance, so this must run after that field is
     * assigned.
     */
    public static void init(){
        //初始化ToastUtils
        ToastUtils.init(CustomApp.instance);

        //初始化DataSaveUtil
        DataSaveUtil.init(CustomApp.instance);

        //将储存权限更改成非强制
        XXPermissions.setScopedStorage(true);

        //初始化阿里云加密
        PrivateService.initService(CustomApp.instance, Storage.getEncryptedFile().toString());

        //禁用Http2
        AliPlayerGlobalSettings.setUseHttp2(false);

        //关闭日志输出
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false tells Logger to skip this adapter for every priority and tag.
                return false;
            }

            @Override
            public void log(int priority, String tag, String message) {

            }
        });
    }
}
