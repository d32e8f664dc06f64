/*
 * One wallet transaction from JSON: status separates income from expense, type separates freight
 * from deposit, and createdAt is a long timestamp.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

public class Bill extends BaseModel {
    public int id;
    @SerializedName("account_id")
    public int accountId;
    @SerializedName("status")
    public int status;//0是收 1是支
    public int amount;
    @SerializedName("good_no")
    public String goodNo;
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("trade_no")
    public String tradeNo;
    @SerializedName("surplus_wallet")
    public int surplusWallet;
    @SerializedName("type")
    public int type;//0是运费 1押金
}
