/*
 * Static request helpers built on RxHttp and RxJava. Each one sends a login, JSON, GET, download
 * or multipart upload request, times it out after 60 seconds and delivers callbacks on the Android
 * main thread. The caller's RxHttpListener gets onStart at subscription, then onSuccess
 * (onSuccessImagePath for downloads) or onError, then onFinish. The returned Disposable can be
 * passed to cancel to stop the request. initRxHttpCache configures the shared client and its
 * cache, so it needs to run before any request that should use that cache.
 */
package com.cloud.zhikao.http;

import android.content.Context;
import android.util.Log;

import com.cloud.zhikao.CustomApp;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;

public class RxHttpConfig {
    public static final String TAG = "RxHttpConfig";
    /**
     * Applied to every request below: if no result arrives within this many seconds, the stream
     * fails with a timeout error.
     */
    private static final long TIMEOUT_SECONDS = 60;


    public static Disposable postLogin(Object object, String url, RxHttpListener listener) {
        // Gson turns the object into a JSON object string, and addAll copies its fields into the
        // request body; this call sends no token header.
        String params = new Gson().toJson(object);
        return RxHttp.postJson(url)
                .addAll(params)
                .toObservableString()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs as the subscription starts, before any network result arrives.
                    if (listener != null) listener.onStart();
                })
                .doFinally(() -> {
                    // doFinally runs after success, after an error and also on disposal, so
                    // onFinish fires even for a cancelled request.
                    if (listener != null) listener.onFinish();
                })
                .subscribe(s -> {
                    if (listener != null) listener.onSuccess(s);
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                        Log.e(TAG, throwable.toString());
                        // Every failure shows the text from parseException. With a null listener
                        // the error is dropped without a toast, and the listener's default onError
                        // shows its own toast as well.
                        ToastUtils.show(parseException(throwable));
                    }
                });
    }

    public static Disposable post(Object object, String url, RxHttpListener listener) {
        String params = new Gson().toJson(object);
        // The logged URL puts Urls.BaseUrl in front for display; the request itself is built from
        // url.
        System.out.println("params==" + params);
        System.out.println("POST:url ==" + Urls.BaseUrl + url);
        // The token is read from the app's user map on each call, so a token stored after login is
        // used by later requests.
        String token = CustomApp.instance.userDataMap.get("token");
        return RxHttp.postJson(url)
                .addAll(params)
                .addHeader("x-access-token", token)
                .toObservableString()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) listener.onStart();
                })
                .doFinally(() -> {
                    if (listener != null) listener.onFinish();
                })
                .subscribe(s -> {
                    if (listener != null) listener.onSuccess(s);
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                        Log.e(TAG, throwable.toString());
                        ToastUtils.show(parseException(throwable));
                    }
                });
    }

    public static Disposable get(String url, RxHttpListener listener) {
        System.out.println("GET:url==" + Urls.BaseUrl + url);
        String token = CustomApp.instance.userDataMap.get("token");
        return RxHttp.get(url)
                .addHeader("x-access-token", token)
                .toObservableString()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) listener.onStart();
                })
                .doFinally(() -> {
                    if (listener != null) listener.onFinish();
                })
                .subscribe(s -> {
                    if (listener != null) listener.onSuccess(s);
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                        Log.e(TAG, throwable.toString());
                        ToastUtils.show(parseException(throwable));
                    }
                });
    }

    public static Disposable downLoadFile(String url, String localFile, RxHttpListener listener) {
        return RxHttp.get(url)
                .addHeader("x-access-token", "")
                .toDownloadObservable(localFile, true)
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) listener.onStart();
                })
                .doFinally(() -> {
                    if (listener != null) listener.onFinish();
                })
                .subscribe(s -> {
                    // A download reports the local file path through onSuccessImagePath instead of
                    // onSuccess.
                    if (listener != null) listener.onSuccessImagePath(s);
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                        Log.e(TAG, throwable.toString());
                        ToastUtils.show(parseException(throwable));
                    }
                });
    }

    public static Disposable upload(String url, File file, RxHttpListener listener) {
        return RxHttp.postForm(url)
                .addFile("file", file)
                .addHeader("x-access-token", "")
                .toObservableString()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) listener.onStart();
                })
                .doFinally(() -> {
                    if (listener != null) listener.onFinish();
                })
                .subscribe(s -> {
                    if (listener != null) listener.onSuccess(s);
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                        Log.e(TAG, throwable.toString());
                        ToastUtils.show(parseException(throwable));
                    }
                });
    }


    public static void cancel(Disposable dis) {
        // Does nothing for null or for a handle that is already disposed, so repeated calls are
        // harmless.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
    }

    /**
     * 初始化配置
     */
    public static void initRxHttpCache(Context context) {
        //缓存目录  File getExternalCacheDir()
        File cacheDir = new File(context.getExternalCacheDir(), "RxHttpCache");
        // The cache holds up to 10 * 1024 * 1024 = 10485760 bytes. A request tries the network
        // first and uses a cached copy only when that fails. A cached entry stays valid for 60 *
        // 1000 = 60000 ms.
        RxHttpPlugins.init(RxHttpPlugins.getOkHttpClient())
                .setDebug(Constants.isDebug)
                //设置缓存: 10M, 请求网络失败后读取缓存, 有效期60秒
                .setCache(cacheDir, 10 * 1024 * 1024, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE, 60 * 1000L);
    }

    /**
     * Maps a failure to toast text; every branch, including the fallback, returns the same
     * message.
     */
    private static String parseException(Throwable e) {
        if (e instanceof URISyntaxException || e instanceof MalformedURLException) {
            return "网络不可用";
        }
        if (e instanceof UnknownHostException) {
            return "网络不可用";
        }
        return "网络不可用";
    }

}
