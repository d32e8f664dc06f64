// Stands in for the Baidu search SDK's GeoCoder. Plain stand-in for the search server: reverse geocoding gives
// the address parts of the nearest place of the place table (within 50 km) and its city's places, nearest
// first, answered to the listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final double MAX_KM = 50;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * Always returns true here, while the SDK returns false when it cannot send the request.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PlaceTable.Place> near = PlaceTable.near(option.mLocation, MAX_KM);
        final ReverseGeoCodeResult result;
        if (near.isEmpty()) {
            result = new ReverseGeoCodeResult(null, null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PlaceTable.Place nearest = near.get(0);
            ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
            address.city = nearest.city;
            address.district = nearest.district;
            address.street = nearest.street;
            List<PoiInfo> pois = new ArrayList<>();
            for (PlaceTable.Place place : near) {
                pois.add(place.toPoiInfo());
            }
            result = new ReverseGeoCodeResult(address, pois);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
