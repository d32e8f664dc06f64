// Stands in for the Ping++ SDK's PaymentActivity. Plain stand-in for billing: no payment channel is reachable,
// so it finishes at once with RESULT_OK and "pay_result" = "fail" (not paid). Only a test may make the next
// payment answer otherwise, through setNextResultForTest.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    private static final String NOT_PAID = "fail";
    private static String sNextResult = NOT_PAID;

    /**
     * For tests only: the "pay_result" of the next payment ("success", "fail", "cancel", "invalid").
     */
    public static synchronized void setNextResultForTest(String result) {
        sNextResult = result;
    }

    private static synchronized String takeNextResult() {
        String result = sNextResult;
        sNextResult = NOT_PAID;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only pay_result is put; Ping++ also returns error_msg and extra_msg, which are always
        // absent here.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", takeNextResult()));
        finish();
    }
}
