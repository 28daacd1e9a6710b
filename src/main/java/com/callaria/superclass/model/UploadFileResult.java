/*
 * Upload response mapped by Gson from checksum, fid and url. A client-side url can be added
 * afterwards. getH5Json writes all four values into one JSON object string.
 */
package com.callaria.superclass.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UploadFileResult implements Serializable {

    @SerializedName("checksum")
    @Nullable
    private String mChecksum;

    @SerializedName("fid")
    @Nullable
    private String mFileId;

    @SerializedName("url")
    @Nullable
    private String mUrl;

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = -6166086944477524437L;

    /**
     * transient keeps this value out of both Java serialization and Gson. It reaches output only
     * through getH5Json after setClientUrl.
     */
    private transient String mClientUrl;

    @Nullable
    public String getChecksum() {
        return mChecksum;
    }

    @Nullable
    public String getFileId() {
        return mFileId;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public String getH5Json() {
        return "{\"checksum\":\"" + mChecksum +
                "\",\"fid\":\"" + mFileId +
                "\",\"url\":\"" + mUrl +
                "\",\"clientUrl\":\"" + mClientUrl +
                "\"}";
    }

    public void setClientUrl(@NonNull String clientUrl) {
        mClientUrl = clientUrl;
    }
}
