package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of BoughtCourserApiService: where the chess entrance jumps (getChessJumpUrl). Its fields join with the screens that read them.
 */
public class ChessJumpUrlData {

    @SerializedName("jumpUrl")
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }
}
