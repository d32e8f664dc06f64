/*
 * Handles each location alarm broadcast: it takes the Order stored under the "orders" extra and
 * hands it to LatngGetService, and does nothing when that extra is absent.
 */
package com.loopeer.android.apps.mobilelogistics.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.AlarmUtils;

public class LatngGetRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Order order = (Order) intent.getSerializableExtra("orders");
        if(order != null) {
            // With no logged-in account the order's alarm is cancelled, and the service start
            // below still runs for this broadcast.
            if(AccountUtils.getCurrentAccount() == null) {
                AlarmUtils.removeGetLatngAlarm(context, order);
            }
            Intent latngService = new Intent(context, LatngGetService.class).
                    putExtra("orders", order);
            context.startService(latngService);
        }
    }
}
