// Stand-in for RxHttp's CacheMode: when a request may answer from the response cache.
package rxhttp.wrapper.cache;

/**
 * RxHttp also offers ONLY_NETWORK, ONLY_CACHE and more.
 */
public enum CacheMode {
    /** Ask the network; when that fails, answer from a cached copy that is still valid. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
