// Stands in for the Baidu location SDK's LocationClient. Plain stand-in: the device position is read from the
// string resources stub_location_latitude, _longitude, _province, _city, _district, _street and _address (0 or
// "" when missing). Fixes go to the registered listeners on the main looper: one on start(), then one every
// scan span while started when the span is at least 1000 ms.
package com.baidu.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    /**
     * The option's location mode, GPS and coordinate type settings are ignored in this stub. The
     * resource values come back unconverted, with radius 0, whereas the SDK returns the fix in the
     * coordinate type that was asked for.
     */
    private BDLocation readLocation() {
        double latitude = Double.parseDouble(setting("stub_location_latitude", "0"));
        double longitude = Double.parseDouble(setting("stub_location_longitude", "0"));
        if (!mOption.mIsNeedAddress) {
            return new BDLocation(latitude, longitude, 0f, null, null, null, null, null);
        }
        return new BDLocation(latitude, longitude, 0f, setting("stub_location_province", ""),
                setting("stub_location_city", ""), setting("stub_location_district", ""),
                setting("stub_location_street", ""), setting("stub_location_address", ""));
    }

    private String setting(String name, String fallback) {
        Resources res = mContext.getResources();
        int id = res.getIdentifier(name, "string", mContext.getPackageName());
        return id != 0 ? res.getString(id) : fallback;
    }
}
