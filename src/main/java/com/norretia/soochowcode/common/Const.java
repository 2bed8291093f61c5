/*
 * Holds permission groups as arrays of manifest names. Storage read and write appear for start-up
 * and again for sharing, camera appears alone in two arrays, and fine plus coarse location form
 * one group. Each array is one request set.
 */
package com.norretia.soochowcode.common;

import android.Manifest;

/**
 * Permission sets the screens ask for.
 */
public class Const {

    public static final String[] START_UP_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};

    public static final String[] CAMERA_PERMISSION_2 = {Manifest.permission.CAMERA};

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] SHARE_WEIXIN = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
