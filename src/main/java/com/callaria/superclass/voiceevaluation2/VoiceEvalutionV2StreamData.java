/*
 * Holds one streamed voice-evaluation result as plain getter/setter data: overall, fluency and
 * integrity scores at the top, and a tree of words split into syllables, each syllable split into
 * phones. Every node of that tree carries the same BaseInfo shape (text, pronunciation score, a
 * colour string, and character and frame ranges). Code walking the tree reads getWordInfos(), then
 * getSyllableInfos(), then getPhoneInfos(), and calls getBaseInfo() at each level. No method
 * computes or checks anything, and every list or nested object is null until set.
 */
package com.callaria.superclass.voiceevaluation2;

import java.util.List;

public class VoiceEvalutionV2StreamData {

    /**
     * Summary for the whole utterance, in the same BaseInfo shape used by each word, syllable and
     * phone.
     */
    private BaseInfo baseInfo;
    /**
     * Only a getter is declared for this field; this class has no setter for it.
     */
    private int businessCode;
    private int fluency;
    private int integrity;
    private int overall;
    /**
     * Like businessCode, this field has a getter but no setter in this class.
     */
    private String voiceFileUrl;
    /**
     * Null until setWordInfos is called; the getter hands back the stored list reference itself,
     * so changes made through it are seen here.
     */
    private java.util.List<WordInfos> wordInfos;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public int getBusinessCode() {
        return businessCode;
    }


    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public List<WordInfos> getWordInfos() {
        return wordInfos;
    }

    public void setWordInfos(List<WordInfos> wordInfos) {
        this.wordInfos = wordInfos;
    }

    /**
     * Record shared by every node; the score is an int with no range check here, and the colour is
     * kept as a raw string.
     */
    public static class BaseInfo {

        private String answerColor;
        /**
         * Position of this node within the text; begin and end are stored as given, with no check
         * that begin is not after end.
         */
        private com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData.CharRange charRange;
        /**
         * Position of this node in the audio, counted in frames, held in the same unchecked
         * begin/end pair as the character range.
         */
        private com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData.FrameRange frameRange;
        private int pronunciationScore;
        private String textContent;

        public String getAnswerColor() {
            return answerColor;
        }

        public void setAnswerColor(String answerColor) {
            this.answerColor = answerColor;
        }

        public com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData.CharRange getCharRange() {
            return charRange;
        }

        public void setCharRange(com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData.CharRange charRange) {
            this.charRange = charRange;
        }

        public com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData.FrameRange getFrameRange() {
            return frameRange;
        }

        public void setFrameRange(com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData.FrameRange frameRange) {
            this.frameRange = frameRange;
        }

        public int getPronunciationScore() {
            return pronunciationScore;
        }

        public void setPronunciationScore(int pronunciationScore) {
            this.pronunciationScore = pronunciationScore;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }


    }

    /**
     * A word node; its syllable list is the next level down and stays null until set.
     */
    public static class WordInfos {

        private BaseInfo baseInfo;
        private java.util.List<SyllableInfos> syllableInfos;

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public List<SyllableInfos> getSyllableInfos() {
            return syllableInfos;
        }

        public void setSyllableInfos(List<SyllableInfos> syllableInfos) {
            this.syllableInfos = syllableInfos;
        }

    }

    /**
     * A syllable node, holding the phones it is made of.
     */
    public static class SyllableInfos {

        private BaseInfo baseInfo;
        private java.util.List<PhoneInfos> phoneInfos;

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public List<PhoneInfos> getPhoneInfos() {
            return phoneInfos;
        }

        public void setPhoneInfos(List<PhoneInfos> phoneInfos) {
            this.phoneInfos = phoneInfos;
        }

    }

    /**
     * Leaf of the tree: a phone has no child list, only its own BaseInfo and a pronunciation
     * string.
     */
    public static class PhoneInfos {

        private BaseInfo baseInfo;
        private String pronunciationContent;

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getPronunciationContent() {
            return pronunciationContent;
        }

        public void setPronunciationContent(String pronunciationContent) {
            this.pronunciationContent = pronunciationContent;
        }


    }

    /**
     * Two plain ints; nothing enforces their order or that they are non-negative.
     */
    public static class FrameRange {

        private int begin;
        private int end;

        public int getBegin() {
            return begin;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    /**
     * Same layout as FrameRange but a distinct type, so a character span and a frame span cannot
     * be passed in place of each other.
     */
    public static class CharRange {

        private int begin;
        private int end;

        public int getBegin() {
            return begin;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }
}
