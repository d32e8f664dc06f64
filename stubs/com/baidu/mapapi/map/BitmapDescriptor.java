// Stands in for the Baidu map SDK's BitmapDescriptor. Plain stand-in: keeps the drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
