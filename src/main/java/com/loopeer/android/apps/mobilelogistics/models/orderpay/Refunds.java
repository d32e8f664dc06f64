/*
 * Refunds attached to a charge, as one page with a more-items flag and untyped data entries.
 */
package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

import java.util.ArrayList;

public class Refunds extends BaseModel {

    public String object;
    public String url;
    public boolean has_more;
    public ArrayList<Object> data;

}
