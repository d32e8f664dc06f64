/*
 * Builds signed parameter maps for order requests: listing, submitting, status updates, detail,
 * bespeak lookups, and coordinate lookup and submission. Every builder follows one sequence: put
 * the request fields into a TreeMap, add a timestamp from TimeUtils, pass the map to
 * SignUtils.ApiEncryptSign, and store the returned value under "sign" in that same map. Because
 * the signer receives the map before "sign" is added, the sign is computed from every other entry,
 * including the timestamp. An exception during signing is printed, and the map comes back without
 * "sign".
 */
package com.loopeer.android.apps.mobilelogistics.api.encrypt;

import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.SignUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.Map;
import java.util.TreeMap;

public class OrderEncrypt {

    /**
     * role and status are written with their toString result, so a null role or status throws
     * NullPointerException before any signing happens. page and pageSize pass through as text, for
     * example "1" and "20".
     */
    public static Map<String, String> getOrderListEncrypt(int accountId, String token, Account.AccountRole role, Order.OrderStatus status, String page, String pageSize) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("role", role.toString());
        treeMap.put("status", status.toString());
        treeMap.put("page", page);
        treeMap.put("page_size", pageSize);
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * Produces the same keys and values as getOrderListEncrypt for the same arguments; only the
     * timestamp can differ between two calls.
     */
    public static Map<String, String> getOrderListToListEncrypt(int accountId, String token, Account.AccountRole role, Order.OrderStatus status, String page, String pageSize) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("role", role.toString());
        treeMap.put("status", status.toString());
        treeMap.put("page", page);
        treeMap.put("page_size", pageSize);
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * The consignor, driver, goods id and amount are turned into decimal text, so an amount of 150
     * becomes "150".
     */
    public static Map<String, String> submitOrderEncrypt(int consignorId, int accountId, String token, int driverId, int goodId, int amount) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("consignor_id", String.valueOf(consignorId));
        treeMap.put("account_id", String.valueOf(accountId));
        // String.valueOf on a String turns null into the four-character text "null". Here a null
        // token is therefore stored as that text, rather than as a null value as in the other
        // builders.
        treeMap.put("token", String.valueOf(token));
        treeMap.put("driver_id", String.valueOf(driverId));
        treeMap.put("good_id", String.valueOf(goodId));
        treeMap.put("amount", String.valueOf(amount));
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * status here is a raw int written as decimal text, not an Order.OrderStatus as in the list
     * builders.
     */
    public static Map<String, String> updateOrderEncrypt(int orderId, int accountId, String token, int status) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("order_id", String.valueOf(orderId));
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("status", String.valueOf(status));
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * orderId is stored as decimal text under "order_id". Its keys sort before "timestamp" and
     * "token" in the TreeMap.
     */
    public static Map<String, String> getOrderDetailEncrypt(int accountId, String token, int orderId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("order_id", String.valueOf(orderId));
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * Same shape as getOrderDetailEncrypt, with the driver id under "driver_id" in place of an
     * order id.
     */
    public static Map<String, String> getOrderBespeakEncrypt(int accountId, String token, int driverId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("driver_id", String.valueOf(driverId));
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * goodNo is stored as given under "good_no". coordinateSubmitEncrypt uses the same keys plus
     * "coordinate".
     */
    public static Map<String, String> coordinateFindEncrypt(int accountId, String token, String goodNo) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("good_no", goodNo);
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * The coordinate text is passed through unchanged, so its format is whatever the caller
     * builds.
     */
    public static Map<String, String> coordinateSubmitEncrypt(int accountId, String token, String goodNo,String coordinate) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("good_no", goodNo);
        treeMap.put("coordinate",coordinate);
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }
}
