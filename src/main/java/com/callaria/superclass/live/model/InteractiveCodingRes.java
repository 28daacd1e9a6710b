/*
 * Gson model for a list of resource packages, each with a URL, state, version, coding type and MD5
 * value, and both classes override toString for logging.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InteractiveCodingRes {

    /**
     * The field is spelled refInfos while the JSON key is resInfos, and only the annotation links
     * them.
     */
    @SerializedName("resInfos")
    public List<ResInfo> refInfos;

    @Override
    public String toString() {
        return "InteractiveCodingRes{" +
                "refInfos=" + refInfos +
                '}';
    }

    public static class ResInfo {
        @SerializedName("packageUrl")
        public String packageUrl;

        @SerializedName("state")
        public int state;

        @SerializedName("version")
        public String version;

        @SerializedName("codingType")
        public String codingType;

        // 包的MD5校验值
        @SerializedName("packageMd5")
        public String packageMd5;

        /**
         * packageMd5 is left out of this string.
         */
        @Override
        public String toString() {
            return "ResInfo{" +
                    "packageUrl='" + packageUrl + '\'' +
                    ", state=" + state +
                    ", version='" + version + '\'' +
                    ", codingType='" + codingType + '\'' +
                    '}';
        }
    }
}
