/*
 * Gson holder pairing a type string with a raw JsonObject payload, left untyped so callers can
 * parse it according to the type.
 */
package com.callaria.superclass.common.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: JsBridgeTypeData
 */
public class JsBridgeTypeData {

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
