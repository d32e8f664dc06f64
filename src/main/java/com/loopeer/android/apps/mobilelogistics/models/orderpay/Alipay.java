/*
 * Model carrying one order-info string, used as Credential's alipay entry.
 */
package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

public class Alipay extends BaseModel {

    public String orderInfo; // 订单信息
}
