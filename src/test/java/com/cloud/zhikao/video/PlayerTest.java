/*
 * Plays an AliVideoView inside a started SplashActivity and moves playback only by advancing the
 * main looper's clock. A Proxy standing in for VideoOperate records the onScreenChange calls. The
 * test then checks the full-screen button (label, requested orientation and callbacks), the 1.5X
 * choice from the speed dialog against the played position, and a horizontal drag that seeks. It
 * reads positions from the inner player view.
 */
package com.cloud.zhikao.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.video.base.R;
import com.cloud.zhikao.SplashActivity;
import com.cloud.zhikao.video.aliyun.AliControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * idleFor moves the main looper's clock forward by millis and runs each task due by then;
     * idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void fullScreenSpeedAndDragSeek() {
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        AliVideoView video = new AliVideoView(page);
        // Every VideoOperate call reaches this handler and gets null back. Only onScreenChange is
        // recorded, as its name plus its argument list, e.g. onScreenChange[true].
        video.setVideoOperate((VideoOperate) Proxy.newProxyInstance(VideoOperate.class.getClassLoader(),
                new Class<?>[]{VideoOperate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onScreenChange")) calls.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
        // -1 by -1 is MATCH_PARENT both ways, so the video fills the content area and getWidth
        // below gives the drag its full span.
        page.addContentView(video, new ViewGroup.LayoutParams(-1, -1));
        video.setVideoPlayUrl("http://127.0.0.1/v.mp4#t=0,600");
        video.setPlaySource();
        // Runs the work that setPlaySource posted before the control view is read.
        idle(0);
        AliControlView controls = video.mAliVodPlayerView.getmControlView();

        // Full screen and back, with the control bar's button.
        TextView screenMode = controls.findViewById(R.id.video_screen_mode);
        screenMode.performClick();
        assertEquals("退出全屏", screenMode.getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        screenMode.performClick();
        assertEquals("全屏", screenMode.getText().toString());
        // The proxy saw exactly one change each way, entering full screen first.
        assertEquals(List.of("onScreenChange[true]", "onScreenChange[false]"), calls);

        // 1.5X from the speed dialog: label and player both change (10 s of clock move it 15 s).
        idle(10_000);
        TextView speed = controls.findViewById(R.id.video_speed);
        speed.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_speed_15).performClick();
        // Choosing a speed closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("1.5X", speed.getText().toString());
        long before = video.mAliVodPlayerView.getmCurrentPosition();
        idle(10_000);
        // At 1.5X, 10,000 ms of clock must add 15,000 ms of position, within 50 ms.
        assertEquals(before + 15_000, video.mAliVodPlayerView.getmCurrentPosition(), 50);

        // A drag over half the width of a 10-minute video moves 600 s / 2 / 2 (the over-3-minutes band).
        long past = video.mAliVodPlayerView.getmCurrentPosition();
        // y is the vertical middle, so the drag stays horizontal.
        int width = video.getWidth(), y = video.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // Down at a quarter of the width, then two moves 20 ms apart reach three quarters: a drag
        // of half the width.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width / 4f, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width / 2f, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, width * 3 / 4f, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, width * 3 / 4f, y, 0));
        idle(0);
        // getCurrentSeekPosition is in seconds, so the millisecond target is divided by 1000 with
        // integer division. For example, with past at 25,000 ms the target is 175,000 ms, which
        // gives 175.
        assertEquals((past + 150_000) / 1000, video.getCurrentSeekPosition());
        // Two more seconds of clock at 1.5X should add 3,000 ms past the seek target, within 200
        // ms.
        idle(2_000);
        // and plays on from there at 1.5X (the tick phase differs from the seek's by up to 0.1 s).
        assertEquals(past + 150_000 + 3_000, video.mAliVodPlayerView.getmCurrentPosition(), 200);
    }
}
