/*
 * Schedules and cancels a repeating wake-up alarm for each order that broadcasts to
 * LatngGetRecever, and keeps PrefUtils' stored list of alarmed orders in step. startGetLatngAlarm
 * and removeGetLatngAlarm must build the same broadcast PendingIntent, keyed by the order id as
 * request code, so that cancel matches the alarm that was set.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.service.LatngGetRecever;
import com.loopeer.android.apps.mobilelogistics.service.LatngGetService;

import java.util.Calendar;

public class AlarmUtils {

    public static void startGetLatngAlarm(Context context, Order orders) {
        Intent intent = new Intent(context, LatngGetRecever.class);
        intent.putExtra("orders", orders);
        // Using the order id as request code keeps each order's alarm separate; extras are not
        // part of PendingIntent matching, so the id alone tells orders apart.
        PendingIntent pi = PendingIntent.getBroadcast(context, orders.id , intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(System.currentTimeMillis());
        time.add(Calendar.SECOND, 1);
        // Stored seconds become milliseconds: the default of 60 gives a 60000 ms repeat, with the
        // first firing one second from now.
        int interval = PrefUtils.getPrefCoodinateTime(context) * 1000;
        am.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis() , interval, pi);
        PrefUtils.addPrefOrderGetLatngAlarm(context, orders);
        // The service is also started at once rather than waiting for the first alarm.
        context.startService(new Intent(context, LatngGetService.class).putExtra("orders", orders));
    }

    public static void removeGetLatngAlarm(Context context, Order orders) {
        Intent intent = new Intent(context, LatngGetRecever.class);
        intent.putExtra("orders", orders);
        // Built the same way as in startGetLatngAlarm so that AlarmManager.cancel finds the
        // existing alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, orders.id , intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        PrefUtils.removePrefOrderGetLatngAlarm(context, orders);
    }
}
