// Stand-in for Aliyun player UI kit's OnScreenCostingSingleTagListener: a listener kept by the player view for the screen-casting tag.
package com.aliyun.vodplayerview.listener;

public interface OnScreenCostingSingleTagListener {
}
