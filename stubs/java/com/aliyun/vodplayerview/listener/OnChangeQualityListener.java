// Stand-in for Aliyun player UI kit's OnChangeQualityListener: told how a quality switch went.
package com.aliyun.vodplayerview.listener;

public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
