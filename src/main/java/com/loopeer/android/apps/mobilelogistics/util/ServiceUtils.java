/*
 * Lazily creates one ApiService, reading the endpoint string from app resources, and keeps it in a
 * static field for the whole process. ApiService builds a single Retrofit RestAdapter and creates
 * the account, freight, goods and order service proxies from it once, so all of them share the
 * same endpoint and adapter settings. Image loading goes through Picasso's shared instance, with
 * or without a given context.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.content.Context;

import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.api.service.FreightService;
import com.loopeer.android.apps.mobilelogistics.api.service.GoodsService;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.squareup.picasso.Picasso;

import retrofit.RestAdapter;

/**
 * Entry point to the API server (one RestAdapter on the endpoint named by R.string.api_endpoint)
 * and to the image loader.
 */
public class ServiceUtils {

    private static ApiService sApiService;

    public static ApiService getApiService() {
        // Built on the first call; every later call returns the same instance.
        if (sApiService == null) {
            sApiService = new ApiService(MobileLogisticsApp.getAppContext().getString(R.string.api_endpoint));
        }
        return sApiService;
    }

    public static Picasso getExternalPicasso(Context context) {
        // Picasso.with returns the process-wide instance, so both overloads share one loader and
        // its cache.
        return Picasso.with(context);
    }

    public static Picasso getExternalPicasso() {
        return getExternalPicasso(MobileLogisticsApp.getAppContext());
    }

    public static class ApiService {
        private final AccountService mAccountService;
        private final FreightService mFreightService;
        private final GoodsService mGoodsService;
        private final OrderService mOrderService;

        /**
         * Package-private, so only getApiService creates it.
         */
        ApiService(String endpoint) {
            // Only the endpoint is set; every other setting uses the RestAdapter defaults.
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(endpoint).build();
            mAccountService = restAdapter.create(AccountService.class);
            mFreightService = restAdapter.create(FreightService.class);
            mGoodsService = restAdapter.create(GoodsService.class);
            mOrderService = restAdapter.create(OrderService.class);
        }

        public AccountService accountService() {
            return mAccountService;
        }

        public FreightService freightService() {
            return mFreightService;
        }

        public GoodsService goodsService() {
            return mGoodsService;
        }

        public OrderService orderService() {
            return mOrderService;
        }
    }
}
