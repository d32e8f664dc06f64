/*
 * Builds signed request maps for freight calls: submitting, listing, fetching the latest, updating
 * and ignoring. Each method fills a TreeMap with string values and adds a TimeUtils timestamp. It
 * then stores SignUtils.ApiEncryptSign's result under sign, computed before sign itself is added.
 * A signing failure is printed, and the map is returned unsigned.
 */
package com.loopeer.android.apps.mobilelogistics.api.encrypt;

import com.loopeer.android.apps.mobilelogistics.util.SignUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.Map;
import java.util.TreeMap;

public class FreightEncrypt {
    /**
     * unit and price are ints sent as decimal text. With accountId 7, goodId 3, unit 1 and price
     * 200, the sorted keys are account_id, good_id, price, timestamp, token, unit.
     */
    public static Map<String, String> submitFreightEncrypt(int accountId, String token, int goodId, int unit, int price) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("good_id", String.valueOf(goodId));

        map.put("unit", String.valueOf(unit));
        map.put("price", String.valueOf(price));
        map.put("timestamp", TimeUtils.getpostNewDayTime()+"");

        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Keyed by good_id, the same id that submitFreightEncrypt sends.
     */
    public static Map<String, String> getFreightListEncrypt(int accountId, String token, int goodId) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("good_id", String.valueOf(goodId));
        map.put("timestamp", TimeUtils.getpostNewDayTime()+"");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Keyed by freight_id instead of good_id.
     */
    public static Map<String, String> getFeightLastestEncrypt(int accountId, String token, int freightId) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("freight_id", String.valueOf(freightId));
        map.put("timestamp", TimeUtils.getpostNewDayTime()+"");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;

    }

    /**
     * freightId comes before token in the parameters, unlike submitFreightEncrypt. The map is
     * sorted, so argument order does not change the signature.
     */
    public static Map<String, String> updateFreightEncrypt(int accountId, int freightId, String token, int unit, int price) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("freight_id", String.valueOf(freightId));
        map.put("token", token);
        map.put("unit", String.valueOf(unit));
        map.put("price", String.valueOf(price));
        map.put("timestamp", TimeUtils.getpostNewDayTime()+"");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Carries both driver_id and good_id, and in sorted order driver_id comes before good_id.
     */
    public static Map<String, String> ignoreFreightEncrypt(int accountId, String token, int driverId, int goodId) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("driver_id", String.valueOf(driverId));
        map.put("good_id", String.valueOf(goodId));
        map.put("timestamp", TimeUtils.getpostNewDayTime()+"");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
