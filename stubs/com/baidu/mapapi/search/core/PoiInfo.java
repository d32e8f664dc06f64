// Stands in for the Baidu search SDK's PoiInfo. Plain stand-in: one place of a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * The SDK's PoiInfo also has uid, city and phoneNum; not here.
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
