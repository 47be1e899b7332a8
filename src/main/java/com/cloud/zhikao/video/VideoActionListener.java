/*
 * Declares callbacks for the next video, study time submission and play auth requests.
 */
package com.cloud.zhikao.video;

public interface VideoActionListener {

    void isPlayerNext(boolean isOldVideo);

    void submitStudyRecord(int playTime);

    void requestVideoPlayAuth();
}
