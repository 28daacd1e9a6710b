/*
 * Gson-mapped upload response whose getters never return null strings; missing checksum, fid or
 * url values read as empty strings.
 */
package com.callaria.superclass.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadFileResult implements Serializable {
    @SerializedName("checksum")
    public String checksum;
    @SerializedName("fid")
    public String fid;
    @SerializedName("thumbnail")
    public ImageInfo thumbnail;
    @SerializedName("url")
    public String url;

    public UploadFileResult() {
    }

    public String getCheckSum() {
        String str = this.checksum;
        return str != null ? str : "";
    }

    public String getFid() {
        String str = this.fid;
        return str != null ? str : "";
    }

    /**
     * Lazily creates a thumbnail from the raw url field, which may itself be null, and caches it
     * in the field, so later calls and serialization see the same object.
     */
    public ImageInfo getThumbnail() {
        if (this.thumbnail == null) {
            ImageInfo imageInfo = new ImageInfo();
            this.thumbnail = imageInfo;
            imageInfo.url = this.url;
        }
        return this.thumbnail;
    }

    public String getUrl() {
        String str = this.url;
        return str != null ? str : "";
    }
}
