/*
 * Centred time label for seek gestures. Each setProgressPercent call cancels any pending hide,
 * formats position and duration with PolyvTimeUtils.generateTime, and shows the view. When the
 * drag has ended, it schedules mHideTask one second later through delayHide.
 */
package com.cloud.zhikao.video.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cloud.video.base.R;
import com.cloud.zhikao.video.PolyvTimeUtils;

/**
 * 手势拖动进度时居中显示「目标时间 / 总时长」，松手后稍后隐藏。
 */
public class PolyvProgressTipsView extends FrameLayout {
    private static final long HIDE_DELAY_MS = 1000;
    private final TextView mProgressText;
    /**
     * A single shared Runnable, so removeCallbacks can cancel exactly the task that was posted
     * earlier.
     */
    private final Runnable mHideTask = () -> setVisibility(GONE);

    public PolyvProgressTipsView(Context context) {
        super(context);
        mProgressText = new TextView(context);
        mProgressText.setTextColor(ContextCompat.getColor(context, R.color.white));
        mProgressText.setTextSize(16);
        mProgressText.setBackgroundColor(ContextCompat.getColor(context, R.color.video_bar_bg));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mProgressText.setPadding(padding, padding, padding, padding);
        addView(mProgressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * @param position   拖动到的位置（毫秒）
     * @param duration   总时长（毫秒）
     * @param isEnd      拖动已结束，稍后隐藏
     * @param forceHours 不足一小时也显示小时位
     */
    public void setProgressPercent(int position, int duration, boolean isEnd, boolean forceHours) {
        // Cancels a hide queued by an earlier drag end, so a new drag within that second keeps the
        // label on screen.
        removeCallbacks(mHideTask);
        mProgressText.setText(PolyvTimeUtils.generateTime(position, forceHours) + " / "
                + PolyvTimeUtils.generateTime(duration, forceHours));
        setVisibility(VISIBLE);
        if (isEnd) {
            delayHide();
        }
    }

    public void delayHide() {
        // Removing first keeps at most one hide queued, so repeated calls restart the one-second
        // wait instead of stacking hides.
        removeCallbacks(mHideTask);
        postDelayed(mHideTask, HIDE_DELAY_MS);
    }
}
