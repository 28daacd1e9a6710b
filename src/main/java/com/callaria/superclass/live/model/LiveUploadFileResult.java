/*
 * Gson model of a file-upload response; the checksum, fid, url and originUrl keys map onto
 * same-named fields.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveUploadFileResult implements Serializable {

    @SerializedName("checksum")
    public String checksum;

    @SerializedName("fid")
    public String fid;

    @SerializedName("url")
    public String url;

    @SerializedName("originUrl")
    public String originUrl;

}
