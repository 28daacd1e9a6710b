/*
 * Gson request body for a material video file lookup, holding the sub-class number, entity number,
 * entity type and sid as strings under the annotated JSON keys.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class MaterialVideoFileRequestHolder {
    /**
     * The key is spelled subclazzNumber, the same as in the other material video holder.
     */
    @SerializedName("subclazzNumber")
    private String mSubClazzNumber;
    @SerializedName("entityNumber")
    private String mEntityNumber;
    @SerializedName("entityType")
    private String mEntityType;
    @SerializedName("sid")
    private String mSid;

    public void setSubClazzNumber(String subClazzNumber) {
        this.mSubClazzNumber = subClazzNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.mEntityNumber = entityNumber;
    }

    public void setEntityType(String entityType) {
        this.mEntityType = entityType;
    }

    public void setSid(String sid) {
        this.mSid = sid;
    }
}
