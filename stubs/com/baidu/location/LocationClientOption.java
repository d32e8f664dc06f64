// Stands in for the Baidu location SDK's LocationClientOption. Plain stand-in: the settings are kept.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mLocationMode;
    boolean mOpenGps;
    int mScanSpan;
    boolean mIsNeedAddress;
    String mCoorType;
    String mProdName;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /**
     * Below 1000 ms the client locates once per start.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setProdName(String prodName) {
        mProdName = prodName;
    }
}
