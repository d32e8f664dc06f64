package com.loopeer.android.apps.mobilelogistics.api.service;

import com.talrarel.network.DataLoader;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.models.Coordinate;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.OrderBesPeak;

import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * Order and coordinate endpoints.
 */
public interface OrderService {
    /**
     * Same endpoint as getOrderList; this variant hands the whole list to a plain callback.
     */
    @GET("/api/v1/order/list")
    void getOrderListToList(@QueryMap Map<String, String> options,
                                 Callback<Response<ArrayList<Order>>> callback);



    /**
     * Same endpoint as above, with results routed through a DataLoader instead.
     */
    @GET("/api/v1/order/list")
    void getOrderList(@QueryMap Map<String, String> options, DataLoader<Order> dataLoader);

    @POST("/api/v1/order/submit")
    void submitOrder(@QueryMap Map<String, String> options, Callback<Response<Order>> callback);

    @GET("/api/v1/order/detail")
    void getOrderDetail(@QueryMap Map<String, String> options,
                      Callback<Response<Order>> callback);

    @POST("/api/v1/order/update")
    void updateOrder(@QueryMap Map<String, String> options,
                     Callback<Response<Order>> callback);


    /**
     * Submission result carries no typed data.
     */
    @POST("/api/v1/coordinate/submit")
    void coordinateSubmit(@QueryMap Map<String, String> map, Callback<Response> callback);

    @GET("/api/v1/coordinate/find")
    void coordinateFind(@QueryMap Map<String, String> map, Callback<Response<Coordinate>> callback);

    @GET("/api/v1/order/bespeak")
    void getOrderBespeak(@QueryMap Map<String, String> map, Callback<Response<OrderBesPeak>> callback);
}
