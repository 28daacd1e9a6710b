/*
 * Holds the settings for one evaluation, set through a chained Builder. newBuilder is the only way
 * to get a Builder, and build copies the builder's fields into a new instance. Several numeric
 * setters ignore values that are not positive, leaving the earlier value or the default: 0.0 for
 * primitives and null for the boxed fields. After building, only music_mixed and
 * need_demixed_audio can still change, through their setters.
 */
package com.ixtavan.lib.speech.params;

import java.util.Map;

public class SpeechEvalParams {
    private boolean detectReadingCompleted;
    /**
     * Null means no value was set; the builder only accepts positive values.
     */
    private Double tolerableSilenceInSecond;
    private int questionType;
    private int lang;
    private int audioType;
    private boolean enableSaveAudio;
    /**
     * Stored by reference from the builder, so later changes to the caller's map show up here.
     */
    private Map<String, String> extra;
    /**
     * Stays 0.0 unless a positive value was given.
     */
    private double timeoutInSecond;
    private boolean suppressNoise;
    private String audioFile;
    /**
     * Boxed so that null can mean no target user; only positive ids are ever stored.
     */
    private Integer targetUser;
    private double timeToWaitAfterRecording;
    private boolean requireRealTimeResult;

    private boolean needVadDetail = false;

    private boolean needRigorousAlign=false;

    private boolean music_mixed=false;
    private boolean need_demixed_audio = false; // 是否返回分离人声

    /**
     * The evaluation socket's address given by the caller's backend; null or empty keeps the SDK's own
     * address.
     */
    private String socketUrl;

