/*
 * A rating and text about a driver, decoded from JSON with a nested Account; createdAt is an int
 * here, unlike the long timestamps in Bill and Order.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    public int id;
    public int rating;
    public String content;//内容
    @SerializedName("created_at")
    public int createdAt;
    @SerializedName("consignor_id")
    public int consignorId;
    @SerializedName("driver_id")
    public int driverId;//评论对象
    public Account account;
}
