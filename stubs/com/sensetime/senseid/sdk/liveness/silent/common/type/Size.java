/** Stand-in for SenseTime SenseID's Size (not served by any registry; there is no face SDK here): a plain stand-in. */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * Width and height of a frame, in pixels.
 */
public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
