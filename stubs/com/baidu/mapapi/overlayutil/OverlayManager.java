// Stands in for the Baidu map SDK's overlayutil.OverlayManager. Plain stand-in: puts a subclass's overlay options
// on a BaiduMap and fits the map to its markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
    BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onMarkerClick(Marker marker);

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    /**
     * Centres on the markers' bounds. The zoom assumes a map about four 256 px tiles wide, where zoom z
     * shows 1440 / 2^z degrees; one marker gets the closest zoom.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
                any = true;
            }
        }
        if (!any) {
            return;
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = span > 0 ? (float) Math.floor(Math.log(1440 / span) / Math.log(2)) : 21f;
        zoom = Math.max(3f, Math.min(21f, zoom));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }
}
