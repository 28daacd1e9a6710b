/*
 * Describes the submitted audio as a Gson-serialized object whose fields map to snake_case JSON
 * keys through @SerializedName, so the Java field and accessor names never reach the wire.
 * Defaults give 16000 Hz, 2 bytes per sample, one channel and type 5, with every flag false.
 * MetaRequestBuilder overwrites the type and the four flags from SpeechEvalParams and leaves the
 * other three at their defaults.
 */
package com.ixtavan.lib.speech.request;

import com.google.gson.annotations.SerializedName;

public class AudioFormat {

    @SerializedName("need_demixed_audio")
    private boolean needDemixedAudio = false;

    @SerializedName("music_mixed")
    private boolean music_mixed = false;

    /**
     * With the defaults of 16000 samples per second, 2 bytes each and 1 channel, raw audio runs at
     * 16000 × 2 × 1 = 32000 bytes per second.
     */
    @SerializedName("sampling_rate")
    private int samplingRate = 16000;

    @SerializedName("byte_per_sample")
    private int bytePerSample = 2;

    @SerializedName("channel")
    private int channel = 1;

    @SerializedName("type")
    private int type = 5;


    @SerializedName("need_vad_detail")
    private boolean needVadDetail = false;
    @SerializedName("need_rigorous_align")
    private boolean need_rigorous_align = false;


    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    public int getSamplingRate() {
        return this.samplingRate;
    }

    public void setBytePerSample(int bytePerSample) {
        this.bytePerSample = bytePerSample;
    }

    public int getBytePerSample() {
        return this.bytePerSample;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setType(int type) {
        this.type = type;

    }

    public int getType() {
        return this.type;
    }


    /**
     * Lists every serialized field in declaration order, so a log line shows the exact values that
     * will be sent.
     */
    @Override
    public String toString() {
        return "AudioFormat{" +
                "needDemixedAudio=" + needDemixedAudio +
                ", music_mixed=" + music_mixed +
                ", samplingRate=" + samplingRate +
                ", bytePerSample=" + bytePerSample +
                ", channel=" + channel +
                ", type=" + type +
                ", needVadDetail=" + needVadDetail +
                ", need_rigorous_align=" + need_rigorous_align +
                '}';
    }

    public boolean isMusic_mixed() {
        return music_mixed;
    }

    public void setMusic_mixed(boolean music_mixed) {
        this.music_mixed = music_mixed;
    }

    public boolean isNeedDemixedAudio() {
        return needDemixedAudio;
    }

    public void setNeedDemixedAudio(boolean needDemixedAudio) {
        this.needDemixedAudio = needDemixedAudio;
    }

    /**
     * The lowercase accessor name has no effect on the JSON, which Gson builds from the fields.
     */
    public boolean isneedVadDetail() {
        return needVadDetail;
    }

    public void setNeedVadDetail(boolean needVadDetail) {
        this.needVadDetail = needVadDetail;
    }

    public boolean isNeedRigorousAlign() {
        return need_rigorous_align;
    }

    public void setNeedRigorousAlign(boolean needRigorousAlign) {
        this.need_rigorous_align = needRigorousAlign;
    }
}
