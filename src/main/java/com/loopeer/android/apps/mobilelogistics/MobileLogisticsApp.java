package com.loopeer.android.apps.mobilelogistics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.loopeer.android.apps.mobilelogistics.models.UserInfo;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;

/**
 * Holds the app-wide state: the saved account (restored at start), the shared location client and
 * the last known location.
 */
public class MobileLogisticsApp extends Application {

    private static MobileLogisticsApp sInstance;
    private static AppInfo sAppInfo;

    public UserInfo mUserLocation = new UserInfo();
    public LocationClient mLocationClient;

    public static class AppInfo {
        public String version;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AccountUtils.init(this);
        mLocationClient = new LocationClient(this);
        // Every fix is kept, so screens can show the last location without waiting for a new one.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    mUserLocation.mLocation = location;
                }
            }
        });
    }

    public static MobileLogisticsApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static AppInfo getAppInfo() {
        if (sAppInfo == null) {
            sAppInfo = new AppInfo();
            try {
                sAppInfo.version = sInstance.getPackageManager()
                        .getPackageInfo(sInstance.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sAppInfo;
    }
}
