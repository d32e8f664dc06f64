package com.loopeer.android.apps.mobilelogistics.api.service;

import com.talrarel.network.DataLoader;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.api.param.FeedbackParam;
import com.loopeer.android.apps.mobilelogistics.api.param.ReviewDriversParam;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.AppVersion;
import com.loopeer.android.apps.mobilelogistics.models.Bank;
import com.loopeer.android.apps.mobilelogistics.models.Bill;
import com.loopeer.android.apps.mobilelogistics.models.Comment;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.QiNiuInitialize;
import com.loopeer.android.apps.mobilelogistics.models.ReviewDrivers;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Charge;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

public interface AccountService {

    @POST("/api/v1/account/register")
    void register(@QueryMap Map<String, String> params, Callback<Response<Account>> callback);

    @POST("/api/v1/account/login")
    void login(@QueryMap Map<String, String> params, Callback<Response<Account>> callback);

    @POST("/api/v1/bank/check")
    void bankcheck(@QueryMap Map<String, String> params,
                   Callback<Response<Account>> callback);

    @POST("/api/v1/comment/publish")
    void commentPost(@QueryMap Map<String, String> params, Callback<Response<Goods>> callback);

    /**
     * DataLoader sits in the callback slot, so the comment list is delivered to it rather than to
     * a Response callback.
     */
    @GET("/api/v1/comment/list")
    void getCommentList(@QueryMap Map<String, String> params, DataLoader<Comment> dataLoader);

    @GET("/api/v1/system/checkVersion")
    void getVersion(@QueryMap Map<String, String> params, Callback<Response<AppVersion>> callback);

    /**
     * This calls driverDetail; getAccountDetailSimple is the one that calls accountDetail.
     */
    @GET("/api/v1/account/driverDetail")
    void getAccountDetail(@QueryMap Map<String, String> params, Callback<Response<Account>> callback);

    @GET("/api/v1/account/accountDetail")
    void getAccountDetailSimple(@QueryMap Map<String, String> params, Callback<Response<Account>> callback);

    @GET("/api/v1/account/driverFind")
    void getAccountDriver(@QueryMap Map<String, String> params, Callback<Response<ReviewDrivers>> callback);
    @POST("/api/v1/account/forgetPassword")
    void findPassword(@QueryMap Map<String, String> params,
                      Callback<Response<Account>> callback);

    @POST("/api/v1/account/updatePassword")
    void updatePassword(@QueryMap Map<String, String> params,
                        Callback<Response<Account>> callback);
    @GET("/api/v1/system/initialize")
    void initializeSigned(@QueryMap Map<String, String> params,
                          Callback<Response<QiNiuInitialize>> callback);
    @POST("/api/v1/account/update")
    void updateAccountInfo(@QueryMap Map<String, String> params,
                           Callback<Response<Account>> callback);
    /**
     * The feedback param is serialized as the request body, not as query parameters. The raw
     * Response means the body's data is not typed.
     */
    @POST("/api/v1/system/feedback")
    void feedBack(@Body FeedbackParam param, Callback<Response> callback);
    /**
     * Same as feedBack: the param object becomes the request body.
     */
    @POST("/api/v1/account/driverWrite")
    void driverWrite(@Body ReviewDriversParam param,
                           Callback<Response<Account>> callback);
    @POST("/api/v1/system/registerPushId")
    void registerPushId(@QueryMap Map<String, String> params, Callback<Response> callback);
    /**
     * Only success or failure matters here, so the Response is left untyped.
     */
    @GET("/api/v1/account/captcha")
    void getcaptcha(@QueryMap Map<String, String> params, Callback<Response> callback);
    @POST("/api/v1/pay/charge")
    void doPay(@QueryMap Map<String, String> params, Callback<Response<Charge>> callback);

    @POST("/api/v1/wallet/withdraw")
    void withdraw(@QueryMap Map<String, String> params,
                 Callback<Response<Account>> callback);
    @POST("/api/v1/wallet/pay")
    void walletPay(@QueryMap Map<String, String> params,
                 Callback<Response<Account>> callback);
    @GET("/api/v1/bank/find")
    void getBank(@QueryMap Map<String, String> params,Callback<Response<Bank>> callback);
    /**
     * The wallet lookup is parsed into the Bank model.
     */
    @GET("/api/v1/wallet/find")
    void getWallet(@QueryMap Map<String, String> params,Callback<Response<Bank>> callback);
    /**
     * As with getCommentList, the wallet log pages go to the DataLoader.
     */
    @GET("/api/v1/wallet/log")
    void getWalletLogList(@QueryMap Map<String, String> params, DataLoader<Bill> dataLoader);
    @GET("/api/v1/wallet/detail")
    void getWalletDetail(@QueryMap Map<String, String> params,Callback<Response<Bill>> callback);
    @POST("/api/v1/bank/submit")
    void bankSubmit(@QueryMap Map<String, String> map,
                    Callback<Response<Bank>>callback);
}
