/*
 * Holds start and end address text and a Baidu BDLocation, and is not Serializable.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.baidu.location.BDLocation;

/**
 * UserInfo
 * 临时信息
 */
public class UserInfo {
    public String mStartAddress;
    public String mEndAddress;
    public BDLocation mLocation;
}
