/*
 * Gson model written with snake_case keys. The object-typed fields, including the boxed Integers,
 * the Map and the String, hold null until set, and under default Gson settings they are then left
 * out of the JSON.
 */
package com.ixtavan.lib.speech.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * What is evaluated and how: sent first on the socket (inside a MetaRequest), or as the "meta"
 * form field of a file upload.
 */
public class Meta {
    @SerializedName("audio_format")
    private AudioFormat audioFormat;

    @SerializedName("content")
    private Content content;

    @SerializedName("options")
    private Options options;

    /**
     * Boxed, so an unset value is null rather than 0.
     */
    @SerializedName("target_user")
    private Integer targetUser;

    @SerializedName("lexicon_type")
    private Integer lexiconType;

    /**
     * Written as a JSON object of string keys and string values.
     */
    @SerializedName("lexicon")
    private Map<String, String> lexicon;

    @SerializedName("request_id")
    private String requestId;

    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(AudioFormat audioFormat) {
        this.audioFormat = audioFormat;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Integer getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(Integer targetUser) {
        this.targetUser = targetUser;
    }

    public Integer getLexiconType() {
        return lexiconType;
    }

    public void setLexiconType(Integer lexiconType) {
        this.lexiconType = lexiconType;
    }

    public Map<String, String> getLexicon() {
        return lexicon;
    }

    public void setLexicon(Map<String, String> lexicon) {
        this.lexicon = lexicon;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
