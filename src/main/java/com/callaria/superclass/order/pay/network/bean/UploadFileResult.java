/*
 * Holds an uploaded file's checksum, numeric file id and URL as read by Gson, plus a client URL
 * that is assigned later through setClientUrl. getH5Json puts all four values into one JSON object
 * string.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UploadFileResult implements Serializable {

    private static final long serialVersionUID = -6166086944477524437L;

    @SerializedName("checksum")
    private String mChecksum;
    @SerializedName("fid")
    private Integer mFileId;
    @SerializedName("url")
    private String mUrl;

    /**
     * Being transient keeps this field out of both Java serialization and Gson, so it stays null
     * until setClientUrl runs and does not survive serialization.
     */
    private transient String mClientUrl;

    @Nullable
    public String getChecksum() {
        return mChecksum;
    }

    @Nullable
    public Integer getFileId() {
        return mFileId;
    }

    @NonNull
    public String getH5Json() {
        // Built by concatenation: a null string field shows up as the quoted text "null", while a
        // null fid shows up as a bare null; fid 42, for example, gives "fid":42.
        return "{" +
                "\"checksum\":\"" + mChecksum + "\"," +
                "\"fid\":" + mFileId + "," +
                "\"url\":\"" + mUrl +"\"," +
                "\"clientUrl\":\"" + mClientUrl +"\"" +
                "}";
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public void setClientUrl(@NonNull String clientUrl) {
        mClientUrl = clientUrl;
    }

}
