// Stands in for the Baidu location SDK's BDLocation. Plain stand-in: one fix with its address parts.
package com.baidu.location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mStreet;
    private final String mAddrStr;

    BDLocation(double latitude, double longitude, float radius, String province, String city, String district,
               String street, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    /**
     * Only indoor fixes know a floor, and the setting gives none.
     */
    public String getFloor() {
        return null;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
