package com.loopeer.android.apps.mobilelogistics.api.transforms;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.mobilelogistics.models.Freights;

import java.util.ArrayList;

public class FreightListTransforms extends BaseTransforms {

    /**
     * Bound to the JSON "data" key. It stays null if the key is absent.
     */
    @SerializedName("data")
    public ArrayList<Freights> freightses;

}
