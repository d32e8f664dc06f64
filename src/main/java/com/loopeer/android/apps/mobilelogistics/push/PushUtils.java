package com.loopeer.android.apps.mobilelogistics.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * The push ids from the last bind are kept in the default SharedPreferences, so they can be sent
 * to the server whenever an account signs in.
 */
public class PushUtils {
    public static final String PREF_PUSH_USER_ID = "pref_push_user_id";
    public static final String PREF_PUSH_CHANNEL_ID = "pref_push_channel_id";

    /**
     * Value of the application's manifest meta-data named metaKey, or null.
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void savePushIds(Context context, String userId, String channelId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_PUSH_USER_ID, userId)
                .putString(PREF_PUSH_CHANNEL_ID, channelId)
                .commit();
    }

    /**
     * Sends the saved push ids for the signed-in account. Nothing is sent before the push service
     * has bound; the bind sends them itself.
     */
    public static void doRegisterPush(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = sp.getString(PREF_PUSH_USER_ID, null);
        String channelId = sp.getString(PREF_PUSH_CHANNEL_ID, null);
        if (userId == null || channelId == null) {
            return;
        }
        ServiceUtils.getApiService().accountService().registerPushId(
                AccountEncrypt.registerPushIdEncrypt(userId, channelId,
                        AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, retrofit.client.Response rawResponse) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                    }
                });
    }
}
