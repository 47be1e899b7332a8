// Stand-in for RxHttp's generated RxHttp class: builds a request on the shared OkHttp client, with paths
// prefixed by the app's default domain (com.cloud.zhikao.http.Urls.BaseUrl, read per request), and runs it on Schedulers.io().
package rxhttp;

import com.cloud.zhikao.http.Urls;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxHttp {
    private final String method;
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    long rangeStart;
    boolean connectLastProgress;

    RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam("GET", url);
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public RxHttp addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    /** Asks for bytes startIndex..endIndex (endIndex -1: to the end); with connectLastProgress the progress counts from startIndex. */
    public RxHttp setRangeHeader(long startIndex, long endIndex, boolean connectLastProgress) {
        headers.set("Range", "bytes=" + startIndex + "-" + (endIndex < 0 ? "" : String.valueOf(endIndex)));
        this.rangeStart = startIndex;
        this.connectLastProgress = connectLastProgress;
        return this;
    }

    RequestBody body() {
        return null;
    }

    private String fullUrl() {
        return url.startsWith("http") ? url : Urls.BaseUrl + url;
    }

    Call newCall() {
        Request request = new Request.Builder().url(fullUrl()).headers(headers.build()).method(method, body()).build();
        RxHttpPlugins.log(method + " " + request.url());
        return RxHttpPlugins.getOkHttpClient().newCall(request);
    }

    /** Throws for an answer that is not 2xx. */
    static void checkSuccess(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
    }

    /** The answer's body as text; a GET the network fails answers from a still valid cached copy. */
    public Observable<String> toObservableString() {
        return Observable.<String>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            boolean isGet = "GET".equals(method);
            String body = null;
            IOException failure = null;
            try (Response response = call.execute()) {
                checkSuccess(response);
                body = response.body().string();
                RxHttpPlugins.log(response.code() + " " + body);
            } catch (IOException e) {
                failure = e;
            }
            if (failure == null) {
                if (isGet) RxHttpPlugins.writeCache(fullUrl(), body);
            } else {
                body = isGet ? RxHttpPlugins.readCache(fullUrl()) : null;
                if (body == null) {
                    emitter.tryOnError(failure);
                    return;
                }
            }
            emitter.onNext(body);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /** Downloads the answer into path and emits path; with append a ranged answer is written from the range start. */
    public ObservableDownload toDownloadObservable(String path, boolean append) {
        return new ObservableDownload(this, path, append);
    }
}
