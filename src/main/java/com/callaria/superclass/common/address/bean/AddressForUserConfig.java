/*
 * Gson model for the change-address config. jumpUrl starts as an empty string, so a reply without
 * that key leaves it non-null.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressForUserConfig implements Serializable {

    @SerializedName("enable")
    public boolean enable;

    @SerializedName("showText")
    public String showText;

    @SerializedName("jumpUrl")
    public String jumpUrl = "";

}
