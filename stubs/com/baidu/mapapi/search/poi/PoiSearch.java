// Stands in for the Baidu search SDK's PoiSearch. Plain stand-in for the search server: a city keyword search
// over the place table, answered to the listener on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Always returns true here, while the SDK returns false when it cannot send the search.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PlaceTable.Place> found = PlaceTable.find(option.mCity, option.mKeyword);
        List<PoiInfo> page = new ArrayList<>();
        int from = option.mPageNum * option.mPageCapacity;
        for (int i = from; i < found.size() && i < from + option.mPageCapacity; i++) {
            page.add(found.get(i).toPoiInfo());
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page);
        if (page.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
