/*
 * Builds the signature string for a request: sorts a copy of the params, joins them, hashes the
 * UTF-8 bytes and hex-encodes the digest.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5, in lower-case hex, of "key=value" pairs in ascending key order
 * joined by "&". A "sign" entry is never part of its own input, and null values are left out, as
 * Retrofit does not send them. The API server checks it the same way.
 */
public class SignUtils {

    public static String ApiEncryptSign(Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts by case-sensitive String order, so "Zip" comes before "age", and
        // the caller's map is left unchanged.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            // The '&' goes only between pairs: {a=1, b=2} gives "a=1&b=2".
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with %02x keeps leading zeros, so byte 0x0a gives "0a" and the 16-byte MD5
            // always becomes 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
