package com.loopeer.android.apps.mobilelogistics.api.service;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.api.transforms.FreightListTransforms;
import com.loopeer.android.apps.mobilelogistics.models.Freights;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * Freight endpoints. All parameters travel as query strings, including on POST.
 */
public interface FreightService {

    /**
     * Unlike the others, this callback gets the bare list envelope, so callers must check
     * isSuccessed() themselves.
     */
    @GET("/api/v1/freight/list")
    void getFreightList(@QueryMap Map<String, String> options,
                        Callback<FreightListTransforms> callback);

    @POST("/api/v1/freight/submit")
    void submitFreight(@QueryMap Map<String, String> options,
                       Callback<Response<Freights>> callback);

    @POST("/api/v1/freight/update")
    void updateFreight(@QueryMap Map<String, String> options,
                      Callback<Response<Freights>> callback);

    /**
     * The path is sent exactly as written and must match the server route.
     */
    @GET("/api/v1/freight/lastest")
    void getFeightLastest(@QueryMap Map<String, String> options,
                          Callback<Response<Freights>> callback);

    @POST("/api/v1/freight/ignore")
    void ignoreFreight(@QueryMap Map<String, String> options,
                       Callback<Response<Freights>> callback);
}
