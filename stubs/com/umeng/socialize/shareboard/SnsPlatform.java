/** Stand-in for Umeng share's SnsPlatform (not served by any registry; there is no share service here): a plain stand-in. */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A share target as an entry of a share board.
 */
public class SnsPlatform {

    private final SHARE_MEDIA platform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
