/*
 * Five centred message boxes over the player: network loading, buffering percent, error with
 * retry, end of playback with replay, and a mobile-data warning with continue or stop. Each box is
 * a vertical LinearLayout. Its first child holds the message, and its later children are tap
 * targets that forward to the OnTipClickListener, so every text update goes through textOf and
 * depends on that child order. Each show or hide method toggles one box only, so several boxes can
 * be visible at once; hideAll hides them all. Back buttons on the error and replay boxes show only
 * in Full mode.
 */
package com.cloud.zhikao.video.aliyun;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.cloud.video.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器上层的提示：网络加载、缓冲进度、错误重试、重播、移动网络提示。
 * 没有提示显示时不拦截触摸，下层控件照常响应。
 */
public class TipsView extends FrameLayout {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();

        void onRefreshSts();

        void onBack();
    }

    private OnTipClickListener mOnTipClickListener;
    private final LinearLayout mNetLoadingTip;
    private final LinearLayout mBufferLoadingTip;
    private final LinearLayout mErrorTip;
    private final LinearLayout mReplayTip;
    private final LinearLayout mNetChangeTip;
    //全屏时才显示的返回按钮
    private final List<View> mBackButtons = new ArrayList<>();

    public TipsView(Context context) {
        super(context);
        // Construction order fixes the child order in the frame, so later boxes are drawn above
        // earlier ones when more than one is visible.
        mNetLoadingTip = addTip("加载中...");
        mBufferLoadingTip = addTip("缓冲中 0%");
        // Starts with empty text; showErrorTipView fills it in before showing the box.
        mErrorTip = addTip("");
        addButton(mErrorTip, "重试", v -> {
            // Each handler checks for a listener first, because a tap can arrive before
            // setOnTipClickListener is called.
            if (mOnTipClickListener != null) mOnTipClickListener.onRetryPlay();
        });
        mBackButtons.add(addButton(mErrorTip, "返回", v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onBack();
        }));
        mReplayTip = addTip("播放结束");
        addButton(mReplayTip, "重播", v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onReplay();
        });
        mBackButtons.add(addButton(mReplayTip, "返回", v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onBack();
        }));
        mNetChangeTip = addTip("当前为非WiFi网络，继续播放将消耗流量");
        addButton(mNetChangeTip, "继续播放", v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onContinuePlay();
        });
        addButton(mNetChangeTip, "停止播放", v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onStopPlay();
        });
        setScreenOrientationChange(AliyunScreenMode.Small);
    }

    /**
     * 居中的提示框：第一个子控件是提示文字，按钮依次加在下面；默认隐藏
     */
    private LinearLayout addTip(String text) {
        LinearLayout tip = new LinearLayout(getContext());
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        tip.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.video_bar_bg));
        tip.setVisibility(GONE);
        // The message reuses addButton with no listener, so it is styled like the buttons but not
        // clickable. It must be added first because textOf reads child 0.
        addButton(tip, text, null);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tip;
    }

    private TextView addButton(LinearLayout tip, String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        tip.addView(view);
        return view;
    }

    private static TextView textOf(LinearLayout tip) {
        // The cast holds only for boxes built by addTip, whose child 0 is the message TextView.
        return (TextView) tip.getChildAt(0);
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    public void showNetLoadingTipView() {
        mNetLoadingTip.setVisibility(VISIBLE);
    }

    public void hideNetLoadingTipView() {
        mNetLoadingTip.setVisibility(GONE);
    }

    public void showBufferLoadingTipView() {
        // Resets the text to 0% so a new buffering phase does not show the previous phase's last
        // value.
        updateLoadingPercent(0);
        mBufferLoadingTip.setVisibility(VISIBLE);
    }

    public void updateLoadingPercent(int percent) {
        textOf(mBufferLoadingTip).setText("缓冲中 " + percent + "%");
    }

    public void hideBufferLoadingTipView() {
        mBufferLoadingTip.setVisibility(GONE);
    }

    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        // For example, with message "timeout", code 4001 and event "net", the first line is the
        // message and the second line shows the code followed by the event in brackets.
        textOf(mErrorTip).setText(errorMsg + "\n错误码：" + errorCode + "（" + errorEvent + "）");
        mErrorTip.setVisibility(VISIBLE);
    }

    public void hideErrorTipView() {
        mErrorTip.setVisibility(GONE);
    }

    public boolean isErrorShow() {
        return mErrorTip.getVisibility() == VISIBLE;
    }

    public void showReplayTipView(AliyunScreenMode screenMode) {
        // Re-applies the screen mode first, so the replay box's back button matches the current
        // mode when the box appears.
        setScreenOrientationChange(screenMode);
        mReplayTip.setVisibility(VISIBLE);
    }

    /**
     * 移动网络提示（继续播放 / 停止播放）
     */
    public void showNetChangeTipView() {
        mNetChangeTip.setVisibility(VISIBLE);
    }

    public void hideNetErrorTipView() {
        mNetChangeTip.setVisibility(GONE);
    }

    public void hideAll() {
        // Only direct children, the five boxes, are hidden. The buttons inside keep their own
        // visibility, so the back buttons stay as setScreenOrientationChange left them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setScreenOrientationChange(AliyunScreenMode screenMode) {
        for (View back : mBackButtons) {
            back.setVisibility(screenMode == AliyunScreenMode.Full ? VISIBLE : GONE);
        }
    }
}
