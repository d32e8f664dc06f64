/*
 * Credential entry for the upacp channel, read from JSON as two strings.
 */
package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

public class Upmp extends BaseModel {

    public String mode;
    public String tn;
}
