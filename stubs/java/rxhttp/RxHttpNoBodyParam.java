// Stand-in for RxHttp's generated RxHttpNoBodyParam: a request without a body (GET).
package rxhttp;

public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String method, String url) {
        super(method, url);
    }
}
