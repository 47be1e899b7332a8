/*
 * Lets a player component reach the FragmentActivity that hosts it.
 */
package com.cloud.zhikao.video;

import androidx.fragment.app.FragmentActivity;

public interface AliVideoPlayerProtocol {
    FragmentActivity getPlayerActivity();
}
