/*
 * Upload result read from JSON: the file URL and its expire value as a string.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUploadTempFileModel {

    @SerializedName("url")
    public String url;
    @SerializedName("expire")
    public String expire;
}
