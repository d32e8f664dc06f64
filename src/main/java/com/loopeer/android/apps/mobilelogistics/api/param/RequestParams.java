/*
 * Holds the base request fields shared by the parameter classes: the account id, which Gson
 * serializes as "account_id", and the token.
 */
package com.loopeer.android.apps.mobilelogistics.api.param;

import com.google.gson.annotations.SerializedName;

public class RequestParams {

    @SerializedName("account_id")
    public int accountId;
    public String token;

    /**
     * Leaves accountId at 0 and token null.
     */
    public RequestParams() {
    }

    public RequestParams(int accountId) {
        this.accountId = accountId;
    }

    public RequestParams(int accountId, String token) {
        this.accountId = accountId;
        this.token = token;
    }
}
