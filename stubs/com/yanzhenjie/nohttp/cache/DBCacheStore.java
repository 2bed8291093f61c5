/** Stand-in for NoHttp's DBCacheStore (not served by any registry): a small working replacement. */
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

/**
 * The response cache setting: whether caching is on.
 */
public class DBCacheStore {

    private boolean enabled = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        enabled = enable;
        return this;
    }
}
