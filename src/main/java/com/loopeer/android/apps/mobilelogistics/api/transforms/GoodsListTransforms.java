package com.loopeer.android.apps.mobilelogistics.api.transforms;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.mobilelogistics.models.Goods;

import java.util.ArrayList;

public class GoodsListTransforms extends BaseTransforms {

    /**
     * Bound to the JSON "data" key. It stays null if the key is absent.
     */
    @SerializedName("data")
    public ArrayList<Goods> goodses;

}
