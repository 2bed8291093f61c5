/** Stand-in for NoHttp's InitializationConfig (not served by any registry): a small working replacement. */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

/**
 * Timeouts (ms), stores and network layer chosen for NoHttp.
 */
public class InitializationConfig {

    private final Context context;
    private final int connectionTimeout;
    private final int readTimeout;
    private final DBCacheStore cacheStore;
    private final DBCookieStore cookieStore;
    private final URLConnectionNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        context = builder.context;
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        // A cache store, cookie store or network executor left unset stays null in this stub,
        // whereas NoHttp fills in a database-backed cache store and cookie store and a
        // URLConnection executor.
        cacheStore = builder.cacheStore;
        cookieStore = builder.cookieStore;
        networkExecutor = builder.networkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private int connectionTimeout = 10000;
        private int readTimeout = 10000;
        private DBCacheStore cacheStore;
        private DBCookieStore cookieStore;
        private URLConnectionNetworkExecutor networkExecutor;

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder connectionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder cacheStore(DBCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
