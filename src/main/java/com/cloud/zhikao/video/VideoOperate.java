/*
 * Receives the events that AliVideoView forwards from its player: start, pause, completion,
 * errors, time updates in seconds, screen changes, and button actions.
 */
package com.cloud.zhikao.video;

public interface VideoOperate {

    /**
     * Called both when playback completes and when the next-video button is pressed.
     */
    void isPlayerNext(boolean isOldVideo);

    void requestVideoPlayAuth();

    void share();

    void onCatalog();

    void onError(String error);

    /**
     * 点击关闭按钮事件
     */
    void onClickBack();

    /**
     * 如果是横屏，横竖屏切换事件
     *
     * @param isFullScreen 是否是横屏
     */
    void onScreenChange(boolean isFullScreen);

    /**
     * 开始播放视频时触发
     */
    void startPlay();

    /**
     * 暂停播放时触发
     */
    void pausePlay();

    /**
     * 播放完成事件
     */
    void playComplete();

    /**
     * 视频进度更新事件
     *
     * @param currentPosition 当前播放的位置
     */
    void onVideoTimeUpdate(long currentPosition);


    /**
     * 切换专业
     */
    void onChangeMajor();
}
