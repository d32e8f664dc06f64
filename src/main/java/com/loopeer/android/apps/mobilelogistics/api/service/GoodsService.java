package com.loopeer.android.apps.mobilelogistics.api.service;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.api.transforms.GoodsListTransforms;
import com.loopeer.android.apps.mobilelogistics.models.Goods;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * Goods endpoints, with parameters passed as query strings.
 */
public interface GoodsService {

    /**
     * The list arrives in GoodsListTransforms rather than Response, so success is read from its
     * code field.
     */
    @GET("/api/v1/goods/list")
    void getGoodsList(@QueryMap Map<String, String> options,
                      Callback<GoodsListTransforms> callback);

    @GET("/api/v1/goods/find")
    void findGoods(@QueryMap Map<String, String> params,
                   Callback<Response<Goods>> callback);

    @POST("/api/v1/goods/publish")
    void publishGoods(@QueryMap Map<String, String> options,
                      Callback<Response<Goods>> callback);

    @POST("/api/v1/goods/cancel")
    void cancelGoods(@QueryMap Map<String, String> options,
                               Callback<Response<Goods>> callback);
}
