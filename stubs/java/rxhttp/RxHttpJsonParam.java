// Stand-in for RxHttp's generated RxHttpJsonParam: a POST whose body is one JSON object.
package rxhttp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp {
    private final JsonObject json = new JsonObject();

    RxHttpJsonParam(String url) {
        super("POST", url);
    }

    /** Adds every field of a JSON object text to the body. */
    public RxHttpJsonParam addAll(String jsonObject) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : JsonParser.parseString(jsonObject).getAsJsonObject().entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        return this;
    }

    @Override
    RequestBody body() {
        return RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
    }
}
