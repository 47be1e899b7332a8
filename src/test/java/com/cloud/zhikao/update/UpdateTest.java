/*
 * Robolectric tests of the in-app update flow on a started SplashActivity. Each dialog test calls
 * Helper.updateApp with a forced flag, a version, a download URL, a number and notes. It then
 * takes the latest dialog's own layout, taps its update button and polls the main looper until the
 * button or title shows the text the flow is expected to set. Downloads come from a loopback
 * CourseServer serving a temporary folder, or from a port where nothing listens, so that they
 * fail. The last test instead checks the Bugly upgrade-dialog hooks that updateOnAppStart
 * installs, driving their listener by hand.
 */
package com.cloud.zhikao.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.zhikao.Helper;
import com.cloud.zhikao.R;
import com.cloud.zhikao.SplashActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import backend.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own Helper and a
     * SplashActivity freshly taken through setup()'s create, start and resume steps.
     */
    private final Helper helper = new Helper();
    private final Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

    @After
    public void reset() {
        // JUnit runs this after each test, also when the test fails, so resetAppUpdate is called
        // between any two tests.
        helper.resetAppUpdate();
    }

    /** The texts of the rows a RecyclerView shows once laid out. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView creates its row views only during layout, so the whole window is first
        // measured and laid out at a fixed 1080 by 2000 pixels. Rows that do not fit in that
        // height are not children and are not returned.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView with id tv_item, or this line fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item)).getText().toString());
        }
        return texts;
    }

    /** The dialog's own layout (its ids also name views in the AppCompat decor). */
    private static View content(Dialog dialog) {
        // Taking child 0 assumes the dialog set a single content view.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        // Polls for at most 200 rounds of 25 ms, about 5 seconds. Each round runs the tasks posted
        // to the main looper, so text set from a download callback appears, then sleeps so the
        // download can go on. contentEquals compares the CharSequence as text.
        for (int i = 0; i < 200 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Asserted again after the loop so that a timeout fails with both texts in the message.
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void updateDialogResumesDownloadThenAsksToInstall() throws Exception {
        File folder = Files.createTempDirectory("apk").toFile();
        byte[] apk = new byte[200_000];
        // Seed 7 makes the 200,000 bytes the same on every run, so any misplaced or repeated bytes
        // in the downloaded file show in the comparison below.
        new Random(7).nextBytes(apk);
        Files.write(new File(folder, "app.apk").toPath(), apk);
        // A partial download of the same version is already there.
        Files.write(new File(FileUtils.getApkPath("3.2.0")).toPath(), Arrays.copyOf(apk, 70_000));
        // Storage is granted up front so the dialog can download without waiting on a permission
        // answer; the third test covers denial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Port 0 lets the system pick a free port, which getPort reads back to build the URL.
        CourseServer server = CourseServer.start(0, folder);
        try {
            // Not forced, with notes separated by "&&", which the test expects as three list rows.
            helper.updateApp(activity, false, "3.2.0", "http://127.0.0.1:" + server.getPort() + "/app.apk",
                    200, "修复播放问题&&新增倍速&&优化下载");
            View dialog = content(ShadowDialog.getLatestDialog());
            assertEquals("发现新版本(V3.2.0)", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals(Arrays.asList("修复播放问题", "新增倍速", "优化下载"), rows(dialog.findViewById(R.id.rv_update_content)));
            // An optional update shows the close text before any tap; the forced test expects it
            // GONE.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());

            TextView update = dialog.findViewById(R.id.tv_update);
            update.performClick();
            // After the tap the optional dialog shows the close icon while it downloads.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
            waitFor(update, "立即安装");
            // The saved file must equal the served one exactly: the 70,000 bytes already there
            // plus the remaining 130,000. Fetching all 200,000 again onto the partial file would
            // give 270,000 bytes and fail here.
            assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.getApkPath("3.2.0")).toPath()));
            // No install permission yet: the system page is opened; once allowed, the check installs.
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
            // Makes the shadow PackageManager report that the app may install packages, as if the
            // user allowed it on that settings page.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            helper.checkUpdateToInstall();
            // getNextStartedActivity removes each intent it returns, so with the settings intent
            // taken above, this is the next one started.
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop();
        }
    }

    @Test
    public void forcedUpdateHasNoCloseAndOffersRetryAfterFailure() throws Exception {
        File folder = Files.createTempDirectory("apk").toFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseServer server = CourseServer.start(0, folder);
        try {
            // Forced, with empty notes and a file the served folder lacks, so CourseServer answers
            // 404 and the download fails.
            helper.updateApp(activity, true, "4.0.0", "http://127.0.0.1:" + server.getPort() + "/missing.apk", 1, "");
            View dialog = content(ShadowDialog.getLatestDialog());
            // Empty notes give an adapter with no rows.
            assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.rv_update_content)).getAdapter().getItemCount());
            // A forced update shows no close text, and after the tap no close icon either.
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_close).getVisibility());
            TextView update = dialog.findViewById(R.id.tv_update);
            update.performClick();
            assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
            // After the failure the button offers to continue and the title reads as paused.
            waitFor(update, "点击继续");
            assertEquals("下载暂停", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void optionalUpdateOffersRetryAndCloseAfterDenialOrFailure() throws Exception {
        helper.initAndroidSDK();
        // Nothing listens on port 1, so the download fails.
        helper.updateApp(activity, false, "5.0.0", "http://127.0.0.1:1/app.apk", 1, "");
        View dialog = content(ShadowDialog.getLatestDialog());
        TextView update = dialog.findViewById(R.id.tv_update);
        TextView title = dialog.findViewById(R.id.title);
        // Storage is not granted in this test, so each request below is answered with two denials.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Storage asked on show, and again on the tap: both denied.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, storage, denied);
        update.performClick();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, storage, denied);
        // Runs what the second denial posted before the button text and close text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击继续", update.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        update.performClick();
        // Right after the tap the title is unchanged; the failure reaches it only through the main
        // looper, which waitFor runs.
        assertEquals("发现新版本(V5.0.0)", title.getText().toString());
        waitFor(title, "下载暂停");
        // After the failure the button row and the close text both stay visible, so the user can
        // retry or leave.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_btns).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void buglyUpgradeDialogListsNotes() {
        // The test expects this to point Bugly at the app's upgrade_dialog layout and to install
        // the dialog lifecycle listener used below.
        helper.updateOnAppStart(activity);
        assertEquals(R.layout.upgrade_dialog, Beta.upgradeDialogLayoutId);

        View view = LayoutInflater.from(activity).inflate(Beta.upgradeDialogLayoutId, null);
        // Setting it as content attaches the inflated view to the activity window.
        activity.setContentView(view);
        // Bugly's dialog sets each tagged view unchecked, and wires its buttons only once all are there.
        for (String tag : new String[]{Beta.TAG_TITLE, Beta.TAG_UPGRADE_INFO, Beta.TAG_UPGRADE_FEATURE,
                Beta.TAG_CANCEL_BUTTON, Beta.TAG_CONFIRM_BUTTON}) {
            assertNotNull(tag, view.findViewWithTag(tag));
        }
        TextView confirm = view.findViewWithTag(Beta.TAG_CONFIRM_BUTTON);
        // Cleared so that the assertion below shows the listener sets the confirm text itself.
        confirm.setText("");
        UpgradeInfo info = new UpgradeInfo(null);
        // Bugly notes here are split on "$", unlike the "&&" used in the updateApp notes.
        info.newFeature = "修复闪退$新增直播$优化体验";
        // Called directly in place of Bugly's dialog, with the inflated view and the info.
        Beta.upgradeDialogLifecycleListener.onCreate(activity, view, info);
        assertEquals("立即更新", confirm.getText().toString());
        assertEquals(Arrays.asList("修复闪退", "新增直播", "优化体验"), rows(view.findViewById(R.id.rv_update_content)));
    }
}
