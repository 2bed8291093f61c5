package com.norretia.soochowcode.utils;

import android.hardware.Camera;

public class PermissionUtils {

    /**
     * Before Android M a denied camera only shows when it is opened: try it.
     */
    public static boolean cameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
