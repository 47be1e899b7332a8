/*
 * Runs the in-app upgrade: it holds the version details, shows an UpdateDialog, downloads the APK
 * with a resumable range request and hands the file to the system installer. getInstance creates
 * one shared instance and keeps it until reset, so later calls get the first instance with its
 * original arguments. The usual path runs from updateApp, which shows the dialog and asks for
 * storage permission, to the dialog's button calling download. download reports progress and the
 * outcome to the dialog, and then enabledInstall and installApp follow. If installs from unknown
 * sources are disallowed, needPermissionToInstall is set, and checkToInstall retries through
 * updateApp when the user comes back.
 */
package com.cloud.zhikao.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.cloud.zhikao.CustomApp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import io.dcloud.common.adapter.util.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

public class UpdatePresenter {
    /**
     * enabledInstall sends this code with the unknown-sources settings intent, so a result handler
     * can recognise that screen returning.
     */
    public static final int requestCode = 8887;//返回待定
    private static UpdatePresenter instance;
    private UpdateDialog mView;
    private Activity activity;
    private boolean needForceUpdate, isLoading = false;
    private String newVersionNo, updateUrl, apkPath, updateDesc;
    private int newVersionFileSize;
    private boolean needPermissionToInstall = false;//有安装时，需要再次执行安装
    private UpdatePresenter(Activity activity, boolean needForceUpdate, String newVersionNo,
                            String updateUrl, int newVersionFileSize, String updateDesc) {
        this.activity = activity;
        this.needForceUpdate = needForceUpdate;
        this.newVersionNo = newVersionNo;
        this.updateUrl = updateUrl;
        this.newVersionFileSize = newVersionFileSize;
        this.updateDesc = updateDesc;

    }

    //单例模式
    public static UpdatePresenter getInstance(Activity activity, boolean needForceUpdate, String newVersionNo,
                                              String updateUrl, int newVersionFileSize, String updateDesc) {
        // The arguments are used only on the first call; until reset clears the instance, later
        // calls ignore them.
        if (null == instance) {
            synchronized (UpdatePresenter.class) {
                if (null == instance) {
                    instance = new UpdatePresenter(activity, needForceUpdate, newVersionNo, updateUrl, newVersionFileSize, updateDesc);
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否需要更新，如需要则更新
     */
    public static void checkToInstall() {
        // Retries only after an earlier install attempt found unknown-source installs disallowed.
        if (null != instance && instance.isNeedPermissionToInstall()) {
            instance.updateApp();
        }
    }

    public static void reset() {
        // Lets the next getInstance build a new presenter with new arguments; the existing dialog
        // is left as it is.
        instance = null;
    }

    public void updateApp() {
        // The dialog is created once per presenter and reused, so a repeat call shows it again in
        // whatever state it was left.
        if (null == mView) {
            mView = new UpdateDialog(activity, needForceUpdate, newVersionNo, updateDesc);
            mView.setPresenter(instance);
        }
        mView.show();
        String apkPath = FileUtils.getApkPath(newVersionNo);
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            Logger.e("已下载的文件长度--" + apkFile.length());
        } else {
            Logger.e("文件不存在");
        }

        if (apkFile.exists() && needPermissionToInstall && enabledInstall()) {
            needPermissionToInstall = false;
            installApp();
        } else {
            if (!checkPermissions(activity)) {//检查写入、读取权限
                requestPermissions(activity, false);
            }
        }
    }

    public boolean isNeedPermissionToInstall() {
        return needPermissionToInstall;
    }

    public void setNeedPermissionToInstall(boolean needPermissionToInstall) {
        this.needPermissionToInstall = needPermissionToInstall;
    }

    public boolean checkPermissions(Context context) {
        // Returns true only when both storage permissions are granted.
        return XXPermissions.isGranted(context, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE);
    }

    public void requestPermissions(Context context, boolean toDownload) {
        XXPermissions.with(context)
                // 申请多个权限
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted. The download is
                        // then skipped and the dialog's buttons come back.
                        if (!all) {
                            ToastUtils.show("部分权限未正常授予");
                            if (toDownload && null != mView) {
                                mView.downloadErr(); // 按钮恢复, 可再次点击
                            }
                            return;
                        }
                        if (toDownload) {
                            download();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (toDownload && null != mView) {
                            mView.downloadErr(); // 按钮恢复, 可再次点击
                        }
                        // never means the user asked not to be prompted again, so the app's
                        // permission settings page is opened instead.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予位置权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            ToastUtils.show("获取位置权限失败");
                        }
                    }
                });
    }

    /**
     * 下载
     */
    public void download() {
        // isLoading stops overlapping downloads; both the success callback and the error callback
        // clear it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        apkPath = FileUtils.getApkPath(newVersionNo);
        File file = new File(apkPath);
        // The bytes already saved become the start of the range, so an interrupted download
        // resumes. For example, a 3 MB partial file starts the request at byte 3145728 with no
        // end, and the file is opened for appending.
        long downloadedBytes = 0;//已下载长度
        if (file.exists()) {
            downloadedBytes = file.length();
        }
        RxHttp.get(updateUrl).setRangeHeader(downloadedBytes, -1, true)
                .toDownloadObservable(apkPath, true)
                .onMainProgress(progress -> {
                    Logger.e("文件总大小：" + progress.getTotalSize());
                    int currentProgress = progress.getProgress();//当前进度 0-100
                    long currentSize = progress.getCurrentSize();//当前已下载的大小
                    long totalSize = progress.getTotalSize();//要下载的总大小
                    if (null != mView) {
                        mView.nowProgress(currentProgress, currentSize, totalSize);
                    }
                })
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    isLoading = false;
                    if (null != mView) {
                        mView.downloadSuccess();
                    }
                    // On success the dialog shows its install state, and installation starts at
                    // once if it is allowed. If not, enabledInstall opens the settings page and
                    // sets needPermissionToInstall.
                    if (enabledInstall()) {
                        if (enabledInstall()) {//安装授权
                            installApp();
                        }
                    }
                }, throwable -> {
                    isLoading = false;
                    if (null != mView) {
                        mView.downloadErr();
                    }
                });
    }

    /**
     * 检索是否被拒绝授权，引导开启授权
     */
    public boolean enabledInstall() {
        // Before Android 8.0 there is no per-app install permission, so this returns true. From
        // 8.0 on, a refusal opens this package's unknown-sources settings page and sets
        // needPermissionToInstall so checkToInstall can retry.
        boolean installAllowed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installAllowed = CustomApp.instance.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                needPermissionToInstall = true;
                //处理权限
                Uri selfPackageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                activity.startActivityForResult(intent, requestCode);
            }
        }
        return installAllowed;
    }

    /**
     * 安装app
     */
    public void installApp() {
        // Uses the apkPath field set by download. From Android 7.0 on, the file is shared through
        // the packageName + ".fileProvider" authority with a read grant, because plain file URIs
        // cannot be passed to other apps there.
        File apkFile = new File(apkPath);
        Logger.e("安装时：已下载的文件长度--" + apkFile.length());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(CustomApp.instance.getApplicationContext(), activity.getPackageName() + ".fileProvider", apkFile);
            //Granting Temporary Permissions to a URI
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

}
