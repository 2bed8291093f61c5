/** Stand-in for Umeng share's UMShareAPI (not served by any registry; there is no share service here): a plain stand-in. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Share results are reported by ShareAction itself, so the forwarded activity results are not
 * needed.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
