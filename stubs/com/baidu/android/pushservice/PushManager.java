// Stands in for the Baidu push SDK's PushManager. Plain stand-in for the push service: startWork binds with ids
// generated once per process and hands them, on the main looper, to every receiver of the app's manifest that
// has the action com.baidu.android.pushservice.action.RECEIVE and extends PushMessageReceiver. Without an api
// key the bind fails with error 30602 (invalid parameters) and no ids.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Random;

public class PushManager {
    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    private static final Random RANDOM = new Random();
    private static String sAppId;
    private static String sUserId;
    private static String sChannelId;

    private PushManager() {
    }

    /**
     * loginType is ignored in this stub and the ids are random numbers made once per process. The
     * SDK uses loginType to decide what the third argument holds, and it gets its ids from its own
     * server.
     */
    public static synchronized void startWork(final Context context, int loginType, String apiKey) {
        if (sAppId == null) {
            sAppId = digits(7);
            sUserId = digits(18);
            sChannelId = digits(19);
        }
        final boolean bound = !TextUtils.isEmpty(apiKey);
        final String requestId = digits(10);
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            final PushMessageReceiver receiver;
            try {
                Class<?> type = context.getClassLoader().loadClass(info.activityInfo.name);
                if (!PushMessageReceiver.class.isAssignableFrom(type)) {
                    continue;
                }
                receiver = (PushMessageReceiver) type.newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (bound) {
                        receiver.onBind(context, 0, sAppId, sUserId, sChannelId, requestId);
                    } else {
                        receiver.onBind(context, 30602, null, null, null, requestId);
                    }
                }
            });
        }
    }

    // A number of n digits, the first not 0.
    private static String digits(int n) {
        StringBuilder sb = new StringBuilder().append(1 + RANDOM.nextInt(9));
        while (sb.length() < n) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
