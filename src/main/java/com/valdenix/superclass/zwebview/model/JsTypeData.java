/*
 * Gson-bound message pairing a string type with a JSON object payload; with no setters,
 * deserialization is the only way the fields get filled.
 */
package com.valdenix.superclass.zwebview.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class JsTypeData {
    @SerializedName("data")
    private JsonObject mData;
    @SerializedName("type")
    private String mType;

    public JsonObject getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }
}
