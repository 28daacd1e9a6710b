/*
 * Gson request body for material video requests, using the same subclazzNumber, entityNumber and
 * entityType keys as the file variant plus type and entryType, each filled by a plain setter.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class MaterialVideoRequestHolder {
    @SerializedName("subclazzNumber")
    private String mSubClazzNumber;
    @SerializedName("entityNumber")
    private String mEntityNumber;
    @SerializedName("entityType")
    private String mEntityType;
    /**
     * type and entryType are separate keys; setting one leaves the other null, and default Gson
     * settings omit null fields from the JSON.
     */
    @SerializedName("type")
    private String mType;
    @SerializedName("entryType")
    private String mEntryType;

    public void setSubClazzNumber(String subClazzNumber) {
        this.mSubClazzNumber = subClazzNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.mEntityNumber = entityNumber;
    }

    public void setEntityType(String entityType) {
        this.mEntityType = entityType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setEntryType(String entryType) {
        this.mEntryType = entryType;
    }
}
