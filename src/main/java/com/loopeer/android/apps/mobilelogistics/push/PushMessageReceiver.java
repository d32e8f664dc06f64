package com.loopeer.android.apps.mobilelogistics.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.cache.CacheApis;
import com.loopeer.android.apps.mobilelogistics.models.Message;
import com.loopeer.android.apps.mobilelogistics.ui.activity.NotificationHelperActivity;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

import java.util.ArrayList;

/**
 * Receives the push service's callbacks. A pushed message is JSON of a Message; it is stored for
 * the signed-in account, flagged as new and shown as a notification that opens
 * NotificationHelperActivity.
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        if (errorCode != 0) {
            return;
        }
        PushUtils.savePushIds(context, userId, channelId);
        if (AccountUtils.getCurrentAccount() != null) {
            PushUtils.doRegisterPush(context);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Messages are kept per account, so nothing is kept while signed out.
        if (AccountUtils.getCurrentAccount() == null) {
            return;
        }
        Message msg = new Gson().fromJson(message, Message.class);
        msg.accountId = AccountUtils.getCurrentAccountId();
        ArrayList<Message> messages = new ArrayList<>();
        messages.add(msg);
        CacheApis.getMessageCache().save(messages);

        PrefUtils.setPrefHaveNewMessage(context, true);
        // Types 10 to 14 lead to the account tab (see NotificationHelperActivity): 12 and 13 are
        // about the wallet, 14 about a new review; 10 and 11 (driver review result) set no dot.
        if (msg.type == 12 || msg.type == 13) {
            PrefUtils.setPrefHaveNewWallet(context, true);
        } else if (msg.type == 14) {
            PrefUtils.setPrefHaveNewComment(context, true);
        }
        showNotification(context, msg);
    }

    private void showNotification(Context context, Message msg) {
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, NotificationHelperActivity.class).putExtra("message", msg);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg.description)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    }
}
