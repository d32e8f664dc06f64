/*
 * Shows a map centred on the user's location, plus a check that decides whether publishing goods
 * opens an invitation screen or the publish form. The app's shared LocationClient is configured
 * when the view is created, started with MyLocationListener in onResume and stopped in onPause.
 * Each fix is stored in the app's mUserLocation and drawn by initOverLay. On the first draw for
 * each view, initOverLay also adds a marker, centres the map and shows an address bubble. The
 * goods check runs once in onCreate and again on each publish press. mCanDoGoodsCheck blocks
 * further presses until a reply arrives.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.Constants;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.GoodsService;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.ui.activity.InvitationActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.PublishGoodsActivity;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class FindCarFragment extends BaseFragment {

    @InjectView(R.id.map_view)
    MapView mMapView;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set in initBaiduMap, so it is null until the view has been created.
     */
    BaiduMap mBaiduMap;
    /**
     * The app's shared client, not one owned by this fragment.
     */
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Stays true until the first overlay is drawn. onViewCreated resets it, so each new view gets
     * the marker and bubble again.
     */
    private boolean isFirstLoc = true;
    BitmapDescriptor mCurrentMarker;

    @OnClick({R.id.btn_current_location, R.id.btn_publish_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_current_location:
                // Reads the last fix stored by MyLocationListener; before any fix the button does
                // nothing.
                BDLocation location = MobileLogisticsApp.getInstance().mUserLocation.mLocation;
                if (location != null) {

                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());

                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
                break;
            case R.id.btn_publish_goods:
                // While the flag is false, a press only shows a loading toast. It is false from
                // construction until the onCreate check replies, and again from each press until
                // its reply.
                synchronized (mCanDoGoodsCheck) {
                    if (mCanDoGoodsCheck) {
                        mCanDoGoodsCheck = false;
                        // With isFirst false, a successful reply with no goods opens the publish
                        // form.
                        doGoodsCheck(false);
                    } else {
                        Toast.makeText(getActivity(), "正在加载信息...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private MobileLogisticsApp mMobileLogisticsApp;
    private GoodsService mGoodsService;
    /**
     * Set true again by the callbacks, except after a 401 reply or a reply that arrives with no
     * activity; in those cases it stays false.
     */
    private Boolean mCanDoGoodsCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobileLogisticsApp = MobileLogisticsApp.getInstance();
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        mGoodsService = ServiceUtils.getApiService().goodsService();
        // The first check runs with isFirst true. It can open the invitation screen but never the
        // publish form.
        doGoodsCheck(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_car, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be injected before the toolbar and map are touched below.
        ButterKnife.inject(this, view);
        isFirstLoc = true;
        mToolbar.setTitle(R.string.tab_find_car);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));
        initBaiduMap();
        initLocation();
    }

    private void initBaiduMap() {
        mMapView.removeViewAt(1);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(Constants.DEFAULT_MAP_ZOOM_LEVEL));
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setTrafficEnabled(true);
        mBaiduMap.setMyLocationEnabled(false);
    }

    private void initLocation() {
        mLocClient = mMobileLogisticsApp.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // 5000 ms between location fixes while the client runs.
        option.setScanSpan(5000);
        // An address is requested because initOverLay puts getAddrStr() in the bubble.
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setProdName(getString(R.string.app_name));
        // The option is set on the app-wide client, so it affects every user of that client.
        mLocClient.setLocOption(option);
    }

    private void doGoodsCheck(final boolean isFirst) {
        mGoodsService.findGoods(GoodsEncrypt.findGoodsEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()), new Callback<Response<Goods>>() {
            @Override
            public void success(Response<Goods> postResponse, retrofit.client.Response response) {
                // A reply that comes after the fragment left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // After a 401, the user is sent to log in again and the gate is not reopened.
                if (postResponse.code == 401) {
                    Toast.makeText(getActivity(), R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                    NavUtils.reLogin(getActivity());
                } else if (postResponse.isSuccessed()) {
                    if (postResponse.mData != null) {
                        // Existing goods open InvitationActivity, even on the first check. Both
                        // launches go through the activity with request code 1000, so results
                        // return to the activity's onActivityResult.
                        ActivityCompat.startActivityForResult(getActivity(), new Intent(getActivity(), InvitationActivity.class).putExtra("goods", postResponse.mData), 1000, null);
                    } else if (!isFirst) {
                        getActivity().startActivityForResult(new Intent(getActivity(), PublishGoodsActivity.class), 1000);
                    }
                    synchronized (mCanDoGoodsCheck) {
                        mCanDoGoodsCheck = true;
                    }
                } else {
                    // The server's own failure message is shown, and another check is allowed.
                    Toast.makeText(getActivity(), postResponse.message, Toast.LENGTH_SHORT).show();
                    synchronized (mCanDoGoodsCheck) {
                        mCanDoGoodsCheck = true;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Network failures show a fixed message; other errors show the Retrofit message.
                // Either way the check may run again.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(getActivity(), R.string.message_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                synchronized (mCanDoGoodsCheck) {
                    mCanDoGoodsCheck = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        // The listener is registered and the client started only when it is not already running.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.registerLocationListener(myListener);
            mLocClient.start();
        }
        // Draws at once from the last stored fix, without waiting for the next one.
        initOverLay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.setVisibility(View.GONE);
        mMapView.onPause();
        if (mLocClient != null) {
            // Stopping and unregistering keeps the shared client from calling this fragment while
            // it is paused.
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is torn down before ButterKnife.reset nulls mMapView.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        ButterKnife.reset(this);
    }

    private void initOverLay() {
        // mMapView is null after reset, and there may be no stored fix yet; either case skips
        // drawing.
        if (mMapView != null && MobileLogisticsApp.getInstance().mUserLocation != null && MobileLogisticsApp.getInstance().mUserLocation.mLocation != null) {
            BDLocation location = MobileLogisticsApp.getInstance().mUserLocation.mLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Example: the first fix after onViewCreated adds the marker and bubble and sets the
            // flag false. Later fixes, every 5000 ms, only update the location data, so the marker
            // and bubble stay at the first position.
            if (isFirstLoc) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());

                OverlayOptions option = new MarkerOptions()
                        .position(ll)
                        .zIndex(9)
                        .icon(mCurrentMarker);
                mBaiduMap.addOverlay(option);

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

                mBaiduMap.hideInfoWindow();
                View bubbleView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bubble, mMapView, false);
                TextView locationTextView = ButterKnife.findById(bubbleView, android.R.id.text1);
                locationTextView.setText(location.getAddrStr());
                locationTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The bubble is anchored at the marker's position with a y offset of 0.
                InfoWindow infoWindow = new InfoWindow(bubbleView, ll, 0);
                mBaiduMap.showInfoWindow(infoWindow);
                isFirstLoc = false;
            }
        }
    }

    /**
     * Each fragment has one instance, registered in onResume and unregistered in onPause.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null && mMapView != null) {
                // Storing the fix app-wide lets the current-location button and initOverLay read
                // it later.
                MobileLogisticsApp.getInstance().mUserLocation.mLocation = location;
                initOverLay();
            }
        }

    }
}
