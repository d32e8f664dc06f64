/*
 * A freight price entry for the goods named by goodId, decoded from JSON with a nested Account;
 * endTime stays a string and unit qualifies price.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Freights implements Serializable {
    public int id;
    public int price;
    @SerializedName("good_id")
    public int goodId;
    public int amount;//现车牌数量
    public int unit;//价格单位
    @SerializedName("end_time")
    public String endTime;//截止时间

    public Account account;
    @SerializedName("account_id")
    public int accountId;
}
