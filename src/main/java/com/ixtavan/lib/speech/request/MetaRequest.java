/*
 * Gson model written with snake_case keys. Meta is nested under meta, so a single socket message
 * carries both the caller's identity and what is evaluated.
 */
package com.ixtavan.lib.speech.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The first text message of an evaluation socket: who asks (app, platform, version) and the Meta.
 */
public class MetaRequest {
    @SerializedName("platform")
    private String platform;

    @SerializedName("version")
    private String version;

    @SerializedName("app_id")
    private String appId;

    /**
     * A primitive, so it is always written, as false when never set.
     */
    @SerializedName("enable_save_audio")
    private boolean enableSaveAudio;

    /**
     * Extra string pairs, written as a JSON object; under default Gson settings the key is left
     * out while this is null.
     */
    @SerializedName("extra")
    private Map<String, String> extra;

    @SerializedName("meta")
    private Meta meta;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setEnableSaveAudio(boolean enableSaveAudio) {
        this.enableSaveAudio = enableSaveAudio;
    }

    public boolean isEnableSaveAudio() {
        return enableSaveAudio;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Meta getMeta() {
        return meta;
    }
}
