/*
 * Shows the upgrade prompt and switches its own layout between three states: a button row before a
 * download, a progress bar during it, and the button row again after success or an error. The
 * constructor builds every view, so the dialog can be shown at once. Taps on the update button go
 * to the UpdatePresenter attached with setPresenter; without one, a tap only switches the layout.
 * The presenter calls back through nowProgress, downloadSuccess and downloadErr, and each posts
 * its view changes through the title view so they run on the UI thread.
 */
package com.cloud.zhikao.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cloud.core.databinding.UpgradeDialogBinding;
import com.cloud.zhikao.R;

import java.text.DecimalFormat;

public class UpdateDialog extends AppCompatDialog {
    private Activity activity;
    private UpdatePresenter presenter;
    private boolean needForceUpdate;
    private String newVersionNo;
    private String updateDesc;
    private UpgradeDialogBinding bind;
    private View.OnClickListener onClickListener;

    public UpdateDialog(@NonNull Activity activity, boolean needForceUpdate, String newVersionNo, String updateDesc) {
        super(activity, R.style.BaseDialogStyle);
        this.activity = activity;
        this.needForceUpdate = needForceUpdate;
        this.newVersionNo = newVersionNo;
        this.updateDesc = updateDesc;
        //设置全透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init(activity);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null);
        bind = UpgradeDialogBinding.bind(contentView);
        setContentView(contentView);
        if (needForceUpdate) {//强制更新
            bind.tvClose.setVisibility(View.GONE);
            bind.ivClose.setVisibility(View.GONE);
            setCancelable(false);
        } else {//不强制更新
            bind.tvClose.setVisibility(View.VISIBLE);
            bind.tvClose.setOnClickListener(v -> dismiss());
            bind.ivClose.setOnClickListener(v -> dismiss());
            setCancelable(true);
        }
        // The description packs its lines into one string split by "&&", so "Fix login&&Faster
        // sync" gives two rows. Null or empty text gives an empty array and an empty list.
        String[] lines = !TextUtils.isEmpty(updateDesc) ? updateDesc.split("&&") : new String[]{};
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bind.title.setText("发现新版本" + '(' + 'V' + newVersionNo + ')');
        bind.rvUpdateContent.setAdapter(new UpdateAdapter(lines, context));
        bind.rvUpdateContent.setLayoutManager(new LinearLayoutManager(context));

        bind.ivClose.setVisibility(View.GONE);
        bind.llBtns.setVisibility(View.VISIBLE);
        bind.llProgress.setVisibility(View.GONE);
        // The handler is kept in a field so that downloadErr can attach it again after
        // downloadSuccess has replaced it.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind.title.setText("发现新版本" + '(' + 'V' + newVersionNo + ')');
                // The button is disabled and its row hidden so a second tap can't fire while the
                // download is starting.
                bind.tvUpdate.setEnabled(false);
                if (!needForceUpdate)
                    bind.ivClose.setVisibility(View.VISIBLE);
                bind.llBtns.setVisibility(View.GONE);
                bind.llProgress.setVisibility(View.VISIBLE);
                if (null != presenter) {
                    if (!presenter.checkPermissions(activity)) {//检查写入、读取权限
                        presenter.requestPermissions(activity, true);
                        return;
                    }
                    presenter.download();
                }
            }
        };
        bind.tvUpdate.setOnClickListener(onClickListener);


    }

    public void setPresenter(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    public UpdatePresenter getPresenter() {
        return presenter;
    }

    /**
     * The percentage is clamped to 100 for the bar. Sizes go through formatFileSize, so 524288 of
     * 2097152 bytes reads 512K/2M.
     */
    public void nowProgress(int currentProgress, long currentSize, long totalSize) {
        bind.title.post(new Runnable() {
            @Override
            public void run() {
                bind.tvDownloadProgress.setText("下载进度：" + formatFileSize(currentSize) + "/" + formatFileSize(totalSize));
                bind.pbDownload.setProgress(currentProgress > 100 ? 100 : currentProgress);
            }
        });

    }

    /**
     * The update button becomes an install button. Its listener installs only if enabledInstall
     * reports that installs from unknown sources are allowed.
     */
    public void downloadSuccess() {
        bind.title.post(new Runnable() {
            @Override
            public void run() {
                bind.tvClose.setVisibility(View.GONE);
                bind.llBtns.setVisibility(View.VISIBLE);
                bind.llProgress.setVisibility(View.GONE);
                bind.title.setText("下载完成");
                bind.tvUpdate.setText("立即安装");
                bind.tvUpdate.setEnabled(true);
                bind.tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != presenter) {
                            if (presenter.enabledInstall()) {
                                presenter.installApp();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Brings the button row back with the saved download handler attached. Tapping it restarts
     * download, which resumes from the bytes already on disk.
     */
    public void downloadErr() {
        bind.title.post(new Runnable() {
            @Override
            public void run() {
                bind.title.setText("下载暂停");
                bind.ivClose.setVisibility(View.GONE);
                bind.llBtns.setVisibility(View.VISIBLE);
                bind.llProgress.setVisibility(View.GONE);
                // An optional update can still be closed.
                bind.tvClose.setVisibility(needForceUpdate ? View.GONE : View.VISIBLE);
                bind.tvUpdate.setEnabled(true);
                bind.tvUpdate.setText("点击继续");
                bind.tvUpdate.setOnClickListener(onClickListener);
            }
        });
    }

    /**
     * Divides by 1024 for kilobytes, and again only if the result is at least 1024. The pattern
     * 0.## keeps up to two decimals, so 1536 bytes gives 1.5K and 1572864 gives 1.5M.
     */
    public String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.##");
        double kSize = fileSize / 1024.0;
        if (kSize < 1024) {
            return df.format(kSize) + "K";
        }
        kSize = kSize / 1024;
        return df.format(kSize) + "M";
    }
}
