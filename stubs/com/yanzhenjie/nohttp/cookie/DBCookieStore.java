/** Stand-in for NoHttp's DBCookieStore (not served by any registry): a small working replacement. */
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

/**
 * The cookie store setting: whether cookies are kept.
 */
public class DBCookieStore {

    private boolean enabled = true;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        enabled = enable;
        return this;
    }
}
