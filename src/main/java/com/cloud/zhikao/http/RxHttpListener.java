/*
 * Base listener that turns a raw response string into a typed ResultBean and routes it to success
 * or fail. The data type T is read by reflection from the subclass's generic superclass. Callers
 * therefore need a subclass with a concrete argument, for example an anonymous new
 * RxHttpListener<Foo>(){...}, which makes onSuccess parse ResultBean<Foo>.
 */
package com.cloud.zhikao.http;

import android.util.Log;

import com.cloud.zhikao.bean.response.ResultBean;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RxHttpListener<T> implements BaseHttpListener {
    public static final String TAG = "RxHttpListener";
    private boolean notHandleFail = false;

    @Override
    public void onSuccess(String data) {
        try {
            Log.d(TAG, "onSuccess: " + data);
            new TypeToken<ResultBean<T>>() {
            }.getType();
            // A subclass without a type argument makes this cast throw, and the catch below turns
            // that into fail(-1).
            Type dataType = ((ParameterizedType) this.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            ResultBean<T> res = ParameterizedTypeImpl.fromJsonObject(data, dataType);
            if (res.isSuccess()) {
                success(res.getData());
            } else {
                fail(res.getCode(), res.getMsg());
            }
        } catch (Throwable e) {
            // Exceptions thrown by success itself are also caught here and reported as a network
            // failure.
            e.printStackTrace();
            fail(-1, "网络异常");
        }
    }

    @Override
    public void onSuccessImagePath(String path) {
        try {
            returnImagePath(path);
        } catch (Throwable e) {
            e.printStackTrace();
            fail(-1, "网络异常");
        }
    }

    public abstract void success(T data);

    public void returnImagePath(String path) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable error) {
        // A network error reaches the caller as a failure, like an unreadable answer.
        fail(-1, "网络异常");
    }

    public void fail(int code, String msg) {
        if (notHandleFail) {
            ToastUtils.show(msg);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onFinish() {

    }

    public boolean isNotHandleFail() {
        return notHandleFail;
    }

    public void setNotHandleFail(boolean notHandleFail) {
        this.notHandleFail = notHandleFail;
    }
}
