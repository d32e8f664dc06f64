/*
 * Request body for feedback. The constructor stores the account and content, then signs them
 * together with a timestamp, keeping the timestamp and sign in public fields beside content.
 */
package com.loopeer.android.apps.mobilelogistics.api.param;

import com.loopeer.android.apps.mobilelogistics.util.SignUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.TreeMap;

public class FeedbackParam extends RequestParams {

    public String content;
    public String timestamp;
    public String sign;

    /**
     * The token from RequestParams is not put into the signing map; only content, account id and
     * timestamp are. If signing throws, sign stays null because the map has no "sign" key.
     */
    private void sycEncrypt() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("content", content);
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.timestamp = treeMap.get("timestamp");
        this.sign = treeMap.get("sign");
    }

    public FeedbackParam(int accountId, String content) {
        super(accountId);
        this.content = content;
        // Must run after content is assigned, since sycEncrypt reads it.
        sycEncrypt();
    }

}
