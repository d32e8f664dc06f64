/*
 * Credential entry for the wx channel; it declares no fields of its own.
 */
package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

public class Wx extends BaseModel {
}
