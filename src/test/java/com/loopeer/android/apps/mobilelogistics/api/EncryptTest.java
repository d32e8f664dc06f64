/*
 * Checks how the login request is signed. The map carries a timestamp in seconds within two
 * seconds of now. Its 32-character sign is reproduced by SignUtils.ApiEncryptSign from the same
 * map, and the sign changes when the password does. The recomputation runs over the map with sign
 * still in it, yet matches, which is what ties the test to the sign parameter being left out of
 * its own input.
 */
package com.loopeer.android.apps.mobilelogistics.api;

import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.util.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {

    @Test
    public void signCoversEverySortedParameterButItself() throws Exception {
        Map<String, String> map = AccountEncrypt.loginEncrypt("13800000000", "secret");
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(Long.parseLong(map.get("timestamp")) - now) <= 2);

        String sign = map.get("sign");
        assertEquals(32, sign.length());
        assertEquals(sign, SignUtils.ApiEncryptSign(map));

        Map<String, String> changed = new TreeMap<>(map);
        changed.put("password", "other");
        assertNotEquals(sign, SignUtils.ApiEncryptSign(changed));
    }
}
