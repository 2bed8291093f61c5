/** Stand-in for Umeng share's UMImage (not served by any registry; there is no share service here): a plain stand-in. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, from a drawable resource, with an optional thumbnail.
 */
public class UMImage {

    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
