/*
 * Robolectric tests of shared behaviour in the app's BaseActivity, dialogs and view bindings, each
 * run against a minimal Screen activity. They check four things: the loading dialog is not shown
 * again within 500 ms, message dialogs report which button was pressed, a repeat start of the same
 * screen within 500 ms is dropped, and bindings map layout ids to fields while rejecting other
 * layouts.
 */
package com.cloud.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.core.databinding.UpgradeDialogBinding;
import com.cloud.core.dialog.DefaultMessageDialog;
import com.cloud.core.dialog.MessageDialog;
import com.cloud.core.dialog.base.BaseDialog;
import com.cloud.zhikao.CourseDetailBuyActivity;
import com.cloud.zhikao.SplashActivity;
import com.cloud.zhikao.base.BaseActivity;
import com.cloud.zhikao.base.BasePresenter;
import com.cloud.zhikao.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /** The smallest screen on the app's base activity. */
    public static class Screen extends BaseActivity<BasePresenter<?>> {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    /**
     * JUnit creates a new instance of the test class for each test, so every test gets its own
     * freshly set-up Screen.
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    private static void idle(long millis) {
        // Advances Robolectric's main-looper clock by the given time and runs the tasks that fall
        // due. The wall clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadingDialogIsThrottledFor500ms() throws InterruptedException {
        screen.showLoadingDialog(false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing and then reshowing at once leaves the shown-dialog count at 1 with nothing
        // showing, so the second call did nothing.
        screen.dismissLoadingDialog();
        screen.showLoadingDialog(false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(510); // the throttle reads the wall clock
        // 510 ms is just past the 500 ms window, so this call creates and shows a second dialog.
        screen.showLoadingDialog(false);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messageDialogsReportTheChoice() {
        List<Object> picks = new ArrayList<>();
        // picks::add receives whatever the builder's listener passes. The final assertion shows
        // that confirm gives true and cancel gives false.
        BaseDialog ask = new DefaultMessageDialog.Builder(screen).setMessage("确定删除？").setOnClickListener(picks::add).show();
        ask.findViewById(R.id.tv_confirm).performClick();
        assertFalse(ask.isShowing());
        new DefaultMessageDialog.Builder(screen).setOnClickListener(picks::add).show().findViewById(R.id.tv_cancel).performClick();

        // The player's 4G prompt: no confirm button until one is set; it stays open on its own.
        MessageDialog.Builder prompt = new MessageDialog.Builder(screen).setTitle("提示")
                .setMessage("您正在使用非wifi网络，播放将消耗流量费用").setCancel("关闭视频").setAutoDismiss(false);
        prompt.setCancelable(false);
        BaseDialog shown = prompt.show();
        assertEquals(View.GONE, shown.findViewById(R.id.tv_message_confirm).getVisibility());
        // Confirm text and listener are set after show, and the shown dialog still picks up the
        // new confirm text, as asserted below.
        prompt.setConfirm("任性观看").setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // Records "confirm" only when the callback gets the same instance that show
                // returned. Any other instance is recorded as itself and fails the list check.
                picks.add(dialog == shown ? "confirm" : dialog);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                picks.add("cancel");
            }
        });
        TextView confirm = shown.findViewById(R.id.tv_message_confirm);
        assertEquals("任性观看", confirm.getText().toString());
        assertEquals("关闭视频", ((TextView) shown.findViewById(R.id.tv_message_cancel)).getText().toString());
        assertEquals("提示", ((TextView) shown.findViewById(R.id.tv_message_title)).getText().toString());
        confirm.performClick();
        assertTrue(shown.isShowing());
        // true and false come from the two default dialogs, confirmed and then cancelled.
        assertEquals(List.of(true, false, "confirm"), picks);
    }

    @Test
    public void sameScreenIsNotStartedTwiceWithin500ms() {
        Intent splash = new Intent(screen, SplashActivity.class);
        Intent course = new Intent(screen, CourseDetailBuyActivity.class);
        screen.startActivity(splash);
        // Still within 500 ms of the first Splash start, so this second Splash start is dropped.
        // The Course start, a different screen, goes through.
        idle(400);
        screen.startActivity(splash);
        screen.startActivity(course);
        // More than 500 ms after the first Course start, so this second Course start is kept.
        idle(501);
        screen.startActivity(course);
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // Expected newest first, which is the order in which getNextStartedActivity returns the
        // recorded starts.
        assertEquals(List.of(CourseDetailBuyActivity.class.getName(), CourseDetailBuyActivity.class.getName(),
                SplashActivity.class.getName()), started);
    }

    @Test
    public void bindingsHoldTheLayoutsViews() {
        View upgrade = screen.getLayoutInflater().inflate(R.layout.upgrade_dialog, null);
        UpgradeDialogBinding dialog = UpgradeDialogBinding.bind(upgrade);
        assertSame(upgrade, dialog.getRoot());
        // The two arrays are parallel: ids[i] must find exactly the view held in fields[i].
        int[] ids = {R.id.iv_close, R.id.ll_btns, R.id.ll_progress, R.id.pb_download, R.id.rv_update_content,
                R.id.title, R.id.tv_close, R.id.tv_download_progress, R.id.tv_update};
        View[] fields = {dialog.ivClose, dialog.llBtns, dialog.llProgress, dialog.pbDownload, dialog.rvUpdateContent,
                dialog.title, dialog.tvClose, dialog.tvDownloadProgress, dialog.tvUpdate};
        for (int i = 0; i < ids.length; i++) {
            assertSame(upgrade.findViewById(ids[i]), fields[i]);
        }

        ActivityLoginBinding login = ActivityLoginBinding.inflate(screen.getLayoutInflater());
        View root = login.getRoot();
        assertSame(root, login.llMain);
        assertSame(root.findViewById(com.cloud.zhikao.R.id.et_username), login.etUsername);
        assertSame(root.findViewById(com.cloud.zhikao.R.id.et_password), login.etPassword);
        assertSame(root.findViewById(com.cloud.zhikao.R.id.tv_login), login.tvLogin);

        // A layout is bound only by its own tag.
        assertThrows(IllegalArgumentException.class, () -> ActivityLoginBinding.bind(upgrade));
        // A view with no tag at all fails with this message, unlike the IllegalArgumentException
        // for a wrong tag above.
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> UpgradeDialogBinding.bind(new LinearLayout(screen))).getMessage());
    }
}
