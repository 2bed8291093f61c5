package com.baidu.location;

/** Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the settings a LocationClient is given. */
public class LocationClientOption {

    private boolean mOpenGps;
    private String mCoorType;
    private int mScanSpan;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
