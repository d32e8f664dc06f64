// Stands in for the Baidu search SDK's PoiResult. Plain stand-in: one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> mAllPoi;

    PoiResult(List<PoiInfo> allPoi) {
        mAllPoi = allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
