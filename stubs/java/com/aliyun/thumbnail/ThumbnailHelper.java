// Stand-in for Aliyun player SDK's ThumbnailHelper: fetches the picture at the thumbnail address once
// (on a worker thread) and hands that one picture out for every position; answers on the main looper.
package com.aliyun.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class ThumbnailHelper {
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPrepareListener prepareListener;
    private OnThumbnailGetListener thumbnailGetListener;
    private volatile Bitmap bitmap;

    public ThumbnailHelper(String url) {
        this.url = url;
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        prepareListener = listener;
    }

    public void setOnThumbnailGetListener(OnThumbnailGetListener listener) {
        thumbnailGetListener = listener;
    }

    public void prepare() {
        new Thread(() -> {
            Bitmap b = null;
            // The address is decoded as one picture. The SDK's helper reads a thumbnail index and
            // gives the picture for each position.
            try (InputStream in = new URL(url).openStream()) {
                b = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            bitmap = b;
            boolean ok = b != null;
            handler.post(() -> {
                if (prepareListener == null) return;
                if (ok) prepareListener.onPrepareSuccess();
                else prepareListener.onPrepareFail();
            });
        }).start();
    }

    public void requestBitmapAtPosition(long positionMs) {
        Bitmap b = bitmap;
        handler.post(() -> {
            if (thumbnailGetListener == null) return;
            if (b != null) thumbnailGetListener.onThumbnailGetSuccess(positionMs, new ThumbnailBitmapInfo(b));
            else thumbnailGetListener.onThumbnailGetFail(positionMs, "no thumbnail");
        });
    }

    public interface OnPrepareListener {
        void onPrepareSuccess();

        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long positionMs, ThumbnailBitmapInfo bitmapInfo);

        void onThumbnailGetFail(long positionMs, String errorMsg);
    }
}
