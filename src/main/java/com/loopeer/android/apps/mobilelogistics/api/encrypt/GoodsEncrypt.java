/*
 * Builds the signed parameter maps for goods requests: publishing, cancelling, looking up and
 * listing goods. Each builder puts its fields into a TreeMap, which keeps the keys in sorted
 * order. It then adds a timestamp from TimeUtils, hands the map to SignUtils.ApiEncryptSign and
 * stores the result under "sign" in the same map. The timestamp goes in before signing so the
 * signer sees it, and the sign goes in last so it is not part of its own input. If signing throws,
 * the stack trace is printed and the map is returned without a "sign" key.
 */
package com.loopeer.android.apps.mobilelogistics.api.encrypt;

import com.loopeer.android.apps.mobilelogistics.util.SignUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.Map;
import java.util.TreeMap;

public class GoodsEncrypt {

    /**
     * Integer arguments become decimal text through String.valueOf, so number 3 becomes "3".
     * String arguments are stored as given, including null, since TreeMap accepts null values.
     */
    public static Map<String, String> publishGoodsEncrypt(int accountId, int consignorID, String token, String startAddress, String endAddress, String startProvince, String startCity, String startCounty, String startDetail, String endProvince, String endCity, String endCounty, String endDetail, String category, String weight, int number, String startTime, String endTime, String worth, String squares, String picture, String remark) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("consignor_id", String.valueOf(consignorID));
        treeMap.put("token", token);
        treeMap.put("start_address", startAddress);
        treeMap.put("end_address", endAddress);
        treeMap.put("start_province", startProvince);
        treeMap.put("start_city", startCity);
        treeMap.put("start_county", startCounty);
        treeMap.put("start_detail", startDetail);
        treeMap.put("end_province", endProvince);
        treeMap.put("end_city", endCity);
        treeMap.put("end_county", endCounty);
        treeMap.put("end_detail", endDetail);
        treeMap.put("category", category);
        treeMap.put("weight", weight);
        treeMap.put("number", String.valueOf(number));
        treeMap.put("start_time", startTime);
        treeMap.put("end_time", endTime);
        treeMap.put("worth", worth);
        treeMap.put("squares", squares);
        // A null picture leaves the key out entirely rather than mapping it to null, so the signer
        // sees one fewer entry.
        if (picture != null) {
            treeMap.put("picture", picture);
        }
        treeMap.put("remark", remark);
        // Concatenating with "" turns the returned time into text, whatever its numeric type.
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * Follows the same timestamp-then-sign sequence as publishGoodsEncrypt, with only the account,
     * token and goods id as data.
     */
    public static Map<String, String> cancelGoodsEncrypt(int accountId, String token, int goodId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("good_id", String.valueOf(goodId));
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    public static Map<String, String> findGoodsEncrypt(int consignorID, int accountId, String token) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("consignor_id", String.valueOf(consignorID));
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * driverId is written as decimal text under "driver_id". The map carries no consignor id,
     * unlike findGoodsEncrypt.
     */
    public static Map<String, String> getGoodsListEncrypt(int accountId, int driverId, String token) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("driver_id", String.valueOf(driverId));
        treeMap.put("token", token);
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }
}
