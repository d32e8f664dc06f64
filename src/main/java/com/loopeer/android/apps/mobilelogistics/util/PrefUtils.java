/*
 * Reads and writes app settings in the default SharedPreferences: a token string, the login phone,
 * page markers, refresh intervals in seconds, new-item flags, the agreement URL, and a list of
 * orders that have a location alarm. Accessors fetch the preferences anew on each call, and writes
 * use commit, which saves synchronously before returning. The order list is kept as one
 * Gson-serialized AlarmOrderList under PREF_ORDER_GET_LATNG_ALARM; AlarmUtils adds an order when
 * it schedules an alarm and removes it when it cancels one, and getPrefOrderGetLatngAlarm reads
 * the list back.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.AlarmOrderList;
import com.loopeer.android.apps.mobilelogistics.models.Order;

import java.util.ArrayList;

public class PrefUtils {
    /**
     * Keys for the stored entries; changing a key's value leaves whatever was saved under the old
     * key unread.
     */
    public static final String PREF_QiNiu_TOKEN = "pref_qiniu_token";
    public static final String PREF_TO_PAGE = "pref_to_page";
    public static final String PREF_REFRESH_ORDER_TIME = "pref_refresh_order_time";
    public static final String PREF_REFRESH_GOOD_TIME = "pref_refresh_good_time";
    public static final String PREF_COODINATE_TIME = "pref_coordinate_time";
    public static final String PREF_REFRESH_FREIGHT_TIME = "pref_refresh_freight_time";
    public static final String PREF_HAVE_NEW_MESSAGE = "pref_have_new_message";
    public static final String PREF_HAVE_NEW_WALLET = "pref_have_new_wallet";
    public static final String PREF_HAVE_NEW_COMMENT = "pref_have_new_comment";
    public static final String PREF_ORDER_GET_LATNG_ALARM = "pref_order_get_latng_alarm";
    public static final String PREF_AGREEMENT_URL = "pref_agreement_url";
    public static final String PREF_LOGIN_PHONE = "pref_login_phone";
    public static final String PREF_PAY_ORDER_PAGE_NUM = "pref_pay_order_page_num";

    public static void init(Context context) {


    }

    public static String getQiNiuToken(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(PREF_QiNiu_TOKEN, "");
    }

    public static void setQiNiuToken(Context context, String token) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_QiNiu_TOKEN, token).commit();
    }

    public static String getPrefLoginPhone(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(PREF_LOGIN_PHONE, "");
    }

    public static void setPrefLoginPhone(Context context, String phone) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_LOGIN_PHONE, phone).commit();
    }

    public static int getPrefPayOrderPageNum(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 means no page number has been saved.
        return sp.getInt(PREF_PAY_ORDER_PAGE_NUM, -1);
    }

    public static void setPrefPayOrderPageNum(Context context, int postion) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(PREF_PAY_ORDER_PAGE_NUM, postion).commit();
    }

    public static String getPrefToPage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // null, not an empty string, means no page has been stored.
        return sp.getString(PREF_TO_PAGE, null);
    }

    public static void setPrefToPage(Context context, String pagetag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_TO_PAGE, pagetag).commit();
    }

    public static int getPrefRefreshOrderTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Refresh intervals default to 20 seconds until a setter stores another value.
        return sp.getInt(PREF_REFRESH_ORDER_TIME, 20);
    }

    public static void setPrefRefreshOrderTime(Context context, int seconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(PREF_REFRESH_ORDER_TIME, seconds).commit();
    }

    public static int getPrefRefreshGoodTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(PREF_REFRESH_GOOD_TIME, 20);
    }

    public static void setPrefCoodinateTime(Context context, int seconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(PREF_COODINATE_TIME, seconds).commit();
    }

    public static int getPrefCoodinateTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // AlarmUtils reads this as the alarm repeat period in seconds; it is 60 unless set.
        return sp.getInt(PREF_COODINATE_TIME, 60);
    }

    public static void setPrefAgreementUrl(Context context, String url) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_AGREEMENT_URL, url).commit();
    }

    public static String getPrefAgreementUrl(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the agreement_url string resource when no URL has been saved.
        return sp.getString(PREF_AGREEMENT_URL, context.getString(R.string.agreement_url));
    }

    public static void setPrefRefreshGoodTime(Context context, int seconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(PREF_REFRESH_GOOD_TIME, seconds).commit();
    }

    public static int getPrefRefreshFreightTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(PREF_REFRESH_FREIGHT_TIME, 20);
    }

    public static void setPrefRefreshFreightTime(Context context, int seconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(PREF_REFRESH_FREIGHT_TIME, seconds).commit();
    }

    public static boolean getPrefHaveNewMessage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // New-item flags default to false.
        return sp.getBoolean(PREF_HAVE_NEW_MESSAGE, false);
    }

    public static void setPrefHaveNewMessage(Context context, boolean haveNew) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(PREF_HAVE_NEW_MESSAGE, haveNew).commit();
    }

    public static boolean getPrefHaveNewWallet(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(PREF_HAVE_NEW_WALLET, false);
    }

    public static void setPrefHaveNewWallet(Context context, boolean haveNew) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(PREF_HAVE_NEW_WALLET, haveNew).commit();
    }

    public static boolean getPrefHaveNewComment(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(PREF_HAVE_NEW_COMMENT, false);
    }

    public static void setPrefHaveNewComment(Context context, boolean haveNew) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(PREF_HAVE_NEW_COMMENT, haveNew).commit();
    }

    /**
     * Adds the order to the stored alarm list unless an entry with the same id is already there,
     * then writes the whole list back as JSON.
     */
    public static void addPrefOrderGetLatngAlarm(Context context, Order order) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        AlarmOrderList alarmOrderList;
        // No stored string means no alarm has been recorded yet, so a new empty list is used.
        String alarmOrders = sp.getString(PREF_ORDER_GET_LATNG_ALARM, null);
        if (alarmOrders != null) {
            Gson gson = new Gson();
            alarmOrderList = gson.fromJson(alarmOrders, AlarmOrderList.class);
        } else {
            alarmOrderList = new AlarmOrderList();
        }
        boolean isHave = false;
        // Membership is by id only, so calling twice for the same order leaves one entry, the copy
        // stored first.
        if (alarmOrderList != null && alarmOrderList.alarmOrders != null) {
            for (Order order1 : alarmOrderList.alarmOrders) {
                if (order1.id == order.id) {
                    isHave = true;
                }
            }
        }
        if (!isHave) {
            // A new or parsed list may have no array yet, so one is created before the add.
            if (alarmOrderList.alarmOrders == null) {
                alarmOrderList.alarmOrders = new ArrayList<Order>();
            }
            alarmOrderList.alarmOrders.add(order);
        }
        Gson gson = new Gson();
        if(order != null) {
            sp.edit().putString(PREF_ORDER_GET_LATNG_ALARM, gson.toJson(alarmOrderList)).commit();
        }

    }

    /**
     * Removes the entry whose id matches the order's and rewrites the list.
     */
    public static void removePrefOrderGetLatngAlarm(Context context, Order order) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String alarmOrders = sp.getString(PREF_ORDER_GET_LATNG_ALARM, null);
        AlarmOrderList alarmOrderList = new AlarmOrderList();
        if (alarmOrders != null) {
            Gson gson = new Gson();
            alarmOrderList = gson.fromJson(alarmOrders, AlarmOrderList.class);
            if (alarmOrderList != null) {
                if (alarmOrderList.alarmOrders != null && alarmOrderList.alarmOrders.size() > 0) {
                    // j ends at the last index whose id matches.
                    int j = -1;
                    for (int i = 0; i < alarmOrderList.alarmOrders.size(); i++) {
                        // Any null entry in the list makes the method return with the stored value
                        // untouched.
                        if (alarmOrderList.alarmOrders.get(i) == null) return;
                        if (alarmOrderList.alarmOrders.get(i).id == order.id) {
                            j = i;
                        }
                    }
                    // Without a match nothing is written either.
                    if (j == -1) return;
                    alarmOrderList.alarmOrders.remove(j);
                }
            }
        }
        // When nothing was stored before, this writes an empty list under the key.
        Gson gson = new Gson();
        if(order != null) {
            sp.edit().putString(PREF_ORDER_GET_LATNG_ALARM, gson.toJson(alarmOrderList)).commit();
        }
    }

    /**
     * Returns null when the context is null or no list has been saved; otherwise it returns a list
     * parsed fresh from the JSON, so edits to it are not saved.
     */
    public static AlarmOrderList getPrefOrderGetLatngAlarm(Context context) {
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            AlarmOrderList alarmOrderList = null;
            Gson gson = new Gson();
            String alarmOrders = sp.getString(PREF_ORDER_GET_LATNG_ALARM, null);
            if (alarmOrders != null) {
                 alarmOrderList = gson.fromJson(alarmOrders, AlarmOrderList.class);
            }
            return alarmOrderList;
        }
        return null;
    }
}
