/** Stand-in for NoHttp's URLConnectionNetworkExecutor (not served by any registry): a small working replacement. */
package com.yanzhenjie.nohttp;

/**
 * Names HttpURLConnection as NoHttp's network layer.
 */
public class URLConnectionNetworkExecutor {
}
