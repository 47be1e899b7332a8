/*
 * Speed picker laid over the player. The constructor builds one TextView per SpeedValue inside a
 * single LinearLayout and keeps each at its enum ordinal in mItems. It starts hidden, in the Small
 * layout, with Normal marked. show lays the panel out for the given mode and makes it visible.
 * Tapping an item reports that value to the listener and then hides the panel. hide also fires
 * onHide, while onlyHide just sets GONE. setSpeed only recolours the items and never notifies the
 * listener.
 */
package com.cloud.zhikao.video.aliyun;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.cloud.video.base.R;

/**
 * 倍速面板：全屏时在右侧竖排，竖屏时在底部横排；点选倍速或点面板外都会收起。
 */
public class AliSpeedView extends FrameLayout {

    public enum SpeedValue {
        /**
         * Declaration order sets both the on-screen order of the items and the ordinal used to
         * index mItems.
         */
        Half("0.5X"), ThreeQuartern("0.75X"), Normal("1.0X"), OneQuartern("1.25X"), OneHalf("1.5X"), Twice("2.0X");

        private final String label;

        SpeedValue(String label) {
            this.label = label;
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(SpeedValue speedValue);

        void onHide();
    }

    private OnSpeedClickListener mOnSpeedClickListener;
    private final LinearLayout mPanel;
    private final TextView[] mItems = new TextView[SpeedValue.values().length];

    public AliSpeedView(Context context) {
        super(context);
        setVisibility(GONE);
        //点面板外收起
        setOnClickListener(v -> hide());
        mPanel = new LinearLayout(context);
        mPanel.setGravity(Gravity.CENTER);
        // The panel consumes its own taps, so they never reach the outer frame's listener, which
        // would close it.
        mPanel.setClickable(true);
        mPanel.setBackgroundColor(ContextCompat.getColor(context, R.color.video_bar_bg));
        // 12dp converted to pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (SpeedValue value : SpeedValue.values()) {
            TextView item = new TextView(context);
            item.setText(value.label);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (mOnSpeedClickListener != null) {
                    mOnSpeedClickListener.onSpeedClick(value);
                }
                hide();
            });
            mPanel.addView(item);
            mItems[value.ordinal()] = item;
        }
        addView(mPanel);
        setScreenMode(AliyunScreenMode.Small);
        setSpeed(SpeedValue.Normal);
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        mOnSpeedClickListener = listener;
    }

    public void show(AliyunScreenMode screenMode) {
        setScreenMode(screenMode);
        setVisibility(VISIBLE);
    }

    private void hide() {
        onlyHide();
        if (mOnSpeedClickListener != null) {
            mOnSpeedClickListener.onHide();
        }
    }

    /**
     * 收起但不回调 onHide
     */
    public void onlyHide() {
        setVisibility(GONE);
    }

    /**
     * 选中的倍速用主题色标出
     */
    public void setSpeed(SpeedValue speedValue) {
        for (SpeedValue value : SpeedValue.values()) {
            mItems[value.ordinal()].setTextColor(ContextCompat.getColor(getContext(),
                    value == speedValue ? R.color.main_color : R.color.white));
        }
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        boolean full = screenMode == AliyunScreenMode.Full;
        mPanel.setOrientation(full ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Full mode gives a column as tall as the frame, pinned to the right edge. Any other mode
        // gives a row as wide as the frame, pinned to the bottom.
        mPanel.setLayoutParams(new LayoutParams(full ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                full ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, full ? Gravity.END : Gravity.BOTTOM));
    }
}
