/*
 * Reports the device's position for the orders saved in the alarm order list. Each start command
 * configures the application's Baidu LocationClient and starts it with this service's listener.
 * Every fix is stored as the user location and submitted once per saved order, with the orders
 * read from preferences rather than from the start intent. The service stops itself when no orders
 * are saved, nobody is logged in, a reply is 401 or a submission succeeds, and onDestroy then
 * stops the client and detaches the listener.
 */
package com.loopeer.android.apps.mobilelogistics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.AlarmOrderList;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.AlarmUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class LatngGetService extends Service {
    private OrderService mOrderService;
    private Context mContext;
    private MobileLogisticsApp mMobileLogisticsApp;

    LocationClient mLocClient;
    /**
     * One listener instance, so onDestroy unregisters exactly what onStartCommand registered.
     */
    public MyLocationListener myListener = new MyLocationListener();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMobileLogisticsApp = MobileLogisticsApp.getInstance();
        mOrderService = ServiceUtils.getApiService().orderService();
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initLocation();
        // Skipping an already running client keeps a repeat start command from registering the
        // listener a second time.
        if(mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.registerLocationListener(myListener);
            mLocClient.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initLocation() {
        mLocClient = mMobileLogisticsApp.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        PrefUtils.getPrefCoodinateTime(this);
        // Requests a fix every 60000 ms, once a minute, with GPS, address data and Baidu bd09ll
        // coordinates.
        option.setScanSpan(60000);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setProdName(getString(R.string.app_name));
        mLocClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                MobileLogisticsApp.getInstance().mUserLocation.mLocation = location;
                AlarmOrderList alarmOrderList = PrefUtils.getPrefOrderGetLatngAlarm(mContext);
                // Example: latitude 30.5 and longitude 114.3 give "30.5,114.3".
                String coordinate = location.getLatitude() + "," + location.getLongitude();
                if(alarmOrderList != null && alarmOrderList.alarmOrders != null) {
                    for(Order o: alarmOrderList.alarmOrders){
                        submitCoodinate(o, coordinate);
                    }
                }else{
                    // No saved orders means nothing to report, so the service ends and onDestroy
                    // stops location updates.
                    stopSelf();
                }

            }
        }
    }

    /**
     * Sends one order's coordinate keyed by its good number, with the current account id and token
     * passed through OrderEncrypt; order.good must be non-null.
     */
    private void submitCoodinate(final Order order, String coordinate) {
        if (AccountUtils.getCurrentAccount() == null) {
            AlarmUtils.removeGetLatngAlarm(mContext, order);
            stopSelf();
        } else {
            mOrderService.coordinateSubmit(OrderEncrypt.coordinateSubmitEncrypt(AccountUtils.getCurrentAccountId(),
                    AccountUtils.getAccountToken(), order.good.goodNo, coordinate), new Callback<Response>() {
                @Override
                public void success(Response response, retrofit.client.Response rawResponse) {
                    if (response.code == 401) {
                        AlarmUtils.removeGetLatngAlarm(mContext, order);
                        stopSelf();
                    }
                    // Any successful submission stops the service, so with several orders the
                    // first success ends location updates while other requests may still be in
                    // flight.
                    if (response.isSuccessed()) {
                        stopSelf();
                    }
                }

                // Failures are ignored; the service keeps running and the next fix, about a minute
                // later, submits again.
                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }
}
