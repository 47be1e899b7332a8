// Stand-in for Aliyun player UI kit's GestureDialogManager: owns the brightness and volume dialogs of
// vertical drags for an Activity. The player here shows neither, so dismissing them finds nothing open.
package com.aliyun.vodplayerview.view.gesture;

import android.app.Activity;

public class GestureDialogManager {
    private final Activity activity;

    public GestureDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void dismissBrightnessDialog() {
    }

    public void dismissVolumeDialog() {
    }
}
