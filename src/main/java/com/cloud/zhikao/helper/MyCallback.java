/*
 * Callback contract that delivers a typed result on success, or a bare error signal.
 */
package com.cloud.zhikao.helper;

public interface MyCallback<T> {
    void onSuccess(T entity);//成功的回调
    void onError();

}
