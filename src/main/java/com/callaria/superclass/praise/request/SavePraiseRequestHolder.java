/*
 * Gson-serialized request body for saving a praise, holding room, user, praise type and an image
 * URL under the JSON keys shown; its fields are set only through the setters.
 */
package com.callaria.superclass.praise.request;

import com.google.gson.annotations.SerializedName;

public class SavePraiseRequestHolder {
    /**
     * 表扬麦上
     */
    public static final int TYPE_PRAISE_MIC = 1;

    /**
     * 表扬全班
     */
    public static final int TYPE_PRAISE_ALL = 2;

    /**
     * 悄悄表扬
     */
    public static final int TYPE_PRAISE_SECRET = 3;

    @SerializedName(value = "roomNumber")
    private String mRoomNumber;

    @SerializedName(value = "userNumber")
    private String mUserNumber;

    /**
     * {@link #TYPE_PRAISE_MIC}
     * {@link #TYPE_PRAISE_ALL}
     * {@link #TYPE_PRAISE_SECRET}
     */
    @SerializedName(value = "type")
    private int mType;

    /**
     * Written to JSON under "imgUrl".
     */
    @SerializedName(value = "imgUrl")
    private String mUrl;

    public void setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
    }
}
