/*
 * Gson model for an upload response carrying the uploaded file's "url".
 */
package com.callaria.superclass.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadAvatarResult implements Serializable {

    @SerializedName("url")
    public String url;
}
