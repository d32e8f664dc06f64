// Stands in for the Baidu map SDK's BaiduMap. Plain stand-in: nothing is drawn; the map keeps what it is
// given (overlays, status, my-location data, info window, listener) so it can be read back.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new ArrayList<>();
    // The SDK opens on Beijing at zoom 12.
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapStatusChangeListener mStatusChangeListener;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private InfoWindow mInfoWindow;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * Moves at once; like the SDK, the listener hears of it after the call, on the main looper.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        final MapStatus status = update.applyTo(mStatus);
        mStatus = status;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    /**
     * Map type and traffic only change how tiles are drawn, and nothing is drawn here.
     */
    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(mOverlays);
    }

    /**
     * One info window at a time; its view is put on the map view so it can be seen and tapped.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        if (infoWindow.getView().getLayoutParams() == null) {
            infoWindow.getView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // Added with no gravity, the view sits at the map view's top-left corner in this stub. The
        // SDK places the info window at its LatLng position.
        mMapView.addView(infoWindow.getView());
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.getView());
            mInfoWindow = null;
        }
    }

    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }
}
