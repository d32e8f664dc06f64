// Stands in for the Baidu map SDK's MapView. Plain stand-in: a FrameLayout holding one BaiduMap. Its children
// are placed like the SDK's: map surface, logo (index 1), zoom controls, scale bar.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private final View mZoomControls;
    private final View mScaleControl;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        addView(new View(context));
        mZoomControls = new View(context);
        addView(mZoomControls);
        mScaleControl = new View(context);
        addView(mScaleControl);
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mScaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * These lifecycle calls do nothing in this stub; the SDK's map view pauses, resumes and
     * releases its rendering surface in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
