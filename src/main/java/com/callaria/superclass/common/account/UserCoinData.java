/*
 * Gson model for a coin summary: a title, icon URL, login flag, integer coin count and a list of
 * article strings.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCoinData {

    @SerializedName("articleList")
    public List<String> articleList;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("isLogin")
    public boolean isLogin;

    @SerializedName("title")
    public String title;

    @SerializedName("userCoinCount")
    public int userCoinCount;
}
