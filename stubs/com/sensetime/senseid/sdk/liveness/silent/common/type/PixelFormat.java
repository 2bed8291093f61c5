/** Stand-in for SenseTime SenseID's PixelFormat (not served by any registry; there is no face SDK here): a plain stand-in. */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * Layout of the frame bytes given to the liveness API.
 */
public enum PixelFormat {
    NV21
}
