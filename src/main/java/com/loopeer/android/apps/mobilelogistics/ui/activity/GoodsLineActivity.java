/*
 * Shows one order's recorded route points on a map. onCreate reads the order from the intent, sets
 * up the map, then asks the order service for the coordinates of the order's goods number. On
 * success the coordinate string is parsed into points, and each point is drawn as a marker. The
 * view is then fitted to the markers, and a bubble is placed over the last point. The map view is
 * told of each resume, pause and destroy.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.Constants;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.Coordinate;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class GoodsLineActivity extends BaseActivity {
    /**
     * Set by updateView; it holds the markers it added so that zoomToSpan can frame them.
     */
    OverlayManager overlayManager;

    @InjectView(R.id.map_goods_line)
    MapView mMapGoodsLine;
    private OrderService mOrderService;
    /**
     * Taken from the map view in initBaiduMap; the request callback and initText draw on it, so
     * initBaiduMap must run before getLine.
     */
    BaiduMap mBaiduMap;
    /**
     * The order passed under the extra key "orders"; its goods number picks which route to fetch.
     */
    private Order mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_line);
        // Injection must come before initBaiduMap, which reads mMapGoodsLine, and before the early
        // return, so the lifecycle methods below still find the view set.
        ButterKnife.inject(this);
        mOrder = (Order) getIntent().getSerializableExtra("orders");
        // Without an order there is nothing to query, so the screen closes before the service or
        // map is set up.
        if (mOrder == null) {
            finish();
            return;
        }
        mOrderService = ServiceUtils.getApiService().orderService();
        initBaiduMap();
        getLine();
    }

    private void initBaiduMap() {
        // Removes the child at index 1 of the map view, so the view must have at least two
        // children at this point.
        mMapGoodsLine.removeViewAt(1);
        mMapGoodsLine.showScaleControl(false);
        mMapGoodsLine.showZoomControls(false);
        mBaiduMap = mMapGoodsLine.getMap();
        // A fixed starting zoom; updateView later replaces it through zoomToSpan once points
        // arrive.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(Constants.DEFAULT_MAP_ZOOM_LEVEL));
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(false);
    }

    private void getLine() {
        // The account id, token and goods number go through the order encryptor, and the reply
        // arrives in the callback below.
        mOrderService.coordinateFind(OrderEncrypt.coordinateFindEncrypt(
                        AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken(),
                        mOrder.good.goodNo),
                new retrofit.Callback<Response<Coordinate>>() {
                    @Override
                    public void success(Response<Coordinate> coordinateResponse, retrofit.client.Response response) {
                        // Code 401 is tested first, whatever isSuccessed says, so an expired login
                        // always leads to the re-login screen.
                        if (coordinateResponse.code == 401) {
                            Toast.makeText(GoodsLineActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(GoodsLineActivity.this);
                        } else if (coordinateResponse.isSuccessed() && coordinateResponse.mData != null
                                && coordinateResponse.mData.coordinate != null) {
                                // Only a successful reply with a non-null coordinate string
                                // reaches the map; an empty string is still caught in updateView.
                                updateView(coordinateResponse.mData.coordinate);
                        } else if (coordinateResponse.isSuccessed() && (coordinateResponse.mData == null
                                || coordinateResponse.mData.coordinate == null)) {
                            // A successful reply with no data or no coordinate shows a fixed
                            // message instead of drawing anything.
                            Toast.makeText(GoodsLineActivity.this, "暂无相关物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other unsuccessful reply shows the server's own message.
                            Toast.makeText(GoodsLineActivity.this, coordinateResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network errors get a stock message; every other error kind shows the
                        // error's message text.
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(GoodsLineActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GoodsLineActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Parses points separated by colons, each written as latitude,longitude, and draws them. For
     * example, "30.1,120.2:30.3,120.4" gives two points, (30.1, 120.2) then (30.3, 120.4). A
     * segment without a comma throws ArrayIndexOutOfBoundsException, and a non-number throws
     * NumberFormatException; neither is caught here.
     */
    private void updateView(String coodinate) {
        if (TextUtils.isEmpty(coodinate)) {
            Toast.makeText(this, "暂无相关物流信息", Toast.LENGTH_SHORT).show();
        } else {
            String[] coodinates = coodinate.split(":");
            final List<LatLng> pts = new ArrayList<>();
            for (int i = 0; i < coodinates.length; i++) {
                String[] strings = coodinates[i].split(",");
                pts.add(new LatLng(Double.valueOf(strings[0]), Double.valueOf(strings[1])));
            }
            final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_order_rout_label);
            // The manager builds its markers from pts only when addToMap asks for them.
            overlayManager = new OverlayManager(mBaiduMap) {
                @Override
                public List<OverlayOptions> getOverlayOptions() {
                    List<OverlayOptions> list = new ArrayList<>();
                    for (int i = 0; i < pts.size(); i++) {
                        // Inserting at index 0 reverses the order, so in the example the marker
                        // for (30.3, 120.4) comes first in the list.
                        list.add(0, new MarkerOptions().position(pts.get(i)).icon(bitmap));
                        // The last parsed point gets the info bubble, built while the options are
                        // being collected.
                        if (i == pts.size()-1) {
                            initText(pts.get(i));
                        }
                    }
                    return list;
                }

                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false leaves marker clicks unhandled by this manager.
                    return false;
                }
            };
            // addToMap draws the options from getOverlayOptions, and zoomToSpan then fits the view
            // to those markers, so these two calls must stay in this order.
            overlayManager.addToMap();
            overlayManager.zoomToSpan();
        }
    }

    private void initText(LatLng latLng) {
        // Any bubble already shown is hidden before the new one goes up.
        mBaiduMap.hideInfoWindow();
        // The map view is passed only for layout parameters and the view is not attached; the
        // InfoWindow hosts it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_bubble, mMapGoodsLine, false);
        TextView textView = ButterKnife.findById(view, android.R.id.text1);
        textView.setText("司机现在所在位置");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A y offset of 0 places the bubble at the point itself, with no vertical shift.
        InfoWindow infoWindow = new InfoWindow(view, latLng, 0);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    private void text() {
        LatLng pt1 = new LatLng(39.93923, 116.357428);
        LatLng pt2 = new LatLng(39.91923, 116.327428);
        LatLng pt3 = new LatLng(39.89923, 116.347428);
        LatLng pt4 = new LatLng(39.89923, 116.367428);
        LatLng pt5 = new LatLng(39.91923, 116.387428);
        final List<LatLng> pts = new ArrayList<>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);
        pts.add(pt5);
        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        overlayManager = new OverlayManager(mBaiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                List<OverlayOptions> list = new ArrayList<>();
                for (LatLng latLng : pts) {
                    list.add(0, new MarkerOptions().position(latLng).icon(bitmap));
                }
                return list;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        };
        overlayManager.addToMap();
    }

    private void textLine() {
        LatLng pt1 = new LatLng(39.93923, 116.357428);
        LatLng pt2 = new LatLng(39.91923, 116.327428);
        LatLng pt3 = new LatLng(39.89923, 116.347428);
        LatLng pt4 = new LatLng(39.89923, 116.367428);
        LatLng pt5 = new LatLng(39.91923, 116.387428);
        List<LatLng> pts = new ArrayList<>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);
        pts.add(pt5);
        BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        PolylineOptions option = new PolylineOptions()
        .points(pts)
        .color(R.color.theme_primary_light)
        .zIndex(12);
        mBaiduMap.addOverlay(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs each activity lifecycle event forwarded to it, here to resume
        // drawing.
        mMapGoodsLine.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapGoodsLine.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources along with the activity.
        mMapGoodsLine.onDestroy();
    }
}
