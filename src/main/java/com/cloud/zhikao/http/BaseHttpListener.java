/*
 * Callback contract for one HTTP call: start, then text or file-path success or failure, then
 * finish.
 */
package com.cloud.zhikao.http;

/**
 * http接口返回监听
 */
public interface BaseHttpListener<T> {
    /**
     * 开始
     */
    void onStart();

    /**
     * 成功
     */
    void onSuccess(String data);

    void onSuccessImagePath(String data);

    /**
     * 失败
     */
    void onError(Throwable error);


    /**
     * 结束
     */
    void onFinish();
}
