// Stands in for the Umeng update SDK's UmengUpdateAgent. Plain stand-in: there is no update server, so the
// check finds no update and, as the SDK does then, shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }
}
