/*
 * URL fields of a charge's extra parameters, read by Gson; resultUrl comes from the JSON key
 * result_url.
 */
package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

public class Extra extends BaseModel {

    @SerializedName("success_url")
    public String success_url;
    @SerializedName("cancel_url")
    public String cancel_url;
    @SerializedName("result_url")
    public String resultUrl;
}
