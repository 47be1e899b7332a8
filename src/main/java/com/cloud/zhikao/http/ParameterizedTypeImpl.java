/*
 * Hand-built ParameterizedType that lets Gson parse a response envelope whose data type is known
 * only at runtime. fromJsonObject wraps ResultBean around the given type, so for a type Foo Gson
 * sees ResultBean<Foo>.
 */
package com.cloud.zhikao.http;

import com.cloud.zhikao.bean.response.ResultBean;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        // A null argument array becomes empty, so getActualTypeArguments never returns null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    public static <T> ResultBean<T> fromJsonObject(String json, Type resultType) {
        // The Null marker type skips the wrapping, and the envelope is parsed as a raw ResultBean.
        if (resultType == ResultBean.Null.class) {
            return new Gson().fromJson(json, ResultBean.class);
        }
        return new Gson().fromJson(json, new ParameterizedTypeImpl(ResultBean.class, new Type[]{resultType}));
    }
}
