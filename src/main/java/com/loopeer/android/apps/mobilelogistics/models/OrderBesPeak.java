package com.loopeer.android.apps.mobilelogistics.models;

/**
 * An absent key leaves bespeak at 0, which reads as no order.
 */
public class OrderBesPeak extends BaseModel {
    public int bespeak;//订单是否存在 1存在 0没有
}
