/*
 * Sets up the Bugly crash and upgrade library: initBugly sets Beta upgrade options, registers a
 * download listener and a dialog lifecycle listener, and then calls Bugly.init with the app
 * channel and debug flag. update sets the check period and auto check again and then starts a
 * check. The upgrade dialog layout must contain a RecyclerView with id rv_update_content and a
 * view tagged beta_confirm_button. The dialog listener splits the release notes into lines for
 * UpdateAdapter.
 */
package com.cloud.zhikao.helper;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.zhikao.update.UpdateAdapter;
import com.cloud.zhikao.R;
import com.cloud.zhikao.http.Constants;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import io.dcloud.PandoraEntryActivity;

public class BuglyInit {

	/**
	 * The product is 172,800,000 ms, well below the int limit, so it does not overflow.
	 */
	static int timeInterval = 2 * 24 * 60 * 60 * 1000;//升级检查周期，两天，单位毫秒
	static  int dayInterval =2;//升级检查间隔，单位为天
	public static void initBugly(Context context,boolean autoCheckUpgrade) {
		Beta.autoInit = true;
		Beta.autoCheckUpgrade = autoCheckUpgrade;
		// The upgrade UI is limited to this activity class.
		Beta.canShowUpgradeActs.add(PandoraEntryActivity.class);
		Beta.enableNotification = true; //设置是否显示消息通知
		// Downloads never start on their own over Wi-Fi, so the user has to confirm.
		Beta.autoDownloadOnWifi = false;
		// Holds back initialization by 2000 ms.
		Beta.initDelay =2000;
		Beta.largeIconId = R.mipmap.icon;
		Beta.smallIconId = R.mipmap.icon;
		Beta.upgradeCheckPeriod = timeInterval;
		// The upgrade package is saved to the shared public Downloads folder.
		Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
		Beta.registerDownloadListener(new DownloadListener() {
			@Override
			public void onReceive(DownloadTask downloadTask) {
				// 下载任务的回调
				downloadTask.getTotalLength();//获取下载总大小，单位为字节。
				downloadTask.getSavedLength();//获取已下载的大小，单位为字节。
			}

			@Override
			public void onCompleted(DownloadTask downloadTask) {
			}

			@Override
			public void onFailed(DownloadTask downloadTask, int code, String extMsg) {
				// The failure message is written to standard output; the error code is not used.
				System.out.println(extMsg);
			}
		});


		Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
			@Override
			public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
				// Both lookups depend on the custom dialog layout; if either view is missing, the
				// calls below throw a NullPointerException.
				RecyclerView recyclerView = view.findViewById(R.id.rv_update_content);
				TextView sureBtn = view.findViewWithTag("beta_confirm_button");
				// Replaces the default confirm label.
				sureBtn.setText("立即更新");
				recyclerView.setLayoutManager(new LinearLayoutManager(context));
				// 更新内容以 $ 分隔成多行
				String[] content = upgradeInfo.newFeature.split("\\$");
				// Each piece becomes one row; for example "Fix login$New player" gives two rows,
				// and the $ is escaped because split takes a regular expression.
				recyclerView.setAdapter(new UpdateAdapter(content, context));

			}

			@Override
			public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
			}

			@Override
			public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
			}

			@Override
			public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
			}

			@Override
			public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

			}

			@Override
			public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

			}
		};
		BuglyStrategy strategy = new BuglyStrategy();
		strategy.setAppChannel(Constants.APP_CHANNEL);
		// Runs after the Beta fields are set; Constants.isDebug is passed as the debug flag.
		Bugly.init(context, "YOUR_BUGLY_APP_ID",Constants.isDebug,strategy);
	}





	/**
	 * 检查更新
	 * */
	public static void update(boolean isManual) {
		// Sets the period and auto check again before checking, so a manual check also works if
		// initBugly was called with autoCheckUpgrade false.
		Beta.upgradeCheckPeriod = timeInterval;
		Beta.autoCheckUpgrade = true;
		Beta.canShowUpgradeActs.add(PandoraEntryActivity.class);
		// isManual is passed through unchanged; the second argument turns off silent mode, so
		// results can be shown.
		Beta.checkUpgrade(isManual,false);

	}

}
