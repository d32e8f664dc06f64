/*
 * Re-arms the periodic location alarm for every order saved in preferences whenever this receiver
 * gets a broadcast; it does not check the intent's action.
 */
package com.loopeer.android.apps.mobilelogistics.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopeer.android.apps.mobilelogistics.models.AlarmOrderList;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.AlarmUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context != null) {
            recoverOrderGetLatngAlarm(context);
        }
    }

    /**
     * Reads the saved order list and asks AlarmUtils to start one alarm per order; a missing list
     * or a null order field does nothing.
     */
    private void recoverOrderGetLatngAlarm(Context context) {
        AlarmOrderList alarmOrderList = PrefUtils.getPrefOrderGetLatngAlarm(context);
        if(alarmOrderList != null && alarmOrderList.alarmOrders != null) {
            for(Order o : alarmOrderList.alarmOrders) {
                AlarmUtils.startGetLatngAlarm(context, o);
            }
        }
    }
}
