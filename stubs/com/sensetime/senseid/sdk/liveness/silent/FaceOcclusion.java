/** Stand-in for SenseTime SenseID's FaceOcclusion (not served by any registry; there is no face SDK here): a plain stand-in. */
package com.sensetime.senseid.sdk.liveness.silent;

/**
 * Which parts of the face are covered (status 2); the stand-in never finds any covered.
 */
public class FaceOcclusion {

    FaceOcclusion() {
    }

    public boolean isOcclusion() {
        return false;
    }

    public int getBrowOcclusionStatus() {
        return 0;
    }

    public int getEyeOcclusionStatus() {
        return 0;
    }

    public int getNoseOcclusionStatus() {
        return 0;
    }

    public int getMouthOcclusionStatus() {
        return 0;
    }
}
