// Stand-in for RxHttp's generated RxHttpFormParam: a POST sent as a multipart form.
package rxhttp;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RxHttpFormParam extends RxHttp {
    private final MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);

    RxHttpFormParam(String url) {
        super("POST", url);
    }

    public RxHttpFormParam addFile(String name, File file) {
        form.addFormDataPart(name, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        return this;
    }

    @Override
    RequestBody body() {
        // This stub always sends a multipart form, while RxHttp sends multipart only once a file
        // is added.
        return form.build();
    }
}
