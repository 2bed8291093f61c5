/** Stand-in for Umeng share's SHARE_MEDIA (not served by any registry; there is no share service here): a plain stand-in. */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * The share targets.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    MORE,
    SMS,
    EMAIL,
    FLICKR,
    FOURSQUARE,
    TUMBLR,
    POCKET,
    PINTEREST,
    INSTAGRAM,
    GOOGLEPLUS,
    YNOTE,
    EVERNOTE;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
