// Stand-in for Aliyun player UI kit's OnStoppedListener: told when the player stopped.
package com.aliyun.vodplayerview.listener;

public interface OnStoppedListener {
    void onStop();
}
