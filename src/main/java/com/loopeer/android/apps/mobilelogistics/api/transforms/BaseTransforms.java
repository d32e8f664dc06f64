package com.loopeer.android.apps.mobilelogistics.api.transforms;

import java.io.Serializable;

/**
 * Common envelope for list responses; subclasses map the "data" array themselves.
 */
public class BaseTransforms implements Serializable {

    /**
     * Server response code; 0 means success, 401 means login is required.
     */
    public int code;
    public String message;


    public boolean isSuccessed() {
        return code == 0;
    }
    /**
     * Any code other than 0 or 401 is a failure that needs no login.
     */
    public boolean isShouldLogin() {
        return code == 401;
    }
}
