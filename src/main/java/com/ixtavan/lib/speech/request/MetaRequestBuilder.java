/*
 * Collects the per-request inputs through chained setters and turns them into a MetaRequest. Its
 * nested Meta carries an AudioFormat, a Content and an Options, each filled from the same
 * SpeechEvalParams. setSpeechEvalParams must be called before build(), since build() reads it
 * unconditionally. The other inputs may stay null and are passed through as they are.
 */
package com.ixtavan.lib.speech.request;

import com.ixtavan.lib.speech.Utils;
import com.ixtavan.lib.speech.params.SpeechEvalParams;

import java.util.Map;

public class MetaRequestBuilder {

    private SpeechEvalParams speechEvalParams;
    private String spokenText;
    private String appId;
    private Integer lexiconType;
    /**
     * Kept as the caller's own map, not a copy, so changes made to it before build() are still
     * picked up.
     */
    private Map<String,String> lexicon;

    public MetaRequestBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public MetaRequestBuilder setSpeechEvalParams(SpeechEvalParams params) {
        this.speechEvalParams = params;
        return this;
    }

    public MetaRequestBuilder setSpokenText(String spokenText) {
        this.spokenText = spokenText;
        return this;
    }

    public MetaRequestBuilder setLexiconType(Integer lexiconType) {
        this.lexiconType = lexiconType;
        return this;
    }

    public MetaRequestBuilder setLexicon(Map<String, String> lexicon) {
        this.lexicon = lexicon;
        return this;
    }

    /**
     * Platform and version are fixed strings, while a new request id is fetched from
     * Utils.getUUID() on each call, so one builder can produce several requests. A null
     * speechEvalParams throws NullPointerException at the first read below.
     */
    public MetaRequest build() {
        MetaRequest request = new MetaRequest();
        request.setPlatform("Android");
        request.setVersion("0.3.10-syrabex");
        request.setAppId(appId);
        request.setEnableSaveAudio(speechEvalParams.isEnableSaveAudio());
        request.setExtra(speechEvalParams.getExtra());

        Meta meta = new Meta();
        meta.setAudioFormat(createAudioFormat(speechEvalParams));
        meta.setContent(createContent(speechEvalParams, spokenText));
        meta.setOptions(createOptions(speechEvalParams));
        meta.setTargetUser(speechEvalParams.getTargetUser());
        meta.setLexiconType(lexiconType);
        meta.setLexicon(lexicon);
        meta.setRequestId(Utils.getUUID());
        request.setMeta(meta);
        return request;
    }

    /**
     * Copies only the audio type and the four flags; sampling rate, bytes per sample and channel
     * keep AudioFormat's defaults.
     */
    private AudioFormat createAudioFormat(SpeechEvalParams speechEvalParams) {
        AudioFormat audioFormat = new AudioFormat();
        audioFormat.setType(speechEvalParams.getAudioType());
        audioFormat.setMusic_mixed(speechEvalParams.isMusic_mixed());
        audioFormat.setNeedDemixedAudio(speechEvalParams.isNeedDemixedAudio());
        audioFormat.setNeedVadDetail(speechEvalParams.needVadDetail());
        audioFormat.setNeedRigorousAlign(speechEvalParams.needRigorousAlign());
        return audioFormat;
    }

    private Options createOptions(SpeechEvalParams speechEvalParams) {
        Options options = new Options();
        options.setDetectReadingCompleted(speechEvalParams.isDetectReadingCompleted());
        options.setTolerableSilenceInSecond(speechEvalParams.getTolerableSilenceInSecond());
        options.setRequireRealTimeResult(speechEvalParams.isRequireRealTimeResult());
        return options;
    }

    /**
     * The spoken text comes from the builder, not from the params, so it can change between builds
     * while the params stay shared.
     */
    private Content createContent(SpeechEvalParams speechEvalParams, String spokenText) {
        Content content = new Content();
        content.setLang(speechEvalParams.getLang());
        content.setSpokenText(spokenText);
        content.setQuestionType(speechEvalParams.getQuestionType());
        return content;
    }

}
