/*
 * Builds paths under the app's internal files directory, creating the directories on each call to
 * getRootDir or getCacheDir.
 */
package com.cloud.core.util;

import android.content.Context;

import com.cloud.core.consts.CoreConstants;

import java.io.File;

/**
 * 应用文件目录：files/rmyx.core 下的缓存目录和阿里云加密文件。
 */
public class Storage {

    /**
     * app 根目录，不存在时创建
     */
    private static File getRootDir(Context context) {
        File dir = new File(context.getFilesDir(), CoreConstants.APP_ROOT);
        dir.mkdirs();
        return dir;
    }

    /**
     * 缓存根目录，不存在时创建
     */
    public static File getCacheDir(Context context) {
        File dir = new File(getRootDir(context), CoreConstants.CACHE_PATH);
        dir.mkdirs();
        return dir;
    }

    /**
     * 阿里云播放器加密校验文件，用 SPHelper 保存的应用 context
     */
    public static File getEncryptedFile() {
        // Relies on SPHelper.getInstance having run, since it takes its context from SPHelper;
        // only the directory is created, not the file.
        return new File(getRootDir(SPHelper.getContext()), CoreConstants.ALI_ENCRYPT_NAME);
    }
}
