/*
 * Payment credential model with an object type and one entry per channel; Gson maps the JSON key
 * upacp onto upmp.
 */
package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

public class Credential extends BaseModel {

    public String object;

    public Wx wx;
    public Alipay alipay;
    @SerializedName("upacp")
    public Upmp upmp;
}
