package com.cloud.zhikao.bean.response;

import com.cloud.zhikao.http.Constants;

/**
 * 接口返回的统一结构 {code, msg, data}
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * code 为 Constants.REQUEST_SUCCESS 时请求成功
     */
    public boolean isSuccess() {
        // Only code is checked, so data may still be null when this is true.
        return code == Constants.REQUEST_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * 无具体 data 类型的返回
     */
    public static class Null {
    }
}
