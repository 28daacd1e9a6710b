/*
 * Gson envelope pairing a string type tag with a raw JsonObject payload that is left as a tree for
 * later decoding.
 */
package com.callaria.superclass.live.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * @description js解析后类型
 */
public class JsTypeData {

    @SerializedName("type")
    private String mType;

    @SerializedName("data")
    private JsonObject mData;

    public JsonObject getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }
}
