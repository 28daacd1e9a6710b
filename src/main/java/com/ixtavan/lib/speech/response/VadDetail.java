/*
 * Carries voice-activity timings that Gson parses into boxed Doubles, which stay null when their
 * keys are absent. Each getter scales the stored value by 1000 and truncates it to a long,
 * returning 0 for a null, so 1.2345 becomes 1234.
 */
package com.ixtavan.lib.speech.response;

import com.google.gson.annotations.SerializedName;

public class VadDetail {

    @SerializedName("speech_duration")
    private Double speechDuration;

    @SerializedName("last_silence_duration")
    private Double lastSilenceDuration;

    @SerializedName("front_silence_duration")
    private Double frontSilenceDuration;


    public long getFrontSilenceDuration() {
        return frontSilenceDuration == null ? 0 : (long) (frontSilenceDuration * 1000);
    }

    public void setFrontSilenceDuration(Double frontSilenceDuration) {
        this.frontSilenceDuration = frontSilenceDuration;
    }

    public long getLastSilenceDuration() {
        return lastSilenceDuration == null ? 0 : (long) (lastSilenceDuration * 1000);
    }

    public void setLastSilenceDuration(Double lastSilenceDuration) {
        this.lastSilenceDuration = lastSilenceDuration;
    }


    public long getSpeechDuration() {
        return speechDuration == null ? 0 : (long) (speechDuration * 1000);
    }

    public void setSpeechDuration(Double speechDuration) {
        this.speechDuration = speechDuration;
    }

    /**
     * Prints the raw stored Doubles before scaling, so a null appears as null here while its
     * getter returns 0.
     */
    @Override
    public String toString() {
        return "VadDetail{" +
                ", speechDuration=" + speechDuration +
                ", lastSilenceDuration=" + lastSilenceDuration +
                ", frontSilenceDuration=" + frontSilenceDuration +
                '}';
    }
}
