package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

// 订单附加信息
public class Metadata extends BaseModel {
}
