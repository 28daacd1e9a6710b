/*
 * Holds the schemeLink read by Gson; it keeps its initial value when the JSON lacks it.
 */
package com.callaria.superclass.common.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerAcquisitionData implements Serializable {
    @SerializedName("schemeLink")
    public String schemeLink = "";
}
