// Stand-in for Aliyun player UI kit's ViewAction: what the views laid over the player can be told.
package com.aliyun.vodplayerview.view.interfaces;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

public interface ViewAction {

    /** Normal: hidden for now (shown again on tap); End: hidden because playback ended or failed. */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(AliyunScreenMode mode);
}
