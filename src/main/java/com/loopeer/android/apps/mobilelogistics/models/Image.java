package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {
    public int id;
    /**
     * The JSON key "url" stays mapped even if this field is renamed.
     */
    @SerializedName("url")
    public String imageUrl;
}
