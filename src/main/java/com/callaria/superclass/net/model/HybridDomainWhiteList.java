/*
 * Gson response model: a list of domain strings and a boolean switch, each bound to its JSON key.
 */
package com.callaria.superclass.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HybridDomainWhiteList {

    @SerializedName("domainWhiteList")
    public List<String> domainWhiteList;

    @SerializedName("enableSwitch")
    public boolean enableSwitch;
}
