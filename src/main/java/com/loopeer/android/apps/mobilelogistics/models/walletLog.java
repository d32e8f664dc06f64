/*
 * A wallet log entry from JSON; most fields have no @SerializedName, so their snake_case names
 * must match the JSON keys exactly.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

public class walletLog extends BaseModel {

    public int id;
    public int account_id;
    @SerializedName("type")
    public int type;//0是支 1是收
    public int amount;
    public String good_no;
    public long create_at;
    public String trade_no;
    @SerializedName("status")
    public int status;//0押金 1运费
}
