// Stand-in for Aliyun player UI kit's LockPortraitListener: set on the player view to keep it in portrait (full screen then only resizes the view).
package com.aliyun.vodplayerview.listener;

public interface LockPortraitListener {
}
