// Stand-in for RxHttp's RxHttpPlugins: the shared OkHttp client, debug logging and the response cache.
package rxhttp;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import rxhttp.wrapper.cache.CacheMode;

public class RxHttpPlugins {
    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private static OkHttpClient client;
    private static boolean debug;
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static long cacheValidTime;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return plugins;
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** Logs each request and its answer when on. */
    public RxHttpPlugins setDebug(boolean debug) {
        RxHttpPlugins.debug = debug;
        return this;
    }

    /** Keeps GET answers in dir (at most maxSize bytes); they stay valid for validTime ms. */
    public RxHttpPlugins setCache(File dir, long maxSize, CacheMode mode, long validTime) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
        cacheValidTime = validTime;
        return this;
    }

    static void log(String message) {
        if (debug) Log.d("RxHttp", message);
    }

    private static File cacheFile(String key) {
        return new File(cacheDir, ByteString.encodeUtf8(key).md5().hex());
    }

    /** The cached answer for key that is still valid, or null. */
    static String readCache(String key) throws IOException {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return null;
        File file = cacheFile(key);
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > cacheValidTime) return null;
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            log("answered from cache: " + key);
            return source.readUtf8();
        }
    }

    /** Stores an answer, then drops the oldest entries while the cache is over its size. */
    static synchronized void writeCache(String key, String body) throws IOException {
        if (cacheMode == null) return;
        cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(cacheFile(key)))) {
            sink.writeUtf8(body);
        }
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) size += f.length();
        for (int i = 0; size > cacheMaxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
