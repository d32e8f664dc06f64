/*
 * Carries app version data from JSON; versionCode and createAt are kept as the strings received.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

public class AppVersion extends BaseModel {
    public String type;
    public String url;
    public String version;
    public String message;
    @SerializedName("version_code")
    public String versionCode;
    @SerializedName("created_at")
    public String createAt;
}
