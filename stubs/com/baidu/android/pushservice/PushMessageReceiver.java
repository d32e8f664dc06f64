// Stands in for the Baidu push SDK's PushMessageReceiver. Plain stand-in: the callbacks an app's push receiver
// overrides. PushManager calls onBind; a broadcast with a "message" extra (and an optional "custom_content"
// extra) is handed to onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * In this stub only broadcasts that carry a message reach a callback. The SDK's receiver also
     * turns its bind, unbind and notification broadcasts into the matching callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (message != null) {
            onMessage(context, message, intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);
}
