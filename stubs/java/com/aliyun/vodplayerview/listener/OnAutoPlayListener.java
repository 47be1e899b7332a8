// Stand-in for Aliyun player UI kit's OnAutoPlayListener: told when playback started by itself after prepare.
package com.aliyun.vodplayerview.listener;

public interface OnAutoPlayListener {
    void onAutoPlayStarted();
}
