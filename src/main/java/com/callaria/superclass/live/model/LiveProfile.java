/*
 * Gson model holding an iframe url read from the key "url" and a string code read from
 * "isQuizNative"; SUPPORT holds "1".
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

public class LiveProfile {
    private static final String SUPPORT = "1";

    @SerializedName("url")
    private String iframeUrl;

    /**
     * 是否使用新的组件测验
     * {@link #SUPPORT}
     */
    @SerializedName("isQuizNative")
    private String supportQuizV2Code;

    public String getIframeUrl() {
        return iframeUrl;
    }

}
