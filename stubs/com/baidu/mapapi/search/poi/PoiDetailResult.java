// Stands in for the Baidu search SDK's PoiDetailResult. Plain stand-in: the detail search it answers is never
// asked here, so none is made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private String mName;
    private String mAddress;

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }
}
