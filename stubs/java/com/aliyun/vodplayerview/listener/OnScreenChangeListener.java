// Stand-in for Aliyun player UI kit's OnScreenChangeListener: told when the player goes full screen or back.
package com.aliyun.vodplayerview.listener;

public interface OnScreenChangeListener {
    void onScreenChange(boolean isFullScreen);
}
