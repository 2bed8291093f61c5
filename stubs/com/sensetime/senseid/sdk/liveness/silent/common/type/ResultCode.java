/** Stand-in for SenseTime SenseID's ResultCode (not served by any registry; there is no face SDK here): a plain stand-in. */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * Why liveness detection failed.
 */
public enum ResultCode {
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_DETECT_FAIL
}