    /**
     * Every builder field is copied one to one, so a new setting needs a field in both classes and
     * a line here.
     */
    private SpeechEvalParams(Builder builder) {
        this.detectReadingCompleted = builder.detectReadingCompleted;
        this.tolerableSilenceInSecond = builder.tolerableSilenceInSecond;
        this.questionType = builder.questionType;
        this.lang = builder.lang;
        this.audioType = builder.audioType;
        this.enableSaveAudio = builder.enableSaveAudio;
        this.extra = builder.extra;
        this.timeoutInSecond = builder.timeoutInSecond;
        this.suppressNoise = builder.suppressNoise;
        this.audioFile = builder.audioFile;
        this.targetUser = builder.targetUser;
        this.timeToWaitAfterRecording = builder.timeToWaitAfterRecording;
        this.requireRealTimeResult = builder.requireRealTimeResult;
        this.music_mixed = builder.music_mixed;
        this.need_demixed_audio = builder.need_demixed_audio;
        this.needVadDetail = builder.needVadDetail;
        this.needRigorousAlign=builder.needRigorousAlign;
        this.socketUrl = builder.socketUrl;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isDetectReadingCompleted() {
        return detectReadingCompleted;
    }

    public Double getTolerableSilenceInSecond() {
        return tolerableSilenceInSecond;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getLang() {
        return lang;
    }

    public int getAudioType() {
        return audioType;
    }

    public boolean isEnableSaveAudio() {
        return enableSaveAudio;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public double getTimeoutInSecond() {
        return timeoutInSecond;
    }

    public boolean isSuppressNoise() {
        return suppressNoise;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public Integer getTargetUser() {
        return targetUser;
    }

    public double getTimeToWaitAfterRecording() {
        return timeToWaitAfterRecording;
    }

    public boolean isRequireRealTimeResult() {
        return requireRealTimeResult;
    }

    public boolean needVadDetail() {
        return needVadDetail;
    }

    public boolean isMusic_mixed() {
        return music_mixed;
    }

    /**
     * Returns this for chaining, while setNeedDemixedAudio returns void.
     */
    public SpeechEvalParams setMusic_mixed(boolean music_mixed) {
        this.music_mixed = music_mixed;
        return this;
    }

    public boolean isNeedDemixedAudio() {
        return need_demixed_audio;
    }

    public void setNeedDemixedAudio(boolean need_demixed_audio) {
        this.need_demixed_audio = need_demixed_audio;
    }

    public boolean needRigorousAlign() {
        return needRigorousAlign;
    }


    public final static class Builder {
        private boolean detectReadingCompleted;
        private Double tolerableSilenceInSecond;
        private int questionType;
        private int lang;
        private int audioType;
        private boolean enableSaveAudio;
        private Map<String, String> extra;
        private double timeoutInSecond;
        private boolean suppressNoise;
        private String audioFile;
        private Integer targetUser;
        private double timeToWaitAfterRecording;
        private boolean requireRealTimeResult;
        private String socketUrl;

        private boolean needVadDetail = false;

        private boolean need_demixed_audio = false;

        private boolean music_mixed = false;

        private boolean needRigorousAlign=false;

        private Builder() {
        }

        public Builder needVadDetail(boolean needVadDetail){
            this.needVadDetail = needVadDetail;
            return this;
        }

        public Builder need_demixed_audio(boolean need_demixed_audio) {
            this.need_demixed_audio = need_demixed_audio;
            return this;
        }

        public Builder needRigorousAlign(boolean needRigorousAlign){
            this.needRigorousAlign=needRigorousAlign;
            return this;
        }

        public Builder music_mixed(boolean music_mixed) {
            this.music_mixed = music_mixed;
            return this;
        }

        public Builder detectReadingCompleted(boolean detectReadingCompleted) {
            this.detectReadingCompleted = detectReadingCompleted;
            return this;
        }

        /**
         * Example: tolerableSilenceInSecond(1.5) followed by tolerableSilenceInSecond(-1.0) leaves
         * 1.5.
         */
        public Builder tolerableSilenceInSecond(Double tolerableSilenceInSecond) {
            // The comparison unboxes the argument, so passing null throws NullPointerException
            // instead of clearing the value.
            if (tolerableSilenceInSecond > 0) {
                this.tolerableSilenceInSecond = tolerableSilenceInSecond;
            }
            return this;
        }

        public Builder questionType(int questionType) {
            this.questionType = questionType;
            return this;
        }

        public Builder lang(int lang) {
            this.lang = lang;
            return this;
        }

        public Builder audioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder enableSaveAudio(boolean enableSaveAudio) {
            this.enableSaveAudio = enableSaveAudio;
            return this;
        }

        /**
         * The map is not copied, so every instance built from this builder shares the same map
         * object.
         */
        public Builder extra(Map<String, String> extra) {
            this.extra = extra;
            return this;
        }

        public Builder timeoutInSecond(double timeoutInSecond) {
            // Zero or negative values are ignored, so the earlier value or 0.0 remains.
            if (timeoutInSecond > 0) {
                this.timeoutInSecond = timeoutInSecond;
            }
            return this;
        }

        public Builder suppressNoise(boolean suppressNoise) {
            this.suppressNoise = suppressNoise;
            return this;
        }

        public Builder audioFile(String audioFile) {
            this.audioFile = audioFile;
            return this;
        }

        /**
         * targetUser(42) stores 42, while targetUser(0) or a negative id leaves the field null or
         * at its earlier value.
         */
        public Builder targetUser(int userId) {
            if (userId > 0) {
                this.targetUser = userId;
            }
            return this;
        }

        public Builder timeToWaitAfterRecording(double timeToWaitAfterRecording) {
            // Same rule as the timeout: only positive values replace the current one.
            if (timeToWaitAfterRecording > 0) {
                this.timeToWaitAfterRecording = timeToWaitAfterRecording;
            }
            return this;
        }

        public Builder requireRealTimeResult(boolean requireRealTimeResult) {
            this.requireRealTimeResult = requireRealTimeResult;
            return this;
        }

        /**
         * No check is made here; whatever is passed, including null or empty, is copied into the
         * built object unchanged.
         */
        public Builder socketUrl(String socketUrl) {
            this.socketUrl = socketUrl;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state, so the builder can be
         * adjusted and built again.
         */
        public SpeechEvalParams build() {
            return new SpeechEvalParams(this);
        }
    }
}
