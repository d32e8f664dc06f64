/*
 * Holds the decoded server reply: Gson fills code, message and the payload stored under the JSON
 * name data, and isSuccessed tests only whether code is 0.
 */
package com.talrarel.network;

import com.google.gson.annotations.SerializedName;

/**
 * The API server's envelope: code 0 is success, 401 asks for a new login, any other code comes
 * with a message. data holds the payload.
 */
public class Response<T> {

    public int code;
    public String message;
    @SerializedName("data")
    public T mData;

    public boolean isSuccessed() {
        return code == 0;
    }
}
