/*
 * Serializable Gson model that maps the JSON keys redirect_url and use_athena onto public fields,
 * alongside two integer constants.
 */
package com.callaria.superclass.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AthenaServiceData implements Serializable {
    public static final int CLIENT_ID = 2;
    public static final int TITLE_BAR_LESS = 1;
    @SerializedName("redirect_url")
    public String redirectUrl;
    @SerializedName("use_athena")
    public boolean useAthena;
}
