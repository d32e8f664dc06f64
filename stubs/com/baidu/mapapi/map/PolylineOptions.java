// Stands in for the Baidu map SDK's PolylineOptions. Plain stand-in.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> mPoints;
    private int mColor;
    private int mZIndex;

    /**
     * Baidu rejects a null list or fewer than two points; this stub accepts any.
     */
    public PolylineOptions points(List<LatLng> points) {
        mPoints = points;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Polyline polyline = new Polyline();
        polyline.mPoints = new ArrayList<>(mPoints);
        polyline.mColor = mColor;
        polyline.mZIndex = mZIndex;
        return polyline;
    }
}
