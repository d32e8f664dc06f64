// Stands in for the Baidu search SDK's ReverseGeoCodeResult. Plain stand-in: the address parts of a point and
// the places around it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final AddressComponent mAddressDetail;
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(AddressComponent addressDetail, List<PoiInfo> poiList) {
        mAddressDetail = addressDetail;
        mPoiList = poiList;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }

    /**
     * Only city, district and street here; the SDK's AddressComponent also has province and
     * streetNumber.
     */
    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
    }
}
