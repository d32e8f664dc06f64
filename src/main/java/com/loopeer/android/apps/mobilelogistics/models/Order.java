/*
 * An order decoded from JSON, linking the Goods, the consignor and driver Accounts and a time
 * string for each step. Its status is read into the nested OrderStatus enum, which Gson fills by
 * matching the JSON string against each constant's @SerializedName. fromValue gives the same
 * string-to-constant lookup through a static map.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Order implements Serializable {
    public int id;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("created_at")
    public long createdAt;
    /**
     * Starts as TO_BE_PAID when an Order is constructed, and Gson replaces it when the JSON
     * carries a status key.
     */
    @SerializedName("status")
    public OrderStatus status = OrderStatus.TO_BE_PAID;
    public int amount;
    @SerializedName("consignor_id")
    public int consignorId;
    @SerializedName("driver_id")
    public int driverId;
    @SerializedName("is_comment")
    public int isComment;
    public Goods good;
    @SerializedName("pay_time")
    public String payTime;//支付时间
    @SerializedName("good_id")
    public int goodId;
    @SerializedName("receipt_time")
    public String receiptTime;//签收时间
    @SerializedName("lading_time")
    public String ladingTime;//装货时间
    @SerializedName("unload_time")
    public String unloadTime;//卸货时间
    @SerializedName("agree_withdrawn_time")
    public String agreeWithdrawnTime;//同意取消时间
    @SerializedName("apply_withdrawn_time")
    public String applyWithdrawnTime;//申请取消时间
    @SerializedName("consignor")
    public Account consignor;
    @SerializedName("driver")
    public Account driver;
    @SerializedName("time_expire")
    public int timeExpire;//0还有剩余 1没剩余
    @SerializedName("is_expire")
    public int isExpire;//1是临期


    public enum OrderStatus {
        //0待付款 1待发车 2已申请取消 3取消 4已装货开启运输 5已签收 6完成
        @SerializedName("0")
        TO_BE_PAID("0"),
        @SerializedName("1")
        TO_START("1"),
        @SerializedName("2")
        WAIT_FOR_THE_CANCELLATION("2"),
        @SerializedName("3")
        HAS_THE_CANCELLATION("3"),
        @SerializedName("4")
        HAVE_SET_OFF("4"),
        @SerializedName("5")
        COMPLETION_OF_DISCHARGE("5"),
        @SerializedName("6")
        COMPLETED("6");

        private static final Map<String, OrderStatus> STRING_MAPPING = new HashMap<String, OrderStatus>();

        static {
            // Filled once at class load with the toString values "0" to "6" as keys; upper-casing
            // leaves digits unchanged.
            for (OrderStatus via : OrderStatus.values()) {
                STRING_MAPPING.put(via.toString().toUpperCase(), via);
            }
        }

        private final String mValue;

        OrderStatus(String value) {
            this.mValue = value;
        }

        @Override
        public String toString() {
            return this.mValue;
        }

        /**
         * value must not be null, because toUpperCase is called on it; fromValue("4") returns
         * HAVE_SET_OFF, and any code outside "0" to "6" returns null.
         */
        public static OrderStatus fromValue(String value) {
            return STRING_MAPPING.get(value.toUpperCase());
        }
    }
}
