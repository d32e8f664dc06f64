/*
 * Holds a user account decoded from JSON by Gson, where @SerializedName maps snake_case keys onto
 * camelCase fields. It is Serializable, so an account can be passed whole between components. The
 * role is read into the nested AccountRole enum, whose two constants carry the JSON strings "0"
 * and "1".
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Account implements Serializable {
    public int id;
    public String phone;
    public String name;
    public String idcard;
    public String address;
    @SerializedName("deposit")
    public int cashDeposit;
    public int status;
    public int rating;
    public int wallet;
    public String token;
    @SerializedName("driver_status")
    public int driverStatus;//认证状态?
    @SerializedName("order_count")
    public int orderCount;//订单数量
    @SerializedName("comment_count")
    public int commentCount;//评论数量
    @SerializedName("primary_no")
    public String primaryNo;//主驾车牌号
    public String avatar;
    @SerializedName("role")
    public AccountRole mRole;
    @SerializedName("driver_review_status")
    public int driverReviewStatus;//driver审核状态?-1未3拒绝2待审核1通过
    /**
     * The JSON key "driver" carries a ReviewDrivers record, so the driver's review data sits
     * nested inside the account.
     */
    @SerializedName("driver")
    public ReviewDrivers reviewDrivers;


    public enum AccountRole {
        @SerializedName("0")
        CONSIGNOR("0"),
        @SerializedName("1")
        DRIVER("1");

        private static final Map<String, AccountRole> STRING_MAPPING = new HashMap<String, AccountRole>();

        static {
            // Filled once at class load with the toString values "0" and "1" as keys; upper-casing
            // leaves these digits unchanged.
            for (AccountRole via : AccountRole.values()) {
                STRING_MAPPING.put(via.toString().toUpperCase(), via);
            }
        }

        private final String mValue;

        AccountRole(String value) {
            this.mValue = value;
        }

        @Override
        public String toString() {
            return this.mValue;
        }

        /**
         * value must not be null, because toUpperCase is called on it before the lookup;
         * fromValue("1") returns DRIVER, and an unknown string returns null.
         */
        public static AccountRole fromValue(String value) {
            return STRING_MAPPING.get(value.toUpperCase());
        }
    }
}
