/*
 * Startup settings from JSON: the Qiniu upload token, refresh intervals for goods, orders and
 * freight, the coordinate submit interval, and the agreement page address.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

public class QiNiuInitialize extends BaseModel {
    @SerializedName("up_token")
    public String token;
    @SerializedName("client_refresh_time_good")
    public int clientRefreshTimeGood;
    @SerializedName("client_refresh_time_order")
    public int clientRefreshTimeOrder;
    @SerializedName("client_refresh_time_freight")
    public int clientRefreshTimeFreight;
    @SerializedName("coordinate_submit_time")
    public int coordinateSubmitTime;
    @SerializedName("agreement_url")
    public String agreementUrl;
}
