// Stand-in for RxHttp's download observable: saves the answer to a file on Schedulers.io(), emits the file's path,
// and reports Progress on the main thread to the onMainProgress callback.
package rxhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;
import rxhttp.wrapper.entity.Progress;

public class ObservableDownload extends Observable<String> {
    private final RxHttp http;
    private final String path;
    private final boolean append;
    private Consumer<Progress> progressConsumer;

    ObservableDownload(RxHttp http, String path, boolean append) {
        this.http = http;
        this.path = path;
        this.append = append;
    }

    public ObservableDownload onMainProgress(Consumer<Progress> progressConsumer) {
        this.progressConsumer = progressConsumer;
        return this;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        Observable.<String>create(this::download).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    private void download(ObservableEmitter<String> emitter) {
        Call call = http.newCall();
        emitter.setCancellable(call::cancel);
        try (Response response = call.execute()) {
            RxHttp.checkSuccess(response);
            // A 206 answer holds the bytes from the range start on; a 200 answer the whole file.
            long start = response.code() == 206 ? http.rangeStart : 0;
            long done = http.connectLastProgress ? start : 0;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : done + length;
            int lastProgress = -1;
            try (InputStream in = response.body().byteStream();
                 RandomAccessFile out = new RandomAccessFile(path, "rw")) {
                long from = append ? start : 0;
                out.setLength(from);
                out.seek(from);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        report(emitter, new Progress(progress, done, total));
                    }
                }
            }
        } catch (IOException e) {
            emitter.tryOnError(e);
            return;
        }
        emitter.onNext(path);
        emitter.onComplete();
    }

    private void report(ObservableEmitter<String> emitter, Progress progress) {
        Consumer<Progress> consumer = progressConsumer;
        if (consumer == null) return;
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            try {
                consumer.accept(progress);
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        });
    }
}
