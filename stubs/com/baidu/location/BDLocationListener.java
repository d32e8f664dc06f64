// Stands in for the Baidu location SDK's BDLocationListener. Plain stand-in.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
