/*
 * Builds the download path for an update package in the app's external files directory, creating
 * the folders first.
 */
package com.cloud.zhikao.update;

import com.cloud.core.consts.CoreConstants;
import com.cloud.zhikao.CustomApp;

import java.io.File;

public class FileUtils {

    /**
     * 该版本安装包的下载路径：下载目录/apk/版本号.apk
     */
    public static String getApkPath(String version) {
        File dir = new File(CustomApp.instance.getExternalFilesDir(null), CoreConstants.APP_ROOT + File.separator
                + CoreConstants.DOWNLOAD_PATH + File.separator + CoreConstants.APK_DOWNLOAD_DIR);
        dir.mkdirs();
        // For version "2.1.0", the file is named 2.1.0.apk inside that directory.
        return new File(dir, version + ".apk").getPath();
    }
}
