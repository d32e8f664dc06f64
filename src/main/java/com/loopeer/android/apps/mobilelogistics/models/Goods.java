/*
 * A goods listing decoded from JSON, with cargo details, timing, status, consignor and driver ids,
 * a nested Account and a nested Freights. Start and end addresses come both as one string and
 * split into province, city, county and detail, the same parts Address produces. The two getters
 * return only the combined strings.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Goods implements Serializable {
    public int id;
    public String worth;
    @SerializedName("start_time")
    public String startTime;//发车时间
    @SerializedName("end_time")
    public String endTime;
    public String category;
    public String weight;
    public int number;//标号
    public String picture;
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("start_address")
    public String startAddress;
    @SerializedName("start_province")
    public String startProvince;
    @SerializedName("start_city")
    public String startCity;
    @SerializedName("start_county")
    public String startCounty;
    @SerializedName("start_detail")
    public String startDetail;
    @SerializedName("end_address")
    public String endAddress;
    @SerializedName("end_province")
    public String endProvince;
    @SerializedName("end_city")
    public String endCity;
    @SerializedName("end_county")
    public String endCounty;
    @SerializedName("end_detail")
    public String endDetail;
    public int status;
    public String remark;
    public int timeout;//超时时间
    @SerializedName("driver_id")
    public int driverId;
    @SerializedName("consignor_id")
    public int consignorID;
    @SerializedName("good_no")
    public String goodNo;
    public Account account;
    public String squares;//尺寸
    /**
     * The key "freight" maps to a single Freights object, not a list.
     */
    @SerializedName("freight")
    public Freights freights;

    /**
     * Returns the raw start_address value, not a string rebuilt from the split fields.
     */
    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
