/*
 * Wraps the list of orders that the JSON returns under the key "alarm_orders".
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlarmOrderList extends BaseModel {

    @SerializedName("alarm_orders")
    public ArrayList<Order> alarmOrders;
}
