/*
 * Describes one voice evaluation question: its ids, the text to read, the poem's author, title and
 * dynasty, the stem type, the subject and a time limit. It is a plain mutable holder with a getter
 * and setter for each field, and its nested annotations name the stem and subject codes.
 */
package com.callaria.superclass.voiceevaluation2;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VoiceEvaluationV2DetailData {
    private String voiceId;
    private String idx;
    private String itemContent;
    private String voiceItemId;
    private String ancientPoetryAuthor;
    private String ancientPoetryName;
    private String ancientPoetryDynasty;
    /**
     * Expected to hold a StemType code from 1 to 4, but as a plain int it accepts any value.
     */
    private int stemType;
    /**
     * Expected to hold a SubjectType code; any int is stored as given.
     */
    private int subject;
    /**
     * No unit is stated here; the number is stored exactly as received.
     */
    private int timeLimit;

    public String getAncientPoetryAuthor() {
        return ancientPoetryAuthor;
    }

    public String getAncientPoetryDynasty() {
        return ancientPoetryDynasty;
    }

    public String getAncientPoetryName() {
        return ancientPoetryName;
    }

    public String getIdx() {
        return idx;
    }

    public String getItemContent() {
        return itemContent;
    }

    public int getStemType() {
        return stemType;
    }

    public int getSubject() {
        return subject;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getVoiceItemId() {
        return voiceItemId;
    }

    public void setAncientPoetryAuthor(String ancientPoetryAuthor) {
        this.ancientPoetryAuthor = ancientPoetryAuthor;
    }

    public void setAncientPoetryDynasty(String ancientPoetryDynasty) {
        this.ancientPoetryDynasty = ancientPoetryDynasty;
    }

    public void setAncientPoetryName(String ancientPoetryName) {
        this.ancientPoetryName = ancientPoetryName;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setStemType(int stemType) {
        this.stemType = stemType;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into timeLimit.
     */
    public void setTimeLimit(int limitTime) {
        this.timeLimit = limitTime;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceItemId(String voiceItemId) {
        this.voiceItemId = voiceItemId;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({StemType.WORD, StemType.SENTENCE, StemType.ANCIENTPEOMS, StemType.ANCIENTWORDS})
    public @interface StemType {
        int WORD = 1; //词
        int SENTENCE = 2; //句子
        int ANCIENTPEOMS = 3; //古诗
        int ANCIENTWORDS = 4; //文言文
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SubjectType.ENGLISH, SubjectType.CHINESE})
    public @interface SubjectType {
        int ENGLISH = 1; //英语
        int CHINESE = 2; //汉语
    }
}
