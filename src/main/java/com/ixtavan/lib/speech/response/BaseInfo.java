package com.ixtavan.lib.speech.response;

import com.google.gson.annotations.SerializedName;

/**
 * Scores and position of a result or of one word of it.
 */
public class BaseInfo {
    @SerializedName("text_content")
    private String textContent;

    @SerializedName("pronunciation_score")
    private int pronunciationScore;

    /** Where the text stands in the spoken text (characters). */
    @SerializedName("char_range")
    private Range charRange;

    /** Where it stands in the audio (frames of 10 ms). */
    @SerializedName("frame_range")
    private Range frameRange;

    public String getTextContent() {
        return textContent == null ? "" : textContent;
    }

    public int getPronunciationScore() {
        return pronunciationScore;
    }

    public Range getCharRange() {
        return charRange == null ? new Range() : charRange;
    }

    public Range getFrameRange() {
        return frameRange == null ? new Range() : frameRange;
    }

    public static class Range {
        @SerializedName("begin")
        private int begin;

        @SerializedName("end")
        private int end;

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }
    }
}
