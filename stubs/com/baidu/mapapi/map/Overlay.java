// Stands in for the Baidu map SDK's Overlay. Plain stand-in: something put on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    int mZIndex;

    public int getZIndex() {
        return mZIndex;
    }
}
