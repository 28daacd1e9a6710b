/*
 * Gson-serializable holder for one class number string, written under the JSON key clazzNumber
 * even if the field is renamed.
 */
package com.callaria.superclass.offline.haoke;

import com.google.gson.annotations.SerializedName;

public class ClazzDownloadRequestHolder {

    public ClazzDownloadRequestHolder(String clazzNumber) {
        this.clazzNumber = clazzNumber;
    }

    @SerializedName("clazzNumber")
    private String clazzNumber;
}
