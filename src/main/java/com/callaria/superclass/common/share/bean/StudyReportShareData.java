/*
 * Gson-mapped result; SerializedName binds the JSON keys longUrl and weChatToken to the fields
 * long_url and we_chat_token, so the fields can be renamed without breaking parsing.
 */
package com.callaria.superclass.common.share.bean;

import com.google.gson.annotations.SerializedName;

public class StudyReportShareData {

    @SerializedName("content")
    public String content;

    @SerializedName("errorInfo")
    public String errorInfo;

    @SerializedName("image")
    public String image;

    @SerializedName("longUrl")
    public String long_url;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("weChatToken")
    public String we_chat_token;
}
