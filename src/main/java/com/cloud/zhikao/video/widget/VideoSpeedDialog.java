/*
 * Shows a bottom sheet for choosing video playback speed from a radio group and reports each
 * choice to a listener. newBuilder chains setCheckedId and setButtonCheckedListener, then builds
 * the dialog and keeps it in a static field. buildView inflates the layout, sets a fixed height,
 * wires the close icon, preselects a button and maps each later selection to a speed and label.
 * mCheckedId is read when buildView runs, so it has to be set before that.
 */
package com.cloud.zhikao.video.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cloud.core.dialog.bottom_sheet.BaseBottomSheetBuilder;
import com.cloud.core.dialog.bottom_sheet.BaseBottomSheetDialog;
import com.cloud.video.base.R;

public class VideoSpeedDialog extends BaseBottomSheetBuilder {

    /**
     * Receives the checked button id, the numeric speed and its label, such as 1.25f with "1.25X".
     */
    public interface OnButtonCheckedListener {
        void onCheckedClick(int viewId, float speed, String speedStr);
    }

    /**
     * Holds the dialog from the latest newBuilder call; each call overwrites it.
     */
    private static BaseBottomSheetDialog videoSpeedDialog;

    public static BaseBottomSheetDialog newBuilder(Context context, int checkedId,
                                                    OnButtonCheckedListener buttonCheckedListener) {
        videoSpeedDialog = new VideoSpeedDialog(context)
                .setCheckedId(checkedId)
                .setButtonCheckedListener(buttonCheckedListener).build();
        return videoSpeedDialog;
    }

    private OnButtonCheckedListener onButtonCheckedListener;
    private int mCheckedId;
    private String mCheckedStr;

    public VideoSpeedDialog(Context context) {
        super(context);
    }

    @Override
    protected View buildView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_play_speed, null);
        setHeight((int) mContext.getResources().getDimension(R.dimen.dp_327));
        //关闭dialog
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            if(null != mDialog)
                mDialog.dismiss();
        });
        //设置单选事件
        RadioGroup speedGroup = view.findViewById(R.id.speed_container);
        // An id of zero or below means no selection and falls back to the 1.0 button. The check
        // happens before the change listener is attached, so this initial selection does not
        // notify onButtonCheckedListener.
        if(mCheckedId > 0){
            speedGroup.check(mCheckedId);
        }else {
            speedGroup.check(R.id.bt_speed_10); //默认1.0倍速
        }
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The speed starts at 1.0 so the 1.0 button needs no assignment. An id matching none
            // of the six buttons keeps 1.0 and leaves mCheckedStr at its previous value, which is
            // null if nothing was chosen yet.
            float speed = 1.0f;
            if(checkedId == R.id.bt_speed_05){
                mCheckedStr = "0.5X";
                speed = 0.5f;
            }else if(checkedId == R.id.bt_speed_075){
                mCheckedStr = "0.75X";
                speed = 0.75f;
            }else if(checkedId == R.id.bt_speed_10){
                mCheckedStr = "1.0X";
            }else if(checkedId == R.id.bt_speed_12){
                mCheckedStr = "1.25X";
                speed = 1.25f;
            }else if(checkedId == R.id.bt_speed_15){
                mCheckedStr = "1.5X";
                speed = 1.5f;
            }else if(checkedId == R.id.bt_speed_20){
                mCheckedStr = "2.0X";
                speed = 2f;
            }
            // With no listener set, a selection only changes the radio group.
            if(onButtonCheckedListener != null)
                onButtonCheckedListener.onCheckedClick(checkedId, speed, mCheckedStr);
        });
        return view;
    }

    public VideoSpeedDialog setButtonCheckedListener(OnButtonCheckedListener onButtonCheckedListener){
        this.onButtonCheckedListener = onButtonCheckedListener;
        return this;
    }

    /**
     * Returns the id given to setCheckedId, not the current selection, because the change listener
     * never updates mCheckedId.
     */
    public int getCheckedId() {
        return mCheckedId;
    }

    public VideoSpeedDialog setCheckedId(int checkedId) {
        mCheckedId = checkedId;
        return this;
    }

}
